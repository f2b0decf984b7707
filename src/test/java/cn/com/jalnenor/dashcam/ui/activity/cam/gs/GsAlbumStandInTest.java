/*
 * Drives the GS album screen in Robolectric against a local GsDevice server that serves a
 * temporary card folder. Each test begins with two front-camera photos written into that folder.
 * The app is pointed at the server through the DeviceHost system property, the Wi-Fi monitor
 * service is bound, and the test waits for the photo page to list the photos. Tests then tap views
 * and poll with waitFor, which moves the paused main looper forward, until the list, the phone's
 * photo folder or the server's file list reaches the expected state. close undoes the shared
 * static and system state.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnenor.common_repository.DeviceHost;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs.GsDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs.GsDashEmerFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.GsDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * GS camera album against the GS stand-in: the photo page lists the card's
 * photos; a selected photo downloads into the phone album, and a deleted one leaves the card's list.
 */
@RunWith(RobolectricTestRunner.class)
public class GsAlbumStandInTest {

    /**
     * A fresh card folder for each test, deleted afterwards, so files written by one test never
     * show up in another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GsDevice device;
    private GsCameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        // Front camera photos.
        new File(card, "Photo/F").mkdirs();
        Files.write(new File(card, "Photo/F/IMG_20240101_120000.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "Photo/F/IMG_20240101_120100.JPG").toPath(), new byte[2048]);
        // Started on a free port so separate runs do not collide on a fixed one; close stops it.
        device = GsDevice.startOnFreePort(card, new File("stubs/localdevice/gs.txt"));
        // The app takes its camera address from this property, so it must be set before the
        // activity is built; close clears it.
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        // Robolectric hands this binder to any bindService call for WiFiMonitorService, so the
        // activity binds to the real service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        // A static read by the app; close resets it to 0 so the next test does not inherit 5.
        AppConstants.counter = 5;
        // With the choreographer paused, frames and layout passes run only when the main looper
        // clock is moved forward, as waitFor and tap do.
        ShadowChoreographer.setPaused(true);
        // As the GS live screen's album button opens it.
        album = Robolectric.buildActivity(GsCameraPhotosActivity.class, new Intent(app, GsCameraPhotosActivity.class))
                .setup().get();
        // 3 rows are one date header plus the two photos. waitFor does not throw on timeout, so
        // the tests' own assertions catch a page that never fills.
        waitFor(() -> photos() != null && photos().getAdapter() != null && photos().getAdapter().getItemCount() == 3);
    }

    @After
    public void close() {
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    /**
     * Polls done for up to 500 rounds, each moving the main looper 100 ms forward and sleeping 20
     * ms for the server's threads: at most 50 s of looper time and about 10 s of real time. It
     * returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The photo page (the album's first page). */
    private View page() {
        return page(GsDashCameraFragment.class);
    }

    /**
     * Returns the view of the first attached fragment of the given class whose view exists, or
     * null before that fragment has created its view.
     */
    private View page(Class<?> kind) {
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView photos() {
        // Null until the photo page has a view, which is why the waitFor conditions check for null
        // first.
        return page() == null ? null : page().findViewById(R.id.rv_ijk_camera);
    }

    /** A tap; the looper then moves on past the click debounce of the bound buttons. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsDownloadsAndDeletes() throws Exception {
        // Two photos under one date.
        assertEquals(3, photos().getAdapter().getItemCount());

        // Select mode, then the photo at list position 1 (position 0 is its date).
        tap(album.findViewById(R.id.re_select));
        RecyclerView list = photos();
        // Forces a measure and layout at 1080 by 1920, since the paused choreographer runs no
        // layout pass; without it no view holder exists for position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(1).itemView);

        // The photo page's download button, acting on the photo selected above.
        tap(page().findViewById(R.id.lien_down));
        // The GS album saves into "photo", on the phone the same folder as the album's "Photo".
        File phone = new File(new File(Constant.DashPath.DASH_PHOTO).getParentFile(), "photo");
        // Waits for the file to reach the full 2048 bytes written on the card, so a partly written
        // download does not pass.
        waitFor(() -> phone.list() != null && phone.list().length == 1 && phone.listFiles()[0].length() == 2048);
        assertEquals(2048, phone.listFiles()[0].length());
        // Kept to check that the card file deleted next is this same photo.
        String name = phone.list()[0];

        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The card began with two photos, so one left means the delete request reached the device.
        waitFor(() -> device.files().size() == 1);
        assertEquals(1, device.files().size());
        // The remaining card path must not end with the downloaded name, so the photo removed is
        // the selected one.
        assertFalse(device.files().get(0).endsWith(name));
    }

    @Test
    public void emergencyPageListsEventAndParkingClipsOfBothCameras() throws Exception {
        // One clip in each of the Event and Parking folders, front (F) and rear (R).
        for (String clip : new String[] {"Event/F/2024_0101_120000_F.MP4", "Event/R/2024_0101_120000_R.MP4",
                "Parking/F/2024_0101_130000_F.MP4", "Parking/R/2024_0101_130000_R.MP4"}) {
            // Added to the served card after the album opened in open.
            File file = new File(tmp.getRoot(), "card/" + clip);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[4096]);
        }
        // The user turns to the emergency page.
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(2);
        RecyclerView clips = page(GsDashEmerFragment.class).findViewById(R.id.rv_ijk_camera);
        waitFor(() -> clips.getAdapter().getItemCount() == 5);
        // The four clips under their date.
        assertEquals(5, clips.getAdapter().getItemCount());
    }

    /** How many photos (rows other than dates) the photo page lists. */
    private int photosListed() {
        // Counts entries of the adapter's list whose isTimeTitle is false, so date headers are
        // left out of the photo count.
        return (int) ((GsDashMediaAdapter) photos().getAdapter()).getDevices().stream().filter(d -> !d.isTimeTitle()).count();
    }

    @Test
    public void pullUpListsTheNextPage() throws Exception {
        // 33 photos: more than the first page of 30.
        for (int i = 0; i < 31; i++) {
            // %06d gives 31 distinct names, IMG_20240102_000000.JPG to IMG_20240102_000030.JPG,
            // beside the two photos from open: 33 in all.
            Files.write(new File(tmp.getRoot(), String.format("card/Photo/F/IMG_20240102_%06d.JPG", i)).toPath(), new byte[2048]);
        }
        // A new album, since the one built in open read the card before these photos existed.
        album = Robolectric.buildActivity(GsCameraPhotosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GsCameraPhotosActivity.class)).setup().get();
        // 30 photos rather than 33 shows that the first request returned one page.
        waitFor(() -> photos() != null && photos().getAdapter() != null && photosListed() == 30);
        assertEquals(30, photosListed());
        // Calls the photo page's load-more handler directly with its refresh layout, in place of a
        // pull-up gesture.
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof GsDashCameraFragment) {
                ((GsDashCameraFragment) f).onLoadMore((RefreshLayout) page().findViewById(R.id.rv_ijk_swipere));
            }
        }
        // The second page brings the remaining 3.
        waitFor(() -> photosListed() == 33);
        assertEquals(33, photosListed());
    }
}
