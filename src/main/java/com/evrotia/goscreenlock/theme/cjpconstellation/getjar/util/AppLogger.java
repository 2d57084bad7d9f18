/*
 * Writes debug-level messages to the Android log through a single static method.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util;

import android.util.Log;

/**
 * The theme's logger. A null tag logs under the theme's own tag.
 */
public final class AppLogger {
	public static final String TAG = "CjpConstellation";

	public static void log(String tag, String msg) {
		// A non-null tag is passed through unchanged.
		Log.d(tag == null ? TAG : tag, msg);
	}
}
