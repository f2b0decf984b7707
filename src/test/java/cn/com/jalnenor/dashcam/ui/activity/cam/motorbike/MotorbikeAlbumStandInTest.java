package cn.com.jalnenor.dashcam.ui.activity.cam.motorbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike.MotorbikeDashCameraFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.YizhiDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * Motorbike camera album against the Yizhi stand-in: the photo page lists the card's
 * photos; a selected photo downloads into the phone album, and a deleted one leaves the card's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorbikeAlbumStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private YizhiDevice device;
    private MotorbikeCameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        // The application adds its file log output 1.5 s after start, on the main looper; the
        // logger's output list is not thread-safe, so let that happen before any download thread
        // logs (else a download's log line can meet the list being changed and the download dies).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        File card = tmp.newFolder("card");
        // The camera's photos are in its "event" folder.
        new File(card, "event").mkdirs();
        Files.write(new File(card, "event/2024_0101_120000_F.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "event/2024_0101_120100_F.JPG").toPath(), new byte[2048]);
        device = YizhiDevice.startOnFreePort(card, new File("stubs/localdevice/yizhi.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 6;
        ShadowChoreographer.setPaused(true);
        // As the motorbike live screen's album button opens it.
        album = Robolectric.buildActivity(MotorbikeCameraPhotosActivity.class, new Intent(app, MotorbikeCameraPhotosActivity.class))
                .setup().get();
        waitFor(() -> photos() != null && photos().getAdapter() != null && photos().getAdapter().getItemCount() == 3);
    }

    @After
    public void close() {
        LoadingDialog.dismissLoading();
        System.clearProperty(DeviceHost.PROPERTY);
        AppConstants.counter = 0;
        device.stop();
    }

    /** The screen's button of that id (the pages have unbound copies of it). */
    private View button(int id) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(album.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getId() == id && v.hasOnClickListeners()) {
                return v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The stand-in's file list as the app reads it. */
    private String fileList() {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL("http://" + device.hostSetting()
                + "/app/getfilelist").openStream()).useDelimiter("\\A")) {
            return in.next();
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
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof MotorbikeDashCameraFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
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
        // Two photos under one date.
        assertEquals(2, DashCamApplication.mDashFilePhoto.size());

        // Select mode, then the photo at list position 1 (position 0 is its date).
        tap(album.findViewById(R.id.re_select));
        RecyclerView list = photos();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        String name = DashCamApplication.mDashFilePhoto.get(0).getFileName();

        // The download and delete buttons are the album screen's own.
        tap(button(R.id.lien_down));
        File saved = new File(Constant.DashPath.DASH_PHOTO + name);
        waitFor(() -> saved.length() == 2048);
        assertEquals(2048, saved.length());

        tap(button(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !fileList().contains(name));
        assertFalse(fileList().contains(name));
        assertTrue(fileList().contains("2024_0101_12"));
    }

    @Test
    public void twoPullsInARowListEachPhotoOnce() throws Exception {
        MotorbikeDashCameraFragment photoPage = null;
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof MotorbikeDashCameraFragment && f.getView() != null) {
                photoPage = (MotorbikeDashCameraFragment) f;
            }
        }
        // A second pull while the first listing is still on its way.
        photoPage.onRefresh(null);
        photoPage.onRefresh(null);
        waitFor(() -> DashCamApplication.mDashFilePhoto.size() > 2);
        assertEquals(2, DashCamApplication.mDashFilePhoto.size());
    }
}
