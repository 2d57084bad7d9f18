/*
 * When the brightness value or mode setting changes, works out the owner's level index again from
 * the system settings and has the owner broadcast it.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 亮度Observer
 */
final class BrightnessObserver extends ContentObserver {
    final BrightnessSwitcher owner;

    public BrightnessObserver(BrightnessSwitcher owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (BrightnessSwitcher.isAutoBrightness(owner.context
                .getContentResolver())) {
            // Automatic mode always gives index 0, whatever brightness value is stored.
            owner.brightnessIndex = 0;
        } else {
            int nowBrightnessValue = BrightnessSwitcher
                    .readBrightness(owner.context);
            // Uses the same bands as the BrightnessSwitcher constructor, so keep the two in step:
            // e.g. 230 gives 4, 180 gives 3, exactly 149 gives 2, and 100 gives 1.
            if (nowBrightnessValue >= 220) {
                owner.brightnessIndex = 4;
            } else if (nowBrightnessValue >= 150) {
                owner.brightnessIndex = 3;
            } else if (nowBrightnessValue >= 149) {
                owner.brightnessIndex = 2;
            } else {
                owner.brightnessIndex = 1;
            }
        }
        owner.broadcastState();
    }
}
