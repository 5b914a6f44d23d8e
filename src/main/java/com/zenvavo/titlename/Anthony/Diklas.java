package com.zenvavo.titlename.Anthony;

import android.content.Context;

import com.zenvavo.titlename.Mitcutler.StoreEditorFragment;

import java.util.ArrayList;

/** The store editor's strip of downloaded kits: Jackhgson, re-rendering StoreEditorFragment. */
public class Diklas extends Jackhgson {

    public Diklas(ArrayList<String> fontName, Context mContext) {
        super(fontName, mContext);
    }

    @Override
    protected void render() {
        StoreEditorFragment.showProgress();
        new StoreEditorFragment.getBitmap().execute();
    }
}
