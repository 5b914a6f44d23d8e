/*
 * Shows the files of the MNameArt1/Gallery folder on external storage as a three-column grid of
 * centre-cropped images. The folder is read once in onCreate into works, and the adapter looks up
 * that list by position. Files added afterwards therefore appear only when the screen is created
 * again. Back opens Luciliss and finishes this screen.
 */
package com.zenvavo.titlename.Rolack;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Dawn extends AppCompatActivity {

    ArrayList<File> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listFiles gives null when the folder is missing or is not a directory; works then stays
        // empty and the grid shows nothing.
        File[] files = new File(Environment.getExternalStorageDirectory(), "MNameArt1/Gallery").listFiles();
        if (files != null) {
            works.addAll(Arrays.asList(files));
        }
        RecyclerView workRecycler = new RecyclerView(this);
        workRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        workRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView work = new ImageView(parent.getContext());
                work.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Cell height is a third of the screen width, so with three columns each cell is
                // roughly square: a 1080 px wide screen gives 360 px rows.
                work.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDisplayMetrics().widthPixels / 3));
                return new RecyclerView.ViewHolder(work) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageURI(Uri.fromFile(works.get(position)));
            }

            @Override
            public int getItemCount() {
                return works.size();
            }
        });
        setContentView(workRecycler);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Luciliss.class));
        finish();
    }
}
