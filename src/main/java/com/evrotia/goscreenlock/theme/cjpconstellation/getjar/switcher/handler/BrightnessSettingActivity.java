/*
 * Applies the brightness setting to its own window twice: once in onCreate, and once more from
 * BrightnessActivityHandler. Its message 0 is queued while onCreate runs, so it is handled only
 * after onCreate returns.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 亮度设置Activity：把亮度设置应用到窗口，然后自行关闭，没有可见内容
 */
public class BrightnessSettingActivity extends Activity {
    private BrightnessActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshStatus();
        // The handler refreshes once more and finishes the activity.
        handler = new BrightnessActivityHandler(this);
        handler.sendEmptyMessage(0);
    }

    /**
     * Applies the brightness setting to this window: auto mode leaves it to the system, a manual
     * level of 0 to 255 becomes 0 to 1.
     */
    void refreshStatus() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (BrightnessSwitcher.isAutoBrightness(getContentResolver())) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Example: a manual level of 128 gives 128 / 255 ≈ 0.502 for the window.
            params.screenBrightness = BrightnessSwitcher.readBrightness(this) / 255f;
        }
        getWindow().setAttributes(params);
    }
}
