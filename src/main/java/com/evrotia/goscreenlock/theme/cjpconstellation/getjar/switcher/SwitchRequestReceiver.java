/*
 * Forwards each switch broadcast to the SwitcherService that created it. It passes the
 * switch_state and switch_type extras, each -1 when missing, to onRequest, and a state of -1
 * matches neither INIT nor SWITCH.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SwitchRequestReceiver extends BroadcastReceiver {
    final SwitcherService owner;

    SwitchRequestReceiver(SwitcherService owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // INIT carries no switch_type; -1 matches no handler.
        owner.onRequest(intent.getIntExtra("switch_state", -1),
                intent.getIntExtra("switch_type", -1));
    }
}
