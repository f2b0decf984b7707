package cn.com.jalnenor.core.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import cn.com.jalnenor.core.databinding.ActivityPersonalBinding;

/**
 * Tapping an author on a post opens that user's homepage with the fetched profile in
 * its extras (as UserDetailsActivity.gotoPersonal builds them); the page shows the name, the fan
 * and follow counts and the follow state, and hides the edit entry on another user's page. The
 * post and favourite lists' cloud requests are held on a scheduler that never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void authorTapOpensHomepageWithProfile() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Bundle bundle = new Bundle();
        bundle.putString("user_nickname", "driver");
        bundle.putInt("user_gender", 1);
        bundle.putInt("user_followCount", 2);
        bundle.putInt("user_fansCount", 5);
        bundle.putInt("user_userId", 7);
        bundle.putInt("user_followState", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtras(bundle);

        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPersonalBinding binding = page.getBinding();
        assertEquals("driver", binding.personalName.getText().toString());
        assertEquals("5", binding.personalFanNum.getText().toString());
        assertEquals("2", binding.personalFollowNum.getText().toString());
        assertEquals("已关注", binding.userFollowBtn.getText().toString());
        assertEquals(View.GONE, binding.personalUserModify.getVisibility());
    }
}
