/*
 * Checks the name-entry step reached from the home screen's start button. The name field drops
 * anything but letters and spaces, upper-cases the text and keeps three words at most. A counter
 * shows the length, next moves on to EditorFragment, and create with an empty field stays with a
 * toast. Results of next are read from Globals.
 */
package com.zenvavo.titlename;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavo.titlename.Mitcutler.EditorFragment;
import com.zenvavo.titlename.Mitcutler.MainFragment;
import com.zenvavo.titlename.Mitcutler.TextCreatorFragment;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class NameEntryTest extends TestBase {

    /**
     * Opens home and taps start. The assertion makes every test fail early if start no longer
     * shows TextCreatorFragment.
     */
    static Luciliss nameEntry() {
        Luciliss activity = HomeTest.home();
        activity.findViewById(R.id.start).performClick();
        assertTrue(HomeTest.shown(activity) instanceof TextCreatorFragment);
        return activity;
    }

    @Test
    public void aNameGoesOnToTheEditorInWords() {
        Luciliss activity = nameEntry();
        ((EditText) activity.findViewById(R.id.name_et)).setText("hello world");
        activity.findViewById(R.id.next).performClick();
        assertTrue(HomeTest.shown(activity) instanceof EditorFragment);
        // The text is split at spaces into upper-case words, and Globals.line becomes half of
        // Globals.displayWidth.
        assertArrayEquals(new String[]{"HELLO", "WORLD"}, Globals.names);
        assertEquals(Globals.displayWidth / 2, Globals.line);
    }

    @Test
    public void onlyLettersAndSpacesUpperCasedThreeWordsAtMost() {
        Luciliss activity = nameEntry();
        EditText name = activity.findViewById(R.id.name_et);
        // Each append is filtered as it is typed: "1" is dropped and a toast names the rule,
        // leaving "AB".
        name.append("a");
        name.append("b");
        name.append("1");
        assertEquals("AB", name.getText().toString());
        assertEquals("Only a to z || A to Z are allows", ShadowToast.getTextOfLatestToast());
        // setText goes through the same filter, so "A1B" also becomes "AB".
        name.setText("A1B");
        assertEquals("AB", name.getText().toString());

        // The fourth word is cut off together with its leading space, leaving "ONE TWO THREE".
        name.setText("ONE TWO THREE FOUR");
        assertEquals("ONE TWO THREE", name.getText().toString());
        assertEquals("you entered maximum words", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCounterTurnsRedFrom28() {
        Luciliss activity = nameEntry();
        EditText name = activity.findViewById(R.id.name_et);
        TextView counter = activity.findViewById(R.id.redText);
        // 27 letters show "27" in white; the 28th letter turns the counter red.
        name.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZA");
        assertEquals("27", counter.getText().toString());
        assertEquals(Color.WHITE, counter.getCurrentTextColor());
        name.append("B");
        assertEquals(Color.RED, counter.getCurrentTextColor());
    }

    @Test
    public void anEmptyNameStaysWithAToastAndCancelGoesHome() {
        Luciliss activity = nameEntry();
        // create_btn with an empty field only shows a toast, and cancel_btn then returns to
        // MainFragment.
        activity.findViewById(R.id.create_btn).performClick();
        assertEquals("Please enter Your Text", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeTest.shown(activity) instanceof TextCreatorFragment);
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(HomeTest.shown(activity) instanceof MainFragment);
    }
}
