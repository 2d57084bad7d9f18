/*
 * Reads airplane mode from Settings.Global and toggles it by writing the opposite value, then
 * sending the mode-change broadcast itself. Its state reaches the panel through ReceiverSwitcher
 * under name_switch_airplane_change, both when the system broadcast arrives and after a failed
 * toggle.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

/**
 * 飞行模式开关
 */
final class AirplaneSwitcher extends ReceiverSwitcher {
    private ContentResolver resolver;

    /**
     * With register, the airplane-mode broadcast makes this broadcast the state. Call
     * unregister() to release the receiver.
     */
    public AirplaneSwitcher(Context context, boolean register) {
        super(context, "name_switch_airplane_change");
        resolver = context.getContentResolver();
        if (register) {
            listen(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        }
    }

    @Override
    boolean isOn() {
        // Any nonzero value counts as on, and a missing setting reads as 0, off.
        return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public void toggle() {
        // Read once before writing, so the broadcast's state extra matches the value just written.
        boolean enable = !isOn();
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
    public int getType() {
        return 19;
    }
}
