package cn.com.jalnenor.core.activity.personal.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.core.databinding.ActivityUserDetailsBinding;

/**
 * A post row of the personal page opens the post screen with the post in its extras
 * (as PersonalShareFragment does); the screen shows the author, the text and the picture grid, and
 * while the post is under review (examine 0) its more menu only shows the review notice. The
 * screen's cloud requests (comments, likes, counts) are held on a scheduler that never runs, so no
 * host is called.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void postRowOpensDetailsWithPostShown() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Bundle bundle = new Bundle();
        bundle.putInt("user_kind", 2);
        bundle.putInt("user_userId", 7);
        bundle.putInt("user_topicId", 11);
        bundle.putInt("user_likedCount", 3);
        bundle.putString("user_url", "");
        bundle.putString("user_content", "Morning drive");
        bundle.putString("user_nickname", "driver");
        bundle.putString("user_createTime", "2024-01-02 08:00:00");
        bundle.putInt("user_examine", 0);
        bundle.putStringArrayList("user_imgUrlArr", new ArrayList<>(Arrays.asList("a.png", "b.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        intent.putExtras(bundle);

        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityUserDetailsBinding binding = details.getBinding();
        assertEquals("driver", binding.userName.getText().toString());
        assertEquals("Morning drive", binding.userContentTitle.getText().toString());
        assertEquals("3", binding.userLikedCount.getText().toString());
        assertEquals(View.VISIBLE, binding.personalImgList.getVisibility());
        assertEquals(View.GONE, binding.cvImgSingle.getVisibility());

        binding.personalUserMore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("审核阶段，请勿删除", ShadowToast.getTextOfLatestToast());
        assertTrue(!details.isFinishing());

        // Emoji, More and Like show a picture; Back, the comments entry and Share a word; Back closes the page.
        for (ImageView icon : new ImageView[] {binding.detailPostEmoji, binding.personalUserMore, binding.userCommentLiked}) {
            assertNotNull(icon.getDrawable());
        }
        for (ViewGroup button : new ViewGroup[] {binding.personalUserBack, binding.userCommentCountLine, binding.userShareImg}) {
            assertTrue(((TextView) button.getChildAt(0)).getText().length() > 0);
        }
        binding.personalUserBack.performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void imagePostWithoutVideoUrlOpensWithItsPictures() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        // A picture post as the feed hands it on when the server sends no video URL.
        Bundle bundle = new Bundle();
        bundle.putInt("user_kind", 2);
        bundle.putInt("user_userId", 7);
        bundle.putInt("user_topicId", 12);
        bundle.putString("user_content", "Two photos");
        bundle.putString("user_nickname", "driver");
        bundle.putString("user_createTime", "2024-01-02 08:00:00");
        bundle.putStringArrayList("user_imgUrlArr", new ArrayList<>(Arrays.asList("a.png", "b.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        intent.putExtras(bundle);

        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityUserDetailsBinding binding = details.getBinding();
        assertEquals("Two photos", binding.userContentTitle.getText().toString());
        assertEquals(View.VISIBLE, binding.personalImgList.getVisibility());
        assertEquals(View.GONE, binding.userVideoCardview.getVisibility());
    }
}
