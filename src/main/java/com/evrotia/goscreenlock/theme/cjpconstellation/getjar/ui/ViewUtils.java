/*
 * Sets a view's alpha, and does nothing when the view is null.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ui;

import android.view.View;

public final class ViewUtils {

	public static void setViewAlpha(View view, float alpha) {
		if (view != null) {
			view.setAlpha(alpha);
		}
	}
}
