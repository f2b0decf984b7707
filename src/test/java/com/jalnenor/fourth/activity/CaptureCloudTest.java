package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.model.CaptureModel;
import com.jalnenor.repository.entity.EventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * Job 4.6: the capture records of a bound 4G device (seeded) load for a day and one is deleted,
 * against the local cloud replacement, through the capture list's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureCloudTest {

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
    public void capturesLoadAndDelete() throws Exception {
        FleetCloud.logIn(server, "13800000027");
        FleetCloud.bind(server, "B77777");
        CaptureModel captures = new CaptureModel();
        captures.getEventList(FleetCloud.SN, "2026-12-01", 1);
        FleetCloud.waitFor(() -> captures.getEventListLiveData().getValue() != null);
        assertEquals(1, captures.getEventListLiveData().getValue().getTotal());
        EventEntity capture = captures.getEventListLiveData().getValue().getPageRecords().get(0);
        assertEquals(1, capture.getEventType());

        captures.deleteEvent(capture);
        FleetCloud.waitFor(() -> captures.getDeletedEventLiveData().getValue() != null);
        captures.getEventListLiveData().setValue(null);
        captures.getEventList(FleetCloud.SN, "2026-12-01", 1);
        FleetCloud.waitFor(() -> captures.getEventListLiveData().getValue() != null);
        assertEquals(0, captures.getEventListLiveData().getValue().getTotal());
    }
}
