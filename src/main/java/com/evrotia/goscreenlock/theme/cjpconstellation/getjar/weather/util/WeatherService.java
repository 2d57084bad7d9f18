package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;
// SKELETON
import android.app.Service; import android.content.Intent; import android.os.IBinder;
public class WeatherService extends Service { @Override public IBinder onBind(Intent i) { return null; } }
