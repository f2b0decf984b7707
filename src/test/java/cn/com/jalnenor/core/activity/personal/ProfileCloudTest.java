/*
 * Logs a user in through the app's repository against a local server, renames her on the name
 * screen and checks the stored nickname with a profile fetch. It then logs out from the settings
 * screen and probes the server with the old token over a raw HTTP connection. Each test gets its
 * own server, published through CloudServer's system property and cleared afterwards. The token is
 * captured before logout, because logout leaves no logged-in current user. The polling helpers
 * pump the main looper while the network and the router work off it.
 */
package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse;
import cn.com.jalnenor.core.activity.about.AboutSkillActivity;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: a logged-in user renames herself on the name
 * screen (as the profile screen opens it) and the server keeps the name; the settings screen
 * (/skill/activity) logs out, after which the server refuses the old token.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCloudTest {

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
    public void editProfileThenLogOut() throws Exception {
        // Logged in through the app's own log-in requests (the log-in screen has its own test).
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000002").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000002", server.codeFor("13800000002")).blockingFirst();
        assertEquals(200, login.getCode());
        // Storing the session as the current user gives the name screen's request this user's
        // token.
        User.Companion.getCurrentUser().login(login.getData());
        // Kept aside because the current user no longer holds it after logout.
        String token = login.getData().getToken();

        Intent toName = new Intent(RuntimeEnvironment.getApplication(), UpdateNameActivity.class);
        UpdateNameActivity name = Robolectric.buildActivity(UpdateNameActivity.class, toName).setup().get();
        // Lets the screen's startup work finish before the text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        name.getBinding().modifyName.setText("Alice");
        name.getBinding().updateName.performClick();
        // Waits for the screen to close itself, which the test takes as the sign that the rename
        // went through.
        waitFor(name::isFinishing);
        // Read back from the server with the saved token, so the assertion checks what was stored
        // and not what the screen shows.
        HttpResponse<UserInfoResponse> profile = repo.fetchUserInfo(token).blockingFirst();
        assertEquals("Alice", profile.getData().getNickname());

        ArouterRouter.navigate("/skill/activity");
        // Null if no start is recorded within about two seconds of polling.
        Intent started = nextStartedActivity();
        assertNotNull(started);
        AboutSkillActivity settings = Robolectric.buildActivity(AboutSkillActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.getBinding().modifyLogout.performClick();
        // The confirmation dialog exists only after the looper has run the click's work.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The OK button's id comes from another module's R class.
        confirm.findViewById(cn.com.privemex.R.id.btn_ok).performClick();
        waitFor(settings::isFinishing);
        // The logout must have reset the current user locally before the server is probed.
        assertFalse(User.Companion.getCurrentUser().isLogin());
        // The app's client sends the stored token only, so ask the server directly with the old one.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(server.baseUrl() + "/community/api/user/profile").openConnection();
        // The whole token is the Authorization header value, with no prefix.
        http.setRequestProperty("Authorization", token);
        String answer = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The body doubles as the failure message, so a failure shows what the server sent. The
        // check is a string prefix, so code 1004 must be the first field of the JSON.
        assertTrue(answer, answer.startsWith("{\"code\":1004"));
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        // Each pass drains the main looper first, because the router posts the start back to it.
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
        // Up to 250 polls, 20 ms apart, about five seconds. The last idle lets final main-thread
        // updates land before the condition is asserted.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
