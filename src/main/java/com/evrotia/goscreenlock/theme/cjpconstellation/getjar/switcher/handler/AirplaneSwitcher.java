package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

/**
 * 飞行模式开关
 */
final class AirplaneSwitcher implements SwitchHandler {
    private SwitchStateReceiver receiver;
    private ContentResolver resolver;
    private Context context;

    /**
     * With register, the airplane-mode broadcast makes this broadcast the state. Call
     * unregister() to release the receiver.
     */
    public AirplaneSwitcher(Context context, boolean register) {
        this.context = context;
        resolver = context.getContentResolver();
        if (register) {
            receiver = new SwitchStateReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(
                    Intent.ACTION_AIRPLANE_MODE_CHANGED));
        }
    }

    private boolean isAirplaneOn() {
        return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public void toggle() {
        boolean enable = !isAirplaneOn();
        try {
            // The setting, then its broadcast, which tells the radios and the receiver above.
            Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", enable);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            // Only a holder of WRITE_SECURE_SETTINGS may do this; the icon goes back to the state.
            AppLogger.log(null, "Airplane toggle: " + e);
            broadcastState();
        }
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_switch_airplane_change");
        intent.putExtra("STATUS1", isAirplaneOn() ? 1 : 0);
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
        return 19;
    }
}
