/* Stand-in for the Facebook Audience Network SDK: no ad is ever served. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** No ad is served: a listener already set hears the failure. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
