/* Stand-in for the Google Mobile Ads SDK (AdMob): no ad is ever served. */
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    public AdSize(int width, int height) {
    }
}
