/*
 * Shows a music control panel: artist and song text, a spinning CD image, a volume slider, and
 * previous, play/pause and next buttons that call MusicControlCenter. After each button press it
 * schedules one delayed RefreshTask, and refreshScheduled keeps at most one such task pending.
 * That task re-reads the player state, fixes the play icon and the CD spin, and refreshes the song
 * text. registerListeners makes this view the MusicStateListener so song changes refresh the text,
 * and onDetached unregisters it. release stops pending refreshes and drops the children.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music.MusicStateListener;

public final class MusicPlayerView extends FrameLayout
    implements View.OnClickListener, MusicStateListener
{

    /**
     * Spins the view around its own centre once every 3 seconds, forever, at even speed; a null
     * view is ignored.
     */
    static void startRotation(final View cdView)
    {
        if (cdView != null)
        {
            RotateAnimation rotation = new RotateAnimation(0.0F, 359F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setDuration(3000L);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setRepeatMode(Animation.RESTART);
            cdView.startAnimation(rotation);
        }
    }

    public MusicPlayerView(Context context, BodyPagerView bodyLayout)
    {
        super(context);
        contentWidth = ScreenScale.scaleWidth(550);
        handler = new Handler();
        // The initial play state picks the play or pause icon below and decides whether
        // resumeAnimations spins the CD.
        playing = MusicControlCenter.isPlaying(getContext());
        musicCenter = new MusicControlCenter();
        titleView = new MarqueeTextView(context);
        int textWidth = ScreenScale.scaleWidth(600);
        titleView.setMaxWidth(textWidth);
        titleView.setTextColor(ScreenConstant.accentColor);
        titleView.setText("Player");
        titleView.setTypeface(MeteorLayout.typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleWidth(60));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new FrameLayout.LayoutParams(textWidth, ScreenScale.scaleWidth(70),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        songView = new MarqueeTextView(context);
        songView.setMaxWidth(textWidth);
        songView.setTextColor(Color.WHITE);
        songView.setText("Song Name");
        songView.setGravity(Gravity.CENTER);
        songView.setTypeface(MeteorLayout.typeface);
        songView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleWidth(35));
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(textWidth,
                ScreenScale.scaleWidth(45), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.topMargin = ScreenScale.scaleWidth(70);
        addView(songView, layoutparams);
        // This runs before the CD and the buttons exist, so it touches only the two text views,
        // and it null-checks both.
        refreshSongInfo();
        cdView = new View(context);
        // The CD is centred and lifted by a 140-unit bottom margin. The volume slider sits 185
        // units below the centre.
        int cdSize = ScreenScale.scaleHeight(386);
        layoutparams = new FrameLayout.LayoutParams(cdSize, cdSize, Gravity.CENTER);
        cdView.setBackgroundResource(R.drawable.music_cd);
        layoutparams.bottomMargin = ScreenScale.scaleHeight(140);
        addView(cdView, layoutparams);
        volumeSlider = new VolumeSliderView(context, bodyLayout);
        layoutparams = new FrameLayout.LayoutParams(contentWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutparams.topMargin = ScreenScale.scaleHeight(185);
        addView(volumeSlider, layoutparams);
        prevButton = new ImageView(context);
        prevButton.setImageResource(R.drawable.music_pre);
        // Prev and next are 106-unit squares, and play is 152 with 100 units on each side. All
        // three are vertically centred in a row placed at the bottom centre.
        int buttonSize = ScreenScale.scaleHeight(106);
        LinearLayout.LayoutParams prevParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        prevParams.gravity = Gravity.CENTER_VERTICAL;
        playButton = new ImageView(context);
        playButton.setImageResource(playing ? R.drawable.music_pause : R.drawable.music_play);
        int playSize = ScreenScale.scaleHeight(152);
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(playSize, playSize);
        playParams.gravity = Gravity.CENTER_VERTICAL;
        playParams.leftMargin = ScreenScale.scaleWidth(100);
        playParams.rightMargin = playParams.leftMargin;
        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.music_next);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        nextParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonRow.addView(prevButton, prevParams);
        buttonRow.addView(playButton, playParams);
        buttonRow.addView(nextButton, nextParams);
        addView(buttonRow, new FrameLayout.LayoutParams(contentWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public final void onSongChanged()
    {
        refreshSongInfo();
    }

    /**
     * Posts the shared RefreshTask after delay milliseconds unless one is already pending.
     * RefreshTask.run clears the flag, so repeated taps within the delay do not stack refreshes,
     * and the first tap's delay stands.
     */
    private void scheduleRefresh(int delay)
    {
        if (!refreshScheduled)
        {
            refreshScheduled = true;
            if (refreshTask == null)
            {
                refreshTask = new RefreshTask(this);
            }
            handler.postDelayed(refreshTask, delay);
        }
    }

    /**
     * Takes the title and artist from the current song and leaves the existing text for either one
     * that is null or empty; the artist replaces the Player heading. Any exception from the music
     * center is printed, and the old text stays.
     */
    final void refreshSongInfo()
    {
        try {
            if (musicCenter != null && musicCenter.getCurrentSong() != null && musicCenter.getCurrentSong().getTitle() != null) {
                String title = musicCenter.getCurrentSong().getTitle();
                if (songView != null && title.length() > 0) {
                    songView.setText(title);
                }
                if (musicCenter.getCurrentSong().getArtist() != null && musicCenter.getCurrentSong().getArtist().length() > 0 && titleView != null) {
                    titleView.setText(musicCenter.getCurrentSong().getArtist());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onClick(View view)
    {
        if (view == prevButton)
        {
            MusicControlCenter.previous(getContext());
            // Skipping waits 4 seconds, longer than the 2 used for play/pause, before reading the
            // new state.
            scheduleRefresh(4000);
        } else
        {
            if (view == playButton)
            {
                // The state is re-read first, so a change made elsewhere since the last refresh
                // decides the toggle. The icon is set at once, and the scheduled refresh sets it
                // again from the state read then.
                playing = MusicControlCenter.isPlaying(getContext());
                if (playing)
                {
                    MusicControlCenter.pause(getContext());
                    playButton.setImageResource(R.drawable.music_play);
                } else
                {
                    MusicControlCenter.play(getContext());
                    playButton.setImageResource(R.drawable.music_pause);
                }
                scheduleRefresh(2000);
                return;
            }
            if (view == nextButton)
            {
                MusicControlCenter.next(getContext());
                scheduleRefresh(4000);
            }
        }
    }

    public final void onAttached()
    {
    }

    /**
     * Pairs with onDetached, which undoes this registration.
     */
    public final void registerListeners()
    {
        musicCenter.register(getContext());
        musicCenter.setListener(this);
    }

    public final void resumeAnimations()
    {
        if (songView != null)
        {
            songView.onResume();
        }
        if (volumeSlider != null)
        {
            volumeSlider.start();
        }
        // The CD spins only while the last known state is playing; otherwise any earlier spin is
        // stopped.
        if (playing)
        {
            startRotation(cdView);
        } else
        {
            cdView.clearAnimation();
        }
    }

    public final void pauseAnimations()
    {
        if (songView != null)
        {
            songView.onPause();
        }
        cdView.clearAnimation();
    }

    public final void onDetached()
    {
        if (musicCenter != null)
        {
            musicCenter.unregister(getContext());
        }
    }

    public final void release()
    {
        if (volumeSlider != null)
        {
            volumeSlider.release();
        }
        // Pending refreshes are removed before the handler and the task are nulled, so a queued
        // task cannot run against the released view.
        handler.removeCallbacks(refreshTask);
        handler = null;
        refreshTask = null;
        musicCenter = null;
        removeAllViews();
    }

    boolean playing;
    private MusicControlCenter musicCenter;
    private MarqueeTextView songView;
    private MarqueeTextView titleView;
    View cdView;
    private VolumeSliderView volumeSlider;
    private ImageView prevButton;
    ImageView playButton;
    private ImageView nextButton;
    /**
     * True from posting a RefreshTask until it runs; set in scheduleRefresh and cleared in
     * RefreshTask.run.
     */
    boolean refreshScheduled;
    private final int contentWidth;
    private Handler handler;
    private RefreshTask refreshTask;
}
