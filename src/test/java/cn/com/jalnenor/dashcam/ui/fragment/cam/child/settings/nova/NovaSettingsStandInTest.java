package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.NovaDevice;
import unnamed.AppConstants;

/**
 * Jobs 2.3.8 and 2.3.10 (Novatek): from the Novatek settings page, the SD format and the factory
 * reset reach the Nova stand-in (its card is emptied; a Wi-Fi name changed on the device goes back),
 * and the plate screen's plate reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "CARDV/Movie").mkdirs();
        Files.write(new File(card, "CARDV/Movie/2024_0101_120000_F.MP4").toPath(), new byte[1024]);
        device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // As the Nova live screen's "settings" button opens it, with the card in.
        AppConstants.counter = 2;
        AppConstants.isWifiOn = true;
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 10);
    }

    @After
    public void close() {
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

    /** The row of the page's footer (the list's last item, below the settings). */
    private View row(int id) {
        RecyclerView.Adapter<?> list = ((RecyclerView) page.findViewById(R.id.rv_setting)).getAdapter();
        int last = list.getItemCount() - 1;
        return list.createViewHolder(page.findViewById(R.id.rv_setting), list.getItemViewType(last)).itemView.findViewById(id);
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
        row(R.id.nova_delsd_all).performClick();
        confirm();
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting() + "/?custom=1&cmd=3003&str=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.ssid());
        row(R.id.nova__rpsettings).performClick();
        confirm();
        waitFor(() -> "DASHCAM-STANDIN".equals(device.ssid()), 100);
        assertEquals("DASHCAM-STANDIN", device.ssid());
    }

    @Test
    public void plateReachesTheCamera() throws Exception {
        // The settings row 6810 opens the plate screen as started here.
        NewHiLicensePlateActivity plate = Robolectric.buildActivity(NewHiLicensePlateActivity.class,
                new Intent(page, NewHiLicensePlateActivity.class).putExtra("arg_key_hi_setting_value", "")).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(() -> device.plate() != null && device.plate().endsWith("A12345"), 100);
        assertEquals("\\u4eacA12345", device.plate());
    }
}
