/*
 * Works as a launcher harness rather than an assertion test. start() runs the backend on port 8089
 * and takes the launcher activity from the package manager's launch intent. It builds that
 * activity, then idles the main looper and sleeps 50 times, about five seconds, so background
 * answers can post back. It then prints the activity, the next started activity, the showing
 * dialog and every visible text. It renders the dialog's window if a dialog is showing, else the
 * activity's, to a PNG, and the finally block stops the server even if a step throws.
 */
package com.fentevik.lggcb;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (README): starts the backend stand-in, then the app from its manifest's Application and
 * launcher activity, runs the main looper until the screen settles, prints what it shows and saves a
 * screenshot to target/start.png. Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8089);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher class is loaded by name; asSubclass throws ClassCastException if it is
            // not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // 50 rounds of idle plus 100 ms of real sleep let answers from other threads reach the
            // main looper.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so it counts only while it is showing.
            boolean dialogShown = dialog != null && dialog.isShowing();
            System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started next: " + next.getComponent().getClassName());
            }
            System.out.println("dialog: " + (dialogShown ? dialog.getClass().getName() : "none"));
            View root = dialogShown ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            // The activity's texts always come first; a showing dialog's texts are added after
            // them.
            collectTexts(activity.getWindow().getDecorView(), texts);
            if (dialogShown) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
            System.out.println("texts: " + texts);
            File png = new File("target/start.png");
            save(root, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first, parent before children. A view that is not VISIBLE cuts off
     * its whole subtree, and empty or null texts are skipped.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view not yet laid out gets a 1080 by 1920 fallback: width 0 makes it measured and laid
        // out exactly at that size, while a 720 by 1280 view is drawn at its own size.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
