package com.ld.wifi.dashcam.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.service.JieliMessageService;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;

import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.JieliDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.AppConfig;
import unnamed.RetrofitFactory;

/**
 * Job 3.1 against the device stand-ins: the LD connect dialog, on the phone's Wi-Fi to a dashcam
 * (device setting pointing at the stand-in), probes every family at once, detects the one that
 * answers and opens live view with its stream, which fails as a dropped stream does.
 */
@RunWith(RobolectricTestRunner.class)
public class LDConnectStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private Runnable stopDevice;

    @Before
    public void joinTheDashcamWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        joinWifi(app);
    }

    /** The phone's Wi-Fi: an address on the dashcam's network and a network the app can bind. */
    static void joinWifi(Application app) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 100}));
        shadowOf(info).setSSID("\"DASHCAM-STANDIN\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        Network wifi = ShadowNetwork.newInstance(100);
        shadowOf(cm).addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(wifi, caps);
        AppConfig.currentProtocol = null;
    }

    @After
    public void leave() {
        System.clearProperty(DeviceHost.PROPERTY);
        RetrofitFactory.getInstance().setTargetNetwork(null);
        if (stopDevice != null) {
            stopDevice.run();
        }
    }

    /** Opens the dialog, waits for live view to be started and opens it as Android would. */
    private void connectsAndOpensLive(String hostSetting, TypeRecognitionUtil.Protocols family) throws Exception {
        LDDashCamLiveActivity screen = openLive(app, hostSetting, family);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(AppConfig.rtspUrl, screen.getStreamUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_live_loading_fail).getVisibility());
    }

    /** The connect dialog, with the device setting at the stand-in, detects the family and opens live view. */
    static LDDashCamLiveActivity openLive(Application app, String hostSetting, TypeRecognitionUtil.Protocols family)
            throws Exception {
        System.setProperty(DeviceHost.PROPERTY, hostSetting);
        Robolectric.buildActivity(LDConnectDialogActivity.class).create().start().resume();
        Intent live = null;
        long end = System.currentTimeMillis() + 15000;
        while (live == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            live = shadowOf(app).peekNextStartedActivity();
            // The JieLi probe starts its message service, which Android then runs.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && JieliMessageService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(JieliMessageService.class, service).create().startCommand(0, 1);
            }
        }
        assertNotNull("live view opened", live);
        assertEquals(LDDashCamLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(family, AppConfig.currentProtocol);
        return Robolectric.buildActivity(LDDashCamLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detectsNova() throws Exception {
        NovaDevice device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        stopDevice = device::stop;
        connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG);
    }

    @Test
    public void detectsHiSilicon() throws Exception {
        HiDevice device = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        stopDevice = device::stop;
        connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.HAI_SI);
    }

    @Test
    public void detectsGs() throws Exception {
        GsDevice device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        stopDevice = device::stop;
        connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
    }

    @Test
    public void detectsJieli() throws Exception {
        // The JieLi control channel is at the port the code names (3333); nothing answers on the web port.
        JieliDevice device = JieliDevice.start(3333, tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        stopDevice = device::stop;
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        connectsAndOpensLive("127.0.0.1:" + closed.getLocalPort(), TypeRecognitionUtil.Protocols.JIE_LI);
    }

    @Test
    public void detectsYizhi() throws Exception {
        YizhiDevice device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        stopDevice = device::stop;
        connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.YI_ZHI);
    }
}
