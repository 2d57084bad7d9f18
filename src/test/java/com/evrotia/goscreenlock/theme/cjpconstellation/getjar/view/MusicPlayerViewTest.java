/*
 * Robolectric tests for the music page. Each test builds a fresh HostActivity, finds the
 * MusicPlayerView in its tree, and drives it with clicks, music meta-changed broadcasts and
 * touches on the volume slider. Results are read back from Robolectric shadows: the drawable
 * resource the play button was built from, the media key events the AudioManager dispatched, and
 * the music stream volume. Work the page posts with a delay is run by idling the main looper for
 * whole seconds. Checks placed before and after an idle see the state right after a click and
 * after the page's later check.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

import host.HostActivity;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

/** The music page as BodyPagerView builds it inside the host. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerViewTest {
	private HostActivity host;
	private MusicPlayerView page;
	private AudioManager audio;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the page is attached to a resumed activity
		// before any test acts on it.
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		page = find(host.root, MusicPlayerView.class);
		audio = (AudioManager) page.getContext().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first match, or
	 * null when none is found.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Reads which drawable resource the play button shows now, from the resource id Robolectric
	 * recorded when the drawable was created.
	 */
	private int icon() {
		return shadowOf(page.playButton.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Advances the main looper's clock by the given seconds and runs every delayed task due by
	 * then; zero runs only what is already due.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void buttonsSendMediaKeysAndFollowThePlayState() {
		ShadowAudioManager shadow = shadowOf(audio);
		ViewGroup row = (ViewGroup) page.playButton.getParent();
		// A click flips the icon at once. Two seconds later the icon follows whether the shadow
		// reports music as active, so with nothing playing it falls back to play and the disc has
		// no animation.
		page.playButton.performClick();
		assertEquals(R.drawable.music_pause, icon());
		idle(2); // no player started
		assertEquals(R.drawable.music_play, icon());
		assertNull(page.cdView.getAnimation());

		// With music reported active, the click first shows play, then settles on pause and starts
		// the disc animation.
		shadow.setIsMusicActive(true);
		page.playButton.performClick();
		assertEquals(R.drawable.music_play, icon());
		idle(2); // still playing
		assertEquals(R.drawable.music_pause, icon());
		assertNotNull(page.cdView.getAnimation());

		// The expected key codes below identify children 0 and 2 of the button row as previous and
		// next.
		row.getChildAt(0).performClick();
		row.getChildAt(2).performClick();
		StringBuilder keys = new StringBuilder();
		// Each press is expected as a down event (action 0) then an up event (action 1), in press
		// order: play, pause, previous, next.
		for (KeyEvent e : shadow.getDispatchedMediaKeyEvents()) {
			keys.append(e.getAction()).append(':').append(e.getKeyCode()).append(' ');
		}
		int play = KeyEvent.KEYCODE_MEDIA_PLAY, pause = KeyEvent.KEYCODE_MEDIA_PAUSE;
		int prev = KeyEvent.KEYCODE_MEDIA_PREVIOUS, next = KeyEvent.KEYCODE_MEDIA_NEXT;
		assertEquals("0:" + play + " 1:" + play + " 0:" + pause + " 1:" + pause + " 0:" + prev
				+ " 1:" + prev + " 0:" + next + " 1:" + next + " ", keys.toString());
	}

	/**
	 * Sends the stock music player's meta-changed broadcast and idles so the receiver has handled
	 * it before returning.
	 */
	private void broadcast(String track, String artist) {
		host.sendBroadcast(new Intent("com.android.music.metachanged")
				.putExtra("track", track).putExtra("artist", artist));
		idle(0);
	}

	@Test
	public void metadataBroadcastShowsTheSongWhileAttached() {
		// Child 0 holds the artist and child 1 the song title.
		TextView artist = (TextView) page.getChildAt(0), song = (TextView) page.getChildAt(1);
		broadcast("Orion", "Vega");
		assertEquals("Orion", song.getText().toString());
		assertEquals("Vega", artist.getText().toString());
		// Empty strings leave the previous title and artist in place.
		broadcast("", "");
		assertEquals("Orion", song.getText().toString());
		assertEquals("Vega", artist.getText().toString());

		song.setSelected(true);
		// After onPause the title keeps its selected state; after onStop, later broadcasts are no
		// longer shown.
		host.root.onPause(); // drops focus, keeps the view's other state
		assertTrue(song.isSelected());
		host.root.onStop();
		broadcast("Lyra", "Deneb");
		assertEquals("Orion", song.getText().toString());
		assertEquals("Vega", artist.getText().toString());
	}

	@Test
	public void theNextLockScreenShowsTheSongThatIsPlaying() {
		// The song outlives unlocking: a page on a second HostActivity shows it with no new
		// broadcast.
		broadcast("Vega Lights", "Orion Band");
		host.unlock();
		page = find(Robolectric.buildActivity(HostActivity.class).setup().get().root, MusicPlayerView.class);
		assertEquals("Vega Lights", ((TextView) page.getChildAt(1)).getText().toString());
		assertEquals("Orion Band", ((TextView) page.getChildAt(0)).getText().toString());
	}

	@Test
	public void sliderTouchSetsTheMusicVolumeAndTheThumbFollows() {
		VolumeSliderView slider = find(page, VolumeSliderView.class);
		VolumeThumbView thumb = find(slider, VolumeThumbView.class);
		// The test draws the thumb before each check because the checks read thumbCenterX after
		// drawing.
		Canvas canvas = new Canvas(Bitmap.createBitmap(500, 50, Bitmap.Config.ARGB_8888));
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		thumb.onDraw(canvas);
		// At volume zero the thumb must sit within the first tenth of the track.
		assertTrue(slider.thumbCenterX < slider.trackLength / 10);

		// Touching halfway between padding and the track end should set about half the maximum
		// volume, within one step. For a maximum of 15 that is 7.5 plus or minus 1, so 7 or 8
		// passes.
		float middle = (slider.padding + slider.trackLength) / 2f;
		thumb.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 10, 0));
		assertEquals(max / 2f, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1f);
		thumb.onDraw(canvas);
		// After a redraw the thumb centre must be within a tenth of the track length of the
		// track's midpoint.
		assertEquals(slider.trackLength / 2f, slider.thumbCenterX, slider.trackLength / 10f);
	}
}
