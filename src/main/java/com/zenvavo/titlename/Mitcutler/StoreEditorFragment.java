/*
 * Builds a name-art picture from a kit of letter images, each stored as Base64 text under
 * .NameArt6/fontBmp/<kit> on external storage. Each word of Globals.names becomes a row of
 * overlapping letters, and the result is shown over the kit background. That view is then
 * snapshotted into a GPUImageView, which carries the kit's blend filter. Static fields hold the
 * views, context, display and progress dialog so that the static helpers and nested tasks can
 * reach them. TextConverter.execute() decodes a file into Globals.fontBMP before it returns, and
 * every caller reads that field straight away, so decodes must stay in sequence. Tapping next
 * captures the filtered image, saves it as a JPEG, registers it with MediaStore and starts
 * Katilair.
 */
package com.zenvavo.titlename.Mitcutler;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import com.zenvavo.titlename.Anthony.StoreFontStripAdapter;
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

public class StoreEditorFragment extends Fragment implements View.OnClickListener {


    RecyclerView dddRecycler;
    public ArrayList<String> fontName;
    /**
     * Replaced by each setParams or setMargins call; setParams gives background and GPU_img the
     * same instance.
     */
    static RelativeLayout.LayoutParams params;
    /**
     * editor_img holds the composed words and background holds the kit background; both are hidden
     * once their snapshot moves into GPU_img.
     */
    static ImageView editor_img, background;
    /**
     * Container whose drawing cache becomes the image fed to GPU_img, so whatever it shows at
     * snapshot time is what gets filtered and saved.
     */
    static RelativeLayout RLDrawingView;
    LinearLayout LL_Supplier;
    static AppPreferences appPrefs;
    /**
     * Device display, read only by ResizeBitmap to bound bitmap sizes.
     */
    static Display display;
    static GPUImageView GPU_img;
    static Context mContext;
    /**
     * Size of the composing canvas, set to a fixed 1080 by 1920 in onCreateView rather than read
     * from the device.
     */
    static int displayHeight, displayWidth;
    static ArrayList<Integer> bsweidth, bsheight;
    ImageView next, back;

    /**
     * Stores the context in a static field because the static helpers use it: showProgress for its
     * dialog, and TextConverter through appPrefs.
     */
    public StoreEditorFragment(Context context) {
        super();
        mContext = context;
    }

    /**
     * mContext keeps whatever value an earlier instance stored through the Context constructor.
     */
    public StoreEditorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_editor, container, false);
        try {
            bindView(root);
            // The dialog opened here is closed by dismissProgress at the end of create3dBMP, on
            // both success and failure.
            showProgress();
            // Must be set before any TextConverter runs, since readFileAsBase64String reads its
            // strip text from appPrefs.
            appPrefs = new AppPreferences(mContext);
            display = getActivity().getWindowManager().getDefaultDisplay();
            // Composing uses this fixed 1080 by 1920 canvas on every device; only ResizeBitmap
            // looks at the real display.
            displayHeight = 1920;
            displayWidth = 1080;
            // Also installs the strip adapter, even when the preview folder cannot be listed.
            fillArray();
            // execute() runs onPreExecute, and so all of create3dBMP, inline before returning. The
            // snapshot into GPU_img happens later in onPostExecute, after the empty background
            // step.
            new getBitmap().execute();

            // Runs after composing has already happened inline, so an exception here skips only
            // the remaining ad steps.
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Constants.TestDeviceFB);
            InterstitialAds.loadADAudiounce();

            // The banner view is added to its container only once an ad has loaded, replacing
            // anything already there.
            final RelativeLayout RL_BannerAd = root.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());

            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Constants.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.TestDeviceID).build();
            adView.loadAd(adRequest);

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
        return root;
    }

    /**
     * Its background step is empty, so the class only sequences work: it draws in onPreExecute and
     * snapshots in onPostExecute, which runs as a later main-thread message.
     */
    public static class getBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            create3dBMP();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The drawing cache was enabled in create3dBMP, so this returns a bitmap of the
            // container showing the background and the composed words. GPU_img then shows that
            // bitmap in their place.
            Bitmap finalBitmap = RLDrawingView.getDrawingCache();
            GPU_img.setVisibility(View.VISIBLE);
            editor_img.setVisibility(View.GONE);
            background.setVisibility(View.GONE);
            GPU_img.setImage(finalBitmap);
            // The filter is set after the image, pairing the snapshot with the kit's blend bitmap.
            FileEffect();
        }
    }

    /**
     * Lays out every word of Globals.names as a centred row on the canvas, top to bottom, then
     * trims, fits and shows the result and loads the kit background. Every letter image arrives
     * through Globals.fontBMP after a TextConverter call.
     */
    public static void create3dBMP() {
        try {
            // The raw views are shown while composing so that the container's drawing cache, read
            // later in getBitmap.onPostExecute, contains them.
            GPU_img.setVisibility(View.GONE);
            editor_img.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
            RLDrawingView.setDrawingCacheEnabled(true);
            RLDrawingView.buildDrawingCache();
            bsheight = new ArrayList<>();
            // Cleared so the first decode of this run is never confused with a bitmap left by an
            // earlier run.
            Globals.fontBMP = null;
            // Ymar is the top of the current row; canHeight is the height of the row above,
            // carried from one word to the next.
            int Ymar = 0, canHeight = 0;
            // Transparent ARGB canvas that collects every row; anything drawn past its 1920 pixel
            // height is clipped.
            Bitmap canBmp = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(canBmp);
            can.drawBitmap(canBmp, new Matrix(), null);
            for (int Wcount = 0; Wcount < Globals.names.length; Wcount++) {
                Globals.nameLatters = (Globals.names[Wcount].toCharArray());
                // Per-word totals: AVGheight is the common letter height, SumofWidth is the strip
                // width, and SUM is the width used up from the right so far.
                int AVGheight = 0, SumofWidth = 0, lastWidth = 0, SUM = 0;
                ArrayList<Integer> newWidth = new ArrayList<>();
                Bitmap pattiBitmap = null;
                Canvas pattiCan = null;
                try {
                    // letters are drawn from right to left, each scaled to the average letter height
                    for (int I = (Globals.nameLatters.length - 1); I >= 0; I--) {
                        bsweidth = new ArrayList<>();
                        int SumofHeight = 0;
                        ArrayList<Integer> heightSum = new ArrayList<>();
                        ArrayList<Integer> widthSum = new ArrayList<>();
                        int Lmar;
                        // Only the first pass, for the last letter, does the measuring: it decodes
                        // every letter of the word to collect heights and widths, then sizes the
                        // strip.
                        if (I == (Globals.nameLatters.length - 1)) {
                            for (int i = 0; i < Globals.nameLatters.length; i++) {
                                // Decoding finishes inside execute(), so fontBMP already holds
                                // this letter when the next line reads it.
                                new TextConverter("fontBmp/" + Globals.folderName + "/" + Globals.nameLatters[i] + ".txt").execute();
                                int bhei = Globals.fontBMP.getHeight();
                                int bwid = Globals.fontBMP.getWidth();
                                heightSum.add(bhei);
                                widthSum.add(bwid);
                                SumofHeight = SumofHeight + heightSum.get(i);
                                if (i == (Globals.nameLatters.length - 1)) {
                                    // Integer average: heights 100, 120 and 110 give 330 / 3 =
                                    // 110.
                                    AVGheight = (SumofHeight / Globals.nameLatters.length);
                                    for (int l = 0; l < Globals.nameLatters.length; l++) {
                                        lastWidth = (widthSum.get(l));
                                        // Scales each width by AVGheight / height in whole
                                        // percent, with truncation. A letter 80 wide and 100 high
                                        // with AVGheight 110 gets 110 percent and width 88. One 80
                                        // by 120 gets 91 percent and width 72.
                                        int perLoss = (AVGheight * 100) / heightSum.get(l);
                                        int getWidth = (lastWidth * perLoss) / 100;
                                        newWidth.add(getWidth);
                                        SumofWidth = SumofWidth + getWidth;
                                    }
                                    // The strip is as wide as all scaled letters side by side and
                                    // as tall as the average height; it is created only when i
                                    // reaches the last letter.
                                    pattiBitmap = Bitmap.createBitmap(SumofWidth, AVGheight, Bitmap.Config.ARGB_8888);
                                    pattiCan = new Canvas(pattiBitmap);

                                }
                            }
                            // The last letter starts at the strip width minus its own width, so it
                            // sits against the right edge.
                            Lmar = SumofWidth - newWidth.get(I);
                            SUM = SUM + newWidth.get(I);
                            // Each word's row begins below the previous one: the first at 0, each
                            // later one canHeight lower, using the height left by the word before.
                            if (Wcount == 0)
                                Ymar = 0;
                            else
                                Ymar = Ymar + canHeight;
                        } else {
                            // The left edge is the strip width minus the widths of this letter and
                            // all letters to its right. With widths 88, 72 and 90 and a total of
                            // 250, the letters land at 0, 88 and 160.
                            SUM = SUM + newWidth.get(I);
                            Lmar = SumofWidth - SUM;
                        }
                        // Decoded again because fontBMP keeps only the most recent decode, which
                        // after measuring is the word's last letter.
                        new TextConverter("fontBmp/" + Globals.folderName + "/" + Globals.nameLatters[I] + ".txt").execute();
                        // Stretched to exactly its precomputed width and the average height.
                        Bitmap Finmap = scaleBitmap(Globals.fontBMP, newWidth.get(I), AVGheight);
                        // Pulls the left edge toward zero by Globals.per percent. With per 10, 160
                        // becomes 144 and 88 becomes 80, while 0 stays 0. Because letters are
                        // drawn right to left, each one is painted over its right neighbour. The
                        // rightmost letter also moves left, leaving transparent space at the
                        // strip's right end.
                        Lmar = Lmar - (Globals.per * Lmar) / 100;
                        pattiCan.drawBitmap(Finmap, Lmar, 0, null);
                    }
                    // Shrinks the strip to fit the device display, keeping its aspect ratio.
                    pattiBitmap = ResizeBitmap(pattiBitmap);
                    canHeight = pattiBitmap.getHeight();
                    // A row that would run past the canvas bottom is forced into a 480 by 480
                    // square (1920 / 4), ignoring its aspect ratio.
                    if ((pattiBitmap.getHeight() + Ymar) > displayHeight) {
                        int ratio = displayHeight / 4;
                        pattiBitmap = scaleBitmap(pattiBitmap, ratio, ratio);
                        canHeight = pattiBitmap.getHeight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pattiBitmap == null)
                    continue;
                // Centred horizontally at the row's top: a 700 pixel strip starts at (1080 - 700)
                // / 2 = 190.
                can.drawBitmap(pattiBitmap, (displayWidth - pattiBitmap.getWidth()) / 2, Ymar, null);
            }
            // Crops the empty canvas area around the rows, then frees the full canvas bitmap.
            Bitmap bitmap = trim(canBmp);
            canBmp.recycle();
            // Fitted to the display before being shown.
            bitmap = ResizeBitmap(bitmap);
            editor_img.setImageBitmap(bitmap);
            // The background image is decoded into fontBMP and shown once editor_img has its 65
            // percent square size.
            new TextConverter("fontBmp/" + Globals.folderName + "/bg.txt").execute();
            setMargins();
            background.setImageBitmap(Globals.fontBMP);
            // Leaves the overlay bitmap in Globals.fontBMP when composing ends.
            new TextConverter("fontBmp/" + Globals.folderName + "/overlay.txt").execute();
            dismissProgress();
        } catch (Exception ex) {
            // Dismissed on failure too, so the dialog, which is not cancelable, does not stay
            // open.
            dismissProgress();
            ex.printStackTrace();

        }
    }

    /**
     * Gives background and GPU_img one centred square whose side is Globals.displayWidth; runs
     * from bindView once both views are found.
     */
    private void setParams() {
        params = new RelativeLayout.LayoutParams(Globals.displayWidth, Globals.displayWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        background.setLayoutParams(params);
        GPU_img.setLayoutParams(params);
    }

    /**
     * Sizes editor_img to a centred square of 65 percent of Globals.displayWidth; for example,
     * 1080 gives 702.
     */
    private static void setMargins() {
        params = new RelativeLayout.LayoutParams((Globals.displayWidth * 65) / 100, (Globals.displayWidth * 65) / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editor_img.setLayoutParams(params);
    }

    /**
     * Lists the file names under .NameArt6/fontBmp/prev, the preview images saved for downloaded
     * kits, as the strip's items. If the folder is missing, listFiles gives null and the loop
     * throws. The error is logged and the finally block still installs the adapter with whatever
     * was collected.
     */
    public void fillArray() {
        try {
            fontName = new ArrayList<>();
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File yourDir = new File(sdCardRoot, ".NameArt6/fontBmp/prev");
            for (File f2 : yourDir.listFiles()) {
                fontName.add(f2.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setAdapter();
        }
    }

    /**
     * Stretches to the exact target size with separate x and y factors, so aspect ratio is not
     * kept: 200 by 100 into 480 by 480 scales by 2.4 and 4.8. The source must have a non-zero
     * size.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {

        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        m.setScale((float) newWidth / (bm.getWidth()), (float) newHeight / (bm.getHeight()));
        canvas.drawBitmap(bm, m, new Paint());

        return output;
    }

    /**
     * Must run first in onCreateView, since every static view used later is found here. setParams
     * comes last because it needs background and GPU_img.
     */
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

    /**
     * A one-row horizontal grid, so the strip scrolls sideways.
     */
    public void setAdapter() {
        final GridLayoutManager manager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        dddRecycler.setLayoutManager(manager);
        StoreFontStripAdapter Swapimage = new StoreFontStripAdapter(fontName, mContext);
        dddRecycler.setAdapter(Swapimage);
    }

    // Crops the fully transparent borders off the bitmap
    static Bitmap trim(Bitmap source) {

        // If no pixel is set, the scans find nothing and these defaults return the whole bitmap.
        int firstX = 0, firstY = 0;
        int lastX = source.getWidth() - 1;
        int lastY = source.getHeight() - 1;
        int[] pixels = new int[source.getWidth() * source.getHeight()];

        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        // Finds the first column with any non-zero pixel. A pixel counts if any of its ARGB bits
        // are set, so even faint pixels keep their column.
        loop:
        for (int x = 0; x < source.getWidth(); x++) {
            for (int y = 0; y < source.getHeight(); y++) {
                if (pixels[x + (y * source.getWidth())] != 0) {
                    firstX = x;
                    break loop;
                }
            }
        }
        // Finds the first row with content, scanning only from firstX, since columns to its left
        // are empty.
        loop:
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = firstX; x < source.getWidth(); x++) {
                if (pixels[x + (y * source.getWidth())] != 0) {
                    firstY = y;
                    break loop;
                }
            }
        }
        // Finds the last column and then the last row, searching backwards within the bounds
        // already found.
        loop:
        for (int x = source.getWidth() - 1; x >= firstX; x--) {
            for (int y = source.getHeight() - 1; y >= firstY; y--) {
                if (pixels[x + (y * source.getWidth())] != 0) {
                    lastX = x;
                    break loop;
                }
            }
        }
        loop:
        for (int y = source.getHeight() - 1; y >= firstY; y--) {
            for (int x = source.getWidth() - 1; x >= firstX; x--) {
                if (pixels[x + (y * source.getWidth())] != 0) {
                    lastY = y;
                    break loop;
                }
            }
        }
        // The +1 makes the bounds inclusive: content in columns 10 to 19 gives width 10.
        return Bitmap.createBitmap(source, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
    }

    /**
     * Only shrinks, keeping aspect ratio, until the bitmap fits the device display, checking the
     * longer side first. A 2000 by 500 bitmap on a 1080 by 1920 display becomes 1080 by 270. On
     * any exception the input is returned unchanged.
     */
    public static Bitmap ResizeBitmap(Bitmap originalBitmap) {


        try {
            int w = display.getWidth();
            int h = display.getHeight();
            if (originalBitmap.getHeight() > originalBitmap.getWidth()) {
                if (originalBitmap.getHeight() > h) {
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (originalBitmap.getWidth() * h) / originalBitmap.getHeight(), h, false);
                }
                if (originalBitmap.getWidth() > w) {
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, w, (originalBitmap.getHeight() * w) / originalBitmap.getWidth(), false);
                }
            } else {
                if (originalBitmap.getWidth() > w) {
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, w, (originalBitmap.getHeight() * w) / originalBitmap.getWidth(), false);
                }
                if (originalBitmap.getHeight() > h) {
                    originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (originalBitmap.getWidth() * h) / originalBitmap.getHeight(), h, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalBitmap;
    }

    /**
     * next saves the filtered image. back swaps in TextCreatorFragment without a back-stack entry.
     * LL_Supplier opens the store and can be popped back to.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                new SaveImage().execute();
                break;
            case R.id.back:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.RL_main, new TextCreatorFragment(mContext)).commit();
                break;
            case R.id.LL_Supplier:
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = new StoreFragment(getActivity());
                fragmentManager.beginTransaction().replace(R.id.RL_main, fragment)
                        .addToBackStack(null).commit();
                break;
        }
    }

    /**
     * One dialog shared by all callers; showProgress overwrites it, so dismissing closes only the
     * latest one.
     */
    private static ProgressDialog progress;

    /**
     * The dialog is built on mContext, so that context must be able to show a window.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

    }

    /**
     * Closes the dialog one second later through a Handler, which needs a Looper on the calling
     * thread; errors from dismissing are ignored.
     */
    public static void dismissProgress() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on SaveImage's worker thread. Draws the GPU_img capture at the origin of a canvas the
     * size of the background view, then saves it under a name such as photox_1234567.jpg.
     */
    public void mergeAndSave() {

        try {
            int width = background.getWidth();
            int height = background.getHeight();
            Bitmap bmSquare = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bmSquare);
            Bitmap bmp1 = GPU_img.capture();
            mCanvas.drawBitmap(bmp1, 0, 0, null);
            String Imagename = "photox_" + generateRandomName(1000000, 5000000) + ".jpg";
            saveImageToSD(bmSquare, Imagename, Bitmap.CompressFormat.JPEG);
            Log.i("TAG", "Image Created");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inclusive on both ends: 1000000 to 5000000 becomes nextInt(4000001) + 1000000.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under MNameArt1/Gallery. It then opens Katilair
     * with the file path and finishes the activity before adding the file to MediaStore. Returns
     * the file path, or an empty string when the write fails or a NullPointerException occurs.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encoding happens in memory; only the finished bytes are written to the file.
            bmp.compress(format, 100, bytes);
            File directory = new File(path + "/MNameArt1/Gallery/");
            // Creates the whole Gallery path if it is missing. If creation fails, that shows up as
            // the IOException handled when the stream opens below.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, filename);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                // This runs on a worker thread, so the toast is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "Image not saved", Toast.LENGTH_LONG).show();
                    }
                });
                return "";
            }

            // Closes the shared dialog here because the activity is about to finish.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // The bitmap is also passed through Constants.FinalBitmap, alongside the path extra.
            Constants.FinalBitmap = bmp;
            Intent i = new Intent(getActivity(), Katilair.class);
            i.putExtra("FinalURI", path + "/MNameArt1/Gallery/" + filename);
            startActivity(i);
            getActivity().finish();

            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // DATE_ADDED and DATE_MODIFIED are in seconds; DATE_TAKEN is in milliseconds.
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lowercased folder path, which groups the image with
            // others saved there.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put("_size", file.length());
            // from Android 10 on, MediaStore fills _data itself and refuses it from an app
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                image.put("_data", file.getAbsolutePath());
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            getActivity().finish();
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        }
        return "";
    }

    /**
     * Shows the shared progress dialog on the main thread, does the capture and save in the
     * background, and closes the dialog when done.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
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

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
        }
    }


    /**
     * All work is in onPreExecute, which runs on the calling thread inside execute(). The decoded
     * bitmap is therefore already in Globals.fontBMP when execute returns; the background and post
     * steps are empty. As with any AsyncTask, execute must be called from the main thread.
     */
    public static class TextConverter extends AsyncTask<Void, Void, Void> {
        String path;
        public TextConverter(String filename) {
            this.path = filename;
        }

        /**
         * Reads the whole file under .NameArt6 as UTF-8 text and deletes every match of the
         * trimmed text from appPrefs, which is used as a regular expression. If reading fails,
         * json stays null and replaceAll throws a NullPointerException to the caller.
         */
        public static String readFileAsBase64String(String filename) {
            String json = null;
            try {
                File sdCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
                File yourFM = new File(sdCardRoot, "/.NameArt6/" + filename);
                InputStream is = new FileInputStream(yourFM);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            String co = appPrefs.getText().toString().trim();
            String tempHex = json.replaceAll(co.toString(), "");
            return tempHex;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            String c = readFileAsBase64String(path);
            // If the text is not valid Base64, decode throws IllegalArgumentException. If the
            // bytes are not an image, decodeByteArray returns null and fontBMP becomes null.
            byte[] decodedString = Base64.decode(c, Base64.DEFAULT);
            Globals.fontBMP = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Checks 21 blend-mode file names in order. For each file that exists, it decodes the bitmap
     * and sets a new filter group on GPU_img, so the last file present in this order decides the
     * filter. The names liner dodge, vivid light, liner light and pin light match no case below
     * and set a group with no filter.
     */
    public static void FileEffect() {
        String[] fileNames = new String[]{"overlay", "screen", "dissolve", "darken", "multiply", "color burn", "liner burn", "lighten", "color dodge", "liner dodge", "soft light", "hard light", "vivid light", "liner light", "pin light", "difference", "exclusion", "hue", "saturation", "color", "luminosity"};
        for (int e = 0; e < fileNames.length; e++) {
            File sdCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File yourFM = new File(sdCardRoot, "/.NameArt6/fontBmp/" + Globals.folderName + "/" + fileNames[e] + ".txt");
            if (yourFM.exists()) {
               // Decoded synchronously into fontBMP, which the next line reads as the blend input.
               new StoreEditorFragment.TextConverter("fontBmp/" + Globals.folderName + "/" + fileNames[e] + ".txt").execute();
               Bitmap bd = Globals.fontBMP;
                // A new group each time, holding one blend filter whose second image is the kit
                // bitmap and whose first is the snapshot already in GPU_img.
                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                switch (fileNames[e]) {
                    case "luminosity":
                        GPUImageLuminosityBlendFilter lumino = new GPUImageLuminosityBlendFilter();
                        lumino.setBitmap(bd);
                        filterGroup.addFilter(lumino);
                        break;
                    case "color":
                        GPUImageColorBlendFilter color = new GPUImageColorBlendFilter();
                        color.setBitmap(bd);
                        filterGroup.addFilter(color);
                        break;
                    case "saturation":
                        GPUImageSaturationBlendFilter saturation = new GPUImageSaturationBlendFilter();
                        saturation.setBitmap(bd);
                        filterGroup.addFilter(saturation);
                        break;
                    case "hue":
                        GPUImageHueBlendFilter hue = new GPUImageHueBlendFilter();
                        hue.setBitmap(bd);
                        filterGroup.addFilter(hue);
                        break;
                    case "exclusion":
                        GPUImageExclusionBlendFilter exclusion = new GPUImageExclusionBlendFilter();
                        exclusion.setBitmap(bd);
                        filterGroup.addFilter(exclusion);
                        break;
                    case "difference":
                        GPUImageDifferenceBlendFilter dif = new GPUImageDifferenceBlendFilter();
                        dif.setBitmap(bd);
                        filterGroup.addFilter(dif);
                        break;
                    case "soft light":
                        GPUImageSoftLightBlendFilter softlight = new GPUImageSoftLightBlendFilter();
                        softlight.setBitmap(bd);
                        filterGroup.addFilter(softlight);
                        break;
                    case "hard light":
                        GPUImageHardLightBlendFilter hardLight = new GPUImageHardLightBlendFilter();
                        hardLight.setBitmap(bd);
                        filterGroup.addFilter(hardLight);
                        break;
                    case "color dodge":
                        GPUImageColorDodgeBlendFilter colorDodge = new GPUImageColorDodgeBlendFilter();
                        colorDodge.setBitmap(bd);
                        filterGroup.addFilter(colorDodge);
                        break;
                    case "lighten":
                        GPUImageLightenBlendFilter lighten = new GPUImageLightenBlendFilter();
                        lighten.setBitmap(bd);
                        filterGroup.addFilter(lighten);
                        break;
                    case "overlay":
                        GPUImageOverlayBlendFilter ourlay = new GPUImageOverlayBlendFilter();
                        ourlay.setBitmap(bd);
                        filterGroup.addFilter(ourlay);
                        break;
                    case "screen":
                        GPUImageScreenBlendFilter screen = new GPUImageScreenBlendFilter();
                        screen.setBitmap(bd);
                        filterGroup.addFilter(screen);
                        break;
                    case "dissolve":
                        GPUImageDissolveBlendFilter dissolve = new GPUImageDissolveBlendFilter();
                        dissolve.setBitmap(bd);
                        filterGroup.addFilter(dissolve);
                        break;
                    case "darken":
                        GPUImageDarkenBlendFilter darken = new GPUImageDarkenBlendFilter();
                        darken.setBitmap(bd);
                        filterGroup.addFilter(darken);
                        break;
                    case "multiply":
                        GPUImageMultiplyBlendFilter multiply = new GPUImageMultiplyBlendFilter();
                        multiply.setBitmap(bd);
                        filterGroup.addFilter(multiply);
                        break;
                    case "color burn":
                        GPUImageColorBurnBlendFilter colorburn = new GPUImageColorBurnBlendFilter();
                        colorburn.setBitmap(bd);
                        filterGroup.addFilter(colorburn);
                        break;
                    case "liner burn":
                        GPUImageLinearBurnBlendFilter linerburn = new GPUImageLinearBurnBlendFilter();
                        linerburn.setBitmap(bd);
                        filterGroup.addFilter(linerburn);
                        break;
                }
                GPU_img.setFilter(filterGroup);
            }
        }
    }
}
