/*
 * Stand-in for the ads SDK's AdRequest and its Builder. Ads are not rebuilt here: the request
 * carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
