/*
 * Sends a log feedback through the feedback screen and checks that the local cloud server kept it.
 * A fresh server is started on a free port and its base URL is put into CloudServer's system
 * property, which is cleared again afterwards. The active network is marked online, and the screen
 * is reached through the ARouter route. Its intent is captured from the application and the
 * activity is built from it. The two fields are filled, submit is clicked, and the server's
 * feedback records are polled until one holds the text.
 */
package com.jalnenor.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: the feedback screen (route /log/feedback, as the
 * connect dialog opens it) sends the text and contact with the app's logs, and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFeedbackCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // The property is set before any app code makes a request, so every call goes to this
        // server.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void sentLogFeedbackIsKept() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given internet and validated capabilities before the screen is
        // built, so any connectivity check it makes sees a usable network.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);

        ArouterRouter.navigate("/log/feedback");
        Intent started = nextStartedActivity();
        assertNotNull(started);
        // Robolectric only records started intents, so the screen is built from the captured
        // intent to keep whatever the route put in it.
        Activity form = Robolectric.buildActivity(LogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(id(form, "et_feedback_text"))).setText("Live view stops after a minute");
        ((EditText) form.findViewById(id(form, "et_feedback_phone"))).setText("13800000012");
        form.findViewById(id(form, "layout_submit")).performClick();
        waitFor(() -> server.feedback().stream().anyMatch(f -> f.containsKey("feedbackContent")));
        // Taking the first record is sound because each test starts a fresh server with no
        // feedback kept.
        Map<String, String> kept = server.feedback().get(0);
        assertEquals("Live view stops after a minute", kept.get("feedbackContent"));
        assertEquals("13800000012", kept.get("contactInfo"));
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name, and findViewById then yields null, so
        // the cast and the call on it fail.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        // Each try idles the main looper so a start posted back from ARouter's thread runs. It
        // then sleeps 20 ms; after 100 tries, about 2 seconds, it returns null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop polls for about 5 seconds, in 250 tries of 20 ms each, idling the main looper
        // so that callbacks posted to it run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The final idle and assertion make a timeout fail the test instead of returning silently.
        assertTrue(done.getAsBoolean());
    }
}
