/*
 * Converts a Fahrenheit reading to Celsius: 212 gives 100, 32 gives 0, and -40 gives -40.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.convert;

/**
 * Temperatures are stored and fetched in Fahrenheit; this converts them for Celsius display.
 */
public final class TemperatureConverter {

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32) * 5 / 9;
	}
}
