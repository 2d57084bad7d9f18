/*
 * One eagerly built instance serves every caller. release only sets MeteorLayout's static typeface
 * to null, which drops the reference it kept across lock screens.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.core;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view.MeteorLayout;

/**
 * Holds the theme's shared resources across lock screens and frees them when the host destroys
 * the lock screen; the next lock screen loads them again.
 */
public final class ResourceManager {
	private static final ResourceManager INSTANCE = new ResourceManager();

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	public void release() {
		MeteorLayout.typeface = null;
	}
}
