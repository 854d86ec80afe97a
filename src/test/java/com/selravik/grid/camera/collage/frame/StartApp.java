/*
 * Launches the app under Robolectric from a single test method. It starts the content server,
 * resolves the launcher activity from the package manager's launch intent, builds it through
 * setup, and runs the main looper for three seconds of simulated time. It then draws the decor
 * view into a bitmap, saves that as a PNG and prints the visible view tree with ids, texts and
 * sizes.
 */
package com.selravik.grid.camera.collage.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * The start command (see README), not a test of the suite: runs the content server and the
 * MAIN/LAUNCHER activity as the host would, writes target/start.png and prints the views shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The class is resolved by name at run time, so no activity is named in this code, and the
        // cast is unchecked.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Gives posted tasks and worker threads time to fill the screen before it is drawn.
        TestSupport.idleFor(3000);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp
        // qualifier.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, so the file is written to the working directory.
        try (FileOutputStream out = new FileOutputStream("start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; window " + root.getWidth() + "x"
                + root.getHeight() + " written to target/start.png. Views shown:");
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Id 0 or below means no id; an id made in code has no resource entry, and that lookup
            // throws.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException noName) {
            // an id made in code has no resource name
        }
        // Only TextView and its subclasses, such as buttons, print their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth()
                + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
