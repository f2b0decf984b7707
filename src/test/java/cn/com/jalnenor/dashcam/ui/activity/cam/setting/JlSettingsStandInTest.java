package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jieli.lib.dv.control.DeviceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import localdevice.JieliDevice;

/**
 * Jobs 2.3.6 / 2.3.7 (JieLi settings) over the JieLi SDK stand-in's control channel: an option
 * chosen in the JieLi option list and the Wi-Fi name typed in the JieLi Wi-Fi screen reach the
 * JieLi stand-in, which keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class JlSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JieliDevice device;

    @Before
    public void connect() throws Exception {
        device = JieliDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        // What the JieLi connect step does (its live screen is not in the build yet): open the
        // control channel and take the Wi-Fi the device reports.
        DeviceClient client = ClientManager.getClient();
        client.registerNotifyListener(info -> {
            if ("AP_SSID_INFO".equals(info.getTopic())) {
                DashCamApplication.getDeviceSettingInfo().setWifiName(info.getParams().get("name"));
                DashCamApplication.getDeviceSettingInfo().setWifiPwd(info.getParams().get("pwd"));
            }
        });
        client.connect("127.0.0.1", device.port());
        waitFor(client::isConnected);
        client.tryToRequestApInfo(code -> { });
        waitFor(() -> "JL_DASHCAM_STANDIN".equals(DashCamApplication.getDeviceSettingInfo().getWifiName()));
    }

    @After
    public void disconnect() {
        ClientManager.release();
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void wifiNameTypedReachesTheCamera() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JlDynamicSSIDActivity.class)
                .putExtra("arg_key_hi_setting", "ssidactivity");
        JlDynamicSSIDActivity wifi = Robolectric.buildActivity(JlDynamicSSIDActivity.class, open).setup().get();
        ((EditText) wifi.findViewById(R.id.ssid_edit)).setText("CAR1");
        wifi.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> "JL_CAR1".equals(device.value("AP_SSID_INFO", "name")));
        assertEquals("JL_CAR1", device.value("AP_SSID_INFO", "name"));
        assertTrue(device.received().stream().anyMatch(l -> l.startsWith("PUT AP_SSID_INFO ")));
    }

    @Test
    public void loopRecordingChoiceReachesTheCamera() throws Exception {
        // The loop-recording options as the device's menu lists them.
        ArrayList<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options = new Gson().fromJson(
                "[{\"name\":\"1 min\",\"index\":\"1\"},{\"name\":\"3 min\",\"index\":\"3\"},"
                        + "{\"name\":\"5 min\",\"index\":\"5\"}]",
                new TypeToken<ArrayList<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>>() { }.getType());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JlDynamicSettinglistActivity.class)
                .putExtra("arg_key_jl_topic", "VIDEO_LOOP")
                .putExtra("arg_key_jl_title_name", "Loop recording")
                .putExtra("arg_key_jl_setting_items", options)
                .putExtra("arg_key_jl_setting_value", DashCamApplication.getDeviceSettingInfo());
        JlDynamicSettinglistActivity list = Robolectric.buildActivity(JlDynamicSettinglistActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_relat).performClick();
        waitFor(() -> "5".equals(device.value("VIDEO_LOOP", "cyc")));
        assertEquals("5", device.value("VIDEO_LOOP", "cyc"));
    }
}
