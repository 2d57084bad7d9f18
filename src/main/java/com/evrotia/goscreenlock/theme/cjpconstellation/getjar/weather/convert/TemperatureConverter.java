package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.convert;
// SKELETON
public final class TemperatureConverter { public static float toCelsius(float f) { return (f - 32) * 5 / 9; } }
