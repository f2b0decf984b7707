/*
 * Drives a follow through the app's own request client against a local server started for each
 * test, then opens the follows list the way the router does and searches the rendered view tree
 * for the followed user's name. Before each test, CloudServer's system property is set to that
 * server's base URL, and it is cleared afterwards. Two polling helpers pump Robolectric's main
 * looper between short sleeps, because the router and the network answer off the main thread.
 */
package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: after following a user (the follow request of
 * the personal page), the follows list (route /more/user, as the "me" page opens it) shows her.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsListCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // The server must be running before its base URL can be published through the property.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so nothing after this test reaches the
        // stopped server's address.
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    /**
     * Sends an SMS, asks the local server for the code it issued to that phone, logs in with it,
     * stores the session as the current user and returns the token. Each call replaces the current
     * user, so the phone logged in last is the one acting.
     */
    private String logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        return login.getData().getToken();
    }

    @Test
    public void followedUserShowsInTheFollowsList() throws Exception {
        LoginRepository repo = new LoginRepository();
        String other = logIn(repo, "13800000021"); // user 1000
        // Runs while the first user is current, so Carol is the name the list must show later.
        repo.getCommunityApi().updateUserInfo(other, "Carol", "", "", 0, "", "", "").blockingFirst();
        String me = logIn(repo, "13800000022"); // user 1001
        // The follow is sent with the second user's token, and it must answer 200 before the list
        // is opened.
        assertEquals(200, repo.getCommunityApi().sendFollow(me, 1001, 1000, 0, "", "user1001", "", "Carol", 0, 1)
                .blockingFirst().getCode());

        Bundle bundle = new Bundle();
        bundle.putInt("user_userId", 1001);
        bundle.putInt("user_more", 1);
        ArouterRouter.navigate("/more/user", bundle);
        // The router starts the activity asynchronously, so the intent is polled for rather than
        // read at once.
        Intent started = nextStartedActivity();
        assertNotNull(started);
        // Robolectric only records the start, so the activity is built here from the recorded
        // intent.
        Activity list = Robolectric.buildActivity(UserMoreListActivity.class, started).setup().get();
        // The list fills after a network round trip, so the search is retried.
        waitFor(() -> shows(list.getWindow().getDecorView(), "Carol"));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; hidden views match
     * too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        // Tries up to 100 times, 20 ms apart, which is about two seconds, before returning null.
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
     * Polls up to 250 times with 20 ms sleeps, about five seconds. The final idle and assertion
     * make a timeout fail the test instead of returning quietly.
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
