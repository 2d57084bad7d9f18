package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;
// SKELETON
import android.content.Context;
public final class SwitchFactory { private static final SwitchFactory I = new SwitchFactory();
public static SwitchFactory getInstance() { return I; }
public SwitchHandler createHandler(Context c, int type, boolean register) { return null; } }
