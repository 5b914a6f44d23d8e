/*
 * Robolectric tests of the Breackmon agreement screen. Accept is enabled only while the box is
 * ticked, and accepting stores the agreement and moves on to Halock. A later launch with the
 * agreement stored goes straight to Halock, and tapping the terms shows the privacy policy.
 */
package com.zenvavo.titlename;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import com.zenvavo.titlename.Jennown.AppPreferences;
import com.zenvavo.titlename.Mitcutler.PrivacyPolicyFragment;
import com.zenvavo.titlename.Rolack.Breackmon;
import com.zenvavo.titlename.Rolack.Halock;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AgreementTest extends TestBase {

    @Test
    public void acceptIsEnabledOnlyWhileTickedAndIsRemembered() {
        Breackmon first = Robolectric.setupActivity(Breackmon.class);
        Button accept = first.findViewById(R.id.btncondition);
        CheckBox agree = first.findViewById(R.id.cbcondition);
        assertFalse(accept.isEnabled());
        agree.performClick();
        assertTrue(accept.isEnabled());
        agree.performClick();
        assertFalse(accept.isEnabled());
        // The previous click unticked the box, so it is ticked again before accepting.
        agree.performClick();
        accept.performClick();
        assertEquals("true", new AppPreferences(first).getAgrement());
        assertEquals(Halock.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A fresh activity reads the agreement persisted by the first one, so it forwards to
        // Halock and finishes without any input.
        Breackmon second = Robolectric.setupActivity(Breackmon.class);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(Halock.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void tappingTheTermsShowsThePrivacyPolicy() {
        Breackmon activity = Robolectric.setupActivity(Breackmon.class);
        activity.findViewById(R.id.tvcondition).performClick();
        // Idling the main looper lets the pending fragment transaction commit before the container
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof PrivacyPolicyFragment);
    }
}
