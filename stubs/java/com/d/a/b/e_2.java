/*
 * Stand-in for the image loader's configuration under its short name; it hands on to Universal
 * Image Loader's ImageLoaderConfiguration.
 */
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    /** The default configuration. */
    public static ImageLoaderConfiguration a(Context context) {
        return ImageLoaderConfiguration.createDefault(context);
    }
}
