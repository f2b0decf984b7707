package cn.com.jalnenor.core.activity.personal.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.PostParams;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse;
import cn.com.jalnenor.core.R;
import cn.com.jalnenor.core.activity.PostDynamicActivity;
import cn.com.jalnenor.core.fragment.CommentBottomSheetFragment;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.com.jalnenor.core.repository.PostDynamicRepository;
import cn.com.jalnenor.core.repository.UserDetailsRepository;
import cn.com.jalnenor.core.viewmodel.PostDynamicViewModel;
import com.jalnenor.common_repository.CloudServer;
import kotlin.Unit;
import localcloud.LocalCloudServer;

/**
 * A post's life against the local cloud replacement: the post screen offers the seeded post types
 * and a post of one is published; a freshly registered user comments on it from the post page and
 * the comment shows under their name; the author replies to it from the comment's sheet, shares it
 * (the share sheet gets its link) and comments with an emoticon (shown as its picture), then
 * deletes the post from the page's menu, and it leaves the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PostThreadCloudTest {

    private LocalCloudServer server;
    private LoginRepository repo;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        repo = new LoginRepository();
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    /** Registers or logs in by phone as the log-in screen does, then takes the profile. */
    private UserInfoResponse logIn(String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        UserInfoResponse me = repo.fetchUserInfo(login.getData().getToken()).blockingFirst().getData();
        User.Companion.getCurrentUser().userInfo(me);
        return me;
    }

    @Test
    public void typedPostIsCommentedRepliedToAndDeleted() throws Exception {
        UserInfoResponse author = logIn("13800000061");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), PostDynamicActivity.class);
        compose.putExtra("post_photos", 2);
        PostDynamicActivity post = Robolectric.buildActivity(PostDynamicActivity.class, compose).setup().get();
        waitFor(() -> "请选择类型".contentEquals(post.getBinding().postType.getText()));
        post.getBinding().postTypeRelative.performClick();
        chooseItem(0);
        assertEquals("Road trips", post.getBinding().postType.getText().toString());

        // The publish request as the post screen sends it for that type (the seed's tagId 1; text
        // only: pictures go to OSS first).
        PostParams params = coastRoadPost(author);
        AtomicInteger topic = new AtomicInteger();
        new PostDynamicViewModel().publishPost(params, id -> {
            topic.set(id);
            return Unit.INSTANCE;
        });
        waitFor(() -> topic.get() > 0);
        assertTrue(inTypeList(1, topic.get()));
        assertFalse(inTypeList(2, topic.get()));

        // A new user (whose only picture is the one a new account has) comments from the post
        // page; the comment shows under their name.
        UserInfoResponse reader = logIn("13800000062");
        UserDetailsActivity readerPage = openPost(author.getUserId(), topic.get());
        readerPage.getBinding().userCommentCountLine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(readerPage.getSupportFragmentManager(), "First!");
        waitFor(() -> listShows(readerPage, reader.getNickname()));

        // The author taps the comment and replies from its sheet.
        logIn("13800000061");
        UserDetailsActivity authorPage = openPost(author.getUserId(), topic.get());
        waitFor(() -> listShows(authorPage, reader.getNickname()));
        View row = authorPage.getBinding().userRecycler.getChildAt(authorPage.getBinding().userRecycler.getChildCount() - 1);
        row.findViewById(R.id.user_details_id).performClick();
        waitFor(() -> sheetOf(authorPage) != null);
        CommentBottomSheetFragment sheet = sheetOf(authorPage);
        sheet.requireView().findViewById(R.id.rl_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(sheet.getChildFragmentManager(), "Welcome");
        int commentId = repo.getCommunityApi().getComment(1, 10, topic.get()).blockingFirst().getData().getList().get(0).getCommentId();
        waitFor(() -> repo.getCommunityApi().getCommentReply(1, 10, commentId).blockingFirst().getData().getTotal() == 1);

        // The author shares it from the page: the share sheet is offered the post's link.
        authorPage.getBinding().userShareImg.performClick();
        waitFor(() -> shadowOf(authorPage).peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "/community/api/topic/topic-detail?id=" + topic.get(), shadowOf(authorPage)
                .getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The author comments with an emoticon: the panel's cells and the listed comment show its picture.
        authorPage.getBinding().detailPostEmoji.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = laidOut(((DialogFragment) authorPage.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().findViewById(cn.com.jalnenor.community.R.id.em_list));
        assertEquals(15, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(hasPicture(grid.getChildAt(i), cn.com.jalnenor.community.R.id.emoji_icon));
        }
        grid.getChildAt(1).findViewById(cn.com.jalnenor.community.R.id.emoji_line).performClick();
        waitFor(() -> hasPicture(laidOut(authorPage.getBinding().userRecycler), R.id.user_content_icon));

        // The author deletes the post from the page's menu (favourite, delete, share).
        assertTrue(inFeed(topic.get()));
        // The menu's items come with the post's like state from the cloud: wait for the page to show it.
        waitFor(() -> authorPage.getBinding().userLikedImg.getDrawable() != null);
        authorPage.getBinding().personalUserMore.performClick();
        chooseItem(1);
        waitFor(authorPage::isFinishing);
        assertFalse(inFeed(topic.get()));
    }

    /**
     * A post with eleven comments: the page lists the newest ten, and pulling its list up (the
     * load-more call its footer makes) brings in the eleventh under them.
     */
    @Test
    public void pullingUpShowsTheNextPageOfComments() throws Exception {
        UserInfoResponse author = logIn("13800000063");
        PostParams params = coastRoadPost(author);
        int topic = new PostDynamicRepository().sendPost(params).blockingFirst().getData().getTopicId();
        for (int i = 1; i <= 11; i++) {
            new UserDetailsRepository().sendPostComment(author.getUserId(), author.getUserId(), "Comment " + i,
                    author.getHeadImgUrl(), author.getNickname(), topic, "Coast road at dawn").blockingFirst();
        }

        UserDetailsActivity page = openPost(author.getUserId(), topic);
        waitFor(() -> listShows(page, "Comment 11"));
        SmartRefreshLayout footer = page.getBinding().userPostSmart;
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(footer)).onLoadMore(footer);
        RecyclerView list = page.getBinding().userRecycler;
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return listShows(page, "Comment 1");
        });
    }

    /** The post page as the feed opens it. */
    private UserDetailsActivity openPost(int authorId, int topicId) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("user_kind", 2);
        bundle.putInt("user_userId", authorId);
        bundle.putInt("user_topicId", topicId);
        bundle.putString("user_url", "");
        bundle.putString("user_content", "Coast road at dawn");
        bundle.putString("user_createTime", "2024-01-02 08:00:00");
        bundle.putInt("user_examine", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        intent.putExtras(bundle);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** A text post of the seed's tagId 1 by the author. */
    private static PostParams coastRoadPost(UserInfoResponse author) {
        PostParams params = new PostParams();
        params.setTag(1);
        params.setKind(2);
        params.setImgUrlArr(new ArrayList<>());
        params.setContent("Coast road at dawn");
        params.setHeadImgUrl(author.getHeadImgUrl());
        params.setNickname(author.getNickname());
        params.setLocationInfo("");
        params.setId(1);
        params.setUserId(author.getUserId());
        return params;
    }

    private static CommentBottomSheetFragment sheetOf(UserDetailsActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentBottomSheetFragment && f.getView() != null) return (CommentBottomSheetFragment) f;
        }
        return null;
    }

    /** Types into the comment box shown in that fragment manager and sends it. */
    private static void send(FragmentManager fragments, String text) {
        Dialog box = ((DialogFragment) fragments.findFragmentByTag("dialog")).getDialog();
        ((EditText) box.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_content)).setText(text);
        box.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_send).performClick();
    }

    /** Taps an item of the list dialog shown last. */
    private static void chooseItem(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog)).itemClicked(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean inTypeList(int tagId, int topicId) {
        for (MorePostEntity.DataBean.ListBean p : repo.getCommunityApi().getMorePostData(1, 10, tagId, 0).blockingFirst().getData().getList()) {
            if (p.getTopicId() == topicId) return true;
        }
        return false;
    }

    private boolean inFeed(int topicId) {
        for (MorePostEntity.DataBean.ListBean p : repo.getCommunityApi().getRecentData(1, 10).blockingFirst().getData().getList()) {
            if (p.getTopicId() == topicId) return true;
        }
        return false;
    }

    /**
     * Whether a row of the page's comment list shows the text. The page's layout leaves the list no
     * height on the test's screen, so it is given the screen's size here.
     */
    private static boolean listShows(UserDetailsActivity page, String text) {
        return shows(laidOut(page.getBinding().userRecycler), text);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Whether a visible picture view of that id under the view has a picture. */
    private static boolean hasPicture(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE
                && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPicture(((ViewGroup) view).getChildAt(i), id)) return true;
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
