/*
 * STAND-IN start of the host lock-screen app: `mvn -q test -Dtest=LockerHost` shows the lock
 * screen under Robolectric, prints its view tree with the texts shown, and writes a PNG of each
 * of its three pages to target/lockscreen-page1.png to -page3.png. The weather comes from the
 * stand-in weather server (stubs/weather), for the city "berlin".
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.TemperatureUnitPrefs;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import weather.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockerHost {

	@Test
	public void start() throws Exception {
		WeatherServer weather = new WeatherServer(0);
		RuntimeEnvironment.getApplication().getSharedPreferences(ThemeSetProvider.PREFS, 0).edit()
				.putString(TemperatureUnitPrefs.SERVER, weather.url()).putString(TemperatureUnitPrefs.CITY_ID, "berlin").commit();
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// runs the WeatherService the theme started, as the system would, and waits for its answer
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		for (int i = 0; i < 100 && shadowOf(host.getApplication()).getBroadcastIntents().stream()
				.noneMatch(b -> WeatherService.ACTION_WEATHER.equals(b.getAction())); i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		print(host.root, "");
		ViewPager pager = find(host.root, ViewPager.class);
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			View screen = host.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			// draws frames for 2.5 s, as a display would, so that the meteors fly
			for (int frame = 0; frame < 50; frame++) {
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				drawFrame(screen, bitmap);
			}
			String file = "target/lockscreen-page" + (page + 1) + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("wrote " + file);
		}
		pager.setCurrentItem(0, false);
		weather.stop();
	}

	/**
	 * Draws the screen at the clock's time. Robolectric draws no frames itself, so the time that
	 * animations read is set here, as the display's frame loop would set it.
	 */
	private static void drawFrame(View screen, Bitmap bitmap) throws Exception {
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(screen);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		bitmap.eraseColor(0);
		screen.draw(new Canvas(bitmap));
	}

	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(View v, String indent) {
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + v.getClass().getSimpleName() + text + shown);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
