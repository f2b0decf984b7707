package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalnenor.common_repository.DeviceHost;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;
import com.ld.wifi.dashcam.download.DownloadManager;
import com.ld.wifi.dashcam.protocol.map.IMapOverseas;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.mapbox.geojson.Point;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localdevice.GsDevice;
import localdevice.HiDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.AppConfig;
import unnamed.StorageDirs;

/**
 * A clip tapped in the device gallery opens in the online player, which asks the family's
 * gallery handler for the clip's GPS. Against the Novatek, HiSilicon, Yizhi and GS stand-ins, whose
 * clips carry their GPS records as the devices read them, the track reaches the map (Mapbox cannot
 * draw here, so the points handed to it are checked) and the speed shown follows the playback
 * position, also after a record without a fix; a clip without GPS shows the map's "no GPS" tip. The
 * player's Download puts the clip into the phone album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.mapbox.mapboxsdk", "com.tencent.mmkv"})
public class VideoPlayOnlineGpsStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Runnable stopDevice;

    @After
    public void stop() {
        System.clearProperty(DeviceHost.PROPERTY);
        AppConfig.novaConnected = false;
        AppConfig.ssid = "";
        if (stopDevice != null) stopDevice.run();
    }

    @Test
    public void aClipWithGpsShowsItsTrackAndTheSpeedAtThePlaybackPositionAndOneWithoutShowsNoGps() throws Exception {
        // Novatek records: latitude DDMMmmmm, longitude DDDMMmmmm (minutes), altitude, speed.
        File card = tmp.newFolder("nova");
        StringBuilder nova = new StringBuilder("sample ");
        for (int i = 0; i < 6; i++) nova.append("N2230").append(1000 + 100 * i).append("E11330").append(1000 + 100 * i)
                .append("00010").append(String.format("%03d", 40 + 5 * i)).append(" frame ");
        write(card, "CARDV/Movie/2024_0101_120000_F.MP4", nova.toString());
        write(card, "CARDV/Movie/2024_0101_120100_F.MP4", "sample without GPS");
        NovaDevice novaDevice = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        stopDevice = novaDevice::stop;
        AppConfig.novaConnected = true; // as the live screen's stream check leaves it
        DeviceGalleryActivity gallery = openGallery(TypeRecognitionUtil.Protocols.LIAN_YONG, novaDevice.hostSetting());
        VideoPlayOnlineActivity player = open(gallery, "2024_0101_120000_F.MP4");
        List<Point> track = trackOnTheMap(player);
        assertEquals(6, track.size());
        assertEquals(22 + 30.1 / 60, track.get(0).latitude(), 1e-6);
        assertEquals(113 + 30.15 / 60, track.get(5).longitude(), 1e-6);
        assertSpeedFollowsThePosition(player, "40", "55");

        // Download: the clip goes into the phone album; opened again from the gallery, it is already there.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "cn.com.jalnenor.dashcam.com.liulishuo.okdownload");
        player.findViewById(R.id.cl_common_download).performClick();
        assertEquals(player.getString(R.string.download_add_tips), ShadowToast.getTextOfLatestToast());
        waitFor(() -> DownloadManager.INSTANCE.countCompleted() == 1);
        assertEquals(nova.toString(), new String(Files.readAllBytes(new File(StorageDirs.videoRoot(), "NORMAL/2024_0101_120000_F.MP4").toPath())));
        open(gallery, "2024_0101_120000_F.MP4").findViewById(R.id.cl_common_download).performClick();
        assertEquals(player.getString(R.string.wifi_all_downloaded_tips), ShadowToast.getTextOfLatestToast());

        VideoPlayOnlineActivity noGps = open(gallery, "2024_0101_120100_F.MP4");
        waitFor(() -> noGps.findViewById(R.id.iv_map_tips).isShown());
        assertTrue(noGps.findViewById(R.id.tv_map_tips).isShown());
        assertEquals(View.GONE, noGps.findViewById(R.id.cl_speed).getVisibility());
        assertEquals(View.GONE, noGps.findViewById(R.id.iv_map_on_off).getVisibility());
        assertTrue(pointsOf(noGps).isEmpty());
        novaDevice.stop();

        // HiSilicon records: latitude and longitude in millionths of a degree; the second one has no fix (0/0).
        File hiCard = tmp.newFolder("hi");
        StringBuilder hi = new StringBuilder("sample ");
        for (int i = 0; i < 6; i++) hi.append(i == 1 ? "N00000000E000000000" : "N2254" + (3210 + 1000 * i) + "E11391" + (2345 + 1000 * i))
                .append("00010").append(String.format("%03d", 60 + i)).append(" frame ");
        write(hiCard, "front_norm/2024_01_01_120000_NF.MP4", hi.toString());
        HiDevice hiDevice = HiDevice.startOnFreePort(hiCard, new File("stubs/localdevice/hisi.txt"));
        stopDevice = hiDevice::stop;
        AppConfig.ssid = "HISTANDIN"; // the camera the connect dialog found
        player = open(openGallery(TypeRecognitionUtil.Protocols.HAI_SI, hiDevice.hostSetting()), "2024_01_01_120000_NF.MP4");
        track = trackOnTheMap(player);
        assertEquals(5, track.size());
        assertEquals(22.543210, track.get(0).latitude(), 1e-6);
        assertEquals(113.917345, track.get(4).longitude(), 1e-6);
        assertSpeedFollowsThePosition(player, "60", "63"); // the third second's record, after the dropped one
        hiDevice.stop();

        // Yizhi: the list names each clip's GPS file (GPSPATH), records "date time N:lat E:lon speed km/h - -".
        File yzCard = tmp.newFolder("yizhi");
        write(yzCard, "loop/2024_0101_120000_F.mp4", "sample");
        write(yzCard, "loop/2024_0101_120000_F.txt", textRecords("N:", "E:", 50, " - -"));
        YizhiDevice yizhi = YizhiDevice.startOnFreePort(yzCard, new File("stubs/localdevice/yizhi.txt"));
        stopDevice = yizhi::stop;
        player = open(openGallery(TypeRecognitionUtil.Protocols.YI_ZHI, yizhi.hostSetting()), "2024_0101_120000_F.mp4");
        assertEquals(22.5432, trackOnTheMap(player).get(0).latitude(), 1e-6);
        assertSpeedFollowsThePosition(player, "50", "53");
        // Its Download (over OkHttp, the gallery's list behind): gone from the card it fails, and can be queued again.
        File clip = new File(yzCard, "loop/2024_0101_120000_F.mp4");
        assertTrue(clip.renameTo(new File(yzCard, "away")));
        player.findViewById(R.id.cl_common_download).performClick();
        waitFor(() -> DownloadManager.INSTANCE.isFailed("2024_0101_120000_F.mp4"));
        assertTrue(new File(yzCard, "away").renameTo(clip));
        player.findViewById(R.id.cl_common_download).performClick();
        waitFor(() -> DownloadManager.INSTANCE.countCompleted() == 2);
        assertEquals("sample", new String(Files.readAllBytes(new File(StorageDirs.videoRoot(), "NORMAL/2024_0101_120000_F.mp4").toPath())));
        yizhi.stop();

        // GS: the clip carries its records "date time N: lat E: lon speed km/h", answered to Config.cgi?action=gps.
        File gsCard = tmp.newFolder("gs");
        write(gsCard, "Normal/F/2024_0101_120000_F.MP4", "sample " + textRecords("N: ", "E: ", 70, ""));
        GsDevice gs = GsDevice.startOnFreePort(gsCard, new File("stubs/localdevice/gs.txt"));
        stopDevice = gs::stop;
        player = open(openGallery(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR, gs.hostSetting()), "2024_0101_120000_F.MP4");
        assertEquals(113.9178, trackOnTheMap(player).get(5).longitude(), 1e-6);
        assertSpeedFollowsThePosition(player, "70", "73");
    }

    /** Six text GPS records a second apart, speeds from the first one up. */
    private static String textRecords(String lat, String lon, int speed, String tail) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append("2024/01/01 12:00:0").append(i).append(' ').append(lat).append(22.5432 + i / 10000.0)
                .append(' ').append(lon).append(113.9173 + i / 10000.0).append(' ').append(speed + i).append(" km/h").append(tail).append('\n');
        return sb.toString();
    }

    private static void write(File card, String path, String content) throws Exception {
        File f = new File(card, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes());
    }

    /** The live screen's gallery card opens the device gallery. */
    private static DeviceGalleryActivity openGallery(TypeRecognitionUtil.Protocols protocol, String host) {
        System.setProperty(DeviceHost.PROPERTY, host);
        AppConfig.currentProtocol = protocol;
        AppConfig.firmwareVersion = "STANDIN"; // as the connect dialog leaves it
        AppConfig.sdCardReady = true;
        Intent liveIntent = new Intent(RuntimeEnvironment.getApplication(), LDDashCamLiveActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:1/live");
        LDDashCamLiveActivity live = Robolectric.buildActivity(LDDashCamLiveActivity.class, liveIntent)
                .create().start().resume().get();
        live.findViewById(R.id.cv_live_galley).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(live).getNextStartedActivity(); // once the device entered its playback mode
        }
        return Robolectric.buildActivity(DeviceGalleryActivity.class, next).setup().get();
    }

    /** Taps the clip's tile on the gallery's list page and opens the player it starts. */
    private static VideoPlayOnlineActivity open(DeviceGalleryActivity gallery, String clip) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewPager2 pages = gallery.findViewById(R.id.vp_list);
            if (pages != null) pages.setCurrentItem(2, false);
            List<View> tiles = new ArrayList<>();
            collect(gallery.getWindow().getDecorView(), R.id.tv_record_time, tiles);
            for (View tile : tiles) {
                ((View) tile.getParent()).performClick();
                Intent play = shadowOf(gallery).getNextStartedActivity();
                if (play != null && play.getStringExtra("videoEntity").contains(clip)) {
                    return Robolectric.buildActivity(VideoPlayOnlineActivity.class, play).setup().get();
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no tile of " + clip);
    }

    /** The points the player handed to its map once the device answered the clip's GPS. */
    private static List<Point> trackOnTheMap(VideoPlayOnlineActivity player) throws Exception {
        waitFor(() -> !pointsOf(player).isEmpty());
        assertTrue(player.findViewById(R.id.iv_map_on_off).isShown());
        assertEquals(View.GONE, player.findViewById(R.id.iv_map_tips).getVisibility());
        return pointsOf(player);
    }

    @SuppressWarnings("unchecked")
    private static List<Point> pointsOf(VideoPlayOnlineActivity player) {
        try {
            Field points = IMapOverseas.class.getDeclaredField("points");
            points.setAccessible(true);
            return new ArrayList<>((List<Point>) points.get(player.getMapProtocol()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** No decoder here: once the stream has failed, the player is told it is prepared, as a decoder would. */
    private static void assertSpeedFollowsThePosition(VideoPlayOnlineActivity player, String atStart, String atThirdSecond)
            throws Exception {
        IjkVideoView video = player.findViewById(R.id.ijk_play_single);
        waitFor(() -> video.getCurrentPlayState() == -1);
        video.onPrepared();
        TextView speed = player.findViewById(R.id.tv_speed);
        waitFor(() -> atStart.equals(speed.getText().toString()));
        assertTrue(player.findViewById(R.id.cl_speed).isShown());
        video.seekTo(3000);
        waitFor(() -> atThirdSecond.equals(speed.getText().toString()));
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("waited 15 s", condition.holds());
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
