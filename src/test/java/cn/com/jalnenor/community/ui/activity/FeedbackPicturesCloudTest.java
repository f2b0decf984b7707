/*
 * Checks that pictures chosen on the feedback form are uploaded to the local cloud replacement's
 * object store and named in the stored feedback. Two small PNGs are written into a temporary
 * folder and wrapped as LocalMedia entries. The picker is opened from the form's first grid cell,
 * and the entries are handed straight to the picker's result listener. The test waits until the
 * form holds an ossClient before committing. It then finds the record carrying "imageUrl2" and
 * downloads both URLs to compare their bytes with the files.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: feedback with two pictures picked on the form puts
 * them into the replacement's object store, and the feedback kept there names both.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPicturesCloudTest {

    /**
     * Public, as JUnit rules require; the folder and its PNGs are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced by startServer before each test.
     */
    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // Must be set before the repository and the form exist, so their requests go to this
        // server.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        // Stopped after the property is cleared.
        server.stop();
    }

    @Test
    public void feedbackPicturesReachTheStore() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000033").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000033", server.codeFor("13800000033")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with INTERNET and VALIDATED are installed on the active network, so the
        // form's connection check passes.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // The media read permissions count as already granted when the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        File[] photos = new File[2];
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Widths 30 and 31 make the two PNG files differ in their bytes.
            BufferedImage image = new BufferedImage(30 + i, 20, BufferedImage.TYPE_INT_RGB);
            photos[i] = folder.newFile("shot" + i + ".png");
            ImageIO.write(image, "png", photos[i]);
            LocalMedia m = new LocalMedia();
            // Both the path and the real path point at the file on disk.
            m.setPath(photos[i].getPath());
            m.setRealPath(photos[i].getPath());
            m.setMimeType("image/png");
            m.setFileName(photos[i].getName());
            picked.add(m);
        }

        FeedbackAty form = Robolectric.buildActivity(FeedbackAty.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class)).setup().get();
        // Moves the main looper's clock on by one second, so delayed startup tasks run as well as
        // those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView pics = form.findViewById(R.id.rv_pic_fb);
        // Clicking the first cell's fiv view opens the picker; its configured result listener is
        // then called directly with the two entries, as if they had been chosen.
        pics.getChildAt(0).findViewById(R.id.fiv).performClick();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Lets the grid rebind with the picked pictures.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_content_fb)).setText("Screens attached");
        ((EditText) form.findViewById(R.id.et_tel_fb)).setText("13800000033");
        // The form uploads with the client it makes from the cloud's STS answer (none before it).
        waitFor(() -> ReflectionHelpers.getField(form, "ossClient") != null);
        // The commit comes only after the wait above, so the form already holds its upload client.
        form.findViewById(R.id.tv_commit_fb).performClick();
        // "imageUrl2" appears only when a second picture is named, so this waits for the record
        // that names both.
        waitFor(() -> server.feedback().stream().anyMatch(f -> f.containsKey("imageUrl2")));
        // Stays null if no record matches; waitFor has already failed the test in that case.
        Map<String, String> kept = null;
        for (Map<String, String> f : server.feedback()) {
            if (f.containsKey("imageUrl2")) kept = f;
        }
        assertEquals("Screens attached", kept.get("content"));
        // Keys count from 1: imageUrl1 and imageUrl2.
        for (int i = 0; i < 2; i++) {
            String url = kept.get("imageUrl" + (i + 1));
            // The URL is the failure message, so a mismatch shows where the picture went.
            assertTrue(url, url.startsWith(server.baseUrl()));
            // Downloads each stored URL from the server. Either file may match, because the upload
            // order is not asserted.
            byte[] got = new URL(url).openStream().readAllBytes();
            assertTrue(Arrays.equals(got, Files.readAllBytes(photos[0].toPath()))
                    || Arrays.equals(got, Files.readAllBytes(photos[1].toPath())));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each moving the looper's clock 20 ms and sleeping 20 ms, about 10 s,
        // so that timed tasks on the form keep running while the test waits.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
