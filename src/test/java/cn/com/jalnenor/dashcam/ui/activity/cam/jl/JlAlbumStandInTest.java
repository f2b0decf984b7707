package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.common_repository.DeviceHost;
import com.jieli.lib.dv.control.DeviceClient;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.privemex.utils.ToolUtil;
import localdevice.JieliDevice;
import unnamed.AppConstants;
import unnamed.LoadingDialog;

/**
 * JieLi camera album against the JieLi stand-in (control channel 3333, web side 8080, as
 * the code names them): the photo page lists the card's front-camera photos; a selected photo
 * downloads into the phone album, and a deleted one leaves the card's list.
 */
@RunWith(RobolectricTestRunner.class)
public class JlAlbumStandInTest {

    private static final String FRONT = "storage/sd1/C/DCIM/1/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JieliDevice device;
    private JlCameraPhotosActivity album;

    @Before
    public void open() throws Exception {
        File card = tmp.newFolder("card");
        new File(card, FRONT).mkdirs();
        Files.write(new File(card, FRONT + "IMG_20240101_120000.JPG").toPath(), new byte[2048]);
        Files.write(new File(card, FRONT + "IMG_20240101_120100.JPG").toPath(), new byte[2048]);
        device = JieliDevice.start(3333, card, new File("stubs/localdevice/jieli.txt"));
        device.serveMenu(8080);
        System.setProperty(DeviceHost.PROPERTY, "127.0.0.1");
        // What the JieLi connect step does before the live screen: open the control channel.
        DeviceClient client = ClientManager.getClient();
        client.connect("192.168.1.1", 3333);
        waitFor(client::isConnected);
        AppConstants.counter = 4;
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // As the JieLi live screen's album button opens it.
        album = Robolectric.buildActivity(JlCameraPhotosActivity.class, new Intent(app, JlCameraPhotosActivity.class))
                .setup().get();
        waitFor(() -> photos() != null && photos().getAdapter() != null && photos().getAdapter().getItemCount() == 3);
    }

    @After
    public void close() {
        LoadingDialog.dismissLoading();
        ClientManager.release();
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
            if (f instanceof JlDashCameraFragment && f.getView() != null) {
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
        File phone = new File(new File(Constant.DashPath.DASH_PHOTO).getParentFile(), "photo");
        waitFor(() -> phone.list() != null && phone.list().length == 1 && phone.listFiles()[0].length() == 2048);
        assertEquals(2048, phone.listFiles()[0].length());
        String name = phone.list()[0];

        // The finished download leaves select mode: select the photo again and delete it.
        waitFor(() -> album.findViewById(R.id.line_display).getVisibility() == View.GONE);
        tap(album.findViewById(R.id.re_select));
        // The download's answer and select mode refresh the list: wait for the row to be laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !device.fileList(FRONT).contains(name.substring(name.indexOf('_') + 1)));
        assertFalse(device.fileList(FRONT).contains(name.substring(name.indexOf('_') + 1)));
        assertEquals(1, device.fileList(FRONT).split("\"path\"").length - 1);
    }

    @Test
    public void deleteWithNothingSelectedReportsNoDelete() throws Exception {
        tap(album.findViewById(R.id.re_select));
        tap(page().findViewById(R.id.lien_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(album.getString(R.string.album_del_done), ShadowToast.getTextOfLatestToast());
        assertEquals(2, device.fileList(FRONT).split("\"path\"").length - 1);
    }
    /** A clip row whose thumbnail is read from url, kept as name. */
    private static JlCameraDevice clip(String url, String name) {
        JlCameraDevice clip = new JlCameraDevice(name + ".MOV", url);
        clip.setStrPath(name + ".MOV");
        clip.setStrType(1);
        clip.setStrUrlImg(name);
        return clip;
    }

    /** A square PNG side pixels wide. */
    private static byte[] png(int side) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void aLateThumbnailStaysOutOfARowNowShowingAnotherClip() throws Exception {
        // The first clip's thumbnail comes only when let go, the second one's at once.
        CountDownLatch letGo = new CountDownLatch(1);
        byte[] late = png(5);
        byte[] quick = png(3);
        HttpServer thumbs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        thumbs.createContext("/late.MOV", ex -> {
            try {
                letGo.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, late.length);
            ex.getResponseBody().write(late);
            ex.close();
        });
        thumbs.createContext("/quick.MOV", ex -> {
            ex.sendResponseHeaders(200, quick.length);
            ex.getResponseBody().write(quick);
            ex.close();
        });
        thumbs.setExecutor(Executors.newCachedThreadPool());
        thumbs.start();
        String base = "http://127.0.0.1:" + thumbs.getAddress().getPort();
        String stamp = String.valueOf(System.nanoTime());
        JlDashCameraTimeAdapter adapter = new JlDashCameraTimeAdapter(album, Arrays.asList(
                clip(base + "/late.MOV", "late" + stamp), clip(base + "/quick.MOV", "quick" + stamp)), "");

        // A row shows the first clip, then is scrolled on to the second one and gets its thumbnail.
        JlDashCameraTimeAdapter.ViewHolder row = adapter.onCreateViewHolder(photos(), 1);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ImageView thumb = row.itemView.findViewById(R.id.iv_item_image);
        waitFor(() -> width(thumb) == 3);
        assertEquals(3, width(thumb));

        // The first clip's thumbnail now comes (it is kept once shown).
        letGo.countDown();
        File kept = new File(ToolUtil.root_path, "Lingdu/temp/late" + stamp);
        waitFor(() -> kept.length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        thumbs.stop(0);
        assertEquals(3, width(thumb));
    }

    /** Width of the bitmap an image view shows, -1 for none. */
    private static int width(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }
}
