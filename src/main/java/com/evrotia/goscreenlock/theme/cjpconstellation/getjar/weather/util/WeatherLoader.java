package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;
// SKELETON
import android.content.Context;
public final class WeatherLoader { public WeatherLoader(Context c) {} public WeatherDataBean load() { return null; } }
