/*
 * Starts the app the way a launcher tap would and reports what ends up on screen. start resolves
 * the manifest's launch intent, builds and resumes that activity, lets three seconds of simulated
 * time pass so delayed work such as a splash timer fires, then collects every window's root view.
 * print walks each visible view tree and writes class, resource name and text; save draws all
 * windows into one bitmap sized like the top window and writes it as a PNG. Native graphics mode
 * is what lets draw produce real pixels.
 */
package cn.com.jalnenor.dashcam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The README's start command: starts the program in Robolectric as a phone would (the Application
 * from the manifest, then the launcher activity the manifest names), prints what the screen shows
 * and saves it as target/screen.png. Surefire leaves it out of the test run; run it with
 * -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // idleFor advances the paused main looper's clock and runs everything posted for up to
        // three seconds ahead.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Asks the activity's shadow, so only a start made by this activity is reported.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("Launcher activity: " + launcher.getName()
                + (next != null ? " (started " + next.getComponent().getClassName() + ")" : ""));
        List<View> roots = rootViews();
        for (View root : roots) {
            System.out.println("Window " + root.getClass().getSimpleName() + ":");
            print(root, "  ");
        }
        // The last root is the top window and its size sets the picture, so at least one window
        // must be open here.
        View top = roots.get(roots.size() - 1);
        save(roots, top.getWidth(), top.getHeight());
    }

    /** The root view of every window now on the screen, bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> rootViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        // mViews is private, so reflection needs setAccessible; the list handed back is the
        // framework's own object, not a copy.
        views.setAccessible(true);
        return (List<View>) views.get(instance);
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids without a resource name, such as generated ones, fall back to hex, so an id
                // of 0x7f0a0012 prints as #7f0a0012.
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void save(List<View> roots, int width, int height) throws Exception {
        // createBitmap rejects zero sizes, so a window not yet laid out still yields a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black shows wherever no window draws.
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // Each window is drawn at its own screen offset; save and restore keep one window's
            // translation from adding to the next.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
    }
}
