package cn.com.jalnenor.dashcam.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import java.time.Duration;

import cn.com.jalnenor.ota_tool.R;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.NovaDevice;
import unnamed.SpUtil;

/**
 * Job 8.3 against the Nova stand-in: the Novatek live screen, on the dashcam's Wi-Fi, holds the
 * newest firmware the cloud published (fetched earlier, when the phone was online), reads the
 * device's version (cmd 3012), finds the cloud's firmware newer and offers the update.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaUpdatePromptStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"DC42_STANDIN\"");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The Wi-Fi monitor the live screen binds, as the platform would run it.
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    @Test
    public void aNewerFirmwareIsOffered() throws Exception {
        // What the app keeps of the cloud's firmware index (ota-info.json, first entry).
        SpUtil.INSTANCE.put("update_info", "{\"ver\":\"100001\",\"fwName\":\"NOVA-STANDIN-251201-100001.bin\",\"content\":\"Stand-in firmware\",\"pushAll\":\"1\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov");
        LiveNovaActivity live = Robolectric.buildActivity(LiveNovaActivity.class, open).setup().get();
        Fragment[] dialog = new Fragment[1];
        long end = System.currentTimeMillis() + 20000;
        while (dialog[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            dialog[0] = live.getSupportFragmentManager().findFragmentByTag("updateDialog");
        }
        assertNotNull("the update is offered", dialog[0]);
        TextView current = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf1);
        TextView newer = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf2);
        assertEquals(live.getString(R.string.curr_ver) + "：NOVA-STANDIN-251201-100000", current.getText().toString());
        assertEquals(live.getString(R.string.new_ver_new) + "100001", newer.getText().toString());
    }
}
