/*
 * Checks that Robolectric creates the manifest's Application class and that its startup stores the
 * instance and sets up both static stores.
 */
package cn.com.jalnenor.dashcam.global;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest is created and its onCreate runs to the end. */
@RunWith(RobolectricTestRunner.class)
public class DashCamApplicationTest {

    @Test
    public void applicationStartsFromManifest() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DashCamApplication);
        // The same object, not just the same class, so getInstance returns the one Robolectric
        // made.
        assertSame(application, DashCamApplication.getInstance());
        assertNotNull(DashCamApplication.preferences);
        assertNotNull(DashCamApplication.localFiles);
    }
}
