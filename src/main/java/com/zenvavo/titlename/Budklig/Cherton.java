/*
 * Shows every entry of AppLists.allAppsArrayList in a three-column grid built in code on a dark
 * background, with no layout file. When launched with the extra "Exit Dialog" set to "Exit", it
 * also asks whether to exit: Yes finishes this activity and No behaves like Back. Back always
 * starts Luciliss and finishes this screen.
 */
package com.zenvavo.titlename.Budklig;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvavo.titlename.Budklig.Bungfnell.MoreAppsAdapter;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Rolack.Luciliss;

public class Cherton extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView MoreAppRecyclerView = new RecyclerView(this);
        MoreAppRecyclerView.setBackgroundResource(R.color.screen_dark);
        MoreAppRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MoreAppRecyclerView.setAdapter(new MoreAppsAdapter(AppLists.allAppsArrayList, this));
        setContentView(MoreAppRecyclerView);

        // Calling equals on the literal keeps a missing extra, which reads as null, from throwing.
        if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
            // With setCancelable(false) the dialog closes only through its two buttons.
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining goes through onBackPressed, so it opens Luciliss rather
                            // than staying on this grid.
                            onBackPressed();
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Luciliss.class));
        finish();
    }
}
