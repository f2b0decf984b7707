/*
 * Logs a user in on the cloud replacement and builds the 4G-or-Wi-Fi screen from a device JSON
 * carrying the seeded SN. It then calls bind on the screen's view model directly, polls the
 * screen's started activities, and checks both the started intent and the server's fleet list.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: on the 4G-or-Wi-Fi screen of a combo device not yet
 * bound, the 4G choice binds it (the screen's view model, as the 4G button does once its network
 * probe passed) and opens the device's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class FourGAndWifiCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = FleetCloud.start();
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void fourGChoiceBindsAndOpensHome() throws Exception {
        FleetCloud.logIn(server, "13800000051");
        String device = "{\"deviceSn\":\"" + FleetCloud.SN + "\",\"deviceModel\":\"G1\","
                + "\"imei\":\"860000000000001\",\"WifiSSID\":\"G1_WIFI\",\"bindTime\":\"\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourGAndWifiActivity.class)
                .putExtra("dev_info", device)
                .putExtra("dev_list", "[" + device + "]");
        FourGAndWifiActivity screen = Robolectric.buildActivity(FourGAndWifiActivity.class, intent).setup().get();

        // Calling the view model directly skips the network probe that the button would run first.
        screen.viewModel.bindDevice(FleetCloud.SN, "G1");
        AtomicReference<Intent> started = new AtomicReference<>();
        // Polls through FleetCloud.waitFor and keeps the first intent the screen starts.
        FleetCloud.waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) started.set(next);
            return started.get() != null;
        });
        assertEquals(DevHomePageActivity.class.getName(), started.get().getComponent().getClassName());
        // The home page must be handed its device, and the server must list the SN, which shows
        // that the bind reached the cloud.
        assertNotNull(started.get().getStringExtra("dev_info"));
        assertTrue(server.fleetDevices().contains(FleetCloud.SN));
    }
}
