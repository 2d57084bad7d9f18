/*
 * A compass dial that rotates its needle image from orientation sensor readings. The sensor
 * listener is registered in onResume and removed in onPause, so those calls must come in pairs to
 * avoid leaving the sensor running. Each reading starts a short rotation animation from the
 * previous angle, which is kept in lastDegree.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;

public final class CompassView extends FrameLayout implements
		SensorEventListener, ViewLifecycle {
	private SensorManager sensorManager;
	private float lastDegree;
	private ImageView needle;

	@Override
	public void onResume() {
		// SENSOR_DELAY_GAME gives frequent updates, which keeps the 210 ms animations below close
		// to the live heading.
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);

	}

	@Override
	public void onPause() {
		sensorManager.unregisterListener(this);
	}

	public CompassView(Context context) {
		super(context);
		int size = ScreenScale.scaleHeight(524);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size,
				Gravity.CENTER);
		lp.bottomMargin = ScreenScale.scaleHeight(100);
		this.setLayoutParams(lp);
		this.setBackgroundResource(R.drawable.compass_bg);
		needle = new ImageView(context);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				ScreenScale.scaleHeight(100),
				ScreenScale.scaleHeight(340), Gravity.CENTER);
		needle.setBackgroundResource(R.drawable.compass);
		addView(needle, lp2);
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onDetach() {

	}

	public void onSensorChanged(SensorEvent event) {
		// values[0] of the orientation sensor is the azimuth in degrees. The needle turns the
		// opposite way so it keeps pointing at the same heading. For example, lastDegree -90 and a
		// reading of 100.4 rotate the needle from -90 to -100 around its centre.
		float degree = Math.round(event.values[0]);
		RotateAnimation ra = new RotateAnimation(lastDegree, -degree,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ra.setDuration(210);
		// Fill-after keeps the needle at the end angle, which becomes the next animation's start.
		ra.setFillAfter(true);
		needle.startAnimation(ra);
		lastDegree = -degree;
	}
}
