/*
 * Runs the app's two GPS screens against a local MStar device that is started on a free port and
 * reached through the DeviceHost system property. Setup binds a real WiFiMonitorService into the
 * shadow application and sets shared static AppConstants fields before each test. One test follows
 * the Z300 settings page's GPS row into NewMstarSGActivity and waits for the camera's values. The
 * other opens the device's event channel on port 7878, starts Z600MessageService to read it, and
 * pushes an XML report until NewMstarGPSInfoActivity shows it. Both tests poll by advancing the
 * main looper rather than waiting on callbacks.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnenor.common_repository.DeviceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.service.Z600MessageService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.privemex.service.WiFiMonitorService;
import com.kongzue.dialog.v3.TipDialog;
import localdevice.MStarDevice;
import unnamed.AppConstants;

/**
 * MStar: the GPS screens show the MStar stand-in's GPS report: the one the Z300 settings
 * page's GPS row opens reads it from the camera (Camera.addEdoginfo), the one the dynamic settings
 * page opens for a T625 shows the report the camera sends on its message channel (7878).
 */
@RunWith(RobolectricTestRunner.class)
public class MstarGpsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MStarDevice device;

    @Before
    public void open() throws Exception {
        // Each test gets a new empty card folder, and startOnFreePort picks the port, so
        // hostSetting() is what points the app at this device.
        device = MStarDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/mstar.txt"));
        // This is a JVM-wide system property, so close() clears it to keep it from reaching later
        // tests.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        // Any bind to WiFiMonitorService in the shadow application now returns this service's
        // binder, so screens that bind it get a live service without a real start.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // These are shared static fields that the screens read; close() puts counter back to 0.
        AppConstants.counter = 3;
        AppConstants.isBusy = true;
        AppConstants.isWifiOn = true;
    }

    @After
    public void close() {
        TipDialog.I();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        // The device is stopped only after the host property has been cleared.
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls for up to 100 rounds. Each round moves the main looper's clock forward 100 ms,
        // running the tasks that fall due, then sleeps 20 ms of real time so device threads can
        // progress. On timeout it returns silently, so the assertion that follows is what fails.
        // For example, a condition that turns true after 3 rounds costs about 300 ms of looper
        // time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsGpsRowShowsTheCamerasGpsReport() throws Exception {
        AppConstants.deviceModel = "Z300";
        CameraSettingsActivity page = Robolectric.buildActivity(CameraSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)).setup().get();
        // The condition is never true, so this runs all 100 rounds: 10 s of looper time and at
        // least 2 s of real time, letting the page settle before the GPS row is tapped.
        waitFor(() -> false);
        page.findViewById(R.id.cl_gps_information_status).performClick();
        // The shadow records started activities instead of launching them, so the intent is read
        // back here and the GPS screen is built from it by hand.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewMstarSGActivity.class.getName(), opened.getComponent().getClassName());

        NewMstarSGActivity gps = Robolectric.buildActivity(NewMstarSGActivity.class, opened).setup().get();
        // Only the latitude is awaited; the other fields are then checked without waiting.
        waitFor(() -> "22.5431N".equals(text(gps, R.id.gps_latitude)));
        assertEquals("8", text(gps, R.id.gps_number));
        assertEquals("36KM/H", text(gps, R.id.gps_speed));
        assertEquals("22.5431N", text(gps, R.id.gps_latitude));
        assertEquals("113.9465E", text(gps, R.id.gps_long));
    }

    @Test
    public void gpsReportOnTheMessageChannelShowsOnTheGpsInfoScreen() throws Exception {
        // The camera's message channel, at the port the code names (another run may hold it a while).
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(500)) {
            // Retries the bind every 500 ms, which is the loop's update step, for up to 60 s;
            // after that the last BindException fails the test. Any other exception ends the test
            // at once.
            try {
                device.openEventChannel(7878);
                break;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
            }
        }
        // The model is set before the service and the screen are built, so both see this model.
        AppConstants.deviceModel = "T625_Dynamic";
        // The live screen starts the service that reads the channel.
        ServiceController<Z600MessageService> channel = Robolectric.buildService(Z600MessageService.class).create().startCommand(0, 1);
        try {
            // As the dynamic settings page's GPS row opens it for this model.
            Application app = RuntimeEnvironment.getApplication();
            NewMstarGPSInfoActivity gps = Robolectric.buildActivity(NewMstarGPSInfoActivity.class,
                    new Intent(app, NewMstarGPSInfoActivity.class).putExtra("NEW_HI_SG", app.getString(R.string.settings_gps_info)))
                    .setup().get();
            // With the NEW_HI_SG extra, this screen shows its gps_line view.
            assertEquals(android.view.View.VISIBLE, gps.findViewById(R.id.gps_line).getVisibility());
            // Sent again until the service has connected and the screen shows it.
            waitFor(() -> {
                device.sendEvent("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Longitude>113.9465E</Longitude>\n"
                        + "<Latitude>22.5431N</Latitude>\n<SatelliteNum>8</SatelliteNum>\n<Speed>36km/h</Speed>\n<MenuList>\n"
                        + "<Option>\n<StarId>5</StarId>\n<Strength>32</Strength>\n</Option>\n</MenuList>\n</Function>\n");
                // The report is sent again every round, and its speed of 36km/h must appear on
                // screen upper-cased, as 36KM/H.
                return "22.5431N".equals(text(gps, R.id.gps_latitude));
            });
            assertEquals("8", text(gps, R.id.gps_number));
            assertEquals("36KM/H", text(gps, R.id.gps_speed));
            assertEquals("113.9465E", text(gps, R.id.gps_long));
        } finally {
            // The service is destroyed in finally, so it stops reading the channel even when an
            // assertion fails.
            channel.destroy();
        }
    }
}
