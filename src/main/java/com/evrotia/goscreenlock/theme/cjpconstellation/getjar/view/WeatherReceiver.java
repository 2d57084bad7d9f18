/*
 * Turns weather broadcasts into a bundle for the root view. It reads the result, message, city,
 * weather type and three temperatures from the intent's extras. It converts the temperatures to
 * Celsius when the unit setting calls for it and adds the unit label. It passes the bundle to
 * RootView.pushWeatherToUnlockView only when the broadcast reports success.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.TemperatureUnitPrefs;

import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver
{

    WeatherReceiver(RootView rootView)
    {
        this.rootView = rootView;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if ("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherdfilter".equals(intent.getAction()))
        {
            boolean succeeded = intent.getExtras().getBoolean("issucced");
            String msg = intent.getExtras().getString("msg");
            String city = intent.getExtras().getString("cityname");
            int weatherType = intent.getExtras().getInt("type");
            float curT = intent.getExtras().getFloat("curr");
            float highT = intent.getExtras().getFloat("high");
            float lowT = intent.getExtras().getFloat("low");
            // The incoming temperatures are treated as Fahrenheit and keep that label unless they
            // are converted below.
            String tempUnit = "°F";
            int unit = TemperatureUnitPrefs.getTemperatureUnit(rootView.getContext());
            // Celsius when chosen explicitly, or by default for non-English locales
            if (unit == 2 || unit == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            {
                curT = TemperatureConverter.toCelsius(curT);
                highT = TemperatureConverter.toCelsius(highT);
                lowT = TemperatureConverter.toCelsius(lowT);
                tempUnit = "°C";
            }
            AppLogger.log(null, "OnReciver: curr =" + curT + "high = " + highT + " low = " + lowT + "unit : " + tempUnit);
            // A new bundle is built instead of forwarding the extras, so the converted values and
            // the unit label replace the raw readings.
            Bundle bundle = new Bundle();
            bundle.putBoolean("issucced", succeeded);
            bundle.putString("msg", msg);
            bundle.putString("cityname", city);
            bundle.putInt("type", weatherType);
            bundle.putFloat("curr", curT);
            bundle.putFloat("high", highT);
            bundle.putFloat("low", lowT);
            bundle.putString("unit", tempUnit);
            // The preview bytes are copied only when present, under the same key spelling the
            // intent uses.
            byte[] preview = intent.getExtras().getByteArray("preivew");
            if (preview != null)
            {
                bundle.putByteArray("preivew", preview);
            }
            // Unsuccessful broadcasts stop here, so the root view is given only successful
            // results.
            if (succeeded)
            {
                rootView.pushWeatherToUnlockView(bundle);
            }
        }
    }

    final RootView rootView;
}
