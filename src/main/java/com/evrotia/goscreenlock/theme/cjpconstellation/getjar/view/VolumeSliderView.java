/*
 * Music-volume slider in which two speaker icons flank a VolumeThumbView. The thumb draws the
 * track and reads its geometry, paint and position straight from this class's package-visible
 * fields. start() turns the current STREAM_MUSIC volume into a thumb position and redraws, and the
 * thumb's touch handling writes the volume back through the same AudioManager.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

public       final class VolumeSliderView extends FrameLayout implements Releasable, Startable {
    private int totalWidth;
    private ImageView seekBar;

    private int currentVolume;
        int maxVolume;
        AudioManager audioManager;
        /**
         * Pager whose touch interception the thumb suspends during a drag; may be null.
         */
        BodyPagerView controller;
        Paint paint = new Paint();
        RectF trackRect = new RectF();
        int padding = ScreenScale.scaleWidth(5);
        /**
         * thumbX holds the last clamped touch position; thumbCenterX, which is what gets drawn,
         * starts at 0 and is set only by syncWithVolume.
         */
        int thumbX = 0;
        int thumbCenterX = thumbX;
        int barHeight = ScreenScale.scaleWidth(30);
        int trackHeight = ScreenScale.scaleHeight(10);
        int trackLength;
    
        public VolumeSliderView(Context context, BodyPagerView controller) {
            super(context);
            this.controller = controller;
            
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            
            trackLength = ScreenScale.scaleWidth(440);
            totalWidth = trackLength + padding * 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Centres the track vertically in the bar; with unscaled values it spans 5 to 445
            // across and 10 to 20 down.
            trackRect.set(padding, (barHeight - trackHeight) / 2, trackLength + padding, (barHeight + trackHeight) / 2);
            
            ImageView vImageLeft = new ImageView(getContext());
            vImageLeft.setImageResource(R.drawable.music_sound);
            int iconSize = ScreenScale.scaleWidth(46);
            LayoutParams lParamsLeft = new LayoutParams(iconSize, iconSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            addView(vImageLeft, lParamsLeft);
            
            ImageView vImageRight = new ImageView(getContext());
            vImageRight.setImageResource(R.drawable.music_sound_right);
            LayoutParams lParamsRight = new LayoutParams(iconSize, iconSize, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            lParamsRight.leftMargin = ScreenScale.scaleWidth(34);
            addView(vImageRight, lParamsRight);
            
            seekBar = new VolumeThumbView(this, getContext());
            seekBar.setWillNotDraw(false);
            LayoutParams lParams = new LayoutParams(totalWidth, barHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            lParams.leftMargin = ScreenScale.scaleWidth(45);
            addView(seekBar, lParams);
        }
        
        // moves the thumb to the current music stream volume
        final void syncWithVolume() {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int leftPadding = ScreenScale.scaleWidth(15);
            int rightPadding = ScreenScale.scaleWidth(10);
            // Maps volume 0..max linearly onto 15..trackLength-10 with integer math, assuming a
            // non-zero maximum. For example, unscaled with max 15 and volume 5: 15 + 415 * 5 / 15
            // = 153.
            thumbCenterX = leftPadding + ((trackLength - leftPadding - rightPadding) * currentVolume / maxVolume);
        }

      @Override
	public final void start() {
          syncWithVolume();
          // Invalidates the thumb rather than this layout, because the thumb does the drawing.
          seekBar.invalidate();
      }

      @Override
	public final void release() {
          
      }
}
