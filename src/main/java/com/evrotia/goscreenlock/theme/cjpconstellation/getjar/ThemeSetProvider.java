/*
 * Keeps two values in the private preferences file named by PREFS: an int page index that defaults
 * to 0, and a package name that is null until one is saved. Each call opens the file again through
 * prefs. Writes go through apply, so they return before the value reaches the disk.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's own settings: the page the lock screen opens on and the Gallery shortcut's app.
 */
public final class ThemeSetProvider {
	public static final String PREFS = "theme_settings";
	private static final String THEME_INDEX = "theme_index";
	private static final String PREFERRED_APP = "preferred_app";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getThemeIndex(Context context) {
		return prefs(context).getInt(THEME_INDEX, 0);
	}

	public static void setThemeIndex(Context context, int index) {
		prefs(context).edit().putInt(THEME_INDEX, index).apply();
	}

	public static void savePreferredApp(Context context, String packageName) {
		prefs(context).edit().putString(PREFERRED_APP, packageName).apply();
	}

	public static String getSelectedPackage(Context context) {
		return prefs(context).getString(PREFERRED_APP, null);
	}
}
