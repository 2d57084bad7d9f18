package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;
// SKELETON
import android.content.Context;
public final class TemperatureUnitPrefs {
public static int getTemperatureUnit(Context c) { return 0; } public static int getUpdateMode(Context c) { return 1; }
public static int getLocationMode(Context c) { return 0; }
public static City getCurrentCity(Context c) { return new City(); }
public static final class City { public String getCityId() { return ""; } } }
