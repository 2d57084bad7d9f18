/*
 * A TextView whose setScaledTextSize passes a design size through ScreenScale.scaleHeight and
 * applies the result in raw pixels.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public final class ScaledTextView extends TextView {

	public ScaledTextView(Context context) {
		super(context);
	}

	public void setScaledTextSize(int size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenScale.scaleHeight(size));
	}

}
