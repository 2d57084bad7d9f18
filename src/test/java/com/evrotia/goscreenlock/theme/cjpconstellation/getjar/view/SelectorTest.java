/*
 * Robolectric tests of the chooser that appears when the Gallery shortcut is slid on a lock
 * screen. Fake apps are registered with the package manager, each with an image-picking
 * GET_CONTENT activity and a launcher activity, and the chooser lists them by package on paged
 * AppGridViews. Picking an app and pressing Always saves its package through ThemeSetProvider and
 * launches its launcher activity; Once launches without saving. A saved package skips the chooser
 * on later slides. Each test releases the shortcut it built when it finishes.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.ThemeSetProvider;

import host.HostActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
	Application app = RuntimeEnvironment.getApplication();
	ShortcutItemView item;
	BodyPagerView body;

	@After
	public void release() {
		item.release();
	}

	/** An app with an image picker (and a second one if asked) and a launcher activity. */
	void picker(String pkg, String... pickers) throws Exception {
		// Matches ACTION_GET_CONTENT for any image type in the default category. Extra picker
		// names add more picker activities to the same package, which the chooser still lists
		// once: com.a with two pickers and com.b give the two entries com.a and com.b.
		IntentFilter get = new IntentFilter(Intent.ACTION_GET_CONTENT);
		get.addCategory(Intent.CATEGORY_DEFAULT);
		get.addDataType("image/*");
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		add(new ComponentName(pkg, pkg + ".Pick"), get);
		for (String p : pickers)
			add(new ComponentName(pkg, pkg + p), get);
		// The launcher activity is what a choice ends up starting, as the expected components
		// show.
		add(new ComponentName(pkg, pkg + ".Main"), main);
	}

	void add(ComponentName c, IntentFilter f) throws Exception {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
	}

	/** A new lock screen with the Gallery shortcut on its body pager. */
	void lock() {
		// Releases the previous shortcut before it is replaced.
		if (item != null)
			item.release();
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		body = (BodyPagerView) all(host.getWindow().getDecorView(), v -> v instanceof BodyPagerView).get(0);
		// Index 3 is built on the host's body pager, and the chooser is looked up under that same
		// body pager.
		item = new ShortcutItemView(host, 3, body);
	}

	/** Slides the shortcut past the threshold; returns the chooser shown, or null. */
	Selector slide() {
		View label = item.getChildAt(0);
		// Slides 20 pixels past the scaled 220-pixel threshold, then idles so any chooser is
		// shown; only a visible Selector counts.
		float far = ScreenScale.scaleWidth(220) + 20;
		label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		label.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10 + far, 10, 0));
		label.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 10 + far, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		List<View> s = all(body, v -> v instanceof Selector && v.getVisibility() == View.VISIBLE);
		return s.isEmpty() ? null : (Selector) s.get(0);
	}

	/**
	 * Pre-order walk collecting every view that passes the predicate, in tree order.
	 */
	static List<View> all(View v, Predicate<View> p) {
		List<View> found = new ArrayList<>();
		if (p.test(v))
			found.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found.addAll(all(((ViewGroup) v).getChildAt(i), p));
		return found;
	}

	/**
	 * page indexes the grids in tree order, one per chooser page.
	 */
	static AppGridView grid(Selector s, int page) {
		return (AppGridView) all(s, v -> v instanceof AppGridView).get(page);
	}

	static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Selector s, String button) {
		tap(all(s, v -> v instanceof TextView && button.equals(((TextView) v).getText().toString())).get(0));
	}

	ComponentName started() {
		// Takes the next started activity the application shadow recorded, or null when none
		// remains.
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent();
	}

	static String packages(AppGridView g) {
		String s = "";
		for (Object o : g.apps)
			s += ((ResolveInfo) o).activityInfo.packageName + " ";
		return s;
	}

	@Test
	public void alwaysSavesThePickAndOpensItFromThenOn() throws Exception {
		picker("com.a", ".Browse");
		picker("com.b");
		lock();
		Selector s = slide();
		AppGridView g = grid(s, 0);
		assertEquals("com.a com.b ", packages(g));
		assertEquals(2, g.getChildCount());
		// Tapping a grid item activates it, which marks the pick.
		tap(g.getChildAt(1));
		assertTrue(g.getChildAt(1).isActivated());
		click(s, "Always");
		assertEquals(View.GONE, s.getVisibility());
		assertEquals("com.b", ThemeSetProvider.getSelectedPackage(app));
		assertEquals(new ComponentName("com.b", "com.b.Main"), started());
		// With com.b saved, the next slide shows no chooser and opens com.b directly.
		lock();
		assertNull(slide());
		assertEquals(new ComponentName("com.b", "com.b.Main"), started());
	}

	@Test
	public void onceOpensWithoutSavingAndNoPickOnlyHides() throws Exception {
		lock();
		// With no picker installed the chooser still shows, and Always just hides it.
		Selector none = slide(); // no picker installed
		click(none, "Always");
		assertEquals(View.GONE, none.getVisibility());
		picker("com.a");
		lock();
		// With no item tapped, both Always and Once only hide the chooser and start nothing.
		for (String button : new String[] { "Always", "Once" }) {
			Selector s = slide();
			click(s, button);
			assertEquals(View.GONE, s.getVisibility());
			assertNull(started());
		}
		Selector s = slide();
		tap(grid(s, 0).getChildAt(0));
		click(s, "Once");
		assertEquals(new ComponentName("com.a", "com.a.Main"), started());
		// Once leaves no saved package.
		assertNull(ThemeSetProvider.getSelectedPackage(app));
	}

	@Test
	public void savedAppGoneBringsTheChooserBack() throws Exception {
		picker("com.a");
		// A saved package that is not installed brings the chooser back and starts nothing.
		ThemeSetProvider.savePreferredApp(app, "com.gone");
		lock();
		assertNotNull(slide());
		assertNull(started());
	}

	@Test
	public void alwaysTakesThePickOfThePageShown() throws Exception {
		// Seven apps put six on the first page and com.p6 alone on the second, and Always there
		// takes that page's pick.
		for (int i = 0; i < 7; i++)
			picker("com.p" + i);
		lock();
		Selector s = slide();
		((ViewPager) all(s, v -> v instanceof ViewPager).get(0)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		AppGridView second = grid(s, 1);
		assertEquals("com.p6 ", packages(second));
		tap(second.getChildAt(0));
		click(s, "Always");
		assertEquals(new ComponentName("com.p6", "com.p6.Main"), started());
	}
}
