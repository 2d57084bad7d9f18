/*
 * Background weather fetcher that runs as a started service. Each start, and each qualifying
 * refresh broadcast, queues a fetch on one worker thread. The fetch builds a query from the stored
 * city or the last known location, reads the JSON reply and saves it through WeatherLoader. It
 * then posts a result intent back to the main thread for broadcast. onCreate must run before any
 * fetch, because it creates the worker, the handler and the receiver.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The theme's own weather source, which RootView starts when the host's weather service is closed.
 * It fetches when started and on each weatherreflush broadcast (a non-forced one only with
 * automatic updates), saves the result for WeatherLoader and broadcasts it as weatherdfilter.
 */
public class WeatherService extends Service {
	/**
	 * Broadcast action that asks for a new fetch; the "weather_isforce_reflush" extra forces it.
	 */
	public static final String ACTION_REFLUSH = "com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherreflush";
	/**
	 * Broadcast action of the result intent that fetch sends.
	 */
	public static final String ACTION_WEATHER = "com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weatherdfilter";

	/**
	 * A single thread, so fetches run one at a time in the order they were requested.
	 */
	private ExecutorService worker;
	private Handler mainHandler;
	/**
	 * Read and written only on the main thread: in onDestroy and in the posted runnable.
	 */
	private boolean destroyed;

	private final BroadcastReceiver reflushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A forced refresh always fetches; otherwise update mode 0 makes the broadcast do
			// nothing.
			if (intent.getBooleanExtra("weather_isforce_reflush", false)
					|| TemperatureUnitPrefs.getUpdateMode(context) == 1) {
				fetch();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		worker = Executors.newSingleThreadExecutor();
		mainHandler = new Handler(Looper.getMainLooper());
		// Registered here and unregistered in onDestroy, so refresh broadcasts reach the service
		// only while it exists.
		registerReceiver(reflushReceiver, new IntentFilter(ACTION_REFLUSH));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		fetch();
		// The system does not restart the service after killing it; a new start command is needed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(reflushReceiver);
		// Interrupts a fetch in progress and drops any queued ones.
		worker.shutdownNow();
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// fetches on the worker thread and broadcasts the result from the main thread
	private void fetch() {
		final Context context = getApplicationContext();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Intent result = new Intent(ACTION_WEATHER);
				try {
					WeatherDataBean bean = request(context);
					new WeatherLoader(context).save(bean);
					// Listeners read these extras, spelled exactly as written here, including
					// "issucced".
					result.putExtra("issucced", true);
					result.putExtra("msg", "");
					result.putExtra("cityname", bean.getmCityName());
					result.putExtra("type", bean.getmWeatherType());
					result.putExtra("curr", bean.getmWeatherCurrT());
					result.putExtra("high", bean.getmWeatherHighT());
					result.putExtra("low", bean.getmWeatherLowT());
				} catch (Exception e) {
					AppLogger.log(null, "WeatherService: " + e);
					result.putExtra("issucced", false);
					result.putExtra("msg", String.valueOf(e.getMessage()));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A result that arrives after onDestroy is dropped, so no broadcast comes
						// from a destroyed service.
						if (!destroyed) {
							sendBroadcast(result);
						}
					}
				});
			}
		});
	}

	// the stored city, or the device's location when the location is automatic or no city is stored
	private static WeatherDataBean request(Context context) throws Exception {
		String cityId = TemperatureUnitPrefs.getCurrentCity(context).getCityId();
		String query;
		// The location is used when the location mode is above 0 or when no city is stored.
		if (TemperatureUnitPrefs.getLocationMode(context) > 0 || cityId.length() == 0) {
			Location location = lastKnownLocation(context);
			if (location == null) {
				throw new IOException("no location known");
			}
			// For example, a latitude of 1.5 and a longitude of 2.25 give "lat=1.5&lon=2.25".
			query = "lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
		} else {
			// The id is URL-encoded, so a stored id with spaces or symbols still forms a valid
			// query.
			query = "id=" + URLEncoder.encode(cityId, "UTF-8");
		}
		// For example, a city id of "42" gives the server address followed by "/weather?id=42".
		URL url = new URL(TemperatureUnitPrefs.getServer(context) + "/weather?" + query);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connecting and reading each get 10 seconds before an exception ends the fetch.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			int code = conn.getResponseCode();
			// A non-200 reply is read from the error stream, which may be null; read then returns
			// "".
			String body = read(code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream());
			if (code != HttpURLConnection.HTTP_OK) {
				// The reply body is included in the message, which reaches listeners as "msg".
				throw new IOException("HTTP " + code + " " + body);
			}
			// The keys id, name, type, curr, high and low must all be present, or a JSONException
			// fails the fetch.
			JSONObject json = new JSONObject(body);
			return new WeatherDataBean(json.getString("id"), json.getString("name"), json.getInt("type"),
					(float) json.getDouble("curr"), (float) json.getDouble("high"),
					(float) json.getDouble("low"), null);
		} finally {
			conn.disconnect();
		}
	}

	// the newest last known location of the enabled providers, or null
	private static Location lastKnownLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		// Only enabled providers are asked, and the fix with the latest time wins.
		for (String provider : lm.getProviders(true)) {
			Location location = lm.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}

	private static String read(InputStream in) throws IOException {
		// A null stream yields an empty string.
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Loops until read signals the end of the stream with -1.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		// The bytes are decoded as UTF-8.
		return out.toString("UTF-8");
	}
}
