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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	// extras as GetPictureActivity puts them; the output goes to a stream the resolver hands out
	private Activity crop(Uri image) {
		Uri output = Uri.parse("content://test/bg6.jpg");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerOutputStream(output, out);
		Intent intent = new Intent().setData(image)
				.putExtra("output", output).putExtra("outputFormat", "JPEG")
				.putExtra("scale", true).putExtra("aspectX", 1f)
				.putExtra("outputX", 100).putExtra("outputY", 100);
		return Robolectric.buildActivity(CropImageActivity.class, intent).create().get();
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
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
		try (FileOutputStream s = new FileOutputStream(source)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, s);
		}
		Activity activity = crop(Uri.fromFile(source));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		byte[] bytes = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, jpeg);
		assertEquals("image/jpeg", jpeg.outMimeType);
		assertEquals(100, result.getWidth());
		assertEquals(100, result.getHeight());
		for (int y : new int[] {2, 50, 97}) {
			assertEquals(Color.GREEN, near(result.getPixel(2, y)));
			assertEquals(Color.GREEN, near(result.getPixel(25, y)));
			assertEquals(Color.BLUE, near(result.getPixel(75, y)));
			assertEquals(Color.BLUE, near(result.getPixel(97, y)));
		}
	}

	private static int near(int c) {
		int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		return r > 200 && g < 60 && b < 60 ? Color.RED : g > 200 && r < 60 && b < 60 ? Color.GREEN
				: b > 200 && r < 60 && g < 60 ? Color.BLUE : c;
	}

	@Test
	public void unreadableImageCancelsAndWritesNothing() {
		Activity activity = crop(Uri.parse("file:///nowhere/missing.png"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals(0, out.size());
	}
}
