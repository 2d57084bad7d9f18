package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

// Toggles the switcher panel on clicks of the settings button
final class PanelToggleListener implements View.OnClickListener {
	final SwitcherView panel;

	// Constructor, stores the reference to the view for future use.
	PanelToggleListener(SwitcherView panel) {
		this.panel = panel;
	}

	// React on clicks by starting a slide-in/out animations for the panel
	@Override
	public final void onClick(View v) {
		// clickable is false while a slide runs (see PanelAnimationListener), so clicks during the
		// 400 ms are ignored.
		if (panel.clickable) {
			
			// Opening rotates 0 to 315 and closing rotates 0 to 360. With fillAfter, the button
			// stays at 315° while open and ends upright when closed.
			RotateAnimation animation = new RotateAnimation(0, panel.contentParams.leftMargin < 0 ? 315 : 360, 
			        Animation.RELATIVE_TO_SELF, 0.5f, 
			        Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(400);
			animation.setFillAfter(true);
			panel.settingsButton.startAnimation(animation);
			
			if (panel.contentParams.leftMargin < 0) {
				// If the panel is to the "left" (outside the screen) we slide it in.
				int mul = 1;
				panel.content.clearAnimation();
				// The layout jumps to its final place first, and the translation then animates
				// from the old spot back to it.
				panel.contentParams.leftMargin = 0;
				panel.content.setLayoutParams(panel.contentParams);
				TranslateAnimation trans = new TranslateAnimation(-ScreenConstant.screenWidth * mul, 0, 0, 0);
				trans.setDuration(400);
				trans.setAnimationListener(new PanelAnimationListener(panel));
				panel.content.startAnimation(trans);
			} else {
				// If the panel is to the middle (on screen) we start a sliding out animation.
				int mul = 1;
				panel.content.clearAnimation();
				panel.contentParams.leftMargin = -ScreenConstant.screenWidth;
				mul = -1;
				panel.content.setLayoutParams(panel.contentParams);
				// With mul -1 the start offset is +screenWidth; for example, at 720 px wide the
				// final margin is -720 and drawing starts at 0, then slides left off screen.
				TranslateAnimation trans = new TranslateAnimation(-ScreenConstant.screenWidth * mul, 0, 0, 0);
				trans.setDuration(400);
				trans.setAnimationListener(new PanelAnimationListener(panel));
				panel.content.startAnimation(trans);
			}
		}
	}
}
