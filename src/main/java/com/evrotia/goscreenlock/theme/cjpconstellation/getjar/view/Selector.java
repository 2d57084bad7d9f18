/*
 * Builds the Gallery shortcut's full-screen app chooser. The chooser is an AppChooserView centred
 * over a dimmed, click-absorbing layer. The static helpers drop repeated packages from a list of
 * activities and open the chosen app. The nested pager listener passes the visible page index to
 * the chooser. Call init after setting chooserType.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.guide.ViewPageAdapter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.IntentUtils;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app chooser of the Gallery shortcut: a dimmed layer over the body pager with an
 * AppChooserView in its middle. ShortcutItemView.showSelector adds it and shows it again; Always
 * and Once hide it.
 */
final class Selector extends FrameLayout {
	// 0 lists audio players; any other value lists image pickers, which the Gallery shortcut wants.
	int chooserType = 1;

	/**
	 * Null until init runs, so PageSelectedListener must not fire before then.
	 */
	private AppChooserView chooser;

	Selector(Context context, ViewGroup parent) {
		super(context);
		// A translucent black layer that dims whatever lies behind the chooser.
		setBackgroundColor(0xaa000000);
		// Taps on the dimmed layer stop here instead of reaching the lock screen below.
		setClickable(true);
	}

	/**
	 * Builds the chooser; chooserType must be set before.
	 */
	void init() {
		// The chooser gets this selector, so it can read chooserType and hide the layer later.
		chooser = new AppChooserView(this, getContext());
		addView(chooser, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Keeps only the first activity of each package, so an app with several matching activities
	 * shows once.
	 */
	static void removeRepeatedPackages(List list, Context context) {
		// Works in place: i moves on only when an item is kept, because removing an item shifts
		// the next one into slot i. For example, with packages [x, x, y], i stays at 1 after
		// removing the second x, and the result is [x, y].
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < list.size();) {
			if (seen.add(((ResolveInfo) list.get(i)).activityInfo.packageName)) {
				i++;
			} else {
				list.remove(i);
			}
		}
	}

	/**
	 * Hides the chooser and, when an app was picked, opens it.
	 */
	static void launchChosenApp(Selector selector, String packageName) {
		// Hidden first, so even an empty pick closes the chooser.
		selector.setVisibility(View.GONE);
		// A null or empty name means no app was picked, so no unlock is requested.
		if (packageName == null || packageName.equals("")) {
			return;
		}
		Context context = selector.getContext();
		Intent intent = IntentUtils.getLaunchIntent(context, packageName);
		// An app with no launch intent is silently skipped, and no unlock broadcast is sent.
		if (intent != null) {
			ScreenSettings.startIntent(context, null, intent);
		}
	}

	/**
	 * The pages of the chooser, one AppGridView each.
	 */
	static final class GridPagerAdapter extends ViewPageAdapter {
		GridPagerAdapter(Selector selector, List pages) {
			// The page views go straight to ViewPageAdapter.
			super(pages);
		}
	}

	/**
	 * Tells the chooser which page shows, so Always and Once read that page's pick.
	 */
	static final class PageSelectedListener implements ViewPager.OnPageChangeListener {
		final Selector selector;

		PageSelectedListener(Selector selector) {
			this.selector = selector;
		}

		@Override
		public void onPageSelected(int position) {
			// The chooser keeps the visible page's index, which Always and Once read.
			selector.chooser.setSelectedPage(position);
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
