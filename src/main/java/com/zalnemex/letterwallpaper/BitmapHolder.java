package com.zalnemex.letterwallpaper;

import android.graphics.Bitmap;

/**
 * The last image saved, handed on to CropActivity.
 */
public final class BitmapHolder {
	/**
	 * Static, so it outlives screens; CropActivity closes at once while this is null.
	 */
	public static Bitmap bitmap;
}
