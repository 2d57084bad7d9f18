/*
 * The root lock-screen layout. It draws four animated meteors behind the body pager, the switcher
 * and the theme preview button, and it fans every lifecycle, state, weather and refresh call out
 * to the whole view tree through a single recursive dispatcher. Each public method maps to a
 * numeric state code. The weather and state bundles are kept in fields so the dispatcher can hand
 * them to listeners. Meteors animate only between onResume and onPause.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

import java.util.Random;

public final class MeteorLayout extends FrameLayout implements ViewLifecycle,
		Attachable {
	/**
	 * Shared by all instances and loaded from assets only once per process.
	 */
	public static Typeface typeface;
	private TimeTickReceiver receiver;
	private View[] meteors;
	private Random random;
	private Bundle stateBundle;
	private Bundle weatherBundle;
	int meteorSize;

	@Override
	public void onShow() {
		dispatchToChildren(this, 1);
	}

	@Override
	public void onAttach() {
		// onDetach unregisters this receiver, so onAttach must run before onDetach.
		receiver = new TimeTickReceiver(this);
		dispatchToChildren(this, 8);
	}

	@Override
	public void onDetach() {
		getContext().unregisterReceiver(receiver);
		dispatchToChildren(this, 9);
	}

	@Override
	public void onResume() {
		dispatchToChildren(this, 2);
		// Restarts every meteor with a fresh random position, duration and start delay.
		for (int i = 0; i < meteors.length; i++) {
			animateMeteor(meteors[i], i);
		}

	}

	@Override
	public void onPause() {
		dispatchToChildren(this, 3);
		for (int i = 0; i < meteors.length; i++) {
			meteors[i].clearAnimation();
		}
	}

	@Override
	public void onDestroy() {
		dispatchToChildren(this, 4);

		this.removeAllViews();
	}

	public void dispatchState(Bundle paramBundle) {
		stateBundle = paramBundle;
		dispatchToChildren(this, 6);

	}

	public void dispatchWeather(Bundle paramBundle) {
		weatherBundle = paramBundle;
		dispatchToChildren(this, 5);
	}

	public void dispatchRefresh() {
		dispatchToChildren(this, 7);
	}

	/**
	 * Walks the tree depth-first. Each child gets the call for its interface, and then its own
	 * children are visited, so nested views are reached whatever their depth. Codes: 1 show, 2
	 * resume, 3 pause, 4 destroy, 5 weather, 6 battery/state, 7 refresh, 8 attach, 9 detach.
	 */
	private void dispatchToChildren(ViewGroup parent, int state) {

		for (int i = 0; i < parent.getChildCount(); i++) {

			View v = parent.getChildAt(i);
			// An exception from one child is swallowed, so the rest of the tree still gets the
			// call.
			try {
				switch (state) {
				case 1: // on show
					if (v instanceof ViewLifecycle)
						((ViewLifecycle) v).onShow();
					else if (v instanceof ShowAware) {
						
					}
					break;
				case 2:// on resume
					if (v instanceof ViewLifecycle)
						((ViewLifecycle) v).onResume();
					else if (v instanceof Startable) {
						((Startable) v).start();
					}

					break;
				case 3:// on pause
					if (v instanceof ViewLifecycle)
						((ViewLifecycle) v).onPause();
					else if (v instanceof AnimationHolder) {
						((AnimationHolder) v).stopAnimation();
					}
					break;
				case 4:// on destroy
					if (v instanceof ViewLifecycle)
						((ViewLifecycle) v).onDestroy();
					else if (v instanceof Releasable) {
						((Releasable) v).release();
					}

					break;
				case 5: // weather change, falls through to 6 and 7
					if (v instanceof WeatherChangeListener) {
						if (weatherBundle != null)
							((WeatherChangeListener) v)
									.onWeatherChanged(weatherBundle);

					}
				// Battery updates likewise fall into the refresh case, so listeners are refreshed
				// after new extras.
				case 6: // bettery change
					if (v instanceof BatteryMonitorListener) {
						if (stateBundle != null)
							((BatteryMonitorListener) v)
									.onExtrasChanged(stateBundle);

					}
				case 7: // refresh
					if (v instanceof Refreshable) {
						((Refreshable) v).onRefresh();
					}
					break;
				case 8: // attach
					if (v instanceof Attachable) {
						((Attachable) v).onAttach();
					}
					break;
				case 9: // detach
					if (v instanceof ViewLifecycle)
						((ViewLifecycle) v).onDetach();
					else if (v instanceof DetachAware) {
						
					}
					break;
				}
			} catch (Exception e) {

			}

			if (v instanceof ViewGroup) {
				dispatchToChildren((ViewGroup) v, state);
			}
		}

	}

	public MeteorLayout(Context context) {
		super(context);

		meteors = new View[4];
		random = new Random();
		meteorSize = ScreenScale.scaleHeight(140);
		// The stored page index is copied into the shared constant before the child views are
		// built.
		ScreenConstant.themeIndex = ThemeSetProvider.getThemeIndex(getContext());
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
		}
		addMeteors();
		// FrameLayout draws later children on top, so the meteors added first stay behind the
		// pager and the controls.
		addView(new BodyPagerView(context));
		addView(new SwitcherView(context));
		addView(new ThemePreviewButton(context));

	}

	// the first two meteors start above the screen, the others at its right edge
	private void addMeteors() {
		for (int i = 0; i < meteors.length; i++) {
			meteors[i] = new View(getContext());
			meteors[i].setBackgroundResource(R.drawable.meteor);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					meteorSize, meteorSize, Gravity.TOP | Gravity.LEFT);
			if (i < 2) {
				lp.topMargin = -meteorSize;
				lp.leftMargin = ScreenConstant.screenWidth / 2 * (i + 1)
						- random.nextInt(meteorSize * 3);

			} else {

				lp.topMargin = ScreenConstant.screenHeight / 3 * (i - 1)
						+ random.nextInt(meteorSize * 3);
				lp.leftMargin = ScreenConstant.screenWidth;

			}
			addView(meteors[i], lp);
		}

	}

	/**
	 * Recomputes the start margins in place and then sends the meteor along a 45-degree diagonal
	 * down and to the left. The duration factor (int)(3 * (r + 0.5)) is 1 to 4, multiplied by the
	 * horizontal distance in pixels. Only indexes 0 to 3 are passed here. Any other index would
	 * set endY = 0 and leave endX = 0.
	 */
	void animateMeteor(final View meteor, final int index) {

		if (meteor != null) {
			int endX = 0, endY;
			LayoutParams lp = (FrameLayout.LayoutParams) meteor
					.getLayoutParams();
			if (index < 2) {
				lp.topMargin = -meteorSize;
				lp.leftMargin = ScreenConstant.screenWidth / 2 * (index + 1)
						- random.nextInt(meteorSize);

			} else {
				lp.topMargin = ScreenConstant.screenHeight / 3 * (index - 1)
						- random.nextInt(meteorSize * 2);
				lp.leftMargin = ScreenConstant.screenWidth;

			}
			int startY = lp.topMargin;
			int startX = lp.leftMargin;
			switch (index) {
			case 0:
			case 1:
				endX = -meteorSize;
				// For top meteors, dy equals the horizontal travel. For example, width 720, size
				// 140 and a random value of 40 give startX = 320 and startY = -140, so endX =
				// -140, endY = 320, and the move is (-460, +460).
				endY = Math.abs(endX - startX) + startY;
				break;
			case 2:
			case 3:
				endY = ScreenConstant.screenHeight;
				// For side meteors, the end is on the bottom edge with dx = -dy. For example,
				// height 1280 with a random value of 100 gives startY = 326, startX = 720, endY =
				// 1280 and endX = -234.
				endX = startY - endY + startX;
				break;
			default:
				endY = 0;
				break;
			}

			TranslateAnimation anim = new TranslateAnimation(0, endX - startX,
					0, endY - startY);
			anim.setDuration((int) (3.0f * (random.nextFloat() + 0.5f))
					* Math.abs(endX - startX));
			anim.setInterpolator(new AccelerateInterpolator());
			// A random delay of up to 5 s staggers the meteors so they do not all fly together.
			anim.setStartOffset(random.nextInt(5000));
			meteor.startAnimation(anim);
			anim.setAnimationListener(new MeteorAnimListener(this, meteor,index));
		}

	}
}
