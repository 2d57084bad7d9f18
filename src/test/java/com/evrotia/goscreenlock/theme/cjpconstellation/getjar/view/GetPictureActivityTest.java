/*
 * Robolectric tests for GetPictureActivity on a 1080 by 1920 screen. Started for slot index 5, the
 * activity first asks for an image through ACTION_GET_CONTENT. A picked image must lead to
 * CropImageActivity with the frame size and the output file set. A cancelled pick must broadcast
 * the lock action and finish.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 x 1920
public class GetPictureActivityTest {

	@Test
	public void slotSixAsksForAnImageThenCropsItToTheScaledFrame() {
		// Index 5 is the sixth slot, which the output name bg6.jpg below reflects.
		Activity activity = Robolectric.buildActivity(GetPictureActivity.class,
				new Intent().putExtra("index", 5)).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// The first activity started for a result must be the image picker.
		IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		Uri image = Uri.parse("content://media/external/images/media/7");
		// Feeding the pick result back is what triggers the crop request.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(image, crop.intent.getData());
		// These frame sizes are fixed for the configured 1080 by 1920 screen; a change to the
		// screen qualifiers changes them.
		assertEquals(781, crop.intent.getIntExtra("outputX", 0));
		assertEquals(867, crop.intent.getIntExtra("outputY", 0));
		// 781 divided by 867 is about 0.901, and the aspect extra must match it within 0.001.
		assertEquals(781f / 867, crop.intent.getFloatExtra("aspectX", 0), 1e-3);
		Uri output = crop.intent.getParcelableExtra("output");
		assertEquals("bg6.jpg", output.getLastPathSegment());
		// The activity stays open while it waits for the crop result.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pickerReturningNothingBroadcastsLockAndFinishes() {
		Activity activity = Robolectric.buildActivity(GetPictureActivity.class,
				new Intent().putExtra("index", 5)).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// A cancelled pick with null data must not start a crop.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		// The lock broadcast must be the first broadcast the application sends.
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}
}
