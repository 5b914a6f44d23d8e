package com.zenvavo.titlename;

import android.os.Environment;
import android.os.Looper;

import com.zenvavo.titlename.Budklig.Eriolling.AppLists;
import com.zenvavo.titlename.Mitcutler.StoreFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import server.AppServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app server stand-in for each test and clears the app's static state before each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TestBase {

    static final File WWW = new File("stubs/server/www");
    HttpServer server;
    @Before
    public void resetApp() throws Exception {
        server = AppServer.start(8765, WWW);
        AppLists.allAppsArrayList.clear();
    }

    /** Lets images still on their way (Picasso) land in this test's views, not in the next test's looper. */
    @After
    public void settleAndStopServer() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        server.stop(0);
    }

    /** Runs the main looper and the clock until the condition holds; background work (network, AsyncTask) goes on meanwhile. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A kit as the store leaves it: the served zip unpacked into .NameArt6/fontBmp/<kit>, its preview in prev/. */
    static void installKit(String kit) throws Exception {
        String inner = kit.substring(0, kit.length() - 3);
        File fontBmp = new File(Environment.getExternalStorageDirectory(), ".NameArt6/fontBmp");
        StoreFragment.unzip(new File(WWW, "Fonts/" + kit + "/" + inner + ".zip"), fontBmp.getPath());
        assertTrue(new File(fontBmp, inner).renameTo(new File(fontBmp, kit)));
        new File(fontBmp, "prev").mkdirs();
        Files.move(new File(fontBmp, kit + "/preview.jpg").toPath(), new File(fontBmp, "prev/" + kit + ".jpg").toPath());
    }
}
