package cn.com.jalnenor.core.activity.login;

import static org.junit.Assert.assertEquals;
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

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.core.databinding.ActivityLoginWxBinding;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.ArouterRouter;

/**
 * Job 6.1.2 against the local cloud replacement (WeChat itself is a stand-in): an unknown WeChat
 * account is refused; the WeChat log-in page (/wx/login) binds it to a phone with its code and
 * logs in; afterwards the WeChat account alone logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCloudTest {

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
    public void weChatAccountBoundToPhoneThenLogsIn() throws Exception {
        // The log-in reports the app version from a worker thread through utilcode, whose first use
        // under Robolectric must be on the main thread.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        LoginRepository repo = new LoginRepository();
        assertEquals(1005, repo.getCommunityApi().sendWX("wx-union-1").blockingFirst().getCode());

        User.Companion.getCurrentUser().setUnionId("wx-union-1");
        ArouterRouter.navigate("/wx/login");
        Intent started = nextStartedActivity();
        assertNotNull(started);
        LoginWXActivity page = Robolectric.buildActivity(LoginWXActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLoginWxBinding binding = page.getBinding();
        binding.phoneInput.setText("13800000051");
        binding.btnSendVcode.performClick();
        waitFor(() -> server.codeFor("13800000051") != null);
        binding.vcodeInput.setText(server.codeFor("13800000051"));
        binding.loginBtn.performClick();
        waitFor(page::isFinishing);
        assertTrue(User.Companion.getCurrentUser().isLogin());

        assertEquals(200, repo.getCommunityApi().sendWX("wx-union-1").blockingFirst().getCode());
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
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
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
