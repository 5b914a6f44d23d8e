/*
 * Launches Breackmon, prints its visible text views as an indented tree and saves a PNG of the
 * window to target/screen.png. It makes no assertions. Unlike the other test classes it does not
 * extend TestBase, so it neither starts a server nor clears static state.
 */
package com.zenvavo.titlename;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvavo.titlename.Rolack.Breackmon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the launcher as a user meets it (the app server stand-in must be running), prints the screen and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Breackmon activity = Robolectric.setupActivity(Breackmon.class);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's size as laid out by setupActivity. A zero width or
        // height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    static void print(View view, String indent) {
        // A hidden view and its whole subtree are skipped, so only what a user can see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Checkable buttons get [x] or [ ], and other text views that are clickable but
            // disabled are marked (disabled).
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]")
                    : view.isClickable() && !view.isEnabled() ? " (disabled)" : "";
            System.out.println(indent + view.getClass().getSimpleName() + state + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
