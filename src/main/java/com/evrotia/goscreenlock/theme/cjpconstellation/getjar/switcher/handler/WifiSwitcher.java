package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * WiFi开关
 */
final class WifiSwitcher implements SwitchHandler {
    private WifiManager wifiManager;
    private SwitchStateReceiver receiver;
    private Context context;

    /**
     * With register, the system's WiFi state broadcast makes this broadcast the state. Call
     * unregister() to release the receiver.
     */
    public WifiSwitcher(Context context, boolean register) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (register) {
            receiver = new SwitchStateReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(
                    WifiManager.WIFI_STATE_CHANGED_ACTION));
        }
    }

    // Turning on counts as on, turning off as off.
    private boolean isWifiOn() {
        int state = wifiManager.getWifiState();
        return state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_ENABLING;
    }

    @Override
    public void toggle() {
        // Apps targeting Android 10 or later are refused; the failure opens the WiFi settings.
        if (!wifiManager.setWifiEnabled(!isWifiOn())) {
            context.sendBroadcast(new Intent("name_failed_wifi_change"));
            return;
        }
        broadcastState();
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_switch_wifi_change");
        intent.putExtra("STATUS1", isWifiOn() ? 1 : 0);
        context.sendBroadcast(intent);
    }

    @Override
    public void unregister() {
        // Clearing the field makes a second call do nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public int getType() {
        return 21;
    }
}
