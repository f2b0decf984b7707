/*
 * Drives LDYZProtocolHandler, obtained from LDProtocolHandlerFactory for YI_ZHI, against a local
 * YizhiDevice whose menu comes from a text file. startDevice starts the device, points the
 * DeviceHost property at it, then builds the handler, and each test reads the effects back from
 * the device object. The tests cover three things: a menu switch round trip, Wi-Fi rename with
 * factory reset and SD format, and the label shown for a value in an added option list.
 */
package com.ld.wifi.dashcam.protocol.yizhi;

import static com.ld.wifi.dashcam.protocol.StandInJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;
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

import localdevice.YizhiDevice;
import unnamed.AppConfig;

/**
 * For the Yizhi family against its stand-in (stubs/localdevice), through
 * the LD protocol factory as the LD setting screens reach it, with the device setting pointing there.
 */
@RunWith(RobolectricTestRunner.class)
public class YizhiStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;
    private LDYZProtocolHandler handler;

    @Before
    public void startDevice() throws Exception {
        // The device starts on a free port, so its hostSetting is known only after this call, and
        // the property is set from it next.
        device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.YI_ZHI;
        handler = (LDYZProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.YI_ZHI);
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * This is a linear search of the handler's setting list by item name. It returns null when no
     * item matches, which the assertNotNull message reports. The list is read after
     * onEnterDeviceSetting completes.
     */
    private SettingItemBean item(String name) {
        for (SettingItemBean item : handler.getSettingData()) {
            if (name.equals(item.getItemName())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aSettingChangedReadsBackChanged() throws Exception {
        // Entering device settings is what fills getSettingData, so item() is useful only after
        // this call.
        await(handler::onEnterDeviceSetting);
        SettingItemBean speaker = item("speaker");
        assertNotNull("the device's menu has the speaker volume", speaker);
        assertEquals("middle", speaker.getItemValue());

        // Switching to option index 3 is expected to store "3" on the device. Re-entering settings
        // then has to read it back as the label "high", not the earlier "middle".
        await(cb -> handler.onMenuSwitch(speaker, 3, cb));
        assertEquals("3", device.value("speaker"));
        await(handler::onEnterDeviceSetting);
        assertEquals("high", item("speaker").getItemValue());
    }

    @Test
    public void wifiNameSdFormatAndFactoryResetReachTheDevice() throws Exception {
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        assertEquals("MY-CAR", device.ssid());
        // After the rename, a factory reset is expected to put the device's own SSID back.
        // formats() then counts exactly one format call.
        await(handler::onFactoryDataReset);
        assertEquals("LNDU-M200S_STANDIN", device.ssid());
        await(handler::onFormatSDCard);
        assertEquals(1, device.formats());
    }

    @Test
    public void anOptionWithoutALabelBeforeTheCurrentOneLeavesTheCurrentOneShown() throws Exception {
        // The device restarts with its menu file extended by a screen_standby list. The handler
        // made in startDevice is kept, and only the host property is pointed at the new device.
        device.stop();
        File deviceFile = tmp.newFile("yizhi.txt");
        Files.write(deviceFile.toPath(), (new String(Files.readAllBytes(new File("stubs/localdevice/yizhi.txt").toPath()))
                + "item.screen_standby = 30SEC | 1MIN | 2MIN | 3MIN\nscreen_standby = 2\n").getBytes());
        device = YizhiDevice.startOnFreePort(tmp.newFolder("card2"), deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());

        await(handler::onEnterDeviceSetting);
        // Counted from zero, value 2 picks 2MIN from 30SEC, 1MIN, 2MIN, 3MIN, so the shown name
        // must be the settings_minute_2 string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_minute_2),
                item("screen_standby").getItemValueName());
    }
}
