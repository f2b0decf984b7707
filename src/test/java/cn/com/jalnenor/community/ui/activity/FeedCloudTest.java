/*
 * Drives one post from publication to its place in the feed, and then to its comment count,
 * against a locally started cloud replacement. The test logs in through the repository's SMS flow
 * and publishes a post over the API. It then builds the main screen and polls until the post's
 * text appears. The row's comment counter is read before and after a comment is sent from the page
 * the row opens. The server's base URL is published through CloudServer.PROPERTY before any
 * repository or screen is built, and it is cleared again before the server stops.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: a post published with the publish request of the
 * post screen (its picture upload goes to OSS, an outside host) shows in the community tab's
 * latest feed of the main screen; commented on from its row's page, the row shows the new count
 * on return.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCloudTest {

    /**
     * Replaced by startServer before each test, so no test sees another test's server.
     */
    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        // The base URL is only known after the server has started, so the property is set after
        // this call.
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared first, so no later code picks up the URL of a server that is stopping.
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void postedDynamicShowsInTheFeed() throws Exception {
        LoginRepository repo = new LoginRepository();
        // The SMS request comes before the login; server.codeFor supplies the code for the same
        // number.
        repo.getCommunityApi().sendSMS("13800000011").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000011", server.codeFor("13800000011")).blockingFirst();
        // Makes the shared current user this account, so the screens built below run as it.
        User.Companion.getCurrentUser().login(login.getData());
        // The comment box sends the user's picture, which a new account has.
        User.Companion.getCurrentUser().userInfo(repo.fetchUserInfo(login.getData().getToken()).blockingFirst().getData());
        // The login token authorizes the publish; blockingFirst waits for the server's answer, and
        // code 200 is taken as success.
        HttpResponse<PostGetTopicResponse> post = repo.getCommunityApi().sendPostPhoto(login.getData().getToken(),
                Collections.singletonList("a.jpg"), 0, 0, 0, 1, "", "Alice", 0, "First drive", 0, "").blockingFirst();
        assertEquals(200, post.getCode());

        // setup() takes the activity through create, start and resume, so its feed loading begins
        // here.
        ActivityController<NewCommunityMainActivity> screen = Robolectric.buildActivity(NewCommunityMainActivity.class).setup();
        Activity main = screen.get();
        // Searches the whole window tree, because the feed fills asynchronously and the row's
        // position is not known yet.
        waitFor(() -> shows(main.getWindow().getDecorView(), "First drive"));
        // getIdentifier returns 0 for an unknown name, so a renamed id shows up as a failed lookup
        // rather than as a compile error.
        RecyclerView latest = main.findViewById(main.getResources().getIdentifier("rv_latest", "id", main.getPackageName()));
        // Child 0 is taken as the new post's row.
        MainScreenCloudTest.assertControlsTellApart(latest.getChildAt(0), "recent");

        // The row opens the post's page, a comment is sent there, and back on the feed the row shows it.
        TextView comments = latest.getChildAt(0).findViewById(main.getResources().getIdentifier("tv_comment_recent", "id", main.getPackageName()));
        // The new post starts at "0", so the later wait for "1" shows exactly one added comment.
        assertEquals("0", comments.getText().toString());
        // The click only records the start request; Robolectric does not launch the page itself.
        latest.getChildAt(0).findViewById(main.getResources().getIdentifier("cl_recent", "id", main.getPackageName())).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity on the next line still
        // returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Paused and stopped as if covered by the page, so that restart and resume later run the
        // screen's return path.
        screen.pause().stop();
        // Built from the recorded intent, so the page gets exactly the extras the row sent.
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, started).setup().get();
        page.getBinding().userCommentCountLine.performClick();
        // Lets the dialog fragment commit before it is looked up by its "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) box.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_content)).setText("Nice");
        box.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_send).performClick();
        // The page's own counter reaching "1" shows the server took the comment before the feed is
        // checked.
        waitFor(() -> "1".contentEquals(page.getBinding().userCommentCount.getText()));
        page.finish();
        // The row counter is read through the same TextView held from before, so the row must
        // update in place on return.
        screen.restart().resume();
        waitFor(() -> "1".contentEquals(comments.getText()));
    }

    /**
     * Depth-first search that is true when this view or any descendant is a TextView whose text
     * equals the string exactly; contentEquals compares characters, so styled text still matches.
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

    /**
     * Up to 250 rounds of draining the main looper and sleeping 20 ms, about 5 s. One final drain
     * and assertion follow, so a condition met only on the last drain still passes, and a timeout
     * fails the test.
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
