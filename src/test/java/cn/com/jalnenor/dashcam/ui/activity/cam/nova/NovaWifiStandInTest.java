/*
 * Drives the Novatek Wi-Fi screens against a local NovaDevice that each test reaches through the
 * DeviceHost property. The first test makes the phone appear to be on the device's network, waits
 * for the password the Wi-Fi screen reads, then follows the name row into NovaSSIDActivity. It
 * checks that the screen's prefix plus the typed name becomes the device's SSID. The second test
 * types a two-character name and checks that the device's SSID stays unchanged.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.nova;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import localdevice.NovaDevice;

/**
 * Novatek: the Wi-Fi screen shows the camera's password read from the Nova stand-in;
 * its "name" row opens the name screen, and the name typed there reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaWifiStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void startDevice() throws Exception {
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Waits for up to 10 s of real time. Each round runs the tasks already due on the main
        // looper without moving its clock, and a timeout raises no error.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void wifiNameTypedReachesTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone is on the camera's Wi-Fi.
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The shadow WifiManager reports the device's own SSID as the current connection, so the
        // screen treats the phone as joined to that network.
        shadowOf(info).setSSID(device.ssid());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        NovaWifiActivity wifi = Robolectric.buildActivity(NovaWifiActivity.class).setup().get();
        TextView password = wifi.findViewById(R.id.hi_ssid_pass_get);
        waitFor(() -> "12345678".contentEquals(password.getText()));
        assertEquals("12345678", password.getText().toString());

        wifi.findViewById(R.id.hi_ssid_set).performClick();
        Intent open = shadowOf(wifi).getNextStartedActivity();
        NovaSSIDActivity name = Robolectric.buildActivity(NovaSSIDActivity.class, open).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("CAR1");
        // The screen shows a prefix before the edit box, and the SSID expected at the device is
        // that prefix followed by CAR1.
        String expected = ((TextView) name.findViewById(R.id.tv_wifiPrefix)).getText() + "CAR1";
        name.findViewById(R.id.ssid_settings).performClick();
        waitFor(() -> expected.equals(device.ssid()));
        assertEquals(expected, device.ssid());
    }

    @Test
    public void wifiNameOfTwoCharactersDoesNotReachTheCamera() throws Exception {
        String before = device.ssid();
        // Here the name screen is opened directly, with an explicit extra, rather than through the
        // Wi-Fi screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NovaSSIDActivity.class)
                .putExtra("arg_key_nova_setting_picture", "ssidactivity");
        NovaSSIDActivity name = Robolectric.buildActivity(NovaSSIDActivity.class, open).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("AB");
        name.findViewById(R.id.ssid_settings).performClick();
        // This waits for a change that should not happen, so it normally runs the full 10 s before
        // the SSID is checked for being unchanged.
        waitFor(() -> !before.equals(device.ssid()));
        assertEquals(before, device.ssid());
    }
}
