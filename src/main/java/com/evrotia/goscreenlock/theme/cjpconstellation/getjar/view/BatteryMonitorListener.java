/*
 * Single-method callback that takes the host's battery monitor bundles.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.os.Bundle;

/**
 * Receives the host's onMonitor bundles ("type" and "param").
 */
public interface BatteryMonitorListener {
	void onExtrasChanged(Bundle extras);
}
