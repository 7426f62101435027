/*
 * Stand-in for the image loader's loading listener under its short name: a(uri, view) cancelled,
 * a(uri, view, bitmap) complete, a(uri, view, reason) failed, b(uri, view) started.
 */
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b;

public class c {

    public void a(String imageUri, View view) {
    }

    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    public void a(String imageUri, View view, b failReason) {
    }

    public void b(String imageUri, View view) {
    }
}
