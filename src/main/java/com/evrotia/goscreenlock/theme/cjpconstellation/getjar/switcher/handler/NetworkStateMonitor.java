/*
 * Reports and toggles mobile data. With register, ConnectivityReceiver listens for connectivity
 * changes and NetworkObserver watches the mobile_data setting. NetworkHandler broadcasts the state
 * for every message it gets. The state sent as name_switch_gprs_change always comes from
 * isDataEnabled, read at the moment of sending, not from noConnectivity.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

/**
 * 移动数据开关
 */
final class NetworkStateMonitor implements SwitchHandler {
    // Every message on it broadcasts the state (NetworkHandler)
    Handler handler;
    // Set by ConnectivityReceiver from the connectivity broadcast
    boolean noConnectivity;
    private TelephonyManager telephonyManager;
    private ConnectivityReceiver receiver;
    private NetworkObserver observer;
    private Context context;

    /**
     * With register, the connectivity broadcast and the mobile-data setting make this broadcast
     * the state. NetworkHandler binds to the calling thread's Looper. Call unregister() to release
     * them.
     */
    public NetworkStateMonitor(Context context, boolean register) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Created even without register, because toggle posts its broadcast through it.
        handler = new NetworkHandler(this);
        if (register) {
            receiver = new ConnectivityReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            observer = new NetworkObserver(this, handler);
            context.getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("mobile_data"), false, observer);
        }
    }

    // Before Android 8 the state is read from the setting.
    private boolean isDataEnabled() {
        // On API 26 and above TelephonyManager answers; otherwise a missing mobile_data value
        // reads as 0, off.
        if (Build.VERSION.SDK_INT >= 26) {
            return telephonyManager.isDataEnabled();
        }
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
    }

    @Override
    public void toggle() {
        try {
            telephonyManager.setDataEnabled(!isDataEnabled());
        } catch (SecurityException e) {
            // Only privileged apps may switch mobile data; the failure opens the network settings.
            AppLogger.log(null, "Data toggle: " + e);
            context.sendBroadcast(new Intent("name_failed_apn_change"));
            return;
        }
        // Dropping any queued message 0 before sending a new one means a burst of toggles leaves
        // one pending state broadcast, not several.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_switch_gprs_change");
        intent.putExtra("STATUS1", isDataEnabled() ? 1 : 0);
        context.sendBroadcast(intent);
    }

    /**
     * The pending message 0 is removed, so no state broadcast follows unregister; the handler
     * stays usable for a later toggle.
     */
    @Override
    public void unregister() {
        // Clearing the fields makes a second call do nothing.
        handler.removeMessages(0);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public int getType() {
        // 12 is not in SwitcherService's PANEL_TYPES, so that service builds this only on a SWITCH
        // request for type 12.
        return 12;
    }
}
