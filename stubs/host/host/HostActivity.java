/*
 * STAND-IN for the host lock-screen app, which loads this theme and is no part of this project
 * (no registry serves it). It does the host's part and no more: it builds view/RootView, drives
 * its lifecycle, relays device state through onMonitor, and carries out what the theme asks
 * through util.ScreenSettings' broadcast.
 */
package host;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view.RootView;

import java.util.ArrayList;
import java.util.List;

public class HostActivity extends Activity {
	/** Intent extra: the bundle handed to RootView.onStart; without it, defaultBundle(). */
	public static final String EXTRA_HOST_BUNDLE = "host_bundle";

	public RootView root;
	/** The commands the theme sent, in order ("unlock", "themepreview", ...). */
	public final List<String> commands = new ArrayList<>();
	public boolean unlocked;

	private final BroadcastReceiver themeRequests = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String command = intent.getStringExtra(ScreenSettings.EXTRA_COMMAND);
			commands.add(command);
			if (ScreenSettings.UNLOCK.equals(command)) {
				unlock();
			} else {
				System.out.println("host: command " + command);
			}
		}
	};

	private final BroadcastReceiver battery = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (root == null) {
				return;
			}
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			monitor("batterystate", status == BatteryManager.BATTERY_STATUS_CHARGING ? 1 : 0);
			monitor("batterylevel", batteryLevel(intent));
		}
	};

	public static Bundle defaultBundle() {
		Bundle b = new Bundle();
		b.putBoolean("isdisplaydate", true);
		b.putString("dateformat", "default");
		b.putInt("istime24", 1);
		b.putBoolean("islocksound", false);
		b.putBoolean("isunlocksound", false);
		b.putBoolean("isquake", true);
		b.putInt("call", 0);
		b.putInt("sms", 0);
		b.putInt("lockbg", 0);
		b.putBoolean("isfullscreen", false);
		b.putBoolean("translucentSysBar", false);
		b.putInt("batterystate", 0);
		b.putInt("batterylevel", 50);
		b.putBoolean("isweatherserviceopened", false);
		b.putBoolean("useCache", true);
		return b;
	}

	static int batteryLevel(Intent intent) {
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerReceiver(themeRequests, new IntentFilter(ScreenSettings.ACTION));
		Bundle bundle = getIntent().getBundleExtra(EXTRA_HOST_BUNDLE);
		if (bundle == null) {
			bundle = defaultBundle();
		}
		Intent sticky = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (sticky != null && sticky.hasExtra(BatteryManager.EXTRA_LEVEL)) {
			bundle.putInt("batterylevel", batteryLevel(sticky));
		}
		root = new RootView(this);
		setContentView(root);
		root.onStart(bundle);
		if (bundle.getBoolean("useCache")) {
			root.onShow();
		}
		root.onResume();
		registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/** Relays a device state to the theme, as the host's monitor does. */
	public void monitor(String type, int param) {
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putInt("param", param);
		root.onMonitor(b);
	}

	public void setMissedCalls(int count) {
		monitor("call", count);
	}

	public void setUnreadMessages(int count) {
		monitor("sms", count);
	}

	public void unlock() {
		if (unlocked) {
			return;
		}
		unlocked = true;
		root.onPause();
		root.onStop();
		root.onDestroy();
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(themeRequests);
		unregisterReceiver(battery);
		super.onDestroy();
	}
}
