/*
 * Final screen that shares an image whose path arrives in the launching intent's "FinalURI" extra,
 * and that shows ads alongside a grid of other apps. onCreate binds the views, sets up the
 * Facebook SDK and interstitials, fills the grid from AppLists.allAppsArrayList, and starts a
 * Facebook native ad load with this activity as its listener. If that ad loads, its rendered view
 * is added to MainContainer. If it errors, a Google native express ad is requested instead and
 * replaces the container's contents once it loads. Each app-specific share button sends an
 * ACTION_SEND intent aimed at one package, and three of the four fall back to the open chooser in
 * shareImage.
 */
package com.zenvavo.titlename.Rolack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zenvavo.titlename.Budklig.Bungfnell.MoreAppsAdapter;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Constants;

import java.io.File;

public class Katilair extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    ImageView imgWhatsup, imgfacebook, imgInsta, imgSnapchat, imgShare, imgMoreApp;

    FrameLayout MainContainer;

    RecyclerView MoreAppRecyclerView;
    public InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Static, so it is shared across instances. onAdLoaded renders from this field, so it must
     * hold the ad whose listener fired.
     */
    public static NativeAd nativeAd;

    RelativeLayout scrollView;

    /**
     * Shared static state for SingleIn. mContext is assigned in onCreate, so SingleIn needs an
     * instance to have been created first.
     */
    private static Animation animation;
    private static Context mContext;

    /**
     * Extras of the launching intent. Every share path reads its "FinalURI" entry.
     */
    Bundle bundle;
    NativeExpressAdView nativeAdView;
    ImageView BackImage,img_square;

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed here, such as img_square, are ignored.
        switch (v.getId()) {
            case R.id.imgWhatsup:
                try {
                    Intent whatsappIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    // A wildcard type is set because the intent carries both a text extra and a
                    // file stream.
                    whatsappIntent.setType("*/*");
                    // Setting the package limits the chooser to that one app.
                    whatsappIntent.setPackage("com.whatsapp");

                    whatsappIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    // The extra is turned into a plain file path and then into a file Uri. A
                    // missing bundle or key throws here, and the outer catch breaks out of the
                    // case with nothing shared.
                    String imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent
                                .createChooser(whatsappIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        // This branch only shows a message; unlike the other three app buttons, it
                        // does not fall back to shareImage.
                        Toast.makeText(Katilair.this,
                                "Whatsapp have not been installed.",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            case R.id.imgfacebook:
                try {
                    Intent facebookIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    facebookIntent.setType("*/*");
                    facebookIntent.setPackage("com.facebook.katana");

                    facebookIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent
                                .createChooser(facebookIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(Katilair.this,
                                "Facebook have not been installed.",
                                Toast.LENGTH_LONG).show();
                        // When the targeted app cannot be launched, the same content is offered
                        // through the unrestricted chooser.
                        shareImage();
                    }
                } catch (Exception e) {
                    break;
                }

                break;
            case R.id.imgInsta:
                try {
                    Intent instagramIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    instagramIntent.setType("*/*");
                    instagramIntent.setPackage("com.instagram.android");

                    instagramIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent
                                .createChooser(instagramIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(Katilair.this,
                                "Instagram have not been installed.",
                                Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            case R.id.imgSnapchat:
                try {
                    Intent snapchatIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    snapchatIntent.setType("*/*");
                    snapchatIntent.setPackage("com.snapchat.android");

                    snapchatIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String imagePath = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(imagePath);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    snapchatIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent
                                .createChooser(snapchatIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(Katilair.this,
                                "Snapchat have not been installed.",
                                Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                    break;
                }
                break;

            // Both this button and the share button open the unrestricted chooser.
            case R.id.imgMoreApp:
                shareImage();
                break;
            case R.id.imgShare:
                shareImage();
                break;

            case R.id.imgButtonImage:

                // finish() is called before Luciliss is started. The new activity still launches,
                // because finish only marks this one to close.
                finish();
                Intent intent = new Intent(Katilair.this, Luciliss.class);
                startActivity(intent);
                break;

            case R.id.BackImage:
                startActivity(new Intent(this, Dawn.class));
                finish();
                break;
        }
    }

    public void SetLayout() {
        AppData();
    }

    private void AppData() {
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        MoreAppRecyclerView.setLayoutManager(gridLayoutManager);

        // With an empty list no adapter is set and the grid stays blank. The list is shared static
        // data read directly from AppLists.
        if (AppLists.allAppsArrayList.size() > 0) {
            MoreAppsAdapter doubleAdapter = new MoreAppsAdapter(AppLists.allAppsArrayList, Katilair.this);
            MoreAppRecyclerView.setAdapter(doubleAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        // The Facebook SDK is initialised and app activation is logged before any Facebook ad
        // object is created further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(Constants.TestDeviceFB);
        // InterstitialAds is constructed with this activity before its static load call runs.
        new InterstitialAds(this);
        InterstitialAds.loadADAudiounce();
        MoreAppRecyclerView = findViewById(R.id.MoreAppRecyclerView);
        imgWhatsup = findViewById(R.id.imgWhatsup);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgInsta = findViewById(R.id.imgInsta);
        imgSnapchat = findViewById(R.id.imgSnapchat);
        imgShare = findViewById(R.id.imgShare);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        img_square = findViewById(R.id.img_square);
        MainContainer = findViewById(R.id.MainContainer);
        scrollView = findViewById(R.id.scrollView);
        imgWhatsup.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        ImageView imgButtonImage = findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
        // Null when the intent has no extras. The share paths rely on it holding "FinalURI".
        bundle = getIntent().getExtras();
        BackImage = findViewById(R.id.BackImage);
        BackImage.setOnClickListener(this);
        mContext = this;

        // Grid setup, the ad load and the bitmap share one try block. A failure in grid setup
        // therefore skips the ad load and the bitmap, and is only logged.
        try {
            SetLayout();
            nativeAd = new NativeAd(this, Constants.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

            // Constants.FinalBitmap is shared static state. When it is null, BackImage is left
            // unchanged.
            if (Constants.FinalBitmap != null) {
                BackImage.setImageBitmap(Constants.FinalBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. Luciliss is then started with a slide
        // transition, so back leads there.
        super.onBackPressed();
        finish();
        startActivity(new Intent(Katilair.this, Luciliss.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Sends the same text and file stream as the app-specific shares, but with no package set, so
     * the system chooser lists every matching app. Any failure, including missing extras, is only
     * logged.
     */
    private void shareImage() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_TEXT,
                    "Download App From here : https://play.google.com/store/apps/details?id="
                            + getPackageName());
            String imagePath = bundle.get("FinalURI").toString();
            File imageFileToShare = new File(imagePath);
            Uri uri = Uri.fromFile(imageFileToShare);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays holder_bottom_fast on the given view and makes the view visible when the animation
     * ends. It is static and relies on mContext from the most recent onCreate, and each call
     * overwrites the shared animation field.
     */
    public static void SingleIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * No work is done for these interstitial callbacks.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Only the native placement falls back to a Google ad; errors from any other placement are
        // ignored.
        if (ad.getPlacementId().equals(Constants.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeAdView.setLayoutParams(params);
            // A fixed 360 by 320 size in density-independent pixels, placed in params whose width
            // matches the parent.
            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(360, 320));
            nativeAdView.setAdUnitId(Constants.AM_NATIVE_BIG);

            nativeAdView.loadAd(new AdRequest.Builder().
                    addTestDevice(Constants.TestDeviceID).build());
            // The listener is attached after loadAd is called. On success it hides the placeholder
            // and replaces everything in MainContainer with this view, and any exception there is
            // swallowed.
            nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        img_square.setVisibility(View.GONE);
                        MainContainer.removeAllViews();
                        MainContainer.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception ac) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });


        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // On a native placement success the ad is rendered as a 300-high template and appended to
        // MainContainer without clearing it, and img_square is hidden.
        if (ad.getPlacementId().equals(Constants.BG_Native_KEY))

        {
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            img_square.setVisibility(View.GONE);
            MainContainer.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
