package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.entity.CaptureRequestEntity;
import com.jalnenor.fourth.model.CaptureModel;
import com.jalnenor.fourth.model.DevHomePageModel;
import com.jalnenor.repository.entity.EventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import localcloud.LocalCloudServer;

/**
 * The capture records of a bound 4G device (seeded) load for a day and one is deleted,
 * against the local cloud replacement, through the capture list's view model; a remote snapshot
 * from the home page gets the code the home page shows as a failed snapshot (no device is connected).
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

    @Test
    public void snapshotAnswersDeviceNotConnected() throws Exception {
        FleetCloud.logIn(server, "13800000053");
        FleetCloud.bind(server, "B88888");
        DevHomePageModel home = new DevHomePageModel();
        AtomicReference<Integer> code = new AtomicReference<>();
        home.getUiChangeLiveData().getErrorCodeEvent().observeForever(code::set);
        home.goCapture(new CaptureRequestEntity(0, FleetCloud.SN, 1));
        FleetCloud.waitFor(() -> code.get() != null);
        assertEquals(3003, (int) code.get());
        assertEquals(null, home.getCaptureResult().getValue());
    }
}
