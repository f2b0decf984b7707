/*
 * Routes to the log-in screen with a local server behind the cloud setting. It asks the server to
 * send a code to a phone and reads that code from the server. With the agreement ticked, it first
 * submits a different code and waits for the refusal toast, checking the screen stays open and no
 * one is logged in. It then submits the right code and waits for the screen to close with that
 * phone logged in.
 */
package cn.com.jalnenor.core.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.core.databinding.ActivityLoginBinding;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Against the local cloud replacement: the log-in screen (route /app/login, as the Me
 * tab opens it) asks the server for a code, a wrong code is refused with the server's message,
 * the right one logs the user in and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCloudTest {

    private LocalCloudServer server;

    /**
     * A fresh server on a free port per test, and the property must be set before the screen makes
     * any request.
     */
    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    /**
     * Clearing the property keeps later tests from reaching this stopped server.
     */
    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void phoneAndCodeLogIn_wrongCodeRefused() throws Exception {
        ArouterRouter.navigate("/app/login");
        Intent started = LoginActivityTest.nextStartedActivity();
        assertNotNull(started);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLoginBinding binding = login.getBinding();

        binding.phoneInput.setText("13800000001");
        binding.btnSendVcode.performClick();
        // The code is issued by a network call, so the test waits until the server has recorded
        // one for this phone.
        waitFor(() -> server.codeFor("13800000001") != null);
        String code = server.codeFor("13800000001");

        // Without the ticked agreement the button sends no log-in at all.
        binding.agreementCb.setChecked(true);
        // This always gives a wrong code: if the real one is 000000 it sends 111111, otherwise
        // 000000.
        binding.vcodeInput.setText(code.equals("000000") ? "111111" : "000000");
        binding.loginBtn.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(User.Companion.getCurrentUser().isLogin());

        Thread.sleep(700); // the button takes one click per 600 ms
        binding.vcodeInput.setText(code);
        binding.loginBtn.performClick();
        // Finishing is how the screen shows that the log-in went through.
        waitFor(login::isFinishing);
        assertTrue(User.Companion.getCurrentUser().isLogin());
        assertEquals("13800000001", User.Companion.getCurrentUser().getTelephone());
    }

    /**
     * Polls up to 250 times, roughly 5 s, with a final idle and an assertion so a timeout fails
     * the test.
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
