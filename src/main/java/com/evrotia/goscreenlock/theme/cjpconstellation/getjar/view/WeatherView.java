/*
 * Shows the current temperature with a weather icon and a description in a fixed box near the top
 * left of its parent. On construction it lays out its three children and broadcasts a forced
 * weather refresh request. Results arrive through onWeatherChanged, which writes the rounded
 * temperature with its unit and picks the icon and text from the numeric type. The lifecycle
 * callbacks are empty.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

public final class WeatherView extends FrameLayout implements ViewLifecycle, WeatherChangeListener {

    private String weatherText = "";

    /**
     * The box size is computed during field initialization, before the constructor body runs, so
     * ScreenConstant's screen size must be set before any WeatherView is created.
     */
    private int width = ScreenScale.scaleWidth(350);
    private int height = ScreenScale.scaleHeight(150);

    private View iconView;

    private TextView tempText;

    private TextView descText;

    public WeatherView(Context ctx) {
        super(ctx);

        // The view sets its own layout params, so a parent that adds it without params, as
        // HomeView does, places it using these.
        LayoutParams lp = new LayoutParams(width, height);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.topMargin = ScreenScale.scaleHeight(130);
        lp.leftMargin = ScreenScale.scaleHeight(55);

        setLayoutParams(lp);

        tempText = new TextView(ctx);
        tempText.setTextColor(0xbbffffff);
        // Text sizes are raw pixels from the design scale, so the user's font scale setting has no
        // effect on them.
        tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleHeight(50));

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.topMargin = ScreenScale.scaleHeight(40);

        addView(tempText, lp);

        iconView = new View(ctx);
        int iconSize = ScreenScale.scaleHeight(44);
        // The 44-unit icon is scaled by height on both sides so that it stays square.
        lp = new LayoutParams(iconSize, iconSize);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = ScreenScale.scaleHeight(130);
        // sits below the temperature text's top margin
        lp.topMargin = ScreenScale.scaleHeight(40) + ScreenScale.scaleHeight(15);

        addView(iconView, lp);

        descText = new TextView(ctx);
        descText.setTextColor(0xbbffffff);
        descText.setGravity(Gravity.LEFT);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.scaleHeight(30));

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = ScreenScale.scaleHeight(170);

        addView(descText, lp);

        // 请求刷新
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherreflush");
        // The force flag is set to true in the request bundle. Because the broadcast is sent from
        // the constructor, every new WeatherView triggers one request.
        Bundle bd = new Bundle();
        bd.putBoolean("weather_isforce_reflush", true);
        intent.putExtras(bd);
        getContext().sendBroadcast(intent);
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
    }

    @Override
    public void onDetach() {
        // Do nothing.
    }

    @Override
    public void onWeatherChanged(Bundle b) {
        AppLogger.log(null, "WeatherView: updataWeather");
        String unit = b.getString("unit");
        // Math.round turns 21.5 into 22, which is shown followed by the unit string from the
        // bundle.
        String tempStr = Math.round(b.getFloat("curr")) + unit;

        tempText.setText(tempStr);

        int weatherType = b.getInt("type");

        // Types 2 to 8 each set both the icon and the text, and any other value leaves the
        // previous icon and description in place.
        switch (weatherType) {
        case 2: // sunny

            iconView.setBackgroundResource(R.drawable.big_sunny);
            descText.setText(R.string.weather_sunny);
            break;
        case 3: // cloundy

            iconView.setBackgroundResource(R.drawable.big_cloudy);
            descText.setText(R.string.weather_cloudy);
            break;
        case 4: // overcast

            iconView.setBackgroundResource(R.drawable.big_overcast);
            descText.setText(R.string.weather_overcast);
            break;
        case 5: // snowy

            iconView.setBackgroundResource(R.drawable.big_snowy);
            descText.setText(R.string.weather_snowy);
            break;
        case 6: // fog

            iconView.setBackgroundResource(R.drawable.big_foggy);
            descText.setText(R.string.weather_fog);
            break;
        case 7: // rainny

            iconView.setBackgroundResource(R.drawable.big_rainny);
            descText.setText(R.string.weather_rainy);
            break;
        case 8: // thunderstorm

            iconView.setBackgroundResource(R.drawable.big_thurderstom);
            descText.setText(R.string.weather_thunderstorm);
            break;
        default:
            break;
        }
    }

}
