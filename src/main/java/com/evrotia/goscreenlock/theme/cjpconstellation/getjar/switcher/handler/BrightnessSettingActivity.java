package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;
// SKELETON
import android.app.Activity;
public class BrightnessSettingActivity extends Activity { void refreshStatus() {} }
