/*
 * Drives a whole report flow end to end: a local HTTP server is started before each test and
 * stopped after it, the app's repository logs a user in by SMS code and publishes a post, then the
 * report screen is opened through the router, a reason is tapped and submitted, and the server's
 * recorded reports are checked. The helpers pump Robolectric's paused main looper while real time
 * passes, because network replies and router hand-offs arrive from other threads and only reach
 * the UI once the looper runs its queued messages.
 */
package cn.com.jalnenor.core.activity.personal.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.R;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Job: report a post against the local cloud replacement. The report screen (/find/report, as
 * the feed's menu opens it) lists the report reasons the server seeds, and the chosen reason is
 * kept by the server with the post it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCloudTest {

    /**
     * A fresh server per test, so reports() in one test never holds another test's reports.
     */
    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        // A free port lets the test run without any fixed port having to be available.
        server = LocalCloudServer.startOnFreePort();
        // Set only after the server has its port, since the base URL contains it.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so nothing later in this JVM keeps pointing at a closed
        // port.
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void reportAPost() throws Exception {
        // A logged-in user and a post of hers, through the app's own requests.
        LoginRepository repo = new LoginRepository();
        // The code is fetched from the server only after this request, since the login needs the
        // code that sendSMS made the server issue for that number.
        repo.getCommunityApi().sendSMS("13800000003").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000003", server.codeFor("13800000003")).blockingFirst();
        // Stores the login on the shared current user, as the app does after logging in, so the
        // screens opened below see a logged-in user.
        User.Companion.getCurrentUser().login(login.getData());
        String token = login.getData().getToken();
        HttpResponse<PostGetTopicResponse> post = repo.getCommunityApi().sendPostPhoto(token,
                Collections.singletonList("a.jpg"), 0, 0, 0, 1, "", "Alice", 0, "hello", 0, "").blockingFirst();
        // A code other than 200 means the post was refused, and getData below would then have no
        // topic id to report.
        assertEquals(200, post.getCode());
        int topicId = post.getData().getTopicId();

        Bundle bundle = new Bundle();
        bundle.putInt("user_userId", 1000);
        bundle.putInt("user_topicId", topicId);
        // The route gets the same two extras the feed's menu puts; the topic id ties the report to
        // the post made above.
        ArouterRouter.navigate("/find/report", bundle);
        Intent started = nextStartedActivity();
        assertNotNull(started);
        // The recorded intent is built into a real activity here, because Robolectric only records
        // started activities and never launches them itself.
        UserReportActivity report = Robolectric.buildActivity(UserReportActivity.class, started).setup().get();
        // Three rows means every seeded reason has arrived from the server and been bound to the
        // list.
        waitFor(() -> report.getBinding().reportList.getChildCount() == 3);

        // Row index 1 is the second reason, and the assertion below expects it to reach the server
        // as reportInfoId 2.
        report.getBinding().reportList.getChildAt(1).findViewById(R.id.report_rel).performClick();
        report.getBinding().personalUserReport.performClick();
        // The screen finishes itself once the submit succeeds, so waiting for that means the
        // server has already stored the report.
        waitFor(report::isFinishing);

        List<Map<String, String>> kept = server.reports();
        assertEquals(1, kept.size());
        assertEquals("2", kept.get(0).get("reportInfoId"));
        assertEquals(String.valueOf(topicId), kept.get(0).get("topicId"));
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; after that it returns null, which the
        // caller's assertNotNull turns into a failure.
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

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * round so replies posted from other threads get handled.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check, so a condition that became true during the final sleep still
        // passes and a timeout shows up as a failed assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
