/*
 * Checks the GS GPS screen in Robolectric against a local GsDevice server. The first test goes
 * from the live screen, which fills static menu data, through the settings page to the GPS row's
 * screen. It then reads the camera's GPSDisplay property over HTTP to see the screen switch it on
 * while shown and off after back is pressed. The second test opens the GPS screen directly and
 * counts OFF requests in the device log. Each test starts its own device, and close stops it and
 * resets the shared static and system state.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.GsDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * GS: the GS settings page's GPS row opens the GPS screen, which switches the camera's
 * GPS output on, shows the camera's satellites and position, and switches it off on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class GsGpsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;

    @After
    public void close() {
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    /**
     * Up to 100 rounds of 100 ms looper time and a 20 ms sleep: 10 s of looper time and about 2 s
     * real; returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The camera's answer to a read of one property (Config.cgi action=get). */
    private String property(String name) {
        // Reads the property straight from the device's HTTP endpoint, not through the app; the \A
        // delimiter makes the whole response body one token.
        try (Scanner in = new Scanner(new URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=get&property=" + name).openStream(), "UTF-8").useDelimiter("\\A")) {
            // An empty body gives an empty string.
            return in.hasNext() ? in.next() : "";
        } catch (java.io.IOException e) {
            // The error text is returned rather than thrown, so a waitFor polling this keeps
            // trying instead of failing at once.
            return e.toString();
        }
    }

    @Test
    public void gpsRowShowsTheCamerasSatellitesAndPosition() throws Exception {
        device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        // Set before any activity is built, so every request goes to this device.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 5;
        // The live screen reads the camera's menu and values; its "settings" button opens the page.
        Robolectric.buildActivity(LiveGSActivity.class).setup();
        // The settings page is built only once both static collections are filled, since it reads
        // them.
        waitFor(() -> !DashCamApplication.gsSettingTopics.isEmpty() && DashCamApplication.gsCurrentValues != null
                && !DashCamApplication.gsCurrentValues.isEmpty());
        CameraSettingsActivity page = Robolectric.buildActivity(CameraSettingsActivity.class,
                new Intent(app, CameraSettingsActivity.class)).setup().get();
        // A condition that never holds runs all 100 rounds, giving the settings page 10 s of
        // looper time to finish loading.
        waitFor(() -> false);

        String title = page.getString(R.string.settings_gps_info);
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        View row = null;
        // Only rows near the visible area have view holders, so each position is scrolled to and
        // the looper idled before it is looked up; the loop stops at the first row whose text
        // equals the title.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_item);
            row = text != null && title.contentEquals(text.getText()) ? holder.itemView : null;
        }
        // The title is the failure message, naming the row that was not found.
        assertNotNull(title, row);
        row.findViewById(R.id.re_nova).performClick();
        // Robolectric records the intent instead of starting the activity, so the activity is
        // built by hand below from that same intent.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewGsSGActivity.class.getName(), opened.getComponent().getClassName());

        NewGsSGActivity gps = Robolectric.buildActivity(NewGsSGActivity.class, opened).setup().get();
        // Polls the device until the screen's ON request has landed.
        waitFor(() -> property("GPSDisplay").contains("GPSDisplay=ON"));
        assertTrue(property("GPSDisplay").contains("GPSDisplay=ON"));
        assertEquals("9", ((TextView) gps.findViewById(R.id.gps_number)).getText().toString());
        assertEquals("113.9465E", ((TextView) gps.findViewById(R.id.gps_long)).getText().toString());
        assertEquals("22.5431N", ((TextView) gps.findViewById(R.id.gps_latitude)).getText().toString());
        assertEquals("36", ((TextView) gps.findViewById(R.id.gps_speed)).getText().toString());

        // Leaving through back is what triggers the OFF request checked below.
        gps.findViewById(R.id.ijk_back).performClick();
        waitFor(() -> property("GPSDisplay").contains("GPSDisplay=OFF"));
        assertTrue(property("GPSDisplay").contains("GPSDisplay=OFF"));
    }

    @Test
    public void leavingSwitchesGpsOffOnce() throws Exception {
        // No Wi-Fi service binding and no settings page here: the screen is opened directly, with
        // the GPS title under NEW_GS_SG.
        device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConstants.counter = 5;
        Application app = RuntimeEnvironment.getApplication();
        NewGsSGActivity gps = Robolectric.buildActivity(NewGsSGActivity.class, new Intent(app, NewGsSGActivity.class)
                .putExtra("NEW_GS_SG", app.getString(R.string.settings_gps_info))).setup().get();
        // Waits for ON first, so the OFF count below covers only the exit.
        waitFor(() -> property("GPSDisplay").contains("GPSDisplay=ON"));

        gps.findViewById(R.id.ijk_back).performClick();
        // Runs the full 10 s of looper time, so a second OFF request would also reach the log
        // before the count.
        waitFor(() -> false);
        // One OFF request for the one exit.
        assertEquals(2, device.devlog().split("property=GPSDisplay&value=OFF", -1).length);
    }
}
