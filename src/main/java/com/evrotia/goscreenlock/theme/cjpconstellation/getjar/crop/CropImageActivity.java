package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.crop;
// SKELETON
import android.app.Activity;
public class CropImageActivity extends Activity { }
