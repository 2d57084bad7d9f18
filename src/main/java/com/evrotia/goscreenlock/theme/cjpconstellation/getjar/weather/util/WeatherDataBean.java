/*
 * Immutable result of one weather fetch. WeatherService builds it from the server's JSON,
 * WeatherLoader saves it and restores it, and its getters fill the weather broadcast.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;

/**
 * One fetched weather report; temperatures in Fahrenheit.
 */
public final class WeatherDataBean {
	private final String mCityId;
	private final String mCityName;
	private final int mWeatherType;
	private final float mWeatherCurrT;
	private final float mWeatherHighT;
	private final float mWeatherLowT;
	/**
	 * The array is stored and returned as passed, without a copy. WeatherService always passes
	 * null here.
	 */
	private final byte[] mWeatherPre;

	public WeatherDataBean(String cityId, String cityName, int weatherType, float currT,
			float highT, float lowT, byte[] preview) {
		mCityId = cityId;
		mCityName = cityName;
		mWeatherType = weatherType;
		mWeatherCurrT = currT;
		mWeatherHighT = highT;
		mWeatherLowT = lowT;
		mWeatherPre = preview;
	}

	public String getmCityId() {
		return mCityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	/** The weather's preview picture, or null when there is none. */
	public byte[] getWeatherPreByteArray() {
		return mWeatherPre;
	}
}
