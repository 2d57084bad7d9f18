/*
 * Wraps the switch that the factory creates for type 12, reports its own type as 20, and forwards
 * toggle, broadcastState and unregister to the wrapped switch.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.content.Context;

/**
 * 代理由工厂创建的类型为12的开关
 */
public final class DelegatingSwitcher implements SwitchHandler {
    private SwitchHandler delegate;

    public DelegatingSwitcher(Context context, boolean register) {
        // The register flag is passed to the factory unchanged.
        delegate = SwitchFactory.getInstance().createHandler(context,
                12, register);
    }

    @Override
    public int getType() {
        return 20;
    }

    @Override
    public void toggle() {
        // If the factory returned null, toggle, broadcastState and unregister do nothing.
        if (delegate != null) {
            delegate.toggle();
        }
    }

    @Override
    public void broadcastState() {
        if (delegate != null) {
            delegate.broadcastState();
        }
    }

    @Override
    public void unregister() {
        if (delegate != null) {
            delegate.unregister();
        }
    }

}
