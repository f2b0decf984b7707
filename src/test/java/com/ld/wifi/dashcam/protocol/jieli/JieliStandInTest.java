/*
 * Drives the JIE_LI setting handler and gallery handler against a JieliDevice through the shared
 * DeviceClient's control channel. connect starts the device on a free port, sets the protocol, and
 * connects the client; disconnect drops the client and stops the device. The first test confirms a
 * rename, a format and a factory reset by reading the device's stored ssid and its log of received
 * lines. The gallery test needs more setup: it seeds the card with a front and a rear file, starts
 * the menu server, sets the host, and records the list paths the device sends in notifications.
 * Only then can the gallery list, download and delete.
 */
package com.ld.wifi.dashcam.protocol.jieli;

import static com.ld.wifi.dashcam.protocol.StandInJobs.await;
import static com.ld.wifi.dashcam.protocol.StandInJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.jieli.lib.dv.control.DeviceClient;
import com.ld.wifi.dashcam.protocol.IGalleryProtocol;
import com.ld.wifi.dashcam.protocol.StandInJobs;
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol;
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import localdevice.JieliDevice;
import unnamed.AppConfig;

/**
 * For the JieLi family over the JieLi SDK stand-in's control channel, through
 * the LD protocol factory as the LD setting screens reach it: the Wi-Fi name, an SD format and a
 * factory reset reach the JieLi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JieliStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JieliDevice device;

    @Before
    public void connect() throws Exception {
        // Each test gets its own card folder; the gallery test later adds files inside it.
        device = JieliDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.JIE_LI;
        // What the JieLi message service does on connecting (there at the device's port 3333).
        DeviceClient client = JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication());
        // The client is connected to the device's free port and waited on until connected, so
        // commands sent afterwards have a live channel.
        client.connect("127.0.0.1", device.port());
        waitFor(client::isConnected);
    }

    @After
    public void disconnect() {
        // Disconnecting the shared client lets the next test connect it again to a new device.
        JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication()).disconnect();
        device.stop();
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        ILDDashCamProtocol handler = LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.JIE_LI);
        // The starting ssid is saved so the reset can be checked against it.
        String original = device.value("AP_SSID_INFO", "ssid");
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        // The new name can land after the callback, so the test waits on the stored value.
        waitFor(() -> "MY-CAR".equals(device.value("AP_SSID_INFO", "ssid")));
        assertEquals("MY-CAR", device.value("AP_SSID_INFO", "ssid"));

        await(handler::onFormatSDCard);
        // Formatting is confirmed by the device having received a line starting with "PUT FORMAT".
        waitFor(() -> device.received().stream().anyMatch(l -> l.startsWith("PUT FORMAT")));
        assertTrue(device.received().stream().anyMatch(l -> l.startsWith("PUT FORMAT")));

        await(handler::onFactoryDataReset);
        // A factory reset must bring the ssid back to the value read before the rename.
        waitFor(() -> original.equals(device.value("AP_SSID_INFO", "ssid")));
        assertEquals(original, device.value("AP_SSID_INFO", "ssid"));
    }

    /** For JieLi: the device gallery lists the card's files, downloads one, and a deleted file leaves the list. */
    @Test
    public void galleryListsTheCardDownloadsAFileAndADeletedFileLeavesIt() throws Exception {
        // This is the card folder that connect created for this test.
        File card = new File(tmp.getRoot(), "card");
        new File(card, "storage/sd1/C/DCIM/1").mkdirs();
        new File(card, "storage/sd0/C/DCIM/2").mkdirs();
        // The front file (content "front") is under sd1 and the rear file (content "rear") under
        // sd0. Both have the same name, so only the camera tag tells them apart.
        Files.write(new File(card, "storage/sd1/C/DCIM/1/VID_20240101_120000.MP4").toPath(), "front".getBytes());
        Files.write(new File(card, "storage/sd0/C/DCIM/2/VID_20240101_120000.MP4").toPath(), "rear".getBytes());
        // The gallery's requests go to DeviceHost, so this test alone serves port 8080 and sets
        // the host property.
        device.serveMenu(8080);
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1");
        DeviceClient client = JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication());
        // What the JieLi message service keeps from the device's answers to the gallery's list requests.
        client.registerNotifyListener(info -> {
            // Each list notification's "path" is copied into AppConfig.NetworkUrls, where the
            // gallery handler reads its front and rear list locations.
            if ("FORWARD_MEDIA_FILES_LIST".equals(info.getTopic())) AppConfig.NetworkUrls.forwardMediaFilesList = info.getParams().get("path");
            if ("BEHIND_MEDIA_FILES_LIST".equals(info.getTopic())) AppConfig.NetworkUrls.behindMediaFilesList = info.getParams().get("path");
        });
        try {
            // The gallery's entry step asks the device where its front and rear lists are.
            client.tryToRequestMediaFiles(2, code -> { });
            client.tryToRequestMediaFiles(1, code -> { });
            // Listing cannot start until both paths are known.
            waitFor(() -> AppConfig.NetworkUrls.forwardMediaFilesList != null && AppConfig.NetworkUrls.behindMediaFilesList != null);
            IGalleryProtocol gallery = LDProtocolHandlerFactory.createGalleryHandler(TypeRecognitionUtil.Protocols.JIE_LI);
            List<DeviceVideoEntity> files = StandInJobs.list(gallery);
            assertEquals(2, files.size());

            // The order of the list is not relied on; the rear file is picked by its camera tag
            // "R".
            DeviceVideoEntity rear = files.get("R".equals(files.get(0).getCameraTagImg()) ? 0 : 1);
            assertEquals("rear", new String(Files.readAllBytes(StandInJobs.download(rear).toPath())));

            // Deletes the rear file and lists again; only the front file may remain.
            files = StandInJobs.deleteAndList(gallery, rear);
            assertEquals(1, files.size());
            assertFalse("R".equals(files.get(0).getCameraTagImg()));
        } finally {
            // The finally block resets the host and the static list paths even if an assertion
            // fails, so no other test inherits them.
            System.clearProperty(DeviceHost.PROPERTY);
            AppConfig.NetworkUrls.forwardMediaFilesList = null;
            AppConfig.NetworkUrls.behindMediaFilesList = null;
        }
    }
}
