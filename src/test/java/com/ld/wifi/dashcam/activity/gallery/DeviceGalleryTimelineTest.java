/*
 * Drives the app from the live screen into the device gallery against a local device server, then
 * reads the day groups that the timeline fragment built and checks them. Each device test fills a
 * temporary card folder, starts the family's server on a free port, and stores how to stop it. It
 * then calls assertRuler, which sets the host system property and the AppConfig globals before the
 * live activity is created. The @After method clears the property and stops the server. The Arabic
 * test reruns the HaiSi test under another default locale, and the last test measures the ruler
 * view on its own.
 */
package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalnenor.common_repository.DeviceHost;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.com.privemex.exoplayer.BaseTimelineFragment;
import cn.com.privemex.exoplayer.bean.DateTimePart;
import cn.com.privemex.exoplayer.widget.TimeRuleView;
import localdevice.HiDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.AppConfig;
import unnamed.TimePart;

/**
 * For the families whose time line is built from the raw device list (Nova file list,
 * HaiSi directory entries, Yizhi getfilelist): the device gallery's time-line page, opened from the
 * live screen, lays the front clips of the family's stand-in (stubs/localdevice) on the ruler,
 * each lasting until the next one, and leaves the rear clip out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mapbox.mapboxsdk")
public class DeviceGalleryTimelineTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards; card() calls newFolder("card"),
     * which fails on an existing folder, so card() can run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set right after a server starts, so stop() shuts it down even when an assertion fails; it
     * stays null in the ruler-only test.
     */
    private Runnable stopDevice;

    @After
    public void stop() {
        // Clearing the host property keeps one test's server address out of the next test in the
        // same JVM.
        System.clearProperty(DeviceHost.PROPERTY);
        if (stopDevice != null) stopDevice.run();
    }

    @Test
    public void novaTimelineShowsTheFrontClipsOfTheFileList() throws Exception {
        // Two front clips start a minute apart and one rear clip starts with the first; only the
        // two F paths may reach the ruler.
        File card = card("Movie/2024_0101_120000_F.MP4", "Movie/2024_0101_120100_F.MP4", "Movie/2024_0101_120000_R.MP4");
        NovaDevice device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        stopDevice = device::stop;
        // The expected paths are the card paths with a leading slash; assertRuler matches them as
        // suffixes of the clip URLs.
        assertRuler(TypeRecognitionUtil.Protocols.LIAN_YONG, device.hostSetting(),
                "/Movie/2024_0101_120000_F.MP4", "/Movie/2024_0101_120100_F.MP4");
    }

    @Test
    public void haiSiTimelineShowsTheFrontClipsOfTheDirectoryLists() throws Exception {
        // HaiSi keeps front and rear clips in separate directories; the back_norm clip must not
        // appear.
        File card = card("front_norm/2024_01_01_120000_NF.MP4", "front_norm/2024_01_01_120100_NF.MP4",
                "back_norm/2024_01_01_120000_NR.MP4");
        HiDevice device = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        stopDevice = device::stop;
        assertRuler(TypeRecognitionUtil.Protocols.HAI_SI, device.hostSetting(),
                "/front_norm/2024_01_01_120000_NF.MP4", "/front_norm/2024_01_01_120100_NF.MP4");
    }

    @Test
    public void haiSiTimelineKeepsItsDayOnAPhoneInArabic() throws Exception {
        // The old default is saved so that finally restores it even when the inner test fails;
        // otherwise later tests in this JVM would run in Arabic.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar"));
        try {
            // Reuses the whole HaiSi test; its day string must still equal the ASCII "2024-01-01",
            // so any locale-dependent date formatting fails here.
            haiSiTimelineShowsTheFrontClipsOfTheDirectoryLists();
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void yizhiTimelineShowsTheFrontClipsOfTheFileList() throws Exception {
        File card = card("loop/20240101120000_F.mp4", "loop/20240101120100_F.mp4", "loop/20240101120000_B.mp4");
        // The Yizhi list gives each file's creation time (the card file's time), not a name to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Each file's time is parsed from the first 14 characters of its name with a fixed US
        // pattern, independent of the default locale; "20240101120100_F" gives 12:01:00, 60 s
        // after the first clip.
        for (String name : new String[] {"20240101120000_F", "20240101120100_F", "20240101120000_B"}) {
            new File(card, "loop/" + name + ".mp4").setLastModified(format.parse(name.substring(0, 14)).getTime());
        }
        YizhiDevice device = YizhiDevice.startOnFreePort(card, new File("stubs/localdevice/yizhi.txt"));
        stopDevice = device::stop;
        assertRuler(TypeRecognitionUtil.Protocols.YI_ZHI, device.hostSetting(),
                "/loop/20240101120000_F.mp4", "/loop/20240101120100_F.mp4");
    }

    @Test
    public void rulerTakesTheWidthOfANewClipAfterItsFirstLayout() {
        // Measures the ruler with a one-minute part, lays it out, then gives it a three-minute
        // part; 180000 ms with the same 60 argument must measure three unit gaps.
        TimeRuleView ruler = new TimeRuleView(RuntimeEnvironment.getApplication());
        // An UNSPECIFIED spec lets the view choose its own size, so the measured width is exactly
        // what it asks for.
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ruler.setData(new TimePart(new Date(0), new Date(60000), 0, 0), 60);
        ruler.measure(any, any);
        // This layout is what makes the second measure a re-measure; the assertion fails if the
        // width stays at the first part's.
        ruler.layout(0, 0, ruler.getMeasuredWidth(), ruler.getMeasuredHeight());
        ruler.setData(new TimePart(new Date(0), new Date(180000), 0, 0), 60);
        ruler.measure(any, any);
        assertEquals(3 * ruler.getUnitGap(), ruler.getMeasuredWidth());
    }

    /**
     * Creates any missing parent directories and gives each file the content "sample <path>", so
     * each clip has a distinct, non-empty body.
     */
    private File card(String... paths) throws Exception {
        File card = tmp.newFolder("card");
        for (String path : paths) {
            File f = new File(card, path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), ("sample " + path).getBytes());
        }
        return card;
    }

    /** Opens the gallery from the live screen's gallery card and checks the ruler's one day. */
    private void assertRuler(TypeRecognitionUtil.Protocols protocol, String host, String first, String second)
            throws Exception {
        // The host property and the AppConfig fields are read while the live and gallery
        // activities start, so they must be set before buildActivity.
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
        // Polls for up to 15 s, advancing the main looper 20 ms and sleeping 20 ms per pass so
        // that the threads talking to the server can post back; if it times out, next stays null.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(live).getNextStartedActivity(); // once the device entered its playback mode
        }
        DeviceGalleryActivity gallery = Robolectric.buildActivity(DeviceGalleryActivity.class, next).setup().get();

        List<DateTimePart> days = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        // The day groups arrive asynchronously; the loop polls every fragment until a
        // BaseTimelineFragment reports a non-empty list or 15 s pass, and the last such fragment
        // found wins.
        while (days.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseTimelineFragment) days = ((BaseTimelineFragment) f).getDateGroups();
            }
            Thread.sleep(20);
        }
        // Both front clips fall on 2024-01-01, so exactly one day group is expected.
        assertEquals(1, days.size());
        assertEquals("2024-01-01", days.get(0).dateString);
        List<TimePart> parts = days.get(0).mTimePartList;
        List<String> paths = new ArrayList<>();
        for (TimePart part : parts) paths.add(part.getPath());
        assertEquals(paths.toString(), 2, paths.size());
        // The first path must be a URL on the device's own host that ends with the first card
        // path; the second path is checked only by its suffix.
        assertTrue(paths.toString(), paths.get(0).startsWith("http://" + host + "/") && paths.get(0).endsWith(first));
        assertTrue(paths.toString(), paths.get(1).endsWith(second));
        // The first part lasts until the next clip starts: 12:01:00 minus 12:00:00 gives 60.
        assertEquals(60, parts.get(0).getDuration());
    }
}
