/*
 * Receives any broadcast its switch registers it for and ignores the intent's contents, so one
 * class serves every ReceiverSwitcher whatever the system action.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts its owner's state on every system broadcast it is registered for.
 */
final class SwitchStateReceiver extends BroadcastReceiver {
    final SwitchHandler owner;

    SwitchStateReceiver(SwitchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.broadcastState();
    }
}
