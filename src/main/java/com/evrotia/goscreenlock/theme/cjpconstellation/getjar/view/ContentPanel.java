/*
 * Wraps a MusicPlayerView in a centered, fixed-size inner frame and passes lifecycle calls on to
 * it by hand. Attach registers the player's listeners, detach notifies it, resume and pause drive
 * its animations, and destroy releases it before detaching all children and clearing references.
 * The BodyPagerView passed in goes straight to the player view.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class ContentPanel extends FrameLayout implements ViewLifecycle, Attachable {

    private Context context;

    private BodyPagerView callback;

    private FrameLayout container;

    private MusicPlayerView content;

    /**
     * 此容器用于加载MusicView，采用了显式代理机制进行Lifecycle传递
     */
    public ContentPanel(Context ctx, BodyPagerView cb) {
        super(ctx);
        context = ctx;

        container = new FrameLayout(context);
        int w = ScreenScale.scaleWidth(662), h = ScreenScale.scaleHeight(953);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.CENTER_HORIZONTAL
                | Gravity.TOP);
        // The frame sits 150 design pixels from the top over the same 662x953 area, which is ten
        // pixels higher than ContentFrame's calendar frame.
        lp.topMargin = ScreenScale.scaleHeight(150);

        addView(container, lp);

        callback = cb;

        content = new MusicPlayerView(context, callback);

        container.addView(content);
    }

    @Override
    public void onAttach() {
        if (content != null) {
            content.registerListeners();
        }
    }

    @Override
    public void onDetach() {
        if (content != null) {
            content.onDetached();
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onResume() {
        if (content != null) {
            content.resumeAnimations();
        }
    }

    @Override
    public void onPause() {
        if (content != null) {
            content.pauseAnimations();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released while it is still attached, before removeAllViews detaches it.
        if (content != null) {
            content.release();
        }

        removeAllViews();

        container = null;
        callback = null;
        context = null;
    }
}
