/*
 * Single-method callback for the moment the lock screen appears.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Told when the lock screen is shown and its receivers and services may start.
 */
public interface Attachable {
	void onAttach();
}
