package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher;
// SKELETON: replaced by the switcher issue's work.
import android.app.Service; import android.content.Intent; import android.os.IBinder;
public class SwitcherService extends Service { @Override public IBinder onBind(Intent i) { return null; } }
