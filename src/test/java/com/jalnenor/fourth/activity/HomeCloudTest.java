package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.model.DevHomePageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * The home page of a bound 4G device loads its online state and last location (the end
 * of its latest seeded track, with its time) from the local cloud replacement, through the home page's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCloudTest {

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
    public void homeLoadsStateAndLocation() throws Exception {
        FleetCloud.logIn(server, "13800000024");
        FleetCloud.bind(server, "B44444");
        DevHomePageModel home = new DevHomePageModel();
        home.requestOnlineState(FleetCloud.SN);
        home.requestLatestLocation(FleetCloud.SN);
        FleetCloud.waitFor(() -> home.getOnlineState().getValue() != null && home.getLatestLocation().getValue() != null);
        assertEquals(0, home.getOnlineState().getValue().getStatus());
        assertEquals(22.5431, home.getLatestLocation().getValue().getLocation().getLatitude(), 1e-9);
        assertEquals(113.9345, home.getLatestLocation().getValue().getLocation().getLongitude(), 1e-9);
        // the point's time, 2026-12-01 08:20:00 in the zone the home page shows it in (Asia/Shanghai)
        assertEquals(1796084400000L, home.getLatestLocation().getValue().getLocation().getTime());
    }
}
