/*
 * Converts sizes given in design pixels for a 720x1280 layout into pixels for the current screen,
 * and recycles bitmaps that have not been recycled yet.
 */
package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;

import android.graphics.Bitmap;

public final class ScreenScale {

    public static float heightScale = 0f;
    public static float widthScale = 0f;

    /**
     * 按照当前分辨率对原图设计的高度（像素）进行缩放
     */
    public static int scaleHeight(int originalHeight) {
        // The ratio is recomputed on every call from ScreenConstant.screenHeight. On a 1920-high
        // screen it is 1.5, so 160 becomes 240.
        heightScale = (float) ScreenConstant.screenHeight / 1280f;
        return Math.round(originalHeight * heightScale);
    }

    /**
     * 按照当前分辨率对原图设计的宽度（像素）进行缩放
     */
    public static int scaleWidth(int originalWidth) {
        widthScale = (float) ScreenConstant.screenWidth / 720f;
        return Math.round(originalWidth * widthScale);
    }

    /**
     * 释放bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
