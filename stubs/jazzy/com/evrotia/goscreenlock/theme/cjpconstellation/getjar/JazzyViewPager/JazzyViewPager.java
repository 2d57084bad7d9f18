package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.JazzyViewPager;
// SKELETON
import android.content.Context; import android.support.v4.view.ViewPager;
public class JazzyViewPager extends ViewPager { public enum TransitionEffect { CubeOut }
public JazzyViewPager(Context c) { super(c); } public void setTransitionEffect(TransitionEffect e) {} }
