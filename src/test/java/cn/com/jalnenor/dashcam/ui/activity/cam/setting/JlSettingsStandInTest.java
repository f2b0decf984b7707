/*
 * Exercises the fixed JieLi settings path over a local JieliDevice's control channel. Setup
 * repeats the connect step. A notify listener copies the AP_SSID_INFO name and password into the
 * shared DashCamApplication setting info; the ClientManager client then connects and asks for the
 * AP info. jlMenus is emptied so that CameraSettingsActivity shows the fixed page. Each test
 * drives one setting: the Wi-Fi name, a loop-recording choice, format and reset, the microphone
 * switch, or the video resolution. It then waits until the device's stored value or its log of
 * received commands shows the change.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jalnenor.common_repository.DeviceHost;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.JieliDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * JieLi settings over the JieLi SDK stand-in's control channel: an option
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
        // What the connect dialog's JieLi step does (ConnectDialogStandInTest runs it): open the
        // control channel and take the Wi-Fi the device reports.
        DeviceClient client = ClientManager.getClient();
        // The listener is registered before connecting, so the reply to tryToRequestApInfo below
        // is not missed.
        client.registerNotifyListener(info -> {
            if ("AP_SSID_INFO".equals(info.getTopic())) {
                DashCamApplication.getDeviceSettingInfo().setWifiName(info.getParams().get("ssid"));
                DashCamApplication.getDeviceSettingInfo().setWifiPwd(info.getParams().get("pwd"));
            }
        });
        client.connect("127.0.0.1", device.port());
        // The connection must be up before the AP info is requested.
        waitFor(client::isConnected);
        client.tryToRequestApInfo(code -> { });
        // Waits for the device's starting Wi-Fi name, which the reset test later expects to come
        // back.
        waitFor(() -> "JL_DASHCAM_STANDIN".equals(DashCamApplication.getDeviceSettingInfo().getWifiName()));
        // No settings menu read from the device: the settings page is the fixed JieLi page.
        DashCamApplication.jlMenus = new ArrayList<>();
    }

    @After
    public void disconnect() {
        ClientManager.release();
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls for up to 10 s of real time. Each round runs the due main-looper tasks without
        // moving the clock, and a timeout is left to the next assertion to report.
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
        // The screen sends the typed name with a JL_ prefix, so CAR1 is stored as JL_CAR1.
        waitFor(() -> "JL_CAR1".equals(device.value("AP_SSID_INFO", "ssid")));
        assertEquals("JL_CAR1", device.value("AP_SSID_INFO", "ssid"));
        // The device's log of received lines must also show a PUT on the AP_SSID_INFO topic, not
        // just a changed value.
        assertTrue(device.received().stream().anyMatch(l -> l.startsWith("PUT AP_SSID_INFO ")));
    }

    @Test
    public void loopRecordingChoiceReachesTheCamera() throws Exception {
        // The loop-recording options as the device's menu lists them.
        ArrayList<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options = new Gson().fromJson(
                "[{\"name\":\"1 min\",\"index\":\"1\"},{\"name\":\"3 min\",\"index\":\"3\"},"
                        + "{\"name\":\"5 min\",\"index\":\"5\"}]",
                new TypeToken<ArrayList<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>>() { }.getType());
        // The option list is given its topic, title, options and the current setting info as
        // extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JlDynamicSettinglistActivity.class)
                .putExtra("arg_key_jl_topic", "VIDEO_LOOP")
                .putExtra("arg_key_jl_title_name", "Loop recording")
                .putExtra("arg_key_jl_setting_items", options)
                .putExtra("arg_key_jl_setting_value", DashCamApplication.getDeviceSettingInfo());
        JlDynamicSettinglistActivity list = Robolectric.buildActivity(JlDynamicSettinglistActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Position 2 is the third option, 5 min with index 5, so the device's VIDEO_LOOP cyc value
        // must become 5.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_relat).performClick();
        waitFor(() -> "5".equals(device.value("VIDEO_LOOP", "cyc")));
        assertEquals("5", device.value("VIDEO_LOOP", "cyc"));
    }

    /**
     * Taps the item, runs the looper so the confirmation dialog is shown, then presses the
     * dialog's positive button.
     */
    private static void tapAndConfirm(View item) {
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** JieLi: the settings page (no menu read from the device) formats the card and resets the camera. */
    @Test
    public void sdFormatAndFactoryResetReachTheCamera() throws Exception {
        // One file is put on the card so the file list has an entry before the format, and an
        // empty list afterwards proves the format ran.
        Files.write(new File(tmp.getRoot(), "card/VID_20240101_120000.MOV").toPath(), new byte[16]);
        // The AP is renamed directly through the client, so the factory reset can be seen bringing
        // the starting name back.
        ClientManager.getClient().tryToSetApAccount("RENAMED", "12345678", true, code -> { });
        waitFor(() -> "RENAMED".equals(device.value("AP_SSID_INFO", "ssid")));
        AppConstants.counter = 4;
        CameraSettingsActivity page = Robolectric.buildActivity(CameraSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            tapAndConfirm(page.findViewById(R.id.jl_format_set));
            // After the format, the file list loses its path entries; an empty list reads
            // {"file_list":[]}.
            waitFor(() -> !device.fileList("").contains("path"));
            assertEquals("{\"file_list\":[]}", device.fileList(""));

            tapAndConfirm(page.findViewById(R.id.jl_reset_set));
            waitFor(() -> "JL_DASHCAM_STANDIN".equals(device.value("AP_SSID_INFO", "ssid")));
            assertEquals("JL_DASHCAM_STANDIN", device.value("AP_SSID_INFO", "ssid"));
            // The camera's answer to the reset closes every open screen.
            waitFor(page::isFinishing);
            assertTrue(page.isFinishing());
        } finally {
            // The dialog and the counter are static state, so they are undone even on failure.
            LoadingDialog.dismissLoading();
            AppConstants.counter = 0;
        }
    }

    /** JieLi: the sound-recording switch turned on the settings page over the live screen reads back changed. */
    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 4;
        // The live screen's device addresses go to this machine.
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1");
        try {
            // The live screen is started first, and the settings page is then built over it.
            Robolectric.buildActivity(LiveJlActivity.class).setup();
            CompoundButton mic = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get().findViewById(R.id.jl_voice_set);
            boolean turned = !mic.isChecked();
            // The switch is marked pressed before the click, as a finger tap would leave it.
            mic.setPressed(true);
            mic.performClick();
            // This is the exact command expected in the device's log; for example, it ends in
            // mic=1 when the switch goes from off to on.
            String sent = "PUT VIDEO_MIC mic=" + (turned ? 1 : 0);
            // Waits until both the command seen at the device and the shared setting info match
            // the new state.
            waitFor(() -> device.received().contains(sent) && DashCamApplication.getDeviceSettingInfo().isVideoMic() == turned);
            assertEquals(turned ? "1" : "0", device.value("VIDEO_MIC", "mic"));
            // A new settings page reads the state back, and its switch must match the turned
            // value.
            CompoundButton again = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get().findViewById(R.id.jl_voice_set);
            assertEquals(turned, again.isChecked());
        } finally {
            // Cleared in finally so the live screen's host setting does not reach later tests.
            System.clearProperty(DeviceHost.PROPERTY);
            AppConstants.counter = 0;
        }
    }

    /** JieLi, fixed page: the video resolution chosen in the JieLi list reaches the camera. */
    @Test
    public void videoResolutionChosenReachesTheCamera() throws Exception {
        AppConstants.counter = 4;
        try {
            CameraSettingsActivity page = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // On the fixed page, the video row starts JlSettinglistActivity; its intent is read
            // back from the shadow.
            page.findViewById(R.id.jl_video_set).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(JlSettinglistActivity.class.getName(), next.getComponent().getClassName());
            JlSettinglistActivity list = Robolectric.buildActivity(JlSettinglistActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView
                    .findViewById(R.id.item_relat).performClick();
            // Position 2 is the option that sets 1920 by 1080. The wait is on the height, and the
            // width is then checked as well.
            waitFor(() -> "1080".equals(device.value("VIDEO_PARAM", "h")));
            assertEquals("1920", device.value("VIDEO_PARAM", "w"));
            assertEquals("1080", device.value("VIDEO_PARAM", "h"));
        } finally {
            LoadingDialog.dismissLoading();
            AppConstants.counter = 0;
        }
    }
}
