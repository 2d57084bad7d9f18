/*
 * Broadcasts the owning HapticSwitcher's state again whenever the observed setting changes. With a
 * null Handler, the callback runs on the thread that delivers the change.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.database.ContentObserver;

final class HapticObserver extends ContentObserver {
    final HapticSwitcher owner;

    public HapticObserver(HapticSwitcher owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.broadcastState();
    }
}
