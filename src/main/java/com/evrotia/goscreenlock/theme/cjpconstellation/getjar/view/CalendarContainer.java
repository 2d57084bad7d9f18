package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

public final class CalendarContainer extends FrameLayout
    implements android.view.View.OnClickListener
{

    /**
     * Holds the calendar grid at 662 x 1000 scaled units, centred horizontally at the top (gravity
     * 49). The month buttons are overlaid on its upper corners.
     */
    public CalendarContainer(Context context)
    {
        super(context);
        itemWidth = ScreenScale.scaleWidth(662);
        itemHeight = ScreenScale.scaleHeight(1000);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(itemWidth, itemHeight, 49);
        layoutparams.topMargin = ScreenScale.scaleHeight(10);
        setLayoutParams(layoutparams);
        calendarView = new CalendarLayout(getContext());
        addView(calendarView, new android.widget.FrameLayout.LayoutParams(itemWidth, itemHeight, 49));
        int i = ScreenScale.scaleHeight(48);
        int j = ScreenScale.scaleHeight(58);
        prevButton = new ImageView(getContext());
        prevButton.setImageResource(R.drawable.cal_pre);
        // Each button box is twice the icon size, with half-size padding on every side. This
        // leaves the icon at its own size inside a larger tap area. For example, 48 gives a
        // 96-wide box with 24 padding on each side.
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(i * 2, j * 2, 0x33);
        layoutparams1.leftMargin = ScreenScale.scaleWidth(15);
        prevButton.setPadding(i / 2, j / 2, i / 2, j / 2);
        nextButton = new ImageView(getContext());
        nextButton.setImageResource(R.drawable.cal_next);
        android.widget.FrameLayout.LayoutParams layoutparams2 = new android.widget.FrameLayout.LayoutParams(i * 2, j * 2, 0x35);
        // The next button mirrors the previous button's inset.
        layoutparams2.rightMargin = layoutparams1.leftMargin;
        nextButton.setPadding(i / 2, j / 2, i / 2, j / 2);
        addView(prevButton, layoutparams1);
        addView(nextButton, layoutparams2);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Only the two month buttons act, and only while the calendar view exists.
     */
    public final void onClick(View view)
    {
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
