package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertEquals;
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

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.UserMoreResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.databinding.ActivityPersonalBinding;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Job: follow a user against the local cloud replacement. On another user's homepage (opened
 * with the fetched profile in its extras, as a post's author tap does) the follow button makes
 * the server keep the follow: the fan count goes up and the follows list holds that user.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowCloudTest {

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

    /** Logs in through the app's own requests; the app's client sends the stored user's token. */
    private String logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        return login.getData().getToken();
    }

    @Test
    public void followShowsInFollowsList() throws Exception {
        LoginRepository repo = new LoginRepository();
        logIn(repo, "13800000006"); // user 1000, the one to follow
        String token = logIn(repo, "13800000007"); // user 1001, the viewer

        Bundle bundle = new Bundle();
        bundle.putString("user_nickname", "user1000");
        bundle.putInt("user_gender", 0);
        bundle.putInt("user_followCount", 0);
        bundle.putInt("user_fansCount", 0);
        bundle.putInt("user_userId", 1000);
        bundle.putInt("user_followState", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtras(bundle);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPersonalBinding binding = page.getBinding();
        assertEquals("0", binding.personalFanNum.getText().toString());

        binding.userFollowRelative.performClick();
        waitFor(() -> "1".equals(binding.personalFanNum.getText().toString()));
        assertEquals("已关注", binding.userFollowBtn.getText().toString());

        HttpResponse<UserMoreResponse> follows = repo.getCommunityApi().getModeFollow(token, 1, 10, 1001).blockingFirst();
        assertEquals(1, follows.getData().getList().size());
        assertEquals(1000, follows.getData().getList().get(0).getFollowedUserId());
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
