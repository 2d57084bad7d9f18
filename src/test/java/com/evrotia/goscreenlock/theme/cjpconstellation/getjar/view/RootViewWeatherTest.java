/*
 * Robolectric tests of the lock screen's weather view and the WeatherService behind it, run
 * against a local WeatherServer whose address is written into the shared preferences before each
 * test. Weather reaches the view three ways: from the host bundle at start, from broadcasts on
 * WeatherService.ACTION_WEATHER, and from the cache WeatherLoader keeps. Temperatures arrive in
 * Fahrenheit and are shown in Celsius unless the unit preference says otherwise, as 68 becoming
 * 20°C shows. Service results are awaited by polling the recorded broadcasts while idling the main
 * looper. After each test the server is stopped and the default locale restored.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.TemperatureUnitPrefs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherLoader;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import host.HostActivity;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class RootViewWeatherTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Locale locale = Locale.getDefault();
	private WeatherServer server;

	@Before
	public void setUp() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		server = new WeatherServer(0);
		// Points the service at the local server through the SERVER preference.
		prefs().putString(SERVER, server.url()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
		Locale.setDefault(locale);
	}

	@Test
	public void hostWeatherShowsOnHomePage() {
		Bundle b = HostActivity.defaultBundle();
		b.putBoolean("isweatherserviceopened", true);
		// weathertype 2 with 68°F shows 20°C, Sunny and the big sunny icon. Because host weather
		// is on, RootView starts no service.
		b.putInt("weathertype", 2);
		b.putFloat("currtemperature", 68);
		ViewGroup v = weatherView(host(b));
		assertEquals("20°C", text(v, 0));
		assertEquals("Sunny", text(v, 2));
		assertEquals(R.drawable.big_sunny, shadowOf(v.getChildAt(1).getBackground()).getCreatedFromResId());
		assertNull(started());
		// Unit 1 shows the same reading as 68°F on the next screen.
		prefs().putInt(TEMPERATURE_UNIT, 1).commit();
		assertEquals("68°F", text(weatherView(host(b)), 0));
	}

	@Test
	public void weatherBroadcastUpdatesViewUnlessFailed() {
		ViewGroup v = weatherView(host(HostActivity.defaultBundle()));
		// A successful broadcast of 50°F shows 10°C. One with issucced false changes neither the
		// temperature nor the condition.
		app.sendBroadcast(new Intent(WeatherService.ACTION_WEATHER).putExtra("issucced", true)
				.putExtra("type", 3).putExtra("curr", 50f));
		ShadowLooper.idleMainLooper();
		assertEquals("10°C", text(v, 0));
		app.sendBroadcast(new Intent(WeatherService.ACTION_WEATHER).putExtra("issucced", false)
				.putExtra("type", 7).putExtra("curr", 86f));
		ShadowLooper.idleMainLooper();
		assertEquals("10°C", text(v, 0));
		assertEquals("Cloudy", text(v, 2));
	}

	@Test
	public void serviceFetchesCityThenLocationAndNextStartShowsCache() throws Exception {
		prefs().putString(CITY_ID, "berlin").commit();
		HostActivity h = host(HostActivity.defaultBundle());
		// With a stored city the screen starts WeatherService. The service is run with that same
		// intent, and its first result shows 20°C for berlin as the local server serves it.
		assertNotNull(started());
		ServiceController<WeatherService> s = Robolectric.buildService(WeatherService.class, started())
				.create().startCommand(0, 1);
		await(1);
		assertEquals("20°C", text(weatherView(h), 0));
		// LOCATION_MODE 1 makes the refresh use the last known location instead of the city, which
		// gives 30°C.
		prefs().putInt(LOCATION_MODE, 1).commit();
		locate(35.6, 139.8);
		h.root.reflushWeatherInfo(true);
		await(2);
		assertEquals("30°C", text(weatherView(h), 0));
		s.destroy();
		server.stop();
		prefs().putInt(LOCATION_MODE, 0).commit();
		// With the service destroyed and the server stopped, a new screen still shows 30°C from
		// the cache the last fetch left.
		assertEquals("30°C", text(weatherView(host(HostActivity.defaultBundle())), 0));
	}

	@Test
	public void failedFetchLeavesViewAndCache() throws Exception {
		prefs().putString(CITY_ID, "berlin").commit();
		HostActivity h = host(HostActivity.defaultBundle());
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		await(1);
		// Three refreshes fail in turn: an unknown city, location mode with no known location, and
		// a stopped server. Results 1 to 3 must each report failure with a nonempty msg, while the
		// view and the cached city stay as the first success left them.
		prefs().putString(CITY_ID, "atlantis").commit();
		h.root.reflushWeatherInfo(true);
		prefs().putInt(LOCATION_MODE, 1).commit();   // no location known
		h.root.reflushWeatherInfo(true);
		List<Intent> r = await(3);
		server.stop();
		prefs().putInt(LOCATION_MODE, 0).putString(CITY_ID, "berlin").commit();
		h.root.reflushWeatherInfo(true);
		r = await(4);
		for (Intent failed : r.subList(1, 4)) {
			assertFalse(failed.getBooleanExtra("issucced", true));
			assertFalse(failed.getStringExtra("msg").isEmpty());
		}
		assertEquals("20°C", text(weatherView(h), 0));
		assertEquals("berlin", new WeatherLoader(app).load().getmCityId());
	}

	@Test
	public void onStartShowsCacheOnlyForStoredCityOrFixedLocation() {
		// Cached Berlin data at 68°F shows at start while updates are manual and the stored city
		// matches. Another city, or automatic updates by location, leaves the temperature blank.
		new WeatherLoader(app).save(new WeatherDataBean("Berlin", "Berlin", 2, 68, 75, 55, null));
		prefs().putInt(UPDATE_MODE, 0).putString(CITY_ID, "berlin").commit();
		assertEquals("20°C", text(weatherView(host(HostActivity.defaultBundle())), 0));
		prefs().putString(CITY_ID, "tokyo").commit();
		assertEquals("", text(weatherView(host(HostActivity.defaultBundle())), 0));
		prefs().putInt(UPDATE_MODE, 1).putInt(LOCATION_MODE, 1).commit();
		assertEquals("", text(weatherView(host(HostActivity.defaultBundle())), 0));
	}

	@Test
	public void pauseFetchesOnlyWithAutomaticUpdatesAndNoCityMeansLocation() throws Exception {
		prefs().putInt(UPDATE_MODE, 0).commit();
		locate(52.5, 13.4);
		HostActivity h = host(HostActivity.defaultBundle());
		Robolectric.buildService(WeatherService.class).create();
		// With UPDATE_MODE 0 a pause must not fetch: 20 rounds of sleeping and idling, about 400
		// ms, pass with no result. With UPDATE_MODE 1 and no city, a pause fetches for the known
		// location, which the server names Berlin.
		h.root.onPause();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, results().size());
		prefs().putInt(UPDATE_MODE, 1).commit();
		h.root.onPause();
		assertEquals("Berlin", await(1).get(0).getStringExtra("cityname"));
	}

	private SharedPreferences.Editor prefs() {
		return app.getSharedPreferences(ThemeSetProvider.PREFS, Context.MODE_PRIVATE).edit();
	}

	private void locate(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private HostActivity host(Bundle b) {
		// Each call builds a separate resumed HostActivity on the given bundle.
		Intent i = new Intent(app, HostActivity.class).putExtra(HostActivity.EXTRA_HOST_BUNDLE, b);
		return Robolectric.buildActivity(HostActivity.class, i).setup().get();
	}

	// the intent RootView started WeatherService with, or null
	private Intent started() {
		// Filters the services the application started by class name and returns the first match.
		return shadowOf(app).getAllStartedServices().stream()
				.filter(i -> WeatherService.class.getName().equals(i.getComponent().getClassName()))
				.findFirst().orElse(null);
	}

	private List<Intent> results() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(b -> WeatherService.ACTION_WEATHER.equals(b.getAction())).collect(Collectors.toList());
	}

	// idles the main looper until the n-th weatherdfilter broadcast has been delivered
	private List<Intent> await(int n) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about ten seconds, and sleeps between idles so work
		// outside the main looper has time to post its broadcast. The final idle and exact-count
		// check make an extra result fail as well as a missing one.
		for (int i = 0; i < 400 && results().size() < n; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
		assertEquals(n, results().size());
		return results();
	}

	private static String text(ViewGroup v, int child) {
		return ((TextView) v.getChildAt(child)).getText().toString();
	}

	private static ViewGroup weatherView(HostActivity h) {
		return find(h.root);
	}

	/**
	 * Depth-first search returning the first WeatherView, or null.
	 */
	private static WeatherView find(View v) {
		if (v instanceof WeatherView) {
			return (WeatherView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WeatherView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}
}
