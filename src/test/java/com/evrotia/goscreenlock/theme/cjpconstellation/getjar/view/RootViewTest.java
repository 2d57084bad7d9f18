/*
 * Robolectric tests of the whole lock screen as RootView builds it inside HostActivity. Legacy
 * graphics mode lets drawn text, arcs and circles be read back from ShadowLegacyCanvas, and a
 * fixed 360 by 640 dp xhdpi screen keeps pixel thresholds stable. Each test starts a lock screen
 * from the host's default bundle with some keys overridden. It then drives the screen with
 * touches, broadcasts, sensor events and host monitor calls. It checks views found by type, the
 * host's recorded commands and unlock flag, and the activities the application started. One test
 * changes the default time zone, so the zone is restored after every test.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

import host.HostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The lock screen's jobs, driven through RootView by the host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RootViewTest {
	/**
	 * Captured when the test instance is built, before any test changes the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private HostActivity host;

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	// starts a lock screen on the default host bundle with the given keys overridden
	private HostActivity start(Object... keys) {
		// Keys come in name/value pairs. A String value is stored as a string, a Boolean as a
		// boolean, and anything else is cast to Integer, so an odd count or a value of another
		// type throws.
		Bundle b = HostActivity.defaultBundle();
		for (int i = 0; i < keys.length; i += 2) {
			if (keys[i + 1] instanceof String) {
				b.putString((String) keys[i], (String) keys[i + 1]);
			} else if (keys[i + 1] instanceof Boolean) {
				b.putBoolean((String) keys[i], (Boolean) keys[i + 1]);
			} else {
				b.putInt((String) keys[i], (Integer) keys[i + 1]);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
				.putExtra(HostActivity.EXTRA_HOST_BUNDLE, b);
		// Replaces the host field, so after a second start() every use of host reaches only the
		// newest screen.
		host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
		// Runs tasks posted during setup so the test inspects a settled screen.
		idleMainLooper();
		return host;
	}

	private <T extends View> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(host.root, type, found);
		return found;
	}

	/**
	 * Pre-order walk: a view is added before its descendants, so the list is in tree order and
	 * index 0 is the first match.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, found);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when no view of the type exists.
	 */
	private <T extends View> T find(Class<T> type) {
		return all(type).get(0);
	}

	/**
	 * Sends a single-pointer event through dispatchTouchEvent, so the view's interception and
	 * listeners run as they do for a real touch.
	 */
	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	// drags the lock screen up by dy pixels and lets go
	private void dragUp(int dy) {
		// Starts at the horizontal centre, 85% of the way down. A first 20-pixel move gets the
		// gesture under way before the full move, and the finger lifts at the final position.
		float x = ScreenConstant.screenWidth / 2f, y = ScreenConstant.screenHeight * 0.85f;
		touch(host.root, MotionEvent.ACTION_DOWN, x, y);
		touch(host.root, MotionEvent.ACTION_MOVE, x, y - 20);
		touch(host.root, MotionEvent.ACTION_MOVE, x, y - dy);
		touch(host.root, MotionEvent.ACTION_UP, x, y - dy);
	}

	// slides a shortcut right by dx pixels and lets go
	private static void slide(ShortcutItemView item, int dx) {
		// Touches go to the shortcut's label. The move and the release share the final x, so the
		// slide distance is exactly dx.
		touch(item.label, MotionEvent.ACTION_DOWN, 10, 10);
		touch(item.label, MotionEvent.ACTION_MOVE, 10 + dx, 10);
		touch(item.label, MotionEvent.ACTION_UP, 10 + dx, 10);
	}

	/**
	 * A 10 by 10 canvas is enough because only the recorded drawing calls are checked, not pixels.
	 */
	private static ShadowLegacyCanvas draw(View v) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		return Shadow.extract(canvas);
	}

	// runs an animation on to its end and returns its last transformation
	private static Transformation runOut(Animation a) {
		// The first call starts the animation at the current animation time. A call a minute later
		// is past any finite duration, so the transformation returned is the final one and the
		// animation has ended.
		Transformation t = new Transformation();
		long now = AnimationUtils.currentAnimationTimeMillis();
		a.getTransformation(now, t);
		a.getTransformation(now + 60000, t);
		return t;
	}

	private static void assertShowsNow(String pattern, TextView view) {
		String shown = view.getText().toString();
		long now = System.currentTimeMillis();
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		// The time as it was five seconds earlier is also accepted, so a minute turning over
		// between rendering and checking does not fail the test.
		if (!shown.equals(f.format(new Date(now - 5000)))) {
			assertEquals(f.format(new Date(now)), shown);
		}
	}

	@Test
	public void aLockBackgroundChosenByThePersonIsNotPaintedOver() {
		// A nonzero lockbg means the person chose a background, so RootView leaves its own
		// background unset.
		start("lockbg", 3);
		assertNull(host.root.getBackground());
	}

	@Test
	public void startBuildsTheScreenAndMeteorsFlyWhileResumed() {
		start();
		MeteorLayout meteors = find(MeteorLayout.class);
		assertNotNull(host.root.getBackground());
		// The meteor layout has seven children: animated meteors at 0 to 3, the switcher at 5 and
		// the theme preview button at 6.
		assertEquals(7, meteors.getChildCount());
		assertEquals(3, find(ViewPager.class).getAdapter().getCount());
		assertTrue(meteors.getChildAt(5) instanceof SwitcherView);
		assertTrue(((SwitcherView) meteors.getChildAt(5)).settingsButton.hasOnClickListeners());
		assertTrue(meteors.getChildAt(6) instanceof ThemePreviewButton);
		for (int i = 0; i < 4; i++) {
			assertNotNull(meteors.getChildAt(i).getAnimation());
		}
		// a meteor that lands flies again while locked
		Animation first = meteors.getChildAt(0).getAnimation();
		// Running the first meteor to its end and idling makes the view give it a new Animation
		// object.
		runOut(first);
		idleMainLooper();
		assertNotSame(first, meteors.getChildAt(0).getAnimation());
		// Pausing clears all four meteor animations.
		host.root.onPause();
		for (int i = 0; i < 4; i++) {
			assertNull(meteors.getChildAt(i).getAnimation());
		}
	}

	@Test
	public void dragPastAFifthUnlocksAndVibratesShorterSpringsBack() {
		// isquake false turns vibration off for this screen.
		start("isquake", false);
		Vibrator vibrator = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
		int fifth = ScreenConstant.screenHeight / 5;
		// A drag of exactly one fifth springs the body pager back and stays locked, while one
		// pixel more unlocks and sends the unlock command. With a screen height of 1000, a
		// 200-pixel drag springs back and a 201-pixel drag unlocks.
		dragUp(fifth);
		assertNotNull(find(BodyPagerView.class).getAnimation());
		idleMainLooper();
		assertFalse(host.unlocked);
		dragUp(fifth + 1);
		idleMainLooper();
		assertTrue(host.unlocked);
		assertEquals("unlock", host.commands.get(0));
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		// On a fresh default screen the vibration has already started during the drag, before the
		// looper is idled.
		start();
		dragUp(fifth + 1);
		assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
		idleMainLooper();
		assertTrue(host.unlocked);
	}

	@Test
	public void monitorShowsCountsAndRedrawsTheRing() {
		start();
		// Counts arrive through the host's monitor calls; a zero count hides that shortcut while
		// the other stays visible.
		host.setMissedCalls(3);
		host.setUnreadMessages(1);
		List<ShortcutItemView> items = all(ShortcutItemView.class);
		// The label puts the app name and the count on separate lines, using the plural for 3
		// calls and the singular for 1 message.
		assertEquals("Phone\nyou have 3 missed calls", items.get(0).label.getText().toString());
		assertEquals("Message\nyou have 1 unread message", items.get(1).label.getText().toString());
		host.setUnreadMessages(0);
		assertEquals(View.VISIBLE, items.get(0).getVisibility());
		assertEquals(View.GONE, items.get(1).getVisibility());
		// A battery level of 75 draws the text 75% and an arc of 75% of 360, which is 270 degrees.
		host.monitor("batterylevel", 75);
		ShadowLegacyCanvas ring = draw(find(BatteryCircleView.class));
		assertEquals("75%", ring.getDrawnTextEvent(0).text);
		assertEquals(270f, ring.getDrawnArc(0).sweepAngle, 0f);
	}

	@Test
	public void clockUsesTheHostFormatsAndMovesWithTheTick() {
		start();
		ClockView clock = find(ClockView.class);
		assertShowsNow("HH:mm", (TextView) clock.getChildAt(0));
		assertShowsNow("yyyy-MM-dd", (TextView) clock.getChildAt(1));
		// another zone moves the clock on, as a passing minute does
		TimeZone.setDefault(TimeZone.getTimeZone(
				zone.getOffset(System.currentTimeMillis()) == 0 ? "GMT+05:30" : "GMT"));
		host.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idleMainLooper();
		assertShowsNow("HH:mm", (TextView) clock.getChildAt(0));
		// istime24 0 switches the time to the 12-hour h:mm a pattern, and dateformat replaces the
		// date pattern.
		start("istime24", 0, "dateformat", "dd/MM/yyyy");
		clock = find(ClockView.class);
		assertShowsNow("h:mm a", (TextView) clock.getChildAt(0));
		assertShowsNow("dd/MM/yyyy", (TextView) clock.getChildAt(1));
	}

	@Test
	public void orientationEventTurnsTheCompassNeedle() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The orientation sensor is registered before start so the compass can find it when it
		// subscribes.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		start();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] {30, 0, 0}).setTimestamp(1).build());
		float[] m = new float[9];
		runOut(find(CompassView.class).getChildAt(0).getAnimation()).getMatrix().getValues(m);
		// The rotation angle comes from the final matrix's cosine and sine entries. A heading of
		// 30 must turn the needle by -30 degrees, within half a degree.
		assertEquals(-30, Math.toDegrees(Math.atan2(m[3], m[0])), 0.5);
	}

	@Test
	public void slidingAShortcutUnlocksAndOpensItsApp() {
		// The expected intents show that call 2 makes the first shortcut open the dialer and sms 1
		// makes the second open messaging.
		start("call", 2, "sms", 1);
		BodyPagerView body = find(BodyPagerView.class);
		List<ShortcutItemView> items = all(ShortcutItemView.class);
		// Extra shortcuts for indexes 2, 4, 5 and -1 are built on the same body pager so every
		// kind is covered.
		for (int index : new int[] {2, 4, 5, -1}) {
			items.add(new ShortcutItemView(host, index, body));
		}
		// A slide of exactly the scaled 220-pixel threshold does nothing; one pixel more unlocks.
		int threshold = ScreenScale.scaleWidth(220);
		slide(items.get(0), threshold);
		for (ShortcutItemView item : items) {
			slide(item, threshold + 1);
		}
		idleMainLooper();
		// Six unlocks: five apps opened, plus the -1 shortcut, which starts nothing.
		assertEquals(6, host.commands.size());
		assertEquals(6, host.commands.stream().filter("unlock"::equals).count());
		// the last started comes first
		String[] opened = {Intent.CATEGORY_APP_BROWSER, Settings.ACTION_SETTINGS,
				MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.CATEGORY_APP_MESSAGING,
				Intent.ACTION_DIAL};
		for (String app : opened) {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An app matches either the intent's action or a category on its selector, and every
			// start must carry FLAG_ACTIVITY_NEW_TASK.
			assertTrue(app.equals(started.getAction()) || started.getSelector().hasCategory(app));
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		// index -1 only unlocks
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private List<TextView> dots() {
		List<TextView> dots = new ArrayList<>();
		collect(find(PagerIndicator.class), TextView.class, dots);
		return dots;
	}

	/**
	 * Reads which drawable a dot's background was made from; pager_icon_s marks the current page.
	 */
	private int dotRes(int i) {
		return shadowOf(dots().get(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pageIsStoredReopenedWithItsDotAndResetOnUnlockElsewhere() {
		start();
		find(ViewPager.class).setCurrentItem(1);
		idleMainLooper();
		// Unlocking with a half-screen drag stores the current page as the theme index, and the
		// next start opens on that page.
		dragUp(ScreenConstant.screenHeight / 2);
		idleMainLooper();
		assertEquals(1, ThemeSetProvider.getThemeIndex(host));
		start();
		assertEquals(1, find(ViewPager.class).getCurrentItem());
		assertEquals(R.drawable.pager_icon, dotRes(0));
		assertEquals(R.drawable.pager_icon_s, dotRes(1));
		// Clicking a dot moves the pager to that page and marks that dot.
		dots().get(2).performClick();
		idleMainLooper();
		assertEquals(2, find(ViewPager.class).getCurrentItem());
		assertEquals(R.drawable.pager_icon_s, dotRes(2));
		dragUp(ScreenConstant.screenHeight / 2);
		idleMainLooper();
		assertTrue(host.unlocked);
		// Unlocking from page 2 stores 0, so a page other than the stored one resets the index to
		// the first page.
		assertEquals(0, ThemeSetProvider.getThemeIndex(host));
	}

	/**
	 * Shifts today by the given number of months. The grid's first drawn text must be that month's
	 * name, two spaces and the year, and circles counts the mark on today.
	 */
	private void assertTitle(CalendarLayout calendar, int months, int circles) {
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, months);
		ShadowLegacyCanvas grid = draw(calendar.getChildAt(0));
		assertEquals(calendar.monthNames[month.get(Calendar.MONTH)] + "  " + month.get(Calendar.YEAR),
				grid.getDrawnTextEvent(0).text);
		assertEquals(circles, grid.getCirclePaintHistoryCount());
	}

	@Test
	public void calendarShowsThisMonthWithTodayCircledAndSteps() {
		start();
		CalendarContainer container = find(CalendarContainer.class);
		CalendarLayout calendar = find(CalendarLayout.class);
		assertTitle(calendar, 0, 1);
		// Child 2 of the container steps forward a month and child 1 steps back; today is circled
		// only in the current month.
		container.getChildAt(2).performClick();
		assertTitle(calendar, 1, 0);
		container.getChildAt(1).performClick();
		container.getChildAt(1).performClick();
		assertTitle(calendar, -1, 0);
	}

	@Test
	public void themePreviewPulsesSendsItsCommandAndHides() {
		start();
		ThemePreviewButton button = find(ThemePreviewButton.class);
		assertEquals(View.GONE, button.getVisibility());
		// themepreview 1 shows the button with a pulsing alpha animation. A click sends the
		// themepreview command without unlocking, and 0 hides the button and clears its animation.
		host.monitor("themepreview", 1);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(button.getAnimation() instanceof AlphaAnimation);
		button.performClick();
		idleMainLooper();
		assertEquals("themepreview", host.commands.get(0));
		assertFalse(host.unlocked);
		host.monitor("themepreview", 0);
		assertEquals(View.GONE, button.getVisibility());
		assertNull(button.getAnimation());
	}
}
