/*
 * Runs the product catalogue and manual download against a local server started for each test on a
 * free port. Its base URL is published through the CloudServer system property, which is cleared
 * after the test, and the server is then stopped. The test wires the file-download service into
 * Robolectric's bind handling, opens the catalogue, waits for three grid rows and checks that the
 * first is the "G" header. It then taps the third row, follows the started intent into
 * PDFActivity, and polls until the manual exists under the app directory with the expected
 * content. waitFor pumps the main looper between sleeps so background results get delivered.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.jalnenor.common_repository.CloudServer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import localcloud.LocalCloudServer;
import unnamed.ToolUtil;

/**
 * Against the local cloud replacement: the product catalogue's letter header ("G") spans
 * the grid over its products, and a product with a manual opens it, downloaded into the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductManualCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // Set before any activity is built, so requests made by the screens go to the local
        // server.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so later tests do not inherit the address of a stopped server.
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void catalogueWithLetterHeaderDownloadsAManual() throws Exception {
        // Robolectric creates no service on a bind: as the system would, the download service is
        // looked up in the manifest, made and handed to the binds.
        Application app = RuntimeEnvironment.getApplication();
        // Fails early if the manifest does not declare the separate-process download service,
        // because the bind wiring below assumes the component exists.
        assertNotNull(app.getPackageManager().resolveService(
                new Intent(app, FileDownloadService.SeparateProcessService.class), 0));
        FileDownloadService.SeparateProcessService service =
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // From here on, a bind to this component receives the binder of the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));

        Activity catalogue = Robolectric.buildActivity(DevicesDetailActivity.class).setup().get();
        RecyclerView devices = catalogue.findViewById(id(catalogue, "rv_devices"));
        // Three rows are expected: child 0 is the letter header checked next, and child 2 is the
        // product tapped below.
        waitFor(() -> devices.getChildCount() == 3);
        assertEquals("G", ((TextView) devices.getChildAt(0).findViewById(id(catalogue, "tv_device_title"))).getText().toString());
        // The click goes to the row's ll_devices_item view rather than to the row container
        // itself.
        devices.getChildAt(2).findViewById(id(catalogue, "ll_devices_item")).performClick();

        Intent started = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), started.getComponent().getClassName());
        // Building with the started intent hands its extras to PDFActivity, which then downloads
        // the chosen product's manual.
        Robolectric.buildActivity(PDFActivity.class, started).setup();
        // The expected path is the product name plus ".pdf" inside a PDF folder of the app
        // directory.
        File manual = new File(ToolUtil.getAppDir(), "PDF/G2 DASHCAM.pdf");
        waitFor(manual::isFile);
        // Comparing the whole decoded text shows that the bytes the local server sent were written
        // to the file unchanged.
        assertEquals("%PDF-1.4 stand-in manual of the G2 dashcam",
                new String(Files.readAllBytes(manual.toPath()), StandardCharsets.UTF_8));
    }

    private static int id(Activity activity, String name) {
        // Looks up ids by name at runtime; getIdentifier returns 0 for an unknown name, which
        // makes the later findViewById return null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a looper drain plus a 20 ms sleep, about five seconds of sleeping,
        // stopping as soon as the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last drain delivers anything posted after the final check; the assertion then fails
        // the test if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
