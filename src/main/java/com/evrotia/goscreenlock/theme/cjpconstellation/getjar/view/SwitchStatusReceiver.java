package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

// We override the onRecieve method to react on intents fired with filters registered for it.
final class SwitchStatusReceiver extends BroadcastReceiver {
	final SwitcherView owner;

	// Constructor. Stores a reference to the owner.
	SwitchStatusReceiver(SwitcherView owner) {
		this.owner = owner;
	}

	// Extract the status variables from the intent and apply them to the
	// matching button icons.
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {return;}
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (bundle == null || action == null) {return;}
		// STATUS1 is the switch state used below.
		int state1 = bundle.getInt("STATUS1");
		bundle.getInt("STATUS2");
		

		try {
			// Actions that map to no value in switchTypes (the ringer's 5, or -1 for an unknown
			// action) change no icon.
			int type = -1;
			if (action.equals("name_switch_wifi_change")) {
				type = 21;
			} else if (action.equals("name_switch_gprs_change")) {
				type = 20;
			} else if (action.equals("name_switch_ringer_change")) {
				type = 5;
			} else if (action.equals("name_flash_light_change")) {
				type = 13;
			}  else if (action.equals("name_switch_airplane_change")) {
				type = 19;
			} else if (action.equals("name_switch_blue_tooth_change")) {
				type = 15;
			} else if (action.equals("name_switch_gps_change")) {
				type = 11;
			}
			AppLogger.log(null, "state1 =" + state1 + "type = " + type );
			// Every index with a matching type is updated, so a type listed more than once changes
			// each of those items.
			for (int i = 0; i < owner.switchTypes.length; i++) {
				if (type == owner.switchTypes[i]) {
					// For type 14 the state runs 0 to 4, only 2 counts as on, and values outside 0
					// to 4 leave the icon alone.
					if (type == 14) {
						if (state1 >= 0 && state1 <= 4) {
							AppLogger.log("ddd", "state = " + state1);
							if (state1 == 2) {  
								owner.switchViews[i].setIconResource(owner.onIcons[i]);
							} else {
								owner.switchViews[i].setIconResource(owner.offIcons[i]);
							}
						}
					} else {
						// The selected flag follows the state with the icon, so the next click
						// toggles from the real state.
						owner.switchViews[i].selected = state1 == 1;
						if (state1 == 1) {
							owner.switchViews[i].setIconResource(owner.onIcons[i]);
						} else {
							owner.switchViews[i].setIconResource(owner.offIcons[i]);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
