/*
 * Receives broadcasts for a NetworkStateMonitor. On a connectivity change it records the
 * no-connectivity flag on the owner. For every intent it receives, it cancels the owner's pending
 * message 0 and broadcasts the state at once.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;

final class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkStateMonitor owner;

    ConnectivityReceiver(NetworkStateMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Defaults to false when the extra is absent, so connectivity is assumed.
            owner.noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            Parcelable networkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            Parcelable otherNetwork = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            String reason = intent
                    .getStringExtra(ConnectivityManager.EXTRA_REASON);
        }
        // Drops any pending message 0, such as one queued by NetworkObserver, so this direct
        // broadcast isn't followed by a second one.
        owner.handler.removeMessages(0);
        owner.broadcastState();
    }
}
