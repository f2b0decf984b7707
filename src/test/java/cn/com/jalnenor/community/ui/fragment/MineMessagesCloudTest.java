/*
 * Uses the same per-test local server. The author logs in through the repository and posts, and
 * the reader then comments on the post, likes it and follows the author. Both users use tokens
 * returned by logIn. The author logs in again through LoginViewModel, and the main activity is
 * opened on its Me tab, whose dots and counts are checked. Network capabilities are then set so
 * the header opens her personal page, and the fans and suggestion rows are tapped too. Each
 * message row is tapped through openMessages, which checks the tab the messages screen opens on.
 * waitFor advances looper time in 100 ms steps, so delayed work such as refresh animations runs.
 */
package cn.com.jalnenor.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.repository.MsgRepository;
import cn.com.jalnenor.community.ui.activity.FeedbackAty;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.NewMessageActivity;
import cn.com.jalnenor.core.activity.personal.PersonalActivity;
import cn.com.jalnenor.core.activity.personal.UserMoreListActivity;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.com.jalnenor.core.viewmodel.LoginViewModel;
import com.jalnenor.common_repository.CloudServer;
import kotlin.Unit;
import localcloud.LocalCloudServer;
import unnamed.CommunityService;

/**
 * The Me tab's message card against the local cloud replacement: after another user comments on,
 * likes and follows, the author logs in; the tab shows her counts and a dot on comments and on
 * likes and follows (none on notices), and each of those rows opens the messages screen on its
 * tab, listing what the other user did.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessagesCloudTest {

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
    public void cardDotsOpenMessagesOnTheirTab() throws Exception {
        LoginRepository repo = new LoginRepository();
        CommunityService api = repo.getCommunityApi();
        // logIn returns the session token, which is passed as the first argument of each API call
        // below.
        String author = logIn(repo, "13800000071"); // user 1000
        // The topic id in the post response is what the reader's comment and like refer to.
        int topicId = api.sendPostPhoto(author, Collections.singletonList("a.jpg"), 0, 1, 1000, 0, "", "user1000", 0,
                "my trip", 0, "").blockingFirst().getData().getTopicId();
        String reader = logIn(repo, "13800000072"); // user 1001
        // The reader's comment, like and follow lead to the author's counts: one comment, and two
        // under likes and follows together.
        api.sendPostComment(reader, topicId, 1001, "nice", "", "user1001", 1000, "my trip").blockingFirst();
        api.sendLiked(reader, 1001, 1000, "", "user1001", 3, topicId, "my trip", "", 0).blockingFirst();
        new MsgRepository().setFollow2(reader, 1001, 1000, 0, "", "user1001", "", "user1000", 0).blockingFirst();

        // The author logs in on the log-in screen's view model, which stores her profile and counts.
        api.sendSMS("13800000071").blockingFirst();
        LoginViewModel login = new LoginViewModel();
        login.getPhone().setValue("13800000071");
        login.getZoneCode().setValue(server.codeFor("13800000071"));
        AtomicBoolean loggedIn = new AtomicBoolean();
        login.loginBySms(() -> {
            loggedIn.set(true);
            return Unit.INSTANCE;
        });
        waitFor(loggedIn::get);

        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        // The Me tab is opened with a helper from MineSettingsCloudTest in the same package.
        MineFragment me = MineSettingsCloudTest.openMeTab(main);
        // Both dots are waited on together because they may be filled by separate server
        // responses.
        waitFor(() -> me.getBinding().commentRedRot.getVisibility() == View.VISIBLE
                && me.getBinding().zanAndFollowRedRot.getVisibility() == View.VISIBLE);
        assertEquals("1", me.getBinding().commentRedRot.getText().toString());
        // "2" counts the like and the follow together; nothing was sent as a notice, so that dot
        // stays gone.
        assertEquals("2", me.getBinding().zanAndFollowRedRot.getText().toString());
        assertEquals(View.GONE, me.getBinding().notifyRedRot.getVisibility());
        // One post released and one fan from the reader's follow.
        assertEquals("1", me.getBinding().tvReleaseCount.getText().toString());
        assertEquals("1", me.getBinding().tvFansCount.getText().toString());

        // On a network that reaches the internet (the header checks it first), the header opens her personal page.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the currently active network so the header's check
        // finds validated internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // MineSettingsCloudTest.tap returns the intent the tap started, and its target class is
        // compared here.
        assertEquals(PersonalActivity.class.getName(),
                MineSettingsCloudTest.tap(me.getBinding().userProfile).getComponent().getClassName());

        // The fans row lists hers.
        assertEquals(UserMoreListActivity.class.getName(),
                MineSettingsCloudTest.tap(me.getBinding().tvFans).getComponent().getClassName());
        // The suggestion row is expected to open FeedbackAty.
        assertEquals(FeedbackAty.class.getName(),
                MineSettingsCloudTest.tap(me.getBinding().suggestionItem).getComponent().getClassName());

        // The message pages' refresh header runs an endless frame animation; with frames tied to
        // the clock, idle() would never end.
        ShadowChoreographer.setPaused(true);
        // The notices row opens tab 0 even without a dot; comments open tab 1, and likes and
        // follows open tab 2.
        openMessages(me.getBinding().tvNotify, 0);
        NewMessageActivity comments = openMessages(me.getBinding().tvComment, 1);
        // Waits until the reader's comment text "nice" is shown somewhere on the comments screen.
        waitFor(() -> shows(comments.getWindow().getDecorView(), "nice"));

        // Newest first: the follow, then the like.
        NewMessageActivity likes = openMessages(me.getBinding().zanAndFollow, 2);
        // The follow text is read from resources, so the match uses the string the app actually
        // shows.
        String followed = likes.getString(R.string.msg_follow_you);
        waitFor(() -> {
            RecyclerView list = likes.findViewById(R.id.rv_msg_follows);
            // The list may not be inflated yet, hence the null check; two items are the like and
            // the follow.
            return list != null && list.getAdapter().getItemCount() == 2 && shows(likes.getWindow().getDecorView(), followed);
        });
    }

    /** Taps a row of the card; the messages screen it starts shows the given tab. */
    private static NewMessageActivity openMessages(View row, int tab) throws InterruptedException {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded start, so each tap reads only the intent it
        // caused.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewMessageActivity.class.getName(), started.getComponent().getClassName());
        // Building with the started intent hands the messages screen the extra that selects its
        // tab.
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = screen.findViewById(R.id.vp_msg_fragment);
        // The pager's current item must equal the tab the row is meant to open.
        assertEquals(tab, pages.getCurrentItem());
        return screen;
    }

    private String logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        // loginSms needs the code the local server issued after the sendSMS call above.
        LoginRegisterResponse login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst().getData();
        User.Companion.getCurrentUser().login(login);
        return login.getToken();
    }

    private static boolean shows(View view, String text) {
        // Only shown TextViews count, and a substring is enough, so text framed by other words,
        // such as a user name, still matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds, each advancing looper time by 100 ms so delayed posts run, then
        // sleeping 20 ms; there is no final drain before the assertion.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
