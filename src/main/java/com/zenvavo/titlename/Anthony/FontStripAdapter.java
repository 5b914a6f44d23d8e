/*
 * Fills a strip with square image cells, one per file name in fontName, each showing the preview
 * file of that name from .NameArt6/fontBmp/prev on external storage. A tap passes the name to
 * StoreFragment.selectKit and then calls render. render shows EditorFragment's progress dialog and
 * runs its getBitmap task, which redraws in onPreExecute, so the editor is rebuilt before execute
 * returns; subclasses change only render.
 */
package com.zenvavo.titlename.Anthony;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvavo.titlename.Mitcutler.EditorFragment;
import com.zenvavo.titlename.Mitcutler.StoreFragment;

import java.io.File;
import java.util.ArrayList;

/** The editor's strip of downloaded kits: each shown by its preview; a tap re-renders the editor with that kit. */
public class FontStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> fontName;

    /**
     * The list is kept by reference and the Context is not stored.
     */
    public FontStripAdapter(ArrayList<String> fontName, Context mContext) {
        this.fontName = fontName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView preview = new ImageView(parent.getContext());
        // A quarter of the screen width, e.g. 270 px cells on a 1080 px screen.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        preview.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setPadding(8, 8, 8, 8);
        return new RecyclerView.ViewHolder(preview) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String file = fontName.get(position);
        File prev = new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp/prev/" + file);
        ((ImageView) holder.itemView).setImageURI(Uri.fromFile(prev));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Gold.png" becomes "Gold"; a name without a dot makes lastIndexOf return -1 and
                // substring throw.
                StoreFragment.selectKit(file.substring(0, file.lastIndexOf('.')));
                render();
            }
        });
    }

    protected void render() {
        EditorFragment.showProgress();
        new EditorFragment.getBitmap().execute();
    }

    @Override
    public int getItemCount() {
        return fontName.size();
    }
}
