package com.ld.wifi.dashcam.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.gallery.DeviceGalleryActivity;
import com.ld.wifi.dashcam.service.JieliMessageService;
import com.ld.wifi.dashcam.service.NovaMessageService;
import com.ld.wifi.dashcam.service.WiFiMonitorService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cn.com.jalnenor.dashcam.service.BiMessageService;
import cn.com.jalnenor.dashcam.service.GSMessageService;

import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.JieliDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.AppConfig;
import unnamed.RetrofitFactory;

/**
 * Against the device stand-ins: the LD connect dialog, on the phone's Wi-Fi to a dashcam
 * (device setting pointing at the stand-in), probes every family at once, detects the one that
 * answers and opens live view with its stream, which fails as a dropped stream does. Live view's map
 * needs Mapbox's classes instrumented (no native library here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mapbox.mapboxsdk")
public class LDConnectStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private Runnable stopDevice;
    private ServiceController<? extends Service> service;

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
        if (service != null) {
            service.destroy();
        }
        if (stopDevice != null) {
            stopDevice.run();
        }
    }

    /** Opens the dialog, waits for live view to be started and opens it as Android would. */
    private LDDashCamLiveActivity connectsAndOpensLive(String hostSetting, TypeRecognitionUtil.Protocols family)
            throws Exception {
        LDDashCamLiveActivity screen = openLive(app, hostSetting, family);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(AppConfig.rtspUrl, screen.getStreamUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_live_loading_fail).getVisibility());
        return screen;
    }

    /** The live view openLive opened last, driven through its life as Android drives it. */
    static ActivityController<LDDashCamLiveActivity> liveScreen;

    /** The connect dialog, with the device setting at the stand-in, detects the family and opens live view. */
    static LDDashCamLiveActivity openLive(Application app, String hostSetting, TypeRecognitionUtil.Protocols family)
            throws Exception {
        System.setProperty(DeviceHost.PROPERTY, hostSetting);
        ActivityController<LDConnectDialogActivity> dialog =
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
        liveScreen = Robolectric.buildActivity(LDDashCamLiveActivity.class, shadowOf(app).getNextStartedActivity())
                .setup();
        // The dialog finished as it opened live view: Android destroys it (which ends its connect timeout).
        assertTrue(dialog.get().isFinishing());
        dialog.pause().stop().destroy();
        return liveScreen.get();
    }

    @Test
    public void detectsNova() throws Exception {
        NovaDevice device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        stopDevice = device::stop;
        LDDashCamLiveActivity live = connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG);
        // The phone loses the dashcam's Wi-Fi: the monitor live view started says so, and its Wi-Fi-lost state shows.
        waitForPanel(live);
        Intent monitor;
        while ((monitor = shadowOf(app).getNextStartedService()) != null
                && !WiFiMonitorService.class.getName().equals(monitor.getComponent().getClassName())) {
            // another service
        }
        service = Robolectric.buildService(WiFiMonitorService.class, monitor).create();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        false, NetworkInfo.State.DISCONNECTED)));
        waitFor(() -> live.findViewById(R.id.ll_live_wifi_disconnect).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.ll_live_loading_fail).getVisibility());
    }

    @Test
    public void detectsHiSilicon() throws Exception {
        HiDevice device = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        stopDevice = device::stop;
        LDDashCamLiveActivity live = connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.HAI_SI);
        // The camera records: the gallery card asks to stop it, then the camera's page is its gallery (1) and back (0).
        waitForPanel(live);
        tap(live, R.id.cv_live_galley, () -> noRemind() != null);
        noRemind().findViewById(com.jalnenor.common_xpopup.R.id.tv_save_no_remind).performClick();
        backFromGallery(live, () -> "1".equals(device.value("APP_SET_PAGE")),
                () -> "0".equals(device.value("APP_SET_PAGE")));
        // The camera stopped recording for its gallery: the record button offers to start it.
        TextView record = live.findViewById(R.id.tv_live_record);
        waitFor(() -> live.getString(R.string.wifi_live_video_start).contentEquals(record.getText()));
        // The picture switch: the camera shows its rear camera on the same address, and live view opens it again.
        int opened = live.getOpenStreamRequestId();
        RecyclerView[] cameras = new RecyclerView[1];
        tap(live, R.id.cv_live_s_camera, () -> ShadowDialog.getLatestDialog() != null
                && (cameras[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rv_car_no)) != null
                && cameras[0].getChildCount() == 2);
        cameras[0].getChildAt(1).performClick();
        waitFor(() -> "1".equals(device.camera()) && live.getOpenStreamRequestId() == opened + 1);
    }

    private static Dialog noRemind() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(com.jalnenor.common_xpopup.R.id.tv_save_no_remind) != null ? d : null;
    }

    @Test
    public void detectsGs() throws Exception {
        GsDevice device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        stopDevice = device::stop;
        // The camera shows its rear camera when the phone connects: live view plays that camera's stream.
        new java.net.URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=set&property=Camera.Preview.Source.1.Camid&value=rear").openStream().close();
        // The camera's card-out event (on the GS service's port 9003) reaches live view, also once it was closed and
        // the camera connected again.
        for (int connect = 0; connect < 2; connect++) {
            if (service != null) {
                service.destroy();
                liveScreen.pause().stop().destroy();
            }
            LDDashCamLiveActivity live = openLive(app, device.hostSetting(), TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
            waitFor(() -> "rtsp://192.168.1.1/liveRTSP/av5".equals(live.getStreamUrl()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_loading_fail).getVisibility());
            service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
            waitForPanel(live);
            device.pushEvent("sdStatus=5");
            waitFor(() -> !live.findViewById(R.id.cv_live_snap).isEnabled());
        }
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
        device.openEventChannel(5000);
        stopDevice = device::stop;
        LDDashCamLiveActivity live = connectsAndOpensLive(device.hostSetting(), TypeRecognitionUtil.Protocols.YI_ZHI);
        // The camera's events on its channel (5000; the dialog started the service that reads it) show on the panel:
        // it records, then its card is out, after which a snapshot is no longer sent.
        service = Robolectric.buildService(BiMessageService.class).create().startCommand(0, 1);
        waitForPanel(live);
        tap(live, R.id.cv_live_snap, () -> device.snapshots() == 1);
        // The camera records (rec = 1 in its device file): the button offers to stop it, and one tap does.
        TextView record = live.findViewById(R.id.tv_live_record);
        String stop = live.getString(R.string.wifi_live_video_stop);
        assertEquals(stop, record.getText().toString());
        tap(live, R.id.cv_live_record, () -> "0".equals(device.value("rec")));
        assertEquals(live.getString(R.string.wifi_live_video_start), record.getText().toString());
        waitFor(() -> {
            device.sendEvent("{\"msgid\":\"rec\",\"info\":{\"value\":1}}");
            return stop.contentEquals(record.getText());
        });
        // The gallery card asks to stop the recording; the camera records again while its gallery is open, so back
        // from it the button offers to stop it, and one tap does.
        tap(live, R.id.cv_live_galley, () -> noRemind() != null);
        noRemind().findViewById(com.jalnenor.common_xpopup.R.id.tv_save_no_remind).performClick();
        waitFor(() -> "0".equals(device.value("rec")));
        new java.net.URL("http://" + device.hostSetting() + "/app/setparamvalue?param=rec&value=1").openStream().close();
        backFromGallery(live, () -> true, () -> stop.contentEquals(record.getText()));
        tap(live, R.id.cv_live_record, () -> "0".equals(device.value("rec")));
        waitFor(() -> {
            device.sendEvent("{\"msgid\":\"sd\",\"info\":{\"status\":2}}");
            return !live.findViewById(R.id.cv_live_snap).isEnabled();
        });
        tap(live, R.id.cv_live_snap, () -> true);
        assertEquals(1, device.snapshots());
    }

    /**
     * On live view's button panel, Novatek and GS: record switches the camera's recording
     * on, a snapshot leaves a photo on its card, the microphone switches its audio setting, record
     * switches recording off and on again, and a "recording stopped" notification on the device's
     * channel shows on the panel; the stream that never opens ends in the fail state with its retry.
     * Back from the Novatek's gallery the camera leaves its playback mode and records, as the record button shows; the GS
     * picture switch plays the rear stream.
     */
    @Test
    public void livePanelDrivesTheCamera() throws Exception {
        NovaDevice nova = NovaDevice.startOnFreePort(tmp.newFolder("nova"), new File("stubs/localdevice/nova.txt"));
        nova.openEventChannel(3333);
        stopDevice = nova::stop;
        LDDashCamLiveActivity live = openLive(app, nova.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG);
        service = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        panelDrives(live, () -> nova.setting(2001), "1", "0", () -> nova.setting(2007), () -> nova.files().size(),
                () -> nova.pushEvent("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>3020</Cmd>\n"
                        + "<Status>2</Status>\n</Function>\n"));
        // The gallery card: the camera is in playback mode (3001 = 2) while its gallery is open, then in video mode.
        tap(live, R.id.cv_live_galley, () -> true);
        backFromGallery(live, () -> "2".equals(nova.setting(3001)), () -> "1".equals(nova.setting(3001)));
        // The camera records again after its gallery: the record button offers to stop it.
        TextView record = live.findViewById(R.id.tv_live_record);
        String stop = live.getString(R.string.wifi_live_video_stop);
        waitFor(() -> "1".equals(nova.setting(2001)) && stop.contentEquals(record.getText()));
        service.destroy();
        nova.stop();

        GsDevice gs = GsDevice.startOnFreePort(tmp.newFolder("gs"), new File("stubs/localdevice/gs.txt"));
        stopDevice = gs::stop;
        live = openLive(app, gs.hostSetting(), TypeRecognitionUtil.Protocols.LD_SIG_MASTAR);
        service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        panelDrives(live, () -> gs.value("Video"), "recordon", "recordoff", () -> gs.value("SoundRecord"),
                () -> gs.files().size(), () -> gs.pushEvent("Recording=0"));
        // The picture switch: the camera takes its rear camera, and live view plays that camera's stream.
        RecyclerView[] cameras = new RecyclerView[1];
        tap(live, R.id.cv_live_s_camera, () -> ShadowDialog.getLatestDialog() != null
                && (cameras[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rv_car_no)) != null
                && cameras[0].getChildCount() == 3);
        // Each row shows one mark: the one the list sets, not the radio button's own as well.
        for (int i = 0; i < 3; i++) {
            RadioButton mark = cameras[0].getChildAt(i).findViewById(R.id.radioButton);
            assertTrue(mark.getButtonDrawable() == null && mark.getCompoundDrawables()[0] != null);
        }
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        assertTrue(live.getString(R.string.dialog_confirm).contentEquals(confirm.getText()) && confirm.getHeight() > 0);
        cameras[0].getChildAt(2).performClick();
        LDDashCamLiveActivity gsLive = live;
        waitFor(() -> "rear".equals(gs.value("Camera.Preview.Source.1.Camid"))
                && "rtsp://192.168.1.1/liveRTSP/av5".equals(gsLive.getStreamUrl()));
    }

    /** A record tap the camera does not answer leaves the record button showing what the camera does. */
    @Test
    public void recordButtonStaysWhenTheCameraDoesNotAnswer() throws Exception {
        NovaDevice nova = NovaDevice.startOnFreePort(tmp.newFolder("nova"), new File("stubs/localdevice/nova.txt"));
        stopDevice = nova::stop;
        LDDashCamLiveActivity live = openLive(app, nova.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForPanel(live);
        if (!"1".equals(nova.setting(2001))) {
            tap(live, R.id.cv_live_record, () -> "1".equals(nova.setting(2001)));
        }
        TextView record = live.findViewById(R.id.tv_live_record);
        String stop = live.getString(R.string.wifi_live_video_stop);
        waitFor(() -> stop.contentEquals(record.getText()));
        nova.stop();
        tap(live, R.id.cv_live_record, () -> stop.contentEquals(record.getText()));
    }

    /** Once the camera is in its playback mode its gallery opens over live view; back from it, the camera leaves it. */
    private static void backFromGallery(LDDashCamLiveActivity live, BooleanSupplier entered, BooleanSupplier left)
            throws Exception {
        waitFor(() -> entered.getAsBoolean() && shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(DeviceGalleryActivity.class.getName(),
                shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        liveScreen.pause().stop().restart().start().resume();
        waitFor(left);
    }

    /** The panel has read the camera once its buttons are drawn enabled (the record button's icon). */
    private static void waitForPanel(LDDashCamLiveActivity live) throws Exception {
        TextView record = live.findViewById(R.id.tv_live_record);
        waitFor(() -> record.getCompoundDrawables()[1] != null);
    }

    interface Push {
        void push() throws Exception;
    }

    private static void panelDrives(LDDashCamLiveActivity live, Supplier<String> recording, String on, String off,
            Supplier<String> mic, Supplier<Integer> photos, Push recordingStopped) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_loading_fail).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_refresh).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.v_live_function_panel).getVisibility());

        waitForPanel(live);
        if (!on.equals(recording.get())) {
            tap(live, R.id.cv_live_record, () -> on.equals(recording.get()));
        }
        int before = photos.get();
        tap(live, R.id.cv_live_snap, () -> photos.get() == before + 1);
        String micBefore = mic.get();
        tap(live, R.id.cv_live_mic_v, () -> !micBefore.equals(mic.get()));
        tap(live, R.id.cv_live_record, () -> off.equals(recording.get()));
        tap(live, R.id.cv_live_record, () -> on.equals(recording.get()));
        TextView record = live.findViewById(R.id.tv_live_record);
        assertEquals(live.getString(R.string.wifi_live_video_stop), record.getText().toString());
        recordingStopped.push();
        waitFor(() -> live.getString(R.string.wifi_live_video_start).contentEquals(record.getText()));
    }

    private static long lastTap;

    /** Taps a panel button (1.6 s after the last: the panel drops quicker taps) and waits for the camera to follow. */
    private static void tap(LDDashCamLiveActivity live, int button, BooleanSupplier done) throws Exception {
        Thread.sleep(Math.max(0, lastTap + 1600 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        live.findViewById(button).performClick();
        waitFor(done);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
