/*
 * Checks that the notification center's view model lists the seeded events and deletes one,
 * against a local cloud server started fresh for each test. The test logs a user in, binds a
 * plate, loads the event list for the shared serial and waits until the list value appears with a
 * total of 3. It then deletes event 3 and waits for the delete result. After clearing the list
 * value it reloads and expects a total of 2.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jalnenor.fourth.model.NotificationCenterModel;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the notification center's view model lists the
 * alarms, captures and speeding alarms of the user's 4G devices (seeded), and deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterCloudTest {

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
    public void allEventsListedAndOneDeleted() throws Exception {
        FleetCloud.logIn(server, "13800000043");
        FleetCloud.bind(server, "B77777");
        NotificationCenterModel center = new NotificationCenterModel();
        center.loadEventList(Collections.singletonList(FleetCloud.SN), -1, null, 1);
        FleetCloud.waitFor(() -> center.getEventList().getValue() != null);
        assertEquals(3, center.getEventList().getValue().getTotal());

        AtomicBoolean deleted = new AtomicBoolean();
        // The flag is set only when the delete result is null, so the wait below ends only on that
        // answer.
        center.getDeleteResult().observeForever(answer -> deleted.set(answer == null));
        center.deleteEvents(Collections.singletonList(3));
        FleetCloud.waitFor(deleted::get);
        // Clearing the old list is what makes the next wait meaningful; without it the wait would
        // pass at once on the stale list with its total of 3.
        center.getEventList().setValue(null);
        center.loadEventList(Collections.singletonList(FleetCloud.SN), -1, null, 1);
        FleetCloud.waitFor(() -> center.getEventList().getValue() != null);
        assertEquals(2, center.getEventList().getValue().getTotal());
    }
}
