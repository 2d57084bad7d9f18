package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

/**
 * 以下为如果开关失败，点击后到相应页面
 */
final class FailureReceiver extends BroadcastReceiver {
	/**
	 * Used only to supply the context for starting the settings activity.
	 */
	final SwitcherView owner;

	// Constructor. Stores a reference to the owner.
	FailureReceiver(SwitcherView owner) {
		this.owner = owner;
	}

	// Opens the settings page matching the failed switch.
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null ||intent.getAction() == null) return;
		try {
			Intent intent1 = null;
			// The filter registered in onAttach carries only these four actions, so exactly one
			// branch matches.
			if (intent.getAction().equals("name_failed_wifi_change")) {
				intent1 = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			} else if (intent.getAction().equals("name_failed_apn_change")) {
				intent1 = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			} else if (intent.getAction().equals("name_failed_bluth_change")) {
				intent1 = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
			} else if (intent.getAction().equals("name_failed_ring_change")) {
				intent1 = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
			}
			// NEW_TASK is needed because the activity is started from outside an Activity.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ScreenSettings.startActivity(owner.getContext(), null, intent1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
