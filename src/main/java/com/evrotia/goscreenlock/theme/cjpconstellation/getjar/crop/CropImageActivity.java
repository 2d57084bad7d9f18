/*
 * Runs with no UI: onCreate passes the intent's data Uri and extras to crop, then always finishes
 * at once, with RESULT_OK only when the compressed image was written. Any exception from reading,
 * cropping, scaling or writing is logged and gives RESULT_CANCELED. crop decodes the whole source,
 * cuts out the centred part, scales it with filtering and compresses it at quality 90.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.util.AppLogger;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image behind the data Uri without asking: the largest centred part with the aspect
 * asked for (aspectX, width over height) is scaled to outputX x outputY and written in
 * outputFormat to the "output" Uri. An image that can't be read or written cancels.
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean done = false;
		try {
			done = crop(intent.getData(), (Uri) intent.getParcelableExtra("output"),
					intent.getStringExtra("outputFormat"), intent.getFloatExtra("aspectX", 1f),
					intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
		} catch (Exception e) {
			AppLogger.log(null, "CropImageActivity: " + e);
		}
		setResult(done ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	private boolean crop(Uri source, Uri output, String format, float aspect, int outputX,
			int outputY) throws Exception {
		Bitmap image;
		InputStream in = getContentResolver().openInputStream(source);
		try {
			image = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (image == null) {
			return false;
		}
		// the full width if the image is taller than the aspect, else the full height
		int width = image.getWidth();
		// Example: a 1000x800 image with aspect 2 gives height 500, which fits, so the part is
		// 1000x500 and starts at y 150.
		int height = Math.round(width / aspect);
		if (height > image.getHeight()) {
			height = image.getHeight();
			// Example: with aspect 0.5 the height would be 2000, so it is capped at 800 and the
			// width becomes 400, starting at x 300.
			width = Math.round(height * aspect);
		}
		Bitmap part = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
				(image.getHeight() - height) / 2, width, height);
		Bitmap scaled = Bitmap.createScaledBitmap(part, outputX, outputY, true);
		if ("file".equals(output.getScheme())) {
			new File(output.getPath()).getParentFile().mkdirs();
		}
		OutputStream out = getContentResolver().openOutputStream(output);
		try {
			// format must exactly name a Bitmap.CompressFormat constant, such as PNG or JPEG, or
			// valueOf throws and the result is cancelled.
			return scaled.compress(Bitmap.CompressFormat.valueOf(format), 90, out);
		} finally {
			out.close();
		}
	}
}
