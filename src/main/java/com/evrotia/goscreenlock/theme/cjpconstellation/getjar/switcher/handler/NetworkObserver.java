/*
 * Turns network setting changes into a single queued message 0 on the owner's handler.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class NetworkObserver extends ContentObserver {
    final NetworkStateMonitor owner;

    public NetworkObserver(NetworkStateMonitor monitor, Handler handler) {
        super(handler);
        owner = monitor;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Removing first keeps at most one message 0 in the queue, so a burst of changes produces
        // one broadcast.
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
    }
}
