/*
 * Writes a clip into a temporary folder and six GPS records into a same-named .txt file under
 * StorageDirs.videoRoot(), then registers the clip in the local repository. It opens the album
 * directly, taps the tile and builds the player from the started intent. Once sr_parent holds
 * components, it calls onPrepared on the video view and loops the main looper until every
 * component has info. Every component must then show the first record's 40 km/h.
 */
package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.srmodule.common.BaseSRComponent;
import com.jalnenor.common_roomdb.LocalVideoInfoRepository;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.jalnenor.indexplayer.R;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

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

import unnamed.StorageDirs;

/**
 * On the Wi-Fi module's player: a clip saved from the device with its GPS side file
 * (DashRec/NAME.txt), tapped in the phone album, opens in the player, whose SR overlay container
 * takes the dashboard components; once it plays, the overlay's timer hands them the clip's GPS values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.mapbox.mapboxsdk", "com.tencent.mmkv"})
public class PlayerSrOverlayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aClipWithItsGpsFileDrawsTheSrOverlay() throws Exception {
        File dir = tmp.newFolder("Movie");
        String name = "2024_0101_120000_F.MP4";
        Files.write(new File(dir, name).toPath(), "clip".getBytes());
        StringBuilder gps = new StringBuilder();
        // Six records one second apart, for example i = 2 gives "2024/01/01 12:00:02 N:22.52
        // E:113.92 42.0 km/h"; a single-digit i keeps the seconds at 00 to 05.
        for (int i = 0; i < 6; i++) {
            gps.append("2024/01/01 12:00:0").append(i).append(" N:22.5").append(i).append(" E:113.9").append(i)
                    .append(' ').append(40 + i).append(".0 km/h\n");
        }
        StorageDirs.INSTANCE.videoRoot().mkdirs();
        // The side file takes the clip's base name with ".txt", here 2024_0101_120000_F.txt, in
        // the video root rather than the clip's folder.
        Files.write(new File(StorageDirs.INSTANCE.videoRoot(), name.replace(".MP4", ".txt")).toPath(), gps.toString().getBytes());
        DeviceVideoEntity clip = new DeviceVideoEntity();
        clip.setFileType(2);
        clip.setNameStr(name);
        clip.setSavedFilePath(dir.getAbsolutePath());
        clip.setFullDate("2024-01-01");
        clip.setTime("12:00:00");
        LocalVideoInfoRepository.Companion.getInstance().insertVideoInfo(clip, "");

        // The album is opened directly, without the live screen, so no device settings are needed.
        LocalGalleryActivity album = Robolectric.buildActivity(LocalGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalGalleryActivity.class)).setup().get();
        List<View> tiles = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (tiles.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            collect(album.getWindow().getDecorView(), com.ld.wifi.dashcam.R.id.tv_record_time, tiles);
            Thread.sleep(20);
        }
        ((View) tiles.get(0).getParent()).performClick();
        Intent play = null;
        end = System.currentTimeMillis() + 10000;
        while (play == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            play = shadowOf(album).getNextStartedActivity();
            Thread.sleep(20);
        }
        VideoPlayLocalActivity player = Robolectric.buildActivity(VideoPlayLocalActivity.class, play).setup().get();
        // This R is the player library's, so sr_parent comes from its layout; the app's ids are
        // written with their full package.
        RelativeLayout overlay = player.findViewById(R.id.sr_parent);
        end = System.currentTimeMillis() + 10000;
        // The components are added to the overlay asynchronously, so the loop waits up to 10 s for
        // the first child.
        while (overlay.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the SR components are laid into the overlay", overlay.getChildCount() > 0);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // No decoder here: the player reports the clip prepared, as a device's decoder does.
        ((IjkVideoView) player.findViewById(com.ld.wifi.dashcam.R.id.ijk_play_single)).onPrepared();
        // The components take their GPS point from a timer of another thread, posted to the main thread.
        for (int i = 0; i < 30 || (i < 100 && !updated(overlay)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (int i = 0; i < overlay.getChildCount(); i++) {
            BaseSRComponent component = (BaseSRComponent) overlay.getChildAt(i);
            // Each child is cast to BaseSRComponent; its speed must equal the first record's 40.0
            // within 0.01.
            assertEquals(40f, component.getInfo().getSpeed(), 0.01f);
        }
    }

    // True only when every child already has info; an empty overlay counts as updated, and each
    // child must be a BaseSRComponent or the cast throws.
    private static boolean updated(RelativeLayout overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (((BaseSRComponent) overlay.getChildAt(i)).getInfo() == null) return false;
        }
        return true;
    }

    // Depth-first walk that adds the shown views carrying the id; a view hidden by any ancestor is
    // left out.
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
