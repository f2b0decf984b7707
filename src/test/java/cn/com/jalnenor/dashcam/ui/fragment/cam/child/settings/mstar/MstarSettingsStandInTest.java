package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.MStarDevice;
import com.kongzue.dialog.v3.TipDialog;
import unnamed.AppConstants;

/**
 * Jobs 2.3.4, 2.3.7 and 2.3.10 (MStar): from the MStar settings page (the Z300 generation), the SD
 * format and the factory reset reach the MStar stand-in (its card is emptied; a Wi-Fi name changed
 * on the device goes back), a switch turned there reads back changed, and the Wi-Fi screen's new
 * key reaches the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MStarDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "Normal").mkdirs();
        Files.write(new File(card, "Normal/2024_0101_120000_F.MP4").toPath(), new byte[1024]);
        device = MStarDevice.startOnFreePort(card, new File("stubs/localdevice/mstar.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // As the MStar live screen's "settings" button opens it for a Z300, with the card in.
        AppConstants.counter = 3;
        AppConstants.pendingText = "Z300";
        AppConstants.isBusy = true;
        AppConstants.isWifiOn = true;
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 10);
    }

    @After
    public void close() {
        // The wait dialog is one for the process; close it with this test's screens.
        TipDialog.I();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    private static void waitFor(BooleanSupplier done, int steps) throws Exception {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        assertEquals(1, device.files().size());
        page.findViewById(R.id.tiv_format_star).performClick();
        confirm();
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.value("Net.WIFI_AP.SSID"));
        page.findViewById(R.id.tiv_reset_star).performClick();
        confirm();
        waitFor(() -> "MSTAR_STANDIN".equals(device.value("Net.WIFI_AP.SSID")), 100);
        assertEquals("MSTAR_STANDIN", device.value("Net.WIFI_AP.SSID"));
    }

    /** What the camera answers the app's get of a property. */
    private String property(String name) throws Exception {
        try (Scanner in = new Scanner(new URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=get&property=" + name).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        // The time stamp is off (the page's own value before the camera says otherwise).
        page.findViewById(R.id.sc_time).performClick();
        waitFor(() -> "ON".equals(device.value("addDatestamp")), 100);
        assertTrue(property("addDatestamp").contains("addDatestamp=ON"));
    }

    @Test
    public void wifiKeyReachesTheCamera() throws Exception {
        // The old MStar Wi-Fi screen changes the key only (it offers no Wi-Fi name field).
        page.findViewById(R.id.tiv_wifi_star).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MstarSSIDActivity.class.getName(), next.getComponent().getClassName());
        MstarSSIDActivity wifi = Robolectric.buildActivity(MstarSSIDActivity.class, next).setup().get();
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        wifi.findViewById(R.id.ssid_settings).performClick();
        confirm();
        waitFor(wifi::isFinishing, 100);
        assertEquals("87654321", device.value("Net.WIFI_AP.CryptoKey"));
        assertEquals("AP", device.value("Net.Dev.1.Type"));
    }
}
