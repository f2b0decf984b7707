/*
 * Drives the real main screen through the Personal tab to the about page and then through the
 * update flow. Each hop follows the same pattern: click, advance the paused main looper, read the
 * next started intent from a shadow, and build the target activity from that intent. No screen is
 * launched for real.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.jalnenor.dashcam.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.PersonalFragment;

/**
 * The Personal tab's About row opens the about page (app version, no camera version yet),
 * whose update row asks and then opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAboutActivityTest {

    @Test
    public void aboutShowsVersionAndOpensStorePage() {
        // Pausing the choreographer stops frame callbacks from running by themselves, so UI work
        // moves only when the test idles the main looper.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Runs the work posted during setup so the bottom bar has its tab children before one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainActivity.TAB_PERSONAL).performClick();
        // The tab click commits a fragment transaction, and executing it now makes the Personal
        // fragment exist before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFragment personal = main.findFragment(PersonalRootFragment.class).findChildFragment(PersonalFragment.class);
        personal.getView().findViewById(R.id.personal_about).performClick();
        // The looper moves on past the click debounce of the bound buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The about page is not started for real: its intent is read back from the main activity's
        // shadow and checked by class name.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalAboutActivity.class.getName(), open.getComponent().getClassName());
        PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both version fields are compared as exact strings, and the third version view must be
        // GONE, not merely empty.
        assertEquals("5.6.0.195", ((TextView) about.findViewById(R.id.progress_version)).getText().toString());
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.progress_cam_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.nova_version).getVisibility());

        about.findViewById(R.id.about_upgrade).performClick();
        // The same 500 ms idle lets the upgrade click pass the debounce and show its confirmation
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected address is built from this app's package name at run time, so the check
        // follows any change of application id.
        assertEquals("https://play.google.com/store/apps/details?id=" + about.getPackageName(), store.getDataString());
    }
}
