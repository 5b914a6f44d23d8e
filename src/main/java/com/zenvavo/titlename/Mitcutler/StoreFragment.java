/*
 * Lists the font kits named by DatabaseHelper and lets the user either download one or start
 * composing with it. A row whose kit folder exists under .NameArt6/fontBmp shows its local preview
 * and a Create button; other rows load a remote preview and show a Download button. Downloads go
 * through DownloadManager one at a time. Taps add positions to a queue, and a broadcast receiver
 * unzips each finished file, renames its folder, moves its preview into prev and starts the next.
 * Create calls selectKit, then asks for the name whose words go into Globals before opening
 * StoreEditorFragment.
 */
package com.zenvavo.titlename.Mitcutler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenvavo.titlename.Anthony.DatabaseHelper;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Globals;
import com.zenvavo.titlename.Saltyine.Constants;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StoreFragment extends Fragment {


    public static Activity activity;
    Context mContext;
    RecyclerView storeRecycler;
    StoreAdapter adapter;
    byte emptyCount = 0;
    DatabaseHelper dataBaseAdapter;

    /**
     * Kit names from the database, handed to the adapter as its list.
     */
    ArrayList<String> fontNames;

    /**
     * The context is kept for the database, the adapter and toasts.
     */
    @SuppressLint("ValidFragment")
    public StoreFragment(Context mContext) {
        this.mContext = mContext;
        activity = getActivity();
    }

    public StoreFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store, container, false);

        try {

            // Views are bound before FillArrayLists, which sets the adapter on storeRecycler.
            bindView(view);

            FillArrayLists();

            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());

            AdSettings.addTestDevice(Constants.TestDeviceFB);

            InterstitialAds.loadADAudiounce();

            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Constants.AM_BANNER_ON_HOME);


            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.TestDeviceID).build();

            adView.loadAd(adRequest);

            // As in StoreEditorFragment, the banner is attached to its container only after an ad
            // loads.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    private void FillArrayLists() {


        // Rebuilt on each onCreateView from DatabaseHelper.getAllData().
        fontNames = new ArrayList<String>();

        dataBaseAdapter = new DatabaseHelper(mContext);
        fontNames.addAll(dataBaseAdapter.getAllData());


        for (int i = 0; i < this.fontNames.size(); i++) {

            File kitFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NameArt6/fontBmp/" + this.fontNames.get(i));
            if (kitFolder.exists()) {
            }

            if (fontNames.isEmpty()) {
                emptyCount++;
            }
        }


        if (emptyCount == 1) {
            Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
            Luciliss.activity.getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new MainFragment(mContext)).commit();
        }
        else {
            setAdapter();
        }
    }

    private void bindView(View view) {

        storeRecycler = view.findViewById(R.id.storeRecycler);


    }

    /**
     * Vertical single-column grid over fontNames.
     */
    public void setAdapter() {

        GridLayoutManager manager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        storeRecycler.setLayoutManager(manager);

        adapter = new StoreAdapter(mContext, fontNames);
        storeRecycler.setAdapter(adapter);
    }

    /**
     * The adapter also owns the download queue. stack holds queued row positions, with the
     * in-flight one at its head. currentDownloadingFlag is true while a chain runs. ZipName,
     * FileName and downloadvalue describe the current download.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {

        Context mContext;
        ArrayList<String> fonts = new ArrayList<>();
        boolean currentDownloadingFlag = false;

        AppPreferences appPrefs;

        String folder;
        /**
         * External storage root, the prefix of every kit, zip and preview path below.
         */
        String path = Environment.getExternalStorageDirectory().toString();

        public StoreAdapter(Context mContext, ArrayList<String> fonts) {

            this.mContext = mContext;
            this.fonts = fonts;
            this.appPrefs = new AppPreferences(mContext);
            stack = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fonts_preview_adapter, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            try {
                // Both buttons are reset on every bind because recycled holders keep the previous
                // row's state.
                holder.btnCreate.setVisibility(View.GONE);
                holder.btnSelect.setVisibility(View.VISIBLE);

                File kitFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NameArt6/fontBmp/" + this.fonts.get(position));
                // The kit is present locally, so its preview is read from prev/<name>.jpg, which
                // the receiver creates after unzipping.
                if (kitFolder.exists()) {
                    holder.btnSelect.setVisibility(View.GONE);

                    holder.btnCreate.setVisibility(View.VISIBLE);

                    File newPrev = new File(path + "/.NameArt6/fontBmp/prev/" + this.fonts.get(position) + ".jpg");
                    Uri uri = Uri.fromFile(newPrev);
                    holder.fontImage.setImageURI(uri);
                } else {

                    // Remote preview at the download base URL plus Fonts/<name>/preview.jpg.
                    Picasso.with(mContext).load(appPrefs.getDownloadURL() + "Fonts/" + this.fonts.get(position) + "/preview.jpg").into(holder.fontImage);

                }

                holder.fontName.setText(this.fonts.get(position));
                // The position is stored as text on the button and parsed back on tap.
                holder.btnSelect.setTag("" + position);
                holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int pos = Integer.parseInt(view.getTag().toString());

                            // Repeat taps on the same row are not queued twice.
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }
                            // While a download chain runs, taps only add to the queue; the
                            // receiver starts those downloads in order.
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                // once for the whole queue: the receiver starts each next download itself
                                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                Luciliss.activity.registerReceiver(downloadReceiver, intentFilter);
                                Download(pos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.btnCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Reads the row bound here, since position is captured when the
                            // listener is made.
                            folder = fonts.get(position);
                            selectKit(folder);
                            dialog();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
                Luciliss.activity.getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new MainFragment(mContext)).commit();
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        ArrayList<Integer> stack;

        ProgressDialog dialog;
        String ZipName = "", FileName = "";

        /**
         * Starts one DownloadManager download for the kit at position, with a progress dialog that
         * outside touches don't close and that the receiver dismisses. The zip URL is
         * Fonts/<name>/ plus the name lowercased and stripped of its last three characters. A kit
         * named Gold_10 fetches Fonts/Gold_10/gold.zip and is saved as .NameArt6/Gold_10.zip.
         */
        private void Download(int position) {

            // Each download opens a fresh dialog; the field keeps only the newest one.
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("Downloading..");
            dialog.setTitle("Please Wait");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            File direct;
            direct = new File(path + "/.NameArt6/");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            downloadManager = (DownloadManager) Luciliss.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Recorded for the receiver, which works only with the most recent download's names.
            ZipName = this.fonts.get(position) + ".zip";
            FileName = this.fonts.get(position);

            Uri downloadUri = Uri.parse(appPrefs.getDownloadURL() + "Fonts/" + this.fonts.get(position) + "/" + this.fonts.get(position).toLowerCase().substring(0,this.fonts.get(position).length()-3) + ".zip");

            request = new DownloadManager.Request(downloadUri);

            // Allowed over Wi-Fi or mobile data but not while roaming; the file goes straight into
            // .NameArt6.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("Fonts Downloading")
                    .setDescription("Something useful. Please Wait.")
                    .setDestinationUri(Uri.fromFile(new File(direct, this.fonts.get(position) + ".zip")));

            // Notification Visiblity
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The id lets the receiver query this download's status.
            downloadvalue = downloadManager.enqueue(request);
        }

        DownloadManager.Request request;

        long downloadvalue;
        DownloadManager downloadManager;

        /**
         * Handles each completion broadcast for the current download. On success it unpacks the
         * kit, then starts the next queued download or ends the chain. On failure or an unzip
         * error it unregisters itself and drops the queue. Any other status leaves it registered.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // before a queued download opens its own dialog below
                dialog.dismiss();
                // Shown before the status is known, so it also appears when the download failed.
                Toast.makeText(mContext, "Fonts is save in librery", Toast.LENGTH_LONG).show();
                DownloadManager.Query q = new DownloadManager.Query();
                // Queried by id, so only the latest enqueued download's row is read.
                q.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(q);
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Checking status
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {

                        try {

                            request.setDescription("Please Wait ...");
                            File file = new File(path + "/.NameArt6/" + ZipName);
                            // The zip unpacks to a folder named like the kit minus its last three
                            // characters. That folder is then renamed to the full kit name, so
                            // Gold becomes Gold_10.
                            unzip(file, path + "/.NameArt6/fontBmp/");
                            File PrevfileName = new File(path + "/.NameArt6/fontBmp/" + FileName.substring(0,FileName.length()-3));
                            File NewfileName = new File(path + "/.NameArt6/fontBmp/" + FileName);
                            PrevfileName.renameTo(NewfileName);

                            // The preview moves out of the kit folder to prev/<kit>.jpg, where the
                            // rows and the editor strip look for it; prev is created if needed.
                            File prePrev = new File(path + "/.NameArt6/fontBmp/" + FileName + "/preview.jpg");
                            File newPrev = new File(path + "/.NameArt6/fontBmp/prev/" + FileName + ".jpg");
                            newPrev.getParentFile().mkdirs();
                            prePrev.renameTo(newPrev);

                            if (!file.delete()) {
                                request.setDescription("Download Complete");
                            }

                            try {
                                // The finished download is the queue head; removing it exposes the
                                // next position, if any.
                                stack.remove(0);
                                if (stack.size() != 0) {
                                    Log.e("Receiver ", " : Continue" + stack.get(0));
                                    Download(stack.get(0));
                                } else {
                                    currentDownloadingFlag = false;
                                    notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Rows refresh either way. The receiver unregisters only once the
                                // queue is empty, so later completions still reach it.
                                adapter.notifyDataSetChanged();
                                if (stack.size() == 0) {
                                   Luciliss.activity.unregisterReceiver(downloadReceiver);
                                } else {
                                    Log.e("Receiver ", " : Continue");
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();

                           Luciliss.activity.unregisterReceiver(downloadReceiver);
                            stack.clear();
                            currentDownloadingFlag = false;
                        }

                    } else if (status == DownloadManager.STATUS_FAILED) {
                        // A failed download also clears the queue; the remaining rows can be
                        // downloaded by tapping them again.
                        request.setDescription("Download failed");
                        Luciliss.activity.unregisterReceiver(downloadReceiver);
                        stack.clear();
                        currentDownloadingFlag = false;
                    }
                }
                c.close();

            }
        };

        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            ImageView fontImage;
            TextView fontName;
            Button btnSelect,btnCreate;

            public MyViewHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                fontImage = itemView.findViewById(R.id.fontImage);
                fontName = itemView.findViewById(R.id.fontName);
                btnSelect = itemView.findViewById(R.id.btnSelect);
                btnCreate = itemView.findViewById(R.id.btnCreate);

            }
        }

        /**
         * Copy buffer size for unzip, 8 KiB.
         */
        public static final int BUFFER_SIZE = 8192;


        /**
         * Opens the name prompt. Its watcher keeps Globals.name uppercase, limited to letters and
         * spaces, and at most three words; OK opens StoreEditorFragment.
         */
        public void dialog() {

            final Dialog alertDialogBuilder = new Dialog(getActivity());
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.promptlayout);

            final EditText name_et = alertDialogBuilder.findViewById(R.id.name_et);
            final TextView redText = alertDialogBuilder.findViewById(R.id.redText);

            TextView txtCancel = alertDialogBuilder.findViewById(R.id.cancel_btn);
            TextView txtOk = alertDialogBuilder.findViewById(R.id.create_btn);

            // matches() must cover the whole name, so the first branch accepts only letters and
            // whitespace.
            final Pattern pattern = Pattern.compile("^[a-zA-Z\\s]*|[\\\\b]+$");

            name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {

                        // Globals.name is uppercased on every edit, so any text written back by
                        // setText here is uppercase too.
                        Globals.name = name_et.getText().toString().toUpperCase();

                        redText.setText(Globals.name.length() + "");

                        // The counter turns red from 28 characters on; input is not cut off.
                        if (Globals.name.length() >= 28) {
                            redText.setTextColor(Color.RED);

                        } else {
                            redText.setTextColor(Color.WHITE);
                        }

                        Matcher m = pattern.matcher(Globals.name);

                        boolean atoz = m.matches();

                        if (!atoz) {
                            Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                            // Disallowed characters are stripped and written back. setText
                            // re-enters this watcher, but the stripped text matches, so it settles
                            // after one round.
                            Globals.name = Globals.name.replaceAll("[^a-zA-Z\\s]", "");
                            name_et.setText(Globals.name);
                        }
                    } catch (Exception te) {

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        Globals.names = null;

                        // Splits on single spaces, so two spaces in a row count as an extra empty
                        // word. More than three words keeps only the first three; for example, A B
                        // C D becomes A B C.
                        Globals.names = Globals.name.split(" ");
                        if (Globals.names.length > 3) {
                            Toast.makeText(mContext, "you entered maximum words", Toast.LENGTH_LONG).show();
                            Globals.name = Globals.names[0] + " " + Globals.names[1] + " " + Globals.names[2];
                            name_et.setText(Globals.name);
                        }
                    } catch (Exception e) {

                    }
                }
            });


            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closed before the check, so an empty entry only shows a toast after the
                    // prompt is gone.
                    alertDialogBuilder.dismiss();

                    if (name_et.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            // commit() runs later on the main thread, so the words below are set
                            // before the editor's onCreateView reads Globals.names.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new StoreEditorFragment(mContext)).addToBackStack(null)
                                    .commit();

                            Globals.names = Globals.name.split(" ");
                            for (int i = 0; i < Globals.names.length; i++) {
                                Globals.names[i] = Globals.names[i].trim();
                            }
                            // Width share per word; for example, 1080 / 3 = 360.
                            Globals.line = Globals.displayWidth / Globals.names.length;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }
            });

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }


    }

    /** Makes the kit the one to compose with; its name ends in its letter overlap in percent. */
    public static void selectKit(String folder) {
        // Needs at least two characters; the last two are parsed as Globals.per, so Gold_10 gives
        // 10. If the fallback parse also fails, the exception reaches the caller, where the Create
        // handler catches it and no prompt opens.
        String par = folder.substring(folder.length() - 2, folder.length());
        try {
            Globals.per = Integer.parseInt(par);
        } catch (Exception e) {
            Globals.per = Integer.parseInt((par.replace("0", "")));
        }

        // Set last, so a failed parse leaves the previous kit selected.
        Globals.folderName = folder;
    }

    /**
     * Extracts each entry under directory, throwing an IOException for any entry whose canonical
     * path lands outside it, such as ../x. Parent folders are created as needed, and directory
     * entries only create folders. Each file is copied through an 8 KiB buffer, and the input is
     * closed even on error.
     */
    public static void unzip(File zipfile, String directory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        try {
            ZipEntry ze;
            byte[] buffer = new byte[StoreAdapter.BUFFER_SIZE]   ;
            String basePath = new File(directory).getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(directory, ze.getName());
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator))
                    throw new IOException("Entry is outside of the target directory: " +
                            ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }

    }

    /**
     * True if root + path1 + "/" + FileName exists; path1 must begin with a separator, as in
     * /.NameArt6/fontBmp.
     */
    public static boolean isFileFound(String CardName, String path1, String FileName) {

        String path = Environment
                .getExternalStorageDirectory().toString();
        File f;

        // Check Local Memory
        f = new File(path + path1 + "/" + FileName);
        if (f.exists()) {

            return true;
        }

        return false;

    }
}
