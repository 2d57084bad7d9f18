/*
 * Single-method callback invoked on every resume.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Started again on each resume.
 */
public interface Startable {
	void start();
}
