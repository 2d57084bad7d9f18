package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music.MusicStateListener;

public final class MusicPlayerView extends FrameLayout
    implements android.view.View.OnClickListener, MusicStateListener
{

    /**
     * Spins the view one full turn about its centre every 3 s and repeats until clearAnimation. A
     * null view is ignored.
     */
    static void startRotation(final View cdView)
    {
        if (cdView != null)
        {
            RotateAnimation rotateanimation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
            rotateanimation.setInterpolator(new LinearInterpolator());
            rotateanimation.setDuration(3000L);
            rotateanimation.setRepeatCount(-1);
            rotateanimation.setRepeatMode(1);
            cdView.startAnimation(rotateanimation);
        }
    }

    /**
     * The play state is read once here to pick the play or pause icon; later taps and RefreshTask
     * update it. musicCenter and both text views must exist before refreshSongInfo runs below.
     */
    public MusicPlayerView(Context context, BodyPagerView bodyLayout)
    {
        super(context);
        playing = false;
        refreshScheduled = false;
        contentWidth = ScreenScale.scaleWidth(550);
        handler = new Handler();
        playing = MusicControlCenter.isPlaying(getContext());
        musicCenter = new MusicControlCenter();
        titleView = new MarqueeTextView(context);
        int i = ScreenScale.scaleWidth(600);
        titleView.setMaxWidth(i);
        titleView.setTextColor(ScreenConstant.accentColor);
        // These placeholders stay until refreshSongInfo finds a non-empty artist or title.
        titleView.setText("Player");
        titleView.setTypeface(MeteorLayout.typeface);
        titleView.setTextSize(0, ScreenScale.scaleWidth(60));
        titleView.setGravity(17);
        addView(titleView, new android.widget.FrameLayout.LayoutParams(i, ScreenScale.scaleWidth(70), 49));
        songView = new MarqueeTextView(context);
        songView.setMaxWidth(i);
        songView.setTextColor(-1);
        songView.setText("Song Name");
        songView.setGravity(17);
        songView.setTypeface(MeteorLayout.typeface);
        songView.setTextSize(0, ScreenScale.scaleWidth(35));
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(i, ScreenScale.scaleWidth(45), 49);
        layoutparams.topMargin = ScreenScale.scaleWidth(70);
        addView(songView, layoutparams);
        refreshSongInfo();
        cdView = new View(context);
        // The CD is centred and lifted by a 140-unit bottom margin. The volume slider sits 185
        // units below the centre.
        i = ScreenScale.scaleHeight(386);
        layoutparams = new android.widget.FrameLayout.LayoutParams(i, i, 17);
        cdView.setBackgroundResource(R.drawable.music_cd);
        layoutparams.bottomMargin = ScreenScale.scaleHeight(140);
        addView(cdView, layoutparams);
        volumeSlider = new VolumeSliderView(context, bodyLayout);
        i = contentWidth;
        layoutparams = new android.widget.FrameLayout.LayoutParams(i, -2, 17);
        layoutparams.topMargin = ScreenScale.scaleHeight(185);
        addView(volumeSlider, layoutparams);
        prevButton = new ImageView(context);
        prevButton.setImageResource(R.drawable.music_pre);
        // Prev and next are 106-unit squares, and play is 152 with 100 units on each side. All
        // three are vertically centred in a row placed at the bottom centre (gravity 81).
        i = ScreenScale.scaleHeight(106);
        int j = ScreenScale.scaleHeight(106);
        android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(i, j);
        layoutparams3.gravity = 16;
        playButton = new ImageView(context);
        ImageView imageview = playButton;
        int k;
        if (playing)
        {
            k = R.drawable.music_pause;
        } else
        {
            k = R.drawable.music_play;
        }
        imageview.setImageResource(k);
        k = ScreenScale.scaleHeight(152);
        int l = ScreenScale.scaleHeight(152);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(k, l);
        layoutparams1.gravity = 16;
        layoutparams1.leftMargin = ScreenScale.scaleWidth(100);
        layoutparams1.rightMargin = layoutparams1.leftMargin;
        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.music_next);
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(i, j);
        layoutparams2.gravity = 16;
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(0);
        linearlayout.setGravity(1);
        linearlayout.addView(prevButton, layoutparams3);
        linearlayout.addView(playButton, layoutparams1);
        linearlayout.addView(nextButton, layoutparams2);
        addView(linearlayout, new android.widget.FrameLayout.LayoutParams(contentWidth, -2, 81));
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public final void onSongChanged()
    {
        refreshSongInfo();
    }

    /**
     * At most one refresh is pending at a time. While refreshScheduled is set, further taps
     * neither queue another refresh nor push the pending one back. RefreshTask clears the flag
     * when it runs. The delay is in milliseconds.
     */
    private void scheduleRefresh(int i)
    {
        if (!refreshScheduled)
        {
            refreshScheduled = true;
            if (refreshTask == null)
            {
                refreshTask = new RefreshTask(this);
            }
            handler.postDelayed(refreshTask, i);
        }
    }

    /**
     * Any exception from the music center is swallowed. A non-empty title replaces the song text,
     * and a non-empty artist replaces the title view; otherwise the earlier text stays.
     */
    final void refreshSongInfo()
    {
        try {
            if (musicCenter != null && musicCenter.getCurrentSong() != null && musicCenter.getCurrentSong().getTitle() != null) {
                String s = musicCenter.getCurrentSong().getTitle();
                if (songView != null && s.length() > 0) {
                    songView.setText(s);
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
            // Track changes are re-read 4 s later, and play/pause changes 2 s later.
            MusicControlCenter.previous(getContext());
            scheduleRefresh(4000);
        } else
        {
            if (view == playButton)
            {
                // Queries the player rather than using the cached flag. The icon is set now and
                // corrected by the refresh that follows.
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
                return;
            }
        }
    }

    public final void onAttached()
    {
    }

    /**
     * Pairs with onDetached, which unregisters.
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
        // Uses the flag from the last refresh or tap and does not query the player.
        if (playing)
        {
            startRotation(cdView);
            return;
        } else
        {
            cdView.clearAnimation();
            return;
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

    /**
     * The pending refresh is removed before the handler is nulled. After this, any call that
     * schedules a refresh would reach the null handler.
     */
    public final void release()
    {
        if (volumeSlider != null)
        {
            volumeSlider.release();
        }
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
    boolean refreshScheduled;
    private final int contentWidth;
    private Handler handler;
    private RefreshTask refreshTask;
}
