/*
 * Single-method callback for freeing held resources at teardown.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Frees what it holds when the lock screen is destroyed.
 */
public interface Releasable {
	void release();
}
