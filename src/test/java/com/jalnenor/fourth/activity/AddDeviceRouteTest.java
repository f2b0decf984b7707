package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnenor.fourth.R;
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The devices tab's add button goes through the device middleware to the route
 * /index/dev, which opens the add-device screen with its device kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceRouteTest {

    @Test
    public void addDeviceRouteOpensTheAddScreen() {
        new DeviceManagerMiddlewareImpl().openAddDevice(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), open.getComponent().getClassName());

        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_have_screen_cam).getVisibility());
    }
}
