/*
 * On any broadcast, cancels the GPS switcher's pending message 0 and broadcasts its state at once,
 * so the queued message doesn't also trigger a broadcast.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateReceiver extends BroadcastReceiver {
    final GpsSwitcher owner;

    StateReceiver(GpsSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.handler.removeMessages(0);
        owner.broadcastState();
    }
}
