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

    WeatherReceiver(RootView rootview)
    {
        super();
        rootView = rootview;
    }

    /**
     * Only the theme's weather action is handled. Incoming temperatures are treated as Fahrenheit
     * and converted only for Celsius display. A unit setting other than 0 or 2 keeps Fahrenheit.
     */
    public final void onReceive(Context context, Intent intent)
    {
        if ("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherdfilter".equals(intent.getAction()))
        {
            boolean flag = intent.getExtras().getBoolean("issucced");
            String msg = intent.getExtras().getString("msg");
            Object obj = intent.getExtras().getString("cityname");
            int j = intent.getExtras().getInt("type");
            float f = intent.getExtras().getFloat("curr");
            float f1 = intent.getExtras().getFloat("high");
            float f2 = intent.getExtras().getFloat("low");
            String s = "°F";
            int unit = TemperatureUnitPrefs.getTemperatureUnit(rootView.getContext());
            // Celsius when chosen explicitly, or by default for non-English locales
            if (unit == 2 || unit == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            {
                float f3 = TemperatureConverter.toCelsius(f);
                f1 = TemperatureConverter.toCelsius(f1);
                f2 = TemperatureConverter.toCelsius(f2);
                s = "°C";
                f = f3;
            }
            AppLogger.log(null, (new StringBuilder("OnReciver: curr =")).append(f).append("high = ").append(f1).append(" low = ").append(f2).append("unit : ").append(s).toString());
            // Repacks the values under the same keys plus "unit", so the unlock view receives the
            // converted temperatures with a matching label.
            Bundle bundle = new Bundle();
            bundle.putBoolean("issucced", flag);
            bundle.putString("msg", msg);
            bundle.putString("cityname", ((String) (obj)));
            bundle.putInt("type", j);
            bundle.putFloat("curr", f);
            bundle.putFloat("high", f1);
            bundle.putFloat("low", f2);
            bundle.putString("unit", s);
            // Read and written under the same "preivew" key spelling. The bytes are copied only
            // when present.
            obj = intent.getExtras().getByteArray("preivew");
            if (obj != null)
            {
                bundle.putByteArray("preivew", ((byte []) (obj)));
            }
            // Failed updates, where "issucced" is false, never reach the unlock view.
            if (flag)
            {
                rootView.pushWeatherToUnlockView(bundle);
                return;
            }
        }
    }

    final RootView rootView;
}
