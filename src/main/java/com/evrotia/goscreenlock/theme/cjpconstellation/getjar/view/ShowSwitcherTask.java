package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Intent;
import android.os.Bundle;

// A task that is used to post a request for a switcher status refresh.
final class ShowSwitcherTask implements Runnable {

	final SwitcherView owner;

	// Constructor. Stores a reference to the owner.
	ShowSwitcherTask(SwitcherView owner) {
		this.owner = owner;
	}

	// This is the runnable implementation. Sends a broadcast intent requesting
	// the initial switcher states.
	@Override
	public final void run() {
		// Carries switch_state SWITCHER_INIT and no switch_type, unlike the per-switch requests
		// sent by broadcastSwitch.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", owner.SWITCHER_INIT);
		intent.putExtras(bundle);
		owner.getContext().sendBroadcast(intent);
	}
}
