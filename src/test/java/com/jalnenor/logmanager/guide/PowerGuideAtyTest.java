package com.jalnenor.logmanager.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnenor.logmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Wi-Fi connection guide, opened as the devices tab's openPowerGuide opens it. */
@RunWith(RobolectricTestRunner.class)
public class PowerGuideAtyTest {

    @Test
    public void powerGuideShowsItsStepAndGoesOnToTheLocationGuide() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerGuideAty.class);
        PowerGuideAty activity = Robolectric.buildActivity(PowerGuideAty.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View next = activity.findViewById(R.id.btn_power_go2);
        assertNotNull(next);
        // The next button shows once the user confirms power saving is kept off.
        activity.findViewById(R.id.ll_power_ll).performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        // No location permission granted here, so the next step is the location guide.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocationGuideAty.class.getName(), started.getComponent().getClassName());
    }
}
