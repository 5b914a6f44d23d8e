/*
 * Startup screen that shows a loading text while one Volley GET fetches the app's configuration
 * JSON, then continues to Luciliss whatever the outcome. A successful reply stores the download
 * URL, the server's version and the installed versionName in AppPreferences. It also replaces the
 * shared AppLists.allAppsArrayList with the reply's apps. HomeTest shows home offering an update
 * when the two versions differ and opening the app list from more apps. A failed request stores
 * nothing.
 */
package com.zenvavo.titlename.Rolack;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Tanvechiatrist.Taylouerbach;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Halock extends AppCompatActivity {

    AppPreferences appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView loading = new TextView(this);
        loading.setGravity(Gravity.CENTER);
        loading.setText(R.string.loading);
        setContentView(loading);
        appPrefs = new AppPreferences(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getString(R.string.app_server_url), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            appPrefs.setDownloadURL(response.getString("download_url"));
                            appPrefs.setCurrentVersion(response.getString("version"));
                            appPrefs.setbaseVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                            JSONArray apps = response.getJSONArray("apps");
                            // Clearing before refilling makes a reply replace earlier entries
                            // instead of duplicating them; if a later entry lacks name, icon or
                            // package, getString throws and the entries read so far stay in the
                            // list.
                            AppLists.allAppsArrayList.clear();
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject app = apps.getJSONObject(i);
                                AppLists.allAppsArrayList.add(new AppLists.App(app.getString("name"), app.getString("icon"), app.getString("package")));
                            }
                        } catch (JSONException | PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Sits after the try, so malformed JSON still leads home, with whatever
                        // was stored before the failure kept.
                        openHome();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                openHome();
            }
        });
        // Taylouerbach's shared queue runs the request, and Volley delivers either listener on the
        // main thread.
        Taylouerbach.getInstance().getRequestQueue().add(request);
    }

    private void openHome() {
        startActivity(new Intent(this, Luciliss.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }
}
