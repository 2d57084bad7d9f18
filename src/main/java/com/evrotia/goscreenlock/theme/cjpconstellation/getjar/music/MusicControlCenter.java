package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music;
// SKELETON
import android.content.Context;
public final class MusicControlCenter {
public static boolean isPlaying(Context c) { return false; } public static void play(Context c) {} public static void pause(Context c) {}
public static void next(Context c) {} public static void previous(Context c) {}
public void register(Context c) {} public void unregister(Context c) {} public void setListener(MusicStateListener l) {}
public Song getCurrentSong() { return null; }
public static final class Song { public String getTitle() { return null; } public String getArtist() { return null; } } }
