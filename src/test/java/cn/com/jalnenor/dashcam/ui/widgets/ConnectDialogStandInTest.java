package cn.com.jalnenor.dashcam.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.motorcyclelib.aty.LiveBicycleActivity;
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
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlDynamicSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlDynamicSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.JieliDevice;
import localdevice.MStarDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;

/**
 * The connect dialog probes all six families at once; with one family's stand-in at
 * that family's address (and nothing at the others, nor on the internet) it opens that family's
 * live screen, with a stream address on the stand-in's host; the stream fails there and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectDialogStandInTest {

    private static final String[] ADDRESSES = {
            "192.168.1.254", "192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.1", "192.168.169.1"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ProxySelector proxies;
    private Runnable stop = () -> { };

    @Before
    public void nothingAnswers() throws IOException {
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        // Device addresses without a stand-in, and the dialog's internet check, reach a closed port.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void clear() {
        stop.run();
        ProxySelector.setDefault(proxies);
        System.clearProperty(DeviceHost.PROPERTY);
        for (String address : ADDRESSES) {
            System.clearProperty(DeviceHost.PROPERTY + "." + address);
        }
    }

    @Before
    public void wifiWatch() {
        // The live screens bind the phone's Wi-Fi watch service (same process): hand them its binder.
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    private void at(String hostSetting, String... addresses) {
        for (String address : addresses) {
            System.setProperty(DeviceHost.PROPERTY + "." + address, hostSetting);
        }
    }

    /** Joins the camera's Wi-Fi (phone 192.168.1.100), opens the dialog, and gives the live screen it opens. */
    private Intent connect(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 100}));
        shadowOf(wifi).setConnectionInfo(info);
        Robolectric.buildActivity(ConnectDialogActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().matches(".*Live\\w*Activity")) {
                return started;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && CommunicationService.class.getName().equals(service.getComponent().getClassName())) {
                // The platform would run the JieLi service the dialog starts.
                Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // A tap's click guard (ButterKnife's, shared by all screens) opens again on the next main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits without moving the clock: seven seconds of a stalled stream make the JieLi live screen reload it. */
    private static void waitStill(BooleanSupplier done) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The live screen opens; its stream request fails as a dropped stream does, and the screen stays. */
    private static Activity assertOpens(Class<? extends Activity> live, Intent started) throws Exception {
        assertNotNull("no live screen opened", started);
        assertEquals(live.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(live, started).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse(screen.isFinishing());
        return screen;
    }

    @Test
    public void novaOpensItsLiveScreen() throws Exception {
        NovaDevice nova = NovaDevice.startOnFreePort(tmp.newFolder("nova"), new File("stubs/localdevice/nova.txt"));
        stop = nova::stop;
        at(nova.hostSetting(), "192.168.1.254");
        Intent live = connect("DASHCAM-STANDIN");
        Activity screen = assertOpens(LiveNovaActivity.class, live);
        assertEquals("rtsp://127.0.0.1/xxx.mov", live.getStringExtra("arg_key_file_browse_url"));
        // The resolution row: the device's 3030 sizes, named for its current 2002 value (0).
        waitFor(() -> "1920x1080 P30".equals(((TextView) screen.findViewById(R.id.tv_res_devices_live)).getText().toString()));
        assertEquals("1920x1080 P30", ((TextView) screen.findViewById(R.id.tv_res_devices_live)).getText().toString());
    }

    @Test
    public void hiOpensItsLiveScreen() throws Exception {
        HiDevice hi = HiDevice.startOnFreePort(tmp.newFolder("hi"), new File("stubs/localdevice/hisi.txt"));
        stop = hi::stop;
        at(hi.hostSetting(), "192.168.0.1");
        Intent live = connect("DASHCAM-HI-STANDIN");
        assertOpens(LiveHiActivity.class, live);
        assertTrue(live.getStringExtra("arg_key_file_browse_url").startsWith("rtsp://127.0.0.1:554/livestream/"));
    }

    @Test
    public void mstarOpensItsLiveScreen() throws Exception {
        MStarDevice mstar = MStarDevice.startOnFreePort(tmp.newFolder("mstar"), new File("stubs/localdevice/mstar.txt"));
        stop = mstar::stop;
        at(mstar.hostSetting(), "192.72.1.1", "203.0.113.1");
        Intent live = connect("MSTAR_STANDIN");
        assertOpens(LiveMStarActivity.class, live);
        assertEquals("rtsp://127.0.0.1/liveRTSP/v1", live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void gsOpensItsLiveScreen() throws Exception {
        GsDevice gs = GsDevice.startOnFreePort(tmp.newFolder("gs"), new File("stubs/localdevice/gs.txt"));
        stop = gs::stop;
        at(gs.hostSetting(), "192.168.1.1");
        Activity screen = assertOpens(LiveGSActivity.class, connect("DASHCAM-GS-STANDIN"));
        // The camera has a card (sdStatus 0): a snapshot reaches it once the screen shows it records (its own start).
        waitFor(() -> screen.getString(R.string.live_video_start).equals(((TextView) screen.findViewById(R.id.tiv_play_devices_live)).getText().toString()));
        screen.findViewById(R.id.cl_cap_devices_live).performClick();
        waitFor(() -> gs.devlog().contains("property=Video&value=capture"));
        assertTrue(gs.devlog().contains("property=Video&value=capture"));
    }

    @Test
    public void motorbikeOpensItsLiveScreen() throws Exception {
        YizhiDevice yz = YizhiDevice.startOnFreePort(tmp.newFolder("yz"), new File("stubs/localdevice/yizhi.txt"));
        stop = yz::stop;
        at(yz.hostSetting(), "192.168.169.1");
        assertOpens(LiveBicycleActivity.class, connect("LNDU-M200S_STANDIN"));
    }

    @Test
    public void jieliOpensItsLiveScreen() throws Exception {
        // The JieLi control channel is on the port the code names (3333).
        JieliDevice jl = JieliDevice.start(3333, tmp.newFolder("jl"), new File("stubs/localdevice/jieli.txt"));
        stop = jl::stop;
        Intent live = connect("JL_DASHCAM_STANDIN");
        Activity screen = assertOpens(LiveJlActivity.class, live);
        assertEquals("rtsp://127.0.0.1:554/264_rt/XXX.sd", live.getStringExtra("arg_key_file_browse_url"));
        // The camera announced a usable card (SD_STATUS) at connect: a snapshot reaches it.
        screen.findViewById(R.id.tv_live_snap).performClick();
        waitStill(() -> jl.received().stream().anyMatch(l -> l.startsWith("PUT PHOTO_CTRL")));
        assertTrue(jl.received().stream().anyMatch(l -> l.startsWith("PUT PHOTO_CTRL")));
    }

    /** JieLi: a new Wi-Fi password keeps the Wi-Fi name the camera reported at connect; the name screen shows it. */
    @Test
    public void jieliPasswordChangeKeepsTheWifiName() throws Exception {
        JieliDevice jl = JieliDevice.start(3333, tmp.newFolder("jl"), new File("stubs/localdevice/jieli.txt"));
        stop = jl::stop;
        DashCamApplication.getDeviceSettingInfo().setWifiName(null);
        assertOpens(LiveJlActivity.class, connect("JL_DASHCAM_STANDIN"));
        Application app = RuntimeEnvironment.getApplication();
        JlSSIDActivity password = Robolectric.buildActivity(JlSSIDActivity.class,
                new Intent(app, JlSSIDActivity.class).putExtra("arg_key_hi_setting", "passwordactivity")).setup().get();
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("87654321");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        password.findViewById(R.id.ssid_settings).performClick();
        waitStill(() -> "87654321".equals(jl.value("AP_SSID_INFO", "pwd")));
        assertEquals("87654321", jl.value("AP_SSID_INFO", "pwd"));
        assertEquals("JL_DASHCAM_STANDIN", jl.value("AP_SSID_INFO", "ssid"));

        JlDynamicSSIDActivity name = Robolectric.buildActivity(JlDynamicSSIDActivity.class,
                new Intent(app, JlDynamicSSIDActivity.class).putExtra("arg_key_hi_setting", "ssidactivity")).setup().get();
        assertEquals("DASHCAM_STANDIN", ((EditText) name.findViewById(R.id.ssid_edit)).getText().toString());
    }

    /**
     * JieLi fixed settings page (no menu from the camera): the card space the camera reported at connect; the Wi-Fi name
     * row opens the name page with the camera's name, without the "wifi_camera_" the page puts in front; saved unchanged,
     * the camera keeps its name.
     */
    @Test
    public void jieliFixedPageShowsCardSpaceAndOpensTheNamePage() throws Exception {
        File named = tmp.newFile("jieli.txt");
        java.nio.file.Files.writeString(named.toPath(), java.nio.file.Files.readString(new File("stubs/localdevice/jieli.txt").toPath())
                .replace("ssid=JL_DASHCAM_STANDIN", "ssid=wifi_camera_CargoVan7"));
        JieliDevice jl = JieliDevice.start(3333, tmp.newFolder("jl"), named);
        stop = jl::stop;
        assertOpens(LiveJlActivity.class, connect("wifi_camera_CargoVan7"));
        DashCamApplication.jlMenus = new ArrayList<>();
        Activity page = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // jieli.txt: 15360 of 30720 MB left, 15 GB used.
        assertEquals("15.0 GB", ((TextView) page.findViewById(R.id.jl_sd_get)).getText().toString());
        assertEquals("wifi_camera_CargoVan7", ((TextView) page.findViewById(R.id.hi_ssid_get)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The screens started before (the live screen's own) are not the row's.
        }
        page.findViewById(R.id.hi_ssid_set).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JlSSIDActivity.class.getName(), next.getComponent().getClassName());
        JlSSIDActivity name = Robolectric.buildActivity(JlSSIDActivity.class, next).setup().get();
        assertEquals("CargoVan7", ((EditText) name.findViewById(R.id.ssid_edit)).getText().toString());
        // The name page shows the name field only, not the password fields.
        assertTrue(name.findViewById(R.id.ssid_edit).isShown());
        assertFalse(name.findViewById(R.id.ssid_edit_pass).isShown());
        name.findViewById(R.id.ssid_settings).performClick();
        waitStill(() -> jl.received().stream().anyMatch(l -> l.startsWith("PUT AP_SSID_INFO")));
        assertTrue(jl.received().stream().anyMatch(l -> l.startsWith("PUT AP_SSID_INFO ssid=wifi_camera_CargoVan7&")));
    }

    /**
     * JieLi, a settings menu from the camera: the settings page's switches and each row's option page show
     * the values the camera announced at connect (loop 3 min, G-sensor Medium, microphone on, exposure -1).
     */
    @Test
    public void jieliSettingsShowTheCameraValues() throws Exception {
        File named = tmp.newFile("jieli.txt");
        java.nio.file.Files.writeString(named.toPath(), java.nio.file.Files.readString(new File("stubs/localdevice/jieli.txt").toPath())
                .replace("cyc=1", "cyc=3") + "VIDEO_EXP = exp=-1\nmenu.VIDEO_EXP = Exposure | exp | -1 EV:-1 | 0 EV:0 | +1 EV:1\n");
        JieliDevice jl = JieliDevice.start(3333, tmp.newFolder("jl"), named);
        jl.serveMenu(8080);
        stop = jl::stop;
        assertOpens(LiveJlActivity.class, connect("JL_DASHCAM_STANDIN"));
        // The camera's menu, which the live screen reads at the camera's address (192.168.1.1:8080) on the set host.
        waitStill(() -> !DashCamApplication.jlMenus.isEmpty());
        Activity page = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bound(list, i);
            CompoundButton on = row.findViewById(R.id.tv_nova_set);
            if (on != null || row.findViewById(R.id.re_nova) == null) {
                shown.append(on == null ? "" : on.isChecked() + "|");
                continue;
            }
            row.findViewById(R.id.re_nova).performClick();
            Activity options = Robolectric.buildActivity(JlDynamicSettinglistActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            RecyclerView rv = options.findViewById(R.id.rv);
            for (int j = 0; j < rv.getAdapter().getItemCount(); j++) {
                View option = bound(rv, j);
                shown.append(option.findViewById(R.id.iv_Select).isSelected() ? ((TextView) option.findViewById(R.id.tv_Resolution)).getText() + "|" : "");
            }
        }
        assertEquals("3 min|Medium|true|-1 EV|", shown.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
