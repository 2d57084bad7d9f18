/*
 * Single-method callback that takes each new weather bundle.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.os.Bundle;

/**
 * Receives the weather bundles ("cityname", "type", "curr", "high", "low", "unit").
 */
public interface WeatherChangeListener {
	void onWeatherChanged(Bundle weather);
}
