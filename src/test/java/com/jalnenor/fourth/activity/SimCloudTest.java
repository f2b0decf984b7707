package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.model.FlowModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * The SIM page of a bound 4G device loads its data plan (seeded by ICCID) from the
 * local cloud replacement, through the SIM page's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCloudTest {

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
    public void simPlanLoads() throws Exception {
        FleetCloud.logIn(server, "13800000028");
        FleetCloud.bind(server, "B88888");
        FlowModel sim = new FlowModel();
        // As FlowActivity asks with the device card's ICCID and serial.
        sim.fetchFlowInfo("89860000000000000001", FleetCloud.SN, true);
        FleetCloud.waitFor(() -> sim.getFlowInfo().getValue() != null);
        assertEquals("Monthly 3 GB", sim.getFlowInfo().getValue().getComboName());
        assertEquals("2048", sim.getFlowInfo().getValue().getSimUsableFlow());
        assertEquals("89860000000000000001", sim.getFlowInfo().getValue().getIccid());
    }
}
