package com.zenvavo.titlename.Anthony;

import android.content.Context;

import com.zenvavo.titlename.Mitcutler.Bionds;

import java.util.ArrayList;

/** The store editor's strip of downloaded kits: Jackhgson, re-rendering Bionds. */
public class Diklas extends Jackhgson {

    public Diklas(ArrayList<String> fontName, Context mContext) {
        super(fontName, mContext);
    }

    @Override
    protected void render() {
        Bionds.showProgress();
        new Bionds.getBitmap().execute();
    }
}
