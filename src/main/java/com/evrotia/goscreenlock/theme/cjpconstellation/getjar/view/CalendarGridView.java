/*
 * Draws one month of the shared calendar onto an ImageView: a month-and-year heading, a weekday
 * header, and day numbers in a seven-column grid, with today circled. While drawing it advances
 * the owner's displayedCalendar day by day, then resets it to the first of the month, so
 * CalendarLayout's month buttons always move from day 1. Text styling comes from the owner's
 * shared textPaint, which onDraw recolours and resizes as it goes.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Calendar;

final class CalendarGridView extends ImageView
{

    public CalendarGridView(CalendarLayout calendarlayout, Context context)
    {
        super(context);
        margin = ScreenScale.scaleHeight(20);
        headerOffset = margin * 5;
        owner = calendarlayout;
        // Cloning today keeps today's time of day in displayedCalendar, which lets the equals test
        // in onDraw match today exactly. The owner's todayCalendar must be set before this
        // constructor runs.
        calendarlayout.displayedCalendar = (Calendar)calendarlayout.todayCalendar.clone();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2.0F);
        circlePaint.setColor(ScreenConstant.accentColor);
        calendarlayout.displayedCalendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Cell sizes are recomputed on every draw from the current view size. Width 700 with
        // margin 20 gives (700 - 40) / 7 = 94 per column, and each row is a tenth of the height.
        cellWidth = (getWidth() - margin * 2) / 7;
        cellHeight = getHeight() / 10;
        int year = owner.displayedCalendar.get(Calendar.YEAR);
        int month = owner.displayedCalendar.get(Calendar.MONTH);
        owner.textPaint.setColor(ScreenConstant.accentColor);
        owner.textPaint.setTextSize(ScreenScale.scaleWidth(50));
        canvas.drawText(owner.monthNames[month] + "  " + year, getWidth() / 2, margin * 3.8F, owner.textPaint);
        owner.textPaint.setTextSize(ScreenScale.scaleWidth(30));
        owner.textPaint.setColor(Color.WHITE);
        for (int j = 0; j < owner.weekDayNames.length; j++)
        {
            // The first and last header names are drawn at half alpha, matching the dimmed weekend
            // columns below.
            if (j == 0 || j == owner.weekDayNames.length - 1)
            {
                owner.textPaint.setAlpha(128);
            }
            canvas.drawText(owner.weekDayNames[j].toUpperCase(), cellWidth * j + cellWidth / 2 + margin, headerOffset * 2.8F, owner.textPaint);
            owner.textPaint.setAlpha(255);
        }

        owner.textPaint.setTextSize(ScreenScale.scaleWidth(30));
        // Day rows start at row 2, leaving the top rows for the heading and the weekday names.
        int row = 2;
        float gridTop = 5.5F * margin;
        // Walk every day of the displayed month, moving to the next row after each Saturday
        do
        {
            if (owner.displayedCalendar.get(Calendar.MONTH) != month)
            {
                break;
            }
            int day = owner.displayedCalendar.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so column 0 is Sunday and
            // column 6 is Saturday.
            int weekday = owner.displayedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            int column = weekday;
            if (weekday == -1)
            {
                column = 6;
            }
            if (column == 0 || column == 6)
            {
                owner.textPaint.setAlpha(128);
            }
            // equals compares the full instant, so only the cell for today's date in today's month
            // and year gets the circle.
            if (owner.displayedCalendar.equals(owner.todayCalendar))
            {
                canvas.drawCircle((cellWidth * column + cellWidth / 2) + margin, (cellHeight * row + cellHeight / 2) + gridTop + ScreenScale.scaleHeight(2), cellHeight / 2.5F, circlePaint);
                canvas.drawText(String.valueOf(day), (cellWidth * column + cellWidth / 2) + margin, (cellHeight * row + cellHeight / 2) + owner.rowSpacing / 2 + gridTop, owner.textPaint);
            } else
            {
                canvas.drawText(String.valueOf(day), (cellWidth * column + cellWidth / 2) + margin, (cellHeight * row + cellHeight / 2) + owner.rowSpacing / 2 + gridTop, owner.textPaint);
            }
            owner.textPaint.setAlpha(255);
            if (column == 6)
            {
                row++;
            }
            // Stepping past the last day rolls over into the next month, which ends the loop at
            // the month check above.
            owner.displayedCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } while (true);
        // Restores day 1 of the month just drawn, so the next draw and the next month change start
        // from the same point.
        owner.displayedCalendar.set(year, month, 1);
    }

    private Paint circlePaint;
    private int cellWidth;
    private int cellHeight;
    private final int margin;
    private final int headerOffset;
    final CalendarLayout owner;
}
