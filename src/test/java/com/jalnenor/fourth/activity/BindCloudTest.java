/*
 * Two tests run against a fresh local cloud per test. The first binds the serial through the bind
 * screen, then opens the main screen, switches to the devices tab and reads its adapter. The
 * second scans the serial with the cloud unreachable and checks that scanning switches off and
 * then comes back. The main looper is idled after each UI step because posted work only runs when
 * the test advances it.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.fragment.DeviceFragment;
import com.king.camera.scan.AnalyzeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import localcloud.LocalCloudServer;

/**
 * Bind a 4G device by serial and plate against the local cloud replacement;
 * the devices tab of the main screen then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = FleetCloud.start();
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void boundDeviceShowsInDevicesTab() throws Exception {
        FleetCloud.logIn(server, "13800000021");

        // As BindManualActivity opens it after the serial's bind state was checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindSecActivity.class)
                .putExtra("deviceSn", FleetCloud.SN).putExtra("devType", "G1");
        BindSecActivity bind = Robolectric.buildActivity(BindSecActivity.class, intent).setup().get();
        // Runs the work the bind screen posted while setting up before the plate is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bind.findViewById(R.id.et_car_no)).setText("B12345");
        bind.findViewById(R.id.btn_bind).performClick();
        // The bind counts as done only once the server lists the serial among its bound devices.
        FleetCloud.waitFor(() -> server.fleetDevices().contains(FleetCloud.SN));

        // The devices tab asks for the list at most every 5 s (elapsed time since boot).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The main screen is built only after the clock has moved 10 s, so the devices tab's 5 s
        // limit lets its first list request through.
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(cn.com.jalnenor.community.R.id.bottom_navigation)).setSelectedItemId(1);
        shadowOf(Looper.getMainLooper()).idle();
        FleetCloud.waitFor(() -> !shownDevices(main).isEmpty());
        DeviceListItemEntity shown = shownDevices(main).get(0);
        assertEquals(FleetCloud.SN, shown.getDeviceSn());
        assertEquals("B12345", shown.getCarName());
    }

    @Test
    public void scanWithTheCloudOutOfReachScansAgain() throws Exception {
        FleetCloud.logIn(server, "13800000024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceNewActivity add = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        add.findViewById(R.id.ll_4g_dash).performClick();
        // waitForStarted returns the intent that started ScanActivity, and that intent is reused
        // to build the scan screen.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, DevicesTab.waitForStarted(ScanActivity.class)).setup().get();

        // The phone loses the cloud, then the device's serial is scanned.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty(CloudServer.PROPERTY, "http://127.0.0.1:" + s.getLocalPort());
        }
        // The result carries the serial as its text; the frame is an empty byte array.
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, null,
                new Result(FleetCloud.SN, null, null, BarcodeFormat.QR_CODE)));
        // Scanning is turned off as soon as a result arrives, before the bind-state request has an
        // answer.
        assertFalse(scan.getScanEnabled());
        // The failed bind-state request turns scanning back on 5 s later.
        FleetCloud.waitFor(() -> {
            // Each poll advances the main looper by 1 s of fake time, so the 5 s re-enable delay
            // passes within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return scan.getScanEnabled();
        });
    }

    /** The cards of the devices tab's list. */
    private static java.util.List<DeviceListItemEntity> shownDevices(FragmentActivity activity) {
        // Gives an empty list until the fragment and its view exist, so the waitFor in the first
        // test keeps polling.
        DeviceFragment devices = find(activity.getSupportFragmentManager().getFragments());
        if (devices == null || devices.getView() == null) {
            return Collections.emptyList();
        }
        try {
            // The adapter getter throws until the adapter has been made; that case is also treated
            // as no cards yet.
            return devices.getAdapter().getData();
        } catch (RuntimeException notYetMade) {
            return Collections.emptyList();
        }
    }

    /**
     * Depth-first search that also looks inside the children of added fragments; returns null when
     * no DeviceFragment is found at any depth.
     */
    private static DeviceFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof DeviceFragment) return (DeviceFragment) f;
            if (f.isAdded()) {
                DeviceFragment inner = find(f.getChildFragmentManager().getFragments());
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
