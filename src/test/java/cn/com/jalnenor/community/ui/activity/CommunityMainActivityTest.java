package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.domain.UserPrefs;
import unnamed.ArouterRouter;

/** Route /main/activity opens the old community main screen: four tabs over four pages. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMainActivityTest {

    @Test
    public void routeOpensTheScreenWithFourTabsThatSwitchPages() throws Exception {
        // The message pages' refresh header runs an endless frame animation; with frames tied to
        // the clock, idle() would never end.
        ShadowChoreographer.setPaused(true);
        // Already started today: the screen skips its store-page update check (an outside host).
        UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication())
                .setLoginTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // ARouter keeps the Application it was first given in this JVM.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        ArouterRouter.navigate("/main/activity");
        Intent started = nextStartedActivity();
        assertNotNull(started);
        assertEquals(CommunityMainActivity.class.getName(), started.getComponent().getClassName());

        CommunityMainActivity activity =
                Robolectric.buildActivity(CommunityMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonTabLayout tabs = activity.findViewById(R.id.bottomBar);
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The tab bar's first child holds one view per tab.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
    }

    /** ARouter hands a navigation to its interceptor thread, then back to the main looper. */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
