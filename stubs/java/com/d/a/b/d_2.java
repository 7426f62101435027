/*
 * Stand-in for the image loader under its short name: a() the instance, a(configuration) init,
 * a(url, view, ...) loads an image into a view; it hands on to Universal Image Loader's
 * ImageLoader.
 */
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
    }

    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, c_2 options, final c listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, new ImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
                listener.b(imageUri, view);
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.d.a.b.a.b(failReason));
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            public void onLoadingCancelled(String imageUri, View view) {
                listener.a(imageUri, view);
            }
        });
    }
}
