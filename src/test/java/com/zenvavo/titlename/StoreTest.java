/*
 * Drives the store screen reached from home. It lists the kits served at the download URL and
 * downloads a selected kit through DownloadManager. The kit is unpacked under .NameArt6/fontBmp,
 * and an installed kit can be opened in StoreEditorFragment and saved. Only one download runs at a
 * time: a second select waits until the first completes. After a failed or empty download the same
 * kit can be selected again.
 */
package com.zenvavo.titlename;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Mitcutler.StoreEditorFragment;
import com.zenvavo.titlename.Rolack.Katilair;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.Globals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends TestBase {

    /** The system's part of the latest download, which Robolectric leaves undone: fetch, mark successful, broadcast. */
    static String completeDownload(Context context) throws Exception {
        return endDownload(context, DownloadManager.STATUS_SUCCESSFUL, true);
    }

    /** As above, with the status given; without fetch the file never arrives. */
    static String endDownload(Context context, int status, boolean fetch) throws Exception {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Takes the newest request as count minus one, so with three requests the id is 2. Calling
        // this with no request queued would ask for id -1.
        long id = shadowOf(manager).getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        if (fetch) {
            // Copies the file from the request's URI to its destination, replacing any earlier
            // copy.
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Sets the status before the broadcast, so the receiver sees it when handling the id.
        // Idling then runs that handling.
        request.setStatus(status);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return request.getUri().toString();
    }

    static Luciliss store() {
        // Stores the URL before home is built, so the store fetches its list from the test server.
        // The result of shown is unused.
        new AppPreferences(RuntimeEnvironment.getApplication()).setDownloadURL("http://localhost:8765/");
        Luciliss activity = HomeTest.home();
        activity.findViewById(R.id.store).performClick();
        HomeTest.shown(activity);
        return activity;
    }

    static View card(Luciliss activity, int position) {
        RecyclerView list = activity.findViewById(R.id.storeRecycler);
        // Only laid-out positions have a holder, so this returns null for a row that is not on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theStoreListsTheServedKitsWithTheirPreviews() throws Exception {
        Luciliss activity = store();
        RecyclerView list = activity.findViewById(R.id.storeRecycler);
        // Two kits are served, kit_01 first and then disc_15.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("kit_01", ((TextView) card(activity, 0).findViewById(R.id.fontName)).getText());
        assertEquals("disc_15", ((TextView) card(activity, 1).findViewById(R.id.fontName)).getText());
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.btnSelect).getVisibility());
        // Previews load in the background, so the test waits for the second card's image.
        idleUntil(() -> ((ImageView) card(activity, 1).findViewById(R.id.fontImage)).getDrawable() != null);
    }

    @Test
    public void selectDownloadsAndUnpacksEachKit() throws Exception {
        Luciliss activity = store();
        // Two selects start only one download. The second starts when the first completes, and its
        // progress dialog replaces the first.
        card(activity, 0).findViewById(R.id.btnSelect).performClick();
        card(activity, 1).findViewById(R.id.btnSelect).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Dialog first = ShadowDialog.getLatestDialog();
        // The URL is the download URL, then "Fonts/", the kit and the kit less its last three
        // characters plus ".zip". So kit_01 gives kit/.../kit.zip and disc_15 gives disc.zip.
        assertEquals("http://localhost:8765/Fonts/kit_01/kit.zip", completeDownload(activity));
        assertEquals(2, shadowOf(manager).getRequestCount());
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("http://localhost:8765/Fonts/disc_15/disc.zip", completeDownload(activity));
        assertFalse(second.isShowing());

        // Each kit ends up in a folder named after it, with its preview moved to prev/<kit>.jpg
        // and the zip removed. No folder is left under the zip's inner name "kit".
        File fontBmp = new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp");
        for (String kit : new String[]{"kit_01", "disc_15"}) {
            assertTrue(new File(fontBmp, kit + "/A.txt").isFile());
            assertTrue(new File(fontBmp, kit + "/overlay.txt").isFile());
            assertFalse(new File(fontBmp, kit + "/preview.jpg").exists());
            assertTrue(new File(fontBmp, "prev/" + kit + ".jpg").isFile());
            assertFalse(new File(fontBmp.getParentFile(), kit + ".zip").exists());
        }
        assertFalse(new File(fontBmp, "kit").exists());
        // Once installed, a card shows create and hides select.
        HomeTest.shown(activity);
        assertEquals(View.VISIBLE, card(activity, 1).findViewById(R.id.btnCreate).getVisibility());
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.btnSelect).getVisibility());
    }

    @Test
    public void selectWorksAgainAfterAFailedDownloadOrUnpacking() throws Exception {
        Luciliss activity = store();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        card(activity, 0).findViewById(R.id.btnSelect).performClick();
        card(activity, 1).findViewById(R.id.btnSelect).performClick();
        // The newest request, kit_01, fails with no file. After it and the repeated select there
        // is only one more request, so disc_15 is not requested twice.
        endDownload(activity, DownloadManager.STATUS_FAILED, false);
        card(activity, 1).findViewById(R.id.btnSelect).performClick();
        assertEquals(2, shadowOf(manager).getRequestCount());
        // reported done, but the zip is not there to unpack
        endDownload(activity, DownloadManager.STATUS_SUCCESSFUL, false);
        // kit_01 can be selected again after failing, and this third request installs it.
        card(activity, 0).findViewById(R.id.btnSelect).performClick();
        assertEquals(3, shadowOf(manager).getRequestCount());
        completeDownload(activity);
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp/kit_01/A.txt").isFile());
    }

    @Test
    public void createAsksForANameAndTheStoreEditorComposesSwitchesAndSaves() throws Exception {
        // Installs the kits directly, without downloads, so the cards offer create at once.
        installKit("kit_01");
        installKit("disc_15");
        Luciliss activity = store();
        card(activity, 1).findViewById(R.id.btnCreate).performClick();
        // Create on disc_15 stores the folder name and 15 in Globals.per; kit_01 later gives 1.
        assertEquals("disc_15", Globals.folderName);
        assertEquals(15, Globals.per);
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText name = prompt.findViewById(R.id.name_et);
        // The prompt's name field applies the same three-word limit as name entry.
        name.setText("A B C D");
        assertEquals("A B C", name.getText().toString());
        prompt.findViewById(R.id.create_btn).performClick();
        assertTrue(HomeTest.shown(activity) instanceof StoreEditorFragment);
        assertArrayEquals(new String[]{"A", "B", "C"}, Globals.names);
        idleUntil(() -> activity.findViewById(R.id.GPU_img).getVisibility() == View.VISIBLE);
        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.GPU_img)).getDrawable()).getBitmap();
        // The picture's pixel at (2, 2) is checked against disc_15's background colour.
        assertTrue(EditorTest.near(picture.getPixel(2, 2), EditorTest.kitColour("disc_15", "bg")));

        RecyclerView strip = activity.findViewById(R.id.dddRecycler);
        // kit_01's position in the strip is taken from its index in the prev/ folder listing.
        int kit = java.util.Arrays.asList(new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp/prev").list()).indexOf("kit_01.jpg");
        strip.findViewHolderForAdapterPosition(kit).itemView.performClick();
        int kitBackground = EditorTest.kitColour("kit_01", "bg");
        // The switch redraws in the background, so the test waits until the corner matches
        // kit_01's background; per then reads 1.
        idleUntil(() -> EditorTest.near(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.GPU_img)).getDrawable()).getBitmap().getPixel(2, 2), kitBackground));
        assertEquals(1, Globals.per);

        EditorTest.nextFailsToSave(activity);
        // This tap saves the picture and starts Katilair, passing the saved file's path in
        // FinalURI.
        activity.findViewById(R.id.next).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toShare = shadowOf(activity).getNextStartedActivity();
        assertEquals(Katilair.class.getName(), toShare.getComponent().getClassName());
        assertTrue(new File(toShare.getStringExtra("FinalURI")).isFile());
    }
}
