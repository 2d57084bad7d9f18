/*
 * Hosts the lock screen in a FrameLayout and turns the host's lifecycle calls and bundles into
 * ScreenConstant fields and calls on one MeteorLayout child. The constructor registers a weather
 * receiver, and onStart copies the settings, builds the child and supplies initial weather. The
 * later lifecycle methods forward to the child and start or stop WeatherService. onStart must run
 * with a non-null bundle before onResume or onStop, which use the child without a null check.
 * onStop unregisters the receiver, so a second call would throw.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.core.AppInitializer;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.core.ResourceManager;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.TemperatureUnitPrefs;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherLoader;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherService;

import java.util.Locale;

public class RootView extends FrameLayout {
	private MeteorLayout unlockView;
	private BroadcastReceiver weatherReceiver;
	private boolean weatherServiceOpened;
	/**
	 * Background id from the host's "lockbg" extra; 0 means the host supplies none and the theme
	 * background is used.
	 */
	int lockBg = 0;

	public RootView(Context context) {
		super(context);
		registerWeatherReceiver(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerWeatherReceiver(context);
	}
	
	private void registerWeatherReceiver(Context context) {
		// Both constructors come through here, so every instance registers a receiver that onStop
		// must later unregister.
		AppInitializer.init(context);
		weatherReceiver = new WeatherReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherdfilter");
		getContext().registerReceiver(weatherReceiver, iFilter);
		
	}
	
	/**
	 * res is ignored. onStart calls this after it reads lockBg, so the theme's bg shows only
	 * while the host has no background of its own (lockbg 0).
	 */
	public void setBG(int res) {
		if(lockBg == 0) {
			setBackgroundResource(R.drawable.bg);
		} 
	}

	public void onMonitor(Bundle parameters) {
		// Shared fields are updated before the bundle is dispatched, so a child that reads
		// ScreenConstant during dispatch sees the new value. Unknown types are still forwarded.
		String type = parameters.getString("type");
		if (type.equals("call")) {// call
			ScreenConstant.missedCalls = parameters.getInt("param");
		} else if (type.equals("sms")) { // sms
			ScreenConstant.unreadSms = parameters.getInt("param");
		} else if (type.equals("weather")) {// weather
			updateWeather(parameters);
		}else if (type.equals("batterystate")) {//battery state
			ScreenConstant.batteryState = parameters.getInt("param");
		} else if(type.equals("batterylevel")) {//battery level
			ScreenConstant.batteryLevel = parameters.getInt("param");
		}
		if (unlockView != null) {
				unlockView.dispatchState(parameters);
		}
	}
	
	/*
	 * 动画锁屏视图入口
	 */
	public void onStart(Bundle parameters) {
		AppLogger.log(null, "RootView : onStart");
		// A null bundle does nothing and leaves the child unbuilt.
		if (parameters != null) {
			// "call", "sms", "batterystate" and "batterylevel" map to the same fields as in onMonitor.
			ScreenConstant.showDate = parameters
					.getBoolean("isdisplaydate");
			ScreenConstant.dateFormat = parameters.getString("dateformat");// 日期格式
			ScreenConstant.lockSound = parameters.getBoolean("islocksound");// 锁屏音效
			ScreenConstant.unlockSound = parameters.getBoolean("isunlocksound");// 解锁音效
			ScreenConstant.vibrate = parameters.getBoolean("isquake");// 是否震动
			ScreenConstant.timeFormatMode = parameters.getInt("istime24");// 时间格式
			ScreenConstant.missedCalls = parameters.getInt("call");
			ScreenConstant.unreadSms = parameters.getInt("sms");
			// Read before setBG, which decides on this value.
			lockBg = parameters.getInt("lockbg");// 背景
			// 获取壁纸图片资源
			setBG(R.drawable.bg);
			ScreenConstant.fullScreen = parameters.getBoolean("isfullscreen");
			ScreenConstant.translucentStatusBar = parameters.getBoolean("translucentSysBar");
			ScreenConstant.batteryState = parameters.getInt("batterystate");
			ScreenConstant.batteryLevel = parameters.getInt("batterylevel");
			AppLogger.log("ddd", "Constant.sIsfullscreen ="
					+ ScreenConstant.fullScreen
					+ "sIstranslucentSysBar = "
					+ ScreenConstant.translucentStatusBar);
			// Refreshed here because the child's layout size and status-bar margin below depend on
			// these metrics.
			ScreenConstant.updateScreenMetrics(getContext());

			unlockView = new MeteorLayout(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ScreenConstant.screenWidth, ScreenConstant.screenHeight,
					Gravity.LEFT | Gravity.TOP);
			if (ScreenConstant.translucentStatusBar) {
				lp.topMargin = ScreenConstant.cachedStatusBarHeight;
			}
			addView(unlockView, lp);
			unlockView.onShow();
			weatherServiceOpened = parameters.getBoolean("isweatherserviceopened");
			if(!weatherServiceOpened) {
				
				WeatherDataBean weatherBean = new WeatherLoader(getContext()).load();
				if (weatherBean != null) {
					String city = weatherBean.getmCityName();
					int weatherType = weatherBean.getmWeatherType();
					float curT = weatherBean.getmWeatherCurrT();
					float highT = weatherBean.getmWeatherHighT();
					float lowT = weatherBean.getmWeatherLowT();
					String tempUnit = "°F";
					
					// 2: Celsius, 0: Celsius unless the system language is English
					int tempUnitPrefs = TemperatureUnitPrefs.getTemperatureUnit(getContext());
					// && binds tighter than ||, so a preference of 2 always converts and 0
					// converts only outside English. For example, 0 with French gives °C, while 0
					// with English, or any other preference, stays °F.
					if (tempUnitPrefs == 2 || tempUnitPrefs == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
						curT = TemperatureConverter.toCelsius(curT);
						highT = TemperatureConverter.toCelsius(highT);
						lowT = TemperatureConverter.toCelsius(lowT);
						tempUnit = "°C";
					}
					AppLogger.log(null, "onStart: curr =" + curT
										+ "high = " + highT + " low = " + lowT + "unit : " + tempUnit);
					Bundle bundle = new Bundle();
					bundle.putBoolean("issucced", true);
					bundle.putString("msg", "");
					bundle.putString("cityname", city);
					bundle.putInt("type",
							weatherType);
					bundle.putFloat("curr", curT);
					bundle.putFloat("high", highT);
					bundle.putFloat("low", lowT);
					bundle.putString("unit", tempUnit);
					byte[] layoutByte = weatherBean.getWeatherPreByteArray();
					if (layoutByte != null) {
						bundle.putByteArray("preivew", layoutByte);
					}
					
					// In manual update mode the cached reading is pushed only when it belongs to
					// the selected city. In automatic mode it is pushed only when the location is
					// not detected automatically, so automatic update plus automatic location
					// pushes no cached weather.
					boolean autoUpdate = TemperatureUnitPrefs.getUpdateMode(getContext()) == 1;
					boolean isLocationAuto = TemperatureUnitPrefs.getLocationMode(getContext()) > 0;
					if (!autoUpdate) {
						String currCityId = TemperatureUnitPrefs.getCurrentCity(getContext()).getCityId();
						if (currCityId.equalsIgnoreCase(weatherBean.getmCityId())) {
							pushWeatherToUnlockView(bundle);
						}
						
					} else {
						if (!isLocationAuto) {
							pushWeatherToUnlockView(bundle);
						}
					}
				}
			} else {
				updateWeather(parameters);
			}
			AppLogger.log(null, "RootView : onStart: useCache = " + parameters.getBoolean("useCache"));
			// With useCache set, calling onShow is left to the caller.
			if (!parameters.getBoolean("useCache")) {
				onShow();
			}
		}
	}

	/*
	 * 显示动画锁屏视图
	 */
	public void onShow() {
		AppLogger.log(null, "RootView : onShow mIsWeatherServiceOpened = "
				+ weatherServiceOpened);
		// Starts the theme's own weather service only when the host reports its weather service as
		// not opened.
		if (!weatherServiceOpened) {
			Intent intent = new Intent();
			intent.setClass(getContext(), WeatherService.class);
			getContext().startService(intent);
		}
		if (unlockView != null) {
			unlockView.onAttach();
		}
	}

	public void onResume() {
		AppLogger.log(null, "RootView : onResume");
		ScreenConstant.isLocked = true;
		unlockView.onResume();
	}

	public void onPause() {
		AppLogger.log(null, "RootView : onPause");

		ScreenConstant.isLocked = false;
		// Every pause asks for a non-forced weather refresh.
		reflushWeatherInfo(false);

		if (unlockView != null) {
			unlockView.onPause();
		}

	}

	public void onStop() {
		// Requires onStart to have built the child.
		unlockView.onDetach();
		AppLogger.log(null, "RootView : onStop");
		ScreenConstant.isLocked = false;
		getContext().unregisterReceiver(weatherReceiver);
		Intent intent = new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);
	}

	public void onDestroy() {
		AppLogger.log(null, "RootView : onDestroy");
		ScreenConstant.isLocked = false;
		if (unlockView != null) {
			unlockView.onDestroy();
			unlockView = null;
		}
		removeAllViews();
		// Shared resources are released only after the child is destroyed and removed.
		ResourceManager.getInstance().release();
	}

	private void updateWeather(Bundle bundle) {
		// Reads the host's key names and re-keys them to the ones dispatchWeather gets from the
		// cached path. Missing temperatures read as 0, and no success flag or preview is added.
		String city = bundle.getString("cityname");
		int weatherType = bundle.getInt("weathertype");
		float curT = bundle.getFloat("currtemperature");
		float highT = bundle.getFloat("hightemperature");
		float lowT = bundle.getFloat("lowtemperature");
		String tempUnit = "°F";
		int tempUnitPrefs = TemperatureUnitPrefs.getTemperatureUnit(getContext());
		if (tempUnitPrefs == 2 || 
			tempUnitPrefs == 0 && 
			!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
			curT = TemperatureConverter.toCelsius(curT);
			highT = TemperatureConverter.toCelsius(highT);
			lowT = TemperatureConverter.toCelsius(lowT);
			tempUnit = "°C";
		} 
		Bundle bundle2 = new Bundle();

		bundle2.putString("cityname", city);
		bundle2.putInt("type", weatherType);
		bundle2.putFloat("curr", curT);
		bundle2.putFloat("high", highT);
		bundle2.putFloat("low", lowT);
		bundle2.putString("unit", tempUnit);

		pushWeatherToUnlockView(bundle2);
	}
	
	final void pushWeatherToUnlockView(Bundle bundle) {
		// While the child is not built, the bundle is dropped.
		AppLogger.log(null, "mUnlockView.updateWeather: mUnlockView=" + unlockView);
		if (unlockView != null) {
			unlockView.dispatchWeather(bundle);
		}
	}
	
	/*
	 * 刷新天气
	 */
	public void reflushWeatherInfo(boolean isUserTriggered) {

		Intent intent = new Intent(
				"com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		// True marks a user-triggered, forced refresh; onPause passes false.
		bundle.putBoolean("weather_isforce_reflush", isUserTriggered);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}
}
