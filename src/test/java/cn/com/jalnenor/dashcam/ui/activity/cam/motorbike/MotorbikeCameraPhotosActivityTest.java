package cn.com.jalnenor.dashcam.ui.activity.cam.motorbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import unnamed.LoadingDialog;
import unnamed.MotorbikeDashCameraMainContract;
import unnamed.MotorbikeDashCameraMainPresenter;

/**
 * Motorbike camera album, opened as the motorbike live screen opens it (by class name,
 * new task): it shows the photo, video and emergency pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorbikeCameraPhotosActivityTest {

    @Test
    public void opensByClassNameWithThreePages() throws Exception {
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent();
        // Resolving the class from its name string checks that the class can be started from a
        // plain name, without a compile-time reference.
        open.setClass(RuntimeEnvironment.getApplication(),
                Class.forName("cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity"));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MotorbikeCameraPhotosActivity activity = Robolectric.buildActivity(MotorbikeCameraPhotosActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonTabLayout tabs = activity.findViewById(R.id.tl_tabs);
        ViewPager pages = activity.findViewById(R.id.vp_fragment);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void deletingTwoFilesDoesNotHoldTheScreen() {
        ShadowChoreographer.setPaused(true);
        // No intent is given here. These tests only need a live activity to serve as the adapter's
        // context and the presenter's argument.
        MotorbikeCameraPhotosActivity activity = Robolectric.buildActivity(MotorbikeCameraPhotosActivity.class).setup().get();
        List<DashCamFile> files = new ArrayList<>();
        for (String name : new String[]{"A.JPG", "B.JPG"}) {
            // Each row is a photo under the event folder, dated and marked selected, so the
            // presenter treats both as chosen for deletion.
            DashCamFile file = new DashCamFile(name, "http://192.168.169.1/event/" + name, 1, "2024/01/01 12:00:00", "Photo", false);
            file.setSelected(true);
            files.add(file);
        }
        // With two files, the call has to return in under 1500 ms of wall time. The delete
        // requests therefore cannot all be finished on the calling thread before it returns.
        long start = System.currentTimeMillis();
        new MotorbikeDashCameraMainPresenter().deleteCameraFiles(new MotorbikeDashCameraTimeAdapter(activity, files), activity);
        assertTrue(System.currentTimeMillis() - start < 1500);
        // The loading dialog is closed through a static call after the delete, so that the next
        // test does not start with it still open.
        LoadingDialog.dismissLoading();
    }

    @Test
    public void aDeleteAnsweredWithoutTheSuccessMarkerIsNotSentAgain() throws Exception {
        MotorbikeCameraPhotosActivity activity = Robolectric.buildActivity(MotorbikeCameraPhotosActivity.class).setup().get();
        AtomicInteger deletes = new AtomicInteger();
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to the delete path is counted and answered with 200 and the body {}, an
        // answer without the success marker.
        camera.createContext("/app/deletefile", exchange -> {
            deletes.incrementAndGet();
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        camera.start();
        System.setProperty("device.host.192.168.169.1", "127.0.0.1:" + camera.getAddress().getPort());
        int[] reloads = {0};
        MotorbikeDashCameraMainPresenter presenter = new MotorbikeDashCameraMainPresenter();
        // The proxy view counts onReload calls and returns null for every other method it
        // receives.
        presenter.attachMV((MotorbikeDashCameraMainContract.ParkingView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MotorbikeDashCameraMainContract.ParkingView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onReload")) {
                        reloads[0]++;
                    }
                    return null;
                }));
        try {
            DashCamFile file = new DashCamFile("A.JPG", "http://192.168.169.1/event/A.JPG", 1, "2024/01/01 12:00:00", "Photo", false);
            file.setSelected(true);
            List<DashCamFile> files = new ArrayList<>();
            files.add(file);
            presenter.deleteCameraFiles(new MotorbikeDashCameraTimeAdapter(activity, files), activity);
            // The wait ends at the first reload, at a third delete request, or after ten seconds.
            // A resend would push the count past one before the time runs out.
            long end = System.currentTimeMillis() + 10000;
            while (reloads[0] == 0 && deletes.get() < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // One request and one reload mean that the answer without the marker was not retried
            // and the list was still refreshed.
            assertEquals(1, deletes.get());
            assertEquals(1, reloads[0]);
        } finally {
            // Clearing the host mapping and stopping the server keeps later tests from being
            // routed to a port that is closed.
            System.clearProperty("device.host.192.168.169.1");
            camera.stop(0);
            LoadingDialog.dismissLoading();
        }
    }
}
