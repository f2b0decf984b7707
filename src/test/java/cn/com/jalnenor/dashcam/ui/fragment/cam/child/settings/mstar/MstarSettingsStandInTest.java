package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarBL990SSettingItemActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.MStarDevice;
import com.kongzue.dialog.v3.TipDialog;
import unnamed.AppConstants;

/**
 * MStar: from the MStar settings page (the Z300 generation), the SD
 * format and the factory reset reach the MStar stand-in (its card is emptied; a Wi-Fi name changed
 * on the device goes back), a switch turned there reads back changed, and the Wi-Fi screen's new
 * key reaches the camera. The other generations: each model gets its own page, the
 * pages that read the camera's menu list it, and an option chosen there reads back changed; the
 * version row shows the camera's firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MStarDevice device;
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "Normal").mkdirs();
        Files.write(new File(card, "Normal/2024_0101_120000_F.MP4").toPath(), new byte[1024]);
        // The stand-in's device file (its settings menu, cammenu.xml, lists the loop recording) with a switch more.
        File deviceFile = tmp.newFile("mstar.txt");
        Files.writeString(deviceFile.toPath(), Files.readString(new File("stubs/localdevice/mstar.txt").toPath(), StandardCharsets.UTF_8)
                + "menu.SoundRecord = Audio recording | OFF | ON\n"
                + "menu.Camera.Menu.GSensorSensitivity = G-sensor | GsensorOff | GsensorLow | GsensorMedium | GsensorHigh\n"
                + "Camera.Menu.VideoRes = 1080P30\nCamera.Menu.EV = EVN100\n", StandardCharsets.UTF_8);
        device = MStarDevice.startOnFreePort(card, deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // As the MStar live screen's "settings" button opens it for a Z300, with the card in.
        AppConstants.counter = 3;
        AppConstants.deviceModel = "Z300";
        AppConstants.isBusy = true;
        AppConstants.isWifiOn = true;
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        waitFor(() -> false, 10);
    }

    @After
    public void close() {
        // Runs what the screens left queued (ButterKnife re-enables its clicks there), so the next test's clicks count.
        shadowOf(Looper.getMainLooper()).idle();
        // The wait dialog is one for the process; close it with this test's screens.
        TipDialog.I();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        AppConstants.deviceModel = "";
        DashCamApplication.sportCameraFlag = true;
        device.stop();
    }

    private static void waitFor(BooleanSupplier done, int steps) throws Exception {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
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
        // The page's rows outgrow a phone: the format row keeps its height in a scroll container.
        View format = page.findViewById(R.id.tiv_format_star);
        assertTrue(format.getHeight() > 0 && format.getParent().getParent() instanceof ScrollView);
        format.performClick();
        confirm();
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.value("Net.WIFI_AP.SSID"));
        page.findViewById(R.id.tiv_reset_star).performClick();
        confirm();
        waitFor(() -> "MSTAR_STANDIN".equals(device.value("Net.WIFI_AP.SSID")), 100);
        assertEquals("MSTAR_STANDIN", device.value("Net.WIFI_AP.SSID"));
    }

    @Test
    public void factoryResetSaysItIsDone() throws Exception {
        page.findViewById(R.id.tiv_reset_star).performClick();
        confirm();
        waitFor(page::isFinishing, 100);
        assertEquals(page.getString(R.string.note_settings_done), ShadowToast.getTextOfLatestToast());
    }

    /** What the camera answers the app's get of a property. */
    private String property(String name) throws Exception {
        try (Scanner in = new Scanner(new URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=get&property=" + name).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        // The time stamp is off (the page's own value before the camera says otherwise).
        page.findViewById(R.id.sc_time).performClick();
        waitFor(() -> "ON".equals(device.value("addDatestamp")), 100);
        assertTrue(property("addDatestamp").contains("addDatestamp=ON"));
    }

    @Test
    public void soundRecordSwitchTurnedReadsBackChanged() throws Exception {
        // The camera records sound; a page opened now reads that from it.
        new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=set&property=Camera.Menu.addMIC&value=ON").openStream().close();
        page = pageFor("Z300");
        SwitchCompat sound = page.findViewById(R.id.sc_sound_record);
        waitFor(sound::isChecked, 100);
        sound.performClick();
        waitFor(() -> "OFF".equals(device.value("addMIC")), 100);
        assertTrue(property("Camera.Menu.addMIC").contains("addMIC=OFF"));
    }

    @Test
    public void wifiKeyReachesTheCamera() throws Exception {
        // The old MStar Wi-Fi screen changes the key only (it offers no Wi-Fi name field).
        page.findViewById(R.id.tiv_wifi_star).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MstarSSIDActivity.class.getName(), next.getComponent().getClassName());
        MstarSSIDActivity wifi = Robolectric.buildActivity(MstarSSIDActivity.class, next).setup().get();
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        wifi.findViewById(R.id.ssid_settings).performClick();
        confirm();
        waitFor(wifi::isFinishing, 100);
        assertEquals("87654321", device.value("Net.WIFI_AP.CryptoKey"));
        assertEquals("AP", device.value("Net.Dev.1.Type"));
    }

    /** The settings page as the live screen's "settings" button opens it for this model. */
    private CameraSettingsActivity pageFor(String model) throws Exception {
        AppConstants.deviceModel = model;
        // As the connect dialog leaves it for a camera whose machine type is not a "dynamic" one.
        DashCamApplication.sportCameraFlag = false;
        CameraSettingsActivity other = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        waitFor(() -> false, 10);
        return other;
    }

    /** The names of the rows the page's list shows (each followed by its value, where it shows one); taps the row named so when given. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(CameraSettingsActivity other, String tap) {
        RecyclerView list = other.findViewById(R.id.rv_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.item_name_text);
            TextView value = holder.itemView.findViewById(R.id.item_value_text);
            if (name != null) {
                names.append(name.getText()).append('|');
                if (value != null) names.append(value.getText()).append('|');
                if (name.getText().toString().equals(tap)) {
                    holder.itemView.findViewById(R.id.setting_layout).performClick();
                }
            }
        }
        return names.toString();
    }

    private static void tapOption(android.app.Activity list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.rl_item).performClick();
    }

    /** The positions of the option page's rows whose mark shows (a picture of a size, in its chosen state). */
    private static String marked(android.app.Activity list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv);
        StringBuilder at = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ImageView mark = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_selected);
            if (mark.getWidth() > 0 && mark.getDrawable() != null && mark.getDrawable().getCurrent().getIntrinsicWidth() > 0) {
                at.append(i);
            }
        }
        return at.toString();
    }

    @Test
    public void eachGenerationGetsItsOwnPage() throws Exception {
        String[][] pages = {{"F300", "MstarF300SettingFragment"}, {"BL990S", "MstarBL990SSettingFragment"},
                {"Z600_Dynamic", "MstarDynamicSettingFragment"}, {"BL990", "MstarDynamicSettingFragment"}, {"Z500", "MstarSettingsFragment"}};
        for (String[] model : pages) {
            CameraSettingsActivity other = pageFor(model[0]);
            assertEquals(model[1], other.getSupportFragmentManager().findFragmentById(R.id.settings_container)
                    .getClass().getSimpleName());
            if (!model[0].equals("Z500")) {
                // These pages list the camera's own menu (it comes in the camera's answer).
                waitFor(() -> rows(other, null).contains("Loop recording|"), 100);
                assertTrue(model[0] + ": " + rows(other, null), rows(other, null).contains("Loop recording|"));
            }
        }
        // The dynamic page's list is laid out with its rows (the header, then the menu's).
        RecyclerView dynamic = pageFor("BL990").findViewById(R.id.rv_recycler_view);
        // The menu comes in the camera's answer: wait for its rows to be laid out.
        waitFor(() -> dynamic.getChildCount() > 1, 100);
        assertTrue(dynamic.getChildCount() > 1);
    }

    @Test
    public void optionChosenOnTheDynamicPageReadsBackChanged() throws Exception {
        CameraSettingsActivity other = pageFor("Z600_Dynamic");
        // The menu and then the camera's values come in its answers: wait until the loop row shows its value.
        waitFor(() -> rows(other, null).contains("Loop recording|1 minute|"), 100);
        rows(other, "Loop recording");
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(MstarSettingItemActivity.class.getName(), next.getComponent().getClassName());
        MstarSettingItemActivity options = Robolectric.buildActivity(MstarSettingItemActivity.class, next).setup().get();
        // The camera's choice is marked; Back and the title are above the list.
        assertEquals("0", marked(options));
        int listTop = options.findViewById(R.id.rv).getTop();
        assertTrue(options.findViewById(R.id.ijk_back).getBottom() <= listTop
                && options.findViewById(R.id.hi_setting_text).getBottom() <= listTop);
        tapOption(options, 1);
        waitFor(() -> "3MIN".equals(device.value("Camera.Menu.LoopingVideo")), 100);
        assertEquals("3MIN", device.value("Camera.Menu.LoopingVideo"));
        assertEquals("1", marked(options));
        // The G-sensor's options are its sensitivities.
        rows(other, other.getString(R.string.settings_g_sensor_sensitivity));
        MstarSettingItemActivity levels = Robolectric.buildActivity(MstarSettingItemActivity.class,
                shadowOf(other).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        for (int i = 1; i < 4; i++) {
            texts.append(((TextView) ((RecyclerView) levels.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.tv_item)).getText()).append('|');
        }
        assertEquals("Low|Medium|High|", texts.toString());
    }

    @Test
    public void optionChosenOnTheBl990sPageReadsBackChanged() throws Exception {
        CameraSettingsActivity other = pageFor("BL990S");
        // The menu and then the camera's values come in its answers: wait until the loop row shows its value.
        waitFor(() -> rows(other, null).contains("Loop recording|1 minute|"), 100);
        rows(other, "Loop recording");
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(MstarBL990SSettingItemActivity.class.getName(), next.getComponent().getClassName());
        MstarBL990SSettingItemActivity options = Robolectric.buildActivity(MstarBL990SSettingItemActivity.class, next).setup().get();
        assertEquals("0", marked(options));
        tapOption(options, 2);
        waitFor(() -> "5MIN".equals(device.value("Camera.Menu.LoopingVideo")), 100);
        assertEquals("5MIN", device.value("Camera.Menu.LoopingVideo"));
        assertEquals("2", marked(options));
    }

    @Test
    public void resolutionChosenOnTheOlderPageReadsBackChanged() throws Exception {
        CameraSettingsActivity other = pageFor("Z500");
        // This page shows no value: it keeps the camera's resolution from its answer, so wait until it has it.
        Object older = other.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        waitFor(() -> ReflectionHelpers.getField(older, "resolutionValue") != null, 100);
        other.findViewById(R.id.mstar_resolution_set).performClick();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(MstarSettinglistActivity.class.getName(), next.getComponent().getClassName());
        MstarSettinglistActivity list = Robolectric.buildActivity(MstarSettinglistActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv);
        // The camera's resolution is the checked row.
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_Select).isSelected());
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("720P30", ((TextView) row.findViewById(R.id.tv_Resolution)).getText().toString());
        row.findViewById(R.id.item_relat).performClick();
        waitFor(() -> "720P30".equals(device.value("Camera.Menu.VideoRes")), 100);
        assertTrue(property("Camera.Menu.VideoRes").contains("Camera.Menu.VideoRes=720P30"));
    }

    @Test
    public void z300ListPagesMarkTheCamerasChoiceAndMoveIt() throws Exception {
        // A firmware whose custom part has a 3 for fifth character also shows the time-lapse rows, their lists the third.
        new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=set&property=Camera.Menu.FWversion&value=V1.0@77713905X").openStream().close();
        page = pageFor("Z300");
        // The rows' values come in another answer of the camera: wait until the last row shows its value too.
        waitFor(() -> page.findViewById(R.id.cl_time_lapse_fps).getVisibility() == View.VISIBLE
                && "24H".contentEquals(((TextView) page.findViewById(R.id.tiv_time_lapse_power_off)).getText()), 100);
        // Loop, resolution, exposure, time-lapse frame rate and power-off time: the row the camera's value is at, the row picked and the value it sends.
        int[] rows = {R.id.cl_loop, R.id.cl_res, R.id.cl_exp, R.id.cl_time_lapse_fps, R.id.cl_time_lapse_power_off};
        String[][] at = {{"LoopingVideo", "0", "1", "3MIN"}, {"VideoRes", "0", "1", "720P30"}, {"EV", "1", "2", "EV0"},
                {"Timelapse", "0", "1", "2FPS"}, {"TimelapsePowerOff", "2", "1", "12H"}};
        for (int k = 0; k < rows.length; k++) {
            page.findViewById(rows[k]).performClick();
            MstarSettinglistActivity list = Robolectric.buildActivity(MstarSettinglistActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            assertEquals(at[k][0], at[k][1], checked(list));
            ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(Integer.parseInt(at[k][2]))
                    .itemView.findViewById(R.id.item_relat).performClick();
            String name = "Camera.Menu." + at[k][0], value = at[k][3];
            waitFor(() -> value.equals(device.value(name)), 100);
            assertEquals(value, device.value(name));
            assertEquals(at[k][2], checked(list));
        }
    }

    /** The positions of the resolution-style option page's checked rows. */
    private static String checked(android.app.Activity list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv);
        StringBuilder at = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_Select).isSelected()) {
                at.append(i);
            }
        }
        return at.toString();
    }

    @Test
    public void versionRowShowsTheCamerasFirmware() throws Exception {
        TextView version = page.findViewById(R.id.tv_version_star);
        waitFor(() -> version.getText().toString().contains("MSTAR-STANDIN_V1.0"), 100);
        assertEquals("MSTAR-STANDIN_V1.0", version.getText().toString());
    }
}
