/*
 * No data is passed; the new song is read through MusicControlCenter.getCurrentSong.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music;

/**
 * Told by MusicControlCenter each time a player broadcasts its song or play state.
 */
public interface MusicStateListener {
	void onSongChanged();
}
