/* Stand-in for the Google Mobile Ads SDK (AdMob): no ad is ever served. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
