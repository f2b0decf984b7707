package cn.com.jalnenor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.core.databinding.ActivityPostPhotosBinding;

/**
 * The share screen hands a recorded clip to the post screen (the bundle VideoShareActivity
 * builds for /post/dynamic); the screen shows the clip instead of the picture grid, and a post
 * without text is refused before anything is uploaded. The tag list request is held on a scheduler
 * that never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void clipFromShareScreenShowsVideoAndNeedsText() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        String clip = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "65432");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        Bundle bundle = new Bundle();
        bundle.putInt("post_photos", 1);
        bundle.putString("arg_key_file_browse_url", clip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDynamicActivity.class);
        intent.putExtras(bundle);

        PostDynamicActivity page = Robolectric.buildActivity(PostDynamicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPostPhotosBinding binding = page.getBinding();
        assertEquals(View.VISIBLE, binding.fileVideoIcon.getVisibility());
        assertEquals(View.GONE, binding.fileRecycler.getVisibility());

        binding.postDynamic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }
}
