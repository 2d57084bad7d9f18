/*
 * Hosts a CalendarContainer inside a fixed-size inner frame that is centered horizontally near the
 * top of the screen, with its size converted from design pixels through ScreenScale. Of the
 * lifecycle callbacks, only onDestroy does any work: it drops the calendar reference, detaches
 * every child and clears the stored context.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class ContentFrame extends FrameLayout implements ViewLifecycle {

    private Context context;

    private FrameLayout root;

    private CalendarContainer calendar;

    public ContentFrame(Context ctx) {
        super(ctx);
        context = ctx;

        root = new FrameLayout(context);

        // The 662x953 design size is scaled to the current screen, so ScreenConstant's screen size
        // must already be set; with a width or height of zero, ScreenScale returns zero.
        int w = ScreenScale.scaleWidth(662), h = ScreenScale.scaleHeight(953);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.CENTER_HORIZONTAL
                | Gravity.TOP);
        lp.topMargin = ScreenScale.scaleHeight(160);

        addView(root, lp);

        calendar = new CalendarContainer(context);

        root.addView(calendar);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (calendar != null) {
            calendar = null;
        }

        removeAllViews();

        root = null;
        context = null;
    }

    @Override
    public void onDetach() {
        // Do nothing.
    }
}
