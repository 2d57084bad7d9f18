/*
 * Implements the brightness switch: it reads the system brightness mode and value, keeps a level
 * index (0 for automatic, 1 to 4 for manual bands) and broadcasts that index. The constructor
 * computes the starting index. It also registers one BrightnessObserver on both the brightness
 * value and the mode settings, and that observer recomputes the index and broadcasts again on each
 * change. toggle moves the system setting between automatic mode and a manual value of 220, and
 * opens BrightnessSettingActivity after it writes the manual value. Call unregister to remove the
 * observer.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

/**
 * 亮度开关
 */
final class BrightnessSwitcher implements SwitchHandler {
    // 0为自动亮度屏幕亮度模式
    private int[] brightnessLevels = new int[] { -1, 25, 150, 220 };

    // 0为自动亮度，1~4为手动亮度档位
    int brightnessIndex = 0;
    /**
     * 默认亮度值
     */
    private int defaultBrightness;
    /**
     * Set to null by unregister, so calling it again does nothing.
     */
    private BrightnessObserver observer;
    /**
     * Read directly by BrightnessObserver to query the settings.
     */
    Context context;
    private Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    private Uri brightnessModeUri;

    public BrightnessSwitcher(Context context) {
        this.context = context;
        brightnessModeUri = Settings.System
                .getUriFor("screen_brightness_mode");
        if (isAutoBrightness(context.getContentResolver())) {
            brightnessIndex = 0;
            // defaultBrightness stays -1 while the mode is automatic, because no manual value is
            // read.
            defaultBrightness = -1;
        } else {
            defaultBrightness = readBrightness(this.context);
            AppLogger.log(null, "mDefaultBright =" + defaultBrightness);
            // Bands: 220 and above is 4, 150 to 219 is 3, exactly 149 is 2, and anything lower is
            // 1; e.g. a stored 200 gives index 3.
            if (defaultBrightness >= 220) {
                brightnessIndex = 4;
            } else if (defaultBrightness >= 150) {
                brightnessIndex = 3;
            } else if (defaultBrightness >= 149) {
                brightnessIndex = 2;
            } else {
                brightnessIndex = 1;
            }
        }

        // The Handler binds to the constructing thread's Looper, so observer callbacks run on that
        // thread; constructing on a thread without a Looper throws.
        Handler handler = new Handler();
        observer = new BrightnessObserver(this, handler);
        // notifyForDescendants is false, so only changes to these exact URIs are reported.
        context.getContentResolver().registerContentObserver(brightnessUri,
                false, observer);
        context.getContentResolver().registerContentObserver(brightnessModeUri,
                false, observer);
    }

    /**
     * 是否是自动亮度
     */
    public static boolean isAutoBrightness(ContentResolver cr) {
        // A missing mode setting counts as manual.
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(cr, "screen_brightness_mode")
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
        }
        return autoBrightness;
    }

    /**
     * 获取当前亮度
     */
    public static int readBrightness(Context context) {
        // Falls back to 0 if the setting can't be read, and the banding maps 0 to index 1.
        int result = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            result = Settings.System.getInt(cr, "screen_brightness");
        } catch (Exception localException) {
        }

        AppLogger.log(null, "nowBrightnessValue = " + result);
        return result;
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public void toggle() {
        boolean isAutoBrightness = isAutoBrightness(this.context
                .getContentResolver());
        AppLogger.log(
                null,
                "Brightness Handler: " + "switchState isAutoBrightness ="
                        + isAutoBrightness);
        // Automatic to manual: after changing the mode, control falls through to write 220 below
        // and open the activity.
        if (isAutoBrightness) {
            Settings.System.putInt(this.context.getContentResolver(),
                    "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Notifies observers of the mode URI, including this class's own observer, which
            // recomputes and broadcasts the index.
            this.context.getContentResolver().notifyChange(brightnessModeUri,
                    null);

        } else {

            int currentBrightness = readBrightness(context);
            AppLogger.log(null, "current Brightness =" + currentBrightness);
            // Only an exact 220, the value this method writes, moves manual mode back to
            // automatic. Any other manual value is first set to 220, so starting from e.g. 100 it
            // takes two toggles to reach automatic.
            if (currentBrightness == 220) {
                Settings.System.putInt(this.context.getContentResolver(),
                        "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                this.context.getContentResolver().notifyChange(brightnessModeUri,
                        null);

                return;
            }

        }
        // 设置屏幕亮度
        ContentResolver cr = this.context.getContentResolver();
        Settings.System.putInt(cr, "screen_brightness", 220);
        cr.notifyChange(brightnessUri, null);
        Intent intent = new Intent(this.context,
                BrightnessSettingActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ScreenSettings.startActivity(this.context, null, intent);
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_switch_brightness_change");
        // STATUS1 carries the index 0 to 4; an index outside that range sends the intent with no
        // extra.
        if (brightnessIndex == 0) {
            intent.putExtra("STATUS1", 0);
        } else if (brightnessIndex == 1) {
            intent.putExtra("STATUS1", 1);
        } else if (brightnessIndex == 2) {
            intent.putExtra("STATUS1", 2);
        } else if (brightnessIndex == 3) {
            intent.putExtra("STATUS1", 3);
        } else if (brightnessIndex == 4) {
            intent.putExtra("STATUS1", 4);
        }
        AppLogger.log(null, "mIndex =" + brightnessIndex);
        context.sendBroadcast(intent);
    }

    @Override
    public void unregister() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
