package com.ld.wifi.dashcam.protocol.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;
import com.ld.wifi.dashcam.protocol.IProtocolCallBack;
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory;
import com.ld.wifi.dashcam.protocol.ProtocolResult;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import localdevice.GsDevice;
import unnamed.AppConfig;

/**
 * Jobs 3.3 and 3.8 for the GS (Config.cgi) family against its stand-in (stubs/localdevice), through the
 * LD protocol factory as the LD setting screens reach it, with the device setting pointing there.
 */
@RunWith(RobolectricTestRunner.class)
public class GsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    private LDGSProtocolHandler handler;

    @Before
    public void startDevice() throws Exception {
        device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR;
        handler = (LDGSProtocolHandler) LDProtocolHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the call and waits (on the main looper, where the app's answers arrive) for its result. */
    private static ProtocolResult await(Consumer<IProtocolCallBack> call) throws Exception {
        Object[] outcome = new Object[1];
        call.accept(new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
                outcome[0] = r;
            }

            @Override
            public void onFail(Throwable t) {
                outcome[0] = t;
            }
        });
        waitFor(() -> outcome[0] != null);
        assertTrue("answer: " + outcome[0], outcome[0] instanceof ProtocolResult);
        return (ProtocolResult) outcome[0];
    }

    private SettingItemBean item(int cmd) {
        for (SettingItemBean item : handler.getSettingData()) {
            if (item.getCmd() == cmd) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aSettingChangedReadsBackChanged() throws Exception {
        await(handler::onEnterDeviceSetting);
        SettingItemBean volume = item(1010);
        assertNotNull("the device's menu has the speaker volume", volume);
        assertEquals("MIDDLE", volume.getItemValue());

        await(cb -> handler.onMenuSwitch(volume, 2, cb));
        await(handler::onEnterDeviceSetting);
        assertEquals("HIGH", item(1010).getItemValue());
    }

    @Test
    public void wifiNameReachesTheDevice() throws Exception {
        await(cb -> handler.onModifyWifiName("MY-CAR", cb));
        waitFor(() -> "MY-CAR".equals(device.ssid()));
        assertEquals("MY-CAR", device.ssid());
    }
}
