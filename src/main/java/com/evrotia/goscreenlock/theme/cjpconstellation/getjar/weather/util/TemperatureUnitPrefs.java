/*
 * Static getters for the weather settings. Each call reads the theme's private preferences file
 * and applies a fixed default when a key is missing. WeatherService reads these settings for each
 * fetch.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

/**
 * The weather settings, kept in the theme's preferences.
 */
public final class TemperatureUnitPrefs {
	/** 0: Celsius unless the language is English, 1: Fahrenheit, 2: Celsius. */
	public static final String TEMPERATURE_UNIT = "weather_temperature_unit";
	/** 1: automatic updates, 0: only when asked. */
	public static final String UPDATE_MODE = "weather_update_mode";
	/** Above 0: the city follows the device's location. */
	public static final String LOCATION_MODE = "weather_location_mode";
	public static final String CITY_ID = "weather_city_id";
	/** Overrides the weather server's address, R.string.weather_server. */
	public static final String SERVER = "weather_server";

	/**
	 * The file is opened on every call, so each getter sees the latest stored value.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(ThemeSetProvider.PREFS, Context.MODE_PRIVATE);
	}

	public static int getTemperatureUnit(Context context) {
		// Defaults to 0, the language-dependent unit.
		return prefs(context).getInt(TEMPERATURE_UNIT, 0);
	}

	public static int getUpdateMode(Context context) {
		// Defaults to 1, so broadcasts that are not forced still fetch until the user picks manual
		// updates.
		return prefs(context).getInt(UPDATE_MODE, 1);
	}

	public static int getLocationMode(Context context) {
		// Defaults to 0, so the stored city is used whenever there is one.
		return prefs(context).getInt(LOCATION_MODE, 0);
	}

	public static WeatherCity getCurrentCity(Context context) {
		// Never returns a null id; a missing key gives an empty id, and WeatherService then falls
		// back to the device location.
		return new WeatherCity(prefs(context).getString(CITY_ID, ""));
	}

	public static String getServer(Context context) {
		// With no stored value, the server comes from the R.string.weather_server resource.
		return prefs(context).getString(SERVER, context.getString(R.string.weather_server));
	}
}
