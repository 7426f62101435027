package com.zalnemex.letterwallpaper;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad shared by the screens.
 */
public final class AdHolder {
	/**
	 * Static, so every screen works with the same ad object.
	 */
	public static InterstitialAd interstitial;
}
