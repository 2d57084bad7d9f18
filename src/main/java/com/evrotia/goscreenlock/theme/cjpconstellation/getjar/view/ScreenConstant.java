/*
 * Process-wide static settings and screen metrics read by the lock-screen views. The defaults
 * describe a 720×1280 design. updateScreenMetrics replaces them with the device's real size and
 * computes scaleX and scaleY against that design. The usable height excludes the status bar unless
 * fullScreen is set, so fullScreen must be set before the call.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

import java.lang.reflect.Field;

public final class ScreenConstant {

	public static int screenWidth = 720;
	public static int screenHeight = 1280;
	public static int cachedStatusBarHeight = 0;
	public static boolean showDate = true;
	public static String dateFormat = "yyyy-MM-dd";
	public static boolean lockSound = false;
	public static boolean unlockSound = true;
	public static boolean vibrate = true;
	public static int timeFormatMode = 1;
	public static int missedCalls = 0;
	public static int unreadSms = 0;
	public static boolean fullScreen = false;
	public static boolean translucentStatusBar = false;
	public static int batteryState = 0;
	public static int batteryLevel = 50;
	public static boolean isLocked = false;

	public static int themeIndex = 0;
	public static int defaultColor = -15329770;
	public static int[] colorPalette = new int[]{
		 -1688031,
		 -100600,
		 -543437,
		 -1041068,
		 -1030782,
		 -546181,
		 -13482800,
		 -15498497,
		 -12729098,

	};

	public static int accentColor = -975330;
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static int backgroundColor = -2326;

	// reads the system status bar height via reflection and caches it
	private static int getStatusBarHeight(Context context) {
		// Only a positive value counts as cached, so a failed lookup that stored 0 is retried on
		// the next call.
		if (cachedStatusBarHeight > 0)
			return cachedStatusBarHeight;

		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, sbar = 0;

		try {

			// The status bar height is looked up by name through reflection. Any failure leaves
			// sbar at 0, and the full height is then used.
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			sbar = context.getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();

		}
		cachedStatusBarHeight = sbar;
		return sbar;

	}

	public static void updateScreenMetrics(Context context) {
		// Clears the cache so every metrics update reads the status bar height again.
		cachedStatusBarHeight = 0;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		ScreenSettings.screenWidth = dm.widthPixels;
		ScreenSettings.screenHeight = dm.heightPixels;
		screenWidth = ScreenSettings.screenWidth;
		if (fullScreen)
			screenHeight = ScreenSettings.screenHeight;
		else
			screenHeight = ScreenSettings.screenHeight
					-getStatusBarHeight(context);

		// For example, a 1080×1920 display with a 75-pixel status bar gives screenHeight 1845,
		// scaleX 1.5 and scaleY ≈ 1.44.
		scaleX = screenWidth / 720f;
		scaleY = screenHeight / 1280f;
		AppLogger.log("ddd", "sYRate ="+scaleY+"Constant.sRealHeight ="+screenHeight);
		

	}
}
