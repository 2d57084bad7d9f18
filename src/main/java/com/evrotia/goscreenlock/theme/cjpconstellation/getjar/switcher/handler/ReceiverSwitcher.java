/*
 * Subclasses supply isOn and call listen from their constructor. Each registered system broadcast
 * then reaches SwitchStateReceiver, which calls broadcastState to send STATUS1 as 1 or 0 under the
 * panel's action.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A switch whose state the system announces by a broadcast. The WiFi, Bluetooth and airplane
 * switches share its state broadcast and its receiver.
 */
abstract class ReceiverSwitcher implements SwitchHandler {
    // The panel's action for this switch's state
    private final String stateAction;
    /**
     * Null until listen runs, and null again after unregister.
     */
    private SwitchStateReceiver receiver;
    /**
     * Package-private so subclasses can send their own broadcasts, as AirplaneSwitcher and
     * BluetoothSwitcher do.
     */
    final Context context;

    ReceiverSwitcher(Context context, String stateAction) {
        this.context = context;
        this.stateAction = stateAction;
    }

    /**
     * Makes the system's broadcast of systemAction broadcast the state. Call unregister() to
     * release the receiver.
     */
    void listen(String systemAction) {
        receiver = new SwitchStateReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(systemAction));
    }

    abstract boolean isOn();

    @Override
    public void broadcastState() {
        Intent intent = new Intent(stateAction);
        // isOn is read at sending time, so each broadcast shows the state at that moment.
        intent.putExtra("STATUS1", isOn() ? 1 : 0);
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
}
