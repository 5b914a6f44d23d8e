/* Stand-in for the Facebook Audience Network SDK: no ad is ever served. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public AdError(int errorCode, String errorMessage) {
    }
}
