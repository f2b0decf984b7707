package com.ld.wifi.dashcam.protocol.jieli;

import static com.ld.wifi.dashcam.protocol.StandInJobs.await;
import static com.ld.wifi.dashcam.protocol.StandInJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jieli.lib.dv.control.DeviceClient;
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

import localdevice.JieliDevice;
import unnamed.AppConfig;

/**
 * Jobs 3.7, 3.8 and 3.9 for the JieLi family over the JieLi SDK stand-in's control channel, through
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
        device = JieliDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.JIE_LI;
        // What the JieLi message service does on connecting (there at the device's port 3333).
        DeviceClient client = JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication());
        client.connect("127.0.0.1", device.port());
        waitFor(client::isConnected);
    }

    @After
    public void disconnect() {
        JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication()).disconnect();
        device.stop();
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        ILDDashCamProtocol handler = LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.JIE_LI);
        String original = device.value("AP_SSID_INFO", "name");
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        waitFor(() -> "MY-CAR".equals(device.value("AP_SSID_INFO", "name")));
        assertEquals("MY-CAR", device.value("AP_SSID_INFO", "name"));

        await(handler::onFormatSDCard);
        waitFor(() -> device.received().stream().anyMatch(l -> l.startsWith("PUT FORMAT")));
        assertTrue(device.received().stream().anyMatch(l -> l.startsWith("PUT FORMAT")));

        await(handler::onFactoryDataReset);
        waitFor(() -> original.equals(device.value("AP_SSID_INFO", "name")));
        assertEquals(original, device.value("AP_SSID_INFO", "name"));
    }
}
