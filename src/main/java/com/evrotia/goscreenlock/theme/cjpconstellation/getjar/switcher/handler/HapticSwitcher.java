/*
 * Implements the haptic-feedback switch over the system setting haptic_feedback_enabled. The
 * constructor registers a HapticObserver on that setting's URI. Each write, whether from toggle or
 * from elsewhere, leads to broadcastState, which reads the setting again and sends 1 or 0.
 * unregister removes the observer.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 触感反馈switcher
 */
final class HapticSwitcher implements SwitchHandler {
    private HapticObserver observer;
    private Uri hapticUri = Settings.System.getUriFor("haptic_feedback_enabled");
    private ContentResolver resolver;
    private boolean hapticEnabled;
    private Context context;

    public HapticSwitcher(Context context) {
        this.context = context;
        resolver = this.context.getContentResolver();
        // A missing setting reads as 0, meaning disabled.
        hapticEnabled = Settings.System.getInt(resolver, "haptic_feedback_enabled", 0) != 0;
        observer = new HapticObserver(this);
        // notifyForDescendants is true, so changes under this URI are also reported.
        context.getContentResolver().registerContentObserver(hapticUri, true,
                observer);
    }

    @Override
    public void toggle() {
        // Reads the setting again rather than using the cached flag, because the setting may have
        // changed outside this class.
        hapticEnabled = Settings.System.getInt(resolver, "haptic_feedback_enabled", 0) != 0;
        if (hapticEnabled == false) {
            Settings.System.putInt(resolver, "haptic_feedback_enabled", 1);
        } else {
            Settings.System.putInt(resolver, "haptic_feedback_enabled", 0);
        }
    }

    @Override
    public void broadcastState() {
        Intent intent = new Intent("name_haptic_feedback_change");
        // Any nonzero stored value counts as enabled.
        hapticEnabled = Settings.System.getInt(resolver, "haptic_feedback_enabled", 0) != 0;
        if (hapticEnabled) {
            intent.putExtra("STATUS1", 1);
        } else {
            intent.putExtra("STATUS1", 0);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void unregister() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Nulling the observer makes a second unregister do nothing.
            observer = null;
        }
    }

    @Override
    public int getType() {
        return 10;
    }

}
