/*
 * Builds the ad screen with no extras, confirms an image view is in place, taps skip, and checks
 * that the main screen was started and the ad is finishing.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.dashcam.R;

/** The full-screen ad shows its image and skip label; skip opens the main screen and closes the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    @Test
    public void skipOpensTheMainScreen() {
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.iv_ads) instanceof ImageView);

        activity.findViewById(R.id.tv_go).performClick();

        // Started activities are recorded on the application's shadow rather than launched, so the
        // intent is read back from there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewCommunityMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
