package cn.com.jalnenor.core.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the about page's version row reads the app-store
 * page the replacement serves through the cloud setting. The seed publishes a newer version
 * (5.6.1.196 against the app's 5.6.0.195), so an update is offered; a page with the app's own
 * version offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateCloudTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCloudServer server;

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedAndTheSameIsNot() throws Exception {
        File same = folder.newFile("seed.txt");
        Files.write(same.toPath(), ("RAW GET myapp/detail.htm = <html><pp-comp-extra-p>Size：52 MB</pp-comp-extra-p>"
                + "<pp-comp-extra-p>Version：5.6.0.195</pp-comp-extra-p></html>\n").getBytes(StandardCharsets.UTF_8));
        server = new LocalCloudServer(0, same);
        server.start();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("5.6.0.195", about.getBinding().aboutVersion.getRightText().toString());
        checkForUpdate(about);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        server.stop();

        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        checkForUpdate(about);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("A new version is available. Update now?",
                ((TextView) offer.findViewById(cn.com.privemex.R.id.dialog_content)).getText().toString());
    }

    /** A newer minor version is offered though its third number is not above the app's (5.7.0.1 against 5.6.0.195). */
    @Test
    public void newerMinorVersionIsOffered() throws Exception {
        File newer = folder.newFile("seed.txt");
        Files.write(newer.toPath(), ("RAW GET myapp/detail.htm = <html><pp-comp-extra-p>Size：52 MB</pp-comp-extra-p>"
                + "<pp-comp-extra-p>Version：5.7.0.1</pp-comp-extra-p></html>\n").getBytes(StandardCharsets.UTF_8));
        server = new LocalCloudServer(0, newer);
        server.start();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        checkForUpdate(Robolectric.buildActivity(AboutActivity.class).setup().get());
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** Taps the version row and waits for the check (an AsyncTask) to finish and show its answer. */
    private static void checkForUpdate(AboutActivity about) throws InterruptedException {
        about.getBinding().aboutVersion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
