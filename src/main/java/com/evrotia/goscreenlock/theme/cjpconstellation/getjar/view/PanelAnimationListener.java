package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.view.animation.Animation;

// Tracks the panel slide animation so that clicks are ignored while it runs.
final class PanelAnimationListener implements Animation.AnimationListener {
	final SwitcherView owner;

	// Constructor. Stores a reference to the owner.
	PanelAnimationListener(SwitcherView owner) {
		this.owner = owner;
	}

	// No implementation.
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	// When we start animating we disable further attempts until we finish.
	@Override
	public final void onAnimationStart(Animation animation) {
		// Shares the clickable flag with PanelToggleListener; clicks between start and end are
		// dropped.
		owner.clickable = false;
	}

	// When the end of the animation is reached we reset the panel status to
	// enabled.
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Re-enables toggling once the slide finishes.
		owner.clickable = true;
	}
}
