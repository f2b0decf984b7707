package cn.com.jalnenor.dashcam.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.com.privemex.utils.PreferencesUtil;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.SpUtils;

/**
 * Against the local cloud replacement: after consent the splash asks the server for its ad
 * (GET advertisement); the seed books none, so the cached ad image is dropped and no ad is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void splashRefreshesItsAdFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PreferencesUtil(context, true).putBoolean("APP_PROTOCOL", true);
        SpUtils.put(context, "dddddddd", "/cache/old-ad.png");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(FlashActivity.class, intent).setup();
        // The looper clock stays still, so the splash waits while the answer arrives.
        waitFor(() -> "".equals(SpUtils.get(context, "dddddddd", "")));
        assertEquals("", SpUtils.get(context, "dddddddd", "x"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
