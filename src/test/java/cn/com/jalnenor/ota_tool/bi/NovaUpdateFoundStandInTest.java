/*
 * Runs the firmware page and the VersionInfoAty installer under Robolectric against a NovaDevice
 * server and a LocalCloudServer, started before each test and named to the app through the
 * DeviceHost and CloudServer properties. The bare DeviceHost property points at the device itself,
 * so any address the page probes reaches it. The test follows the page to the installer, downloads
 * on another Wi-Fi, rejoins, and checks the bytes and name the device received. The cancel test
 * reuses FirmwareToolStandInTest.cancelsTheDownload.
 */
package cn.com.jalnenor.ota_tool.bi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.common_repository.CloudServer;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.ota.VersionInfoAty;
import localcloud.LocalCloudServer;
import localdevice.NovaDevice;

/**
 * From the device card's firmware page, with the Nova stand-in and the local cloud
 * replacement: the page finds the Novatek protocol, reads the device's version, finds the newer
 * firmware of the cloud's list for it, and its installer downloads that firmware from the cloud
 * and sends it into the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NovaUpdateFoundStandInTest.ShadowBoundNetwork.class)
public class NovaUpdateFoundStandInTest {

    /** A request on a given network (the page binds its requests to one) goes out as a plain one. */
    @Implements(Network.class)
    public static class ShadowBoundNetwork extends ShadowNetwork {
        /**
         * A bound request is opened by plain URL.openConnection, so it reaches the loopback
         * servers.
         */
        @Implementation
        protected URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private LocalCloudServer cloud;

    @Before
    public void startStandIns() throws Exception {
        // The device server uses the shared nova config unchanged, with its card in the temporary
        // folder.
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());
        // Every test starts joined to the device's Wi-Fi.
        joinWifi("DASHCAM-STANDIN");
    }

    /**
     * Both properties are JVM-wide, so they are cleared to keep later test classes from inheriting
     * these hosts.
     */
    @After
    public void stopStandIns() {
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(CloudServer.PROPERTY);
        device.stop();
        cloud.stop();
    }

    /**
     * The SSID is quoted as Android's WifiInfo.getSSID reports a UTF-8 SSID.
     */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Polls up to 30 s without failing, advancing the main looper 100 ms and sleeping 20 ms each
     * round so background threads progress; the following asserts report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void theNewerFirmwareIsFoundDownloadedAndSent() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewVersionDetailAty.class)
                .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                .putExtra("deviceWifiSSID", "DASHCAM-STANDIN");
        NewVersionDetailAty page = Robolectric.buildActivity(NewVersionDetailAty.class, open).setup().get();
        View newer = page.findViewById(R.id.tv_dot);
        // The device is at 100000 and the cloud lists 100001, as the asserts show, so the
        // newer-build marker appears.
        waitFor(() -> newer.getVisibility() == View.VISIBLE);
        assertEquals("the cloud's newer firmware is offered", View.VISIBLE, newer.getVisibility());
        assertEquals("100000", ((TextView) page.findViewById(R.id.tv_fw_version)).getText().toString());

        page.findViewById(R.id.layout_update).performClick();
        // Robolectric only records the started installer, so the test builds it from that intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VersionInfoAty.class.getName(), next.getComponent().getClassName());
        VersionInfoAty installer = Robolectric.buildActivity(VersionInfoAty.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100001", ((TextView) installer.findViewById(R.id.tv_update_version_news_two1)).getText().toString());

        // The download needs the internet: the phone leaves the dashcam's Wi-Fi for it.
        joinWifi("HOME");
        TextView button = installer.findViewById(R.id.tv_download_apk);
        button.performClick();
        waitFor(() -> installer.getString(R.string.had_download).contentEquals(button.getText()));
        assertEquals(installer.getString(R.string.had_download), button.getText().toString());

        // The push goes to the device, so the phone rejoins its Wi-Fi.
        joinWifi("DASHCAM-STANDIN");
        installer.findViewById(R.id.tv_push_submit).performClick();
        // firmware() stays null until an upload arrives. The content and name must match the
        // cloud's 100001 build for NOVA-STANDIN.
        waitFor(() -> device.firmware() != null);
        assertTrue("the device took an upload", device.firmware() != null);
        assertArrayEquals("NOVA-STANDIN firmware image 251201-100001".getBytes(StandardCharsets.UTF_8), device.firmware());
        assertEquals("NOVA-STANDIN-251201-100001.bin", device.firmwareName());
    }

    @Test
    public void cancellingTheDownloadCutsItOff() throws Exception {
        // The same download-cancel scenario as the other families, run with the Nova installer.
        FirmwareToolStandInTest.cancelsTheDownload(VersionInfoAty.class);
    }
}
