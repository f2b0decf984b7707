/*
 * Opens old camera screens directly by class against local device servers, each serving a
 * temporary card folder. Every test calls device to set the host property and the
 * AppConstants.counter value, and to record how to stop its server. The @After step dismisses the
 * loading dialog, clears the property, resets the counter and runs that stop action. Viewer tests
 * first open the album activity, so it fills a static photo list, then open the viewer on position
 * 0 and confirm a delete on the server. The other tests cover the IJK live screens and the
 * motorbike parking page.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.persenter.cam.child.hitabs.HiDashCameraMainPresenter;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashCameraMainPresenter;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraImageBrowseActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraImageBrowseActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.tabs.CameraImageBrowseActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike.MotorbikeDashParkingFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.HiDevice;
import localdevice.MStarDevice;
import localdevice.NovaDevice;
import localdevice.YizhiDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * The old dashcam screens that nothing opens, each opened from its class against its family's
 * stand-in: the IJK live view reads the HiSilicon camera; each old photo viewer shows the photo list
 * its family's album read, deletes the shown photo on the camera (the Hi one also downloads it);
 * the motorbike parking page lists the camera's "park" folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCameraScreensStandInTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so card files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File card;
    /**
     * Set by device; close runs it without a check, so every test must call device before it ends.
     */
    private Runnable stop;

    @Before
    public void services() throws Exception {
        card = tmp.newFolder("card");
        // The created service's binder is registered for its component name, so the screens'
        // bindService calls connect to this instance.
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // A paused Choreographer runs frame callbacks only when waitFor or a test advances the
        // looper clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void close() {
        // The loading dialog is static, so it is dismissed here to keep it from showing in the
        // next test.
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        stop.run();
    }

    /** Two photos in the card folder dir. */
    private void photos(String dir) throws Exception {
        // Both photos are 2048 bytes, so a finished download can be recognised by its length.
        new File(card, dir).mkdirs();
        Files.write(new File(card, dir + "/2024_0101_120000_F.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, dir + "/2024_0101_120100_F.JPG").toPath(), new byte[2048]);
    }

    private void device(String host, int counter, Runnable stop) {
        // Points DeviceHost.PROPERTY at this test's server.
        System.setProperty(DeviceHost.PROPERTY, host);
        AppConstants.counter = counter;
        this.stop = stop;
    }

    /**
     * Polls up to 100 times, advancing the looper clock 100 ms and sleeping 20 ms so server
     * threads can answer. It returns quietly when the condition never holds, so callers assert
     * after it.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Every screen gets position 0 under arg_key_file_browse_file_pos, which makes a viewer
        // start on the first photo.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("arg_key_file_browse_file_pos", 0))
                .setup().get();
    }

    /** Opens the album (it reads the camera's photo list), then the viewer on its first photo. */
    private Activity viewer(Class<? extends Activity> album, List<?> photoList, Class<? extends Activity> viewer)
            throws Exception {
        open(album);
        // photoList is the static list the album fills from the server; size 2 matches the two
        // files the test wrote.
        waitFor(() -> photoList.size() == 2);
        Activity screen = open(viewer);
        // "1 / 2" shows the viewer started on the first of the two photos the album read.
        assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.image_hint)).getText().toString());
        return screen;
    }

    /** Delete, confirmed: the screen closes with the deleted position once the camera answered. */
    private static void delete(Activity screen) throws Exception {
        screen.findViewById(R.id.image_del).performClick();
        // Advancing half a second lets the delete click's handling run before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only once the server has answered the delete, so waiting on
        // isFinishing also waits for that answer.
        waitFor(screen::isFinishing);
        // A confirmed delete must leave the result code at -8.
        assertEquals(-8, shadowOf(screen).getResultCode());
    }

    @Test
    public void ijkLiveViewReadsTheHiCamera() throws Exception {
        photos("front_norm");
        HiDevice hi = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        device(hi.hostSetting(), 1, hi::stop);
        // FilePath is static; nulling it makes the wait below see a value set in this test, not
        // one left from an earlier one.
        Constant.FilePath = null;

        ActivityController<IjkVideoActivity> screen = Robolectric.buildActivity(IjkVideoActivity.class,
                new Intent(app, IjkVideoActivity.class).putExtra("arg_key_file_browse_file_pos", 0)).setup();
        Activity live = screen.get();
        waitFor(() -> Constant.FilePath != null && live.findViewById(R.id.ijk_img_sd).getVisibility() == View.VISIBLE);

        // The camera's folders and its card (sdstatus 1) as the stand-in reports them.
        assertTrue(java.util.Arrays.asList(Constant.FilePath).contains("front_norm"));
        // The visible SD icon reflects the sdstatus 1 that the server reports.
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_img_sd).getVisibility());
        // The player reported playing: the loading spinner is hidden.
        assertEquals(View.GONE, live.findViewById(R.id.progress).getVisibility());
        // Leaving the screen releases its player without a crash.
        live.finish();
        // Finishing, then walking pause, stop and destroy, runs the screen's player release paths.
        screen.pause().stop().destroy();
    }

    @Test
    public void ijkLiveViewStartsOnTheStreamItWasOpenedFor() throws Exception {
        // No card files are written, because this test only checks the player's start.
        HiDevice hi = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        device(hi.hostSetting(), 1, hi::stop);

        // Only create runs, so the player must already be playing on the URL passed in
        // arg_key_file_browse_url.
        ActivityController<HiVideoActivity> screen = Robolectric.buildActivity(HiVideoActivity.class,
                new Intent(app, HiVideoActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:554/livestream/1")).create();
        // The player is started as the screen is made, on the stream the screen was opened for.
        IjkVideoView player = screen.get().findViewById(R.id.ijk_video);
        assertTrue(player.isPlaying());
        assertEquals("rtsp://127.0.0.1:554/livestream/1", player.getUrl());
        screen.destroy();
    }

    @Test
    public void novaViewerDeletesOnTheCamera() throws Exception {
        photos("CARDV/Photo");
        NovaDevice nova = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        // 2 is the counter value used with the Nova server; the photos sit in CARDV/Photo.
        device(nova.hostSetting(), 2, nova::stop);

        delete(viewer(CameraPhotosActivity.class, DashCamApplication.mDashFilePhoto, CameraImageBrowseActivity.class));
        // Two photos minus the deleted one leave one file on the card.
        assertEquals(1, nova.files().size());
    }

    @Test
    public void hiViewerDownloadsAndDeletes() throws Exception {
        photos("front_photo");
        HiDevice hi = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        device(hi.hostSetting(), 1, hi::stop);

        Activity screen = viewer(HiCameraPhotosActivity.class, HiDashCameraMainPresenter.Pathlist,
                HiCameraImageBrowseActivity.class);
        // The download is expected under pathLingdu's Photo folder, named after the first listed
        // photo's file name.
        File saved = new File(AppConstants.StoragePaths.pathLingdu + "Photo/"
                + HiDashCameraMainPresenter.Pathlist.get(0).getStrFileName());
        screen.findViewById(R.id.image_down).performClick();
        waitFor(() -> saved.length() == 2048);
        assertEquals(2048, saved.length());

        delete(screen);
        // The Hi server's count CGI is queried directly for front_photo; a count of 1 confirms the
        // delete reached the card.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL("http://" + hi.hostSetting()
                + "/cgi-bin/hisnet/getdirfilecount.cgi?-dir=front_photo").openStream())) {
            assertEquals("var count=\"1\";", in.nextLine().trim());
        }
    }

    @Test
    public void mstarViewerDeletesOnTheCamera() throws Exception {
        // These MStar photo names differ from the ones photos() writes, so the files are created
        // here.
        new File(card, "Photo").mkdirs();
        Files.write(new File(card, "Photo/IMG_20240101_120000.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "Photo/IMG_20240101_120100.JPG").toPath(), new byte[2048]);
        MStarDevice mstar = MStarDevice.startOnFreePort(card, new File("stubs/localdevice/mstar.txt"));
        // 3 is the counter value used with the MStar server.
        device(mstar.hostSetting(), 3, mstar::stop);

        delete(viewer(MstarCameraPhotosActivity.class, MstarDashCameraMainPresenter.pathList,
                MstarCameraImageBrowseActivity.class));
        assertEquals(1, mstar.files().size());
    }

    @Test
    public void motorbikeParkingPageListsTheParkFolder() throws Exception {
        photos("park");
        YizhiDevice yizhi = YizhiDevice.startOnFreePort(card, new File("stubs/localdevice/yizhi.txt"));
        // 6 is the counter value used with the Yizhi server, whose card holds the two files in
        // park.
        device(yizhi.hostSetting(), 6, yizhi::stop);
        MotorbikeCameraPhotosActivity album = open(MotorbikeCameraPhotosActivity.class);
        MotorbikeDashParkingFragment page = MotorbikeDashParkingFragment.newInstance();
        // The parking fragment is added by hand over the album's content; commitNow creates its
        // view at once for the lookup below.
        album.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // downloadFiles is static and holds the park folder's two files once the read finishes.
        waitFor(() -> DashCamApplication.downloadFiles != null && DashCamApplication.downloadFiles.size() == 2);
        // Read after the wait, because the fragment's view exists only after commitNow and its
        // list is filled later.
        RecyclerView list = page.getView().findViewById(R.id.rv_ijk_camera);
        // The files are kept before the list is told of them (a post to the main thread): wait for its rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // One date header and the two parking clips.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
