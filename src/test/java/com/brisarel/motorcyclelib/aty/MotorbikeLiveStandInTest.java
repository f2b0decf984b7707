package com.brisarel.motorcyclelib.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.brisarel.motorcyclelib.CameraController;
import com.brisarel.motorcyclelib.R;
import com.jalnenor.common_repository.DeviceHost;

import cn.com.jalnenor.dashcam.service.BiMessageService;
import cn.com.privemex.service.WiFiMonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localdevice.YizhiDevice;

/**
 * Motorbike camera live view against the Yizhi stand-in: the screen reads the camera,
 * syncs its clock and shows it recording, then stop-recording and the mic switch reach the camera. The stream itself is not
 * rebuilt (the stand-in names an RTSP address where nothing answers). An event the camera sends on
 * its TCP channel (5000, read by BiMessageService) reaches the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorbikeLiveStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;
    private ActivityController<LiveBicycleActivity> screen;

    @Before
    public void startDevice() throws Exception {
        device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        // The screens bind the phone's Wi-Fi watch service (same process): hand them its binder.
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    @After
    public void stopDevice() {
        // The screen's own timers stop with it (else they keep asking whichever camera the next test starts).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The screen posts its steps 100 ms apart: let the looper's clock move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void recordAndSnapshotReachTheCamera() throws Exception {
        screen = Robolectric.buildActivity(LiveBicycleActivity.class).setup();
        LiveBicycleActivity live = screen.get();
        TextView name = live.findViewById(R.id.tv_devices_name_live);
        TextView record = live.findViewById(R.id.tiv_play_devices_live);
        String recording = live.getString(R.string.live_video_start);
        // The camera reports it is recording (stand-in "rec = 1"): the screen shows it.
        waitFor(() -> name.getText().toString().endsWith(device.ssid()) && !device.clock().isEmpty()
                && recording.contentEquals(record.getText()));
        assertEquals(recording, record.getText().toString());
        assertEquals(14, device.clock().length());

        live.findViewById(R.id.cv_play_devices_live).performClick();
        waitFor(() -> "0".equals(device.value("rec")));
        assertEquals("0", device.value("rec"));

        // The camera records sound (stand-in "mic = 1"): the mic button turns it off. The button sends the
        // opposite of what the screen last heard, so tap once its label shows the mic on.
        TextView mic = live.findViewById(R.id.tiv_mic_v_devices_live);
        waitFor(() -> mic.getCurrentTextColor() == live.getColor(cn.com.privemex.R.color.red_live));
        live.findViewById(R.id.cv_mic_devices_live).performClick();
        waitFor(() -> "0".equals(device.value("mic")));
        assertEquals("0", device.value("mic"));
    }

    @Test
    public void leavingAndReturningLeavesNoWifiWatchBoundOnceClosed() {
        ActivityController<LiveBicycleActivity> live = Robolectric.buildActivity(LiveBicycleActivity.class).setup();
        live.pause().stop().start().resume();
        live.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void aRecordingEventOnTheCameraChannelShowsOnTheScreen() throws Exception {
        // The camera's event channel, at the port the code names (another run may hold it a while).
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(500)) {
            try {
                device.openEventChannel(5000);
                break;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
            }
        }
        // The camera is not recording when the screen opens.
        new URL("http://" + device.hostSetting() + "/app/setparamvalue?param=rec&value=0").openStream().close();
        // The connect step starts the service that reads the channel.
        ServiceController<BiMessageService> channel = Robolectric.buildService(BiMessageService.class).create().startCommand(0, 1);
        try {
            screen = Robolectric.buildActivity(LiveBicycleActivity.class).setup();
            LiveBicycleActivity live = screen.get();
            TextView record = live.findViewById(R.id.tiv_play_devices_live);
            String recording = live.getString(R.string.live_video_start);
            String stopped = live.getString(R.string.live_video_stop);
            // The screen's last start step (once the stream is opened) switches recording on.
            waitFor(() -> recording.contentEquals(record.getText()) && "1".equals(device.value("rec")));
            live.findViewById(R.id.cv_play_devices_live).performClick();
            waitFor(() -> stopped.contentEquals(record.getText()) && "0".equals(device.value("rec")));
            assertEquals(stopped, record.getText().toString());

            // The camera records an event on its own and says so on its channel (sent again until
            // the service has connected and the screen shows it).
            waitFor(() -> {
                device.sendEvent("{\"msgid\":\"event\",\"info\":\"{}\"}");
                return recording.contentEquals(record.getText());
            });
            assertEquals(recording, record.getText().toString());
        } finally {
            channel.destroy();
        }
    }

    @Test
    public void recordingTimeIsReadFromTheCamera() throws Exception {
        // A camera that answers the record-time request at its name only.
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/app/", exchange -> {
            byte[] body = "{\"result\":0,\"info\":{\"duration\":42}}".getBytes(StandardCharsets.UTF_8);
            boolean known = exchange.getRequestURI().getPath().equals("/app/getrecduration");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        camera.start();
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + camera.getAddress().getPort());
        try {
            CameraController controller = new CameraController(
                    Robolectric.buildActivity(Activity.class).setup().get(), new Handler(Looper.getMainLooper()));
            controller.fetchRecDuration();
            waitFor(() -> controller.getRecDuration() == 42);
            assertEquals(42, controller.getRecDuration());
        } finally {
            camera.stop(0);
        }
    }
}
