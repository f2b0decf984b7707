/*
 * Opens the 4G device home screen with the extras a device card passes: the device as JSON in
 * dev_info and an empty JSON array in dev_list. The test idles the main looper and then checks
 * that the map container is shown and that the bottom sheet exists.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.jalnenor.fourth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** 4G device home, opened the way the devices tab opens it for a device card. */
@RunWith(RobolectricTestRunner.class)
public class DevHomePageActivityTest {

    @Test
    public void deviceCardOpensTheDeviceHomeWithItsLayout() {
        // As DeviceFragment.checkLoginAndOpenHome: the card's entity as JSON in "dev_info".
        Bundle extras = new Bundle();
        extras.putString("dev_info",
                "{\"deviceSn\":\"SN0001\",\"imei\":\"860000000000001\",\"deviceName\":\"My car\",\"status\":1}");
        // An empty array means no other devices are passed along with this one.
        extras.putString("dev_list", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevHomePageActivity.class)
                .putExtras(extras);

        DevHomePageActivity activity = Robolectric.buildActivity(DevHomePageActivity.class, intent)
                .setup().get();
        // Lets the layout work posted during setup run before the views are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View map = activity.findViewById(R.id.rl_map_parent);
        assertNotNull(map);
        // isShown is true only when the view and every one of its ancestors are visible and
        // attached to a window.
        assertTrue(map.isShown());
        assertNotNull(activity.findViewById(R.id.bottomSheetLayout));
    }
}
