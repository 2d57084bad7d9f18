/*
 * Registers a receiver for ACTION_SWITCH in onCreate and unregisters it in onDestroy; because no
 * handler is given, each request reaches onRequest on the main thread. Handlers come from
 * SwitchFactory with register true, so each keeps its own system listeners and broadcasts its
 * state on changes. The service caches one handler per type and unregisters them all when
 * destroyed. Binding is not supported, since onBind returns null.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.SparseArray;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler.SwitchFactory;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler.SwitchHandler;

/**
 * Carries out the switch requests that SwitcherView broadcasts while the panel is attached.
 */
public class SwitcherService extends Service {
    static final String ACTION_SWITCH = "com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switch";
    // switch_state values, as SwitcherView sends them
    static final int SWITCHER_INIT = 0;
    static final int SWITCHER_SWITCH = 1;
    // The toggles the panel shows: Bluetooth, WiFi, Data, AirPlane, Flashlight and Gps
    private static final int[] PANEL_TYPES = { 15, 21, 20, 19, 13, 11 };

    // Handlers by type, created on first use and kept until onDestroy
    private final SparseArray<SwitchHandler> handlers = new SparseArray<SwitchHandler>();
    private BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new SwitchRequestReceiver(this);
        registerReceiver(receiver, new IntentFilter(ACTION_SWITCH));
    }

    /**
     * INIT makes every panel switch broadcast its state; SWITCH toggles the one of switch_type.
     */
    void onRequest(int state, int type) {
        if (state == SWITCHER_INIT) {
            // A type the factory cannot make is skipped, so one missing handler does not stop the
            // others from reporting.
            for (int i = 0; i < PANEL_TYPES.length; i++) {
                SwitchHandler handler = getHandler(PANEL_TYPES[i]);
                if (handler != null) {
                    handler.broadcastState();
                }
            }
        } else if (state == SWITCHER_SWITCH) {
            // -1 or any type the factory does not know gives a null handler, and the request is
            // dropped.
            SwitchHandler handler = getHandler(type);
            if (handler != null) {
                handler.toggle();
            }
        }
    }

    // The factory returns null for a type it does not know; nothing is kept then.
    private SwitchHandler getHandler(int type) {
        SwitchHandler handler = handlers.get(type);
        if (handler == null) {
            handler = SwitchFactory.getInstance().createHandler(this, type, true);
            if (handler != null) {
                handlers.put(type, handler);
            }
        }
        return handler;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        for (int i = 0; i < handlers.size(); i++) {
            // Every stored value is non-null, since getHandler caches only non-null handlers.
            handlers.valueAt(i).unregister();
        }
        handlers.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
