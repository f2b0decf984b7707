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
import com.ld.wifi.dashcam.protocol.map.IMapOverseas;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localdevice.HiDevice;
import localdevice.NovaDevice;
import unnamed.AppConfig;

/**
 * Job 3.19: a clip tapped in the device gallery opens in the online player, which asks the family's
 * gallery handler for the clip's GPS. Against the Novatek and HiSilicon stand-ins, whose clips carry
 * their GPS records as the devices read them, the track reaches the map (Mapbox cannot draw here,
 * so the points handed to it are checked) and the speed shown follows the playback position; a clip
 * without GPS shows the map's "no GPS" tip.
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

        VideoPlayOnlineActivity noGps = open(gallery, "2024_0101_120100_F.MP4");
        waitFor(() -> noGps.findViewById(R.id.iv_map_tips).isShown());
        assertTrue(noGps.findViewById(R.id.tv_map_tips).isShown());
        assertEquals(View.GONE, noGps.findViewById(R.id.cl_speed).getVisibility());
        assertEquals(View.GONE, noGps.findViewById(R.id.iv_map_on_off).getVisibility());
        assertTrue(pointsOf(noGps).isEmpty());
        novaDevice.stop();

        // HiSilicon records: latitude and longitude in millionths of a degree.
        File hiCard = tmp.newFolder("hi");
        StringBuilder hi = new StringBuilder("sample ");
        for (int i = 0; i < 6; i++) hi.append("N2254").append(3210 + 1000 * i).append("E11391").append(2345 + 1000 * i)
                .append("00010").append(String.format("%03d", 60 + i)).append(" frame ");
        write(hiCard, "front_norm/2024_01_01_120000_NF.MP4", hi.toString());
        HiDevice hiDevice = HiDevice.startOnFreePort(hiCard, new File("stubs/localdevice/hisi.txt"));
        stopDevice = hiDevice::stop;
        AppConfig.ssid = "HISTANDIN"; // the camera the connect dialog found
        player = open(openGallery(TypeRecognitionUtil.Protocols.HAI_SI, hiDevice.hostSetting()), "2024_01_01_120000_NF.MP4");
        track = trackOnTheMap(player);
        assertEquals(6, track.size());
        assertEquals(22.543210, track.get(0).latitude(), 1e-6);
        assertEquals(113.917345, track.get(5).longitude(), 1e-6);
        assertSpeedFollowsThePosition(player, "60", "63");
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
