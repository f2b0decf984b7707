package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.fourth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localcloud.LocalCloudServer;
import localdevice.NovaDevice;
import unnamed.PreferenceStore;

/**
 * Against the Nova stand-in: on the dashcam's Wi-Fi the APN page detects the Novatek
 * protocol, shows its form, and the APN entered there reaches the camera (the other families'
 * addresses go to a closed local port; the page's report goes to the local cloud).
 */
@RunWith(RobolectricTestRunner.class)
public class ApnConfigStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private LocalCloudServer cloud;

    @Before
    public void startStandIns() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        cloud = LocalCloudServer.startOnFreePort();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1:" + closed);
        System.setProperty(DeviceHost.PROPERTY + ".192.168.1.254", device.hostSetting());
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());
    }

    @After
    public void stopStandIns() {
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(DeviceHost.PROPERTY + ".192.168.1.254");
        System.clearProperty(CloudServer.PROPERTY);
        device.stop();
        cloud.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The APN the camera keeps (cmd 6846, read as the app reads a setting). */
    private String apnOnTheCamera() {
        try {
            return new String(new URL("http://" + device.hostSetting() + "/?custom=1&cmd=6846").openStream().readAllBytes(),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    public void theApnReachesTheCamera() throws Exception {
        // As the device page's APN row opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApnConfigActivity.class)
                .putExtra("dev_info", "{\"deviceSn\":\"STANDIN-SN\",\"deviceModel\":\"NOVA-STANDIN\"}");
        ApnConfigActivity page = Robolectric.buildActivity(ApnConfigActivity.class, open).setup().get();
        View form = page.findViewById(R.id.cl_step_form);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertEquals("the camera is detected and the form shown", View.VISIBLE, form.getVisibility());

        ((EditText) page.findViewById(R.id.et_apn)).setText("cmnet");
        page.findViewById(R.id.btn_apn_confirm).performClick();
        View[] save = new View[1];
        // The confirmation pops up in a window of its own.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (save[0] = ShadowDialog.getLatestDialog().findViewById(cn.com.jalnenor.core.R.id.tv_save_know)) != null);
        save[0].performClick();
        waitFor(() -> apnOnTheCamera().contains("<Value>cmnet</Value>"));
        assertTrue(apnOnTheCamera().contains("<Value>cmnet</Value>"));
    }

    @Test
    public void theApnIsKeptWhenThePageIsLeftAtOnce() throws Exception {
        // Not logged in to the 4G service: the cloud refuses the report, so the APN is kept for later.
        PreferenceStore.INSTANCE.putValue("token", "");
        // The confirm button ignores a tap within 1 s of the last one, a time kept for the whole
        // process; the taps here and in the other test come as on a fresh start.
        com.jalnenor.fourth.FourthUtilKt.setLastDebounceTime(0L);
        try {
            leaveAtOnce();
        } finally {
            com.jalnenor.fourth.FourthUtilKt.setLastDebounceTime(0L);
        }
    }

    private void leaveAtOnce() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApnConfigActivity.class)
                .putExtra("dev_info", "{\"deviceSn\":\"STANDIN-SN\",\"deviceModel\":\"NOVA-STANDIN\"}");
        ActivityController<ApnConfigActivity> controller = Robolectric.buildActivity(ApnConfigActivity.class, open).setup();
        ApnConfigActivity page = controller.get();
        View form = page.findViewById(R.id.cl_step_form);
        waitFor(() -> form.getVisibility() == View.VISIBLE);

        ((EditText) page.findViewById(R.id.et_apn)).setText("cmnet");
        page.findViewById(R.id.btn_apn_confirm).performClick();
        View[] save = new View[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (save[0] = ShadowDialog.getLatestDialog().findViewById(cn.com.jalnenor.core.R.id.tv_save_know)) != null);
        save[0].performClick();
        // The user taps Back on the "sent" dialog as soon as it shows, which closes the page.
        String sent = page.getString(R.string.apn_updating_title);
        View[] back = new View[1];
        waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog() == null ? null
                    : ShadowDialog.getLatestDialog().findViewById(com.jalnenor.common_xpopup.R.id.tv_title_know);
            return title != null && sent.contentEquals(title.getText())
                    && (back[0] = ShadowDialog.getLatestDialog().findViewById(cn.com.jalnenor.core.R.id.tv_save_know)) != null;
        });
        back[0].performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();

        waitFor(() -> "CMNET".equals(com.jalnenor.fourth.apn.ApnReportUtil.INSTANCE.getPendingApnName()));
        assertEquals("CMNET", com.jalnenor.fourth.apn.ApnReportUtil.INSTANCE.getPendingApnName());
    }
}
