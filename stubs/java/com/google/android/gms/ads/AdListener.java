/*
 * Stand-in for the ads SDK's AdListener. Ads are not rebuilt here: no ad ever loads, so the
 * stand-in InterstitialAd never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
