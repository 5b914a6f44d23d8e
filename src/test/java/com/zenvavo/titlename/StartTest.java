package com.zenvavo.titlename;

import com.zenvavo.titlename.Budklig.Eriolling.Johkin;
import com.zenvavo.titlename.Jennown.Bobbin;
import com.zenvavo.titlename.Rolack.Halock;
import com.zenvavo.titlename.Rolack.Luciliss;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TestBase {

    @Test
    public void settingsFromTheServerAreStoredThenHomeOpens() throws Exception {
        Halock activity = Robolectric.setupActivity(Halock.class);
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Luciliss.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bobbin prefs = new Bobbin(activity);
        assertEquals("http://localhost:8765/", prefs.getDownloadURL());
        assertEquals("1.0", prefs.getCurrentVersion());
        assertEquals("1.0", prefs.getbaseVersion());
        assertEquals(2, Johkin.allAppsArrayList.size());
        assertEquals("com.example.apptwo", Johkin.allAppsArrayList.get(1).packageName);
    }

    @Test
    public void homeOpensWhenTheServerCannotBeReached() throws Exception {
        server.stop(0);
        Halock activity = Robolectric.setupActivity(Halock.class);
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Luciliss.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new Bobbin(activity).getDownloadURL());
    }
}
