/*
 * Runs the firmware page and JieLiVersionInfoAty under Robolectric against a JieliDevice server on
 * the fixed ports 3333 and 69 and a LocalCloudServer. Robolectric records but doesn't create the
 * CommunicationService the screens start, so runStartedService builds and starts it: once for the
 * page and again after the push. The bare DeviceHost property points at a closed port, so the
 * web-based families' probes fail. One test checks the uploaded bytes and the DEV_RESET command.
 * The cancel tests use a silent UDP socket on port 69 and the shared download-cancel scenario.
 */
package cn.com.jalnenor.ota_tool.jieli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.common_repository.DeviceHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.bi.FirmwareToolStandInTest;
import cn.com.jalnenor.ota_tool.bi.NewVersionDetailAty;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import localcloud.LocalCloudServer;
import localdevice.JieliDevice;
import unnamed.AppRuntime;
import unnamed.SpUtil;

/**
 * For the JieLi family, from the device card's firmware page, with the JieLi stand-in on the
 * ports the code names (control channel 3333, TFTP 69) and the local cloud replacement: the page
 * detects the JieLi device, its communication service reads the announced version, the cloud's newer
 * firmware is offered, the JieLi installer downloads it and sends it into the device, then asks the
 * device to restart into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirmwareToolStandInTest.ShadowBoundNetwork.class)
public class JieLiFirmwareStandInTest {

    /**
     * The Wi-Fi name the phone joins and the page and installer are given as the device's.
     */
    private static final String SSID = "JL_DASHCAM_STANDIN";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by the test that starts them, hence the null checks in stopStandIns.
     */
    private JieliDevice device;
    private LocalCloudServer cloud;

    /**
     * The properties are JVM-wide, so they are cleared to keep other test classes from inheriting
     * these hosts.
     */
    @After
    public void stopStandIns() {
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(CloudServer.PROPERTY);
        if (device != null) device.stop();
        if (cloud != null) cloud.stop();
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
     * Polls up to 30 s without failing; each round advances the main looper 100 ms and sleeps 20
     * ms so the service's and device's threads progress.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the communication service the screen starts (Android would create it). */
    private static void runStartedService() throws Exception {
        // Drains the application's started-service queue, skipping other services, until a
        // CommunicationService start appears. Each getNextStartedService call removes what it
        // returns, so the match is kept in the array. The service is then created and handed that
        // intent with flags 0 and start id 1.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && CommunicationService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Robolectric.buildService(CommunicationService.class, started[0]).create().startCommand(0, 1);
    }

    @Test
    public void findsDownloadsAndSendsTheNewerFirmware() throws Exception {
        // The control channel uses fixed port 3333, and takeFirmware(69) has the device take the
        // TFTP push on port 69, so no free-port lookup applies here.
        device = JieliDevice.start(3333, tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        device.takeFirmware(69);
        cloud = LocalCloudServer.startOnFreePort();
        // A free port, closed again at once, to serve as an address with nothing listening.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The other families' web probes reach a closed port; the JieLi channel goes to 127.0.0.1:3333.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());

        joinWifi(SSID);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewVersionDetailAty.class)
                .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                .putExtra("deviceWifiSSID", SSID);
        NewVersionDetailAty page = Robolectric.buildActivity(NewVersionDetailAty.class, open).setup().get();
        // The page starts the service when it opens; it has to be running before the device's
        // version can reach the page.
        runStartedService();
        View newer = page.findViewById(R.id.tv_dot);
        waitFor(() -> newer.getVisibility() == View.VISIBLE);
        assertEquals("the cloud's newer firmware is offered", View.VISIBLE, newer.getVisibility());
        assertEquals("100000", ((TextView) page.findViewById(R.id.tv_fw_version)).getText().toString());

        page.findViewById(R.id.layout_update).performClick();
        // Checks that the page chose the JieLi installer before building it from the recorded
        // intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(JieLiVersionInfoAty.class.getName(), next.getComponent().getClassName());
        JieLiVersionInfoAty installer = Robolectric.buildActivity(JieLiVersionInfoAty.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100001", ((TextView) installer.findViewById(R.id.tv_update_version_news_two1)).getText().toString());

        // The download needs the internet: the phone leaves the dashcam's Wi-Fi for it.
        joinWifi("HOME");
        TextView button = installer.findViewById(R.id.tv_download_apk);
        button.performClick();
        waitFor(() -> installer.getString(R.string.had_download).contentEquals(button.getText()));
        assertEquals(installer.getString(R.string.had_download), button.getText().toString());

        // The TFTP push goes to the device, so the phone rejoins its Wi-Fi.
        joinWifi(SSID);
        installer.findViewById(R.id.tv_push_submit).performClick();
        // firmware() stays null until an upload arrives. The expected bytes and name are those of
        // the cloud's JL-JLSTD 100001 build.
        waitFor(() -> device.firmware() != null);
        assertArrayEquals("JL-JLSTD firmware image 251201-100001".getBytes(StandardCharsets.UTF_8), device.firmware());
        assertEquals("JL-JLSTD-251201-100001.bin", device.firmwareName());

        // After the push the installer reconnects and asks the device to restart into the firmware.
        runStartedService();
        View done = installer.findViewById(R.id.layout_ddd_push_success);
        // The screen is told the command went out when it is sent, before the device has read it.
        waitFor(() -> done.getVisibility() == View.VISIBLE && device.received().stream().anyMatch(l -> l.startsWith("PUT DEV_RESET")));
        // Checked again after the wait so a timeout fails here: a received line must start with
        // PUT DEV_RESET, and the success layout must show.
        assertTrue(device.received().stream().anyMatch(l -> l.startsWith("PUT DEV_RESET")));
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    @Test
    public void cancellingThePushCutsItOff() throws Exception {
        // The device takes the write request on the TFTP port but never answers, so the push waits.
        try (DatagramSocket silent = new DatagramSocket(new InetSocketAddress("127.0.0.1", 69));
             ServerSocket s = new ServerSocket(0)) {
            // The default host is a socket that listens but is never accepted from, so connections
            // succeed yet get no reply.
            System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + s.getLocalPort());
            // Stores a found update and writes a 4096-byte file of zeros under its name, so the
            // push has firmware to send without a download.
            SpUtil.INSTANCE.put("fw_version_info", "{\"ver\":\"100001\",\"fwName\":\"JL-JLSTD-251201-100001.bin\"}");
            File firmware = new File(AppRuntime.INSTANCE.getFirmwarePath(), "JL-JLSTD-251201-100001.bin");
            // The firmware folder may not exist in a fresh run, and Files.write doesn't create
            // parent folders.
            firmware.getParentFile().mkdirs();
            Files.write(firmware.toPath(), new byte[4096]);
            joinWifi(SSID);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), JieLiVersionInfoAty.class)
                    .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                    .putExtra("deviceWifiSSID", SSID);
            JieLiVersionInfoAty installer = Robolectric.buildActivity(JieLiVersionInfoAty.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            installer.findViewById(R.id.tv_push_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Blocks up to 5 s for the push's first datagram; a SocketTimeoutException fails the
            // test if none arrives. 516 bytes is the largest TFTP packet, a 4-byte header plus 512
            // data bytes. Nothing is sent back, so the push keeps waiting.
            silent.setSoTimeout(5000);
            silent.receive(new DatagramPacket(new byte[516], 516));

            // Cancel while the push waits. The failed layout must show within 5 s, not the 30 s of
            // waitFor, which is what "ends at once" means here.
            installer.findViewById(R.id.tv_upload_apk_cancel).performClick();
            View failed = installer.findViewById(R.id.layout_ddd_download_failed);
            long end = System.currentTimeMillis() + 5000;
            while (failed.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals("the push ends at once and can be sent again", View.VISIBLE, failed.getVisibility());
        }
    }

    @Test
    public void cancellingTheDownloadCutsItOff() throws Exception {
        // The same download-cancel scenario as the other families, run with the JieLi installer.
        FirmwareToolStandInTest.cancelsTheDownload(JieLiVersionInfoAty.class);
    }
}
