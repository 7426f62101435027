package com.zalnemex.letterwallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener made with the screen that loads the ad.
 */
public class AdListenerAdapter extends AdListener {
	/**
	 * Keeps no reference to the context; every callback stays AdListener's default.
	 */
	public AdListenerAdapter(Context context) {
	}
}
