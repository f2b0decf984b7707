/*
 * Sends the feedback form against a locally started cloud replacement and reads back what the
 * server stored. Each test logs a fresh number in through the SMS flow and marks the active
 * network as validated internet. It builds the form, fills the text and contact fields and clicks
 * commit, then polls server.feedback() for the record it expects. The two tests look at different
 * records: one keyed by "content" with "contact", the other keyed by "feedbackContent" with
 * "contactInfo". The cloud property is set before anything is built and cleared before the server
 * stops.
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

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: a logged-in user sends the feedback form (opened as
 * the "me" page's feedback row opens it) and the server keeps what was written.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCloudTest {

    /**
     * Replaced before each test by startServer.
     */
    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // Set before the repository or the form is created, so both use this server's URL.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        // Stops after the property is cleared, so nothing built later targets a dead server.
        server.stop();
    }

    @Test
    public void sentFeedbackIsKept() throws Exception {
        LoginRepository repo = new LoginRepository();
        // Each test uses its own number, so the accounts stay apart.
        repo.getCommunityApi().sendSMS("13800000008").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000008", server.codeFor("13800000008")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());

        // The phone is online (the form checks for a validated internet connection).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object with INTERNET and VALIDATED added, installed on whatever
        // network cm reports as active, so the form's lookup of the active network finds both.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class);
        FeedbackAty form = Robolectric.buildActivity(FeedbackAty.class, open).setup().get();
        // Drains the form's posted startup work before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_content_fb)).setText("The map does not load");
        ((EditText) form.findViewById(R.id.et_tel_fb)).setText("13800000008");
        form.findViewById(R.id.tv_commit_fb).performClick();
        // Stays null if no record has "content"; the waitFor below fails first in that case.
        Map<String, String> kept = null;
        // Polls because the commit reaches the server asynchronously.
        waitFor(() -> server.feedback().stream().anyMatch(f -> f.containsKey("content")));
        // The server may hold several feedback maps; the loop keeps the last one that has
        // "content".
        for (Map<String, String> f : server.feedback()) {
            if (f.containsKey("content")) kept = f;
        }
        // Both the text and the contact field must reach the server unchanged.
        assertEquals("The map does not load", kept.get("content"));
        assertEquals("13800000008", kept.get("contact"));
    }

    @Test
    public void sentFeedbackLogCarriesThePhone() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000009").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000009", server.codeFor("13800000009")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same online setup as the first test: the form's connection check must pass here too.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);

        // The form also sends the app's log feedback, with the phone as its contact.
        FeedbackAty form = Robolectric.buildActivity(FeedbackAty.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class)).setup().get();
        // Lets startup work finish before typing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_content_fb)).setText("Parking mode stays off");
        ((EditText) form.findViewById(R.id.et_tel_fb)).setText("13800000009");
        form.findViewById(R.id.tv_commit_fb).performClick();
        // The log-feedback record is told apart from the form's record by its "feedbackContent"
        // key.
        waitFor(() -> server.feedback().stream().anyMatch(f -> f.containsKey("feedbackContent")));
        // Each record with that key must carry the typed phone as contactInfo; waitFor has already
        // proved at least one exists, so the loop cannot pass without checking anything.
        for (Map<String, String> f : server.feedback()) {
            if (f.containsKey("feedbackContent")) assertEquals("13800000009", f.get("contactInfo"));
        }
    }

    /**
     * Up to 250 rounds of draining the main looper with a 20 ms sleep, then one last drain and an
     * assertion that fails on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
