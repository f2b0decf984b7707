package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.GsDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * Job 2.3.10 (GS): the GS live screen reads the camera's menu; from the GS settings page its
 * "Format SD card" and "Factory reset" items reach the GS stand-in, a switch turned there reads
 * back changed, and the Wi-Fi and plate screens reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GsSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "Normal").mkdirs();
        Files.write(new File(card, "Normal/FILE240101-120000F.MP4").toPath(), new byte[1024]);
        device = GsDevice.startOnFreePort(card, new File("stubs/localdevice/gs.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 5;
        // The live screen reads the camera's menu and SD state; its "settings" button opens the page.
        Robolectric.buildActivity(LiveGSActivity.class).setup();
        waitFor(() -> !DashCamApplication.gsSettingTopics.isEmpty() && "1".equals(AppConstants.appVersion), 100);
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 5);
    }

    @After
    public void close() {
        // The loading dialog is one for the process; close it with this test's screens.
        LoadingDialog.dismissLoading();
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

    /** The shown row of the settings list named so. */
    private View rowNamed(String name) {
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_item);
            row = text != null && name.contentEquals(text.getText()) ? list.getChildAt(i) : null;
        }
        assertNotNull(name, row);
        return row;
    }

    /** Taps the settings row named so and confirms the dialog it asks. */
    private void tapAndConfirm(String name) {
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        // The action items are the last rows of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rowNamed(name).findViewById(R.id.re_nova).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        assertEquals(1, device.files().size());
        tapAndConfirm("Format SD card");
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.ssid());
        tapAndConfirm("Factory reset");
        waitFor(() -> "DASHCAM-GS-STANDIN".equals(device.ssid()), 100);
        assertEquals("DASHCAM-GS-STANDIN", device.ssid());
    }

    /** The camera's answer to the app's read of one property (Config.cgi action=get). */
    private String property(String name) {
        try {
            return new String(new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=get&property=" + name)
                    .openStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        assertTrue(property("SoundRecord").contains("SoundRecord=ON"));
        CompoundButton audio = rowNamed("Audio recording").findViewById(R.id.tv_nova_set);
        audio.setPressed(true);
        audio.performClick();
        waitFor(() -> property("SoundRecord").contains("SoundRecord=OFF"), 100);
        assertTrue(property("SoundRecord").contains("SoundRecord=OFF"));
    }

    @Test
    public void wifiKeyAndPlateReachTheCamera() throws Exception {
        // The settings rows 1031 (Wi-Fi) and 1027 (plate) open these screens as started here.
        // The old GS Wi-Fi screen changes the key only (it offers no Wi-Fi name field).
        GsSSIDActivity wifi = Robolectric.buildActivity(GsSSIDActivity.class, new Intent(page, GsSSIDActivity.class)
                .putExtra("wifiName", device.ssid()).putExtra("wifiPwd", "12345678")).setup().get();
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        wifi.findViewById(R.id.ssid_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(wifi::isFinishing, 100);
        assertTrue(property("Net.WIFI_AP.CryptoKey").contains("=87654321"));

        GsLicensePlateActivity plate = Robolectric.buildActivity(GsLicensePlateActivity.class,
                new Intent(page, GsLicensePlateActivity.class).putExtra("arg_key_hi_setting_value", "")).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(plate::isFinishing, 100);
        assertTrue(property("LicensePlate").contains("LicensePlate=\\u4eacA12345"));
    }
}
