package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;
// SKELETON
import android.os.Handler;
final class ScreenStateMonitor implements SwitchHandler { Handler handler; int refreshMode;
void refreshPrimary() {} void refreshFallback() {}
public void toggle() {} public void broadcastState() {} public void unregister() {} public int getType() { return 11; } }
