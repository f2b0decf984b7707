package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NovaSettingMultiSelectListActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.NovaDevice;
import unnamed.AppConstants;
import unnamed.LogUtil;

/**
 * Novatek: from the Novatek settings page, the SD format and the factory
 * reset reach the Nova stand-in (its card is emptied; a Wi-Fi name changed on the device goes back),
 * and the plate screen's plate reaches it. Over the menu the live screen read, an option
 * chosen in a setting's list reads back changed, the voice-control row shows the camera's
 * commands, and the ADAS flags chosen in the multi-select list reach the camera as one value.
 * The version row shows the camera's version and the clock row sets its date and time.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "CARDV/Movie").mkdirs();
        Files.write(new File(card, "CARDV/Movie/2024_0101_120000_F.MP4").toPath(), new byte[1024]);
        // The stand-in's device file, with the voice-control menu of the cameras that have one.
        File deviceFile = tmp.newFile("nova.txt");
        Files.writeString(deviceFile.toPath(), Files.readString(new File("stubs/localdevice/nova.txt").toPath(), StandardCharsets.UTF_8)
                + "menu.6814 = VoiceControlDescribe | Take a photo | Lock the video\n", StandardCharsets.UTF_8);
        device = NovaDevice.startOnFreePort(card, deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // As the Nova live screen's "settings" button opens it, with the card in.
        AppConstants.counter = 2;
        AppConstants.isWifiOn = true;
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 10);
    }

    @After
    public void close() {
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    private static void waitFor(BooleanSupplier done, int steps) throws Exception {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The row of the page's footer (the list's last item, below the settings). */
    private View row(int id) {
        RecyclerView.Adapter<?> list = ((RecyclerView) page.findViewById(R.id.rv_setting)).getAdapter();
        int last = list.getItemCount() - 1;
        return list.createViewHolder(page.findViewById(R.id.rv_setting), list.getItemViewType(last)).itemView.findViewById(id);
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        assertEquals(1, device.files().size());
        row(R.id.nova_delsd_all).performClick();
        confirm();
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting() + "/?custom=1&cmd=3003&str=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.ssid());
        row(R.id.nova__rpsettings).performClick();
        confirm();
        waitFor(() -> "DASHCAM-STANDIN".equals(device.ssid()), 100);
        assertEquals("DASHCAM-STANDIN", device.ssid());
    }

    @Test
    public void plateReachesTheCamera() throws Exception {
        // The settings row 6810 opens the plate screen as started here.
        NewHiLicensePlateActivity plate = Robolectric.buildActivity(NewHiLicensePlateActivity.class,
                new Intent(page, NewHiLicensePlateActivity.class).putExtra("arg_key_hi_setting_value", "")).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(() -> device.plate() != null && device.plate().endsWith("A12345"), 100);
        assertEquals("\\u4eacA12345", device.plate());
    }

    /** The Nova page opened by the live screen's "settings" button after the live screen read the camera's menu. */
    private CameraSettingsActivity pageOverLive() throws Exception {
        DashCamApplication.novaSettings = new ArrayList<>();
        Robolectric.buildActivity(LiveNovaActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov")).setup();
        waitFor(() -> DashCamApplication.novaSettings.size() > 5, 100);
        CameraSettingsActivity over = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return over;
    }

    /** Taps the settings row named so on this page and returns the screen it opens. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Intent tapRow(CameraSettingsActivity over, String name) {
        RecyclerView list = over.findViewById(R.id.rv_setting);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.tv_item);
            names.append(text == null ? "-" : text.getText()).append(',');
            if (text != null && name.contentEquals(text.getText())) {
                holder.itemView.findViewById(R.id.re_nova).performClick();
                return shadowOf(over).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + name + " in " + names);
    }

    /** The camera's current value of a setting, as it answers the app's 3014. */
    private String value(int cmd) throws Exception {
        try (Scanner in = new Scanner(new URL("http://" + device.hostSetting() + "/?custom=1&cmd=3014").openStream(), "UTF-8")
                .useDelimiter("\\A")) {
            return in.next().replaceAll("(?s).*<Cmd>" + cmd + "</Cmd>\\s*<Status>([^<]*)</Status>.*", "$1");
        }
    }

    private static void tapOption(android.app.Activity list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_relat).performClick();
    }

    @Test
    public void optionChosenInTheListReadsBackChanged() throws Exception {
        assertEquals("1", value(2003));
        CameraSettingsActivity over = pageOverLive();
        // The list is laid out with its rows (the header, then the menu's).
        assertTrue(((RecyclerView) over.findViewById(R.id.rv_setting)).getChildCount() > 1);
        Intent open = tapRow(over, "Loop recording");
        NovaSettinglistActivity list = Robolectric.buildActivity(NovaSettinglistActivity.class, open).setup().get();
        tapOption(list, 2);
        waitFor(() -> "2".equals(uncheckedValue(2003)), 100);
        assertEquals("2", value(2003));
        // The tap's refresh may not be laid out yet: wait for row 2 to be laid out and show its mark.
        RecyclerView rows = list.findViewById(R.id.rv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null
                && rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_Select).isSelected(), 100);
        // The chosen option shows its mark.
        ImageView mark = ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.iv_Select);
        assertTrue(mark.isSelected() && mark.getWidth() > 0 && mark.getDrawable().getCurrent().getIntrinsicWidth() > 0);
    }

    private String uncheckedValue(int cmd) {
        try {
            return value(cmd);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void voiceControlRowShowsTheCamerasCommands() throws Exception {
        Intent open = tapRow(pageOverLive(), "Voice commands");
        VoiceControlDescribeActivity voice = Robolectric.buildActivity(VoiceControlDescribeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = voice.findViewById(R.id.rv);
        assertEquals(voice.getString(R.string.settings_voice_control_describe),
                ((TextView) voice.findViewById(R.id.hi_setting_text)).getText().toString());
        // One row per command of the camera's menu.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Back and the title are above the list.
        assertTrue(voice.findViewById(R.id.ijk_back).getBottom() <= rv.getTop()
                && voice.findViewById(R.id.hi_setting_text).getBottom() <= rv.getTop());
    }

    @Test
    public void adasFlagsChosenReachTheCameraAsOneValue() throws Exception {
        // The ADAS setting (6816) as the camera's menu lists it: fixed modes and flag options.
        ArrayList<NovaCamSettingItemBean> options = new ArrayList<>();
        String[][] menu = {{"0", "Off"}, {"128", "Lane departure"}, {"64", "Forward collision"}, {"16", "Car ahead moves off"}};
        for (String[] o : menu) {
            NovaCamSettingItemBean option = new NovaCamSettingItemBean();
            option.setIndex(Integer.valueOf(o[0]));
            option.setId(o[1]);
            options.add(option);
        }
        NovaSettinglistActivity list = Robolectric.buildActivity(NovaSettinglistActivity.class,
                new Intent(page, NovaSettinglistActivity.class).putExtra("NovaSetting", options)
                        .putExtra("NovaSetting_cmd", 6816).putExtra("title", "ADAS")).setup().get();
        // The rows: "Off", then the custom row that opens the flags.
        tapOption(list, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        NovaSettingMultiSelectListActivity flags = Robolectric.buildActivity(NovaSettingMultiSelectListActivity.class, open)
                .setup().get();
        tapOption(flags, 0);
        tapOption(flags, 2);
        flags.findViewById(R.id.ijk_back).performClick();
        waitFor(flags::isFinishing, 100);
        assertEquals("144", value(6816));
    }

    @Test
    public void versionShownAndClockSetOnTheCamera() throws Exception {
        TextView version = (TextView) row(R.id.nova_get_about);
        waitFor(() -> "NOVA-STANDIN-251201-100000".contentEquals(version.getText()), 100);
        assertEquals("NOVA-STANDIN-251201-100000", version.getText().toString());
        String today = LogUtil.getDateString();
        row(R.id.nova_setting_time).performClick();
        waitFor(() -> today.equals(uncheckedValue(3005)) && String.valueOf(uncheckedValue(3006)).matches("[0-9:]+"), 100);
        assertEquals(today, value(3005));
        assertTrue(value(3006).matches("[0-9:]+"));
    }
}
