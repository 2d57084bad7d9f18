/*
 * A full-screen lock view that holds a three-page cube-transition pager (home, music and
 * calendar), an unlock tip near the bottom and a page indicator. Lifecycle, weather and refresh
 * calls are forwarded to the page views that implement them. It also handles drag-up-to-unlock.
 * Mostly vertical drags are intercepted from the pager, the whole view is raised by lowering its
 * top margin while the pager fades, and release past one fifth of the screen height calls unlock.
 * A shorter drag springs the view back with an overshoot animation. currentPage is shared with
 * BodyPageListener, which writes it on every page change.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.JazzyViewPager.JazzyViewPager;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.guide.ViewPageAdapter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ui.ViewUtils;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

import java.util.ArrayList;
import java.util.List;

public final  class BodyPagerView extends FrameLayout implements View.OnTouchListener, ViewLifecycle, Refreshable,
		Attachable, WeatherChangeListener {
	private JazzyViewPager pager;
	PagerIndicator indicator;
	private List pages;
	private ContentPanel musicPage;
	private HomeView homePage;
	private ContentFrame calendarPage;
	int currentPage;
	private float touchStartX, touchStartY, touchDeltaX, touchDeltaY = 0;
	private  FrameLayout.LayoutParams cachedLayoutParams = null;
	/**
	 * rawStartY is a raw screen coordinate, so it stays valid while the view moves itself.
	 * dragOffset is always zero or negative.
	 */
	private float rawStartY,dragOffset;
	private int originalTopMargin;
	/**
	 * Set while the upward drag exceeds the threshold. It makes the vibration feedback fire once
	 * per crossing and decides unlock on release.
	 */
	private boolean dragPastThreshold;
	Context context;
	private View tipView;
	private void addTipView(){
		tipView = new View(getContext());
		tipView.setBackgroundResource(R.drawable.unlock_tip);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenScale.scaleHeight(270),ScreenScale.scaleHeight(40), Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		// Places the tip 60 scaled pixels above the bottom of the usable screen height.
		lp.topMargin = ScreenConstant.screenHeight-ScreenScale.scaleHeight(60);
		addView(tipView,lp);
	}
	@Override
	public void onShow() {}
	@Override
	public void onAttach() {
		if (musicPage != null)
			musicPage.onAttach();
	}
	public BodyPagerView(Context context) {
		super(context);
		// onTouch later casts these params to FrameLayout.LayoutParams and edits their topMargin,
		// so this type must be kept.
		setLayoutParams(new FrameLayout.LayoutParams(ScreenConstant.screenWidth,ScreenConstant.screenHeight,Gravity.TOP|Gravity.CENTER_HORIZONTAL));
		this.context = context;
		pager = new JazzyViewPager(context);
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		pager.setPageMargin(10);
		pager.setHorizontalFadingEdgeEnabled(false);
		// setOverScrollMode only exists from API level 9. Older platforms skip it, and any failure
		// is ignored.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			try {
				pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
				} catch (Exception localException) {}
		}
	
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		addView(pager,lp);
		
		
	
		// Page order is fixed: home 0, music 1, calendar 2. The touch code and
		// BodyPageListener rely on these indices.
		pages = new ArrayList();
		homePage = new HomeView(this.context,this);
		musicPage = new ContentPanel(this.context,this);
		calendarPage = new ContentFrame(this.context);
		pages.add(homePage);
		pages.add(musicPage);
		pages.add(calendarPage);

		adapter = new ViewPageAdapter(pages);
		adapter.bindPager(pager);
		// The stored index is read before the adapter is set. The pager is moved to it only after
		// the indicator exists, so the listener's indicator update has a target.
		currentPage = ThemeSetProvider.getThemeIndex(getContext());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new BodyPageListener(this));
		addTipView();
		addView(indicator = new PagerIndicator(this.context,this));
		// Opens on the stored page; BodyPageListener then syncs the dots.
		pager.setCurrentItem(currentPage);
		setOnTouchListener(this);
	}
	public ViewPager getBodyPager(){
		return pager;
	}
	public int getCurrentPage(){
		return currentPage;
	}
	/**
	 * Pager opacity during a drag. It is reset to 1 on each new touch.
	 */
	private float pagerAlpha = 1;
	
	
	ViewPageAdapter adapter;


	@Override
	public void onWeatherChanged(Bundle paramBundle) {
		AppLogger.log(
				null,
				"BodyViewPager: onWeatherChange: mBodyHomeView"
						+ homePage);
		if (homePage != null)
			homePage.onWeatherChanged(paramBundle);

	}
	@Override
	public void onPause() {
		if (musicPage != null)
			musicPage.onPause();
		if (homePage != null)
			homePage.onPause();
		if(calendarPage!=null){
			calendarPage.onPause();
		}

	}
	@Override
	public void onDestroy() {
		if (musicPage != null)
			musicPage.onDestroy();
		if (homePage != null)
			homePage.onDestroy();
		if(calendarPage!=null){
			calendarPage.onDestroy();
		}

		
		// Views are removed and references dropped. BodyPageListener checks indicator for null for
		// that reason.
		this.removeAllViews();
		this.context = null;
		pages.clear();
		pages = null;
		pager = null;
		indicator = null;
		adapter=null;

	}
	@Override
	public void onDetach() {

	}
	@Override
	public void onResume() {
		if (musicPage != null)
			musicPage.onResume();
		if (homePage != null)
			homePage.onResume();
		if(calendarPage!=null){
			calendarPage.onResume();
		}

	}
	@Override
	public void onRefresh() {
		if (homePage != null)
			homePage.onRefresh();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.onTouch(this,event);
			touchStartX = event.getX();
			touchStartY = event.getY();
			AppLogger.log(null, "mTouchY = " + touchStartY+"mCurrentPage ="+currentPage);
			touchDeltaY = 0;
			touchDeltaX = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			touchDeltaY = event.getY() - touchStartY;
			touchDeltaX = event.getX() - touchStartX;
			// A move is taken over only when it is more vertical than horizontal. For example, dx
			// 10 and dy -40 starts the unlock drag, while dx 40 and dy 10 stays a page swipe.
			if (Math.abs(touchDeltaX) < Math.abs(touchDeltaY)) {
				if (currentPage == 2) {
					// On the calendar page, vertical drags that start between 600 and 965 scaled
					// pixels are left to the page itself instead of moving the whole view.
					if(touchStartY>ScreenScale.scaleHeight(600)&&touchStartY<ScreenScale.scaleHeight(965)){
						return false;
					}
				}
				
				return true;
			} else
				return false;

		}
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rawStartY = event.getRawY();
			dragOffset = 0;
			dragPastThreshold = false;
			cachedLayoutParams = ( FrameLayout.LayoutParams) v.getLayoutParams();
			originalTopMargin = cachedLayoutParams.topMargin;
			pagerAlpha = 1;
			break;
		case MotionEvent.ACTION_MOVE:

			dragOffset = (int) (event.getRawY() - rawStartY);
			// Downward movement is clamped to zero, so only an upward drag moves the view. The
			// threshold is screenHeight / 5, for example 256 pixels at 1280.
			if (dragOffset > 0)
				dragOffset = 0;
			else if (dragOffset < -ScreenConstant.screenHeight / 5) {
				// The guard makes the feedback fire only on the move that first crosses the
				// threshold. Dragging back below it clears the flag, so a second crossing fires
				// again.
				if (!dragPastThreshold) {
					if (ScreenConstant.vibrate)
						ScreenSettings.onUnlockThreshold(getContext());
				}
				dragPastThreshold = true;
			} else {
				dragPastThreshold = false;
			}
			cachedLayoutParams.topMargin = (int) (originalTopMargin + dragOffset);
			if(pager!=null){
				   // Fades by a third at most over a full screen-height drag. For example, offset
				   // -256 at height 1280 gives 1 - 0.2 / 3 ≈ 0.93.
				   pagerAlpha = (1.0f - Math.abs(dragOffset) / ScreenConstant.screenHeight / 3.0f);
				   ViewUtils.setViewAlpha(pager, pagerAlpha);
				  } 

			this.setLayoutParams(cachedLayoutParams);

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The margin is restored before either branch, so the springback animation below must
			// start from the dragged offset to avoid a visible jump.
			cachedLayoutParams.topMargin = originalTopMargin;
			this.setLayoutParams(cachedLayoutParams);

			if (dragPastThreshold) {
				ScreenSettings.unlock(getContext(), "home");
					// Unlocking from any page other than music resets the stored page to home for
					// the next show.
					if(currentPage!=1){
						ThemeSetProvider.setThemeIndex(context, 0);
					} 
		} else {
			// spring the view back to its resting position
			ViewUtils.setViewAlpha(pager, 1);
			TranslateAnimation anim = new TranslateAnimation(0,
					0, dragOffset, 0);
			// Longer drags spring back longer. For example, an offset of -200 at scale 1 gives 100
			// * 200 / 200 + 200 = 300 ms.
			anim.setDuration((int) (100.0f * Math.abs(dragOffset)
					/ ScreenScale.scaleHeight(200)) + 200);
			anim.setInterpolator(new OvershootInterpolator());
			this.startAnimation(anim);
		}
		// Both release cases fall through here harmlessly.
		default:
			break;
		}
		return true;
	}
}
