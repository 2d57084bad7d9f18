/*
 * Saves and restores one WeatherDataBean in a private preferences file. Each save overwrites the
 * previous report. WeatherService saves after each successful fetch, and load rebuilds the bean or
 * returns null when nothing was saved.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The last weather WeatherService fetched, kept in a preferences file of its own.
 */
public final class WeatherLoader {
	private static final String CACHE = "weather_cache";

	private final SharedPreferences prefs;

	public WeatherLoader(Context context) {
		prefs = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	/** The last weather saved, or null. */
	public WeatherDataBean load() {
		// The presence of city_id marks a saved report, because save always writes it.
		if (!prefs.contains("city_id")) {
			return null;
		}
		// The preview is stored as Base64 text and decoded back to bytes here.
		String preview = prefs.getString("preview", null);
		// Defaults of "" and 0 fill in any key missing from a partly written file.
		return new WeatherDataBean(prefs.getString("city_id", ""), prefs.getString("city_name", ""),
				prefs.getInt("type", 0), prefs.getFloat("curr", 0), prefs.getFloat("high", 0),
				prefs.getFloat("low", 0), preview == null ? null : Base64.decode(preview, Base64.DEFAULT));
	}

	public void save(WeatherDataBean bean) {
		byte[] preview = bean.getWeatherPreByteArray();
		// A null preview passed to putString removes the key, so load then returns a null preview.
		prefs.edit()
				.putString("city_id", bean.getmCityId())
				.putString("city_name", bean.getmCityName())
				.putInt("type", bean.getmWeatherType())
				.putFloat("curr", bean.getmWeatherCurrT())
				.putFloat("high", bean.getmWeatherHighT())
				.putFloat("low", bean.getmWeatherLowT())
				.putString("preview", preview == null ? null : Base64.encodeToString(preview, Base64.DEFAULT))
				.commit();
	}
}
