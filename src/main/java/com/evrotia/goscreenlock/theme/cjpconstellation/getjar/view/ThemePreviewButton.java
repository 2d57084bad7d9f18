/*
 * Shows a small corner button that reacts to theme-preview events and, once active, sends a
 * themepreview command when tapped. clickState starts at 1 and becomes 2 on the first tap, or when
 * a preview event starts the pulse; from then on every tap sends the command. onExtrasChanged sets
 * previewEnabled from the event's param, and onResume and onPause start or stop the matching
 * animation.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

public final class ThemePreviewButton extends ImageView
    implements View.OnClickListener, ViewLifecycle, BatteryMonitorListener
{

    /**
     * A 64-unit square pinned to the top-right corner, inset 45 scaled units from the top and
     * right. It starts with clickState 1, so the first tap only starts the
     * spin.
     */
    public ThemePreviewButton(Context context)
    {
        super(context);
        previewEnabled = false;
        clickState = 1;
        setOnClickListener(this);
        int size = ScreenScale.scaleWidth(64);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        layoutparams.topMargin = ScreenScale.scaleHeight(45);
        layoutparams.rightMargin = ScreenScale.scaleWidth(45);
        setLayoutParams(layoutparams);
        setBackgroundResource(R.drawable.mum);
    }

    /**
     * Pulses when the last theme event enabled the preview. Otherwise the button is hidden.
     */
    public final void onResume()
    {
        if (previewEnabled)
        {
            startAlphaAnimation();
        } else
        {
            setVisibility(View.GONE);
        }
    }

    public final void onClick(View view)
    {
        // The first click only starts spinning; later clicks request the theme preview
        if (clickState == 1)
        {
            clickState = 2;
            // Shows the button and spins it around its centre once every 2 seconds, repeating
            // forever.
            setVisibility(View.VISIBLE);
            RotateAnimation rotation = new RotateAnimation(0.0F, 359F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setDuration(2000L);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setRepeatMode(Animation.RESTART);
            startAnimation(rotation);
        } else
        {
            ScreenSettings.sendCommand(getContext(), "themepreview", null);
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
     * Sets clickState to 2, so once the button pulses, the next tap sends the command instead of
     * starting a spin. clearAnimation drops any spin first. The alpha runs from 0.1 to 1 in 1
     * second and then reverses, so one full fade cycle takes 2 seconds.
     */
    private void startAlphaAnimation()
    {
        clickState = 2;
        setVisibility(View.VISIBLE);
        clearAnimation();
        AlphaAnimation pulse = new AlphaAnimation(0.1F, 1.0F);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.setDuration(1000L);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }

    public final void onExtrasChanged(Bundle bundle)
    {
        // Events of any other type are ignored. A nonzero param enables and pulses the button;
        // zero hides it and clears the enabled state.
        String type = bundle.getString("type");
        int param = bundle.getInt("param");
        if (type.equals("themepreview"))
        {
            if (param != 0)
            {
                previewEnabled = true;
                startAlphaAnimation();
            } else
            {
                setVisibility(View.GONE);
                clearAnimation();
                previewEnabled = false;
            }
        }
    }

    public final void onPause()
    {
        // previewEnabled is left as it is, so the next onResume restarts the pulse.
        clearAnimation();
    }

    private boolean previewEnabled;
    private int clickState;
}
