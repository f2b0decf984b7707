package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.utils.PreferencesUtil;
import localdevice.HiDevice;
import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.utils.DownloadUtils;
import unnamed.LogUtil;
import unnamed.LoadingDialog;

/**
 * HiSilicon: the Hi live screen reads the camera's menu; from the Hi
 * settings page its "Format SD card", "Factory reset" and clock items reach the Hi stand-in, a switch
 * turned there reads back changed, the Wi-Fi name and plate screens reach the stand-in, the card page
 * shows the camera's card space and the about page the camera's model and firmware. The older
 * GS63 models get their own pages, whose loop-recording list and Wi-Fi name screen reach the stand-in,
 * and whose resolution row shows the resolutions the older live view read.
 */
@RunWith(RobolectricTestRunner.class)
public class HiSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HiDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        // The stand-in's device file, with the clock item (1023) of the cameras that list one.
        File deviceFile = tmp.newFile("hisi.txt");
        Files.writeString(deviceFile.toPath(), Files.readString(new File("stubs/localdevice/hisi.txt").toPath(), StandardCharsets.UTF_8)
                + "menu.1023 = SYSTIME | Sync clock\n", StandardCharsets.UTF_8);
        device = HiDevice.startOnFreePort(card, deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 1;
        // As the connect dialog leaves them for a phone on the camera's Wi-Fi.
        AppConstants.selectedDevice = "192.168.0.1";
        AppConstants.selectedModel = "192.168.0.100";
        // The live screen reads the camera's menu and SD state; its "settings" button opens the page.
        java.util.List<?> values = DashCamApplication.hiCurrentValues;
        Robolectric.buildActivity(LiveHiActivity.class).setup();
        // The page is built from the menu and the values the live screen keeps, two answers: wait for both.
        waitFor(() -> !DashCamApplication.hiSettingTopics.isEmpty() && DashCamApplication.hiCurrentValues != values, 100);
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 5);
    }

    @After
    public void close() {
        // The loading dialog is one for the process; close it with this test's screens.
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        AppConstants.currentFile = "";
        AppConstants.currentUrl = "";
        device.stop();
    }

    private static void waitFor(BooleanSupplier done, int steps) throws Exception {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The shown row of the settings list named so. */
    private View rowNamed(String name) {
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_item);
            row = text != null && name.contentEquals(text.getText()) ? list.getChildAt(i) : null;
        }
        assertNotNull(name, row);
        return row;
    }

    /** Taps the settings row named so and confirms the dialog it asks. */
    private void tapAndConfirm(String name) {
        tapRow(name);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        new File(tmp.getRoot(), "card/front_norm").mkdirs();
        java.nio.file.Files.write(new File(tmp.getRoot(), "card/front_norm/2024_01_01_120000_F.MP4").toPath(), new byte[1024]);
        assertEquals("var count=\"1\";", cgi("getdirfilecount.cgi?-dir=front_norm").trim());
        // The live screen keeps the card state it read (getsdstatus); the format item asks for it.
        waitFor(() -> "1".equals(AppConstants.firmwareVersion), 100);
        tapAndConfirm("Format SD card");
        waitFor(() -> cgi("getdirfilecount.cgi?-dir=front_norm").contains("\"0\""), 100);
        assertEquals("var count=\"0\";", cgi("getdirfilecount.cgi?-dir=front_norm").trim());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting()
                + "/cgi-bin/hisnet/setwifi.cgi?-wifissid=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.ssid());
        tapAndConfirm("Factory reset");
        waitFor(() -> "DASHCAM-HI-STANDIN".equals(device.ssid()), 100);
        assertEquals("DASHCAM-HI-STANDIN", device.ssid());
    }

    /** What the camera answers to a CGI request of the app's (getcommparam is how the app reads one back). */
    private String cgi(String request) {
        try {
            return new String(new URL("http://" + device.hostSetting() + "/cgi-bin/hisnet/" + request)
                    .openStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        assertTrue(cgi("getcommparam.cgi?-type=AUDIO").contains("\"1\""));
        CompoundButton audio = rowNamed("Audio recording").findViewById(R.id.tv_nova_set);
        audio.setPressed(true);
        audio.performClick();
        waitFor(() -> cgi("getcommparam.cgi?-type=AUDIO").contains("\"0\""), 100);
        assertTrue(cgi("getcommparam.cgi?-type=AUDIO").contains("\"0\""));
    }

    @Test
    public void twoQuickChangesLeaveNoProgressShown() throws Exception {
        // The switch turned twice before the camera answers the first change.
        CompoundButton audio = rowNamed("Audio recording").findViewById(R.id.tv_nova_set);
        audio.setPressed(true);
        audio.performClick();
        audio.performClick();
        BooleanSupplier progressShown = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof GlobalProgressDialog && d.isShowing());
        assertTrue(progressShown.getAsBoolean());
        waitFor(() -> !progressShown.getAsBoolean(), 100);
        assertFalse(progressShown.getAsBoolean());
    }

    /** The screen that tapping the settings row named so opens, built from what it was given. */
    private <T extends android.app.Activity> T opened(String row, Class<T> screen) {
        tapRow(row);
        Intent next = shadowOf(page).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(row, next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void wifiNameAndPlateReachTheCamera() throws Exception {
        // The settings row 1031 (Wi-Fi) opens this screen as started here.
        NewHiWifiActivity wifi = Robolectric.buildActivity(NewHiWifiActivity.class).setup().get();
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        Intent ssid = shadowOf(wifi).getNextStartedActivity();
        HiSSIDActivity name = Robolectric.buildActivity(HiSSIDActivity.class, ssid).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("RENAMED-HI");
        name.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> "RENAMED-HI".equals(device.ssid()), 100);
        assertEquals("RENAMED-HI", device.ssid());

        NewHiLicensePlateActivity plate = opened("License plate", NewHiLicensePlateActivity.class);
        ((EditText) plate.findViewById(R.id.input_edit)).setText("AB12345");
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(plate::isFinishing, 100);
        assertTrue(cgi("getcommparam.cgi?-type=CAR_NUM").contains("\"AB12345\""));
    }

    @Test
    public void wifiNameWithSpaceAndAmpersandReachesTheCameraWhole() throws Exception {
        NewHiWifiActivity wifi = Robolectric.buildActivity(NewHiWifiActivity.class).setup().get();
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        HiSSIDActivity name = Robolectric.buildActivity(HiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("MY CAR&1");
        name.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> "MY CAR&1".equals(device.ssid()), 100);
        assertEquals("MY CAR&1", device.ssid());
    }

    @Test
    public void passwordChangeKeepsTheCamerasWifiName() throws Exception {
        // The settings row 1031 (Wi-Fi) opens this screen as started here; its password row opens the password form.
        NewHiWifiActivity wifi = Robolectric.buildActivity(NewHiWifiActivity.class).setup().get();
        wifi.findViewById(R.id.hi_password_set).performClick();
        HiSSIDActivity password = Robolectric.buildActivity(HiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("NEWPASS88");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("NEWPASS88");
        password.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> cgi("getwifi.cgi").contains("NEWPASS88"), 100);
        assertTrue(cgi("getwifi.cgi").contains("\"NEWPASS88\""));
        assertEquals("DASHCAM-HI-STANDIN", device.ssid());
    }

    @Test
    public void aboutShowsTheCamerasModelAndFirmware() throws Exception {
        // The settings row 1032 opens the about page; the connect dialog left the camera's model.
        AppConstants.currentFile = "HI-STANDIN";
        HiPersonalAboutActivity about = opened("About", HiPersonalAboutActivity.class);
        TextView version = about.findViewById(R.id.hi_about_softversion);
        waitFor(() -> version.getText().length() > 0, 100);
        assertEquals("HI-STANDIN", ((TextView) about.findViewById(R.id.hi_about_model)).getText().toString());
        assertEquals("HI-HISTD-251201-100000", version.getText().toString());
    }

    @Test
    public void cardPageShowsTheCamerasCardSpace() throws Exception {
        // The settings row 1028 opens the card page once the live screen has read that the card is in; it shows the space read.
        waitFor(() -> "1".equals(AppConstants.firmwareVersion), 100);
        NewHiSGActivity card = opened("SD card storage", NewHiSGActivity.class);
        String total = cgi("getsdstatus.cgi").replaceAll("(?s).*sdtotalspace=\"([0-9]+)\".*", "$1");
        assertEquals(DownloadUtils.formatFileSize(Long.parseLong(total)),
                ((TextView) card.findViewById(R.id.sd_space)).getText().toString());
    }

    /** The settings page as the live screen's "settings" button opens it for a camera of this model. */
    private CameraSettingsActivity pageFor(String model) {
        // As the connect dialog leaves them (model, and netctrlmodel or model).
        AppConstants.currentFile = model;
        AppConstants.currentUrl = model;
        CameraSettingsActivity older = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return older;
    }

    @Test
    public void olderModelsGetTheirOwnPages() {
        String[][] pages = {{"GS63S-ZX", "GS63SZXSettingsFragment"}, {"GS63S-UNIDEN", "GS63SUNSettingsFragment"},
                {"GS63S-KAPKAM", "GS63SKAPSettingsFragment"}, {"GS63E-KAPTURE", "GS63EKPTSettingFragment"},
                {"GS63T-ZX", "GS63TSettingsFragment"}};
        for (String[] model : pages) {
            CameraSettingsActivity older = pageFor(model[0]);
            assertEquals(model[1], older.getSupportFragmentManager().findFragmentById(R.id.settings_container)
                    .getClass().getSimpleName());
        }
    }

    @Test
    public void olderModelsLoopRecordingChoiceReachesTheCamera() throws Exception {
        CameraSettingsActivity older = pageFor("GS63T-ZX");
        older.findViewById(R.id.hi_duration_set).performClick();
        Intent next = shadowOf(older).getNextStartedActivity();
        while (!HiSettinglistActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(older).getNextStartedActivity();
        }
        HiSettinglistActivity list = Robolectric.buildActivity(HiSettinglistActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("3 min", ((TextView) row.findViewById(R.id.tv_Resolution)).getText().toString());
        row.findViewById(R.id.item_relat).performClick();
        waitFor(() -> cgi("getcommparam.cgi?-type=REC_SPLIT_TIME").contains("3MIN"), 100);
        assertEquals("var value=\"3MIN\";", cgi("getcommparam.cgi?-type=REC_SPLIT_TIME").trim());
    }

    @Test
    public void olderModelsResolutionRowShowsTheCamerasResolutions() throws Exception {
        // A camera of that model; the older live view reads its resolutions (MEDIAMODE capability), its settings button opens the page.
        device.stop();
        File deviceFile = tmp.newFile("xblitz.txt");
        Files.writeString(deviceFile.toPath(), Files.readString(new File("stubs/localdevice/hisi.txt").toPath(), StandardCharsets.UTF_8)
                .replace("model = HI-STANDIN", "model = GS63E-Xblitz"), StandardCharsets.UTF_8);
        device = HiDevice.startOnFreePort(tmp.newFolder("xblitz"), deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConstants.currentUrl = "GS63E-Xblitz";
        HiVideoActivity live = Robolectric.buildActivity(HiVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HiVideoActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:554/livestream/1")).setup().get();
        // The settings button hands on the resolutions the live screen read, an answer of its own.
        waitFor(() -> live.findViewById(R.id.ijk_img_sd).getVisibility() == View.VISIBLE
                && ((String[]) ReflectionHelpers.getField(live, "capabilities"))[0] != null, 100);
        live.findViewById(R.id.ijk_settings).performClick();
        waitFor(live::isFinishing, 100);
        CameraSettingsActivity older = Robolectric.buildActivity(CameraSettingsActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) older.findViewById(R.id.hi_resolution_get)).getText().toString();
        assertTrue(shown, java.util.List.of("1440P30", "1080P30", "720P30").contains(shown));
        older.findViewById(R.id.hi_resolution_set).performClick();
        Intent next = shadowOf(older).getNextStartedActivity();
        while (!HiSettinglistActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(older).getNextStartedActivity();
        }
        HiSettinglistActivity list = Robolectric.buildActivity(HiSettinglistActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("720P30", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_Resolution)).getText().toString());
    }

    @Test
    public void optionChosenInTheListReadsBackChanged() throws Exception {
        tapRow("Loop recording");
        Intent next = shadowOf(page).getNextStartedActivity();
        while (!NewHiSettinglistActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(page).getNextStartedActivity();
        }
        NewHiSettinglistActivity list = Robolectric.buildActivity(NewHiSettinglistActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_relat).performClick();
        waitFor(() -> cgi("getcommparam.cgi?-type=REC_SPLIT_TIME").contains("3MIN"), 100);
        assertEquals("var value=\"3MIN\";", cgi("getcommparam.cgi?-type=REC_SPLIT_TIME").trim());

        // The resolution row opens one list: the camera's resolutions, its current one marked.
        tapRow("Video resolution");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        list = Robolectric.buildActivity(NewHiSettinglistActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 100);
        // The list is told of the camera's answer through a post: wait for the rows to be laid out, the current one marked.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null && rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_Select).isSelected(), 100);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_Select).isSelected());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_relat).performClick();
        waitFor(() -> "1080P30".equals(device.value("MEDIAMODE")), 100);
        assertEquals("1080P30", device.value("MEDIAMODE"));
    }

    /** Taps the settings row named so, wherever the list has it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tapRow(String name) {
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.tv_item);
            if (text != null && name.contentEquals(text.getText())) {
                holder.itemView.findViewById(R.id.re_nova).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void olderModelsWifiNameReachesTheCamera() throws Exception {
        // FlashActivity marks the app as the domestic one; the older pages' Wi-Fi row then opens the domestic name screen.
        new PreferencesUtil(RuntimeEnvironment.getApplication(), true).putInt("Domestic", 1);
        CameraSettingsActivity older = pageFor("GS63T-ZX");
        older.findViewById(R.id.hi_ssid_set).performClick();
        Intent next = shadowOf(older).getNextStartedActivity();
        while (!DomesticHiSSIDActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(older).getNextStartedActivity();
        }
        DomesticHiSSIDActivity name = Robolectric.buildActivity(DomesticHiSSIDActivity.class, next).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("CAR1");
        name.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> "CAR1".equals(device.ssid()), 100);
        assertEquals("CAR1", device.ssid());
    }

    @Test
    public void domesticPasswordWithSpaceAndAmpersandReachesTheCameraWhole() throws Exception {
        // FlashActivity marks the app as the domestic one; the Wi-Fi screen's password row then opens the domestic form.
        new PreferencesUtil(RuntimeEnvironment.getApplication(), true).putInt("Domestic", 1);
        NewHiWifiActivity wifi = Robolectric.buildActivity(NewHiWifiActivity.class).setup().get();
        wifi.findViewById(R.id.hi_password_set).performClick();
        DomesticHiSSIDActivity password = Robolectric.buildActivity(DomesticHiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("MY PASS&88");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("MY PASS&88");
        password.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> cgi("getwifi.cgi").contains("\"MY PASS&88\""), 100);
        assertTrue(cgi("getwifi.cgi").contains("\"MY PASS&88\""));
    }

    @Test
    public void clockItemSetsTheCamerasClock() throws Exception {
        String day = LogUtil.getCurrentTime().substring(0, 8);
        tapRow("Sync clock");
        waitFor(() -> device.clock() != null, 100);
        assertTrue(device.clock(), device.clock().matches(day + "[0-9]{6}"));
    }
}
