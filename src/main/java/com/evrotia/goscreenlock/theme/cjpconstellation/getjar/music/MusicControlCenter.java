/*
 * Offers two kinds of control: static calls that act at once through the AudioManager, and an
 * instance whose registered receiver hears both music actions. On each broadcast the receiver
 * stores the track and artist in the static currentSong and tells the listener. The registered
 * flag pairs register with unregister, so a center is unregistered at most once for each time it
 * was registered.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Controls whichever app plays music through media keys, and follows the song it plays through the
 * players' metadata and play-state broadcasts.
 */
public final class MusicControlCenter {
	public static final String ACTION_META_CHANGED = "com.android.music.metachanged";
	public static final String ACTION_PLAYSTATE_CHANGED = "com.android.music.playstatechanged";

	/**
	 * While null, broadcasts still update currentSong but no one is told.
	 */
	private MusicStateListener listener;
	// kept for the process, so that each lock screen's new center shows the song that plays
	private static Song currentSong;
	/**
	 * True only between a register and its unregister, so neither call repeats its work.
	 */
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions are handled alike: every broadcast, even a play-state one, replaces the
			// song, with null parts where the extras are absent.
			currentSong = new Song(intent.getStringExtra("track"), intent.getStringExtra("artist"));
			if (listener != null) {
				listener.onSongChanged();
			}
		}
	};

	private static AudioManager audioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static boolean isPlaying(Context context) {
		// Tells whether any app is playing music, not which one.
		return audioManager(context).isMusicActive();
	}

	public static void play(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY);
	}

	public static void pause(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

	public static void next(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	public static void previous(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	// a full key press, down then up, goes to the app that holds the media session
	private static void sendMediaKey(Context context, int keyCode) {
		AudioManager am = audioManager(context);
		am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * The page may be attached more than once before it is detached; the receiver is registered
	 * once, so unregister always matches.
	 */
	public void register(Context context) {
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_META_CHANGED);
			filter.addAction(ACTION_PLAYSTATE_CHANGED);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void unregister(Context context) {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	public void setListener(MusicStateListener listener) {
		this.listener = listener;
	}

	/**
	 * The last song a player's broadcast named in this process, or null before any.
	 */
	public Song getCurrentSong() {
		return currentSong;
	}
}
