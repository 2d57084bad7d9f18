/*
 * Serves pages straight from the list it was given. instantiateItem adds the stored view at that
 * position to the pager and returns the view itself as the key. isViewFromObject compares that key
 * by identity, and destroyItem removes the view again.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager adapter over a fixed list of page views.
 */
public class ViewPageAdapter extends PagerAdapter {
	private final List pages;

	public ViewPageAdapter(List pages) {
		this.pages = pages;
	}

	/**
	 * Keeps every page attached to the pager, so that each one takes part in the lock screen's
	 * lifecycle whichever page shows.
	 */
	public void bindPager(ViewPager pager) {
		// With 4 pages the limit is 3, so every other page stays attached; with 0 or 1 page the
		// limit is still 1.
		pager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
