/*
 * Keeps one meteor's animation looping. When a flight ends, the owner's animateMeteor is called
 * again for the same view and index, but only while ScreenConstant.isLocked is true.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts a meteor's flight again when it ends, while the screen is locked.
 */
final class MeteorAnimListener implements Animation.AnimationListener {
	/**
	 * The layout that restarts the flight.
	 */
	final MeteorLayout owner;
	final View meteor;
	final int index;

	MeteorAnimListener(MeteorLayout owner, View meteor, int index) {
		this.owner = owner;
		this.meteor = meteor;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Once the screen is unlocked, the loop ends here, and the meteor stays at the end of its
		// last flight.
		if (ScreenConstant.isLocked) {
			owner.animateMeteor(meteor, index);
		}
	}
}
