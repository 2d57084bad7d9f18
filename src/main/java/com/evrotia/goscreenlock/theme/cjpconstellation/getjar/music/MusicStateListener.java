package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music;
// SKELETON
public interface MusicStateListener { void onSongChanged(); }
