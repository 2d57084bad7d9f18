/*
 * Callback set for showing, resuming, pausing, destroying and detaching the lock screen's views.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Lifecycle steps that MeteorLayout dispatches through the view tree.
 */
public interface ViewLifecycle {
	void onShow();

	void onResume();

	void onPause();

	void onDestroy();

	void onDetach();
}
