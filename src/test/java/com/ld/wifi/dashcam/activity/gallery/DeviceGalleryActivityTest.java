package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.exoplayer.BaseTimelineFragment;
import cn.com.privemex.exoplayer.bean.DateTimePart;
import localdevice.GsDevice;
import unnamed.AppConfig;
import unnamed.TimePart;

/**
 * The live screen's gallery card opens the device gallery, whose time-line page
 * lays out the clips the device (here the GS stand-in, stubs/localdevice) lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.mapbox.mapboxsdk", "com.tencent.mmkv"})
public class DeviceGalleryActivityTest {

    // Each test gets a fresh folder that is deleted afterwards, so the clips of one test never
    // show in another.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;

    @After
    public void stop() {
        // Clearing the property stops a later test in the same JVM from reaching a host whose
        // device is already stopped.
        System.clearProperty(DeviceHost.PROPERTY);
        if (device != null) device.stop();
    }

    // Native graphics give text a real layout and measurement, which the one-line check on the
    // month heading at the end depends on.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryOpensFromLiveViewAndItsTimelineShowsTheDeviceClips() throws Exception {
        // The extra clip is dated 2024-01-02, so together with the two clips of 2024-01-01 there
        // are two days.
        DeviceGalleryActivity gallery = openGalleryFromLiveView("Normal/F/2024_0102_090000_F.MP4");
        Fragment page = null;
        List<DateTimePart> days = new ArrayList<>();
        // Each round runs 100 ms of looper time, then sleeps 20 ms of real time so the threads
        // reading the device's answers can post back; after 15 s with no groups, days stays empty
        // and the size check fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = gallery.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BaseTimelineFragment).findFirst().orElse(null);
            if (page != null && !((BaseTimelineFragment) page).getDateGroups().isEmpty()) {
                days = ((BaseTimelineFragment) page).getDateGroups();
                break;
            }
            Thread.sleep(20);
        }
        // Traced: three clips on two dates give two groups, and the earlier day, 2024-01-01, comes
        // first with its two clips.
        assertEquals(2, days.size());
        assertEquals("2024-01-01", days.get(0).dateString);
        List<String> paths = new ArrayList<>();
        for (TimePart part : days.get(0).mTimePartList) paths.add(part.getPath());
        assertEquals(paths.toString(), 2, paths.size());
        // The clips within a day are in time order: 12:00:00 comes before 12:01:00.
        assertTrue(paths.toString(), paths.get(0).endsWith("2024_0101_120000_F.MP4"));
        assertTrue(paths.toString(), paths.get(1).endsWith("2024_0101_120100_F.MP4"));

        // The Timeline page shows no "Edit"; "Choose a date" offers both days and moves to the picked one.
        ((ViewPager) gallery.findViewById(R.id.vp_device_gallery)).setCurrentItem(DeviceGalleryActivity.PAGE_TIMELINE);
        // isShown is false both when the edit label is hidden and when a parent of it is hidden.
        assertFalse(gallery.findViewById(R.id.iv_gallery_edit_label).isShown());
        page.requireView().findViewById(R.id.layout_select_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        CalendarView month = calendar.findViewById(R.id.calendarView);
        // The grid marks (in bold) both days the device offers; the month arrows show.
        List<View> cells = new ArrayList<>();
        // View.NO_ID gathers every shown view in the month view that has no id, which includes the
        // day cells the bold check reads.
        collect(month, View.NO_ID, cells);
        String marked = "";
        for (View c : cells) if (c instanceof TextView && Typeface.DEFAULT_BOLD.equals(((TextView) c).getTypeface())) marked += ((TextView) c).getText() + " ";
        // Only the dates that have clips are bold, in grid order, so this text is "1 2 ".
        assertEquals("1 2 ", marked);
        assertNotNull(((ImageView) calendar.findViewById(R.id.iv_arrow_left)).getDrawable());
        // A tap on day 1 of the shown January 2024, then OK.
        ArrayList<View> ones = new ArrayList<>();
        // This search matches every view whose text contains "1", ignoring case (10, 21, 31 and so
        // on), so the first match is checked to be exactly "1" before it is tapped.
        month.findViewsWithText(ones, "1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("1", ((TextView) ones.get(0)).getText().toString());
        ones.get(0).performClick();
        calendar.findViewById(R.id.tv_confirm).performClick();
        // After OK, the time-line page's selected part is the picked day.
        assertEquals("2024-01-01", ((BaseTimelineFragment) page).getSelectedPart().dateString);
        // Opened again, the arrow pages back to December 2023: the month heading stays on one line.
        page.requireView().findViewById(R.id.layout_select_date).performClick();
        calendar = ShadowDialog.getLatestDialog();
        calendar.findViewById(R.id.iv_arrow_left).performClick();
        // One second of looper time lets the month change finish before the heading is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView heading = calendar.findViewById(R.id.tv_year_month);
        assertEquals("2023年12月", heading.getText().toString());
        assertEquals(1, heading.getLineCount());
    }

    /** GS stand-in with two loop clips; the live screen's gallery card opens the gallery. */
    private DeviceGalleryActivity openGalleryFromLiveView(String... more) throws Exception {
        File card = tmp.newFolder("card");
        // Both base clips use the date_time name form; the paths passed in are added after them.
        List<String> clips = new ArrayList<>(List.of("Normal/F/2024_0101_120000_F.MP4", "Normal/F/2024_0101_120100_F.MP4"));
        clips.addAll(List.of(more));
        for (String path : clips) {
            File f = new File(card, path);
            f.getParentFile().mkdirs();
            // Each file holds its own path as text, so it is not empty and every file's content
            // differs.
            Files.write(f.toPath(), ("sample " + path).getBytes());
        }
        device = GsDevice.startOnFreePort(card, new File("stubs/localdevice/gs.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR;
        AppConfig.sdCardReady = true; // as the connect dialog leaves it

        Intent liveIntent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        LDDashCamLiveActivity live = Robolectric.buildActivity(LDDashCamLiveActivity.class, liveIntent)
                .create().start().resume().get();
        live.findViewById(R.id.cv_live_galley).performClick();
        // Robolectric records the started intent but does not launch it; the gallery is built from
        // that intent by hand.
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(DeviceGalleryActivity.class.getName(), next.getComponent().getClassName());

        return Robolectric.buildActivity(DeviceGalleryActivity.class, next).setup().get();
    }

    @Test
    public void theListPageShowsTheClipsAndATappedClipPlaysAndIsDeletedOnTheDevice() throws Exception {
        DeviceGalleryActivity gallery = openGalleryFromLiveView();
        List<View> tiles = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        // ViewPager2 may not exist yet, so each round looks it up again and jumps, without
        // animation, to the page at index 2 before collecting the shown time labels.
        while (tiles.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewPager2 pages = gallery.findViewById(R.id.vp_list);
            if (pages != null) pages.setCurrentItem(2, false);
            collect(gallery.getWindow().getDecorView(), R.id.tv_record_time, tiles);
            Thread.sleep(20);
        }
        // One tile for each of the two clips on the card.
        assertEquals(2, tiles.size());
        // The hint's "Local album" link is drawn, not transparent.
        TextView hint = gallery.findViewById(R.id.tv_gallery_tips);
        TextPaint link = new TextPaint();
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].updateDrawState(link);
        assertNotEquals(0, Color.alpha(link.getColor()));
        // The tab words show on the white page, the chosen tab's apart from the others', with a mark under it.
        CommonTabLayout tabBar = gallery.findViewById(R.id.tab_layout);
        int chosen = tabBar.getTitleView(tabBar.getCurrentTab()).getCurrentTextColor();
        assertNotEquals(Color.WHITE, chosen);
        // (current + 1) % count is the next tab, wrapping to the first; for example with 3 tabs
        // and tab 2 chosen, it compares with tab 0.
        assertNotEquals(chosen, tabBar.getTitleView((tabBar.getCurrentTab() + 1) % tabBar.getTabCount()).getCurrentTextColor());
        assertNotEquals(Color.WHITE, tabBar.getIndicatorColor());
        ((View) tiles.get(0).getParent()).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoPlayOnlineActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayOnlineActivity player = Robolectric.buildActivity(VideoPlayOnlineActivity.class, play).setup().get();
        TextView name = player.findViewById(R.id.tv_play_name);
        String clip = name.getText().toString();
        assertTrue(clip, clip.endsWith("_F.MP4"));

        // Delete, confirmed in the popup: the device drops the file and the player hands the path back.
        player.findViewById(R.id.cl_common_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the delete in the popup the player opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_delete).performClick();
        end = System.currentTimeMillis() + 10000;
        // The player finishes only after the device has answered the delete; waiting up to 10 s
        // lets that answer arrive.
        while (!player.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(shadowOf(player).getResultIntent().getStringExtra("deleted_file_path").endsWith(clip));
        // The card held two clips, so exactly one remains after the delete, and it is not the
        // played one.
        assertEquals(device.files().toString(), 1, device.files().size());
        assertFalse(device.files().toString(), device.files().toString().contains(clip));
    }

    @Test
    public void aClipNamedWithItsDateAfterAPrefixShowsItsTimeOfDay() throws Exception {
        // The extra name puts its date after the "NO" prefix: 20240101-120300 should read as
        // 12:03:00 on 2024-01-01.
        DeviceGalleryActivity gallery = openGalleryFromLiveView("Normal/F/NO20240101-120300-000003F.MP4");
        List<View> tiles = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (tiles.size() < 3 && System.currentTimeMillis() < end) {
            // collect appends, so the list is cleared each round to avoid counting a tile twice;
            // the loop waits for all three tiles.
            tiles.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewPager2 pages = gallery.findViewById(R.id.vp_list);
            if (pages != null) pages.setCurrentItem(2, false);
            collect(gallery.getWindow().getDecorView(), R.id.tv_record_time, tiles);
            Thread.sleep(20);
        }
        List<String> times = new ArrayList<>();
        for (View tile : tiles) times.add(((TextView) tile).getText().toString());
        assertTrue(times.toString(), times.contains("12:03:00"));
    }

    private static void collect(View view, int id, List<View> out) {
        // Only shown views count, so views on pages that are off screen are left out.
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
