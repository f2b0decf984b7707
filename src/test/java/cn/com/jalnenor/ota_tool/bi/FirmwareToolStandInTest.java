/*
 * Runs the firmware page NewVersionDetailAty and each family's installer page under Robolectric.
 * The app is pointed at local device servers and a LocalCloudServer through the DeviceHost and
 * CloudServer system properties, which pointAt sets. The shared findsDownloadsAndSends flow waits
 * for the newer-build marker and opens the installer from the recorded intent. It then downloads
 * on another Wi-Fi, rejoins, pushes, and compares what the device server received.
 * cancelsTheDownload is public and static so the Nova and JieLi test classes reuse it.
 */
package cn.com.jalnenor.ota_tool.bi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.OtaUpdatingAty;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.hi.HiVersionInfoAty;
import cn.com.jalnenor.ota_tool.ota.GSMstarVersionInfoAty;
import cn.com.jalnenor.ota_tool.ota.MstarVersionInfoAty;
import localcloud.LocalCloudServer;
import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.MStarDevice;
import localdevice.YizhiDevice;
import unnamed.AppRuntime;
import unnamed.SpUtil;

/**
 * For the GS, HiSilicon, MStar and Yizhi / motorbike families, from the device card's firmware page, with the
 * family's stand-in (at its own address only) and the local cloud replacement: the page finds the
 * protocol, reads the device's version, finds the newer firmware of the cloud's list, and the
 * family's installer downloads it from the cloud and sends it into the device (each installer
 * pushes its own way); GS and MStar then report success. A device already on the newest build is offered nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirmwareToolStandInTest.ShadowBoundNetwork.class)
public class FirmwareToolStandInTest {

    /** A request on a given network (the page binds its requests to one) goes out as a plain one. */
    @Implements(Network.class)
    public static class ShadowBoundNetwork extends ShadowNetwork {
        /**
         * A request the page binds to a network is opened by plain URL.openConnection, so it
         * reaches the loopback servers these tests start.
         */
        @Implementation
        protected URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }
    }

    private static final String SSID = "DASHCAM-GS-STANDIN";

    /**
     * A fresh folder per test for cards and config copies, deleted afterwards, so tests share no
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    private HiDevice hi;
    private YizhiDevice yizhi;
    private MStarDevice mstar;
    private LocalCloudServer cloud;

    /**
     * The (?m) flag makes ^ and $ match at every line, so only the whole softversion line is
     * replaced: "softversion = anything" becomes "softversion = GS-GSSTD-251201-100000" in the
     * first GS test. The cloud must be started before pointAt, which reads cloud.baseUrl().
     */
    private void startGs(String version) throws Exception {
        String config = new String(Files.readAllBytes(new File("stubs/localdevice/gs.txt").toPath()), StandardCharsets.UTF_8)
                .replaceAll("(?m)^softversion = .*$", "softversion = " + version);
        File deviceFile = tmp.newFile("gs.txt");
        Files.write(deviceFile.toPath(), config.getBytes(StandardCharsets.UTF_8));
        device = GsDevice.startOnFreePort(tmp.newFolder("card"), deviceFile);
        cloud = LocalCloudServer.startOnFreePort();
        pointAt("192.168.1.1", device.hostSetting());
    }

    /** The family's address reaches its stand-in; the other families' probes reach a closed port. */
    private void pointAt(String address, String hostSetting) throws IOException {
        // Port 0 lets the OS pick a free port. The socket closes when the try block ends, so
        // unless something else takes the port, connections to it are refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The bare key is the fallback for any address without its own entry; the suffixed key,
        // e.g. PROPERTY + ".192.168.1.1", names the host for that one address.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        System.setProperty(DeviceHost.PROPERTY + "." + address, hostSetting);
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());
    }

    /**
     * System properties are JVM-wide and outlive a test, so every per-address key any test here
     * sets is cleared. A leftover key would send a later test's probes to a stopped server.
     */
    @After
    public void stopStandIns() {
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.1.1");
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.0.1");
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.169.1");
        System.clearProperty(DeviceHost.PROPERTY + ".203.0.113.1");
        System.clearProperty(DeviceHost.PROPERTY + ".192.72.1.1");
        System.clearProperty(CloudServer.PROPERTY);
        if (device != null) device.stop();
        if (hi != null) hi.stop();
        if (yizhi != null) yizhi.stop();
        if (mstar != null) mstar.stop();
        if (cloud != null) cloud.stop();
    }

    /**
     * The SSID is wrapped in double quotes, as Android's WifiInfo.getSSID reports a UTF-8 SSID, so
     * the app sees the phone joined to that network.
     */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Polls for up to 30 s without failing, so the assertions that follow report a timeout. Each
     * round advances the main looper by 100 ms, running posted UI work, then sleeps 20 ms of real
     * time so the app's and servers' threads can progress.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static NewVersionDetailAty openFirmwarePage(String ssid) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewVersionDetailAty.class)
                .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                .putExtra("deviceWifiSSID", ssid);
        return Robolectric.buildActivity(NewVersionDetailAty.class, open).setup().get();
    }

    /**
     * From the firmware page on the device's Wi-Fi: the newer build is offered, the family's
     * installer opens, downloads it from the cloud (off the device's Wi-Fi) and pushes it back on it.
     */
    private Activity findsDownloadsAndSends(String ssid, Class<? extends Activity> installerPage, Supplier<byte[]> firmware,
                                            Supplier<String> firmwareName, String build) throws Exception {
        joinWifi(ssid);
        NewVersionDetailAty page = openFirmwarePage(ssid);
        View newer = page.findViewById(R.id.tv_dot);
        // The device reports 100000 and the cloud lists 100001, as the two version asserts show,
        // so the newer-build marker tv_dot has something to show.
        waitFor(() -> newer.getVisibility() == View.VISIBLE);
        assertEquals("the cloud's newer firmware is offered", View.VISIBLE, newer.getVisibility());
        assertEquals("100000", ((TextView) page.findViewById(R.id.tv_fw_version)).getText().toString());

        page.findViewById(R.id.layout_update).performClick();
        // Robolectric records a started activity but doesn't launch it, so the installer is built
        // from that intent. The class check confirms the page picked this family's installer.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(installerPage.getName(), next.getComponent().getClassName());
        Activity installer = Robolectric.buildActivity(installerPage, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100001", ((TextView) installer.findViewById(R.id.tv_update_version_news_two1)).getText().toString());

        // The download needs the internet: the phone leaves the dashcam's Wi-Fi for it.
        joinWifi("HOME");
        TextView button = installer.findViewById(R.id.tv_download_apk);
        button.performClick();
        // contentEquals is used because getText returns a CharSequence, not necessarily a String.
        waitFor(() -> installer.getString(R.string.had_download).contentEquals(button.getText()));
        assertEquals(installer.getString(R.string.had_download), button.getText().toString());

        joinWifi(ssid);
        installer.findViewById(R.id.tv_push_submit).performClick();
        // firmware() stays null until the device server takes an upload. Expected content and name
        // derive from build: for GS, "GS-GSSTD firmware image 251201-100001" and
        // "GS-GSSTD-251201-100001.bin".
        waitFor(() -> firmware.get() != null);
        assertArrayEquals((build + " firmware image 251201-100001").getBytes(StandardCharsets.UTF_8), firmware.get());
        assertEquals(build + "-251201-100001.bin", firmwareName.get());
        return installer;
    }

    /** The device checks the size of what it took in (Config.cgi action=check), and the installer starts the upgrade. */
    private static void reportsSuccess(Activity installer) throws Exception {
        // The one-element array lets the lambda keep the intent it found. Each
        // getNextStartedActivity call removes what it returns, so it can't be read a second time.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(installer).getNextStartedActivity()) != null);
        assertEquals(OtaUpdatingAty.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void gsFindsDownloadsAndSendsTheNewerFirmware() throws Exception {
        startGs("GS-GSSTD-251201-100000");
        reportsSuccess(findsDownloadsAndSends(SSID, GSMstarVersionInfoAty.class, device::firmware, device::firmwareName, "GS-GSSTD"));
    }

    @Test
    public void aDeviceOnTheNewestBuildIsOfferedNothing() throws Exception {
        startGs("GS-GSSTD-251201-100001");
        joinWifi(SSID);
        NewVersionDetailAty page = openFirmwarePage(SSID);
        // No marker appears in this case, so the stored cloud reply fw_detail_info is the sign
        // that the lookup finished. idle then runs the UI updates the reply posted.
        waitFor(() -> SpUtil.get("fw_detail_info") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100001", ((TextView) page.findViewById(R.id.tv_fw_version)).getText().toString());
        assertTrue("the cloud answered", SpUtil.get("fw_detail_info") != null);

        // With nothing newer, tapping update must neither show the marker nor start an activity;
        // getNextStartedActivity returns null when none was started.
        page.findViewById(R.id.layout_update).performClick();
        assertTrue("no newer firmware is offered", page.findViewById(R.id.tv_dot).getVisibility() != View.VISIBLE);
        assertNull("no installer opens", shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void hiFindsDownloadsAndSendsTheNewerFirmware() throws Exception {
        hi = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        pointAt("192.168.0.1", hi.hostSetting());
        findsDownloadsAndSends("DASHCAM-HI-STANDIN", HiVersionInfoAty.class, hi::firmware, hi::firmwareName, "HI-HISTD");
    }

    @Test
    public void yizhiFindsDownloadsAndSendsTheNewerFirmware() throws Exception {
        yizhi = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        pointAt("192.168.169.1", yizhi.hostSetting());
        findsDownloadsAndSends("LNDU-M200S_STANDIN", BiVersionInfoAty.class, yizhi::firmware, yizhi::firmwareName, "YZ-YZSTD");
    }

    /** The device answers the push with an error status: the installer shows the push as failed. */
    @Test
    public void aPushTheDeviceRefusesShowsAsFailed() throws Exception {
        // As in the MStar success test, both MStar addresses first point at the MStar server, so
        // the version read and the download work as usual.
        mstar = MStarDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/mstar.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        pointAt("203.0.113.1", mstar.hostSetting());
        System.setProperty(DeviceHost.PROPERTY + ".192.72.1.1", mstar.hostSetting());
        joinWifi("MSTAR_STANDIN");
        NewVersionDetailAty page = openFirmwarePage("MSTAR_STANDIN");
        View newer = page.findViewById(R.id.tv_dot);
        waitFor(() -> newer.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.layout_update).performClick();
        Activity installer = Robolectric.buildActivity(MstarVersionInfoAty.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        joinWifi("HOME");
        TextView button = installer.findViewById(R.id.tv_download_apk);
        button.performClick();
        waitFor(() -> installer.getString(R.string.had_download).contentEquals(button.getText()));

        // The device's upload address answers 500 (its card is full).
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        refusing.start();
        try {
            // Only the upload address is repointed, and only after the download, so only the push
            // reaches the refusing server.
            System.setProperty(DeviceHost.PROPERTY + ".203.0.113.1", "127.0.0.1:" + refusing.getAddress().getPort());
            joinWifi("MSTAR_STANDIN");
            installer.findViewById(R.id.tv_push_submit).performClick();
            View failed = installer.findViewById(R.id.layout_ddd_download_failed);
            waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals("the push is shown as failed", View.VISIBLE, failed.getVisibility());
            assertEquals(installer.getString(R.string.push_failed),
                    ((TextView) installer.findViewById(R.id.tips_dddddddddd)).getText().toString());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void mstarFindsDownloadsAndSendsTheNewerFirmware() throws Exception {
        mstar = MStarDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/mstar.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        pointAt("203.0.113.1", mstar.hostSetting());
        // The page reads the version at the family's other address.
        System.setProperty(DeviceHost.PROPERTY + ".192.72.1.1", mstar.hostSetting());
        reportsSuccess(findsDownloadsAndSends("MSTAR_STANDIN", MstarVersionInfoAty.class, mstar::firmware, mstar::firmwareName, "MS-MSSTD"));
    }

    /** A firmware host that sends a 64 MiB firmware 1 KiB at a time; hungUp counts down when the phone hangs up. */
    static ServerSocket slowFirmwareHost(CountDownLatch hungUp) throws IOException {
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread send = new Thread(() -> {
            try (Socket phone = host.accept()) {
                phone.getInputStream().read(new byte[8192]);
                OutputStream out = phone.getOutputStream();
                // Announces 64 MiB (67108864 = 64 × 1024 × 1024) but writes 1 KiB every 20 ms,
                // about 50 KiB/s. The full body would take over 20 minutes, so the download is
                // always still running when the test cancels it.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 67108864\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                // The loop ends only when a write fails, which happens once the phone closes the
                // connection; that exception counts hungUp down. An accept that fails because the
                // host was closed counts down too.
                while (true) {
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                hungUp.countDown();
            }
        });
        // A daemon thread, so a sender still blocked in accept or write doesn't keep the JVM
        // running.
        send.setDaemon(true);
        send.start();
        return host;
    }

    /**
     * With an update found earlier, the installer starts the download off the device's Wi-Fi; a
     * cancel tap while the firmware is still coming in cuts it off, and the page offers the
     * download again, with no file left and nothing shown as downloaded or failed.
     */
    public static void cancelsTheDownload(Class<? extends Activity> installerPage) throws Exception {
        CountDownLatch hungUp = new CountDownLatch(1);
        try (ServerSocket host = slowFirmwareHost(hungUp)) {
            // Stores an already-found update, so the installer opens without the page lookup.
            // urlFw carries the slow host's port, and fwName is the file the download writes.
            SpUtil.INSTANCE.put("fw_version_info", "{\"ver\":\"100001\",\"fwName\":\"SLOW-251201-100001.bin\",\"size\":\"64M\","
                    + "\"urlFw\":\"http://127.0.0.1:" + host.getLocalPort() + "/SLOW-251201-100001.bin\"}");
            joinWifi("HOME");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), installerPage)
                    .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                    .putExtra("deviceWifiSSID", SSID);
            Activity installer = Robolectric.buildActivity(installerPage, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The file must hold data before cancel is tapped and be gone afterwards.
            File firmware = new File(AppRuntime.INSTANCE.getFirmwarePath(), "SLOW-251201-100001.bin");
            TextView button = installer.findViewById(R.id.tv_download_apk);
            button.performClick();
            // Waits until bytes have landed and the button reads cancel, so the next tap cancels
            // rather than starts a download.
            waitFor(() -> firmware.length() > 0 && installer.getString(R.string.common_cancel).contentEquals(button.getText()));
            assertTrue("the download runs", firmware.length() > 0);

            button.performClick();
            // The host seeing its connection drop within 5 s is the proof on the wire that the
            // download was cut off.
            assertTrue("the download is cut off", hungUp.await(5, TimeUnit.SECONDS));
            // Gives the app's download thread time for its cleanup, then runs the UI updates it
            // posted, before the checks.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(installer.getString(R.string.download_apk), button.getText().toString());
            assertTrue("nothing is shown as downloaded", installer.findViewById(R.id.layout_update_push).getVisibility() != View.VISIBLE);
            assertTrue("nothing is shown as failed", installer.findViewById(R.id.layout_ddd_download_failed).getVisibility() != View.VISIBLE);
            assertFalse("no part of the firmware is left", firmware.exists());
        }
    }

    @Test
    public void cancellingTheYizhiDownloadCutsItOff() throws Exception {
        cancelsTheDownload(BiVersionInfoAty.class);
    }

    @Test
    public void cancellingTheGsDownloadCutsItOff() throws Exception {
        cancelsTheDownload(GSMstarVersionInfoAty.class);
    }

    @Test
    public void cancellingTheHiDownloadCutsItOff() throws Exception {
        cancelsTheDownload(HiVersionInfoAty.class);
    }

    @Test
    public void cancellingTheMstarDownloadCutsItOff() throws Exception {
        cancelsTheDownload(MstarVersionInfoAty.class);
    }
}
