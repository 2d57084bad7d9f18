/*
 * An immutable pair of strings that only code in its package can build; here MusicControlCenter's
 * receiver builds it from the track and artist extras.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music;

/**
 * A song as a player's broadcast names it; either part may be null or empty.
 */
public final class Song {
	private final String title;
	private final String artist;

	Song(String title, String artist) {
		this.title = title;
		this.artist = artist;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}
}
