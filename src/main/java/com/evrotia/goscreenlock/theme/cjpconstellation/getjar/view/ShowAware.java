package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Marks a view that takes part in the show step without acting on it.
 */
public interface ShowAware {
}
