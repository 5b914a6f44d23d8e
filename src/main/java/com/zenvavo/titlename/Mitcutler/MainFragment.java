/*
 * Builds the home screen fragment. It inflates the main layout and, when the two version values
 * held by AppPreferences differ, shows a dialog that offers a store update. It then points every menu view
 * at one click handler and fills a five-column app grid five seconds after the views are bound. It
 * also requests a Facebook native ad with this fragment as the listener; if that ad fails, onError
 * requests an AdMob native express ad instead, and either ad replaces the img_square placeholder
 * inside MainContainer. An AdMob smart banner is requested separately and goes into its container
 * only after it has loaded.
 */
package com.zenvavo.titlename.Mitcutler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zenvavo.titlename.Budklig.Bungfnell.MoreAppsAdapter;
import com.zenvavo.titlename.Budklig.Cherton;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Rolack.Dawn;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Globals;
import com.zenvavo.titlename.Saltyine.Constants;

public class MainFragment extends Fragment implements View.OnClickListener, AdListener {

    ImageView
            start,atoz,store,imgMore,LL_MenuAd,img_Logo;
    ImageView img_square;
    TextView wall, privacy, MyWork;
    /**
     * Holds the option menu state: true means RL_OptionMenu is hidden, so the next imgMore click
     * shows it. Every press flips the flag.
     */
    boolean imgMoreFlag = true;
    LinearLayout Ll_Menu;
    RelativeLayout RL_OptionMenu;
    AppPreferences appPrefs;
    NativeExpressAdView nativeAdView;
    /**
     * Static, so each new MainFragment overwrites it; onAdLoaded renders the Ad it is given, not this
     * field.
     */
    public static NativeAd nativeAd;
    FrameLayout MainContainer;
    RecyclerView AppAddRecyclerView;
    int displayWidth;
    int displayHeight;
    RelativeLayout.LayoutParams params;

    Context mContext;

    /**
     * Stores the context that onCreateView hands to AppPreferences and that onClick passes on to the
     * fragments it opens.
     */
    public MainFragment(Context context) {
        this.mContext = context;

    }

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            appPrefs = new AppPreferences(mContext);
            if (appPrefs.getCurrentVersion().compareTo(appPrefs.getbaseVersion()) != 0) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("New Version Available !")
                        .setContentText("Please Update for new Feacher !")
                        .setConfirmText("Upgrade Now")
                        .setCancelText("Exit")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                // Both dialog buttons finish the activity, so the user can only
                                // leave or update. Confirm also opens this package's store page
                                // through a market: URI; finish takes effect later, so
                                // startActivity still runs.
                                getActivity().finish();
                                Intent i3 = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getActivity().getPackageName()));
                                startActivity(i3);
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        getActivity().finish();
                    }
                }).show();
            }

            displayWidth = Globals.displayWidth;
            displayHeight = Globals.displayHeight;

            // Views are bound before any ad work, because the ad callbacks write into the
            // img_square and MainContainer found there.
            bindView(view);

            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());

            /*----------------- FacebookAudienceNetwork ----- */
            AdSettings.addTestDevice(Constants.TestDeviceFB);
            InterstitialAds.loadADAudiounce();
            nativeAd = new NativeAd(getActivity(), Constants.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

           /* ----------- AdMobBanner Ad ------*/

            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);
            // The banner is built detached and is added to RL_BannerAd only in onAdLoaded, so the
            // container stays empty if loading never succeeds.
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(Constants.AM_BANNER_ON_HOME);
            com.google.android.gms.ads.AdRequest adRequestbanner = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(Constants.TestDeviceID)
                    .build();
            adView.loadAd(adRequestbanner);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        // Clearing first keeps a single banner in the container even when
                        // onAdLoaded fires again after a banner refresh.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Finds every view the fragment uses and registers this fragment as their one click listener,
     * then schedules the app grid.
     */
    private void bindView(View view) {
        start = view.findViewById(R.id.start);
        atoz = view.findViewById(R.id.atoz);
        store = view.findViewById(R.id.store);
        wall = view.findViewById(R.id.wall);
        privacy = view.findViewById(R.id.privacy);
        MyWork = view.findViewById(R.id.MyWork);
        imgMore = view.findViewById(R.id.imgMore);
        LL_MenuAd = view.findViewById(R.id.LL_MenuAd);
        Ll_Menu = view.findViewById(R.id.Ll_Menu);
        img_Logo = view.findViewById(R.id.img_Logo);
        img_square = view.findViewById(R.id.img_square);
        MainContainer = view.findViewById(R.id.MainContainer);
        RL_OptionMenu = view.findViewById(R.id.RL_OptionMenu);

        start.setOnClickListener(this);
        atoz.setOnClickListener(this);
        store.setOnClickListener(this);
        wall.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        privacy.setOnClickListener(this);
        MyWork.setOnClickListener(this);
        LL_MenuAd.setOnClickListener(this);

        AppAddRecyclerView = view.findViewById(R.id.AppAddRecyclerView);

        // fill the app grid once the app lists have had time to load
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppData();
            }
        }, 5000);
    }

    private void design() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();   // deprecated
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 95 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((width * 3 / 100), ((width * 25) / 100), 0, 0);
        img_Logo.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams LL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LL.setMargins(0, ((width * 40) / 100), 0, 0);
        Ll_Menu.setLayoutParams(LL);
    }

    @Override
    public void onClick(View view) {
        // Used only by the privacy case; the other fragment cases go through the activity's
        // support fragment manager.
        FragmentManager fragmentManager = getFragmentManager();

        switch (view.getId()) {
            // start and store replace RL_main and record the change on the back stack, so Back
            // returns to this screen.
            case R.id.start:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.RL_main, new TextCreatorFragment(mContext))
                        .addToBackStack(null)
                        .commit();
                break;

            case R.id.imgMore:
                if (!imgMoreFlag) {
                    RL_OptionMenu.setVisibility(View.GONE);
                    imgMoreFlag = true;
                } else {

                    RL_OptionMenu.setVisibility(View.VISIBLE);
                    imgMoreFlag = false;
                }
                break;

            case R.id.atoz:
                // The activity is finished before Dawn starts, so Back from Dawn does not come
                // back here.
                getActivity().finish();
                Intent a_z = new Intent(getActivity(), Dawn.class);
                startActivity(a_z);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.store:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.RL_main, new StoreFragment(mContext))
                        .addToBackStack(null)
                        .commit();
                break;

            case R.id.LL_MenuAd:
                // The list screen opens only if at least one of the four AppLists lists has entries;
                // with all four empty, the click falls back to Constants.moreApps.
                if (AppLists.allAppsArrayList.size() == 0 && AppLists.withBannersArrayList.size() == 0 && AppLists.commonAllAppsArrayList.size() == 0 && AppLists.withoutBannersArrayList.size() == 0) {
                    Constants.moreApps(getActivity());
                } else {
                    // Unlike atoz, this case starts the next activity first and finishes this one
                    // afterwards.
                    Intent moreAppsIntent = new Intent(getActivity(), Cherton.class);
                    moreAppsIntent.putExtra("Exit Dialog", "OnClick");
                    startActivity(moreAppsIntent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
                break;

            case R.id.wall:
                // Finishes the activity and records TabMain through AppPreferences.setFragment; no new
                // screen is started here.
                getActivity().finish();
                appPrefs.setFragment("TabMain");
                break;

            case R.id.MyWork:
                getActivity().finish();
                Intent mywork = new Intent(getActivity(), Dawn.class);
                startActivity(mywork);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.privacy:
                // PrivacyPolicyFragment is created with no context and goes through getFragmentManager, with a
                // back-stack entry like start and store.
                PrivacyPolicyFragment privacy = new PrivacyPolicyFragment();
                fragmentManager.beginTransaction().replace(R.id.RL_main, privacy).addToBackStack(null).commit();
                break;
        }
    }

    private void bindView() {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Reacts only when the failed placement matches BG_Native_KEY. It then requests an AdMob
        // native express ad of 360 by 320 dp in its place. An answer that comes after this screen
        // is gone is ignored.
        if (isAdded() && ad.getPlacementId().equals(Constants.BG_Native_KEY)) {

            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(360, 320));
            nativeAdView.setAdUnitId(Constants.AM_NATIVE_BIG);
            nativeAdView.loadAd(new AdRequest.Builder()
                    .addTestDevice(Constants.TestDeviceID)
                    .build());

            // On success the placeholder is hidden and MainContainer is cleared, so the express ad
            // replaces anything shown there. On failure the placeholder stays.
            nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        img_square.setVisibility(View.GONE);
                        MainContainer.removeAllViews();
                        MainContainer.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Unlike the fallback, this path adds the rendered 300-height view without clearing
        // MainContainer first.
        if (isAdded() && ad.getPlacementId().equals(Constants.BG_Native_KEY)) {
            View adView = NativeAdView.render(getActivity(), (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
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

    private void AppData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);

        if (AppLists.allAppsArrayList.size() > 0) {
            MoreAppsAdapter doubleAdapter = new MoreAppsAdapter(AppLists.allAppsArrayList, getActivity());
            AppAddRecyclerView.setAdapter(doubleAdapter);
        }
    }
}
