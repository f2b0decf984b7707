/*
 * Runs the launcher screen three ways: a first start where the privacy popup is shown and
 * accepted, a start with consent already stored, and a refusal. Each test begins with launch,
 * which also proves the manifest names this activity as launcher; find looks through every open
 * window because the popup may not live in the activity's window. Consent is read back through
 * PreferencesUtil and started activities through the application shadow, while refusal is caught
 * at System.exit by a temporary security manager.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.utils.PreferencesUtil;

/** The start: the launcher from the manifest, the privacy popup, consent and refusal. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher changes, before any popup check runs.
        assertEquals(FlashActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
        // Runs what onCreate posted, so a popup shown through the looper is on screen before find
        // looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A view with this id in any window on the screen (the popup may sit in its own window). */
    @SuppressWarnings("unchecked")
    private static View find(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        // Searched from the top window down; isShown skips views whose window or parent is hidden,
        // and null means no window had one.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) {
        // Each call removes and returns the oldest recorded start, or null if none is left.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsThePrivacyPopupAndAgreeingOpensTheMainScreen() throws Exception {
        Activity activity = launch();
        TextView content = (TextView) find(R.id.tv_flash_content);
        assertNotNull("privacy popup shown", content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));
        assertNotNull(find(R.id.rtv_exit_btn));

        find(R.id.rtv_agree_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        PreferencesUtil preferences = new PreferencesUtil(activity, true);
        // Agreeing must store both flags; a stored APP_PROTOCOL is what lets a later start skip
        // the popup, as the next test shows.
        assertTrue(preferences.getBoolean("APP_PROTOCOL", false));
        assertTrue(preferences.getBoolean("IsAgreement", false));
        Intent main = nextStarted(activity);
        assertEquals(NewCommunityMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withConsentStoredTheSplashGoesToTheMainScreenWithoutPopup() throws Exception {
        // Stored before launch, so the activity sees consent from its first start.
        new PreferencesUtil(RuntimeEnvironment.getApplication(), true).putBoolean("APP_PROTOCOL", true);
        Activity activity = launch();
        assertNull(find(R.id.tv_flash_content));

        // Two seconds of looper time let a delayed move to the main screen run without real
        // waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = nextStarted(activity);
        assertNotNull("main screen started", main);
        assertEquals(NewCommunityMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingClosesTheApp() throws Exception {
        Activity activity = launch();
        SecurityManager previous = System.getSecurityManager();
        // An array, so the anonymous manager can write to it; -1 stays if exit is never called.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps this manager from blocking anything but exit,
            // including restoring the previous manager below.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing stops the JVM from exiting; the exception then leaves performClick and
                // is caught below.
                throw new SecurityException("exit");
            }
        });
        try {
            find(R.id.rtv_exit_btn).performClick();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            // Restored in finally so later tests run without this manager.
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
        // Refusal must leave consent unstored, so the next start shows the popup again.
        assertFalse(new PreferencesUtil(activity, true).getBoolean("APP_PROTOCOL", false));
    }
}
