/*
 * Robolectric tests of the lock screen's switcher panel, driven through its views, system shadows
 * and broadcasts. Every test first calls open(), which builds a HostActivity, finds the
 * SwitcherView in its tree and creates a SwitcherService from the intent found among the started
 * services. The tests then tap item views or send switch broadcasts, and check the system
 * settings, the started activities and the item icons. The main looper is paused, so each tap,
 * broadcast or frame runs only when idle() advances it. The fields host, view, items and service
 * hold the current panel and are replaced on each open().
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler.BrightnessSettingActivity;

import host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwitcherViewTest {
	/**
	 * JUnit builds a new instance for each test method, so these handles to the system services
	 * are fetched again for every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver cr = app.getContentResolver();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	private final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	private HostActivity host;
	private SwitcherView view;
	private SwitcherItemView[] items;
	/**
	 * Null until the first open(), and after destroyedServiceNoLongerSwitches drops it, so open()
	 * must check for null before destroying.
	 */
	private ServiceController<SwitcherService> service;

	// Shows the lock screen, creates the SwitcherService that the panel started, runs the INIT task.
	private void open() {
		if (service != null) {
			// A test that calls open() more than once ends the previous panel's service before it
			// builds the next panel.
			service.destroy();
		}
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		view = find(host.root);
		// Index order, as the tests use it: 0 Bluetooth, 1 Wi-Fi, 2 mobile data, 3 airplane mode,
		// 4 torch, 5 GPS, 6 settings, 7 browser, 8 camera.
		items = view.switchViews.clone();
		Intent started;
		// Each getNextStartedService call takes the next started intent off the queue, so any
		// other services started while the host was built are skipped over until the
		// SwitcherService intent comes up.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(SwitcherService.class.getName()));
		// create() runs only onCreate; onStartCommand is not called.
		service = Robolectric.buildService(SwitcherService.class, started).create();
		idle(200);
	}

	/**
	 * Depth-first search in child order that returns the first SwitcherView it meets, or null. The
	 * instanceof test in the loop condition stops leaf views before any cast.
	 */
	private static SwitcherView find(View v) {
		if (v instanceof SwitcherView) {
			return (SwitcherView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SwitcherView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void idle(int ms) {
		// Moves the paused main looper's clock forward by ms and runs every task that falls due.
		// idle(0) runs only the tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int item) {
		items[item].performClick();
		// The click may post work or send broadcasts, and these are delivered only through the
		// looper, so they run here before the caller asserts.
		idle(0);
	}

	private int icon(int item) {
		// The icon is the item's first child. getCreatedFromResId gives the resource id its
		// drawable was loaded from, which is compared with the ids in onIcons and offIcons.
		return shadowOf(((ImageView) items[item].getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	private Intent nextActivity() {
		// Takes the intent off the queue, so each call checks a new start, and null means no
		// further activity was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void settingsButtonSlidesPanelInAndOutIgnoringTapsDuringSlide() {
		// A frame per idle step, so the slide spans many steps.
		ShadowChoreographer.setPaused(true);
		open();
		// A negative margin puts the panel off the left edge.
		int hidden = view.contentParams.leftMargin;
		assertTrue(hidden < 0);
		view.settingsButton.performClick();
		idle(20);
		// One 20 ms step is expected to set the margin to 0.
		assertEquals(0, view.contentParams.leftMargin);
		view.settingsButton.performClick();
		// This second click comes while the slide is still running, so it must leave the margin at
		// 0.
		assertEquals(0, view.contentParams.leftMargin);
		// 60 steps of 20 ms, 1.2 s in all, let the slide finish before the closing click.
		for (int i = 0; i < 60; i++) {
			idle(20);
		}
		view.settingsButton.performClick();
		// With no idle after the click, closing is expected to restore the hidden margin at once.
		assertEquals(hidden, view.contentParams.leftMargin);
	}

	@Test
	public void togglesTurnSystemStatesOverAndIconsFollowTheirBroadcasts() throws Exception {
		wifi.setWifiEnabled(true);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		bluetooth.enable();
		shadowOf(phone).setDataEnabled(true);
		// Airplane mode is on when the Settings.Global value is 1.
		Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);
		CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
		// A camera with a flash lets the torch toggle work directly.
		shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(camera).addCamera("0", flash);
		shadowOf(location).setLocationEnabled(true);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With this permission the GPS item switches the provider itself, instead of opening the
		// location settings page, which is what refusedTogglesOpenTheirSettingsPage checks.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
		open();
		// Attached: the icons take the real states; everything but the torch is on.
		for (int i = 0; i < 6; i++) {
			// Index 4 is the torch, the only state that starts off.
			assertEquals(i == 4 ? view.offIcons[i] : view.onIcons[i], icon(i));
		}
		// A tap flips the icon towards "on" for an item never tapped, so only the state broadcast
		// can bring the five "on" items to "off".
		for (int i = 0; i < 6; i++) {
			tap(i);
		}
		assertFalse(bluetooth.isEnabled());
		assertFalse(wifi.isWifiEnabled());
		assertFalse(phone.isDataEnabled());
		assertEquals(0, Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON));
		// Only the torch went from off to on.
		assertTrue(shadowOf(camera).getTorchMode("0"));
		assertFalse(location.isProviderEnabled(LocationManager.GPS_PROVIDER));
		for (int i = 0; i < 6; i++) {
			assertEquals(i == 4 ? view.onIcons[i] : view.offIcons[i], icon(i));
		}
		// Turned off from outside the panel, the torch must still bring its icon back to off, so
		// the icon follows the torch state and not only taps.
		camera.setTorchMode("0", false);
		idle(0);
		assertEquals(view.offIcons[4], icon(4));
		// All six toggles switched directly, so none of them fell back to a settings page.
		assertNull(nextActivity());
	}

	@Test
	public void refusedTogglesOpenTheirSettingsPage() {
		// The Wi-Fi change is refused, so the tap must open the Wi-Fi settings instead.
		shadowOf(wifi).setWifiModifiable(false);
		CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
		shadowOf(camera).addCamera("0", noFlash);
		open();
		// no camera with a flash: the torch stays off and so does its icon
		tap(4);
		assertEquals(view.offIcons[4], icon(4));
		tap(1);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextActivity().getAction());
		// Opening a settings page is expected to unlock the host, which also finishes the
		// activity, so each later case needs a fresh open().
		assertTrue(host.unlocked);
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		open();
		tap(0);
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextActivity().getAction());
		// GPS without WRITE_SECURE_SETTINGS: the location settings instead
		open();
		// Saved so that the test can show the refused tap left GPS unchanged.
		boolean gps = location.isProviderEnabled(LocationManager.GPS_PROVIDER);
		tap(5);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity().getAction());
		assertEquals(gps, location.isProviderEnabled(LocationManager.GPS_PROVIDER));
		open();
		// Set after open(), so the panel is already built when the data toggle is refused at tap
		// time.
		shadowOf(phone).setReadPhoneStatePermission(false);
		tap(2);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextActivity().getAction());
	}

	@Test
	public void settingsBrowserAndCameraOpenThroughTheHost() {
		open();
		tap(6);
		assertEquals(Settings.ACTION_SETTINGS, nextActivity().getAction());
		assertTrue(host.unlocked);
		tap(7);
		// The browser is reached through a selector intent that carries CATEGORY_APP_BROWSER, not
		// through the intent's own action.
		assertTrue(nextActivity().getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
		tap(8);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextActivity().getAction());
	}

	private void request(int type) {
		// switch_state 1 with a switch_type asks the service for one change. Here type 14 is
		// brightness and type 10 is haptic feedback; idle(0) delivers the broadcast.
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switch")
				.putExtra("switch_state", 1).putExtra("switch_type", type));
		idle(0);
	}

	@Test
	public void brightnessAndHapticRequests() throws Exception {
		// Brightness mode 1 is automatic, and the level starts at 40 of 255.
		Settings.System.putInt(cr, "screen_brightness_mode", 1);
		Settings.System.putInt(cr, "screen_brightness", 40);
		Settings.System.putInt(cr, "haptic_feedback_enabled", 0);
		open();
		request(14);
		assertEquals(0, Settings.System.getInt(cr, "screen_brightness_mode"));
		// From automatic mode, the request gives manual mode at 220.
		assertEquals(220, Settings.System.getInt(cr, "screen_brightness"));
		Intent started = nextActivity();
		assertEquals(BrightnessSettingActivity.class.getName(), started.getComponent().getClassName());
		BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class, started).setup().get();
		idle(0);
		// The window brightness is 220 / 255, about 0.863. The delta of 0.001 allows for float
		// rounding.
		assertEquals(220 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// The activity only applies the level to its window and then finishes itself.
		assertTrue(activity.isFinishing());
		// At 220 the next request goes back to auto, without the activity.
		request(14);
		assertEquals(1, Settings.System.getInt(cr, "screen_brightness_mode"));
		assertNull(nextActivity());
		request(10);
		// Haptic feedback flips from 0 to 1.
		assertEquals(1, Settings.System.getInt(cr, "haptic_feedback_enabled"));
	}

	@Test
	public void destroyedServiceNoLongerSwitches() {
		open();
		boolean before = wifi.isWifiEnabled();
		// The panel stays attached, but its service has been destroyed, so the Wi-Fi tap that
		// follows must change nothing.
		service.destroy();
		service = null;
		tap(1);
		assertEquals(before, wifi.isWifiEnabled());
	}
}
