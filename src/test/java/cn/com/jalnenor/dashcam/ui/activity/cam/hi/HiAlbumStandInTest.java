package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.HiDevice;
import unnamed.AppConstants;
import unnamed.EventBus2;
import unnamed.LoadingDialog;

/**
 * HiSilicon camera album against the Hi stand-in: the photo page lists the card's
 * photos; a selected photo downloads into the phone album, and a deleted one leaves the card's list.
 * The video page lists the clips of the card folder the live screen read.
 */
@RunWith(RobolectricTestRunner.class)
public class HiAlbumStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HiDevice device;
    private HiCameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "front_photo").mkdirs();
        Files.write(new File(card, "front_photo/2024_01_01_120000_F.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "front_photo/2024_01_01_120100_F.JPG").toPath(), new byte[2048]);
        new File(card, "front_norm").mkdirs();
        Files.write(new File(card, "front_norm/2024_01_01_120000_F.MP4").toPath(), new byte[4096]);
        device = HiDevice.startOnFreePort(card, new File("stubs/localdevice/hisi.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 1;
        ShadowChoreographer.setPaused(true);
    }

    /** The album as the Hi live screen's album button opens it, once its photo page lists the photos. */
    private void openAlbum() throws Exception {
        album = Robolectric.buildActivity(HiCameraPhotosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HiCameraPhotosActivity.class)).setup().get();
        waitFor(() -> photos() != null && photos().getAdapter() != null && photos().getAdapter().getItemCount() == 3);
    }

    @After
    public void close() {
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    /** How many photos the stand-in now lists. */
    private String photosOnCard() {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL("http://" + device.hostSetting()
                + "/cgi-bin/hisnet/getdirfilecount.cgi?-dir=front_photo").openStream())) {
            return in.nextLine().trim();
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The photo page (the album's first page). */
    private View page() {
        return page(HiDashCameraFragment.class);
    }

    private View page(Class<?> kind) {
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void videoPageListsTheClipsOfTheCardFolder() throws Exception {
        // The live screen reads the camera's folder names (getdircapability); its album button opens the album.
        // As the connect dialog leaves them for a phone on the camera's Wi-Fi.
        AppConstants.selectedDevice = "192.168.0.1";
        AppConstants.selectedModel = "192.168.0.100";
        Robolectric.buildActivity(LiveHiActivity.class).setup();
        waitFor(() -> AppConstants.selectedList.contains("front_norm"));
        openAlbum();
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        RecyclerView clips = page(HiDashVideoFragment.class).findViewById(R.id.rv_ijk_camera);
        waitFor(() -> clips.getAdapter() != null);
        assertNotNull("no clips listed", clips.getAdapter());
        assertEquals(2, clips.getAdapter().getItemCount());
    }

    @Test
    public void videoPageFromTheOlderLiveViewListsTheClips() throws Exception {
        // The older live view reads the camera's folders; no folder lists are left by the newer one.
        AppConstants.selectedList.clear();
        Constant.FilePath = new String[10];
        AppConstants.currentFile = "HI-STANDIN";
        ActivityController<HiVideoActivity> screen = Robolectric.buildActivity(HiVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HiVideoActivity.class).putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1:554/livestream/1")).setup();
        HiVideoActivity live = screen.get();
        waitFor(() -> live.findViewById(R.id.ijk_img_sd).getVisibility() == View.VISIBLE && Constant.FilePath.length == 6);
        live.findViewById(R.id.ijk_gallery).performClick();
        waitFor(live::isFinishing);
        // The finished live view is destroyed (its player released) without a crash.
        screen.pause().stop().destroy();
        assertEquals(HiCameraPhotosActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        openAlbum();
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        RecyclerView clips = page(HiDashVideoFragment.class).findViewById(R.id.rv_ijk_camera);
        waitFor(() -> clips.getAdapter() != null);
        assertEquals(2, clips.getAdapter().getItemCount());
    }

    @Test
    public void recordingStartNoteOpensOnTheMainThread() throws Exception {
        openAlbum();
        // The camera's recording-start event, as the message service posts it from its socket thread.
        Thread socket = new Thread(() -> EventBus2.getDefault().post(9002, "{\"eventid\":\"STATEMNG_START\"}"));
        socket.start();
        socket.join();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertEquals(album.getString(R.string.dialog_activity_start), ((TextView) note.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Looper.getMainLooper(), note.getWindow().getDecorView().getHandler().getLooper());
    }

    @Test
    public void albumLeftAndClosedKeepsNoWifiServiceBound() throws Exception {
        ActivityController<HiCameraPhotosActivity> screen = Robolectric.buildActivity(HiCameraPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HiCameraPhotosActivity.class)).setup();
        // The user leaves the album for another app, comes back, then closes it.
        screen.pause().stop().restart().start().resume().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    private RecyclerView photos() {
        return page() == null ? null : page().findViewById(R.id.rv_ijk_camera);
    }

    /** A tap; the looper then moves on past the click debounce of the bound buttons. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsDownloadsAndDeletes() throws Exception {
        openAlbum();
        // Two photos under one date.
        assertEquals(3, photos().getAdapter().getItemCount());

        // Select mode, then the photo at list position 1 (position 0 is its date).
        tap(album.findViewById(R.id.re_select));
        RecyclerView list = photos();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(1).itemView);

        tap(page().findViewById(R.id.lien_down));
        // The Hi album saves into "photo", on the phone the same folder as the album's "Photo".
        File phone = new File(new File(Constant.DashPath.DASH_PHOTO).getParentFile(), "photo");
        waitFor(() -> phone.list() != null && phone.list().length == 1 && phone.listFiles()[0].length() == 2048);
        assertEquals(2048, phone.listFiles()[0].length());
        String name = phone.list()[0];

        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> photosOnCard().equals("var count=\"1\";"));
        assertEquals("var count=\"1\";", photosOnCard());
    }
}
