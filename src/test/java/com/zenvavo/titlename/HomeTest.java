/*
 * Robolectric tests of the Luciliss home screen and the Dawn gallery. Each home item opens its
 * fragment or activity, more apps falls back to a store search while the shared app list is empty,
 * and the app grid fills after a five-second delay. They also cover the update dialog shown when
 * the stored versions differ and the listing of saved pictures. Other tests recreate the activity
 * on each screen and deliver ad callbacks to fragments of a destroyed activity.
 */
package com.zenvavo.titlename;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.zenvavo.titlename.Budklig.Cherton;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Mitcutler.StoreEditorFragment;
import com.zenvavo.titlename.Mitcutler.StoreFragment;
import com.zenvavo.titlename.Mitcutler.MainFragment;
import com.zenvavo.titlename.Mitcutler.TextCreatorFragment;
import com.zenvavo.titlename.Mitcutler.PrivacyPolicyFragment;
import com.zenvavo.titlename.Rolack.Dawn;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends TestBase {

    static Luciliss home() {
        return Robolectric.setupActivity(Luciliss.class);
    }

    static Fragment shown(Luciliss activity) {
        // Idling runs pending fragment transactions, so the fragment read from RL_main is the one
        // just requested.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.RL_main);
    }

    static String started(Luciliss activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are reported by class name; implicit ones such as market: links have no
        // component and are reported by their data URI.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getData().toString();
    }

    @Test
    public void eachHomeItemOpensItsScreen() throws Exception {
        Luciliss activity = home();
        // no ad is served: the placeholder stays and the banner container stays empty
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_square).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
        activity.findViewById(R.id.start).performClick();
        assertTrue(shown(activity) instanceof TextCreatorFragment);

        activity = home();
        activity.findViewById(R.id.store).performClick();
        assertTrue(shown(activity) instanceof StoreFragment);

        activity = home();
        activity.findViewById(R.id.privacy).performClick();
        assertTrue(shown(activity) instanceof PrivacyPolicyFragment);

        activity = home();
        activity.findViewById(R.id.atoz).performClick();
        // Both atoz and MyWork open Dawn, but only the atoz path is checked to finish home.
        assertEquals(Dawn.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        activity = home();
        activity.findViewById(R.id.MyWork).performClick();
        assertEquals(Dawn.class.getName(), started(activity));

        activity = home();
        View menu = activity.findViewById(R.id.RL_OptionMenu);
        // imgMore toggles the option menu: the first click shows it and the second hides it with
        // GONE.
        activity.findViewById(R.id.imgMore).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.findViewById(R.id.imgMore).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void moreAppsOpensTheListOrElseThePublishersStorePage() {
        Luciliss activity = home();
        // Relies on AppLists.allAppsArrayList being empty at this point, so home falls back to the
        // store search.
        activity.findViewById(R.id.LL_MenuAd).performClick();
        assertEquals("market://search?q=pub:Zenvavo", started(activity));

        // With one entry added, a newly built home opens Cherton from the same button instead.
        AppLists.allAppsArrayList.add(new AppLists.App("App One", "http://localhost:8765/icons/app1.png", "com.example.appone"));
        activity = home();
        activity.findViewById(R.id.LL_MenuAd).performClick();
        assertEquals(Cherton.class.getName(), started(activity));
    }

    @Test
    public void theAppGridFillsAfterFiveSeconds() {
        AppLists.allAppsArrayList.add(new AppLists.App("App One", "http://localhost:8765/icons/app1.png", "com.example.appone"));
        Luciliss activity = home();
        RecyclerView grid = activity.findViewById(R.id.AppAddRecyclerView);
        // The adapter is attached only after five seconds of main looper time, so it is null
        // before idling.
        assertNull(grid.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void theUpdateDialogShowsWhenTheVersionsDiffer() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setCurrentVersion("1.0");
        prefs.setbaseVersion("1.0");
        home();
        // Equal versions must show no SweetAlertDialog; instanceof is also false when no dialog
        // was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        prefs.setCurrentVersion("2.0");
        Luciliss activity = home();
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm opens this app's store page and finishes home; the third run shows that cancel
        // also finishes home.
        assertEquals("market://details?id=com.zenvavo.titlename", started(activity));
        assertTrue(activity.isFinishing());

        activity = home();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myWorkListsTheSavedPictures() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "MNameArt1/Gallery");
        gallery.mkdirs();
        // A kit preview serves as a saved picture; Dawn sets its RecyclerView directly as the
        // content view, so it is the content frame's first child.
        java.nio.file.Files.copy(new File(WWW, "Fonts/kit_01/preview.jpg").toPath(), new File(gallery, "photox_1.jpg").toPath());
        Dawn dawn = Robolectric.setupActivity(Dawn.class);
        RecyclerView grid = (RecyclerView) ((ViewGroup) dawn.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void eachScreenSurvivesTheActivityBeingRecreated() throws Exception {
        installKit("kit_01");
        ActivityController<Luciliss> controller = Robolectric.buildActivity(Luciliss.class).setup();
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof MainFragment);
        controller.get().findViewById(R.id.start).performClick();
        assertTrue(shown(controller.get()) instanceof TextCreatorFragment);
        // The middle recreations only need the store button to be found again; they assert nothing
        // about which fragment came back.
        controller.recreate();
        controller.get().findViewById(R.id.store).performClick();
        assertTrue(shown(controller.get()) instanceof StoreFragment);
        controller.recreate();
        Luciliss activity = controller.get();
        activity.findViewById(R.id.store).performClick();
        shown(activity);
        // The first store card's create button opens a name dialog, and entering AB then
        // confirming opens the store editor.
        StoreTest.card(activity, 0).findViewById(R.id.btnCreate).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_et)).setText("AB");
        ShadowDialog.getLatestDialog().findViewById(R.id.create_btn).performClick();
        assertTrue(shown(activity) instanceof StoreEditorFragment);
        controller.recreate();
        // Recreating from the store editor brings back home, not the editor.
        assertTrue(shown(controller.get()) instanceof MainFragment);
    }

    @Test
    public void anAdAnsweringAfterItsScreenIsGoneIsIgnored() {
        ActivityController<Luciliss> controller = Robolectric.buildActivity(Luciliss.class).setup();
        MainFragment home = (MainFragment) shown(controller.get());
        controller.get().findViewById(R.id.start).performClick();
        TextCreatorFragment nameEntry = (TextCreatorFragment) shown(controller.get());
        // Fragments of the destroyed activity receive error and load callbacks directly; the test
        // passes as long as none of them throws.
        controller.pause().stop().destroy();
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), Constants.BG_Native_KEY);
        home.onError(ad, AdError.NO_FILL);
        home.onAdLoaded(ad);
        nameEntry.onError(ad, AdError.NO_FILL);
        nameEntry.onAdLoaded(ad);
    }
}
