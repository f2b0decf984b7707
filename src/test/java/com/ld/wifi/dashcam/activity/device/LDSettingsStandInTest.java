package com.ld.wifi.dashcam.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.setting.LDDashCamCarPlateActivity;
import com.ld.wifi.dashcam.activity.setting.LDDashCamGPSActivity;
import com.ld.wifi.dashcam.activity.setting.LDDashCamSettingActivity;
import com.ld.wifi.dashcam.service.NovaMessageService;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.JieliDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.RetrofitFactory;

/**
 * From the LD connect dialog against each family's stand-in: live view reads the
 * device, its settings button puts the device into its setting mode and opens the settings, which
 * list the device's menu with its values; a loop-recording length chosen in the row's pop-list
 * reaches the device and reads back changed when the settings are left and opened again. On the switch and
 * plate rows: a JieLi switch turned off reads back off; the Yizhi
 * sync-time switch sets the device's clock and the plate screen its plate. On the Novatek stand-in,
 * live view starts the message service on the device's channel (3333), and a GPS notification sent
 * there shows on the GPS screen opened from the settings. All on a phone-sized screen, where each
 * row shows its name and value, and the GPS screen its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mapbox.mapboxsdk", qualifiers = "w360dp-h640dp")
public class LDSettingsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private Runnable stopDevice;
    private ServiceController<? extends Service> service;

    @Before
    public void joinTheDashcamWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LDConnectStandInTest.joinWifi(app);
        GlobalApplication.mCamSetting = null;
    }

    @After
    public void leave() {
        System.clearProperty(DeviceHost.PROPERTY);
        RetrofitFactory.getInstance().setTargetNetwork(null);
        GlobalApplication.mCamSetting = null;
        if (service != null) {
            service.destroy();
        }
        if (stopDevice != null) {
            stopDevice.run();
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        boolean answered;
        while (!(answered = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer", answered);
    }

    /** Lets the device's answers that follow arrive on the main looper (the screens' 800 ms waits included). */
    private static void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The live screen's settings button, and the settings screen it starts. */
    private LDDashCamSettingActivity openSettings(LDDashCamLiveActivity live) throws Exception {
        settle();
        ((ViewGroup) live.findViewById(R.id.linearLayout_head)).getChildAt(2).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(live).getNextStartedActivity()) != null);
        assertEquals(LDDashCamSettingActivity.class.getName(), next[0].getComponent().getClassName());
        LDDashCamSettingActivity settings = Robolectric.buildActivity(LDDashCamSettingActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Each row the settings list shows: its name and the value it shows. */
    private static Map<String, String> rows(LDDashCamSettingActivity settings) {
        Map<String, String> rows = new LinkedHashMap<>();
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (View row : shownRows(list, new ArrayList<>())) {
                // On a phone-sized screen the name shows, and the value beside it.
                View name = row.findViewById(R.id.tv_item_name);
                View value = row.findViewById(R.id.tv_item_value_name);
                assertTrue(text(row, R.id.tv_item_name), name.getWidth() > 0
                        && (value.getVisibility() != View.VISIBLE || value.getLeft() >= name.getRight()));
                rows.put(text(row, R.id.tv_item_name), text(row, R.id.tv_item_value_name));
            }
        }
        return rows;
    }

    /** The row of that name, scrolled into view. */
    private static View row(LDDashCamSettingActivity settings, String name) {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (View row : shownRows(list, new ArrayList<>())) {
                if (name.equals(text(row, R.id.tv_item_name))) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<View> shownRows(View view, List<View> rows) {
        if (view.getId() == R.id.rl_item_content) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * From the connect dialog to the settings: the rows show the device's values, none blank or "null";
     * the last option of the loop-recording pop-list, chosen there, shows when the settings are left
     * and opened again. Gives the live screen.
     */
    private LDDashCamLiveActivity listsTheMenuAndReadsBackAChangedSetting(String hostSetting, TypeRecognitionUtil.Protocols family,
            Map<String, String> deviceValues) throws Exception {
        LDDashCamLiveActivity live = LDConnectStandInTest.openLive(app, hostSetting, family);
        if (family == TypeRecognitionUtil.Protocols.LIAN_YONG) {
            waitFor(() -> GlobalApplication.mCamSetting != null); // live view has read the menu (cmd 3031)
        }
        LDDashCamSettingActivity settings = openSettings(live);
        Map<String, String> rows = rows(settings);
        assertTrue(rows.toString(), !rows.containsKey("") && !rows.containsValue("null"));
        for (Map.Entry<String, String> value : deviceValues.entrySet()) {
            assertEquals(rows.toString(), value.getValue(), rows.get(value.getKey()));
        }

        row(settings, "Loop recording").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_car_no);
        View last = options.getChildAt(options.getAdapter().getItemCount() - 1);
        String chosen = text(last, R.id.tv_car_no);
        assertTrue(chosen, !chosen.equals(deviceValues.get("Loop recording")));
        last.performClick();
        settle();
        // the row shows the choice once the device answered it (leaving before that can leave the device's value as it was)
        waitFor(() -> chosen.equals(text(row(settings, "Loop recording"), R.id.tv_item_value_name)));

        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(settings::isFinishing);
        assertEquals(chosen, rows(openSettings(live)).get("Loop recording"));
        return live;
    }

    /** Clicks the switch of that row, then lets the screen's 800 ms wait and the device's answer pass. */
    private static void toggle(LDDashCamSettingActivity settings, String name) throws Exception {
        View toggle = row(settings, name).findViewById(R.id.v_item_switch);
        assertEquals(name, View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        settle();
    }

    private static Map<String, String> values(String... nameValue) {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            values.put(nameValue[i], nameValue[i + 1]);
        }
        return values;
    }

    @Test
    public void novaSettings() throws Exception {
        NovaDevice device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        stopDevice = device::stop;
        listsTheMenuAndReadsBackAChangedSetting(device.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG,
                values("Resolution", "1080P", "Loop recording", "3 min", "G-sensor sensitivity", "Medium", "Volume", "Medium"));
    }

    @Test
    public void hiSiliconSettings() throws Exception {
        HiDevice device = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        stopDevice = device::stop;
        listsTheMenuAndReadsBackAChangedSetting(device.hostSetting(), TypeRecognitionUtil.Protocols.HAI_SI,
                values("Loop recording", "1 minute", "Speaker volume", "1", "Firmware version", "HI-HISTD-251201-100000"));
    }

    @Test
    public void gsSettings() throws Exception {
        GsDevice device = GsDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/gs.txt"));
        stopDevice = device::stop;
        listsTheMenuAndReadsBackAChangedSetting(device.hostSetting(), TypeRecognitionUtil.Protocols.LD_SIG_MASTAR,
                values("Loop recording", "1 minute", "Volume", "Medium"));
    }

    @Test
    public void jieliSettings() throws Exception {
        // The control channel at the port the code names (3333), the menu on the web port 8080.
        JieliDevice device = JieliDevice.start(3333, tmp.newFolder("card"), new File("stubs/localdevice/jieli.txt"));
        device.serveMenu(8080);
        stopDevice = device::stop;
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        LDDashCamLiveActivity live = listsTheMenuAndReadsBackAChangedSetting("127.0.0.1:" + closed.getLocalPort(),
                TypeRecognitionUtil.Protocols.JIE_LI, values("Loop recording", "1 min", "G-sensor sensitivity", "Medium"));
        // The device file's microphone is a switch, on: turned off, the device keeps it and it reads back off.
        toggle(openSettings(live), "Microphone");
        assertEquals("0", device.value("VIDEO_MIC", "mic"));
        assertTrue(!((CompoundButton) row(openSettings(live), "Microphone").findViewById(R.id.v_item_switch)).isChecked());
    }

    @Test
    public void yizhiSettings() throws Exception {
        YizhiDevice device = YizhiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/yizhi.txt"));
        stopDevice = device::stop;
        LDDashCamLiveActivity live = listsTheMenuAndReadsBackAChangedSetting(device.hostSetting(), TypeRecognitionUtil.Protocols.YI_ZHI,
                values("Resolution", "1080P", "Loop recording", "1 minute", "G-sensor sensitivity", "Medium", "Volume", "Medium",
                        "SD card storage", "7.05G/30.00G"));
        // The sync-time switch turned off and on again sets the device's clock; the plate row's screen sets its plate.
        LDDashCamSettingActivity settings = openSettings(live);
        toggle(settings, "Sync time");
        toggle(settings, "Sync time");
        assertTrue(device.clock().matches("[0-9]{14}"));
        row(settings, "Licence plate").performClick();
        LDDashCamCarPlateActivity plate = Robolectric.buildActivity(LDDashCamCarPlateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("ab123");
        plate.findViewById(R.id.tv_btn_confirm).performClick();
        settle();
        assertEquals("AB123", device.value("car_plate"));
    }

    @Test
    public void novaGpsNotificationOnTheLiveScreensChannelShowsOnTheGpsScreen() throws Exception {
        NovaDevice device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        device.openEventChannel(3333);
        stopDevice = device::stop;
        LDDashCamLiveActivity live = LDConnectStandInTest.openLive(app, device.hostSetting(), TypeRecognitionUtil.Protocols.LIAN_YONG);
        // Live view started the message service; Android runs it.
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !NovaMessageService.class.getName().equals(started.getComponent().getClassName())) {
            // another service
        }
        assertNotNull("message service started", started);
        service = Robolectric.buildService(NovaMessageService.class, started).create().startCommand(0, 1);
        waitFor(() -> GlobalApplication.mCamSetting != null);

        LDDashCamSettingActivity settings = openSettings(live);
        row(settings, "GPS information").performClick();
        Intent gpsIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LDDashCamGPSActivity.class.getName(), gpsIntent.getComponent().getClassName());
        LDDashCamGPSActivity gps = Robolectric.buildActivity(LDDashCamGPSActivity.class, gpsIntent).setup().get();
        device.pushEvent("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>3020</Cmd>\n<Status>0</Status>\n"
                + "<Longitude>116.407</Longitude>\n<Latitude>39.904</Latitude>\n<SatelliteNum>8</SatelliteNum>\n<Speed>60</Speed>\n"
                + "<MenuList>\n<Option>\n<StarId>9</StarId>\n<Strength>40</Strength>\n</Option>\n</MenuList>\n</Function>\n");
        TextView latitude = gps.findViewById(R.id.gps_latitude);
        waitFor(() -> "39.904".contentEquals(latitude.getText()));
        assertTrue(latitude.getGlobalVisibleRect(new Rect()));
    }
}
