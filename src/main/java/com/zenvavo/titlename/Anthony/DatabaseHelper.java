/*
 * Stores font names in a one-table SQLite database. The first time fonts.db is opened, onCreate
 * makes the table and inserts one row per trimmed, non-blank line of the fonts.txt asset.
 * getAllData reads the names back in insertion order, and createDatabase only forces that first
 * open.
 */
package com.zenvavo.titlename.Anthony;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "fonts.db";
    static final String TABLE = "fonts";
    Context mContext;

    public DatabaseHelper(Context context) {
        // Version 1 and an empty onUpgrade mean the asset is loaded only when fonts.db does not
        // yet exist, so later edits to fonts.txt never reach an installed database.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    public void createDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // An IOException is only logged; the table already exists by then, so it keeps the rows
        // inserted before the failure.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("fonts.txt")))) {
            String name;
            while ((name = reader.readLine()) != null) {
                if (!name.trim().isEmpty()) {
                    ContentValues values = new ContentValues();
                    values.put("name", name.trim());
                    db.insert(TABLE, null, values);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<String> getAllData() {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
