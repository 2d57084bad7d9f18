/*
 * Wraps a CalendarLayout and overlays two image buttons whose taps page the calendar back or
 * forward by one month. The container sets its own layout params, so a parent only needs to add
 * it.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

public final class CalendarContainer extends FrameLayout
    implements View.OnClickListener
{

    /**
     * Holds the calendar grid at 662 x 1000 scaled units, centred horizontally at the top. The
     * month buttons are overlaid on its upper corners.
     */
    public CalendarContainer(Context context)
    {
        super(context);
        itemWidth = ScreenScale.scaleWidth(662);
        itemHeight = ScreenScale.scaleHeight(1000);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(itemWidth, itemHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutparams.topMargin = ScreenScale.scaleHeight(10);
        setLayoutParams(layoutparams);
        calendarView = new CalendarLayout(getContext());
        addView(calendarView, new FrameLayout.LayoutParams(itemWidth, itemHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        int iconWidth = ScreenScale.scaleHeight(48);
        int iconHeight = ScreenScale.scaleHeight(58);
        prevButton = new ImageView(getContext());
        prevButton.setImageResource(R.drawable.cal_pre);
        // Each button's box is twice the icon size, padded by half the icon size on every side.
        // The image keeps its 48 x 58 size while the touch area doubles to 96 x 116 scaled units.
        // Both dimensions are scaled by height.
        FrameLayout.LayoutParams layoutparams1 = new FrameLayout.LayoutParams(iconWidth * 2, iconHeight * 2, Gravity.TOP | Gravity.LEFT);
        layoutparams1.leftMargin = ScreenScale.scaleWidth(15);
        prevButton.setPadding(iconWidth / 2, iconHeight / 2, iconWidth / 2, iconHeight / 2);
        nextButton = new ImageView(getContext());
        nextButton.setImageResource(R.drawable.cal_next);
        FrameLayout.LayoutParams layoutparams2 = new FrameLayout.LayoutParams(iconWidth * 2, iconHeight * 2, Gravity.TOP | Gravity.RIGHT);
        // The next button reuses the previous button's margin so both corners are inset equally.
        layoutparams2.rightMargin = layoutparams1.leftMargin;
        nextButton.setPadding(iconWidth / 2, iconHeight / 2, iconWidth / 2, iconHeight / 2);
        addView(prevButton, layoutparams1);
        addView(nextButton, layoutparams2);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public final void onClick(View view)
    {
        // A tap before the calendar exists does nothing, and taps from any other view are ignored.
        if (view == prevButton)
        {
            if (calendarView != null)
            {
                calendarView.showPreviousMonth();
                return;
            }
        } else
        if (view == nextButton && calendarView != null)
        {
            calendarView.showNextMonth();
            return;
        }
    }

    private int itemWidth;
    private int itemHeight;
    private CalendarLayout calendarView;
    private ImageView prevButton;
    private ImageView nextButton;
}
