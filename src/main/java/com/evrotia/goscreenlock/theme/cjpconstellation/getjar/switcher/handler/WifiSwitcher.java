/*
 * Drives the device's WiFi radio as one of the lock screen's switchers. It reads the state from
 * WifiManager and flips it on toggle. A successful toggle broadcasts the new state. A refused
 * toggle sends a separate failure broadcast instead.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * WiFi开关
 */
final class WifiSwitcher extends ReceiverSwitcher {
    /**
     * Taken from the application context in the constructor and used by both isOn and toggle.
     */
    private WifiManager wifiManager;

    /**
     * With register, the system's WiFi state broadcast makes this broadcast the state. Call
     * unregister() to release the receiver.
     */
    public WifiSwitcher(Context context, boolean register) {
        // The name passed up is the broadcast action this switcher's state changes go out under.
        super(context, "name_switch_wifi_change");
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (register) {
            // Without register, no receiver is set up, and the state is only broadcast after a
            // toggle.
            listen(WifiManager.WIFI_STATE_CHANGED_ACTION);
        }
    }

    // Turning on counts as on, turning off as off.
    @Override
    boolean isOn() {
        int state = wifiManager.getWifiState();
        return state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_ENABLING;
    }

    @Override
    public void toggle() {
        // Apps targeting Android 10 or later are refused; the failure opens the WiFi settings.
        if (!wifiManager.setWifiEnabled(!isOn())) {
            // The failure broadcast replaces the state broadcast, because the state did not
            // change.
            context.sendBroadcast(new Intent("name_failed_wifi_change"));
            return;
        }
        broadcastState();
    }

    @Override
    public int getType() {
        // The type number this switcher reports to its callers.
        return 21;
    }
}
