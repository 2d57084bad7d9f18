/*
 * Single-method callback through which an owner halts a running animation.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Stops its animation when the lock screen pauses.
 */
public interface AnimationHolder {
	void stopAnimation();
}
