/*
 * On each message, broadcasts the GPS switcher's state and then refreshes it by the method that
 * refreshMode selects. Modes 0 and 1 use refreshPrimary, and mode 0 then becomes 1. Mode 2 uses
 * refreshFallback.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class PollingHandler extends Handler {
    final GpsSwitcher owner;

    PollingHandler(GpsSwitcher monitor) {
        owner = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.broadcastState();
        try {
            // Any other mode, such as 3 set by SettingsObserver, only broadcasts.
            if (owner.refreshMode == 0) {
                owner.refreshPrimary();
                owner.refreshMode = 1;
            } else if (owner.refreshMode == 1) {
                owner.refreshPrimary();
            } else if (owner.refreshMode == 2) {
                owner.refreshFallback();
            }
        } catch (Exception e) {
            // Any exception switches to the fallback refresh and sets mode 2, so later messages go
            // straight to it.
            e.printStackTrace();
            // 出错后改用备用方式
            owner.refreshFallback();
            owner.refreshMode = 2;
        }
    }
}
