/*
 * Before each test, a local NovaDevice is started on a card folder holding one sample movie file,
 * and the static host property and protocol are set; afterwards they are cleared and the device is
 * stopped. Each test opens one settings sub-screen with its row's item JSON and drives its input
 * and confirm controls. It then polls the device's own state: the plate, the file list, a setting
 * read over HTTP, or the SSID. Where the screen answers, the test also checks the latest toast or
 * the activity result.
 */
package com.ld.wifi.dashcam.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localdevice.NovaDevice;
import unnamed.AppConfig;
import unnamed.FormatUtils;

/**
 * Against the Nova stand-in: the plate, SD-card, ADAS and Wi-Fi name screens,
 * started as the LD settings screen starts them (the row's item as "menuItemBean" JSON, none for the
 * Wi-Fi name), do their job on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LDSettingScreensStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    /**
     * Kept so the SD card test can work out the space the screen should show for this same folder.
     */
    private File card;

    @Before
    public void startDevice() throws Exception {
        card = tmp.newFolder("card");
        // One file on the card gives the format test something to remove. Its parent folders are
        // created first because Files.write does not create them.
        File clip = new File(card, "CARDV/Movie/2024_0101_120000_F.MP4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "sample".getBytes());
        device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LIAN_YONG;
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Builds the screen with an explicit intent that carries itemJson as a string extra, and runs
     * it through setup(), so it is resumed when returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String itemJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("menuItemBean", itemJson);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screens' 800 ms wait pass, then waits for the device's answer on the main looper. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Advances the looper clock by 900 ms first, running everything scheduled up to then; that
        // covers the 800 ms delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Unlike the waits in the other tests, this one asserts, so a timeout fails with "no
        // answer" instead of passing silently.
        assertTrue("no answer", done.getAsBoolean());
        for (int i = 0; i < 25; i++) { // the screen's own answer follows the device's
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void plateEnteredReachesTheDeviceAndGoesBackToTheSettings() throws Exception {
        LDDashCamCarPlateActivity screen = open(LDDashCamCarPlateActivity.class, "{\"cmd\":6810,\"itemName\":\"Plate\","
                + "\"itemValue\":\"\",\"itemValueName\":\"\",\"itemFunction\":\"MENU_CAR_PLATE\",\"itemOptions\":[]}");
        ((EditText) screen.findViewById(R.id.input_edit)).setText("ab123");
        screen.findViewById(R.id.tv_btn_confirm).performClick();
        // The plate is typed as "ab123" and expected on the device as "AB123", so the screen must
        // upper-case the input before sending it.
        waitFor(() -> device.plate().equals("AB123"));
        // The screen takes the plate it gives back from the device's answer, when it says it is saved.
        waitFor(() -> screen.getString(R.string.dash_setting_success).equals(ShadowToast.getTextOfLatestToast()));

        screen.getOnBackPressedDispatcher().onBackPressed();
        // Going back must finish the screen with RESULT_CAR_PLATE and put the saved plate in the
        // itemValueName extra.
        assertEquals(AppConfig.RESULT_CAR_PLATE, shadowOf(screen).getResultCode());
        assertEquals("AB123", shadowOf(screen).getResultIntent().getStringExtra("itemValueName"));
    }

    @Test
    public void sdCardScreenShowsTheCardAndFormatEmptiesIt() throws Exception {
        LDDashCamSDCardActivity screen = open(LDDashCamSDCardActivity.class, "{\"cmd\":3017,\"itemName\":\"SD card\","
                + "\"itemValue\":\"\",\"itemValueName\":\"\",\"itemFunction\":\"MENU_SD_CARD\",\"itemOptions\":[]}");
        // The expected total comes from the same folder the device uses as its card and is
        // formatted with the app's own size helpers, so the check does not depend on the host's
        // disk size.
        long total = card.getTotalSpace();
        String shown = FormatUtils.formatSize(total) + FormatUtils.getSizeUnit(total);
        TextView totalView = screen.findViewById(R.id.tv_total_space);
        waitFor(() -> shown.contentEquals(totalView.getText()));

        screen.findViewById(R.id.tv_btn_confirm).performClick();
        // Idling lets the confirmation dialog appear before ShadowDialog.getLatestDialog() is
        // asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().findViewById(com.jalnenor.common_xpopup.R.id.tv_save_delete);
        confirm.performClick();
        // Success is judged by the device's file list becoming empty; the sample clip is the only
        // file the card held.
        waitFor(() -> device.files().isEmpty());
    }

    @Test
    public void adasSwitchedOnReachesTheDevice() throws Exception {
        LDDashCamADASActivity screen = open(LDDashCamADASActivity.class, "{\"cmd\":2030,\"itemName\":\"ADAS\","
                + "\"itemValue\":\"0\",\"itemValueName\":\"Off\",\"itemFunction\":\"MENU_ADAS\",\"itemOptions\":["
                + "{\"index\":0,\"itemValue\":\"off\",\"itemValueName\":\"Off\"},{\"index\":1,\"itemValue\":\"on\",\"itemValueName\":\"On\"}],"
                + "\"adasSubItems\":[{\"cmd\":2031,\"itemName\":\"LDWS\",\"itemValue\":\"0\",\"itemOptions\":[]}]}");
        // The JSON starts ADAS at value 0 (Off), so one click on the switch turns it on.
        screen.findViewById(R.id.v_item_switch).performClick();
        // read(2030) asks the device for the ADAS command from the JSON, and the wait passes once
        // the answer carries value 1.
        waitFor(() -> read(2030).contains("<Value>1</Value>"));
        // The screen shows the switch's new state with the device's answer, when it says it is saved.
        waitFor(() -> screen.getString(R.string.dash_setting_success).equals(ShadowToast.getTextOfLatestToast()));
        // With ADAS on, the sub-settings area, holding the LDWS item from the JSON, must be
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_adas_setting).getVisibility());
    }

    @Test
    public void wifiNameEnteredKeepsThePrefixAndReachesTheDevice() throws Exception {
        // The phone's current Wi-Fi is set to CARDV_1234 through Robolectric's WifiManager shadow.
        // The title assertion below shows that the screen keeps the part up to the underscore,
        // "CARDV_", as a fixed prefix.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("CARDV_1234");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(joined);
        LDDashCamWifiNameActivity screen = Robolectric.buildActivity(LDDashCamWifiNameActivity.class).setup().get();
        assertEquals("CARDV_", ((TextView) screen.findViewById(R.id.tv_wifi_title_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.ssid_edit)).setText("Road7");
        screen.findViewById(R.id.tv_btn_confirm).performClick();
        // The typed name Road7 must reach the device joined to that prefix, as CARDV_Road7.
        waitFor(() -> device.ssid().equals("CARDV_Road7"));
    }

    /** What the device answers for one setting. */
    private String read(int cmd) {
        // try-with-resources closes the stream whether or not reading succeeds.
        try (InputStream in = new URL("http://" + device.hostSetting() + "/?custom=1&cmd=" + cmd).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as the device not answering, yields an empty string. The caller's
            // contains check treats that as not done yet, so the wait keeps polling.
            return "";
        }
    }
}
