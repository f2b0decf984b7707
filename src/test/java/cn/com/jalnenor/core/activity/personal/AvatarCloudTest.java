/*
 * Logs a phone in against a local server and writes a small PNG to a temporary file. On the avatar
 * screen it opens the choice dialog, taps its first entry, and once the picker's result listener
 * is set, hands the listener that file as the picked media. It waits until the profile's avatar
 * URL moves off the default, then checks that the bytes at that URL match the file. Finally it
 * opens the personal page with the new URL and waits for Glide to finish loading it.
 */
package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.bumptech.glide.request.Request;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: a new avatar picked on the avatar screen goes into
 * the replacement's object store, the profile keeps it, and the personal page shows it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarCloudTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalCloudServer server;

    /**
     * The property has to point at the server before the repository or any screen makes a request.
     */
    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    /**
     * Cleared so later tests do not reach this stopped server.
     */
    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void newAvatarShowsOnThePersonalPage() throws Exception {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000032").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000032", server.codeFor("13800000032")).blockingFirst();
        // Storing the log-in on the current user lets the avatar screen's requests carry this
        // user's token.
        User.Companion.getCurrentUser().login(login.getData());
        String token = login.getData().getToken();
        // The media read permission is granted ahead of time, since Robolectric shows no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // A 40 by 40 image written as PNG gives the upload real bytes to compare later.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        File photo = folder.newFile("me.png");
        ImageIO.write(image, "png", photo);

        UpdateAvatarActivity avatar = Robolectric.buildActivity(UpdateAvatarActivity.class).setup().get();
        // idleFor advances the looper's clock by a second, so work the screen posted with a delay
        // runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        avatar.getBinding().updateMore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = DialogListExtKt.getRecyclerView(choice);
        // Measuring and laying out the dialog's list creates its view holders; without this,
        // findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The listener is only set once the picker has been opened, so waiting for it makes sure
        // the result below has somewhere to go.
        waitFor(() -> SelectorProviders.getInstance().getSelectorConfig() != null
                && SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        LocalMedia m = new LocalMedia();
        m.setPath(photo.getPath());
        m.setRealPath(photo.getPath());
        m.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        // Calling the listener directly stands in for a user choosing this file in the picker.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // A new account starts with the server's default picture; the upload replaces it.
        waitFor(() -> !repo.fetchUserInfo(token).blockingFirst().getData().getHeadImgUrl().endsWith("/avatar/default.png"));

        UserInfoResponse profile = repo.fetchUserInfo(token).blockingFirst().getData();
        // The bytes served at the stored URL must be exactly the uploaded file, which shows the
        // object store kept the upload unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL(profile.getHeadImgUrl()).openStream().readAllBytes());
        Bundle bundle = new Bundle();
        // The personal page reads the user's details from these extras, so they are copied from
        // the fetched profile.
        bundle.putString("user_headImgUrl", profile.getHeadImgUrl());
        bundle.putString("user_nickname", profile.getNickname());
        bundle.putInt("user_userId", profile.getUserId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtras(bundle);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        ImageView icon = personal.getBinding().ivUserIcon;
        // Glide keeps its Request in a tag on the target view, and isComplete turns true only once
        // the load has finished.
        waitFor(() -> {
            Object tag = icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return tag instanceof Request && ((Request) tag).isComplete();
        });
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, roughly 10 s; each idleFor moves the clock on 20 ms so delayed work
        // keeps running while the upload and the image load finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
