/*
 * Holds the calendar's shared drawing state: localized weekday and month names from resources, one
 * text Paint, today's date, and the month on display. It also holds the CalendarGridView that
 * paints them. showPreviousMonth and showNextMonth shift displayedCalendar by one month and
 * invalidate the grid so it redraws.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

import java.util.Calendar;

public final class CalendarLayout extends LinearLayout
{

    public CalendarLayout(Context context)
    {
        super(context);
        weekDayNames = getResources().getStringArray(R.array.abbweek);
        monthNames = getResources().getStringArray(R.array.month);
        if (textPaint == null)
        {
            textPaint = new Paint();
        }
        textPaint.setTextSize(ScreenScale.scaleHeight(35));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(MeteorLayout.typeface);
        textPaint.setAntiAlias(true);
        rowSpacing = ScreenScale.scaleHeight(30);
        // todayCalendar must be set before the grid is built, because the grid's constructor
        // clones it into displayedCalendar.
        todayCalendar = Calendar.getInstance();
        gridView = new CalendarGridView(this, getContext());
        addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void showPreviousMonth()
    {
        // displayedCalendar is kept at day 1, so moving by a month never clamps a day such as the
        // 31st.
        displayedCalendar.add(Calendar.MONTH, -1);
        gridView.invalidate();
    }

    public final void showNextMonth()
    {
        displayedCalendar.add(Calendar.MONTH, 1);
        gridView.invalidate();
    }

    Paint textPaint;
    final int rowSpacing;
    final String weekDayNames[];
    final String monthNames[];
    Calendar todayCalendar;
    Calendar displayedCalendar;
    private ImageView gridView;
}
