/*
 * Signs in an author who publishes a photo post, then signs in a second user who opens the post
 * screen from a hand-built bundle. That user taps like, sends a comment through the comment dialog
 * and replies to it through the view model, and each count is checked on screen and on the server.
 * A second test repeats the like for a post whose cover URL carries no query. Each test starts its
 * own local server and points CloudServer's property at it. Every log-in switches the current
 * user, so requests made after a log-in act for that phone.
 */
package cn.com.jalnenor.core.activity.personal.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.databinding.ActivityUserDetailsBinding;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel;
import com.jalnenor.common_repository.CloudServer;
import kotlin.Unit;
import localcloud.LocalCloudServer;

/**
 * Job: like a post against the local cloud replacement. The post screen (opened with the post in
 * its extras, as the feed does) sends the like; the count on the screen and on the server goes
 * from 0 to 1; a comment sent from its comment box is kept and the comment count goes to 1; a
 * reply to that comment is kept and listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeCloudTest {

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
        // Replacing the current user changes whose token later screen requests carry.
        User.Companion.getCurrentUser().login(login.getData());
        return login.getData().getToken();
    }

    @Test
    public void likeAndCommentCountsGoUp() throws Exception {
        LoginRepository repo = new LoginRepository();
        String author = logIn(repo, "13800000004");
        // The post is created directly through the API; only its topic id is used afterwards.
        HttpResponse<PostGetTopicResponse> post = repo.getCommunityApi().sendPostPhoto(author,
                Collections.singletonList("a.jpg"), 0, 0, 0, 1, "", "Alice", 0, "hello", 0, "").blockingFirst();
        int topicId = post.getData().getTopicId();

        // A log-in with the fixed code 000000 must answer 1001, not 200. This runs before the
        // reader's real log-in.
        HttpResponse<LoginRegisterResponse> reader = repo.loginSms("13800000005", "000000").blockingFirst();
        assertEquals(1001, reader.getCode());
        String readerToken = logIn(repo, "13800000005");
        // The comment box sends the reader's avatar, so she has one.
        repo.getCommunityApi().updateUserInfo(readerToken, "Bob", "http://img.test/a.png", "", 0, "", "", "").blockingFirst();
        // Loads the reader's profile into the current user, so the stored user carries the avatar
        // set on the line above.
        User.Companion.getCurrentUser().userInfo(repo.fetchUserInfo(readerToken).blockingFirst().getData());

        Bundle bundle = new Bundle();
        bundle.putInt("user_kind", 2);
        bundle.putInt("user_userId", 1000);
        bundle.putInt("user_topicId", topicId);
        // The like count starts at 0 in the extras, so the test can watch it move to 1.
        bundle.putInt("user_likedCount", 0);
        bundle.putString("user_url", "");
        bundle.putString("user_content", "hello");
        bundle.putString("user_nickname", "Alice");
        bundle.putString("user_createTime", "2024-01-02 08:00:00");
        bundle.putInt("user_examine", 1);
        bundle.putStringArrayList("user_imgUrlArr", new ArrayList<>(Collections.singletonList("a.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        intent.putExtras(bundle);
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed half-second pause lets the screen's startup requests return before the looper is
        // drained again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityUserDetailsBinding binding = details.getBinding();
        // Baseline before the tap; without it, a count of 1 later could not be told from a preset
        // value.
        assertEquals("0", binding.userLikedCount.getText().toString());

        // userFeatures is the view whose click sends the like.
        binding.userFeatures.performClick();
        // The shown count changes only after the like request returns, so it is polled.
        waitFor(() -> "1".equals(binding.userLikedCount.getText().toString()));
        // The Like shows its liked picture.
        assertNotNull(binding.userCommentLiked.getDrawable());
        // Asked of the server with the reader's token, so the stored count must also be 1, not
        // only the screen's.
        assertEquals(1, repo.getCommunityApi().getPostDetailData(readerToken, topicId).blockingFirst().getData().getLikedCount());

        binding.userCommentCountLine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment dialog is found by its fragment tag dialog. The idle above is needed because
        // the fragment is committed through the looper.
        DialogFragment box = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog");
        Dialog dialog = box.getDialog();
        ((EditText) dialog.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_content)).setText("nice");
        dialog.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_send).performClick();
        // The screen's comment count updates after the send returns, so it is polled up to about
        // five seconds.
        waitFor(() -> "1".equals(binding.userCommentCount.getText().toString()));
        // Page 1 of size 10 must hold exactly the one comment.
        assertEquals(1, repo.getCommunityApi().getComment(1, 10, topicId).blockingFirst().getData().getList().size());

        // A reply to the comment (the comment sheet's request) is kept and listed under it.
        int commentId = repo.getCommunityApi().getComment(1, 10, topicId).blockingFirst().getData().getList().get(0).getCommentId();
        // Set from the callback, which may run off the test thread. AtomicBoolean makes the write
        // visible to the polling loop.
        AtomicBoolean replied = new AtomicBoolean();
        // Passes ids 1000 and 1001 and the name Bob as the comment sheet would. The lambda returns
        // Unit.INSTANCE because the callback is a Kotlin function type.
        new UserDetailsViewModel().replyToComment(topicId, commentId, 1001, 1001, "Bob", "Bob", "thanks", "", 1000, "nice",
                () -> {
                    replied.set(true);
                    return Unit.INSTANCE;
                });
        waitFor(replied::get);
        // The first reply on page 1 of the comment's replies must carry the text sent.
        assertEquals("thanks", repo.getCommunityApi().getCommentReply(1, 10, commentId).blockingFirst().getData().getList().get(0).getContent());
    }

    /** A post whose cover is a store address without a query (a public object) is liked too. */
    @Test
    public void likeOfPostWithCoverWithoutQuery() throws Exception {
        LoginRepository repo = new LoginRepository();
        String author = logIn(repo, "13800000004");
        HttpResponse<PostGetTopicResponse> post = repo.getCommunityApi().sendPostPhoto(author,
                Collections.singletonList("a.jpg"), 0, 0, 0, 1, "", "Alice", 0, "hello", 0, "").blockingFirst();
        int topicId = post.getData().getTopicId();
        // Here the reader gets no avatar or profile load, since no comment is sent in this test.
        String readerToken = logIn(repo, "13800000005");

        Bundle bundle = new Bundle();
        bundle.putInt("user_kind", 2);
        bundle.putInt("user_userId", 1000);
        bundle.putInt("user_topicId", topicId);
        bundle.putInt("user_likedCount", 0);
        bundle.putString("user_url", "");
        bundle.putString("user_content", "hello");
        bundle.putString("user_nickname", "Alice");
        bundle.putString("user_createTime", "2024-01-02 08:00:00");
        // The one extra not given in the first test's bundle.
        bundle.putString("user_coverUrl", "https://dashcam.oss-cn-shenzhen.aliyuncs.com/topic/image/a.jpg");
        bundle.putInt("user_examine", 1);
        bundle.putStringArrayList("user_imgUrlArr", new ArrayList<>(Collections.singletonList("a.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        intent.putExtras(bundle);
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityUserDetailsBinding binding = details.getBinding();

        // Same tap as the first test. Success means both the screen and the server reach 1.
        binding.userFeatures.performClick();
        waitFor(() -> "1".equals(binding.userLikedCount.getText().toString()));
        assertEquals(1, repo.getCommunityApi().getPostDetailData(readerToken, topicId).blockingFirst().getData().getLikedCount());
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds. The final idle and assertion
     * turn a timeout into a test failure.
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
