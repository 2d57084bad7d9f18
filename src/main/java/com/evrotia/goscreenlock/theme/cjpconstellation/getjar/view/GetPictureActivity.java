/*
 * Lets the user pick an image for one of six background slots and passes it to CropImageActivity,
 * which is asked to write a JPEG to that slot's fixed URI in the app's files directory. onCreate
 * reads the slot from the "index" extra and opens the system content picker. onActivityResult
 * sends a picked image to the cropper with the target size. Any other result broadcasts the
 * launcher lock action and finishes.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.R;
import com.evrotia.goscreenlock.theme.cjpconstellation.getjar.crop.CropImageActivity;

public class GetPictureActivity extends Activity {

	public static final String[] ASSET_PATHS = {
			"/bg1.jpg",
			"/bg2.jpg",
			"/bg3.jpg",
			"/bg4.jpg",
			"/bg5.jpg", "/bg6.jpg",
			};

	public static int selectedIndex = 0;
	/**
	 * Refilled with the same values on every onCreate: the files-directory path plus the slot's
	 * ASSET_PATHS entry.
	 */
	public static Uri[] pictureUris = new Uri[ASSET_PATHS.length];
	private static int[] requestCodes = new int[ASSET_PATHS.length];
	private int index = 0;
	private int screenWidth = 720;
	private int screenHeight = 1280;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for (int i = 0; i < pictureUris.length; i++) {
			pictureUris[i] = Uri
					.parse("file:///data/data/com.evrotia.goscreenlock.theme.cjpconstellation.getjar/files"
							+ ASSET_PATHS[i]);
			// Each slot gets its own crop request code, 10000 to 10005, distinct from the picker's
			// 1001.
			requestCodes[i] = 10000 + i;
		}

		// Must be 0 to 5, since it indexes the per-slot arrays.
		index = this.getIntent().getIntExtra("index", 0);

		DisplayMetrics displayMetrics = this.getResources()
				.getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// the sixth picture is cropped to a fixed 521x578 frame scaled to the screen width
		if (index == 5) {
			// For example, a 1080-pixel-wide screen gives a scale of 1.5 and a 781 x 867 crop.
			float scale = (float) screenWidth / 720;
			screenWidth = (int) (scale * 521);
			screenHeight = (int) (scale * 578);
		}

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra("index", index);
		try {
			// If no activity can take the picker intent, the exception is printed and this
			// activity stays open.
			startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including the crop activity's own result under 10000+index,
		// broadcasts the lock action and finishes.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			Intent intentWrapper = null;
			// A successful result with null data starts nothing, and the activity neither
			// broadcasts nor finishes.
			if (data != null) {
				Uri output = pictureUris[index];
				int cropWidth = screenWidth;
				int cropHeight = screenHeight;
				intentWrapper = new Intent(GetPictureActivity.this,
						CropImageActivity.class);
				// Float division keeps the ratio; 720 x 1280 gives 0.5625.
				float aspect = (float) screenWidth / screenHeight;
				intentWrapper.setData(data.getData());
				intentWrapper.putExtra("output", output);
				intentWrapper.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intentWrapper.putExtra("scale", true);
				intentWrapper.putExtra("aspectX", aspect);
				intentWrapper.putExtra("outputX", cropWidth);
				intentWrapper.putExtra("outputY", cropHeight);

				intentWrapper.putExtra("index", index);
				intentWrapper.putExtra("arrowHorizontal",
						R.drawable.camera_crop_width);
				intentWrapper.putExtra("arrowVertical",
						R.drawable.camera_crop_height);
			}
			if (intentWrapper != null) {
				startActivityForResult(intentWrapper, requestCodes[index]);
				Log.d("cjp", "mHeadUri 84");

			}
		} else {

			Log.d("cjp", " else finish 94...");
			sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
			finish();
		}
	}

}
