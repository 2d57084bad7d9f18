package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;
// SKELETON
import android.content.Context; import android.support.v4.view.PagerAdapter; import android.support.v4.view.ViewPager;
import android.view.View; import android.view.ViewGroup; import android.widget.FrameLayout; import java.util.List;
final class Selector extends FrameLayout { int chooserType = 1;
Selector(Context c, ViewGroup parent) { super(c); } void init() { addView(new AppChooserView(this, getContext())); }
static void access$2400(List list, Context c) {} static void access$2300(Selector s, String pkg) {}
static final class GridPagerAdapter extends PagerAdapter { GridPagerAdapter(Selector s, List pages) {}
public int getCount() { return 0; } public boolean isViewFromObject(View v, Object o) { return v == o; } }
static final class PageSelectedListener implements ViewPager.OnPageChangeListener { PageSelectedListener(Selector s) {}
public void onPageScrolled(int a, float b, int c) {} public void onPageSelected(int p) {} public void onPageScrollStateChanged(int s) {} } }
