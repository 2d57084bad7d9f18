/*
 * On a settings change, cancels the GPS switcher's pending message 0 and broadcasts its state
 * right away.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    final GpsSwitcher owner;

    public SettingsObserver(GpsSwitcher owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.handler.removeMessages(0);
        // Mode 0 becomes 3, after which PollingHandler calls neither refresh method; modes 1 and 2
        // stay as they are.
        if (owner.refreshMode == 0) {
            owner.refreshMode = 3;
        }
        owner.broadcastState();
    }
}
