/*
 * Checks the motorbike GPS screen in Robolectric against a local YizhiDevice server that also
 * opens an event channel on port 5000. The test starts BiMessageService to read that channel, then
 * finds the GPS row on the motorbike settings page. It follows the intent recorded by the row's
 * click, and resends one gps_info JSON event until the GPS screen shows its satellite count. It
 * then checks latitude and longitude. The service is destroyed in a finally block, and close stops
 * the device.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.motorcyclelib.aty.BiSettingAty;
import com.brisarel.motorcyclelib.entity.VideoSettingBean;
import com.jalnenor.common_repository.DeviceHost;

import org.junit.After;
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
import cn.com.jalnenor.dashcam.service.BiMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.YizhiDevice;

/**
 * Yizhi / motorbike camera: the motorbike settings' GPS row opens the GPS screen, which
 * shows the satellites and position the camera sends on its channel (5000).
 */
@RunWith(RobolectricTestRunner.class)
public class YzGpsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;

    @After
    public void close() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Up to 150 rounds: 15 s of looper time and about 3 s of real sleep; returns without throwing
     * on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void gpsRowShowsTheSatellitesTheCameraSends() throws Exception {
        device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        // Set before any screen or service is built; close clears it.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // The camera's channel, at the port the code names (another run may hold it a while).
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(500)) {
            // Retries every 500 ms for up to 60 s. A BindException after the deadline is rethrown
            // and fails the test, while any other exception leaves the loop at once.
            try {
                device.openEventChannel(5000);
                break;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
            }
        }
        // The connect step starts the service that reads the channel.
        ServiceController<BiMessageService> channel = Robolectric.buildService(BiMessageService.class).create().startCommand(0, 1);
        // The finally block destroys the service even when an assertion fails.
        try {
            BiSettingAty settings = Robolectric.buildActivity(BiSettingAty.class).setup().get();
            String title = settings.getString(com.brisarel.motorcyclelib.R.string.setting_gspinfo);
            // A one-element array, since the lambda cannot assign a local; -1 means the row has
            // not been found yet.
            int[] at = {-1};
            waitFor(() -> {
                // Re-reads the setting items each round until an item with the GPS title appears,
                // and records its index.
                for (VideoSettingBean bean : settings.getSettingItems()) {
                    if (title.equals(bean.mParamsItem.getTitle())) {
                        at[0] = settings.getSettingItems().indexOf(bean);
                    }
                }
                return at[0] >= 0;
            });
            RecyclerView list = settings.findViewById(com.brisarel.motorcyclelib.R.id.bi_recycler_view_setting);
            // The items are read before the list is told of them (a scroll before that is dropped):
            // scroll until the row is laid out.
            waitFor(() -> {
                list.scrollToPosition(at[0]);
                return list.findViewHolderForAdapterPosition(at[0]) != null;
            });
            // Clicks the whole row view; Robolectric records the intent it starts rather than
            // running it.
            list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(NewYzSGActivity.class.getName(), opened.getComponent().getClassName());

            // Built from the recorded intent so its extras reach the screen.
            NewYzSGActivity gps = Robolectric.buildActivity(NewYzSGActivity.class, opened).setup().get();
            TextView satellites = gps.findViewById(R.id.gps_number);
            // Sent again until the service has connected and the screen shows it.
            waitFor(() -> {
                device.sendEvent("{\"msgid\":\"gps_info\",\"info\":{\"Longitude\":\"113.9465E\",\"Latitude\":\"22.5431N\","
                        + "\"Speed\":\"36\",\"SatelliteNum\":8,\"StarId\":[5,12],\"Strength\":[32,28]}}");
                // The event sends SatelliteNum 8, so the count field reads "8" once the screen has
                // handled it.
                return "8".contentEquals(satellites.getText());
            });
            assertEquals("8", satellites.getText().toString());
            // Latitude and longitude come from the same event and are shown as sent.
            assertEquals("22.5431N", ((TextView) gps.findViewById(R.id.gps_latitude)).getText().toString());
            assertEquals("113.9465E", ((TextView) gps.findViewById(R.id.gps_long)).getText().toString());
        } finally {
            // Stops the channel-reading service started above.
            channel.destroy();
        }
    }
}
