/*
 * Builds the home page of the pager: a compass, a battery ring, a clock, a weather view and a
 * vertical stack of shortcut rows for missed calls and unread messages, each row followed by a
 * thin divider. Lifecycle calls go to the compass and battery views, refreshes and extras go to
 * the clock and battery, and weather bundles go to the weather view. The call and message rows
 * read shared counts from ScreenConstant. Each row is shown only while its count is above zero,
 * and this is rechecked at construction, on resume and on call or sms extras.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

public final class HomeView extends FrameLayout implements ViewLifecycle, Refreshable,
		BatteryMonitorListener, WeatherChangeListener {

	private Context context;

	private FrameLayout root;

	private BodyPagerView callback;

	private ShortcutItemView callItem;

	private ImageView callDivider;

	private ShortcutItemView smsItem;

	private ImageView smsDivider;

	private ShortcutItemView lockItem;

	private CompassView compassView;

	private BatteryCircleView batteryView;

	private ClockView clockView;

	private WeatherView weatherView;

	public HomeView(Context ctx, BodyPagerView cb) {
		super(ctx);
		context = ctx;

		root = new FrameLayout(context);

		// Children are added to root in order, so later ones, first the shortcuts and then the
		// weather view, draw above earlier ones where they overlap.
		addView(root);

		callback = cb;

		compassView = new CompassView(context);
		root.addView(compassView);

		batteryView = new BatteryCircleView(context);
		root.addView(batteryView);

		clockView = new ClockView(context);
		root.addView(clockView);

		LinearLayout shortcutsView = new LinearLayout(context);
		shortcutsView.setOrientation(LinearLayout.VERTICAL);
		shortcutsView.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ScreenScale.scaleWidth(590), ScreenScale.scaleHeight(250),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = ScreenScale.scaleHeight(140);

		root.addView(shortcutsView, lp);

		// Indexes 0 and 1 select the Phone and Message entries in ShortcutItemView's label and
		// icon tables, and the shared callback gives both rows access to the pager.
		callItem = new ShortcutItemView(context, 0, callback);
		shortcutsView.addView(callItem);

		// 分隔线
		callDivider = new ImageView(context);
		callDivider.setBackgroundColor(0xa0ffffff);
		callDivider.setPadding(ScreenScale.scaleWidth(50), 0, 0, 0);

		// The divider is one unscaled pixel high and spans the full row width, which makes it a
		// hairline.
		shortcutsView.addView(callDivider, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		smsItem = new ShortcutItemView(context, 1, callback);
		shortcutsView.addView(smsItem);

		// 分隔线
		smsDivider = new ImageView(context);
		smsDivider.setBackgroundColor(0xa0ffffff);
		smsDivider.setPadding(ScreenScale.scaleWidth(50), 0, 0, 0);

		shortcutsView.addView(smsDivider, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		// This must run after both rows and both dividers exist, because it shows and hides each
		// pair together.
		refreshCallCounts();

		weatherView = new WeatherView(context);
		root.addView(weatherView);
	}

	@Override
	public void onShow() {
		if (batteryView != null) {
			batteryView.onShow();
		}
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void onResume() {
		if (compassView != null) {
			compassView.onResume();
		}

		if (batteryView != null) {
			batteryView.onResume();
		}

		refreshCallCounts();
	}

	@Override
	public void onPause() {
		if (compassView != null) {
			compassView.onPause();
		}

		if (batteryView != null) {
			batteryView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		if (compassView != null) {
			compassView.onDestroy();
		}

		if (batteryView != null) {
			batteryView.onDestroy();
		}

		if (callItem != null) {
			callItem.release();
		}

		if (smsItem != null) {
			smsItem.release();
		}

		if (lockItem != null) {
			lockItem.release();
		}

		callback = null;
		removeAllViews();

		root = null;
		context = null;
	}

	@Override
	public void onExtrasChanged(Bundle v) {
		if (clockView != null) {
			clockView.onExtrasChanged(v);
		}

		if (batteryView != null) {
			batteryView.onExtrasChanged(v);
		}

		// The clock and battery see every extras bundle first, and the counts are re-read only
		// when the bundle's type string is call or sms.
		String type = v.getString("type");

		if (type.equals("call") || type.equals("sms")) {
			refreshCallCounts();
		}
	}

	/**
	 * With missedCalls at 3, the call row shows its label plus "you have 3 missed calls" and its
	 * divider appears. With 0, both row and divider become GONE, so the stack collapses and the
	 * remaining rows stay centered.
	 */
	private void refreshCallCounts() {
		AppLogger.log("ddd",
				"Constant.sCall =" + ScreenConstant.missedCalls
						+ "Constant.sSMS = " + ScreenConstant.unreadSms);

		if (callItem != null) {
			if (ScreenConstant.missedCalls > 0) {
				callItem.setCount(ScreenConstant.missedCalls);
				callItem.setVisibility(View.VISIBLE);
				callDivider.setVisibility(View.VISIBLE);
			} else {
				callItem.setVisibility(View.GONE);
				callDivider.setVisibility(View.GONE);
			}
		}

		if (smsItem != null) {
			if (ScreenConstant.unreadSms > 0) {
				smsItem.setCount(ScreenConstant.unreadSms);
				smsItem.setVisibility(View.VISIBLE);
				smsDivider.setVisibility(View.VISIBLE);
			} else {
				smsItem.setVisibility(View.GONE);
				smsDivider.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {
		if (clockView != null) {
			clockView.onRefresh();
		}
	}

	@Override
	public void onWeatherChanged(Bundle b) {
		AppLogger.log(null, "Home: onWeatherChange: mWeatherView =" + weatherView);
		if (weatherView != null) {
			weatherView.onWeatherChanged(b);
		}
	}
}
