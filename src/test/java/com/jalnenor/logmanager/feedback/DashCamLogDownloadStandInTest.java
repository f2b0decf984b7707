/*
 * Drives the dashcam log download page against a local device server and a local cloud server,
 * both started on free ports before each test. Their addresses reach the app through system
 * properties, and setup makes the shadow Wi-Fi manager report the dashcam network's name. Each
 * test builds the page with the Wi-Fi name and key extras. It then pumps the main looper until the
 * page's "download_log_cache" preferences show a finished download. The first test sets the
 * device's log switch on over HTTP before opening the page; the second leaves it off and checks
 * that the page sent the set request itself.
 */
package com.jalnenor.logmanager.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localcloud.LocalCloudServer;
import localdevice.GsDevice;

/**
 * Against the GS stand-in: on the dashcam's Wi-Fi (the internet check reaches the local
 * cloud), the log page finds the device's log switch on, or switches it on, and pulls its internal
 * log into the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DashCamLogDownloadStandInTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterward; its "card"
     * subfolder is handed to the device server.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    private LocalCloudServer cloud;

    @Before
    public void startStandIns() throws Exception {
        // The stub path is relative, so it resolves against the working directory, and the test
        // must run from the directory that holds "stubs".
        device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        // The properties are JVM-wide, so stopStandIns clears them; otherwise a later test would
        // find these servers' addresses after they have stopped.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports a UTF-8 SSID wrapped in double quotes, so the name is stored quoted;
        // unquoted it is "GS_STANDIN", the same as the WIFI_NAME extra the tests pass.
        shadowOf(info).setSSID("\"GS_STANDIN\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void stopStandIns() {
        // The properties are cleared before the servers stop, so no later code can pick up an
        // address that no longer answers.
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(CloudServer.PROPERTY);
        device.stop();
        cloud.stop();
    }

    /**
     * Polls for up to 30 seconds of wall-clock time and returns quietly on a timeout, so each
     * caller asserts the condition itself afterward.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the shadow clock ahead 100 ms and runs any main-looper tasks due by
            // then, which delayed steps need; the real 20 ms sleep lets server and worker threads
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void theDevicesLogIsPulledIntoThePhone() throws Exception {
        // The device's log switch is on (set as the page's API step sets it).
        new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=set&property=devlog&value=ON").openStream().close();
        // As the feedback page opens it, with the dashcam's Wi-Fi.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DashCamLogDownloadActivity.class)
                .putExtra("WIFI_NAME", "GS_STANDIN").putExtra("WIFI_PASS", "12345678");
        // setup() takes the activity through create, start, resume and visible, so the page begins
        // its work here.
        DashCamLogDownloadActivity page = Robolectric.buildActivity(DashCamLogDownloadActivity.class, open).setup().get();
        // The test reads the same private preferences file the page writes its result to, through
        // the page's own context.
        SharedPreferences kept = page.getSharedPreferences("download_log_cache", Context.MODE_PRIVATE);
        waitFor(() -> kept.getBoolean("has_download", false));
        assertTrue("the log is downloaded", kept.getBoolean("has_download", false));
        // If no path was stored, the empty default gives a File whose name is "", so the name
        // check below fails instead of throwing.
        File log = new File(kept.getString("log_file_path", ""));
        assertEquals("DashCamLogs.tar.gz", log.getName());
        // The whole file is read as UTF-8 text. The devlog get query must appear in it, which ties
        // the saved file to the log served by this run's device server.
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("action=get&property=devlog"));
    }

    @Test
    public void withTheLogSwitchOffThePageSwitchesItOnThenPullsTheLog() throws Exception {
        // First run: the device's log switch is off, so step 2 switches it on before the download.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DashCamLogDownloadActivity.class)
                .putExtra("WIFI_NAME", "GS_STANDIN").putExtra("WIFI_PASS", "12345678");
        // Unlike the first test, nothing touches the device's log switch before the page opens.
        DashCamLogDownloadActivity page = Robolectric.buildActivity(DashCamLogDownloadActivity.class, open).setup().get();
        SharedPreferences kept = page.getSharedPreferences("download_log_cache", Context.MODE_PRIVATE);
        waitFor(() -> kept.getBoolean("has_download", false));
        // The download check comes first, so a timed-out wait reports as a failed download rather
        // than as a missing set request.
        assertTrue("the log is downloaded", kept.getBoolean("has_download", false));
        // devlog() returns the text the device server recorded; it must include the set-ON request
        // the page sent on its own.
        assertTrue(device.devlog().contains("action=set&property=devlog&value=ON"));
    }
}
