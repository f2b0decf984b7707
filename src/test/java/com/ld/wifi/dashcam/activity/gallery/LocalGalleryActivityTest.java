/*
 * Registers one saved clip in the local video repository, opens the live screen, and clicks its
 * local-album card. It builds LocalGalleryActivity from the captured intent and polls until the
 * clip's tile is shown, then checks the tab bar colours. It taps the tile and builds
 * VideoPlayLocalActivity from the intent that starts, checking the shown name and the player URL.
 */
package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnenor.common_roomdb.LocalVideoInfoRepository;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live screen's local-album card opens the phone album, which lists a clip saved on
 * the phone; tapping the clip opens the local player, which shows the clip and plays its file.
 * Mapbox's classes are instrumented so that the player's map view runs without its native library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.mapbox.mapboxsdk", "com.tencent.mmkv"})
public class LocalGalleryActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void albumListsTheSavedClipAndATapOpensThePlayer() throws Exception {
        // The entity's name and saved path must match this real file, because the player's URL is
        // built from them.
        File dir = tmp.newFolder("Movie");
        Files.write(new File(dir, "2024_0101_120000_F.MP4").toPath(), "clip".getBytes());
        DeviceVideoEntity clip = new DeviceVideoEntity();
        clip.setFileType(2);
        clip.setNameStr("2024_0101_120000_F.MP4");
        clip.setSavedFilePath(dir.getAbsolutePath());
        clip.setFullDate("2024-01-01");
        clip.setTime("12:00:00");
        // Inserted before the album opens, so the album's first query already finds the clip.
        LocalVideoInfoRepository.Companion.getInstance().insertVideoInfo(clip, "");

        Intent liveIntent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        LDDashCamLiveActivity live = Robolectric.buildActivity(LDDashCamLiveActivity.class, liveIntent)
                .create().start().resume().get();
        live.findViewById(R.id.cv_live_local).performClick();
        // The local card's start is read at once, without polling, unlike the gallery card, which
        // waits for the device.
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LocalGalleryActivity.class.getName(), next.getComponent().getClassName());
        LocalGalleryActivity album = Robolectric.buildActivity(LocalGalleryActivity.class, next).setup().get();

        // Tiles are found by their shown tv_record_time views; polling gives the album's
        // asynchronous load up to 15 s.
        List<View> tiles = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (tiles.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            collect(album.getWindow().getDecorView(), R.id.tv_record_time, tiles);
            Thread.sleep(20);
        }
        // Exactly one shown tile: the repository holds only this clip.
        assertEquals(1, tiles.size());
        // The tab words show on the white page, the chosen tab's apart from the others', with a mark under it.
        CommonTabLayout tabBar = album.findViewById(R.id.tab_layout);
        // The chosen tab's colour must differ from white and from the next tab's; the modulo wraps
        // to tab 0 when the current tab is the last.
        int chosen = tabBar.getTitleView(tabBar.getCurrentTab()).getCurrentTextColor();
        assertNotEquals(Color.WHITE, chosen);
        assertNotEquals(chosen, tabBar.getTitleView((tabBar.getCurrentTab() + 1) % tabBar.getTabCount()).getCurrentTextColor());
        assertNotEquals(Color.WHITE, tabBar.getIndicatorColor());

        ((View) tiles.get(0).getParent()).performClick();
        Intent play = null;
        end = System.currentTimeMillis() + 10000;
        while (play == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            play = shadowOf(album).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(VideoPlayLocalActivity.class.getName(), play.getComponent().getClassName());
        String entity = play.getStringExtra("videoEntity");
        // The started intent carries the entity as a string that must contain the file name.
        assertTrue(entity, entity.contains("2024_0101_120000_F.MP4"));

        VideoPlayLocalActivity player = Robolectric.buildActivity(VideoPlayLocalActivity.class, play).setup().get();
        assertEquals("2024_0101_120000_F.MP4",
                ((TextView) player.findViewById(R.id.tv_play_name)).getText().toString());
        assertEquals("file://" + new File(dir, "2024_0101_120000_F.MP4").getAbsolutePath(),
                ((IjkVideoView) player.findViewById(R.id.ijk_play_single)).getUrl());
    }

    // Walks the view tree depth-first and adds each view with the id; isShown also requires every
    // ancestor to be visible, so tiles on hidden pages are skipped.
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
