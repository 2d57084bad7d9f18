/*
 * A clock panel that draws the current time in a large text view and the date beneath it in a
 * smaller, translucent one. Both are rebuilt by updateTime at construction and on each refresh,
 * using the shared time-mode and date-format settings in ScreenConstant.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockView extends FrameLayout implements Refreshable,BatteryMonitorListener {
	private TextView timeView;
	private TextView dateView;

	public ClockView(Context pContext) {
		super(pContext);
		int height = ScreenScale.scaleHeight(120);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				height, Gravity.TOP|Gravity.LEFT);
		lp.topMargin = ScreenScale.scaleHeight(50);
		lp.leftMargin = lp.topMargin;
		this.setLayoutParams(lp);
		timeView = new TextView(pContext);
		timeView.setTextColor(Color.WHITE);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenScale.scaleHeight(65));
		addView(timeView,new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.LEFT));
		dateView = new TextView(pContext);
		dateView.setTextColor(0xBBffffff);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenScale.scaleHeight(30));
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);
		lp2.topMargin = ScreenScale.scaleHeight(80);
		lp2.leftMargin = ScreenScale.scaleHeight(5);
		addView(dateView,lp2);
		updateTime();
	}

	@Override
	public void onRefresh() {
		updateTime();
	}

	/**
	 * Reuses one SimpleDateFormat with the US locale for both strings by applying a new pattern
	 * each time. The initial "EEEE" pattern is always replaced before formatting.
	 */
	private void updateTime() {
		Date date = new Date();
		SimpleDateFormat timeformat = new SimpleDateFormat("EEEE", Locale.US);
		String format = "h:mm a";
		// Mode 1 means 24-hour "HH:mm". Any other value uses 12-hour time with an AM/PM marker.
		if (ScreenConstant.timeFormatMode == 1) {
			format = "HH:mm";
		}
		timeformat.applyPattern(format);
		String timeStr = timeformat.format(date);
		if (ScreenConstant.timeFormatMode == 1) {
			timeView.setText(timeStr);
		} else {
			// shrink the AM/PM suffix
			Spannable sp = new SpannableString(timeStr);
			// With "h:mm a" in the US locale, the last three characters are the space and the
			// AM/PM marker. For example, "9:05 PM" has length 7, so the span covers indexes 4 to 7
			// (" PM").
			sp.setSpan(new RelativeSizeSpan(0.5f), timeStr.length() - 3,
					timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			timeView.setText(sp);
		}
		String dateFormat = ScreenConstant.dateFormat;
		// A null, empty or "Default"/"default" setting, or any value containing "com", falls back
		// to ISO-style yyyy-MM-dd.
		if (dateFormat == null || "".equals(dateFormat)
				|| "Default".equals(dateFormat) || "default".equals(dateFormat)
				|| dateFormat.contains("com")) {
			dateFormat = "yyyy-MM-dd";
		}
		timeformat.applyPattern(dateFormat);
		dateView.setText("" + timeformat.format(date));
	}

	@Override
	public void onExtrasChanged(Bundle pBundle) {
		String state = pBundle.getString("type");
		if (state.equals("batterystate"))
			;
		else if (state.equals("batterylevel"))
			;
	}

}
