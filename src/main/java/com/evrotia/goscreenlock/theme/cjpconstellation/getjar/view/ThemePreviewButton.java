package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

public final class ThemePreviewButton extends ImageView
    implements android.view.View.OnClickListener, ViewLifecycle, BatteryMonitorListener
{

    /**
     * A 64-unit square pinned to the top-right corner (gravity 0x35 is TOP|RIGHT), inset 45 scaled
     * units from the top and right. It starts with clickState 1, so the first tap only starts the
     * spin.
     */
    public ThemePreviewButton(Context context)
    {
        super(context);
        previewEnabled = false;
        clickState = 1;
        setOnClickListener(this);
        byte byte0 = 64;
        int i = ScreenScale.scaleWidth(byte0);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(i, i, 0x35);
        layoutparams.topMargin = ScreenScale.scaleHeight(45);
        layoutparams.rightMargin = ScreenScale.scaleWidth(45);
        setLayoutParams(layoutparams);
        setBackgroundResource(R.drawable.mum);
    }

    /**
     * Pulses when the last theme event enabled the preview. Otherwise the button is hidden
     * (visibility 8 is GONE).
     */
    public final void onResume()
    {
        if (previewEnabled)
        {
            startAlphaAnimation();
            return;
        } else
        {
            setVisibility(8);
            return;
        }
    }

    public final void onClick(View view)
    {
        // The first click only starts spinning; later clicks request the theme preview
        if (clickState == 1)
        {
            clickState = 2;
            setVisibility(0);
            // One full turn about its own centre every 2 s, restarting forever until
            // clearAnimation.
            RotateAnimation rotateanimation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
            rotateanimation.setInterpolator(new LinearInterpolator());
            rotateanimation.setDuration(2000L);
            rotateanimation.setRepeatCount(-1);
            rotateanimation.setRepeatMode(1);
            startAnimation(rotateanimation);
            return;
        } else
        {
            ScreenSettings.sendCommand(getContext(), "themepreview", null);
            return;
        }
    }

    public final void onShow()
    {
    }

    public final void onDestroy()
    {
    }

    public final void onDetach()
    {
    }

    /**
     * Sets clickState to 2 so that a tap while pulsing sends the preview command at once.
     * clearAnimation drops any running spin before the fade from 0.1 to 1 starts; the fade takes 1
     * s and reverses forever.
     */
    private void startAlphaAnimation()
    {
        clickState = 2;
        setVisibility(0);
        clearAnimation();
        AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
        alphaanimation.setInterpolator(new LinearInterpolator());
        alphaanimation.setDuration(1000L);
        alphaanimation.setRepeatCount(-1);
        alphaanimation.setRepeatMode(2);
        startAnimation(alphaanimation);
    }

    /**
     * Expects a "type" string in the bundle, and only "themepreview" events act. A nonzero "param"
     * enables and pulses the preview; zero hides the button and stops its animation.
     */
    public final void onExtrasChanged(Bundle bundle)
    {
        String s = bundle.getString("type");
        int i = bundle.getInt("param");
        if (s.equals("themepreview"))
        {
            if (i != 0)
            {
                previewEnabled = true;
                startAlphaAnimation();
                return;
            } else
            {
                setVisibility(8);
                clearAnimation();
                previewEnabled = false;
                return;
            }
        } else
        {
            return;
        }
    }

    public final void onPause()
    {
        clearAnimation();
    }

    private boolean previewEnabled;
    private int clickState;
}
