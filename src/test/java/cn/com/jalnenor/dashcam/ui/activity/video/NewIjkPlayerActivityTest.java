/*
 * Checks the path from the phone album's video page to the player. An empty clip file is placed in
 * the download folder, the album is opened through its route, and a tap on that clip is simulated.
 * The player, built from the started intent, must show the file's name and play its file URL.
 * RxJava's io scheduler is swapped for a trampoline so the album's scan runs on the test thread,
 * and the hook is reset after the test.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.privemex.utils.ToolUtil;
import unnamed.ArouterRouter;

/** A tap on a clip of the phone album (route /local/video) opens the player, which plays that file. */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {

    @After
    public void resetSchedulers() {
        // RxJavaPlugins hooks are process-wide, so resetting them keeps the trampoline from
        // reaching later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void albumTapPlaysTheClip() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File clip = new File(ToolUtil.getDownloadDir("Movie"), "2026_0101_120000.MP4");
        // The file is created empty: the test relies only on its name and path, not on any
        // content.
        new FileOutputStream(clip).close();

        // The route starts the activity from the application context, so its intent is read from
        // the application's shadow rather than from an activity's.
        ArouterRouter.navigate("/local/video");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocalVideoFragment videoTab = null;
        // The last LocalVideoFragment found is kept. If none is present, videoTab stays null and
        // getView below throws.
        for (Fragment page : album.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalVideoFragment) {
                videoTab = (LocalVideoFragment) page;
            }
        }
        RecyclerView list = videoTab.getView().findViewById(R.id.rv_local);
        // Position 1 is used because, as in the album test, the item at 0 is the date header and
        // the clip follows it.
        videoTab.onItemClick(1, ((LocalTimeAdapter) list.getAdapter()).getItems());

        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(clip.getName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        IjkVideoView video = player.findViewById(R.id.video_view);
        assertEquals("file://" + clip.getPath(), video.getUrl());
        assertTrue(video.isPlaying());
    }
}
