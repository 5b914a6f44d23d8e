/*
 * Robolectric tests of the name editor reached through Luciliss. The typed name is drawn with the
 * selected kit's letter images, one word per row, over the kit background, and picking another kit
 * in the strip redraws both. Letters are identified by colour: each kit's base64 letter file is
 * decoded and its centre pixel is matched in the rendered bitmaps. Further tests cover a failed
 * save, the saved JPEG, the share screen's intents, and the back and fonts buttons.
 */
package com.zenvavo.titlename;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvavo.titlename.Mitcutler.EditorFragment;
import com.zenvavo.titlename.Mitcutler.StoreFragment;
import com.zenvavo.titlename.Mitcutler.TextCreatorFragment;
import com.zenvavo.titlename.Rolack.Dawn;
import com.zenvavo.titlename.Rolack.Katilair;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends TestBase {

    /** The centre colour of a kit's letter (or bg) image, as the app decodes it. */
    static int kitColour(String kit, String part) throws Exception {
        // Each part is a base64 text file decoded to PNG bytes and then to a bitmap; only its
        // centre pixel is used, so the tests take each letter to show one solid colour at its
        // centre.
        File txt = new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp/" + kit + "/" + part + ".txt");
        byte[] png = Base64.decode(new String(Files.readAllBytes(txt.toPath()), "UTF-8"), Base64.DEFAULT);
        Bitmap letter = BitmapFactory.decodeByteArray(png, 0, png.length);
        return letter.getPixel(letter.getWidth() / 2, letter.getHeight() / 2);
    }

    /**
     * Colours match when red, green and blue each differ by at most 11, with alpha ignored: red
     * 200 against 211 passes, against 212 fails. The slack absorbs small shifts from scaling and
     * JPEG compression.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    /** The x positions where the letters' colours first appear along the row at height y, in the order given. */
    static int[] firstX(Bitmap picture, int y, String kit, String letters) throws Exception {
        // Each letter's scan runs left to right and stops at the first matching pixel; the entry
        // stays -1 when the colour never appears on that row. Letters need distinct colours, and a
        // repeated letter adds nothing, which is why HELLO is checked as HELO.
        int[] xs = new int[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            int colour = kitColour(kit, letters.substring(i, i + 1));
            xs[i] = -1;
            for (int x = 0; x < picture.getWidth() && xs[i] < 0; x++) {
                if (near(picture.getPixel(x, y), colour)) xs[i] = x;
            }
        }
        return xs;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Luciliss editor(String name) throws Exception {
        Luciliss activity = NameEntryTest.nameEntry();
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        activity.findViewById(R.id.next).performClick();
        assertTrue(HomeTest.shown(activity) instanceof EditorFragment);
        // Rendering finishes asynchronously, so the helper waits for GPU_img to become visible
        // before callers read any bitmap.
        idleUntil(() -> activity.findViewById(R.id.GPU_img).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theNameIsComposedInTheKitAndFollowsTheStrip() throws Exception {
        installKit("kit_01");
        installKit("disc_15");
        Globals.folderName = "kit_01";
        // With two words, the first goes on the upper row and the second on the lower, which is
        // why rows are sampled at a quarter and at three quarters of the height.
        Luciliss activity = editor("HELLO WORLD");

        Bitmap letters = shown((ImageView) activity.findViewById(R.id.editor_img));
        int[] top = firstX(letters, letters.getHeight() / 4, "kit_01", "HELO");
        int[] bottom = firstX(letters, letters.getHeight() * 3 / 4, "kit_01", "WORLD");
        // Each check needs the earlier letter found and strictly left of the next one; the last
        // letter's presence follows from lying right of a found one. For example, {10, 40, 70,
        // 100} passes and {10, -1, 70, 100} fails.
        for (int i = 1; i < top.length; i++) assertTrue("first row in order", top[i] > top[i - 1] && top[i - 1] >= 0);
        for (int i = 1; i < bottom.length; i++) assertTrue("second row in order", bottom[i] > bottom[i - 1] && bottom[i - 1] >= 0);
        Bitmap first = shown((ImageView) activity.findViewById(R.id.GPU_img));
        // Pixel (2, 2) is taken as background, clear of the letters.
        assertTrue("kit background", near(first.getPixel(2, 2), kitColour("kit_01", "bg")));

        RecyclerView strip = activity.findViewById(R.id.dddRecycler);
        // Two kits were installed, so the strip holds two previews.
        assertEquals(2, strip.getAdapter().getItemCount());
        // File.list order is unspecified, so the disc kit's position is looked up from its preview
        // file name instead of being assumed.
        int disc = ((java.util.List<String>) java.util.Arrays.asList(new File(Environment.getExternalStorageDirectory(),
                ".NameArt6/fontBmp/prev").list())).indexOf("disc_15.jpg");
        strip.findViewHolderForAdapterPosition(disc).itemView.performClick();
        int discBackground = kitColour("disc_15", "bg");
        // Waiting on the background colour covers the asynchronous redraw before the globals and
        // letters are checked.
        idleUntil(() -> near(shown((ImageView) activity.findViewById(R.id.GPU_img)).getPixel(2, 2), discBackground));
        assertEquals("disc_15", Globals.folderName);
        assertEquals(15, Globals.per);
        letters = shown((ImageView) activity.findViewById(R.id.editor_img));
        assertTrue(firstX(letters, letters.getHeight() / 4, "disc_15", "H")[0] >= 0);
    }

    @Test
    public void anEmptyWordBetweenTwoSpacesLeavesTheOtherWords() throws Exception {
        installKit("kit_01");
        Globals.folderName = "kit_01";
        // The double space leaves an empty word between AB and CD; index 1 checks that B still
        // appears on the upper row and D on the lower.
        Luciliss activity = editor("AB  CD");
        Bitmap letters = shown((ImageView) activity.findViewById(R.id.editor_img));
        assertTrue(firstX(letters, letters.getHeight() / 4, "kit_01", "AB")[1] >= 0);
        assertTrue(firstX(letters, letters.getHeight() * 3 / 4, "kit_01", "CD")[1] >= 0);
    }

    /** Puts a file where the gallery folder goes, clicks next and waits for the report; then clears the way. */
    static void nextFailsToSave(Luciliss activity) throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "MNameArt1/Gallery");
        gallery.getParentFile().mkdirs();
        // A plain file at the Gallery path stops the folder from being used, so the save must
        // fail; createNewFile returning true also proves nothing was there before.
        assertTrue(gallery.createNewFile());
        activity.findViewById(R.id.next).performClick();
        idleUntil(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(gallery.delete());
    }

    @Test
    public void nextSavesTheJpegAndTheShareScreenSendsIt() throws Exception {
        installKit("kit_01");
        Globals.folderName = "kit_01";
        Luciliss activity = editor("AB");
        // Taken before saving, so the saved file can be compared with what was on screen.
        Bitmap picture = shown((ImageView) activity.findViewById(R.id.GPU_img));
        // The failing attempt comes first to show that a failed save leaves the screen able to
        // retry.
        nextFailsToSave(activity);
        activity.findViewById(R.id.next).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toShare = shadowOf(activity).getNextStartedActivity();
        assertEquals(Katilair.class.getName(), toShare.getComponent().getClassName());

        File saved = new File(toShare.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MNameArt1/Gallery"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Corner and centre are compared with the near tolerance because JPEG is lossy.
        assertTrue(near(jpeg.getPixel(2, 2), picture.getPixel(2, 2)));
        assertTrue(near(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
        // the row is added after the share screen is started
        idleUntil(() -> {
            try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{saved.getName()}, null)) {
                return row.getCount() == 1;
            }
        });

        Katilair share = Robolectric.buildActivity(Katilair.class, toShare).setup().get();
        assertEquals(jpeg.getWidth(), shown((ImageView) share.findViewById(R.id.BackImage)).getWidth());
        int[] buttons = {R.id.imgWhatsup, R.id.imgfacebook, R.id.imgInsta, R.id.imgSnapchat, R.id.imgShare, R.id.imgMoreApp};
        // The four named packages aim the send at single apps; null for the last two means the
        // send intent names no app.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.snapchat.android", null, null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // Each button starts a chooser whose EXTRA_INTENT holds the real ACTION_SEND intent,
            // carrying the file as EXTRA_STREAM and text that ends in the app's package name.
            Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.zenvavo.titlename"));
        }
        share.findViewById(R.id.BackImage).performClick();
        assertEquals(Dawn.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        share.findViewById(R.id.imgButtonImage).performClick();
        assertEquals(Luciliss.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToNameEntryAndFontsOpensTheStore() throws Exception {
        installKit("kit_01");
        Luciliss activity = editor("AB");
        // LL_Supplier is the fonts button and opens the store; a fresh editor is built for the
        // back check because the first activity has left the editor.
        activity.findViewById(R.id.LL_Supplier).performClick();
        assertTrue(HomeTest.shown(activity) instanceof StoreFragment);
        activity = editor("AB");
        activity.findViewById(R.id.back).performClick();
        assertTrue(HomeTest.shown(activity) instanceof TextCreatorFragment);
    }
}
