package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.jalnenor.module_index.MyJPushMessageService;
import cn.jpush.android.service.JPushMessageService;
import com.jalnenor.fourth.IndexInitializer;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.ReportPushInfoEntity;
import com.jalnenor.fourth.model.DeviceFragmentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the devices tab's push report is kept by the
 * server; each clicked push, as the vivo channel delivers it once the start-up has registered push,
 * opens its screen with the pushed item: an alarm, a capture and a speeding alarm fetched from the
 * server, the device's data plan and its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCloudTest {

    private static final String PLATE = "B56565";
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
    public void pushReportedAndEachClickedPushOpensItsItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FleetCloud.logIn(server, "13800000055");
        FleetCloud.bind(server, PLATE);

        new DeviceFragmentModel().reportPushInfo(
                new ReportPushInfoEntity("reg-1", "1.0", "vivo", "Android 13", app.getPackageName()));
        FleetCloud.waitFor(() -> server.fleetReports().stream()
                .anyMatch(r -> "push-service/api/app/report".equals(r.get("kind")) && "reg-1".equals(r.get("client_id"))));

        IndexInitializer.INSTANCE.initDatabase(app);
        String sn = "\"deviceSn\":\"" + FleetCloud.SN + "\"";
        assertEquals(PLATE, opened(app, "{\"contentType\":\"0\"," + sn + ",\"eventId\":\"1\"}",
                NotifyAlarmDetailActivity.class, R.id.tv_car_name));
        assertEquals(PLATE, opened(app, "{\"contentType\":\"1\"," + sn + ",\"eventId\":\"2\"}",
                NotifyCaptureDetailActivity.class, R.id.tv_car_name));
        assertEquals(PLATE, opened(app, "{\"contentType\":\"9\"," + sn + ",\"eventId\":\"3\"}",
                NotifySpeedAlarmActivity.class, R.id.tv_car_name));
        assertEquals("89860000000000000001", opened(app,
                "{\"contentType\":\"5\"," + sn + ",\"iccid\":\"89860000000000000001\"}", FlowActivity.class, R.id.tv_sim_no));
        assertEquals(PLATE, opened(app, "{\"contentType\":\"7\"," + sn + "}", DevHomePageActivity.class, R.id.tv_car_no));

        // The older JPush service: its registration id is reported, a pass-through message is handled
        // (the log-in stored the 4G token it checks for), and a clicked data-plan push opens the pushed plan.
        jpush(JPushMessageService.ACTION_REGISTRATION_ID, JPushMessageService.EXTRA_REGISTRATION_ID, "reg-2");
        FleetCloud.waitFor(() -> server.fleetReports().stream().anyMatch(r -> "reg-2".equals(r.get("mixRegId"))));
        jpush(JPushMessageService.ACTION_MESSAGE_RECEIVED, JPushMessageService.EXTRA_EXTRA, "{\"contentType\":0}");
        shadowOf(app).clearNextStartedActivities();
        jpush(JPushMessageService.ACTION_NOTIFICATION_OPENED, JPushMessageService.EXTRA_EXTRA,
                "{\"contentType\":5," + sn + ",\"iccid\":\"89860000000000000001\"}");
        assertEquals("Monthly 3 GB", shown(app, FlowActivity.class, R.id.tv_taocan));
    }

    private static void jpush(String action, String extra, String value) {
        Robolectric.buildService(MyJPushMessageService.class, new Intent(action).putExtra(extra, value)).create().startCommand(0, 1);
    }

    /** Clicks a vivo notification with this payload, starts the screen it opens and reads one text there. */
    private static String opened(Application app, String payload, Class<? extends Activity> screen, int textId)
            throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("method", "onNotificationMessageClicked")
                .putExtra("skipContent", payload));
        return shown(app, screen, textId);
    }

    /** Starts the screen the push opened and reads one text there. */
    private static String shown(Application app, Class<? extends Activity> screen, int textId) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        FleetCloud.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.set(next);
            return started.get() != null;
        });
        assertEquals(screen.getName(), started.get().getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, started.get()).setup().get();
        TextView text = page.findViewById(textId);
        // The data plan page asks for its plan 200 ms after it resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        FleetCloud.waitFor(() -> text.getText().length() > 0);
        return text.getText().toString();
    }
}
