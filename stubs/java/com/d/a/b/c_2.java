/*
 * Stand-in for the image loader's display options and their builder c_2.a under their short
 * names; they hand on to Universal Image Loader's DisplayImageOptions.
 */
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        /** Images while loading, for an empty address and on failure. */
        public int a, b, c;
        /** Caching in memory and on disk. */
        public boolean h, i;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public a a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .bitmapConfig(bitmapConfig)
                    .build());
        }
    }
}
