/*
 * Exercises the GS camera settings against a local GsDevice server that serves a card folder and a
 * device file over HTTP. open prepares both, with extra clock, about and kernel lines in the
 * device file, and binds the Wi-Fi monitor service. It then lets the GS live screen read the
 * camera's menu and SD state, and opens the settings page that each test drives. Tests act through
 * rowNamed, tapRow or tapAndConfirm and check the result on the server, through its accessors or a
 * Config.cgi read in property. Because requests run off the main thread, each check polls with
 * waitFor. close dismisses the shared loading dialog, clears the host property and counter, and
 * stops the server.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs;

import static org.junit.Assert.assertEquals;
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
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.GsSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.GsDevice;
import unnamed.AppConstants;
import unnamed.LogUtil;
import unnamed.LoadingDialog;

/**
 * GS: the GS live screen reads the camera's menu; from the GS settings page its
 * "Format SD card" and "Factory reset" items reach the GS stand-in, a switch turned there reads
 * back changed, and the Wi-Fi and plate screens reach the stand-in; its clock item sets the camera's
 * clock. GS: the "About" item shows the camera's model and versions.
 */
@RunWith(RobolectricTestRunner.class)
public class GsSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One server per test, started in open and stopped in close.
     */
    private GsDevice device;
    /**
     * The settings activity opened in open; both row helpers search its hi_recycler list.
     */
    private CameraSettingsActivity page;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "Normal").mkdirs();
        // One 1024-byte clip under Normal gives the card exactly one file, which the format test
        // counts.
        Files.write(new File(card, "Normal/FILE240101-120000F.MP4").toPath(), new byte[1024]);
        // The stand-in's device file, with the clock (1023) and about (1032) items and the kernel version of the cameras that list them.
        File deviceFile = tmp.newFile("gs.txt");
        // The shared device file is copied into the temporary folder and extended, so the added
        // lines exist only in this test's copy.
        Files.writeString(deviceFile.toPath(), Files.readString(new File("stubs/localdevice/gs.txt").toPath(), StandardCharsets.UTF_8)
                + "menu.1023 = TimeSettings | Sync clock\nmenu.1032 = Version | About\nkernel = GS-KERNEL-1.0\n", StandardCharsets.UTF_8);
        device = GsDevice.startOnFreePort(card, deviceFile);
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        // The service is set up by Robolectric and its binder registered, so a bindService call
        // for it connects to this instance.
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // The shared AppConstants.counter is set before the screens open and reset to 0 in close.
        AppConstants.counter = 5;
        // The live screen reads the camera's menu and SD state; its "settings" button opens the page.
        Robolectric.buildActivity(LiveGSActivity.class).setup();
        // Waits up to 100 steps, about 2 s of sleeping, for the menu topics and an SD state of
        // "1". The wait ends silently on timeout.
        waitFor(() -> !DashCamApplication.gsSettingTopics.isEmpty() && "1".equals(AppConstants.sdCardStatus), 100);
        page = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent(app, CameraSettingsActivity.class))
                .setup().get();
        // The supplier is always false, so this simply runs all five steps and lets the page's
        // first requests settle.
        waitFor(() -> false, 5);
    }

    @After
    public void close() {
        // The loading dialog is one for the process; close it with this test's screens.
        LoadingDialog.dismissLoading();
        // Clearing the property and stopping the server after each test keeps later tests from
        // reaching this server.
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    /**
     * Alternates 100 ms of looper time with a 20 ms real sleep until done holds or the steps run
     * out. It never fails by itself, so every caller asserts afterwards.
     */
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
        // Only rows already laid out as children are searched, unlike tapRow, which binds every
        // adapter position.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_item);
            // contentEquals compares with the CharSequence text directly. A row that does not
            // match leaves row null, so the loop goes on.
            row = text != null && name.contentEquals(text.getText()) ? list.getChildAt(i) : null;
        }
        // The name is the failure message, so a missing row reports which one was sought.
        assertNotNull(name, row);
        return row;
    }

    /** Taps the settings row named so and confirms the dialog it asks. */
    private void tapAndConfirm(String name) {
        tapRow(name);
        // Idling lets the tap show its confirmation dialog, which is then taken as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        // The card starts with the single clip written in open.
        assertEquals(1, device.files().size());
        tapAndConfirm("Format SD card");
        waitFor(() -> device.files().isEmpty(), 100);
        assertTrue(device.files().isEmpty());
    }

    @Test
    public void factoryResetReachesTheCamera() throws Exception {
        // The SSID is first renamed directly on the server through a Config.cgi set, so the reset
        // can be seen restoring the default name.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + device.hostSetting()
                + "/cgi-bin/Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=RENAMED").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("RENAMED", device.ssid());
        tapAndConfirm("Factory reset");
        // After the reset the server must report its default SSID again.
        waitFor(() -> "DASHCAM-GS-STANDIN".equals(device.ssid()), 100);
        assertEquals("DASHCAM-GS-STANDIN", device.ssid());
    }

    /** The camera's answer to the app's read of one property (Config.cgi action=get). */
    private String property(String name) {
        try {
            // Returns the raw response body decoded as UTF-8. The body holds name=value text, so
            // the tests match it with contains.
            return new String(new URL("http://" + device.hostSetting() + "/cgi-bin/Config.cgi?action=get&property=" + name)
                    .openStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // Wrapped unchecked so property can be called inside the BooleanSupplier lambdas that
            // waitFor takes.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void switchTurnedReadsBackChanged() throws Exception {
        assertTrue(property("SoundRecord").contains("SoundRecord=ON"));
        CompoundButton audio = rowNamed("Audio recording").findViewById(R.id.tv_nova_set);
        // The switch is put in the pressed state before the click, as a finger on it would.
        audio.setPressed(true);
        audio.performClick();
        // The switch starts at ON on the server, and turning it must leave OFF there.
        waitFor(() -> property("SoundRecord").contains("SoundRecord=OFF"), 100);
        assertTrue(property("SoundRecord").contains("SoundRecord=OFF"));
    }

    @Test
    public void wifiKeyAndPlateReachTheCamera() throws Exception {
        // The settings rows 1031 (Wi-Fi) and 1027 (plate) open these screens as started here.
        // The old GS Wi-Fi screen changes the key only (it offers no Wi-Fi name field).
        GsSSIDActivity wifi = Robolectric.buildActivity(GsSSIDActivity.class, new Intent(page, GsSSIDActivity.class)
                .putExtra("wifiName", device.ssid()).putExtra("wifiPwd", "12345678")).setup().get();
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        wifi.findViewById(R.id.ssid_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finishing screen marks the end of the key change, after the dialog's confirm.
        waitFor(wifi::isFinishing, 100);
        // Matching "=87654321" finds the new key whatever text precedes it in the response.
        assertTrue(property("Net.WIFI_AP.CryptoKey").contains("=87654321"));

        GsLicensePlateActivity plate = Robolectric.buildActivity(GsLicensePlateActivity.class,
                new Intent(page, GsLicensePlateActivity.class).putExtra("arg_key_hi_setting_value", "")).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        // The plate screen is given an empty current value in its extra and sends the typed plate
        // on this click.
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(plate::isFinishing, 100);
        // The doubled backslash means the server must return the first character as a literal
        // six-character escape, while the EditText received the real character.
        assertTrue(property("LicensePlate").contains("LicensePlate=\\u4eacA12345"));
    }

    @Test
    public void aboutShowsTheCamerasModelAndVersions() throws Exception {
        tapRow("About");
        Intent next = shadowOf(page).getNextStartedActivity();
        // A row tap may start several activities, so intents are drained until the about screen's.
        // If none matches, next becomes null and the loop throws.
        while (!GsPersonalAboutActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(page).getNextStartedActivity();
        }
        GsPersonalAboutActivity about = Robolectric.buildActivity(GsPersonalAboutActivity.class, next).setup().get();
        // Each field is the same fixed prefix followed by the server's value; here it is the
        // model.
        assertEquals(" \uff1aGS-STANDIN", ((TextView) about.findViewById(R.id.hi_about_model)).getText().toString());
        // On models other than S17 the first version row is the kernel's, the second the software's.
        assertEquals(" \uff1aGS-KERNEL-1.0", ((TextView) about.findViewById(R.id.tv_gs_softversion)).getText().toString());
        // The kernel line added in open lands in tv_gs_softversion and the software version in
        // tv_gs_kernel, the reverse of the view names.
        assertEquals(" \uff1aGS-GSSTD-251201-100000", ((TextView) about.findViewById(R.id.tv_gs_kernel)).getText().toString());
    }

    @Test
    public void optionChosenInTheListReadsBackChanged() throws Exception {
        // The device file starts at 1MIN, and picking adapter position 2 in the option list must
        // change it to 5MIN.
        assertTrue(property("LoopingVideo").contains("LoopingVideo=1MIN"));
        tapRow("Loop recording");
        Intent next = shadowOf(page).getNextStartedActivity();
        while (!GsSettinglistActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Intents are drained until the option list's, as in the about test.
            next = shadowOf(page).getNextStartedActivity();
        }
        GsSettinglistActivity list = Robolectric.buildActivity(GsSettinglistActivity.class, next).setup().get();
        // Idling lays the option list out so a view holder exists for position 2.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.item_relat).performClick();
        waitFor(() -> property("LoopingVideo").contains("LoopingVideo=5MIN"), 100);
        assertTrue(property("LoopingVideo").contains("LoopingVideo=5MIN"));
    }

    /** Taps the settings row named so, wherever the list has it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tapRow(String name) {
        RecyclerView list = page.findViewById(R.id.hi_recycler);
        // Raw types allow createViewHolder and bindViewHolder on an adapter whose holder type is
        // unknown here.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder bound off-screen, so rows outside the visible part
            // are found too. The click goes to the row's re_nova view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.tv_item);
            if (text != null && name.contentEquals(text.getText())) {
                holder.itemView.findViewById(R.id.re_nova).performClick();
                return;
            }
        }
        // Reached only when no bound row's text matches the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void clockItemSetsTheCamerasClock() throws Exception {
        // Only the first eight characters of LogUtil's timestamp are compared, and the pattern
        // below allows any six digits after them, so the seconds need not match.
        String day = LogUtil.getTimeStamp().substring(0, 8);
        tapRow("Sync clock");
        // Polls the camera's timestamp property until it carries that leading part after the
        // equals sign.
        waitFor(() -> property("Camera.Preview.MJPEG.TimeStamp").contains("=" + day), 100);
        assertTrue(property("Camera.Preview.MJPEG.TimeStamp").matches("(?s).*TimeStamp=" + day + "[0-9]{6}.*"));
    }
}
