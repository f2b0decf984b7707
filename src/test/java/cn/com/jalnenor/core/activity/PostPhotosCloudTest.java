package cn.com.jalnenor.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.adapter.UserDetailsImgAdapter;
import cn.com.jalnenor.core.databinding.ActivityPostPhotosBinding;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.com.jalnenor.core.repository.PersonalRepository;
import cn.com.privemex.utils.ToolUtil;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: a logged-in user picks two photos on the post
 * screen, writes a text, chooses a post type and publishes; the photos go into the replacement's
 * object store with the STS credentials it issued, and the post's detail page, opened from the
 * community feed, loads both from there. A video post is published on a fresh install too. Another
 * user's Like and collect on each post's feed row reach the server with the post's cover.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPhotosCloudTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        // ARouter keeps the Application it was first given in this JVM; a row opens its post through it.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void postWithTwoPhotosShowsThemFromTheStore() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000031").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000031", server.codeFor("13800000031")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        File[] photos = {photo("road.png", 0xff3366cc), photo("view.png", 0xffcc6633)};

        Intent open = new Intent(app, PostDynamicActivity.class).putExtra("post_photos", 2);
        PostDynamicActivity post = Robolectric.buildActivity(PostDynamicActivity.class, open).setup().get();
        pick(post, photos);
        publish(post, "Two photos from the road");

        // The feed lists the post; its row opens the detail page.
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        waitFor(() -> find(main.getWindow().getDecorView(), cn.com.jalnenor.community.R.id.cl_recent) != null);
        find(main.getWindow().getDecorView(), cn.com.jalnenor.community.R.id.cl_recent).performClick();
        Intent started = nextStartedActivity();
        assertNotNull(started);
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, started).setup().get();
        RecyclerView grid = details.getBinding().personalImgList;
        waitFor(() -> loaded(grid, 0) && loaded(grid, 1));
        ArrayList<String> urls = started.getExtras().getStringArrayList("user_imgUrlArr");
        assertEquals(2, urls.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(urls.get(i), urls.get(i).startsWith(server.baseUrl() + "/"));
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), new URL(urls.get(i)).openStream().readAllBytes());
        }

        // A second photo post by the same user is a post of its own; the first stays.
        PostDynamicActivity second = Robolectric.buildActivity(PostDynamicActivity.class, open).setup().get();
        pick(second, photos[1]);
        publish(second, "One more");
        List<UserPostResponse> mine = new PersonalRepository().userPostList(1000, 1, 10, 1).blockingFirst().getData().getList();
        assertEquals(2, mine.size());
        assertEquals("Two photos from the road", mine.get(1).getContent());
        // Its cover is its first picture, which its row's Like and collect send.
        likeAndCollectTheNewestRow("13800000031", mine.get(0).getImgUrlArr().get(0));
    }

    /**
     * A video post made on a fresh install (no thumbnail folder yet), with the bundle the share
     * screen builds for /post/dynamic: its cover is saved and uploaded, and the post is published.
     */
    @Test
    public void videoPostIsPublishedOnAFreshInstall() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000034").blockingFirst();
        User.Companion.getCurrentUser().login(repo.loginSms("13800000034", server.codeFor("13800000034")).blockingFirst().getData());
        File clip = new File(folder.newFolder("cn.com.jalnenor.dashcam", "DCIM"), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65432");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(828, 466, Bitmap.Config.ARGB_8888));
        assertFalse(new File(ToolUtil.local_thumbnail_path).exists());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDynamicActivity.class)
                .putExtra("post_photos", 1).putExtra("arg_key_file_browse_url", clip.getPath());
        publish(Robolectric.buildActivity(PostDynamicActivity.class, open).setup().get(), "A clip from the road");

        UserPostResponse video = new PersonalRepository().userPostList(1000, 1, 10, 1).blockingFirst().getData().getList().get(0);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), new URL(video.getUrl()).openStream().readAllBytes());
        assertTrue(video.getCoverUrl(), video.getCoverUrl().startsWith(server.baseUrl() + "/"));
        // Each key ends in its file's extension, though the clip's folder and the cover's (.cache) hold dots.
        assertTrue(video.getUrl(), new URL(video.getUrl()).getPath().matches(".*/topic/video/[0-9/]+-[0-9]+\\.mp4"));
        assertTrue(video.getCoverUrl(), new URL(video.getCoverUrl()).getPath().matches(".*/topic/video/[0-9/]+-[0-9]+-cover\\.png"));
        likeAndCollectTheNewestRow("13800000034", video.getCoverUrl());
    }

    /** A post of words only has no picture and so no cover; another user likes and collects it on its feed row. */
    @Test
    public void textPostIsLikedAndCollectedOnItsRow() throws Exception {
        String token = logIn("13800000035");
        new LoginRepository().getCommunityApi().sendPostPhoto(token, new ArrayList<>(), 0, 0, 0, 2, "", "Dora", 0, "Words only", 0, "").blockingFirst();
        likeAndCollectTheNewestRow("13800000035", "");
    }

    /**
     * Another user likes the newest row of the community feed and collects it (More, then 收藏):
     * both reach the server, the row shows the like and its More then offers 取消收藏; the
     * author's like and favourite messages name the post's cover, whose key the row sent.
     */
    private void likeAndCollectTheNewestRow(String authorPhone, String cover) throws Exception {
        logIn("13800000039");
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        waitFor(() -> find(decor, cn.com.jalnenor.community.R.id.tv_liked_recent) != null);
        TextView like = (TextView) find(decor, cn.com.jalnenor.community.R.id.tv_liked_recent);
        like.performClick();
        find(decor, cn.com.jalnenor.community.R.id.tv_more_recent).performClick();
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏").performClick();
        waitFor(() -> {
            UserPostResponse post = new PersonalRepository().userPostList(1000, 1, 10, 1).blockingFirst().getData().getList().get(0);
            return post.getLikedCount() == 1 && post.getFavoriteCount() == 1;
        });
        assertEquals("1", like.getText().toString());
        find(decor, cn.com.jalnenor.community.R.id.tv_more_recent).performClick();
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏") != null);

        List<MsgFollowsEntity.DataEntity.ListEntity> messages = new MsgViewModel().fetchFollows(logIn(authorPhone), 1).blockingFirst().getData().getList();
        assertEquals(2, messages.size());
        for (MsgFollowsEntity.DataEntity.ListEntity sent : messages) {
            assertEquals(cover, sent.getCoverUrl());
        }
    }

    private String logIn(String phone) {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        LoginRegisterResponse login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst().getData();
        User.Companion.getCurrentUser().login(login);
        return login.getToken();
    }

    /** The add cell opens the picker (which takes no tap in the first 600 ms of the clock); the user picks the photos there. */
    private static void pick(PostDynamicActivity post, File... photos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        post.getBinding().fileRecycler.getChildAt(0).findViewById(cn.com.jalnenor.community.R.id.fiv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : photos) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setMimeType("image/png");
            m.setFileName(f.getName());
            picked.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the text, picks the first post type and publishes; the screen closes once the post is sent. */
    private static void publish(PostDynamicActivity post, String text) throws InterruptedException {
        ActivityPostPhotosBinding binding = post.getBinding();
        binding.postContentTitle.setText(text);
        // The dialog lists the types the cloud sent: wait until the page has them, or its row 0 is not there.
        waitFor(() -> "请选择类型".contentEquals(binding.postType.getText()));
        binding.postTypeRelative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView typeList = DialogListExtKt.getRecyclerView(types);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 600, 600);
        typeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Road trips", binding.postType.getText().toString());

        binding.postDynamic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(cn.com.privemex.R.id.btn_ok).performClick();
        waitFor(post::isFinishing);
    }

    private File photo(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        }
        File f = folder.newFile(name);
        ImageIO.write(image, "png", f);
        return f;
    }

    private static boolean loaded(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder != null && ((UserDetailsImgAdapter.ViewHolder) holder).getImage().getDrawable() != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(UserDetailsActivity.class.getName())) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The clock moves on too, so that the screens draw their frames (and lay out new rows).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
