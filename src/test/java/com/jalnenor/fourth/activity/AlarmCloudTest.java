/*
 * A fresh local cloud is started before the test and stopped after it. The test logs in, binds the
 * seeded serial under a plate, loads the first page of one day's alarms, then reads the first
 * alarm. Each view-model call answers asynchronously through LiveData, so every call is followed
 * by a waitFor on its value before the asserts run.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.model.EventAlarmModel;
import com.jalnenor.repository.entity.EventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * The event alarms of a bound 4G device (seeded) load for a day and one is read,
 * against the local cloud replacement, through the alarm list's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCloudTest {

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
    public void alarmsLoadAndRead() throws Exception {
        FleetCloud.logIn(server, "13800000026");
        FleetCloud.bind(server, "B66666");
        EventAlarmModel alarms = new EventAlarmModel();
        // The seed holds exactly one alarm for this day, so page 1 has a total of 1.
        alarms.getEventList(FleetCloud.SN, "2026-12-01", 1);
        FleetCloud.waitFor(() -> alarms.getEventResponse().getValue() != null);
        assertEquals(1, alarms.getEventResponse().getValue().getTotal());
        EventEntity alarm = alarms.getEventResponse().getValue().getPageRecords().get(0);
        assertEquals("Collision", alarm.getAlarmInfo());
        assertEquals("B66666", alarm.getCarName());
        assertEquals(0, alarm.getReadState());

        // readEvent posts the alarm's detail, whose read state has gone from 0 to 1.
        alarms.readEvent(FleetCloud.SN, alarm.getId());
        FleetCloud.waitFor(() -> alarms.getEventDetail().getValue() != null);
        assertEquals(1, alarms.getEventDetail().getValue().getReadState());
    }
}
