/*
 * Checks where back on the Luciliss screen leads, as set by the isRatingDialog preference and
 * AppLists.allAppsArrayList. While the preference is not "false", back shows a rating dialog. Once
 * it is "false", back opens Cherton if the list has entries and otherwise finishes. A test that
 * tries a second case sets the preference back to "true" and builds a fresh activity, because the
 * first case leaves the preference "false" or the activity finishing.
 */
package com.zenvavo.titlename;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;

import com.zenvavo.titlename.Budklig.Cherton;
import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Rolack.Luciliss;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LeavingHomeTest extends TestBase {

    /**
     * Takes the latest dialog Robolectric saw shown, so it relies on back opening the rating
     * dialog and on nothing else showing a dialog after it.
     */
    static Dialog ratingDialogOf(Luciliss activity) {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void submitWithFourStarsOrMoreOpensTheStorePageElseThanks() {
        Luciliss activity = HomeTest.home();
        Dialog rating = ratingDialogOf(activity);
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
        rating.findViewById(R.id.btnsubmit).performClick();
        // Four stars opens the store page for the app's own package. The answer is stored as
        // "false", so the dialog is not offered again, and the activity stays open.
        assertEquals("market://details?id=com.zenvavo.titlename", HomeTest.started(activity));
        assertEquals("false", new AppPreferences(activity).getisRatingDialog());
        assertFalse(activity.isFinishing());

        // The first submit stored "false", so without this reset the next back would skip the
        // dialog.
        new AppPreferences(activity).setisRatingDialog("true");
        activity = HomeTest.home();
        rating = ratingDialogOf(activity);
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(3);
        rating.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Your Rating Submitted Successfully...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void neverAndCancelLeave() {
        Luciliss activity = HomeTest.home();
        // The never button both finishes the activity and stores "false".
        ratingDialogOf(activity).findViewById(R.id.btnnaver).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("false", new AppPreferences(activity).getisRatingDialog());

        new AppPreferences(activity).setisRatingDialog("true");
        activity = HomeTest.home();
        // Cancel also finishes the activity; this case does not check the preference.
        ratingDialogOf(activity).findViewById(R.id.btncancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onceAnsweredBackAsksOnTheAppListOrLeaves() {
        Luciliss activity = HomeTest.home();
        // The preference is "false" and TestBase has cleared the list, so back finishes without
        // starting anything.
        new AppPreferences(activity).setisRatingDialog("false");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With one app in the list before the activity is built, back opens Cherton instead of
        // finishing.
        AppLists.allAppsArrayList.add(new AppLists.App("App One", "http://localhost:8765/icons/app1.png", "com.example.appone"));
        activity = HomeTest.home();
        activity.onBackPressed();
        assertEquals(Cherton.class.getName(), HomeTest.started(activity));
    }

    @Test
    public void theExitScreenListsTheAppsAndAsks() {
        AppLists.allAppsArrayList.add(new AppLists.App("App One", "http://localhost:8765/icons/app1.png", "com.example.appone"));
        // Starts Cherton with the "Exit Dialog" extra set to "Exit". Idling the main looper runs
        // posted work, so the list has its rows before they are read.
        Cherton exit = Robolectric.buildActivity(Cherton.class,
                new android.content.Intent().putExtra("Exit Dialog", "Exit")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the list as the first child of the content view, so this depends on that
        // RecyclerView being the layout's root.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("App One", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.appName)).getText());
        // Tapping a row opens that app's store page, found by its package name.
        list.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.appone", shadowOf(exit).getNextStartedActivity().getData().toString());

        // Cherton shows this dialog itself, as the second instance below shows without any tap.
        // Its negative button returns to Luciliss.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Luciliss.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // A fresh Cherton is needed because the first one has already moved on. Its positive
        // button finishes it without starting another activity.
        exit = Robolectric.buildActivity(Cherton.class,
                new android.content.Intent().putExtra("Exit Dialog", "Exit")).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
