package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.SwitcherService;

public final class SwitcherView extends FrameLayout implements View.OnClickListener, ViewLifecycle, Attachable {
    public boolean enabled = false;
	// The switchers types
    int[] switchTypes = {
    			15,
    			21,
    			20,
    			19,
    			13,
    			11,
    			
    			23,
    			23,       			// 浏览器
    			23, 

    			};

    // the switchers on stasus icons 
	int[] onIcons = {
				R.drawable.switcher_bt_on,
				R.drawable.switcher_wifi_on, 
				R.drawable.switcher_data_on, 
				R.drawable.switcher_air_on, 
				R.drawable.switcher_flight_on, 
				R.drawable.switcher_gps_on,
				R.drawable.icon_setting,
				R.drawable.icon_broswer,
				R.drawable.icon_camera,

			};
	/**
	 * switchTypes, onIcons, labels and offIcons are parallel arrays: entry i of each describes the
	 * same switch. onClick relies on this order, where 0 to 5 are toggles, 6 is Settings, 7 is
	 * Browser and 8 is Camera.
	 */
	private String[] labels = {
					"BlueTooth",
					"WiFi",
					"Data",
					"AirPlane",
					"Flashlight",
					"Gps",
					"Settings",
					"Browser",
					"Camera",
			};


	// The switchers off status icons  
	int[] offIcons = {
				R.drawable.switcher_bt_off,
				R.drawable.switcher_wifi_off,
				R.drawable.switcher_data_off,
				R.drawable.switcher_air_off,
				R.drawable.switcher_flight_off,
				R.drawable.switcher_gps_off,
				R.drawable.icon_setting,
				R.drawable.icon_broswer,
				R.drawable.icon_camera,
			};
	/**
	 * Sized from offIcons (9). buildLayout uses length / 3 as both the row count and the column
	 * count, so it fills a 3 x 3 grid only when the length is 9.
	 */
	SwitcherItemView[] switchViews = new SwitcherItemView[offIcons.length];
	
	/**
	 * Sent as switch_state. ShowSwitcherTask sends INIT, and broadcastSwitch sends SWITCH together
	 * with a switch_type.
	 */
	final int SWITCHER_INIT = 0;		// 刚开始进来的时候状态为：初始状态
	final int SWITCHER_SWITCH = 1;		// 切换开关时的状态
	
	// rows of switcher buttons
	private LinearLayout[] rows = new LinearLayout[3];
    // app switcher the settings button;
	ImageView settingsButton;
    // panel switching is enabled
    boolean clickable = true;
	// Used to animate panel transitions etc.
	FrameLayout.LayoutParams contentParams;
	// The app switcher content panel.
	LinearLayout content;
	// Extra panel shown below the switcher grid
	private VolumeSliderView extraPanel;
	// Intent receiver registered for tracking switch changes
	private BroadcastReceiver switchReceiver;
	// Intent receiver opening the matching settings page when a switch fails
	private BroadcastReceiver failureReceiver;
	private Context context;
	
    public SwitcherView(Context context) {
        super(context);
        this.context = context;

        // Full screen layout
		setLayoutParams(new FrameLayout.LayoutParams(ScreenConstant.screenWidth,
				ScreenConstant.screenHeight, Gravity.TOP));
		
		// add the panel content view
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		contentParams = new FrameLayout.LayoutParams(ScreenConstant.screenWidth,
				ScreenConstant.screenHeight, Gravity.CENTER);
		// Defaults the panel to non-visible (by sliding it out of view) 
		contentParams.leftMargin = -ScreenConstant.screenWidth;
        content.setLayoutParams(contentParams);
		SwitcherView.this.addView(content, contentParams);
		content.setBackgroundColor(0xe8000000);
		
		// Needs content to exist, because the rows and the extra panel are added into it.
		this.buildLayout();

		settingsButton = new ImageView(getContext());
		settingsButton.setBackgroundResource(R.drawable.setting_btn);
		int settingsButtonSize = ScreenScale.scaleHeight(80);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(settingsButtonSize, settingsButtonSize, Gravity.BOTTOM|Gravity.LEFT);
		params.leftMargin = ScreenScale.scaleWidth(20);
		params.bottomMargin = ScreenScale.scaleWidth(20);
		// Added after content, so the button is drawn above the panel and stays reachable while
		// the panel is open.
		SwitcherView.this.addView(settingsButton, params);
		settingsButton.setOnClickListener(new PanelToggleListener( SwitcherView.this));

	}

    // builds the icon grid and the extra panel contents.
    private void buildLayout() {
       
        // Item index is i * 3 + j; for example, i = 2, j = 1 gives 7, which is Browser.
        for (int i = 0; i < switchViews.length / 3; i++) {
            for (int j = 0; j < switchViews.length / 3; j++) {
            	switchViews[i * 3 + j] = new SwitcherItemView(this.getContext(), this.labels[i * 3 + j]);
            	switchViews[i * 3 + j].setOnClickListener(this);
            	switchViews[i * 3 + j].setIconResource(offIcons[i * 3 + j]);
            	switchViews[i * 3 + j].setTag(switchTypes[i]);
            	if (rows[i] == null) {
            		rows[i] = new LinearLayout(this.context);
            		rows[i].setOrientation(LinearLayout.HORIZONTAL);
            	}
            	rows[i].addView(switchViews[i * 3 + j]);
            }
            // Rows go into content in order, and the extra panel is added after them, so content
            // ends up with 4 children.
            content.addView(rows[i]);
        }
        
        extraPanel = new VolumeSliderView(this.context, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenScale.scaleWidth(550),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenScale.scaleHeight(180);
        content.addView(extraPanel, params);
    }

 
	@Override
	public final void onClick(View v) {
		int index = -1;
		int rowCount = content.getChildCount();
		search: for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < 3; j++) {
				if (rows[i].getChildAt(j) == v) {
					index = i * 3 + j;
					break search;
				}
			}
		}
		AppLogger.log(null, "Switcher: onClick  index ="+  index);
		// Only the grid items 0 to 8 act; a view not found leaves index at -1.
		if (index < 0 || index >= switchTypes.length) {
			return;
		} else if (index < 6) {
			// The flag and icon flip at once. The broadcast carries only the type, not the new
			// state, so it works as a toggle request.
			switchViews[index].selected = !switchViews[index].selected;
			switchViews[index].setIconResource(switchViews[index].selected ? 
					onIcons[index] : offIcons[index]);
			AppLogger.log(null, "Switcher: onClick   mSwitcherViews[index].mSwitcherStatus =" + switchViews[index].selected);
			broadcastSwitch(switchTypes[index]);
		} else if (index == 6) {
			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			// NEW_TASK is needed when starting an activity from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ScreenSettings.startActivity(getContext(), null, intent);
		} else if (index == 7) {
			ScreenSettings.openApp(getContext(), "browser");
		} else if (index == 8) {
			ScreenSettings.openApp(getContext(), "camera");
		}
	}

    private void broadcastSwitch(int type) {
    	Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", SWITCHER_SWITCH);
		bundle.putInt("switch_type", type);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	// Slides the panel out of view and resets the extra panel
	@Override
	public final void onPause() {
        // Hides the panel only when it is fully open, and without animation.
        if (content != null && contentParams != null && contentParams.leftMargin == 0) {
            contentParams.leftMargin = -ScreenConstant.screenWidth;
            content.setLayoutParams(contentParams);
        }
        if (extraPanel != null) {
        	extraPanel.start();
        }
	}
    
	@Override
	public final void onResume() {
	}

	
	// Resets the panel and switcher buttons states
	@Override
	public final void onShow() {
		// Only item 4 is forced off on hide. Because the broadcast is a toggle request, it is sent
		// only while the item is marked selected.
		if (switchViews[4].selected) {
			switchViews[4].selected = !switchViews[4].selected;
			switchViews[4].setIconResource(offIcons[4]);
			SwitcherView.this.broadcastSwitch(switchTypes[4]);
		}
        if (content != null && contentParams != null && contentParams.leftMargin == 0) {
            contentParams.leftMargin = -ScreenConstant.screenWidth;
            content.setLayoutParams(contentParams);
        }
        if (settingsButton != null) {
			// Drops the fill-after rotation, so the button returns to its unrotated state.
			settingsButton.clearAnimation();
        }

	}
	
	// Starts the switcher service, registers the receivers and requests a
	// refresh of the switcher buttons
	@Override
	public final void onAttach() {
		AppLogger.log(null, "Switcher: onAttach");
		
		Intent service = new Intent();	// 启动background service
		service.setClass(getContext(), SwitcherService.class);
		// The service is started before the receivers register. A second onAttach without onDetach
		// overwrites the receiver fields, and the earlier receivers stay registered.
		getContext().startService(service);
		
			IntentFilter filter = new IntentFilter();
			filter.addAction("name_switch_wifi_change");
			filter.addAction("name_switch_gprs_change");
			filter.addAction("name_switch_ringer_change");
			filter.addAction("name_flash_light_change");
			filter.addAction("name_switch_airplane_change");
			filter.addAction("name_switch_blue_tooth_change");
			filter.addAction("name_switch_gps_change");
			switchReceiver = new SwitchStatusReceiver(this);
			context.registerReceiver(switchReceiver, filter);
			
			IntentFilter failFilter = new IntentFilter();
			failFilter.addAction("name_failed_wifi_change");
			failFilter.addAction("name_failed_apn_change");
			failFilter.addAction("name_failed_bluth_change");
			failFilter.addAction("name_failed_ring_change");
			failureReceiver = new FailureReceiver(this);
			context.registerReceiver(failureReceiver, failFilter);
			// The initial-state request goes out 200 ms after the service start; both receivers
			// are registered by then.
			this.postDelayed(new ShowSwitcherTask(this), 200);
	}
	
	 
	// Stops the switcher service and unregisters the receivers
	@Override
	public final void onDetach() {
		AppLogger.log(null, "Switcher: onDetach");
			Intent service = new Intent();	// 停止background service
			service.setClass(getContext(), SwitcherService.class);
			getContext().stopService(service);
			// unregisterReceiver throws if the receiver is not registered. The fields are not
			// cleared, so a repeated onDetach lands in this catch.
			if (switchReceiver != null) {
				try{
				getContext().unregisterReceiver(switchReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		  }
			if (failureReceiver != null) {
				try{
					getContext().unregisterReceiver(failureReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }
	}
	
	// We cleanup here.
	@Override
	public final void onDestroy() {
		// After this, switchViews is null. onShow and SwitchStatusReceiver index into it, so
		// neither may run afterwards.
		if (extraPanel != null) {
			extraPanel.release();
			extraPanel = null;
		}
		if (switchViews!= null) {
			for (int i = 0; i < switchViews.length; i++) {
				switchViews[i] = null;
			}
			switchViews = null;
		}
		SwitcherView.this.removeAllViews();
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// While the panel is open, every touch is consumed here so that it does not fall through
		// to what lies beneath.
		if (contentParams != null && contentParams.leftMargin == 0) {
			return true;
		}
		return super.onTouchEvent(ev); 
	}	

}
