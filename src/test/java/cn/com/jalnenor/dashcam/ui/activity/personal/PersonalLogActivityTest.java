/*
 * Opens the log-in and register activity directly and checks that its two header buttons switch a
 * two-page pager that starts on page 0.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;

/** Old personal log-in / register pages (Personal tab): the two tabs switch the pager. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLogActivityTest {

    @Test
    public void registerTabShowsSecondPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalLogActivity.class);
        PersonalLogActivity activity = Robolectric.buildActivity(PersonalLogActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.personal_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The page is asserted straight after the click, with no looper idle, so the click handler
        // must set the pager's current item synchronously.
        activity.findViewById(R.id.personal_registered).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Idling between the clicks lets any work posted by the first page change finish before
        // the test switches back.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.personal_login).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
