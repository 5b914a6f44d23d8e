package com.zenvavo.titlename;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.zenvavo.titlename.Mitcutler.Amandynes;
import com.zenvavo.titlename.Mitcutler.Madedallo;
import com.zenvavo.titlename.Rolack.Katilair;
import com.zenvavo.titlename.Rolack.Luciliss;
import com.zenvavo.titlename.Saltyine.Kathyock;
import com.zenvavo.titlename.Saltyine.Laurompson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends TestBase {

    @Test
    public void nameIsComposedSavedAndShared() throws Exception {
        installKit("kit_01");
        installKit("disc_15");
        ActivityController<Luciliss> home = Robolectric.buildActivity(Luciliss.class).setup();
        Luciliss activity = home.get();
        activity.findViewById(R.id.start).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Madedallo);
        ((EditText) activity.findViewById(R.id.name_et)).setText("HELLO WORLD");
        activity.findViewById(R.id.next).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.RL_main) instanceof Amandynes);
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        android.widget.ImageView gpu = activity.findViewById(R.id.GPU_img);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) gpu.getDrawable()).getBitmap();
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) { shown.compress(Bitmap.CompressFormat.PNG, 100, out); }
        activity.findViewById(R.id.next).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        System.out.println(share + " " + share.getExtras());
    }
}
