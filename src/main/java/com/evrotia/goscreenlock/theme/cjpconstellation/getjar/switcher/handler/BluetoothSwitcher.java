/*
 * Takes the default adapter once and reports on or off through ReceiverSwitcher under
 * name_switch_blue_tooth_change. It toggles by asking the adapter to disable or enable. A toggle
 * that cannot be made sends name_failed_bluth_change instead of a state.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

/**
 * 蓝牙开关
 */
final class BluetoothSwitcher extends ReceiverSwitcher {
    // null on a device without Bluetooth
    private BluetoothAdapter adapter;

    /**
     * With register, the system's Bluetooth state broadcast makes this broadcast the state. Call
     * unregister() to release the receiver.
     */
    public BluetoothSwitcher(Context context, boolean register) {
        super(context, "name_switch_blue_tooth_change");
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (register) {
            listen(BluetoothAdapter.ACTION_STATE_CHANGED);
        }
    }

    // Turning on counts as on, turning off as off.
    @Override
    boolean isOn() {
        if (adapter == null) {
            return false;
        }
        int state = adapter.getState();
        return state == BluetoothAdapter.STATE_ON
                || state == BluetoothAdapter.STATE_TURNING_ON;
    }

    @Override
    public void toggle() {
        // No adapter, a missing permission, or Android 13's refusal to apps all fail the toggle,
        // and the failure opens the Bluetooth settings.
        boolean done = false;
        try {
            if (adapter != null) {
                // enable and disable only start the change and report whether it began; the
                // finished state arrives later through ACTION_STATE_CHANGED when registered.
                done = isOn() ? adapter.disable() : adapter.enable();
            }
        } catch (SecurityException e) {
            AppLogger.log(null, "Bluetooth toggle: " + e);
        }
        if (!done) {
            context.sendBroadcast(new Intent("name_failed_bluth_change"));
            return;
        }
        // Sent at once after a change began, and sent again by the receiver as the adapter moves
        // through its states.
        broadcastState();
    }

    @Override
    public int getType() {
        return 15;
    }
}
