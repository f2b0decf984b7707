package cn.com.jalnenor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.core.databinding.ActivityPostFileBinding;

/**
 * The clip picker (route /post/activity, no caller yet) shows its two tabs, recorded
 * videos and emergency clips, and will not go on to the post screen before a clip is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PostFileActivityTest {

    @Test
    public void pickerShowsTabsAndNeedsAClip() {
        PostFileActivity page = Robolectric.buildActivity(PostFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPostFileBinding binding = page.getBinding();
        assertEquals(2, binding.tabLayout.getTabCount());
        assertEquals(2, binding.viewPager.getAdapter().getCount());

        binding.postDynamic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择视频文件！", ShadowToast.getTextOfLatestToast());
    }
}
