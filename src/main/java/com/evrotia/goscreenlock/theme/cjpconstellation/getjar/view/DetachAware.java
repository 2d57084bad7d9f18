package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

/**
 * Marks a view that takes part in the detach step without acting on it.
 */
public interface DetachAware {
}
