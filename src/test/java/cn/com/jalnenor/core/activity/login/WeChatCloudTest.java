package cn.com.jalnenor.core.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.utils.wx.WxShareAndLoginUtils;
import cn.com.jalnenor.core.databinding.ActivityLoginWxBinding;
import cn.com.jalnenor.dashcam.wxapi.WXEntryActivity;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement (WeChat itself is a stand-in): WeChat's answer
 * reaches the app's entry screen; for an unknown WeChat account the log-in screen opens the WeChat
 * log-in page, which binds it to a phone with its code and logs in; afterwards the WeChat account
 * alone logs in from the log-in screen. The WeChat SDK's classes carry no stack map frames, which
 * the JVM wants: Robolectric instruments them, which writes the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.mm.opensdk", "com.tencent.mmkv"})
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
    public void weChatAnswerBindsAPhoneThenLogsIn() throws Exception {
        // The log-in reports the app version from a worker thread through utilcode, whose first use
        // under Robolectric must be on the main thread.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());

        // An unknown WeChat user: the log-in screen opens the phone-binding screen, which binds.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        WXEntryActivity entry = deliverWeChatAnswer(server.wechatCode("wx-union-1"));
        waitFor(entry::isFinishing);
        Intent started = nextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginWXActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        first.destroy();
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

        // Logged out, the same WeChat user (now bound) logs in from the log-in screen alone.
        User.Companion.getCurrentUser().logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        deliverWeChatAnswer(server.wechatCode("wx-union-1"));
        waitFor(again::isFinishing);
        assertTrue(User.Companion.getCurrentUser().isLogin());
        assertEquals("13800000051", User.Companion.getCurrentUser().getAccount());
    }

    /**
     * What the WeChat app does once the user agrees: it sends the SDK's SendAuth answer through the
     * SDK's message channel to the app's entry screen, marked with WeChat's token.
     */
    private static WXEntryActivity deliverWeChatAnswer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_login";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WxShareAndLoginUtils.appId(app);
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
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
