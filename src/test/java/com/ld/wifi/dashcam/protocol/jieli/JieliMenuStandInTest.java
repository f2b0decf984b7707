/*
 * Checks the JIE_LI setting handler against a JieliDevice that runs its control channel on a free
 * port and serves its menu on port 8080. connect starts the device, sets the host property and
 * protocol, connects the shared DeviceClient from JieliClientManager, and waits until it is
 * connected; disconnect undoes these steps in reverse. loopItem reloads the settings and picks
 * VIDEO_LOOP by name. The test then compares that reloaded value with what the device itself
 * stores.
 */
package com.ld.wifi.dashcam.protocol.jieli;

import static com.ld.wifi.dashcam.protocol.StandInJobs.await;
import static com.ld.wifi.dashcam.protocol.StandInJobs.waitFor;
import static org.junit.Assert.assertEquals;

import com.jalnenor.common_repository.DeviceHost;
import com.jieli.lib.dv.control.DeviceClient;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;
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
 * For the JieLi family: the LD settings read the menu the JieLi stand-in serves on its web
 * port (8080 of the device address, here 127.0.0.1), a loop-recording length changed in the app is
 * kept by the device, and the settings read again show it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class JieliMenuStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JieliDevice device;

    @Before
    public void connect() throws Exception {
        // A new card folder is made per test; the jieli.txt script drives the device's answers.
        device = JieliDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        // The menu port is fixed at 8080, so it must be free on the machine running the test.
        device.serveMenu(8080);
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1");
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.JIE_LI;
        // This is the one client instance kept by JieliClientManager, so connecting it here is
        // what the handler's commands travel over.
        DeviceClient client = JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication());
        client.connect("127.0.0.1", device.port());
        // The connect happens in the background, so the test waits until the client reports it is
        // connected.
        waitFor(client::isConnected);
    }

    @After
    public void disconnect() {
        System.clearProperty(DeviceHost.PROPERTY);
        JieliClientManager.INSTANCE.get(RuntimeEnvironment.getApplication()).disconnect();
        device.stop();
    }

    /**
     * Reloads the settings on every call, so a second call sees the device's current value. It
     * throws an AssertionError instead of returning null when VIDEO_LOOP is missing.
     */
    private static SettingItemBean loopItem(ILDDashCamProtocol handler) throws Exception {
        await(handler::onEnterDeviceSetting);
        for (SettingItemBean item : handler.getSettingData()) {
            if ("VIDEO_LOOP".equals(item.getItemName())) {
                return item;
            }
        }
        throw new AssertionError("no VIDEO_LOOP in the settings");
    }

    @Test
    public void aChangedSettingReadsBackChanged() throws Exception {
        ILDDashCamProtocol handler = LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.JIE_LI);
        SettingItemBean loop = loopItem(handler);
        // The loop-recording setting offers exactly three options.
        assertEquals(3, loop.getItemOptions().size());

        await(cb -> handler.onMenuSwitch(loop, 2, cb));
        // Option index 2 is kept by the device as "5" under VIDEO_LOOP / cyc.
        assertEquals("5", device.value("VIDEO_LOOP", "cyc"));
        // Reading the settings again must show the same "5" the device holds.
        assertEquals("5", loopItem(handler).getItemValue());
    }
}
