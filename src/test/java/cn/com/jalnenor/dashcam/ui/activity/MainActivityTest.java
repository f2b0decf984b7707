/*
 * Opens MainActivity with an explicit intent and checks its tab switching. At first the camera
 * root fragment is shown and the personal root is hidden. A click on the personal tab swaps them
 * and leaves the personal root holding a PersonalFragment child. For the album root, the test only
 * checks that it exists.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.PersonalFragment;

/** Old dashcam main screen, opened by ApActivity: tabs Camera / Album / Personal. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnCameraTabAndSwitchesTabs() {
        // Pausing the shadow Choreographer keeps frame callbacks from running on their own, so
        // they run only when the test advances the main looper.
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Idling runs the fragment transactions and posts queued during setup; without it,
        // findFragment may not see the three roots yet.
        shadowOf(Looper.getMainLooper()).idle();

        CamRootFragment cam = activity.findFragment(CamRootFragment.class);
        PersonalRootFragment personal = activity.findFragment(PersonalRootFragment.class);
        assertNotNull(activity.findFragment(AlbumRootFragment.class));
        assertFalse(cam.isHidden());
        assertTrue(personal.isHidden());

        ViewGroup tabs = activity.findViewById(R.id.bottomBar);
        assertEquals(3, tabs.getChildCount());
        // TAB_PERSONAL is used as a child index into bottomBar, whose child count of three is
        // asserted just above.
        tabs.getChildAt(MainActivity.TAB_PERSONAL).performClick();
        // The tab switch is committed as a fragment transaction; executing pending transactions
        // and idling makes isHidden reflect the switch before the asserts.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cam.isHidden());
        assertFalse(personal.isHidden());
        assertNotNull(personal.findChildFragment(PersonalFragment.class));
    }
}
