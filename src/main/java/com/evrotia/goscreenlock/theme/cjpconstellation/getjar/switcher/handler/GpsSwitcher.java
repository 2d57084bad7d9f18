/*
 * Tracks and toggles GPS. With register, it watches LOCATION_MODE through SettingsObserver and the
 * providers broadcast through StateReceiver. It also starts PollingHandler, whose message 0
 * repeats every POLL_DELAY ms while polling lasts; refreshMode records which source is read.
 * readState prefers LocationManager and falls back to the secure setting once the manager throws.
 * toggle writes the setting only with WRITE_SECURE_SETTINGS and otherwise opens the location
 * settings; the state reaches the panel as name_switch_gps_change.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.ScreenSettings;

/**
 * GPS开关
 */
final class GpsSwitcher implements SwitchHandler {
    // Poll period in ms
    private static final int POLL_DELAY = 2000;
    // Its message 0 broadcasts, then refreshes (PollingHandler)
    Handler handler;
    /**
     * 0 before the first poll, 1 polling LocationManager, 2 polling Settings.Secure after
     * LocationManager threw, 3 no polling since the setting is watched (SettingsObserver).
     */
    int refreshMode = 0;
    // The state last read
    boolean gpsEnabled;
    private LocationManager locationManager;
    private ContentResolver resolver;
    private SettingsObserver observer;
    private StateReceiver receiver;
    /**
     * Used for broadcasts, registrations and starting the settings activity, and held for the
     * switcher's whole life.
     */
    private Context context;

    /**
     * With register, the location setting and the providers' change broadcast make this broadcast
     * the state, and polling starts. PollingHandler binds to the calling thread's Looper. Call
     * unregister() to release them.
     */
    public GpsSwitcher(Context context, boolean register) {
        this.context = context;
        resolver = context.getContentResolver();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        handler = new PollingHandler(this);
        if (register) {
            observer = new SettingsObserver(this, handler);
            resolver.registerContentObserver(
                    Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), false, observer);
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(
                    LocationManager.PROVIDERS_CHANGED_ACTION));
            // The first poll runs as soon as the Looper reaches it, not after POLL_DELAY. Without
            // register, nothing polls.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Reads the state from LocationManager and queues the next poll. May throw; PollingHandler
     * then moves to refreshFallback.
     */
    void refreshPrimary() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Reached only when the read did not throw; each successful read queues exactly one next
        // poll, 2000 ms later.
        handler.sendEmptyMessageDelayed(0, POLL_DELAY);
    }

    /**
     * Reads the state from Settings.Secure and queues the next poll.
     */
    void refreshFallback() {
        // Used once LocationManager has failed; unlike readState, it never tries LocationManager.
        gpsEnabled = readSetting();
        handler.sendEmptyMessageDelayed(0, POLL_DELAY);
    }

    // GPS is on in the high-accuracy and the device-only modes.
    private boolean readSetting() {
        int mode = Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        // BATTERY_SAVING, which is network only, and OFF both read as GPS off, and a missing
        // setting reads as OFF.
        return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                || mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
    }

    /**
     * The current state, read the way refreshMode says; a LocationManager that throws gives
     * mode 2.
     */
    private boolean readState() {
        // While refreshMode is 2, LocationManager is skipped. The first RuntimeException it throws
        // here, such as a SecurityException, sets that mode.
        if (refreshMode != 2) {
            try {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (RuntimeException e) {
                refreshMode = 2;
            }
        }
        return readSetting();
    }

    /**
     * Only a holder of WRITE_SECURE_SETTINGS may switch location; anyone else gets the location
     * settings through the host.
     */
    @Override
    public void toggle() {
        // Outside an incoming IPC call this checks the app's own grant. When readState says on,
        // the mode becomes OFF; otherwise it becomes HIGH_ACCURACY, which readSetting counts as
        // GPS on.
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED) {
            // SettingsObserver then broadcasts the new state.
            Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE,
                    readState() ? Settings.Secure.LOCATION_MODE_OFF
                            : Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK is needed because the context need not be an Activity; SwitcherService, for
            // one, passes itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ScreenSettings.startActivity(context, null, intent);
        }
    }

    @Override
    public void broadcastState() {
        // Read afresh, since the observer and the receiver call this on a change.
        gpsEnabled = readState();
        Intent intent = new Intent("name_switch_gps_change");
        intent.putExtra("STATUS1", gpsEnabled ? 1 : 0);
        context.sendBroadcast(intent);
    }

    /**
     * Once unregister has run, no poll stays queued, so the chain stops; the handler is kept, so
     * toggle and broadcastState still work.
     */
    @Override
    public void unregister() {
        // Clearing the fields makes a second call do nothing.
        handler.removeMessages(0);
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public int getType() {
        return 11;
    }
}
