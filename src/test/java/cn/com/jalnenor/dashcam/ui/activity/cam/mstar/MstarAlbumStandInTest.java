package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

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
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.MStarDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * MStar camera album against the MStar stand-in: the photo page lists the card's
 * photos; a selected photo downloads into the phone album, and a deleted one leaves the card's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarAlbumStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MStarDevice device;
    private MstarCameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        // The camera names its photos IMG... (the album caches them under that name).
        new File(card, "Photo").mkdirs();
        Files.write(new File(card, "Photo/IMG_20240101_120000.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "Photo/IMG_20240101_120100.JPG").toPath(), new byte[2048]);
        device = MStarDevice.startOnFreePort(card, new File("stubs/localdevice/mstar.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 3;
        ShadowChoreographer.setPaused(true);
        // As the MStar live screen's album button opens it.
        album = Robolectric.buildActivity(MstarCameraPhotosActivity.class, new Intent(app, MstarCameraPhotosActivity.class))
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

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The photo page (the album's first page). */
    private View page() {
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof MstarDashCameraFragment && f.getView() != null) {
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
        assertEquals(3, photos().getAdapter().getItemCount());

        // Select mode, then the photo at list position 1 (position 0 is its date).
        tap(album.findViewById(R.id.re_select));
        RecyclerView list = photos();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(1).itemView);

        tap(page().findViewById(R.id.lien_down));
        // The MStar album saves into "photo", on the phone the same folder as the album's "Photo".
        File phone = new File(new File(Constant.DashPath.DASH_PHOTO).getParentFile(), "photo");
        waitFor(() -> phone.list() != null && phone.list().length == 1 && phone.listFiles()[0].length() == 2048);
        assertEquals(2048, phone.listFiles()[0].length());
        String name = phone.list()[0];

        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> device.files().size() == 1);
        assertEquals(1, device.files().size());
        assertFalse(device.files().get(0).endsWith(name));
    }

    @Test
    public void theEmergencyPageListsClipsNamedByTheirTimeOnly() throws Exception {
        // Two locked clips on the card, named by their time only.
        File event = new File(new File(tmp.getRoot(), "card"), "Event");
        event.mkdirs();
        for (String name : new String[] {"2024_0101_120000_F.MP4", "2024_0101_120100_F.MP4"}) {
            File clip = new File(event, name);
            Files.write(clip.toPath(), new byte[4096]);
            clip.setLastModified(1704110400000L);
        }
        MstarDashEmerFragment emergency = null;
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof MstarDashEmerFragment && f.getView() != null) {
                emergency = (MstarDashEmerFragment) f;
            }
        }
        // The user pulls the emergency page to refresh it.
        View page = emergency.getView();
        emergency.onRefresh((RefreshLayout) page.findViewById(R.id.rv_ijk_swipere));
        RecyclerView clips = page.findViewById(R.id.rv_ijk_camera);
        waitFor(() -> clips.getAdapter().getItemCount() == 3);
        // One date and the two clips.
        assertEquals(3, clips.getAdapter().getItemCount());
    }
}
