/* Stand-in for the Facebook Audience Network SDK: no ad is ever served. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad is served: a listener already set hears the failure. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
