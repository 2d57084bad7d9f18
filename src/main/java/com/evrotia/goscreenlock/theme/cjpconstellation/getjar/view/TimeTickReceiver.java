/*
 * Turns clock broadcasts into lock-screen refreshes. The receiver registers on the owner's context
 * as soon as it is built, and every matching broadcast calls the owner's dispatchRefresh. Each new
 * instance adds one more registration.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself on the owner's context when made; MeteorLayout.onDetach unregisters it. The
 * minute tick and time or time-zone changes refresh the lock screen, so the clock moves on.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final MeteorLayout owner;

	TimeTickReceiver(MeteorLayout owner) {
		this.owner = owner;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// Registering inside the constructor means the receiver goes live right away; if it is
		// never unregistered, it stays registered on the context.
		owner.getContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// All three actions lead to the same refresh, with no check of which one arrived.
		owner.dispatchRefresh();
	}
}
