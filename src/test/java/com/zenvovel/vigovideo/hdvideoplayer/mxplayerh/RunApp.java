/*
 * Runs the app's real start path under Robolectric and records each screen it reaches. A
 * ConfigServerProcess serves the config, and storage is granted before the splash is built so that
 * its setup sees the permission. The main looper then runs until the splash starts its next
 * activity, which is built from that same intent. Each screen goes through show, which prints its
 * visible texts and writes a PNG of its window drawn with native graphics.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the app as a user would (README: the start command), not a test of the suite: the config
 * server stand-in serves the shipped config, the splash runs with storage permission granted until
 * the start screen opens, and each screen reached is printed and saved as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        ConfigServerProcess server = new ConfigServerProcess();
        try {
            server.serve();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            Activity splash = Robolectric.buildActivity(VDO_SplashScreen.class).setup().get();
            show(splash);
            // The one-element array lets the lambda hand the intent out; getNextStartedActivity
            // consumes it, so the first non-null read must be kept.
            Intent[] next = new Intent[1];
            // Waits up to 20,000 on ConfigServerProcess.idleUntil's limit; a null afterwards means
            // the splash never moved on.
            ConfigServerProcess.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
            if (next[0] == null) throw new AssertionError("the start screen did not open");
            // Building from the captured intent keeps whatever extras the splash put on it.
            show(Robolectric.buildActivity(VDO_Start_Activity.class, next[0]).setup().get());
        } finally {
            // Stopping in finally ends the server even when the start screen never opens.
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + texts);
        // Output goes under the project.basedir property when it is set, else under the working
        // directory; createDirectories does nothing when the folder already exists.
        Path dir = Files.createDirectories(Path.of(System.getProperty("project.basedir", "."), "target", "screens"));
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xxhdpi
        // qualifiers above fix for every run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple class name, so each run overwrites the
        // previous picture of that screen.
        File file = dir.resolve(name + ".png").toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also checks ancestors, so a hidden subtree is skipped entirely.
        if (!view.isShown()) return;
        // Empty texts are left out; buttons are included because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
