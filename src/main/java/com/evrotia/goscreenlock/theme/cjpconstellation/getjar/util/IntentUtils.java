/*
 * Wraps PackageManager lookups: one finds an app's launch intent, the other checks whether any
 * activity can handle an intent.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

	/**
	 * The package's launcher intent, or null when it has none or is not installed.
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static boolean canResolve(Context context, Intent intent) {
		// Returns false for a null intent, and otherwise true only when at least one activity
		// matches it, queried with no flags.
		return intent != null
				&& !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
