/*
 * Boots the app inside Robolectric the way a launcher would and records what its first screen
 * shows. start() chooses the backend, grants the runtime permissions, resolves and builds the
 * launcher activity, drains the main looper, then hands the window's decor view both to printTexts
 * and to a bitmap render. printTexts walks the tree depth-first, so the printed lines follow view
 * order.
 */
package com.alnelio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelio.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MyApplication, then the manifest's launcher activity, in Robolectric, against the
 * stand-in server (in-process, or the one -Dalnelio.base.url names). Prints the texts on the screen
 * and writes target/start.png. Run: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // With no base url the in-process TestServer is started; otherwise tracking is pointed
        // under that url, unless the property was already given, since TrackAPI reads
        // jalmetro.track.url on every request.
        if (System.getProperty("alnelio.base.url") == null) {
            TestServer.start();
        } else if (System.getProperty("jalmetro.track.url") == null) {
            System.setProperty("jalmetro.track.url", System.getProperty("alnelio.base.url") + "/track");
        }
        Application app = RuntimeEnvironment.getApplication();
        // the user accepts the permission dialog
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted, so the tree is complete before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so this relies on the layout that
        // setup() produced.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree; a TextView with empty text prints its hint
        // instead, and nothing is printed when both are empty.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
