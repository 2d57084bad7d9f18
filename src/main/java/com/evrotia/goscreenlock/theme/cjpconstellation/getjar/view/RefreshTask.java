/*
 * Runs once per scheduled refresh of a MusicPlayerView. It reads whether music is playing, sets
 * the play button icon and the CD spin to match, and updates the song text. It clears
 * refreshScheduled last, so the next button press can post it again.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.music.MusicControlCenter;

final class RefreshTask
    implements Runnable
{

    RefreshTask(MusicPlayerView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.playing = MusicControlCenter.isPlaying(owner.getContext());
        owner.playButton.setImageResource(owner.playing ? R.drawable.music_pause : R.drawable.music_play);
        owner.refreshSongInfo();
        if (owner.playing)
        {
            MusicPlayerView.startRotation(owner.cdView);
        } else
        {
            owner.cdView.clearAnimation();
        }
        owner.refreshScheduled = false;
    }

    final MusicPlayerView owner;
}
