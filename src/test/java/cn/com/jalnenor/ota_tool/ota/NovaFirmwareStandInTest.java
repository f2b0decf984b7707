package cn.com.jalnenor.ota_tool.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.R;
import localdevice.NovaDevice;
import unnamed.AppRuntime;
import unnamed.SpUtil;

/**
 * Novatek installer against the Nova stand-in: the firmware page holds an update it
 * found and downloaded earlier (a firmware over 1 MiB), offers to push it, and on the device's
 * Wi-Fi the push asks the device where to upload (cmd 3026) and uploads the file there, which the
 * stand-in takes in; the page then shows the upload done.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaFirmwareStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        // The app finds the device through this system property, so it must be set before the page
        // opens.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        // The phone is on the dashcam's Wi-Fi.
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs inside double quotes, so the quotes belong to the value; the
        // intent extra below passes the same name without them.
        shadowOf(info).setSSID("\"DASHCAM-STANDIN\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void stopDevice() {
        // Clearing the property keeps a later test from reaching this test's stopped device.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Polls for up to 20 s, running pending main-looper work between 20 ms sleeps; on timeout it
     * returns quietly, and the assertion after it reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aDownloadedUpdateIsPushedIntoTheDevice() throws Exception {
        // 1200 × 1024 = 1,228,800 bytes, just over 1 MiB (1,048,576), which matches the "1.2M"
        // size in the saved record.
        byte[] update = new byte[1200 * 1024];
        Arrays.fill(update, (byte) 0x5a);
        File firmware = new File(AppRuntime.INSTANCE.getFirmwarePath(), "NOVA-STANDIN_V2.bin");
        firmware.getParentFile().mkdirs();
        Files.write(firmware.toPath(), update);
        // What the page keeps of the update it found and downloaded.
        SpUtil.INSTANCE.putString("fw_version_info", "{\"ver\":\"2\",\"fwName\":\"NOVA-STANDIN_V2.bin\",\"size\":\"1.2M\",\"pushAll\":\"1\"}");
        // fw_path points at the file written above, so the page pushes exactly those bytes.
        SpUtil.INSTANCE.putString("fw_path", firmware.getAbsolutePath());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VersionInfoAty.class)
                .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                .putExtra("deviceWifiSSID", "DASHCAM-STANDIN");
        // setup() runs the page through create, start and resume, so it reads the saved record
        // before the button is checked.
        VersionInfoAty page = Robolectric.buildActivity(VersionInfoAty.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView push = page.findViewById(R.id.tv_download_apk);
        // The button offering to push, rather than to download, shows that the page took the saved
        // update as already downloaded.
        assertEquals(page.getString(R.string.right_now_push), push.getText().toString());

        push.performClick();
        waitFor(() -> device.firmware() != null);
        assertNotNull("the device took an upload", device.firmware());
        // A byte-for-byte match shows the whole file arrived, not just its length.
        assertArrayEquals(update, device.firmware());
        assertEquals("NOVA-STANDIN_V2.bin", device.firmwareName());
        TextView state = page.findViewById(R.id.downloading_tv);
        // The status text changes only after the upload has finished, so it is polled separately
        // from the device side.
        waitFor(() -> page.getString(R.string.file_upload_success).contentEquals(state.getText()));
        assertEquals(page.getString(R.string.file_upload_success), state.getText().toString());
    }
}
