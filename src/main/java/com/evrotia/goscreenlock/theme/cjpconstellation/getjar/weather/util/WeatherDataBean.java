package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;
// SKELETON
public final class WeatherDataBean { public String getmCityId() { return null; } public String getmCityName() { return null; }
public int getmWeatherType() { return 0; } public float getmWeatherCurrT() { return 0; } public float getmWeatherHighT() { return 0; }
public float getmWeatherLowT() { return 0; } public byte[] getWeatherPreByteArray() { return null; } }
