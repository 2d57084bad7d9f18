/*
 * Builds one cell of the switcher grid: a square icon above a centered white label, stacked
 * vertically. The public selected flag holds the on/off state that SwitcherView flips on click and
 * SwitchStatusReceiver sets from broadcasts; this class only shows the icon it is given.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class SwitcherItemView extends LinearLayout {
	public boolean selected = false;
	
	private int iconSize;
	private ImageView icon;
	private String text;
	private ScaledTextView label;
	private Context context;

	public SwitcherItemView(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;
		
		// Fields start at zero, so this branch always runs in the constructor.
		if (this.iconSize == 0) {
			this.iconSize = ScreenScale.scaleHeight(140);
		}
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// With weight 1, the three items in a row split its width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		// Scaled gap above each cell, applied in every row including the first.
		params.topMargin = ScreenScale.scaleHeight(90);
		setLayoutParams(params);
		
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(iconSize, iconSize);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
		icon = new ImageView(this.context);
		addView(icon, params1);

		label = new ScaledTextView(this.context);
		label.setTextColor(0xffffffff);
		label.setGravity(Gravity.CENTER);
		label.setText(this.text);
		label.setScaledTextSize(30);
		addView(label);
	}

	public final void setIconResource(int id) {
        if (icon != null) {
        	icon.setImageResource(id);
        }
    }

}
