package cn.com.jalnenor.core.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.core.databinding.ActivityLoginBinding;
import unnamed.ArouterRouter;

/**
 * Logged out, the Me tab's header opens /login/activity (the same navigate call, made
 * here without the main screen, whose find tab starts a version check on an outside host); the
 * log-in button waits for a number and a code, and without the ticked agreement no log-in is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginRouteOpensLoginWhichWaitsForAgreement() throws Exception {
        // The screens that need a log-in (the Me tab's account rows, the base screens) use the
        // annotation's path.
        ArouterRouter.navigate("/app/login");
        Intent viaAnnotation = nextStartedActivity();
        assertNotNull(viaAnnotation);
        assertEquals(LoginActivity.class.getName(), viaAnnotation.getComponent().getClassName());

        ArouterRouter.navigate("/login/activity", null);

        Intent started = nextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLoginBinding binding = login.getBinding();
        assertTrue(binding.phoneInput.isShown());
        assertFalse(binding.loginBtn.isEnabled());

        binding.phoneInput.setText("13800000000");
        binding.vcodeInput.setText("123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.loginBtn.isEnabled());

        binding.loginBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请您认真阅读，并同意《用户服务协议》!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    static Intent nextStartedActivity() throws InterruptedException {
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
}
