/*
 * Main host activity. It records the display size into Globals, sets up interstitials, and places
 * a MainFragment in RL_main. A back press while MainFragment is shown is routed through a stored
 * rating-dialog flag: while the flag is "true" or blank, a rating dialog appears. Otherwise the
 * activity either exits (when all four AppLists collections are empty) or opens Cherton with an
 * exit extra. The dialog's buttons write the flag back, so cancelling keeps the dialog for the
 * next back press, while submitting or choosing never turns it off.
 */
package com.zenvavo.titlename.Rolack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.titlename.Budklig.Cherton;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Mitcutler.MainFragment;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Globals;
import com.zenvavo.titlename.Saltyine.Constants;

public class Luciliss extends AppCompatActivity {


    Context mContext;

    /**
     * Static reference to the latest instance, also used as the Toast context in the submit
     * handler.
     */
    public static AppCompatActivity activity;
    RelativeLayout RL_main;
    /**
     * Defaults to 5, so a submit without touching the bar counts as a high rating.
     */
    float finalratings=5.0f;



    Display display;

    AppPreferences appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;
        activity = this;
        appPrefs=new AppPreferences(this);
        display = getWindowManager().getDefaultDisplay();
        // getWidth and getHeight report the default display size in pixels, which is stored here
        // for other code to read through Globals.
        Globals.displayWidth = display.getWidth();
        Globals.displayHeight = display.getHeight();
        bindView();
        new InterstitialAds(activity);
        // MainFragment is built with this activity's context, and replace removes whatever
        // fragment previously held RL_main.
        getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new MainFragment(mContext)).commit();
    }

    private void bindView() {

        RL_main = findViewById(R.id.RL_main);
    }

    @Override
    public void onBackPressed() {
        // Only MainFragment triggers the custom exit flow; any other fragment in RL_main gets the
        // default back handling.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.RL_main);

        if (frag instanceof MainFragment) {
            // An empty value, a single space, or "true" all show the rating dialog. The flag
            // becomes "false" only after submit or never is chosen.
            if (appPrefs.getisRatingDialog().equalsIgnoreCase("true")||appPrefs.getisRatingDialog().equalsIgnoreCase("")||appPrefs.getisRatingDialog().equalsIgnoreCase(" ")||appPrefs.getisRatingDialog() == null)
            {
                showRatingDialog();

            }
            else if (AppLists.allAppsArrayList.size() == 0 && AppLists.withBannersArrayList.size() == 0 && AppLists.commonAllAppsArrayList.size() == 0 && AppLists.withoutBannersArrayList.size() == 0) {
                // Reached only when all four lists are empty, so the clears leave them empty.
                // finish runs first and the clears still execute.
                finish();
                AppLists.commonAllAppsArrayList.clear();
                AppLists.allAppsArrayList.clear();
                AppLists.withoutBannersArrayList.clear();
                AppLists.withBannersArrayList.clear();
            } else {
                Intent intent = new Intent(this, Cherton.class);
                intent.putExtra("Exit Dialog", "Exit");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is not cancelable, so one of its three buttons must close it. finalratings
     * carries the bar value from the bar's listener to the submit handler.
     */
    public void showRatingDialog() {
        final Dialog alertDialogBuilder = new Dialog(this);

        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.rating_dialog);
        TextView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
        TextView btnnaver = alertDialogBuilder.findViewById(R.id.btnnaver);
        TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
        RatingBar ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                finalratings=rating;
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                alertDialogBuilder.cancel();
                // Keeping the flag at "true" means the dialog shows again on the next back press
                // from MainFragment.
                appPrefs.setisRatingDialog("true");
              finish();
            }

        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                appPrefs.setisRatingDialog("false");
               // For example, a rating of 4.0 or 4.5 calls Constants.ratingDialog, while 3.5 only
               // shows the toast. In both cases the activity stays open.
               if (finalratings>=4)
               {
                   Constants.ratingDialog(Luciliss.this);
               }
                else
               {
                   Toast.makeText(activity,"Your Rating Submitted Successfully...",Toast.LENGTH_SHORT).show();
               }

            }
        });

        btnnaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                // Setting "false" stops future dialogs, after which back either exits or opens
                // Cherton.
                appPrefs.setisRatingDialog("false");
                finish();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
}
