/*
 * Lets the user type the title text, keeps it upper-cased in Globals.name, and passes it on to
 * EditorFragment. A TextWatcher shows the character count, drops the characters that fail a pattern,
 * trims the text when it exceeds three words, and writes the trimmed text back into name_et,
 * which fires the watcher again. The next and create buttons both split the name into words, store
 * them in Globals.names with a per-word width in Globals.line, and open EditorFragment; cancel goes
 * back to MainFragment. Ads follow the home fragment's pattern: a Facebook native ad with an AdMob
 * fallback, plus a banner shown only once it loads.
 */
package com.zenvavo.titlename.Mitcutler;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Globals;
import com.zenvavo.titlename.Saltyine.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCreatorFragment extends Fragment implements View.OnClickListener, AdListener {

    TextView create_btn, cancel_btn, Text, redText,ddd;
    EditText name_et;
    ImageView img_square,next;
    FrameLayout MainContainer;
    NativeExpressAdView nativeAdView;
    /**
     * A static field of this class, separate from the MainFragment field of the same name, and replaced
     * on every onCreateView.
     */
    public static NativeAd nativeAd;
    Context mContext;

    public TextCreatorFragment(Context context) {
        this.mContext = context;
    }

    public TextCreatorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_creator, container, false);
        try {
            // Views are bound first because the ad callbacks below write into img_square and
            // MainContainer.
            bindView(view);

            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());

            /*----------------- FacebookAudienceNetwork ----- */
            AdSettings.addTestDevice(Constants.TestDeviceFB);
            InterstitialAds.loadADAudiounce();
            nativeAd = new NativeAd(getActivity(), Constants.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

            /* ----------- AdMobBanner Ad ---------    */

            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);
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

    private void bindView(View view) {

        name_et = view.findViewById(R.id.name_et);
        create_btn = view.findViewById(R.id.create_btn);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        redText = view.findViewById(R.id.redText);
        ddd = view.findViewById(R.id.ddd);
        Text = view.findViewById(R.id.Text);
        next=view.findViewById(R.id.next);
        img_square = view.findViewById(R.id.img_square);
        MainContainer = view.findViewById(R.id.MainContainer);

        create_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        next.setOnClickListener(this);

        final Pattern pattern = Pattern.compile("^[a-zA-Z\\s]*|[\\\\b]+$");
        // Globals.names is cleared so that words from an earlier visit are gone until
        // afterTextChanged or a button click fills it again.
        Globals.names = null;
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                // The upper-case copy is made on every change, but name_et keeps the typed case
                // until one of the setText calls below writes the upper-case string back.
                Globals.name = name_et.getText().toString().toUpperCase();
                redText.setText("" + Globals.name.length());
                if (Globals.name.length() >= 28) {
                    redText.setTextColor(Color.RED);
                } else {
                    redText.setTextColor(Color.WHITE);
                }

                // drop every character that is not a letter or space
                final Matcher m = pattern.matcher(Globals.name);
                boolean atoz = m.matches();
                // Wherever the bad characters stand, only they are removed: A1B becomes AB. setText
                // runs this watcher again with text that now matches; an empty field matches too.
                if (!atoz) {
                    Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                    Globals.name = Globals.name.replaceAll("[^a-zA-Z\\s]", "");
                    name_et.setText(Globals.name);
                }
                }catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                // keep at most three words
                Globals.names = null;
                // Splitting on single spaces counts every gap, so A B C D gives four parts and is
                // cut to A B C. Two spaces in a row produce an empty part that also counts as a
                // word.
                Globals.names = Globals.name.split(" ");
                if (Globals.names.length > 3) {
                    Toast.makeText(mContext, "you entered maximum words", Toast.LENGTH_LONG).show();
                    Globals.name = Globals.names[0] + " " + Globals.names[1] + " " + Globals.names[2];
                    // Writing back runs the watcher again; the three-part text no longer exceeds
                    // the limit, so it stops after one more pass.
                    name_et.setText(Globals.name);
                }
                }catch (Exception e){

                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.next:
                // Empty input, or only spaces, only shows a toast.
                if (name_et.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        // commit only schedules the transaction, so the statements below run
                        // first, and Globals.names and Globals.line are already set when the
                        // transaction executes.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.RL_main, new EditorFragment(mContext))
                                .addToBackStack(null)
                                .commit();

                        Globals.names = Globals.name.split(" ");
                        for (int i = 0; i < Globals.names.length; i++)
                            Globals.names[i] = Globals.names[i].trim();

                        Globals.line = Globals.displayWidth / Globals.names.length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.create_btn:
                // The same steps as next, so both buttons reach EditorFragment with the same shared
                // values.
                if (name_et.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.RL_main, new EditorFragment(mContext))
                                .addToBackStack(null)
                                .commit();

                        Globals.names = Globals.name.split(" ");
                        for (int i = 0; i < Globals.names.length; i++)
                            Globals.names[i] = Globals.names[i].trim();

                        Globals.line = Globals.displayWidth / Globals.names.length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.cancel_btn:
                // Replaces this screen with a new MainFragment instead of popping the back stack. This
                // change is not recorded, so Back does not undo it.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new MainFragment(mContext)).commit();
                break;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The same fallback as the home screen, except that the express ad spans the full width at
        // 320 dp high. An answer that comes after this screen is gone is ignored.
        if (isAdded() && ad.getPlacementId().equals(Constants.BG_Native_KEY)) {

            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 320));
            nativeAdView.setAdUnitId(Constants.AM_NATIVE_BIG);
            nativeAdView.loadAd(new AdRequest.Builder()
                    .addTestDevice(Constants.TestDeviceID)
                    .build());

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
        // As on the home screen, the rendered ad is added without clearing MainContainer, unlike
        // the fallback path.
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
}
