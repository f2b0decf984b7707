/*
 * Builds the main activity through its full Robolectric lifecycle, then checks the bottom
 * navigation and the ViewPager together. The menu must hold four items with the expected first and
 * last titles. The pager must start on page 0 with a NewFindFragment visible, and selecting
 * navigation id 1 must move it to page 1 with a DevicesFragment visible. The helper decides
 * "visible" by scanning the activity's fragment manager for an added fragment of the given class
 * whose view is shown.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.ui.fragment.DevicesFragment;
import cn.com.jalnenor.community.ui.fragment.NewFindFragment;

/** The main screen: four bottom tabs over their pages, the first page shown on start. */
@RunWith(RobolectricTestRunner.class)
public class NewCommunityMainActivityTest {

    @Test
    public void showsTheFourTabsAndTheFirstPageAndSwitchesPages() {
        NewCommunityMainActivity activity =
                Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        // Draining the main looper runs work posted during setup, such as fragment transactions,
        // so the pages exist before they are inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        Menu menu = navigation.getMenu();
        assertEquals(4, menu.size());
        assertEquals(activity.getString(R.string.frgament_navigation_community), menu.getItem(0).getTitle());
        assertEquals(activity.getString(R.string.frgament_navigation_me), menu.getItem(3).getTitle());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shown(activity, NewFindFragment.class));

        // The value 1 is passed as a menu item id, not as an index; the test's proof that it
        // reaches the second page is the pager assertion below.
        navigation.setSelectedItemId(1);
        // Selection may post the page change, so the looper is drained again before getCurrentItem
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(activity, DevicesFragment.class));
    }

    /** Whether a page of this class is in the activity with its view on the screen. */
    private static boolean shown(NewCommunityMainActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it is added and has a view that is shown; fragments that
            // were detached or have no view yet are skipped.
            if (page.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null
                    && fragment.getView().isShown()) {
                return true;
            }
        }
        // False when nothing matches, including when the manager holds no fragments at all.
        return false;
    }
}
