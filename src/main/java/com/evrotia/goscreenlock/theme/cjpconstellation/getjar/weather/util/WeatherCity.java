/*
 * Immutable holder of a city id string; WeatherService treats an empty id as having no city.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;

/**
 * The city chosen in the weather settings; its id is "" when none is stored.
 */
public final class WeatherCity {
	private final String cityId;

	public WeatherCity(String cityId) {
		this.cityId = cityId;
	}

	public String getCityId() {
		return cityId;
	}
}
