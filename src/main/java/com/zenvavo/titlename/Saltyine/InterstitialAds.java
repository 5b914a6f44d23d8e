/*
 * Shows interstitial ads from the Facebook ads SDK and AdMob in a two-call cycle kept in the
 * static AddLoadedFlag. A call made while the flag is clear starts a load and sets the flag; the
 * next call shows a loaded ad and clears it. All state is static, and the constructor only stores
 * the context that later loads use, so an instance must exist first. A Facebook load error falls
 * back to loading AdMob, and a failed AdMob load clears the flag so the next call starts over.
 */
package com.zenvavo.titlename.Saltyine;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

    public static boolean AddLoadedFlag=false;
    private static com.facebook.ads.InterstitialAd interstitialAd;
    private static InterstitialAd  interstitial;
    /**
     * Assigned through the instance constructor, so each new InterstitialAds replaces the context
     * used by all the static calls.
     */
    static Context mContext;
    public InterstitialAds(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Trace: the first call finds the flag false, sets it and starts an AdMob load; the second
     * call shows the ad if it is ready and clears the flag. If the ad is not ready yet, that call
     * does nothing and leaves the flag set, so a later call tries to show it again.
     */
    public  static void loadAM()
    {
        if(AddLoadedFlag) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                AddLoadedFlag=false;
            }
        }
        else {
            AddLoadedFlag=true;
            displayAdMobInAd();
        }
    }

    public static void loadADAudiounce()

    {
        try {
            if(AddLoadedFlag){
                // When both ads are loaded the Facebook one wins; AdMob is shown only when the
                // Facebook ad is not ready.
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AddLoadedFlag=false;
                }
                else if (interstitial.isLoaded()) {
                    interstitial.show();
                    AddLoadedFlag=false;

                }
            }else {
                AddLoadedFlag=true;
                loadInterstitialAd();

            }
        }
        catch (Exception e){
        }
    }
    public static void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Constants.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing clears the flag so the next call starts a fresh load.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB" ,"Add Error");
                displayAdMobInAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB" ,"Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }



    public static void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Constants.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adrequest = new AdRequest.Builder().addTestDevice(Constants.TestDeviceID).build();

        // Each call builds a new AdMob interstitial that takes the place of any earlier one, and
        // the listener is attached after loadAd is called.
        interstitial.loadAd(adrequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM" ,"Add Error");
                AddLoadedFlag = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM" ,"Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        catch (Exception e){}
    }

}
