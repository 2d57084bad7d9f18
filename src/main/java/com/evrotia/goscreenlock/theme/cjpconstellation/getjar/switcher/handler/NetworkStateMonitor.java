package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;
// SKELETON
import android.os.Handler;
final class NetworkStateMonitor implements SwitchHandler { Handler handler; boolean noConnectivity;
public void toggle() {} public void broadcastState() {} public void unregister() {} public int getType() { return 12; } }
