/*
 * Keeps FontStripAdapter's cells, previews and kit selection and overrides only render, so a tap
 * redraws StoreEditorFragment instead of EditorFragment.
 */
package com.zenvavo.titlename.Anthony;

import android.content.Context;

import com.zenvavo.titlename.Mitcutler.StoreEditorFragment;

import java.util.ArrayList;

/** The store editor's strip of downloaded kits: FontStripAdapter, re-rendering StoreEditorFragment. */
public class StoreFontStripAdapter extends FontStripAdapter {

    public StoreFontStripAdapter(ArrayList<String> fontName, Context mContext) {
        super(fontName, mContext);
    }

    @Override
    protected void render() {
        StoreEditorFragment.showProgress();
        new StoreEditorFragment.getBitmap().execute();
    }
}
