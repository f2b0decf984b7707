package com.ld.wifi.dashcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_xpopup.XPopup;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveHelpActivity;
import com.ld.wifi.dashcam.activity.gallery.VideoSharedPreviewActivity;
import com.ld.wifi.dashcam.activity.theme.DashcamThemePreviewActivity;
import com.ld.wifi.dashcam.popup.VideoEditConfirmPopup;
import com.ld.wifi.dashcam.theme.DashcamThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.community.widgets.PublishBlurPopup;
import cn.com.privemex.exoplayer.PlayBackActivity;
import cn.com.privemex.exoplayer.UnifiedTimelineFragment;
import cn.com.privemex.exoplayer.VideoListFragment;
import kotlin.Unit;

/**
 * Screens and popups that nothing opens, each opened from its class: the playback screen's two
 * tabs, the LD live-view help, theme preview and shared-video preview, and the video-edit confirm
 * and post-type popups.
 */
@RunWith(RobolectricTestRunner.class)
public class UncalledScreensTest {

    private static Fragment shown(androidx.fragment.app.FragmentActivity screen) {
        return screen.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void playBackSwitchesBetweenTimeLineAndList() {
        PlayBackActivity screen = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen) instanceof UnifiedTimelineFragment);

        screen.findViewById(cn.com.privemex.exoplayer.R.id.tv_video_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment list = (VideoListFragment) shown(screen);
        RecyclerView parts = list.getView().findViewById(cn.com.privemex.exoplayer.R.id.recycler_view);
        assertEquals(9, parts.getAdapter().getItemCount());
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag("UnifiedTimelineFragment").isVisible());
    }

    @Test
    public void ldHelpThemeAndSharedPreviewOpen() {
        LDDashCamLiveHelpActivity help = Robolectric.buildActivity(LDDashCamLiveHelpActivity.class).setup().get();
        String tip = ((TextView) help.findViewById(R.id.tv_go_to_set_tip)).getText().toString();
        assertTrue(tip, tip.contains(help.getApplicationInfo().loadLabel(help.getPackageManager()).toString()));
        help.findViewById(R.id.tv_go_to_set).performClick();
        Intent settings = shadowOf(help).getNextStartedActivity();
        assertTrue(settings.getAction(), settings.getAction().startsWith("android.settings."));

        DashcamThemePreviewActivity theme = Robolectric.buildActivity(DashcamThemePreviewActivity.class).setup().get();
        String label = ((TextView) theme.findViewById(R.id.tv_preset_label)).getText().toString();
        assertTrue(label, label.contains(DashcamThemeManager.INSTANCE.getCurrentPreset().name()));

        VideoSharedPreviewActivity shared = Robolectric.buildActivity(VideoSharedPreviewActivity.class).setup().get();
        assertFalse(shared.isFinishing());
    }

    @Test
    public void popupsRunTheirChoice() {
        DashcamThemePreviewActivity host = Robolectric.buildActivity(DashcamThemePreviewActivity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        VideoEditConfirmPopup confirm = new VideoEditConfirmPopup(host, "Trim", "Save the clip?", null, null,
                () -> { chosen.add(-1); return Unit.INSTANCE; }, null);
        new XPopup.Builder(host).s(confirm).v();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Save the clip?", ((TextView) confirm.findViewById(R.id.dialogContent)).getText().toString());
        confirm.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShow());

        PublishBlurPopup publish = new PublishBlurPopup(host, which -> { chosen.add(which); return Unit.INSTANCE; });
        new XPopup.Builder(host).s(publish).v();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.iv_image).performClick();
        assertEquals(List.of(-1, 1), chosen);
    }
}
