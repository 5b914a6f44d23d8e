/*
 * Builds and saves name art from letter images stored as Base64 text under
 * .NameArt6/fontBmp/<Globals.folderName>/ on external storage. getBitmap runs create3dBMP in
 * onPreExecute: each word becomes a strip of letters scaled to one height, strips stack on a
 * 1080x1920 canvas, and the result is trimmed and shown over the kit background. onPostExecute
 * moves the layout into GPU_img and FileEffect adds a blend filter. SaveImage captures GPU_img,
 * writes a JPEG, registers it and opens Katilair. Views, context, preferences and the dialog are
 * static, shared with FontStripAdapter, and Globals.fontBMP is the one slot every kit-file load
 * fills.
 */
package com.zenvavo.titlename.Mitcutler;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenvavo.titlename.Anthony.FontStripAdapter;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.R;
import com.zenvavo.titlename.Rolack.Katilair;
import com.zenvavo.titlename.Saltyine.InterstitialAds;
import com.zenvavo.titlename.Saltyine.Globals;
import com.zenvavo.titlename.Saltyine.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EditorFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; ResizeBitmap uses its real size, while displayWidth and displayHeight
     * are the fixed canvas size.
     */
    static Display display;
    static RelativeLayout.LayoutParams params;
    static int displayWidth, displayHeight;
    /**
     * Static so the static drawing, dialog and loader methods can use it; only the one-argument
     * constructor sets it.
     */
    static Context mContext;
    RecyclerView dddRecycler;
    public ArrayList<String> fontName;
    /**
     * Created in onCreateView; TextConverter reads it on every load, so no kit file can be read
     * before then.
     */
    static AppPreferences appPrefs;
    /**
     * The static views are filled by bindView from the most recently created view, and every
     * static method draws into them.
     */
    static RelativeLayout RLDrawingView;
    static ImageView editor_img, background;
    static GPUImageView GPU_img;
    static ArrayList<Integer> bsheight, bsweidth;
    /**
     * Only the newest dialog is referenced; showProgress replaces it, and each dismissal acts on
     * whichever is current.
     */
    private static ProgressDialog progress;
    LinearLayout LL_Supplier;
    ImageView next, back;

    public EditorFragment(Context context) {
        mContext = context;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves
     * mContext as the last value any instance stored.
     */
    public EditorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_editor, container, false);
        try {
            // Views come first, because setParams and every later step write into them.
            bindView(root);

            showProgress();
            // appPrefs and display must be set before getBitmap runs: the kit loader reads
            // appPrefs and ResizeBitmap reads display.
            appPrefs = new AppPreferences(mContext);
            display = getActivity().getWindowManager().getDefaultDisplay();
            // The art is composed on a fixed 1080 by 1920 canvas whatever the screen size, and
            // scaled afterwards.
            displayHeight = 1920;
            displayWidth = 1080;
            // fillArray lists the downloaded previews and always attaches the strip adapter, even
            // to an empty list.
            fillArray();

            // Draws the art before this method goes on, since the work happens in onPreExecute.
            new getBitmap().execute();

            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Constants.TestDeviceFB);
            InterstitialAds.loadADAudiounce();

            final RelativeLayout RL_BannerAd = root.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());

            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Constants.AM_BANNER_ON_HOME);
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(Constants.TestDeviceID)
                    .build();

            // The banner joins its container only once it has loaded, replacing anything already
            // there, so an unfilled request leaves the container as it was.
            adView.loadAd(request);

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
            // Any failure above is logged and the partly set-up view is still returned.
            e.printStackTrace();
        }
        return root;
    }


    /**
     * Composes all words into editor_img and loads the kit background into background. For each
     * word, the pass at the last letter loads every letter to find the average height and scaled
     * widths. Letters are then drawn from last to first into a strip of that height. Each strip is
     * fitted to the display, centred horizontally and placed below the previous one at Tmar, and
     * the canvas is trimmed to its visible pixels.
     */
    public static void create3dBMP() {
        int max = 0;
        int Tmar = 0, Lmar = 0;
        try {

            // Shows the plain views, hides the filtered one and turns on the drawing cache, so
            // getBitmap.onPostExecute can read the composed layout back.
            GPU_img.setVisibility(View.GONE);
            editor_img.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
            RLDrawingView.setDrawingCacheEnabled(true);
            RLDrawingView.buildDrawingCache();
            Bitmap bmap, pattiBitmap;
            Canvas pattiCan;
            bsheight = new ArrayList<Integer>();
            Globals.fontBMP = null;

            // Words are stacked on this fixed-size transparent canvas, which is later trimmed to
            // what was drawn.
            bmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
            Canvas canv = new Canvas(bmap);
            canv.drawBitmap(bmap, new Matrix(), null);

            for (int Wcount = 0; Wcount < Globals.names.length; Wcount++) {
                Globals.nameLatters = Globals.names[Wcount].toCharArray();

                pattiBitmap = null;
                pattiCan = null;

                int AVGheight = 0, SumofWidth = 0, SumofHeight = 0, lmar;
                int sum = 0;
                ArrayList<Integer> newWidth = new ArrayList<Integer>();

                // A failure while building one word is only logged; whatever was built is still drawn,
                // and a word with no strip at all (an empty word, or one whose first letter failed) is skipped
                try {
                    for (int i = Globals.nameLatters.length - 1; i >= 0; i--) {
                        bsweidth = new ArrayList<Integer>();
                        ArrayList<Integer> heightSum = new ArrayList<Integer>();
                        ArrayList<Integer> widthSum = new ArrayList<Integer>();

                        if (i == Globals.nameLatters.length - 1) {

                            for (int height_calc = 0; height_calc < Globals.nameLatters.length; height_calc++) {

                                // Each TextConverter fills Globals.fontBMP before execute returns,
                                // so the next line can read its size.
                                new TextConverter("fontBmp/" + Globals.folderName + "/" + Globals.nameLatters[height_calc] + ".txt").execute();

                                int defaultHeight = Globals.fontBMP.getHeight();
                                int defaultWidth = Globals.fontBMP.getWidth();
                                heightSum.add(defaultHeight);
                                widthSum.add(defaultWidth);
                                SumofHeight = SumofHeight + heightSum.get(height_calc);

                                if (height_calc == Globals.nameLatters.length - 1) {
                                    // Example: letter heights 100 and 200 with widths 50 and 80
                                    // give an average of 150. Percentages 150 and 75 scale the
                                    // widths to 75 and 60, so the strip is 135 by 150; integer
                                    // division truncates each step.
                                    AVGheight = SumofHeight / Globals.nameLatters.length;
                                    for (int z = 0; z < Globals.nameLatters.length; z++) {
                                        int avgPER = (AVGheight * 100) / heightSum.get(z);
                                        int getWidth = ((widthSum.get(z) * avgPER) / 100);
                                        newWidth.add(getWidth);
                                        SumofWidth = SumofWidth + getWidth;
                                    }
                                    pattiBitmap = Bitmap.createBitmap(SumofWidth, AVGheight, Bitmap.Config.ARGB_8888);
                                    pattiCan = new Canvas(pattiBitmap);
                                }

                            }
                            // The last letter sits at the right edge; in the example lmar is 135 -
                            // 60 = 75.
                            lmar = (SumofWidth - newWidth.get(i));
                            sum = sum + newWidth.get(i);
                            // Tmar advances by the previous strip's final height, held in max, so
                            // words stack without a gap.
                            if (Wcount == 0)
                                Tmar = 0;
                            else
                                Tmar = Tmar + max;
                        } else {

                            sum = sum + newWidth.get(i);
                            // Each earlier letter sits just left of the letters already placed; in
                            // the example the first letter gets lmar 0.
                            lmar = (SumofWidth - sum);
                        }

                        new TextConverter("fontBmp/" + Globals.folderName + "/" + Globals.nameLatters[i] + ".txt").execute();

                        // Globals.per pulls each letter left by that percentage of its offset, so
                        // letters overlap; with per 10 the letter at 75 moves to 68. Drawing from
                        // last to first puts earlier letters on top.
                        pattiCan.drawBitmap(scaleBitmap(Globals.fontBMP, newWidth.get(i), AVGheight), lmar - (Globals.per * lmar) / 100, 0, null);
                    }

                    pattiBitmap = ResizeBitmap(pattiBitmap);
                    max = pattiBitmap.getHeight();

                    // A strip that would run past the canvas bottom is forced into a square a
                    // quarter of the canvas height, 480 by 480, without keeping its proportions.
                    if ((pattiBitmap.getHeight() + Tmar) > displayHeight) {
                        pattiBitmap = scaleBitmap(pattiBitmap, displayHeight / 4, displayHeight / 4);
                        max = pattiBitmap.getHeight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pattiBitmap == null)
                    continue;
                // Centres the strip on the 1080-wide canvas.
                Lmar=((displayWidth-pattiBitmap.getWidth())/2);
                canv.drawBitmap(pattiBitmap, Lmar, Tmar, null);
            }
            Bitmap bitmap = trim(bmap);
            bmap.recycle();
            bitmap = ResizeBitmap(bitmap);
            editor_img.setImageBitmap(bitmap);

            // bg.txt is loaded into Globals.fontBMP and read back below, after setMargins sizes
            // editor_img.
            new TextConverter("fontBmp/" + Globals.folderName + "/bg.txt").execute();

            setMargins();

            background.setImageBitmap(Globals.fontBMP);
            new TextConverter("fontBmp/" + Globals.folderName + "/overlay.txt").execute();
            // dismissProgress waits a second before closing the dialog, on success and on failure
            // alike.
            dismissProgress();
        } catch (Exception e) {
            dismissProgress();
            e.printStackTrace();
        }
    }

    private void setParams() {
        // Both views share one params object, so they always cover the same centred square,
        // Globals.displayWidth on a side.
        params = new RelativeLayout.LayoutParams(Globals.displayWidth, Globals.displayWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        background.setLayoutParams(params);
        GPU_img.setLayoutParams(params);
    }

    private static void setMargins() {
        // editor_img gets 65% of that square, e.g. 702 px on a 1080 px width, so the art sits
        // inside the background with a margin.
        params = new RelativeLayout.LayoutParams((Globals.displayWidth * 65) / 100, (Globals.displayWidth * 65) / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editor_img.setLayoutParams(params);
    }

    /**
     * Stretches to exactly the wanted size with separate x and y factors, so the aspect ratio is
     * not kept; always returns a new ARGB_8888 bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        canvas.drawBitmap(bitmap, m, new Paint());
        return output;
    }

    /**
     * If the preview folder is missing, listFiles returns null and the loop throws; the exception
     * is logged and finally still attaches the adapter to the empty list.
     */
    public void fillArray() {
        try {
            fontName = new ArrayList<String>();
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File yourDir = new File(sdCardRoot, ".NameArt6/fontBmp/prev");
            for (File f : yourDir.listFiles()) {
                fontName.add(f.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setAdapter();
        }
    }

    private void bindView(View root) {
        GPU_img = root.findViewById(R.id.GPU_img);
        RLDrawingView = root.findViewById(R.id.RLDrawingView);
        editor_img = root.findViewById(R.id.editor_img);
        background = root.findViewById(R.id.background);
        next = root.findViewById(R.id.next);
        back = root.findViewById(R.id.back);
        dddRecycler = root.findViewById(R.id.dddRecycler);
        LL_Supplier = root.findViewById(R.id.LL_Supplier);

        next.setOnClickListener(this);
        back.setOnClickListener(this);
        LL_Supplier.setOnClickListener(this);

        setParams();
    }

    public void setAdapter() {
        // One row, laid out horizontally, so the strip scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        dddRecycler.setLayoutManager(layoutManager);
        FontStripAdapter mAdapter = new FontStripAdapter(fontName, mContext);
        dddRecycler.setAdapter(mAdapter);
    }

    /**
     * Finds the bounding box of pixels that are not exactly Color.TRANSPARENT with four scans,
     * each starting from the bounds already found. A pixel with zero alpha but some colour still
     * counts. A fully transparent bitmap keeps the defaults and comes back at full size.
     */
    static Bitmap trim(Bitmap bitmap) {
        int minX = 0;
        int minY = 0;
        int maxX = bitmap.getWidth() - 1;
        int maxY = bitmap.getHeight() - 1;

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        loop:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    minX = x;
                    break loop;
                }
            }
        }

        loop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = minX; x < bitmap.getWidth(); x++) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    minY = y;
                    break loop;
                }
            }
        }

        loop:
        for (int x = bitmap.getWidth() - 1; x >= minX; x--) {
            for (int y = bitmap.getHeight() - 1; y >= minY; y--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    maxX = x;
                    break loop;
                }
            }
        }

        loop:
        for (int y = bitmap.getHeight() - 1; y >= minY; y--) {
            for (int x = bitmap.getWidth() - 1; x >= minX; x--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    maxY = y;
                    break loop;
                }
            }
        }

        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    /**
     * Shrinks but never enlarges, fitting the real display size with the ratio kept, longer side
     * first. On a 1080 by 1920 display, 2000 by 1000 becomes 1080 by 540. If display is not yet
     * set, the exception is logged and the bitmap is returned unchanged.
     */
    public static Bitmap ResizeBitmap(Bitmap resource) {

        int width, height;
        try {
            width = display.getWidth();
            height = display.getHeight();
            if (resource.getHeight() > resource.getWidth()) {
                if (resource.getHeight() > height) {
                    resource = Bitmap.createScaledBitmap(resource, (resource.getWidth() * height) / resource.getHeight(), height, false);
                }
                if (resource.getWidth() > width)
                    resource = Bitmap.createScaledBitmap(resource, width, (resource.getHeight() * width) / resource.getWidth(), false);

            } else {
                if (resource.getWidth() > width) {
                    resource = Bitmap.createScaledBitmap(resource, width, (resource.getHeight() * width) / resource.getWidth(), false);
                }
                if (resource.getHeight() > height)
                    resource = Bitmap.createScaledBitmap(resource, (resource.getWidth() * height) / resource.getHeight(), height, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resource;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.next:
                new SaveImage().execute();
                break;

            case R.id.back:
                // Back swaps in a new TextCreatorFragment without using the back stack.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.RL_main, new TextCreatorFragment(mContext))
                        .commit();
                break;
            case R.id.LL_Supplier:
                // The store is added to the back stack, so Back returns to this editor.
                FragmentManager menuManager = getFragmentManager();
                StoreFragment fragment = new StoreFragment(getActivity());
                menuManager.beginTransaction().replace(R.id.RL_main, fragment).addToBackStack(null).commit();
                break;

        }
    }

    /**
     * Loads one kit file into Globals.fontBMP. All the work is in onPreExecute, which execute runs
     * on the calling thread before returning, so callers read Globals.fontBMP right after execute;
     * doInBackground and onPostExecute do nothing.
     */
    public static class TextConverter extends AsyncTask<Void, Void, Void> {

        String path;

        public TextConverter(String path) {
            this.path = path;
        }

        /**
         * Reads the whole file under .NameArt6 with one read sized by available(), decodes it as
         * UTF-8, then deletes every match of the BIT128 preference, used as a regular expression.
         * If the read fails, json stays null and replaceAll throws NullPointerException to the
         * caller of execute.
         */
        public static String readFileAsBase64String(String path) {
            String json = null;
            try {
                File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();
                File Folder = new File(sdCard, "/.NameArt6/" + path);
                InputStream is = new FileInputStream(Folder);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }


            String co = appPrefs.getText().toString().trim();
            String text = json;
            text = text.replaceAll(co.toString(), "");
            json = text;
            return json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            String String_image = readFileAsBase64String(path);

            // Text that is not valid Base64 makes decode throw; bytes that are not an image make
            // decodeByteArray return null, and a later letter-size read then throws a
            // NullPointerException that is logged.
            byte[] imageAsBytes = Base64.decode(String_image, Base64.DEFAULT);
            Globals.fontBMP = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, op);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Rebuilds the editor: create3dBMP runs in onPreExecute, and onPostExecute, which runs on the
     * main thread after the empty background step, copies the drawn layout into GPU_img and
     * applies the kit's blend effect.
     */
    public static class getBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            create3dBMP();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The drawing cache enabled in create3dBMP holds the composed layout; the plain views
            // are hidden only after it is read.
            Bitmap finalBitmap = RLDrawingView.getDrawingCache();
            GPU_img.setVisibility(View.VISIBLE);
            editor_img.setVisibility(View.GONE);
            background.setVisibility(View.GONE);
            GPU_img.setImage(finalBitmap);
            FileEffect();
        }
    }


    /**
     * Shows the dialog, runs mergeAndSave on the worker thread and dismisses the dialog when done;
     * a failure is only logged.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
        }
    }

    public static void showProgress() {
        // Every call builds a new dialog from the static mContext and stores it as the current one
        // that dismissProgress and SaveImage close.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public static void dismissProgress() {
        try {
            // Closes the current dialog one second later through a Handler on the calling thread's
            // Looper; any error from dismiss is ignored.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void mergeAndSave() {

        try {
            // Draws GPU_img's rendered output into a bitmap the size of the background view and
            // saves it as JPEG under a random name.
            Bitmap bmSquare = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas2 = new Canvas(bmSquare);
            canvas2.drawBitmap(GPU_img.capture(), 0, 0, null);

            saveImageToSD(bmSquare, "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
            Log.i("TAG", "Image Created");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        // Inclusive range: 1000000 and 5000000 give nextInt(4000001) + 1000000, any value from
        // 1000000 to 5000000; a repeated name overwrites the earlier file.
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String sdCard = Environment.getExternalStorageDirectory().toString();
            File folder = new File(sdCard + "/MNameArt1/Gallery/");
            File file;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encoded in memory first at quality 100, so the file is written in one call.
            bmp.compress(format, 100, bytes);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(folder, filename);
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                // The toast is posted to the UI thread because this runs on SaveImage's worker
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "Image not saved", Toast.LENGTH_LONG).show();
                    }
                });
                return "";
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // Katilair gets the bitmap through Constants.FinalBitmap and the file path through the
            // FinalURI extra.
            Constants.FinalBitmap = bmp;
            Intent intent = new Intent(getActivity(), Katilair.class);
            intent.putExtra("FinalURI", sdCard + "/MNameArt1/Gallery/" + filename);
            startActivity(intent);
            getActivity().finish();

            ContentValues image = new ContentValues();

            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // DATE_ADDED and DATE_MODIFIED take seconds, while DATE_TAKEN takes milliseconds.
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket groups gallery images by folder: its id is the hash of the lower-cased
            // folder path and its name the lower-cased folder name.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put("_size", file.length());
            // from Android 10 on, MediaStore fills _data itself and refuses it from an app
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                image.put("_data", file.getAbsolutePath());

            ContentResolver cr = getActivity().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            getActivity().finish();
            return file.getPath();

        } catch (NullPointerException e) {

            // A NullPointerException anywhere above, such as getActivity() returning null once the
            // fragment is detached, is logged and gives an empty string.
            Log.e("error", "SAve to disk");
            return "";
        }
    }

    /**
     * Checks 21 effect names in array order. For each one whose text file exists in the kit
     * folder, it loads that file as the blend image and sets a new filter group on GPU_img. Each
     * setFilter replaces the last, so when several files exist, the one latest in this order is
     * what the view keeps.
     */
    public static void FileEffect() {
        String effect[] = {"overlay", "screen", "dissolve", "darken", "multiply", "color burn", "liner burn", "lighten", "color dodge",
                "liner dodge", "soft light", "hard light", "vivid light", "liner light", "pin light", "difference",
                "exclusion", "hue", "saturation", "color", "luminosity"};

        for (int i = 0; i < effect.length; i++) {
            File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File Folder = new File(sdCard, "/.NameArt6/fontBmp/" + Globals.folderName + "/" + effect[i] + ".txt");

            if (Folder.exists()) {
                // Loaded synchronously, so Globals.fontBMP below is this effect's image.
                TextConverter Txt2bmp = new TextConverter("fontBmp/" + Globals.folderName + "/" + effect[i] + ".txt");
                Txt2bmp.execute();

                Bitmap bitmap = Globals.fontBMP;

                GPUImageFilterGroup group = new GPUImageFilterGroup();

                // The name picks the GPUImage blend filter of the same kind, which blends the
                // loaded image with the picture in GPU_img.
                switch (effect[i]) {

                    case "overlay":
                        GPUImageOverlayBlendFilter ourlay = new GPUImageOverlayBlendFilter();
                        ourlay.setBitmap(bitmap);
                        group.addFilter(ourlay);
                        break;

                    case "screen":
                        GPUImageScreenBlendFilter screen = new GPUImageScreenBlendFilter();
                        screen.setBitmap(bitmap);
                        group.addFilter(screen);
                        break;

                    case "dissolve":
                        GPUImageDissolveBlendFilter dissolve = new GPUImageDissolveBlendFilter();
                        dissolve.setBitmap(bitmap);
                        group.addFilter(dissolve);
                        break;

                    case "darken":
                        GPUImageDarkenBlendFilter darken = new GPUImageDarkenBlendFilter();
                        darken.setBitmap(bitmap);
                        group.addFilter(darken);
                        break;

                    case "multiply":
                        GPUImageMultiplyBlendFilter mul = new GPUImageMultiplyBlendFilter();
                        mul.setBitmap(bitmap);
                        group.addFilter(mul);
                        break;

                    case "color burn":
                        GPUImageColorBurnBlendFilter colorburn = new GPUImageColorBurnBlendFilter();
                        colorburn.setBitmap(bitmap);
                        group.addFilter(colorburn);
                        break;

                    case "liner burn":
                        GPUImageLinearBurnBlendFilter linerburn = new GPUImageLinearBurnBlendFilter();
                        linerburn.setBitmap(bitmap);
                        group.addFilter(linerburn);
                        break;

                    case "liner dodge":
                        break;

                    case "vivid light":
                        break;

                    case "lighten":
                        GPUImageLightenBlendFilter lighten = new GPUImageLightenBlendFilter();
                        lighten.setBitmap(bitmap);
                        group.addFilter(lighten);
                        break;

                    case "color dodge":
                        GPUImageColorDodgeBlendFilter colorDodge = new GPUImageColorDodgeBlendFilter();
                        colorDodge.setBitmap(bitmap);
                        group.addFilter(colorDodge);
                        break;

                    case "pin light":

                        break;

                    case "liner light":
                        break;

                    case "soft light":
                        GPUImageSoftLightBlendFilter softlight = new GPUImageSoftLightBlendFilter();
                        softlight.setBitmap(bitmap);
                        group.addFilter(softlight);
                        break;

                    case "hard light":
                        GPUImageHardLightBlendFilter hardLight = new GPUImageHardLightBlendFilter();
                        hardLight.setBitmap(bitmap);
                        group.addFilter(hardLight);
                        break;

                    case "difference":
                        GPUImageDifferenceBlendFilter dif = new GPUImageDifferenceBlendFilter();
                        dif.setBitmap(bitmap);
                        group.addFilter(dif);
                        break;

                    case "exclusion":
                        GPUImageExclusionBlendFilter exclusion = new GPUImageExclusionBlendFilter();
                        exclusion.setBitmap(bitmap);
                        group.addFilter(exclusion);
                        break;

                    case "hue":
                        GPUImageHueBlendFilter hue = new GPUImageHueBlendFilter();
                        hue.setBitmap(bitmap);
                        group.addFilter(hue);
                        break;

                    case "saturation":
                        GPUImageSaturationBlendFilter saturation = new GPUImageSaturationBlendFilter();
                        saturation.setBitmap(bitmap);
                        group.addFilter(saturation);
                        break;

                    case "color":
                        GPUImageColorBlendFilter color = new GPUImageColorBlendFilter();
                        color.setBitmap(bitmap);
                        group.addFilter(color);
                        break;

                    case "luminosity":
                        GPUImageLuminosityBlendFilter lumino = new GPUImageLuminosityBlendFilter();
                        lumino.setBitmap(bitmap);
                        group.addFilter(lumino);
                        break;
                }
                GPU_img.setFilter(group);
            }
        }
    }
}
