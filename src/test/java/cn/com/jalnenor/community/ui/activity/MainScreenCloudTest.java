/*
 * Exercises the main screen against a locally started cloud replacement. It covers the recommend
 * entries, tags and followed posts of the community tab, the tag page, the viewer opened from a
 * followed post's picture, and the update prompt at start. Tests build their data through the
 * repository (SMS login, posting, following) before any screen, then poll with waitFor and search
 * view trees with shows. rootViews reads every window's root by reflection, and
 * startShowsUpdatePrompt uses it to find the prompt. assertControlsTellApart is package-visible
 * and is also called from FeedCloudTest.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: the main screen opens on the community tab, whose
 * four recommend entries come from the server (seeded by the back office); its start offers a
 * newer app version.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCloudTest {

    /**
     * Holds the altered seed file written by startOffersOnlyANewerVersion; removed after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        // Set before any screen or repository is built.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        // Stops whichever server is current at the end, including one that a test swapped in.
        server.stop();
    }

    @Test
    public void communityTabShowsTheServersEntries() throws Exception {
        // Other tests here log the shared user in, so this one logs out first to see the
        // logged-out tab.
        User.Companion.getCurrentUser().logout();
        Activity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        // Polls for one seeded entry and then checks a second one once.
        waitFor(() -> shows(main.getWindow().getDecorView(), "Product manuals"));
        assertTrue(shows(main.getWindow().getDecorView(), "Owner services"));
        // Logged out, the Following tab reads an empty page, the last one.
        Field noMoreData = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMoreData.setAccessible(true);
        SmartRefreshLayout follows = main.findViewById(id(main, "follows_refresh"));
        // BooleanSupplier cannot throw checked exceptions, so IllegalAccessException is rethrown
        // as an AssertionError.
        waitFor(() -> {
            try {
                return noMoreData.getBoolean(follows);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The start's update check reads the seed's app-store page through the cloud setting: the
     * app's own version (5.6.0.195) is not offered, the seed's newer one is.
     */
    @Test
    public void startOffersOnlyANewerVersion() throws Exception {
        File same = folder.newFile("seed.txt");
        Files.write(same.toPath(), new String(Files.readAllBytes(LocalCloudServer.defaultSeed().toPath()), StandardCharsets.UTF_8)
                .replace("V5.6.1.196", "V5.6.0.195").getBytes(StandardCharsets.UTF_8));
        // The server from startServer is stopped and replaced, and the property is then pointed at
        // the new one.
        server.stop();
        // Built from the altered seed; start() must run before baseUrl is read.
        server = new LocalCloudServer(0, same);
        server.start();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        // With the app's own version offered, no prompt window may be shown.
        assertNull(startShowsUpdatePrompt());

        server.stop();
        // A default-seeded server offers the newer version, so a prompt is expected here.
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        View prompt = startShowsUpdatePrompt();
        // Confirm opens the app's page in the store.
        prompt.findViewById(prompt.getResources().getIdentifier("btn_ok", "id", prompt.getContext().getPackageName())).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirm must start an activity whose data is the app's store page.
        assertEquals("https://android.myapp.com/myapp/detail.htm?apkName=cn.com.jalnenor.dashcam", store.getDataString());
    }

    /** Starts the main screen, waits for its update check (an AsyncTask) to finish and returns the prompt shown. */
    private static View startShowsUpdatePrompt() throws Exception {
        // The activity itself is not kept; only its windows, reached through rootViews, are
        // searched.
        Robolectric.buildActivity(NewCommunityMainActivity.class).setup();
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask's serial executor runs tasks in the order they are queued, so this countdown
        // runs after a check queued before it with execute(). The 20 s await fails the test if
        // that never happens.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Delivers the finished task's result to the main thread, where the prompt is shown.
        shadowOf(Looper.getMainLooper()).idle();
        // Only windows that are shown count, so a prompt from an earlier start that is no longer
        // shown is ignored.
        for (View root : rootViews()) {
            if (root.isShown() && shows(root, "A new version is available. Update now?")) return root;
        }
        return null;
    }

    /**
     * Sends the SMS, logs in with the code from server.codeFor, makes the account the shared
     * current user and returns its token. The last call wins, so callers log the author in first
     * and the viewer last.
     */
    private String logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        return login.getData().getToken();
    }

    /**
     * The Recommend tab lists the seeded tags (no network-error dialog), the
     * Following tab lists the posts of a followed user with their tag, and a tag's header opens
     * the tag's page, which lists its posts. On a phone-sized screen the first tag's title and its
     * post show on the first screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void communityTabListsTagsFollowedPostsAndATagsPosts() throws Exception {
        LoginRepository repo = new LoginRepository();
        // The trailing comments give the user id each number gets on a fresh server; sendPostPhoto
        // and sendFollow pass those ids as numbers.
        String author = logIn(repo, "13800000071"); // user 1000
        repo.getCommunityApi().sendPostPhoto(author, Collections.singletonList("a.jpg"), 0, 0, 1000, 1, "", "user1000",
                0, "Coast road", 1, "").blockingFirst();
        String me = logIn(repo, "13800000072"); // user 1001
        // User 1001 follows 1000. The screen below is built while 1001 is logged in, so its
        // Following tab should list the author's post.
        repo.getCommunityApi().sendFollow(me, 1001, 1000, 0, "", "user1001", "", "user1000", 0, 1).blockingFirst();

        Activity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        RecyclerView tags = main.findViewById(id(main, "rv_recommend"));
        RecyclerView follows = main.findViewById(id(main, "rv_follows"));
        // Exactly one Following row is expected, since the author published one post.
        waitFor(() -> tags.getChildCount() > 0 && follows.getChildCount() == 1);
        // Three seeded tags with "Road trips" first; the followed post's logo view shows the same
        // tag.
        assertEquals(3, tags.getAdapter().getItemCount());
        assertEquals("Road trips",
                ((TextView) tags.getChildAt(0).findViewById(id(main, "tv_title_recommend"))).getText().toString());
        assertEquals("Road trips",
                ((TextView) follows.getChildAt(0).findViewById(id(main, "tv_logo_follows"))).getText().toString());
        assertControlsTellApart(follows.getChildAt(0), "follows");
        for (View root : rootViews()) {
            // "网络异常" is the network-error text, and no window may show it.
            assertFalse(shows(root, "网络异常"));
        }
        // getGlobalVisibleRect is true only when part of the view lies on screen, which the
        // 360x640 dp qualifier turns into a first-screen check.
        assertTrue(tags.getChildAt(0).findViewById(id(main, "tv_title_recommend")).getGlobalVisibleRect(new Rect()));
        TextView post = tags.getChildAt(0).findViewById(id(main, "tv_content_l"));
        assertTrue("Coast road".contentEquals(post.getText()) && post.getGlobalVisibleRect(new Rect()));

        // The header click only records a MorePostActivity start; the page is then built from that
        // intent.
        tags.getChildAt(0).findViewById(id(main, "cl_head_recommend_adapter")).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MorePostActivity.class.getName(), started.getComponent().getClassName());
        Activity tagPage = Robolectric.buildActivity(MorePostActivity.class, started).setup().get();
        RecyclerView posts = tagPage.findViewById(id(tagPage, "rv_more_post"));
        // The tag page loads asynchronously, and exactly one post is expected.
        waitFor(() -> posts.getChildCount() == 1);
        assertTrue(shows(posts.getChildAt(0), "Coast road"));
        assertControlsTellApart(posts.getChildAt(0), "posts");
    }

    /**
     * From the Following tab: the picture of a followed user's post that is not the first
     * row opens the viewer on that one picture.
     */
    @Test
    public void followedPostsPictureOpensTheViewerOnIt() throws Exception {
        LoginRepository repo = new LoginRepository();
        String author = logIn(repo, "13800000071"); // user 1000
        for (String picture : new String[] {"a.jpg", "b.jpg"}) {
            repo.getCommunityApi().sendPostPhoto(author, Collections.singletonList(picture), 0, 0, 1000, 1, "", "user1000",
                    0, "Coast road", 1, "").blockingFirst();
        }
        String me = logIn(repo, "13800000072"); // user 1001
        repo.getCommunityApi().sendFollow(me, 1001, 1000, 0, "", "user1001", "", "user1000", 0, 1).blockingFirst();

        Activity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        RecyclerView follows = main.findViewById(id(main, "rv_follows"));
        // Waits for the adapter to exist and hold both posts, since the list fills asynchronously.
        waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getItemCount() == 2);
        // Position 1 may lie off screen; scrolling and then waiting for its view holder makes sure
        // the row is laid out before its picture is clicked.
        follows.scrollToPosition(1);
        waitFor(() -> follows.findViewHolderForAdapterPosition(1) != null);
        follows.findViewHolderForAdapterPosition(1).itemView.findViewById(id(main, "iv_img_follows")).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgGroupActivity.class.getName(), started.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImgGroupActivity.class, started).setup().get();
        // Each post carries one picture, so the viewer reads "1/1" rather than counting both
        // posts.
        assertEquals("1/1", ((TextView) viewer.findViewById(id(viewer, "tv_title_img_detail"))).getText().toString());
    }

    private static int id(Activity activity, String name) {
        // Returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** A feed row's More shows its word, its Share and comment counts a picture each. */
    static void assertControlsTellApart(View row, String list) {
        // Ids are a prefix plus the list name; for example "tv_more_" plus "recent" gives
        // tv_more_recent.
        String app = row.getContext().getPackageName();
        assertEquals("More", ((TextView) row.findViewById(row.getResources().getIdentifier("tv_more_" + list, "id", app))).getText().toString());
        for (String count : new String[] {"tv_share_", "tv_comment_"}) {
            // Index 0 of getCompoundDrawables is the left drawable; non-empty bounds mean it was
            // given a size.
            Drawable picture = ((TextView) row.findViewById(row.getResources().getIdentifier(count + list, "id", app))).getCompoundDrawables()[0];
            assertTrue(picture != null && !picture.getBounds().isEmpty());
        }
    }

    /** The root view of every window on the screen (dialogs too). */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        // WindowManagerGlobal is a hidden platform class, reached by name; its mViews list holds
        // each added window's root view.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Returns the list that is held by the singleton itself rather than a copy.
        return (List<View>) views.get(global.getMethod("getInstance").invoke(null));
    }

    /**
     * Depth-first search that is true when this view or any descendant is a TextView whose text
     * equals the string exactly.
     */
    static boolean shows(View view, String text) {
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
     * Up to 250 rounds of draining the main looper with a 20 ms sleep, about 5 s. A final drain
     * and assertion follow, so a timeout fails the test.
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
