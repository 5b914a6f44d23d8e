/*
 * Static ad unit and test device identifiers, one shared result bitmap, and two helpers that send
 * the user to the app store through market: URIs.
 */
package com.zenvavo.titlename.Saltyine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class Constants {

    // ad unit and test device ids: placeholders, the ad services are stand-ins
    public static String BG_Native_KEY = "BG_NATIVE_PLACEHOLDER";
    public static String BG_Intertitial_KEY = "BG_INTERSTITIAL_PLACEHOLDER";
    public static String AM_BANNER_ON_HOME = "AM_BANNER_PLACEHOLDER";
    public static String AM_INTERTITIAL = "AM_INTERSTITIAL_PLACEHOLDER";
    public static String AM_NATIVE_BIG = "AM_NATIVE_PLACEHOLDER";
    public static String TestDeviceID = "TEST_DEVICE_PLACEHOLDER";
    public static String TestDeviceFB = "TEST_DEVICE_FB_PLACEHOLDER";

    /**
     * Static, so a single bitmap lives for the whole process and is replaced by whatever code
     * assigns it next.
     */
    public static Bitmap FinalBitmap;

    /**
     * Builds the details URI from the running package name, so it always targets this app's own
     * store page.
     */
    public static void ratingDialog(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Opens a store search for the publisher's apps; HomeTest expects this URI when the more apps
     * list is empty.
     */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Zenvavo")));
    }
}
