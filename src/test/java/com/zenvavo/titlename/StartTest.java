/*
 * Runs Halock against the HTTP server that TestBase starts on port 8765 and waits until it starts
 * Luciliss. It then checks what was stored: the download URL and versions in AppPreferences and
 * the app list in AppLists.allAppsArrayList. The second test stops the server first, to show that
 * Luciliss still opens and the download URL stays empty.
 */
package com.zenvavo.titlename;

import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Jennown.AppPreferences;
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
        // The launch follows background work, so the looper is run until a start is queued. peek
        // leaves the intent in place for the get that follows.
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Luciliss.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        AppPreferences prefs = new AppPreferences(activity);
        assertEquals("http://localhost:8765/", prefs.getDownloadURL());
        assertEquals("1.0", prefs.getCurrentVersion());
        assertEquals("1.0", prefs.getbaseVersion());
        // The server's list has two entries, and the second has package com.example.apptwo.
        assertEquals(2, AppLists.allAppsArrayList.size());
        assertEquals("com.example.apptwo", AppLists.allAppsArrayList.get(1).packageName);
    }

    @Test
    public void homeOpensWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server before setup makes Halock's request fail.
        server.stop(0);
        Halock activity = Robolectric.setupActivity(Halock.class);
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Luciliss.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new AppPreferences(activity).getDownloadURL());
    }
}
