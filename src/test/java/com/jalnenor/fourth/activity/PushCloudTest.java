package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalnenor.fourth.MyPushReceiver;
import com.jalnenor.fourth.entity.ReportPushInfoEntity;
import com.jalnenor.fourth.model.DeviceFragmentModel;
import com.jalnenor.mixpush.core.MixPushMessage;
import com.jalnenor.repository.entity.EventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import localcloud.LocalCloudServer;

/**
 * Job 4.21 against the local cloud replacement: the devices tab's push report is kept by the
 * server; a clicked alarm push, as the push SDK hands it to the app's receiver, is routed by the
 * app, which fetches the alarm from the server and opens its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCloudTest {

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
    public void pushReportedAndAlarmPushOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FleetCloud.logIn(server, "13800000055");
        FleetCloud.bind(server, "B56565");

        new DeviceFragmentModel().reportPushInfo(
                new ReportPushInfoEntity("reg-1", "1.0", "vivo", "Android 13", app.getPackageName()));
        FleetCloud.waitFor(() -> server.fleetReports().stream()
                .anyMatch(r -> "push-service/api/app/report".equals(r.get("kind")) && "reg-1".equals(r.get("client_id"))));

        // The push SDK hands a clicked notification to the app's receiver (application context).
        shadowOf(app).clearNextStartedActivities();
        MixPushMessage message = new MixPushMessage();
        message.setPlatform("vivo");
        message.setPayload("{\"contentType\":\"0\",\"deviceSn\":\"" + FleetCloud.SN + "\",\"eventId\":\"1\"}");
        new MyPushReceiver().onNotificationMessageClicked(app, message);
        AtomicReference<Intent> started = new AtomicReference<>();
        FleetCloud.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.set(next);
            return started.get() != null;
        });
        assertEquals(NotifyAlarmDetailActivity.class.getName(), started.get().getComponent().getClassName());
        EventEntity alarm = new Gson().fromJson(started.get().getStringExtra("eventEntity"), EventEntity.class);
        assertEquals(1, alarm.getId());
        assertEquals(0, alarm.getEventType());
    }
}
