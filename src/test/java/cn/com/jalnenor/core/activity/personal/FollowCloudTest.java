package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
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
 * the server keep the follow: the fan count goes up and the follows list holds that user. The
 * homepage's tabs list the user's posts and saved posts.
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

    /** A user's homepage, her own and as another user sees it, lists her two posts and the one she saved. */
    @Test
    public void homepageTabsListPostsAndSavedPost() throws Exception {
        LoginRepository repo = new LoginRepository();
        logIn(repo, "13800000008"); // user 1000, the homepage's user
        String other = logIn(repo, "13800000009"); // user 1001
        int saved = repo.getCommunityApi().sendPostPhoto(other, Collections.singletonList("a.jpg"), 0, 0, 1001, 1, "",
                "user1001", 0, "Pass", 1, "").blockingFirst().getData().getTopicId();
        String token = logIn(repo, "13800000008");
        for (String text : new String[] {"Coast road", "Bridge"}) {
            repo.getCommunityApi().sendPostPhoto(token, Collections.singletonList("a.jpg"), 0, 0, 1000, 1, "",
                    "user1000", 0, text, 1, "").blockingFirst();
        }
        repo.getCommunityApi().sendFavorite(token, 1000, 1001, "", "user1000", 1, saved, "Pass", "", 1).blockingFirst();

        assertTabs(2, 1);
        logIn(repo, "13800000009");
        assertTabs(2, 1);
    }

    /** Opens user 1000's homepage and waits for its Posts and Favourites tabs to list that many. */
    private static void assertTabs(int posts, int saved) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("user_userId", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtras(bundle);
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) page.getBinding().container.getAdapter();
        waitFor(() -> listed(tabs.getItem(0)) == posts && listed(tabs.getItem(1)) == saved);
    }

    private static int listed(Fragment tab) {
        RecyclerView list = tab.getView() == null ? null
                : tab.getView().findViewById(cn.com.jalnenor.core.R.id.share_post_recyclerview);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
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
