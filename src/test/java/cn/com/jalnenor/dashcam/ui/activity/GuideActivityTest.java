/*
 * Drives GuideActivity in Robolectric from its first guide page to its last. It checks that the
 * start button is hidden on page 0 and shown on page 2. It then checks that tapping the button
 * starts MainActivity and finishes the guide.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.dashcam.R;

/** The guide pages swipe; the start button shows on the last page and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesSwipeAndStartOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.splase_viewpager);
        View start = activity.findViewById(R.id.splase_start_btn);
        // Three pages make 2 the last index, which is the page the test jumps to below.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // With no scroll animation, the page change takes effect within this call, so visibility
        // is checked straight after without idling the looper.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // The shadow records started intents and returns null when none was started, hence the
        // null check before reading the component.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
