/* Stand-in for the Facebook SDK: sign-in and analytics are not used here, so this does nothing. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
