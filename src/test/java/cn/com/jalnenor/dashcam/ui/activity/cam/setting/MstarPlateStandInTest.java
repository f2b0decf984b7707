/*
 * Runs a local MStarDevice on a free port, with a fresh card folder and the mstar.txt script, and
 * points the app at it through the DeviceHost system property before the plate screen is built.
 * The test types a plate, sends it, and checks two things: what the device stored and what the
 * screen returned. startDevice and stopDevice bracket each test.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import localdevice.MStarDevice;

/**
 * MStar: the plate typed in the MStar plate screen reaches the MStar stand-in, and the
 * screen closes with the plate as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarPlateStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MStarDevice device;

    @Before
    public void startDevice() throws Exception {
        // The TemporaryFolder rule gives each test an empty card folder; the script path is
        // resolved against the test run's working directory.
        device = MStarDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/mstar.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
    }

    @After
    public void stopDevice() {
        // System properties are global to the JVM, so this one is cleared to keep the host setting
        // from reaching later test classes.
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    /**
     * Polls done for at most 10000 ms of wall clock, draining the main looper and sleeping 20 ms
     * between checks; on timeout it returns quietly and the asserts that follow do the failing.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric runs tasks posted to the main thread only when its looper is idled, so
            // replies to the screen are handled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void plateTypedReachesTheCamera() throws Exception {
        // As the MStar settings list opens it for its "LicensePlate" row.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MstarLicensePlateActivity.class)
                .putExtra("property", "LicensePlate").putExtra("value", "");
        MstarLicensePlateActivity plate = Robolectric.buildActivity(MstarLicensePlateActivity.class, open).setup().get();
        ((EditText) plate.findViewById(R.id.input_edit)).setText("\u4eacA12345");
        // The test waits for the screen to finish instead of assuming the send completed during
        // the click.
        plate.findViewById(R.id.ijk_settings).performClick();
        waitFor(plate::isFinishing);
        // The device holds the plate's non-ASCII character as six characters of escape text
        // (backslash, u and four hex digits), while the result below carries the character itself.
        assertEquals("\\u4eacA12345", device.value("LicensePlate"));
        assertEquals("\u4eacA12345", shadowOf(plate).getResultIntent().getStringExtra("arg_key_mstar_menu_item"));
    }
}
