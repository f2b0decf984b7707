package com.brisarel.motorcyclelib.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.brisarel.motorcyclelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Motorbike camera live view, opened the way the dashcam connect dialog opens it. Only
 * created and started: the camera requests begin in onResume, and no test calls the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBicycleActivityTest {

    @Test
    public void liveViewShowsItsLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveBicycleActivity.class);
        LiveBicycleActivity activity = Robolectric.buildActivity(LiveBicycleActivity.class, intent)
                .create().start().get();

        assertNotNull(activity.findViewById(R.id.ijk_devices_live));
        assertNotNull(activity.findViewById(R.id.tv_resolution_devices_live));
        assertNotNull(activity.findViewById(R.id.cv_cam_devices_live));
        // The live view hides the shared title row.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.tv_page_title).getParent()).getVisibility());
    }
}
