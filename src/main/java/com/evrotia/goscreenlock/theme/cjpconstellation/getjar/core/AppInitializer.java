/*
 * A single static call passes the context to ScreenConstant.updateScreenMetrics. Nothing is kept
 * here, so calling init again just reads the metrics again.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.core;

import android.content.Context;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view.ScreenConstant;

/**
 * Runs when the host first builds the lock screen: it reads the screen size, so that anything
 * made before onStart is sized for this screen.
 */
public final class AppInitializer {

	public static void init(Context context) {
		ScreenConstant.updateScreenMetrics(context);
	}
}
