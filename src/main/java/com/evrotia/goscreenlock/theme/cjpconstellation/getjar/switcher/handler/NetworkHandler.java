/*
 * Any message makes the owning NetworkStateMonitor broadcast its state; NetworkObserver sends
 * message 0 to request this.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后广播网络状态
 */
final class NetworkHandler extends Handler {
    final NetworkStateMonitor owner;

    NetworkHandler(NetworkStateMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.broadcastState();
    }
}
