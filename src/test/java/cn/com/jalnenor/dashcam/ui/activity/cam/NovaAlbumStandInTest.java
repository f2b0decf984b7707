package cn.com.jalnenor.dashcam.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnenor.common_repository.DeviceHost;

import com.flyco.tablayout.CommonTabLayout;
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
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.privemex.service.WiFiMonitorService;
import localdevice.NovaDevice;
import unnamed.AppConstants;
import unnamed.EventBus2;
import unnamed.LoadingDialog;

/**
 * Novatek camera album against the Nova stand-in: the photo page lists the card's
 * photos; a selected photo downloads into the phone album, and a deleted one leaves the card's list.
 * The video page, when shown, lists the card's clips.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaAlbumStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private CameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, "CARDV/Photo").mkdirs();
        Files.write(new File(card, "CARDV/Photo/2024_0101_120000_F.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, "CARDV/Photo/2024_0101_120100_F.JPG").toPath(), new byte[2048]);
        new File(card, "CARDV/Movie").mkdirs();
        Files.write(new File(card, "CARDV/Movie/2024_0101_120000_F.MP4").toPath(), new byte[4096]);
        device = NovaDevice.startOnFreePort(card, new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        Application app = RuntimeEnvironment.getApplication();
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
        AppConstants.counter = 2;
        ShadowChoreographer.setPaused(true);
        // As the Nova live screen's album button opens it.
        album = Robolectric.buildActivity(CameraPhotosActivity.class, new Intent(app, CameraPhotosActivity.class))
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
        return page(DashCameraFragment.class);
    }

    private View page(Class<?> kind) {
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView photos() {
        return page() == null ? null : page().findViewById(R.id.rv_ijk_camera);
    }

    @Test
    public void videoPageShownListsTheClips() throws Exception {
        // The user turns to the video page once the album has read the card.
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        RecyclerView clips = page(DashVideoFragment.class).findViewById(R.id.rv_ijk_camera);
        waitFor(() -> clips.getAdapter() != null);
        // The clip under its date.
        assertNotNull("no clips listed", clips.getAdapter());
        assertEquals(2, clips.getAdapter().getItemCount());
        // The tab words show on the white page, the chosen tab's apart from the others', with a mark under it.
        CommonTabLayout tabBar = album.findViewById(R.id.tl_tabs);
        int chosen = tabBar.getTitleView(tabBar.getCurrentTab()).getCurrentTextColor();
        assertNotEquals(Color.WHITE, chosen);
        assertNotEquals(chosen, tabBar.getTitleView((tabBar.getCurrentTab() + 1) % tabBar.getTabCount()).getCurrentTextColor());
        assertNotEquals(Color.WHITE, tabBar.getIndicatorColor());
    }

    @Test
    public void lockedPageLoadedAgainKeepsOneHeaderPerDate() throws Exception {
        // A locked clip on the card, read by an album opened after it was saved.
        new File(tmp.getRoot(), "card/CARDV/EMR").mkdirs();
        Files.write(new File(tmp.getRoot(), "card/CARDV/EMR/2024_0101_120300_F.MP4").toPath(), new byte[4096]);
        album = Robolectric.buildActivity(CameraPhotosActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraPhotosActivity.class))
                .setup().get();
        waitFor(() -> DashCamApplication.mDashFileRo.size() == 1);
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(2);
        RecyclerView locked = page(DashEmerFragment.class).findViewById(R.id.rv_ijk_camera);
        waitFor(() -> locked.getAdapter() != null);
        // The list loaded again, as a refresh the camera gives no list to falls back to the kept one.
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashEmerFragment) {
                ((DashEmerFragment) f).updateContentList(DashCamApplication.mDashFileRo);
            }
        }
        // The clip under its date.
        assertEquals(2, locked.getAdapter().getItemCount());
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

        tap(page().findViewById(R.id.lien_down));
        File saved = new File(Constant.DashPath.DASH_PHOTO + name);
        waitFor(() -> saved.length() == 2048);
        assertEquals(2048, saved.length());

        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> device.files().size() == 2);
        assertEquals(2, device.files().size());
        assertFalse(device.files().stream().anyMatch(f -> f.endsWith(name)));
    }

    @Test
    public void rearCameraNoteOpensOnTheMainThread() throws Exception {
        // The camera's notice 3020 status 8, as the message service posts it from its socket thread. A note
        // built off the main thread takes the app down.
        Thread socket = new Thread(() -> EventBus2.getDefault().post(9002, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<Function>\n<Cmd>3020</Cmd>\n<Status>8</Status>\n</Function>"));
        socket.start();
        socket.join();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertEquals(album.getString(R.string.note_rear_camera), ((TextView) note.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pullToRefreshKeepsThePicture1Photos() throws Exception {
        // A camera that also keeps photos in PICTURE1.
        File card = new File(tmp.getRoot(), "card");
        new File(card, "CARDV/PICTURE1").mkdirs();
        Files.write(new File(card, "CARDV/PICTURE1/2024_0101_120200_F.JPG").toPath(), new byte[2048]);
        for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashCameraFragment) {
                ((DashCameraFragment) f).onRefresh((RefreshLayout) page().findViewById(R.id.rv_ijk_swipere));
            }
        }
        waitFor(() -> photos().getAdapter().getItemCount() == 4);
        // The three photos under their date.
        assertEquals(4, photos().getAdapter().getItemCount());
    }
}
