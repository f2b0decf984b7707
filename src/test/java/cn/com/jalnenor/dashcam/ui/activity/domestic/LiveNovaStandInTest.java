package cn.com.jalnenor.dashcam.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnenor.common_repository.DeviceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.NovaDevice;

/**
 * Novatek live screen against the Nova stand-in: the record button stops and starts the
 * camera's recording (2001); stopped, the album and settings buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;

    @Before
    public void start() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "CARDV/Movie").mkdirs();
        Files.write(new File(card, "CARDV/Movie/2024_0101_120000_F.MP4").toPath(), new byte[1024]);
        device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    @After
    public void stop() {
        System.clearProperty(DeviceHost.PROPERTY);
        device.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The camera's recording state (2001) as it answers it. */
    private String recording() {
        try {
            String xml = new String(new URL("http://" + device.hostSetting() + "/?custom=1&cmd=2001").openStream()
                    .readAllBytes(), StandardCharsets.UTF_8);
            return xml.contains("<Value>") ? xml.replaceAll("(?s).*<Value>(.*)</Value>.*", "$1") : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The live screen as the connect dialog opens it, once it has read the card and the camera's state. */
    private LiveNovaActivity open() throws Exception {
        LiveNovaActivity live = Robolectric.buildActivity(LiveNovaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveNovaActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov")).setup().get();
        waitFor(() -> false);
        // The camera's state (3014) and card (3024) come by answers: its resolution label and card icon show them.
        waitFor(() -> ((TextView) live.findViewById(R.id.tv_resolution_devices_live)).length() > 0
                && shadowOf(((TextView) live.findViewById(R.id.tiv_sd_devices_live)).getCompoundDrawables()[0])
                .getCreatedFromResId() == R.mipmap.devices_live_ime_sd);
        return live;
    }

    /** A tap, after the screen's guard against fast taps (1.5 s of the wall clock) has passed. */
    private static void tap(LiveNovaActivity live, int id) throws InterruptedException {
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        live.findViewById(id).performClick();
    }

    @Test
    public void recordTogglesThenAlbumAndSettingsOpen() throws Exception {
        LiveNovaActivity live = open();
        // The camera records (nova.txt 2001 = 1): the screen opens saying so.
        assertEquals(live.getString(R.string.live_video_start), ((TextView) live.findViewById(R.id.tiv_play_devices_live)).getText().toString());
        tap(live, R.id.cv_play_devices_live);
        waitFor(() -> "0".equals(recording()));
        assertEquals("0", recording());
        tap(live, R.id.cv_play_devices_live);
        waitFor(() -> "1".equals(recording()));
        assertEquals("1", recording());
        tap(live, R.id.cv_play_devices_live);
        waitFor(() -> "0".equals(recording()));
        tap(live, R.id.cv_album_devices_live);
        waitFor(live::isFinishing);
        assertEquals(CameraPhotosActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Back on the live screen, which starts the idle camera recording; stopped, the settings open.
        LiveNovaActivity again = open();
        waitFor(() -> "1".equals(recording()));
        assertEquals("1", recording());
        tap(again, R.id.cv_play_devices_live);
        waitFor(() -> "0".equals(recording()));
        tap(again, R.id.ll_set_devices_live);
        waitFor(again::isFinishing);
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordButtonTurnsBackWhenTheStopCommandFails() throws Exception {
        LiveNovaActivity live = open();
        TextView record = live.findViewById(R.id.tiv_play_devices_live);
        String recordingLabel = live.getString(R.string.live_video_start);
        assertEquals(recordingLabel, record.getText().toString());
        // The link to the camera drops: the stop command (2001) gets no answer, so the camera still records.
        device.stop();
        tap(live, R.id.cv_play_devices_live);
        waitFor(() -> recordingLabel.equals(record.getText().toString()));
        assertEquals(recordingLabel, record.getText().toString());
    }
}
