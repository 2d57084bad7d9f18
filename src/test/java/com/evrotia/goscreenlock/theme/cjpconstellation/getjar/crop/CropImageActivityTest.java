/*
 * Robolectric tests for CropImageActivity, driven by the same extras that GetPictureActivity
 * sends. Each test builds a PNG in the cache folder and launches the activity with create. The
 * result is read right away, so the tests expect the crop to finish during creation. Output goes
 * either to a content stream captured in memory or to a file.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.crop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
	/**
	 * JUnit creates a fresh instance for each test, so this buffer starts empty every time.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Rule
	public final TemporaryFolder temp = new TemporaryFolder();

	// extras as GetPictureActivity puts them
	private static Activity crop(Uri image, Uri output, float aspect, int width, int height) {
		// aspectX is the width-to-height ratio of the crop frame; outputX and outputY are the size
		// of the written image.
		Intent intent = new Intent().setData(image)
				.putExtra("output", output).putExtra("outputFormat", "JPEG")
				.putExtra("scale", true).putExtra("aspectX", aspect)
				.putExtra("outputX", width).putExtra("outputY", height);
		// create alone is enough here, because the tests expect the result and finishing state set
		// during onCreate.
		return Robolectric.buildActivity(CropImageActivity.class, intent).create().get();
	}

	// the output goes to a stream the resolver hands out
	private Activity crop(Uri image) {
		Uri output = Uri.parse("content://test/bg6.jpg");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerOutputStream(output, out);
		return crop(image, output, 1f, 100, 100);
	}

	private static Uri png(Bitmap image) throws Exception {
		// Every call writes to the same file name, so each test's source image replaces the
		// previous one.
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
		try (FileOutputStream s = new FileOutputStream(source)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, s);
		}
		return Uri.fromFile(source);
	}

	@Test
	public void writesTheScaledCentreAsJpeg() throws Exception {
		// red side bands of 100 px around a green | blue centre of 200 x 200
		Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		for (int x = 100; x < 300; x++) {
			for (int y = 0; y < 200; y++) {
				image.setPixel(x, y, x < 200 ? Color.GREEN : Color.BLUE);
			}
		}
		// An aspect of 1 selects the centre 200 by 200 square, which is scaled by half to 100 by
		// 100.
		Activity activity = crop(png(image));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		byte[] bytes = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, jpeg);
		assertEquals("image/jpeg", jpeg.outMimeType);
		assertEquals(100, result.getWidth());
		assertEquals(100, result.getHeight());
		// After halving, green fills x below 50 and blue fills x from 50 up. A red pixel at x 2 or
		// x 97 would mean a side band got into the crop.
		for (int y : new int[] {2, 50, 97}) {
			assertEquals(Color.GREEN, near(result.getPixel(2, y)));
			assertEquals(Color.GREEN, near(result.getPixel(25, y)));
			assertEquals(Color.BLUE, near(result.getPixel(75, y)));
			assertEquals(Color.BLUE, near(result.getPixel(97, y)));
		}
	}

	@Test
	public void fileOutputInAMissingFolderIsWritten() throws Exception {
		// The files folder does not exist under the temporary root, so the test expects the
		// activity to create it before writing.
		File saved = new File(temp.getRoot(), "files/bg1.jpg");
		Uri image = png(Bitmap.createBitmap(900, 500, Bitmap.Config.ARGB_8888));
		// 0.5625 is 360 divided by 640, so the frame ratio matches the requested output size.
		Activity activity = crop(image, Uri.fromFile(saved), 0.5625f, 360, 640);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		Bitmap result = BitmapFactory.decodeFile(saved.getPath(), jpeg);
		assertEquals("image/jpeg", jpeg.outMimeType);
		assertEquals(360, result.getWidth());
		assertEquals(640, result.getHeight());
	}

	/**
	 * JPEG is lossy, so a pixel is counted as pure red, green or blue when that channel is above
	 * 200 and the others are below 60. Any other pixel is returned unchanged, so a failing assert
	 * shows its raw value.
	 */
	private static int near(int c) {
		int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		return r > 200 && g < 60 && b < 60 ? Color.RED : g > 200 && r < 60 && b < 60 ? Color.GREEN
				: b > 200 && r < 60 && g < 60 ? Color.BLUE : c;
	}

	@Test
	public void unreadableImageCancelsAndWritesNothing() {
		// The file does not exist, so the test expects a cancelled result and no bytes in out.
		Activity activity = crop(Uri.parse("file:///nowhere/missing.png"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals(0, out.size());
	}
}
