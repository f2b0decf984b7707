/*
 * Opens the playback, domestic main, live-view help, theme preview and shared-preview screens and
 * two popups straight from their classes under Robolectric, and checks what each shows or does.
 * Each playback test starts a HiDevice on a free port over a temporary card folder and points
 * DeviceHost.PROPERTY at it before building the screen. It then pumps the main looper until the
 * day list fills, and clears the property and stops the device in a finally block. The domestic
 * tests set the phone's Wi-Fi connection on the WifiManager shadow before the screen is built. The
 * popup test collects both callbacks' values in one list, so their order is checked as well.
 */
package com.ld.wifi.dashcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.common_xpopup.XPopup;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveHelpActivity;
import com.ld.wifi.dashcam.activity.gallery.VideoSharedPreviewActivity;
import com.ld.wifi.dashcam.activity.theme.DashcamThemePreviewActivity;
import com.ld.wifi.dashcam.popup.VideoEditConfirmPopup;
import com.ld.wifi.dashcam.theme.DashcamThemeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.community.widgets.PublishBlurPopup;
import cn.com.jalnenor.dashcam.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.exoplayer.PlayBackActivity;
import cn.com.privemex.exoplayer.VideoListFragment;
import cn.com.privemex.exoplayer.hi.HiVideoTimeFragment;
import kotlin.Unit;
import localdevice.HiDevice;

/**
 * Screens and popups that nothing opens, each opened from its class: the playback screen's two
 * tabs (its time line lists the Hi stand-in's days), the domestic main screen, the LD live-view
 * help, theme preview and shared-video preview, and the video-edit confirm and post-type popups.
 */
@RunWith(RobolectricTestRunner.class)
public class UncalledScreensTest {

    /**
     * Each test gets its own folder, deleted afterwards, so every test can name its folder "card"
     * and start it empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the fragment the manager marks as primary navigation fragment, which these tests
     * treat as the tab on show; a screen that never sets one yields null.
     */
    private static Fragment shown(androidx.fragment.app.FragmentActivity screen) {
        return screen.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Fixes a 360 by 640 dp window, so the getGlobalVisibleRect checks below run against a known
     * screen size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void playBackSwitchesBetweenTimeLineAndList() throws Exception {
        // The Hi card holds clips of two days.
        File card = tmp.newFolder("card");
        // The folder must exist first, because Files.write does not create missing parent folders.
        new File(card, "front_norm").mkdirs();
        // Two clips dated on different days, so the day list is expected to hold exactly 2
        // entries.
        Files.write(new File(card, "front_norm/2024_01_01_120000_F.MP4").toPath(), new byte[1024]);
        Files.write(new File(card, "front_norm/2024_01_02_080000_F.MP4").toPath(), new byte[1024]);
        HiDevice hi = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        // Set before buildActivity, because the screen looks up its device while it is being set
        // up.
        System.setProperty(DeviceHost.PROPERTY, hi.hostSetting());
        PlayBackActivity screen;
        RecyclerView days;
        try {
            screen = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
            // Runs the tasks posted during setup, so the first tab is attached before shown()
            // looks it up.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(screen) instanceof HiVideoTimeFragment);
            days = shown(screen).getView().findViewById(cn.com.privemex.exoplayer.R.id.select_recycler_view);
            // The days arrive from a network call, so each round advances the looper clock by 100
            // ms and sleeps 20 ms of real time, for at most 100 rounds; it stops once 2 days are
            // listed. A timeout is reported by the assertion after the finally block.
            for (int i = 0; i < 100 && days.getAdapter().getItemCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } finally {
            // Cleared in finally so that a failed wait does not leave the host set for later
            // tests.
            System.clearProperty(DeviceHost.PROPERTY);
            hi.stop();
        }
        assertEquals(2, days.getAdapter().getItemCount());
        // The player, the ruler and the day list each show on the screen.
        View time = shown(screen).getView();
        for (int id : new int[] {cn.com.privemex.exoplayer.R.id.video_view, cn.com.privemex.exoplayer.R.id.recycler_view, cn.com.privemex.exoplayer.R.id.select_recycler_view}) {
            // A view that is gone, zero-sized or off screen returns false here, so each of the
            // three must really be laid out inside the window.
            assertTrue(time.findViewById(id).getGlobalVisibleRect(new Rect()));
        }

        // The tab switch goes through a fragment transaction, so the looper must idle before the
        // new fragment is read.
        screen.findViewById(cn.com.privemex.exoplayer.R.id.tv_video_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment list = (VideoListFragment) shown(screen);
        RecyclerView parts = list.getView().findViewById(cn.com.privemex.exoplayer.R.id.recycler_view);
        assertEquals(9, parts.getAdapter().getItemCount());
        // The time line fragment must still be found under its tag, since a removed one would
        // throw here. It stays in the manager and is only hidden.
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag("HiVideoTimeFragment").isVisible());
    }

    /** On a card in the front_norm layout, the time line also lists the days of the emergency clips (front_emr). */
    @Test
    public void playBackTimeLineListsEmergencyClips() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "front_norm").mkdirs();
        new File(card, "front_emr").mkdirs();
        Files.write(new File(card, "front_norm/2024_01_01_120000_F.MP4").toPath(), new byte[1024]);
        // The second day exists only in front_emr, so a count of 2 holds only if both folders are
        // read.
        Files.write(new File(card, "front_emr/2024_01_02_080000_F.MP4").toPath(), new byte[1024]);
        HiDevice hi = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        System.setProperty(DeviceHost.PROPERTY, hi.hostSetting());
        RecyclerView days;
        try {
            PlayBackActivity screen = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            days = shown(screen).getView().findViewById(cn.com.privemex.exoplayer.R.id.select_recycler_view);
            for (int i = 0; i < 100 && days.getAdapter().getItemCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } finally {
            System.clearProperty(DeviceHost.PROPERTY);
            hi.stop();
        }
        assertEquals(2, days.getAdapter().getItemCount());
    }

    /** Recreated (e.g. turned) while its list tab shows, the playback screen comes back on the time line it kept. */
    @Test
    public void playBackComesBackAfterRecreation() throws Exception {
        // An empty card is enough here, because only fragment state is checked, not what is
        // listed.
        HiDevice hi = HiDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/hisi.txt"));
        System.setProperty(DeviceHost.PROPERTY, hi.hostSetting());
        try {
            ActivityController<PlayBackActivity> controller = Robolectric.buildActivity(PlayBackActivity.class).setup();
            controller.get().findViewById(cn.com.privemex.exoplayer.R.id.tv_video_list).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Runs the save and restore cycle and replaces the activity, so controller.get()
            // afterwards returns the new instance.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            PlayBackActivity screen = controller.get();
            Fragment time = screen.getSupportFragmentManager().findFragmentByTag("HiVideoTimeFragment");
            // assertSame requires the restored fragment itself to be primary again, not a second
            // time line fragment added next to it.
            assertSame(time, shown(screen));
            assertTrue(time.isVisible());
        } finally {
            System.clearProperty(DeviceHost.PROPERTY);
            hi.stop();
        }
    }

    /** On a dashcam's Wi-Fi ("KPT-..."), the domestic main screen shows the model and its picture. */
    @Test
    public void domesticMainShowsTheConnectedModel() throws Exception {
        // The screen reads the connection while it is set up, so the info must be installed before
        // buildActivity.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("KPT-0001");
        // Having an address is the only difference from the prompt test below.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 0, 100}));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        DomesticMainActivity main = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(cn.com.jalnenor.dashcam.R.id.cv_domestic_connect).getVisibility());
        // The expected "KPT" is the SSID "KPT-0001" up to its dash.
        assertEquals("KPT", ((TextView) main.findViewById(cn.com.jalnenor.dashcam.R.id.tv_domestic_device)).getText().toString());
        // Drawables are compared by the resource they were created from, which the ImageView
        // shadow records.
        assertEquals(cn.com.jalnenor.dashcam.R.mipmap.device_kpt, shadowOf(((ImageView) main.findViewById(
                cn.com.jalnenor.dashcam.R.id.iv_domestic_device)).getDrawable()).getCreatedFromResId());
    }

    /** On a Wi-Fi that has given the phone no address yet, the domestic main screen opens with the connect prompt. */
    @Test
    public void domesticMainWithoutAddressShowsTheConnectPrompt() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("KPT-0001");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        DomesticMainActivity main = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Checked for null before isShowing, so a missing dialog fails the assertion instead of
        // throwing.
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals(main.getString(cn.com.jalnenor.dashcam.R.string.connect_wifi),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ldHelpThemeAndSharedPreviewOpen() {
        LDDashCamLiveHelpActivity help = Robolectric.buildActivity(LDDashCamLiveHelpActivity.class).setup().get();
        String tip = ((TextView) help.findViewById(R.id.tv_go_to_set_tip)).getText().toString();
        // The tip must include the app's label as the package manager loads it, whatever that
        // label is.
        assertTrue(tip, tip.contains(help.getApplicationInfo().loadLabel(help.getPackageManager()).toString()));
        help.findViewById(R.id.tv_go_to_set).performClick();
        Intent settings = shadowOf(help).getNextStartedActivity();
        // Only the "android.settings." action prefix is checked, not which settings page opens.
        assertTrue(settings.getAction(), settings.getAction().startsWith("android.settings."));

        DashcamThemePreviewActivity theme = Robolectric.buildActivity(DashcamThemePreviewActivity.class).setup().get();
        String label = ((TextView) theme.findViewById(R.id.tv_preset_label)).getText().toString();
        // Reads the current preset from the shared DashcamThemeManager instance, so the check
        // follows whichever preset is active.
        assertTrue(label, label.contains(DashcamThemeManager.INSTANCE.getCurrentPreset().name()));

        VideoSharedPreviewActivity shared = Robolectric.buildActivity(VideoSharedPreviewActivity.class).setup().get();
        // Opened with an empty intent, the shared preview must still not finish itself.
        assertFalse(shared.isFinishing());
    }

    @Test
    public void popupsRunTheirChoice() {
        // This screen serves only as the activity that hosts both popups.
        DashcamThemePreviewActivity host = Robolectric.buildActivity(DashcamThemePreviewActivity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        // Only one callback is given, and it records -1 so that its call can be told apart from
        // the post-type choice.
        VideoEditConfirmPopup confirm = new VideoEditConfirmPopup(host, "Trim", "Save the clip?", null, null,
                () -> { chosen.add(-1); return Unit.INSTANCE; }, null);
        new XPopup.Builder(host).asCustom(confirm).show();
        // XPopup shows through posted tasks, so the looper is idled before the popup's views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Save the clip?", ((TextView) confirm.findViewById(R.id.dialogContent)).getText().toString());
        confirm.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must also dismiss the popup.
        assertFalse(confirm.isShow());

        // This callback records the index the popup passes for the chosen post type.
        PublishBlurPopup publish = new PublishBlurPopup(host, which -> { chosen.add(which); return Unit.INSTANCE; });
        new XPopup.Builder(host).asCustom(publish).show();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.iv_image).performClick();
        // Proves order and count: the confirm callback ran once first (-1), then the image tap
        // passed 1, and nothing else was recorded.
        assertEquals(List.of(-1, 1), chosen);
    }
}
