/*
 * Three Robolectric tests drive the newer add-device screen and the device middleware, using the
 * cloud server held by the DevicesTab rule. The 4G test logs in, grants the camera and clicks the
 * 4G entry, then waits for ScanActivity to start. The Wi-Fi test grants location and waits for the
 * power guide. It then points the cloud address at a port nobody listens on and broadcasts the
 * guide's end, and checks the stored row against the screen's result. The last test calls the
 * middleware's add tail directly inside a blocking coroutine and checks the result it reports.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.dao.DatabaseSingleton;
import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl;
import com.jalnenor.logmanager.guide.PowerGuideAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.DeviceResult;
import unnamed.PreferenceStore;

/**
 * The newer add-device screen (nothing opens it, so it is opened by its class) through the device
 * middleware: the 4G entry opens the QR scan screen for a logged-in user; the Wi-Fi entry opens the
 * power guide, and once the Wi-Fi guide has ended, with the phone on the dashcam's Wi-Fi (no
 * internet), the dashcam is stored and the screen returns its serial.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceNewCloudTest {

    @Rule
    public DevicesTab tab = new DevicesTab();

    @Test
    public void fourGEntryOpensTheScanScreen() throws Exception {
        FleetCloud.logIn(tab.server, "13800000092");
        // The grant goes on the Robolectric application before the click, so the 4G entry finds
        // the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceNewActivity add = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        add.findViewById(R.id.ll_4g_dash).performClick();
        // The test passes once an intent for ScanActivity has been started; nothing further on the
        // scan screen is checked.
        DevicesTab.waitForStarted(ScanActivity.class);
    }

    @Test
    public void wifiEntryStoresTheDashcamAndReturnsItsSerial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddDeviceNewActivity add = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        add.findViewById(R.id.ll_wifi_dash).performClick();
        DevicesTab.waitForStarted(PowerGuideAty.class);

        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // that port with no listener, so every cloud request from here on fails to connect, as it
        // would on the dashcam's Wi-Fi.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty(CloudServer.PROPERTY, "http://127.0.0.1:" + s.getLocalPort());
        }
        // The screen reacts to this action by storing the dashcam, setting its result and
        // finishing, which the next line waits for.
        app.sendBroadcast(new Intent("WIFI_ACTIVITY_FINISH"));
        FleetCloud.waitFor(add::isFinishing);
        ShadowActivity screen = shadowOf(add);
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        // The account key is the domain index followed by the f_acc account, for example index 2
        // and account "abc" give "2abc"; with neither stored it is "1000".
        String account = PreferenceStore.INSTANCE.getInt("domainIndex", 1000) + PreferenceStore.INSTANCE.getString("f_acc", "");
        // The DAO query runs on its own executor because the test thread is Robolectric's main
        // thread, and get() blocks until the row comes back.
        DeviceListItemEntity stored = Executors.newSingleThreadExecutor().submit(() -> DatabaseSingleton.INSTANCE
                .getDatabase(app).deviceListItemDao().getLatestDevice(Arrays.asList(account))).get();
        assertEquals(DevicesTab.SSID, stored.getWifiSSID());
        assertTrue(!stored.getDeviceSn().isEmpty());
        // The serial in the result intent must be the same non-empty serial that was stored.
        assertEquals(stored.getDeviceSn(), screen.getResultIntent().getStringExtra(AddDeviceNewActivity.EXTRA_DEVICE_SN));
    }

    @Test
    public void addTailOnTheDashcamsWifiReportsTheAdd() throws Exception {
        // as after a Bluetooth quick connect to the dashcam's Wi-Fi
        AtomicReference<DeviceResult> reported = new AtomicReference<>();
        // runBlocking hands the continuation done to the suspend call, so the test waits until
        // addTailCallFor returns; the callback has to return Unit because it implements a Kotlin
        // function type.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new DeviceManagerMiddlewareImpl()
                .addTailCallFor(RuntimeEnvironment.getApplication(), 2, DevicesTab.SSID, result -> {
                    reported.set(result);
                    return Unit.INSTANCE;
                }, done));
        // assertSame checks that the reported result is exactly the SUCCESS_ADD_WIFI constant.
        assertSame(DeviceResult.SUCCESS_ADD_WIFI, reported.get());
    }
}
