/*
 * On any message, calls refreshStatus on the activity it was built with and then finishes that
 * activity; the message content is ignored.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 亮度Activity处理器，主要用于同步亮度
 */
final class BrightnessActivityHandler extends Handler {
    final BrightnessSettingActivity activity;

    BrightnessActivityHandler(BrightnessSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.refreshStatus();
        activity.finish();
    }
}
