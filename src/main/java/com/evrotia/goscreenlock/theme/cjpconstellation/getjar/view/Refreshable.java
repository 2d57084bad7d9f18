/*
 * Single-method callback for redrawing current time, weather or battery data.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Redraws itself on the time tick and after weather or battery changes.
 */
public interface Refreshable {
	void onRefresh();
}
