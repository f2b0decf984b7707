/*
 * Each test logs a user in through the repository against a local server started per test, then
 * creates photo posts through the API. The posts differ in one argument (2 or 3), and the page is
 * opened with 2 as MorePostList. MorePostActivity is started with MorePostList and MorePostTitle,
 * its list is found by a depth-first walk of the window, and the test waits until the adapter
 * holds items. A row is then created and bound directly through the adapter. The first test checks
 * that exactly one post, "Night drive", is listed. The second test clicks the like control and
 * waits for the like list in shared preferences to fill.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.SharedPrefsUtils;

/**
 * Against the local cloud replacement: the posts page of one tag (opened with the tag's
 * id and name, as the recommend page opens it) lists that tag's posts only (one row, bound here); a post is liked from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class TagPostsCloudTest {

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
    @SuppressWarnings("unchecked")
    public void tagPageListsTheTagsPosts() throws Exception {
        LoginRepository repo = new LoginRepository();
        // A code must be requested before logging in; server.codeFor then returns the code the
        // local server issued for that phone.
        repo.getCommunityApi().sendSMS("13800000061").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000061", server.codeFor("13800000061")).blockingFirst();
        // The login data becomes the app's current user before any post is sent or screen is
        // built.
        User.Companion.getCurrentUser().login(login.getData());
        String token = login.getData().getToken();
        // Only this post carries 2 in that argument; the next post carries 3, so a correct filter
        // lists one of the two.
        repo.getCommunityApi().sendPostPhoto(token, Collections.singletonList("a.jpg"), 0, 0, 1000, 1, "", "user1000",
                0, "Night drive", 2, "").blockingFirst();
        repo.getCommunityApi().sendPostPhoto(token, Collections.singletonList("b.jpg"), 0, 0, 1000, 1, "", "user1000",
                0, "Car wash", 3, "").blockingFirst();

        // MorePostList carries the value 2 and MorePostTitle the name shown as the page title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePostActivity.class)
                .putExtra("MorePostList", 2).putExtra("MorePostTitle", "Night");
        Activity page = Robolectric.buildActivity(MorePostActivity.class, intent).setup().get();
        // No view id is used: the first RecyclerView found depth-first in the window is taken.
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The count must be exactly 1, so the post sent with 3 appearing here fails the test.
        assertEquals(1, list.getAdapter().getItemCount());
        // The unchecked cast lets createViewHolder and bindViewHolder be called with a plain
        // ViewHolder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creating and binding a holder directly yields a populated row view whether or not the
        // list has laid out any children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // shows searches the row depth-first for a TextView whose whole text equals the title.
        assertTrue(shows(row.itemView, "Night drive"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPostIsLikedFromTheTagPage() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000062").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000062", server.codeFor("13800000062")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        // a photo post's cover is its first picture, here a key with no store host or query
        repo.getCommunityApi().sendPostPhoto(login.getData().getToken(), Collections.singletonList("a.jpg"), 0, 0, 1000, 1,
                "", "user1000", 0, "Night drive", 2, "").blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePostActivity.class)
                .putExtra("MorePostList", 2).putExtra("MorePostTitle", "Night");
        Activity page = Robolectric.buildActivity(MorePostActivity.class, intent).setup().get();
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The like control is clicked on the hand-bound row; its listener works on the item bound
        // at position 0.
        row.itemView.findViewById(R.id.tv_liked_posts).performClick();
        // the like is sent, and the liked posts read back from the server hold it
        waitFor(() -> !SharedPrefsUtils.getList("SharedPreferences_like_list", Integer.class).isEmpty());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The starting view itself is returned when it matches, before any children are searched.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, each one depth-first; the first match wins, and null
            // means no match anywhere below.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // contentEquals needs the full text to match, so a TextView that only contains the title
        // does not count.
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a looper drain plus a 20 ms sleep, then one final drain before the
        // assertion.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
