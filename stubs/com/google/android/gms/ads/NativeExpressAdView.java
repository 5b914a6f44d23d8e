/* Stand-in for the Google Mobile Ads SDK (AdMob): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
