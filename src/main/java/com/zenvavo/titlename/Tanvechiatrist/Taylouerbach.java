/*
 * Application subclass that, at process start, stores itself and the application context in static
 * fields and creates the database; it then lazily supplies one shared Volley request queue built
 * from that stored context.
 */
package com.zenvavo.titlename.Tanvechiatrist;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvavo.titlename.Anthony.DatabaseHelper;

public class Taylouerbach extends Application {

    private RequestQueue mRequestQueue;

    private static Taylouerbach mInstance;
    private static Context mContext;
    DatabaseHelper objDb;

    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception here is only printed, so startup continues even if database creation
        // fails.
        try {
            mContext = getApplicationContext();
            mInstance = this;
            objDb = new DatabaseHelper(getApplicationContext());
            objDb.createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized Taylouerbach getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first call, so onCreate must already have set mContext.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
