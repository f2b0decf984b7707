package cn.com.jalnenor.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.HelpAndFeedbackAty;
import cn.com.jalnenor.community.ui.activity.ReportMueinActivity;
import cn.com.jalnenor.core.activity.about.AboutSkillActivity;
import cn.com.jalnenor.core.activity.login.LoginActivity;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * The main screen's Me tab, logged out, against the local cloud replacement: its settings row
 * opens the settings screen (/skill/activity); the header, help and report rows open theirs.
 * On a phone-sized screen the rows show, down to the settings row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineSettingsCloudTest {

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
    public void settingsRowOpensSettingsScreen() throws Exception {
        MineFragment me = openMeTab(Robolectric.buildActivity(NewCommunityMainActivity.class).setup().get());
        assertEquals("0", me.getBinding().tvFansCount.getText().toString());
        assertTrue(me.getBinding().settingItem.getGlobalVisibleRect(new Rect()));

        // Logged out, each row opens what the first commit gives it.
        assertEquals(LoginActivity.class.getName(), tap(me.getBinding().userProfile).getComponent().getClassName());
        assertEquals(HelpAndFeedbackAty.class.getName(), tap(me.getBinding().helpItem).getComponent().getClassName());
        assertEquals(ReportMueinActivity.class.getName(), tap(me.getBinding().reportItem).getComponent().getClassName());
        assertEquals(AboutSkillActivity.class.getName(), tap(me.getBinding().settingItem).getComponent().getClassName());
    }

    /** Taps a row and returns the screen it starts. */
    static Intent tap(android.view.View row) throws InterruptedException {
        row.performClick();
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        return started;
    }

    /** Selects the main screen's last tab as a tap on it does, and returns its page. */
    static MineFragment openMeTab(NewCommunityMainActivity main) {
        main.getBinding().navigationView.setSelectedItemId(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getUserVisibleHint()) return (MineFragment) f;
        }
        throw new AssertionError("the Me tab is not shown");
    }
}
