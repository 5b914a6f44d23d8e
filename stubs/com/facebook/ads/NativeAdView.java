/* Stand-in for the Facebook Audience Network SDK: no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** Renders nothing: an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
