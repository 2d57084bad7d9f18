/*
 * Static helpers that turn lock-screen actions into broadcasts to the host. launchShortcut maps a
 * shortcut name to an intent. A known name goes to startIntent, which starts the activity and then
 * broadcasts an unlock request carrying the intent. An unknown name goes to unlock, which sends
 * the command through sendCommand. The two vibration helpers only give haptic feedback.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;

/**
 * The theme's bridge to its host. Every request reaches the host as one broadcast, ACTION, with
 * the command ("unlock" or a command such as "themepreview"), its parameters and the intent that
 * was started, if any. The screen size is kept here too.
 */
public final class ScreenSettings {
	public static final String ACTION = "com.evrotia.goscreenlock.theme.cjpconstellation.getjar.host";
	public static final String EXTRA_COMMAND = "command";
	public static final String EXTRA_PARAM = "param";
	public static final String EXTRA_INTENT = "intent";
	public static final String UNLOCK = "unlock";

	/**
	 * Shared mutable defaults of 720 by 1280, read by any code until something assigns the real
	 * size.
	 */
	public static int screenWidth = 720;
	public static int screenHeight = 1280;

	/**
	 * Asks the host to unlock; target names what is opened behind the lock screen.
	 */
	public static void unlock(Context context, String target) {
		Bundle param = new Bundle();
		param.putString("target", target);
		// The bundle holds a single key, "target"; for example, launchShortcut(context, "home")
		// sends "unlock" with target "home".
		sendCommand(context, UNLOCK, param);
	}

	/**
	 * Unlocks and opens the app behind a shortcut: phone, sms, camera or browser; home only
	 * unlocks.
	 */
	public static void launchShortcut(Context context, String name) {
		Intent intent = null;
		// Comparing with the literal first means a null name matches nothing and ends in unlock
		// with a null target.
		if ("phone".equals(name)) {
			intent = new Intent(Intent.ACTION_DIAL);
		} else if ("sms".equals(name)) {
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
		} else if ("camera".equals(name)) {
			intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		} else if ("browser".equals(name)) {
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
		}
		// Any name not listed above, such as "home", only unlocks.
		if (intent == null) {
			unlock(context, name);
		} else {
			startIntent(context, null, intent);
		}
	}

	/**
	 * Same as launchShortcut.
	 */
	public static void openApp(Context context, String name) {
		launchShortcut(context, name);
	}

	/**
	 * Same as startIntent.
	 */
	public static void startActivity(Context context, Bundle options, Intent intent) {
		startIntent(context, options, intent);
	}

	/**
	 * Starts the intent in a new task and asks the host to unlock.
	 */
	public static void startIntent(Context context, Bundle options, Intent intent) {
		// Android needs a new-task flag to start an activity from a non-activity context; note
		// that this changes the caller's intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A failed start is only logged, and the unlock request below is still sent.
		try {
			context.startActivity(intent, options);
		} catch (Exception e) {
			AppLogger.log(null, "startIntent: " + e);
		}
		Intent request = new Intent(ACTION);
		request.putExtra(EXTRA_COMMAND, UNLOCK);
		// This request carries the started intent but no EXTRA_PARAM bundle.
		request.putExtra(EXTRA_INTENT, intent);
		context.sendBroadcast(request);
	}

	public static void sendCommand(Context context, String command, Bundle param) {
		Intent request = new Intent(ACTION);
		request.putExtra(EXTRA_COMMAND, command);
		// With a null param, the request holds only the command.
		if (param != null) {
			request.putExtra(EXTRA_PARAM, param);
		}
		context.sendBroadcast(request);
	}

	public static void showUnlockTip(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// A device without a vibrator gives no feedback and no error.
		if (vibrator != null) {
			vibrator.vibrate(50);
		}
	}

	/**
	 * Reaching the unlock threshold only vibrates, through showUnlockTip.
	 */
	public static void onUnlockThreshold(Context context) {
		showUnlockTip(context);
	}
}
