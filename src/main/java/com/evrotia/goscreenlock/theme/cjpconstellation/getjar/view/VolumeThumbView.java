/*
 * Draws the volume track and knob from the parent slider's shared state and turns drags into
 * STREAM_MUSIC volume changes. Touches set the volume directly, and the knob follows only through
 * onDraw's per-frame sync while locked.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

final   class VolumeThumbView extends ImageView {
    final VolumeSliderView slider;

    private RectF thumbRect;
    
    VolumeThumbView(VolumeSliderView parent, Context context) {
        super(context);
        slider = parent;
        // Copy of the track bounds; only its right edge changes later, so the fill always starts
        // at the track's left end.
        thumbRect = new RectF(slider.trackRect);
    }

   @Override
protected final void onDraw(Canvas canvas) {
       super.onDraw(canvas);
       
       // The paint is shared with the slider, so its style is set before each shape.
       slider.paint.setColor(ScreenConstant.accentColor);
       slider.paint.setStyle(Paint.Style.STROKE);
       slider.paint.setStrokeWidth(1);
       canvas.drawRoundRect(slider.trackRect, slider.trackHeight / 2, slider.trackHeight / 2, slider.paint);
       
       slider.paint.setStyle(Paint.Style.FILL);
       thumbRect.right = slider.thumbCenterX + slider.barHeight / 2;
       canvas.drawRoundRect(thumbRect, slider.trackHeight / 2, slider.trackHeight / 2, slider.paint);
       canvas.drawCircle(slider.thumbCenterX, getHeight() / 2, slider.barHeight / 2, slider.paint);
       // Re-syncing and invalidating inside onDraw redraws every frame while locked; once
       // unlocked, the knob stays where it was.
       if (ScreenConstant.isLocked) {
           slider.syncWithVolume();
           invalidate();
       }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // keep the pager from stealing the drag while the slider is touched
        switch(event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (slider.controller != null) {
                // Up and cancel hand interception back to the pager; every other action blocks it.
                slider.controller.getBodyPager().requestDisallowInterceptTouchEvent(false);
            }
            break;
        default:
            if (slider.controller != null) {
                slider.controller.getBodyPager().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }
        
        slider.thumbX = (int) event.getX();
        slider.thumbX = (slider.thumbX < slider.padding) ? slider.padding : slider.thumbX;
        slider.thumbX = (slider.thumbX > slider.trackLength) ? slider.trackLength : slider.thumbX;
        // Clamped x maps onto 0..1 and rounds to the nearest step. For example, unscaled with x
        // 222: 217 / 435 ≈ 0.499, and 15 * 0.499 + 0.5 = 7.98 gives volume 7.
        float rate = (slider.thumbX - slider.padding) * 1f / (slider.trackLength - slider.padding);
        AppLogger.log(null, "rate = " + rate);
        slider.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(slider.maxVolume * rate + 0.5f), 0);
        return true;
    }
}
