/*
 * Draws the battery percentage as text under a red ring whose arc covers the same share of a full
 * turn. Lifecycle calls and battery extras only recompute the sweep from the shared
 * ScreenConstant.batteryLevel and request a redraw, and onDraw does the rest. While resumed with
 * battery state 1, each frame adds one more degree past the level and invalidates again, so the
 * arc keeps creeping forward and snapping back.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Ring showing the battery percent held in ScreenConstant.batteryLevel. The arc animates only
 * while resumed and ScreenConstant.batteryState is 1.
 */
public   final class BatteryCircleView extends View implements ViewLifecycle, BatteryMonitorListener {
    private Paint arcPaint;
    private Paint textPaint;
    private RectF arcRect;
    private int sweepAngle = 0;
    /**
     * Extra degrees added by the charging animation; reset to 0 on any frame where the animation
     * is not running.
     */
    private int animOffset = 0;
    private boolean charging = false;
    private float textBaseline = 0;
    /**
     * Start of the current 15-second window; 0 means no frame has been drawn yet.
     */
    long lastAnimTime = 0;
    
    private int size = ScreenScale.scaleHeight(660);
    private float strokePadding = ScreenScale.scaleHeight(130);
    
    public BatteryCircleView(Context context) {
        super(context);
        
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lParams.bottomMargin = ScreenScale.scaleHeight(100);
        setLayoutParams(lParams);
        
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0x90F11E1E);
        arcPaint.setStrokeWidth(ScreenScale.scaleHeight(10));
        
        textPaint = new Paint();
        textPaint.setTypeface(MeteorLayout.typeface);
        textPaint.setTextSize(ScreenScale.scaleHeight(60));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xA0F11E1E);
        
        // Insets the ring by half the padding on every side so the stroke stays inside the square
        // view; with the unscaled 660 and 130 the rect spans 65 to 595.
        arcRect = new RectF(strokePadding / 2, strokePadding / 2, size - strokePadding / 2, size - strokePadding / 2);
    }

    @Override
    public final void onShow() {
        updateSweep();
    }

    @Override
    public final void onResume() {
        charging = true;
        updateSweep();
    }

    @Override
    public final void onPause() {
        charging = false;
    }

    @Override
    public final void onDestroy() {
    }
    
    private void updateSweep() {
        // Multiplying before dividing keeps integer precision: a level of 75 gives 75 * 360 / 100
        // = 270, whereas 75 / 100 * 360 would truncate to 0.
        sweepAngle = ScreenConstant.batteryLevel * 360 / 100;
        invalidate();
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        
        if (lastAnimTime == 0) {
            lastAnimTime = System.currentTimeMillis();
        }
        // the charging animation runs in 15 second cycles
        float offsetRate = (System.currentTimeMillis() - lastAnimTime) / 15000f;
        // Inside a window each frame adds a degree and restarts once the arc would pass 362, so at
        // a sweep of 270 the drawn offset runs 1 to 92 and then returns to 0. A frame after the
        // window ends only opens a new window.
        if (offsetRate < 1f) {
            animOffset ++;
            if (sweepAngle + animOffset > 362) {
                animOffset = 0;
            }
        } else {
            lastAnimTime = System.currentTimeMillis();
        }
        
        canvas.save();
        
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        float textHeight = metrics.bottom - metrics.top;
        textBaseline = (int) (size - (size - textHeight) / 2 - metrics.bottom);
        
        String batText = ScreenConstant.batteryLevel + "%";
        // Centred horizontally, with the baseline on the view's bottom edge.
        canvas.drawText(batText, size / 2, size, textPaint);
        
        if (charging && ScreenConstant.batteryState == 1) {
            // Starting at -90 puts the arc's start at twelve o'clock; invalidating from inside
            // onDraw schedules the next frame that drives the animation.
            canvas.drawArc(arcRect, -90, sweepAngle + animOffset, false, arcPaint);
            invalidate();
        } else {
            canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
            animOffset = 0;
        }
        
        canvas.restore();
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onExtrasChanged(Bundle parameter) {
        
        String type = parameter.getString("type");
        // The level comes from ScreenConstant, not from this bundle, so the shared field must
        // already hold the new value; other types are ignored.
        if (type.equals("batterystate")) {//battery state
            updateSweep();
        } else if(type.equals("batterylevel")) {//battery level
            updateSweep();
        }
    }
}
