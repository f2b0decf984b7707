/*
 * Opens the full-screen picture viewer with three paths and a start index, and checks the title
 * counter and the pager position before and after paging. The index is counted from 0 and the
 * title from 1, so index 1 reads "2/3".
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import cn.com.jalnenor.community.R;

/**
 * A post's picture tapped in the feed (FollowsAdapter's extras) opens the full-screen
 * viewer on that picture; paging on updates the counter.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgGroupActivityTest {

    @Test
    public void tappedPictureOpensFullScreenAtItsPlace() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgGroupActivity.class);
        // "ImgIndex" and "ImgList" are the extras the viewer is opened with from the feed.
        intent.putExtra("ImgIndex", 1);
        intent.putStringArrayListExtra("ImgList", urls);
        ImgGroupActivity activity = Robolectric.buildActivity(ImgGroupActivity.class, intent).setup().get();
        // Drains posted work, so the title reflects the pager's starting page.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tv_title_img_detail);
        ViewPager pager = activity.findViewById(R.id.pager_img_detail);
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        // Jumps to index 2 without animation; idling then lets the title change to "3/3".
        pager.setCurrentItem(2, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", title.getText().toString());
    }
}
