/*
 * Runs the Camera tab's connect flow against a local NovaDevice server started on a free port with
 * a card folder and a device file. The server's host is published through the DeviceHost system
 * property. The phone is made to look connected to Wi-Fi through the connectivity and Wi-Fi
 * manager shadows. After the connect tap, the test polls the main activity's started intents until
 * the live view appears, then checks its stream extra and the value left in AppConstants.counter.
 * close undoes the property, the counter and the server.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jalnenor.common_repository.DeviceHost;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.CamRootFragment;
import localdevice.NovaDevice;
import unnamed.AppConstants;

/**
 * Against the Nova stand-in: on the dashcam's Wi-Fi, the Camera tab's connect button
 * tries the three families at once; the Novatek answer (live link, SD state, list) opens its live view.
 */
@RunWith(RobolectricTestRunner.class)
public class CamFragmentStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started by the test and stopped in close, so each test frees its port.
     */
    private NovaDevice device;

    @After
    public void close() {
        System.clearProperty(DeviceHost.PROPERTY);
        // counter is static, so it is put back to 0 here to keep this test's value from reaching
        // later tests.
        AppConstants.counter = 0;
        device.stop();
    }

    @Test
    public void connectOpensNovaLiveView() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        // Points the app's camera host setting at the local server.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Context app = RuntimeEnvironment.getApplication();
        // A connected TYPE_WIFI network is reported as active, so the app sees Wi-Fi as up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // A network id of 1 differs from WifiInfo's unset value of -1.
        shadowOf(wifi).setNetworkId(1);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CamFragment cam = main.findFragment(CamRootFragment.class).findChildFragment(CamFragment.class);
        // The connect tap is made without a debounce wait; the polling loop below supplies the
        // time.
        cam.getView().findViewById(R.id.isonline).performClick();

        Intent live = null;
        // Up to 250 rounds, each with a 20 ms real sleep for the background probes and 100 ms of
        // looper time, about 5 s of sleeping. On timeout live stays null and the next assertion
        // throws.
        for (int i = 0; i < 250 && live == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            live = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(NovaVideoActivity.class.getName(), live.getComponent().getClassName());
        // The stream address is read from the started intent's extra and must match exactly.
        assertEquals("rtsp://127.0.0.1/xxx.mov", live.getStringExtra("arg_key_file_browse_url"));
        // counter was reset to 0 by the previous close, and the connect must leave it at 2.
        assertEquals(2, AppConstants.counter);
    }
}
