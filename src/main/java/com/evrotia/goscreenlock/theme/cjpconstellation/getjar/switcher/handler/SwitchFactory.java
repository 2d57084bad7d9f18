/*
 * A lazily made singleton whose createHandler maps a panel type number to a new handler. It keeps
 * no handlers, so every call builds a fresh one, and the caller owns it and unregisters it.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;

/**
 * 开关工厂
 */
public final class SwitchFactory {
    private static SwitchFactory instance;

    /**
     * Synchronized, so two threads calling at once still share one factory.
     */
    public static synchronized SwitchFactory getInstance() {
        if (instance == null) {
            instance = new SwitchFactory();
        }
        return instance;
    }

    /**
     * Returns a new handler for type, or null for a type that has none. register says whether the
     * handler registers its observers and receivers; the haptic and brightness switches always do.
     */
    public SwitchHandler createHandler(Context context, int type, boolean register) {
        switch (type) {
        case 10:
            return new HapticSwitcher(context);
        case 11:
            return new GpsSwitcher(context, register);
        case 12:
            return new NetworkStateMonitor(context, register);
        case 13:
            return new FlashlightSwitcher(context, register);
        case 14:
            return new BrightnessSwitcher(context);
        case 15:
            return new BluetoothSwitcher(context, register);
        case 19:
            return new AirplaneSwitcher(context, register);
        case 20:
            return new DelegatingSwitcher(context, register);
        case 21:
            return new WifiSwitcher(context, register);
        // Types 16 to 18 and anything else, including -1, give null.
        default:
            return null;
        }
    }
}
