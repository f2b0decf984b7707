/*
 * Starts a local server and points the app's cloud setting at it. It then logs a phone in through
 * the app's repository, notes the user id, and deletes the account from the settings screen by
 * confirming the dialog. It checks that the app logged the user out and that a second log-in with
 * the same phone gets a different user id. The test only passes if the server really removed the
 * first account.
 */
package cn.com.jalnenor.core.activity.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: the settings screen (/skill/activity) deletes the
 * logged-in account after its confirmation; the server drops it, so the phone's next log-in makes
 * a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountCloudTest {

    private LocalCloudServer server;

    /**
     * Each test gets its own server on a free port, and the property has to be set before any
     * request so the app's client reaches that server.
     */
    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    /**
     * Clearing the property stops later tests from aiming at a server that has stopped.
     */
    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void settingsDeleteAccount() throws Exception {
        LoginRepository repo = new LoginRepository();
        String token = logIn(repo, "13800000003");
        // The id is kept so it can be compared with the one a fresh log-in returns at the end.
        int userId = repo.fetchUserInfo(token).blockingFirst().getData().getUserId();

        ArouterRouter.navigate("/skill/activity");
        Intent started = null;
        // Routing does not start the activity straight away, so this polls up to 100 times, about
        // 2 s, idling the looper and checking for a started Intent each time.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        AboutSkillActivity settings = Robolectric.buildActivity(AboutSkillActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.getBinding().unregisterLa.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete only goes ahead after the confirmation dialog's OK button is tapped.
        ShadowDialog.getLatestDialog().findViewById(cn.com.privemex.R.id.btn_ok).performClick();
        // The screen finishing is the sign that the delete request came back.
        waitFor(settings::isFinishing);
        assertFalse(User.Companion.getCurrentUser().isLogin());

        // Logging the same phone in again must create a new account, so its id must differ from
        // the one saved earlier.
        assertNotEquals(userId, repo.fetchUserInfo(logIn(repo, "13800000003")).blockingFirst().getData().getUserId());
    }

    /** Logs in through the app's own requests and keeps the user as the app does. */
    private String logIn(LoginRepository repo, String phone) {
        // Asking for an SMS makes the server issue a code, which codeFor can then read.
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        LoginRegisterResponse login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst().getData();
        // Storing the log-in on the current user lets later app requests carry its token.
        User.Companion.getCurrentUser().login(login);
        return login.getToken();
    }

    /**
     * Polls up to 250 times, roughly 5 s, idling the looper between checks. A last idle and an
     * assertion make a timeout fail the test.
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
