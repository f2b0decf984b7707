package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.repository.DevManageRepository;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.example.capture.ui.TrackGPSActivity;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnenor.common_repository.CloudServer;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.zxing.analyze.ImageAnalyzer;
import com.melvivel.zxinglib.ui.CaptureAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import localcloud.LocalCloudServer;
import unnamed.EventBus2;

/**
 * The community part's older 4G screens against the local cloud replacement: a device is bound by
 * its IMEI on the entry screen, which opens the control screen; from it the capture list shows the
 * seeded capture of its day, the alarm list the seeded alarms and the device list the device,
 * which its detail screen (opened from the device list) renames. The other screens open from their
 * callers: the track screen, an alarm's detail and a capture's page, the live view (which reports
 * the device not connected) and the scan screen, whose reader's manual entry opens the entry screen
 * and whose reader's decoded device code binds the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlAtyCloudTest {

    /** The IMEI of the seeded 4G device 4G0000000001. */
    private static final String IMEI = "860000000000001";

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        // frames come only as the test advances the clock (the refresh header animates 1 ms frames)
        ShadowChoreographer.setPaused(true);
        // the QR reader's beep (Robolectric's player needs to be told about any media it opens)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the control screen asks for the phone's media on start
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS("13800000032").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000032", server.codeFor("13800000032")).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void boundByImeiThenListedAndRenamed() throws Exception {
        InputAty input = Robolectric.buildActivity(InputAty.class).setup().get();
        input.<TextView>findViewById(R.id.et_input).setText(IMEI);
        input.findViewById(R.id.tv_bound_input).performClick();
        waitFor(input::isFinishing);
        assertTrue(server.fleetDevices().contains("4G0000000001"));
        ControlAty control = (ControlAty) open(input, ControlAty.class);

        // the device's unread alarms light the alarm entry's dot
        waitFor(() -> visible(control.findViewById(R.id.iv_warning_dot)));

        control.findViewById(R.id.cv_warn_ctr).performClick();
        Activity alarms = open(control, WarnActivity.class);
        waitFor(() -> shows(alarms, "Collision") && shows(alarms, "Speeding"));

        Thread.sleep(1600); // the control screen takes one click per 1.5 s
        control.findViewById(R.id.cv_record_ctr).performClick();
        Activity captures = open(control, CaptureMainActivity.class);
        // today's page (the first the lists load) is empty; the capture list's calendar hands
        // the chosen day on as event 9528
        waitFor(() -> visible(captures.findViewById(R.id.tv_empty_tips)));
        EventBus2.getInstance().post(9528, "2026-12-01");
        waitFor(() -> shows(captures, "2026-12-01 09:00:00"));

        Thread.sleep(1600);
        control.findViewById(R.id.cl_dev_manage_ctr).performClick();
        Activity devices = open(control, DevManageAty.class);
        waitFor(() -> shows(devices, "IMEI号：" + IMEI));
        devices.findViewById(R.id.cl_detail_re_mng).performClick();
        DevDetailAty detail = (DevDetailAty) open(devices, DevDetailAty.class);
        detail.<TextView>findViewById(R.id.et_device_name).setText("Family car");
        detail.findViewById(R.id.tv_title_dev_submit).performClick();
        waitFor(detail::isFinishing);
        waitFor(() -> shows(devices, "设备名称：Family car"));
    }

    @Test
    public void remainingScreensOpenFromTheirCallers() throws Exception {
        String token = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).getToken2();
        assertEquals(200, new FindRepository().setBoundDevice(token, IMEI, "", "", "").blockingFirst().getCode());
        ControlAty control = Robolectric.buildActivity(ControlAty.class).setup().get();
        waitFor(() -> visible(control.findViewById(R.id.iv_warning_dot)));

        // the track screen asks for today's track, of which there is none
        control.findViewById(R.id.cv_track_ctr).performClick();
        Activity track = open(control, TrackGPSActivity.class);
        assertTrue(shows(track, "行车轨迹"));
        waitFor(() -> "没有轨迹数据".equals(ShadowToast.getTextOfLatestToast()));

        // an alarm's row opens its detail, read from the server
        Thread.sleep(1600);
        control.findViewById(R.id.cv_warn_ctr).performClick();
        Activity alarms = open(control, WarnActivity.class);
        waitFor(() -> visible(alarms.findViewById(R.id.pla)));
        alarms.findViewById(R.id.pla).performClick();
        Activity alarm = open(alarms, WarnDetail.class);
        waitFor(() -> shows(alarm, "Speeding") && shows(alarm, IMEI));

        // a capture's picture opens the capture's page
        Thread.sleep(1600);
        control.findViewById(R.id.cv_record_ctr).performClick();
        Activity captures = open(control, CaptureMainActivity.class);
        waitFor(() -> visible(captures.findViewById(R.id.tv_empty_tips)));
        EventBus2.getInstance().post(9528, "2026-12-01");
        waitFor(() -> visible(captures.findViewById(R.id.img_photo)));
        captures.findViewById(R.id.img_photo).performClick();
        Activity capture = open(captures, TakePhotoActivity.class);
        waitFor(() -> shows(capture, "前路抓拍照片")); // the capture's file of camera 1

        // the live view of a device that is not connected reports it (the control screen opens it
        // only for a device online, which no device is here)
        Intent live = new Intent(RuntimeEnvironment.getApplication(), CyberLiveActivity.class)
                .putExtra("iccid", "89860000000000000001").putExtra("token", token).putExtra("count", 2);
        Robolectric.buildActivity(CyberLiveActivity.class, live).setup();
        waitFor(() -> "device not connected".equals(ShadowToast.getTextOfLatestToast()));

        // the scan screen's reader: its manual entry answers "Input", which opens the entry screen
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        Intent reader = openReader(scan);
        CaptureAty qrReader = Robolectric.buildActivity(CaptureAty.class, reader).setup().get();
        qrReader.findViewById(com.melvivel.zxinglib.R.id.ll_input_capture).performClick();
        answer(scan, reader, qrReader);
        open(scan, InputAty.class);
    }

    @Test
    public void trackDatesOfAnUnboundDeviceCloseTheLoadingDialog() throws Exception {
        String token = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).getToken2();
        assertEquals(200, new FindRepository().setBoundDevice(token, IMEI, "", "", "").blockingFirst().getCode());
        ControlAty control = Robolectric.buildActivity(ControlAty.class).setup().get();
        waitFor(() -> visible(control.findViewById(R.id.iv_warning_dot)));
        control.findViewById(R.id.cv_track_ctr).performClick();
        Activity track = open(control, TrackGPSActivity.class);

        // the device is unbound meanwhile (from another phone), so its date list comes without data
        int userDevId = new FindRepository().getBoundDev2(token).blockingFirst().getData().get(0).getUserDevId();
        new DevManageRepository().unBindDevice(token, userDevId, false, 1).blockingFirst();
        track.findViewById(com.example.capture.R.id.track_calendar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alarmsOfADeviceUnboundMeanwhileLeaveTheListOnRefresh() throws Exception {
        String token = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).getToken2();
        assertEquals(200, new FindRepository().setBoundDevice(token, IMEI, "", "", "").blockingFirst().getCode());
        ControlAty control = Robolectric.buildActivity(ControlAty.class).setup().get();
        waitFor(() -> visible(control.findViewById(R.id.iv_warning_dot)));
        control.findViewById(R.id.cv_warn_ctr).performClick();
        Activity alarms = open(control, WarnActivity.class);
        waitFor(() -> shows(alarms, "Speeding"));

        // the device is unbound meanwhile (from another phone), so a pull to refresh lists nothing
        int userDevId = new FindRepository().getBoundDev2(token).blockingFirst().getData().get(0).getUserDevId();
        new DevManageRepository().unBindDevice(token, userDevId, false, 1).blockingFirst();
        SmartRefreshLayout refresh = alarms.findViewById(R.id.refresh_warn);
        waitFor(() -> refresh.getState() == RefreshState.None); // the first refresh has settled
        refresh.autoRefresh();
        waitFor(() -> visible(alarms.findViewById(R.id.tv_warning_empty)) && !shows(alarms, "Speeding"));
    }

    @Test
    public void scannedDeviceCodeBindsTheDevice() throws Exception {
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        Intent reader = openReader(scan);
        CaptureAty qrReader = Robolectric.buildActivity(CaptureAty.class, reader).setup().get();
        // a camera frame (its luminance plane) showing the device's code, read by the reader's analyzer
        String code = "http://example.com/bind?imei=" + IMEI + "&iccid=89860000000000000001";
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        Result decoded = ((ImageAnalyzer) qrReader.createAnalyzer()).analyze(frame, size, size);
        assertNotNull(decoded);
        qrReader.onScanResultCallback(new AnalyzeResult<>(frame, ImageFormat.YUV_420_888,
                new FrameMetadata(size, size, 0), decoded));
        assertEquals(code, shadowOf(qrReader).getResultIntent().getStringExtra("codedContent"));
        answer(scan, reader, qrReader);
        waitFor(scan::isFinishing);
        assertTrue(server.fleetDevices().contains("4G0000000001"));
        assertEquals(ControlAty.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captureWithoutFilesOpensItsPage() throws Exception {
        // a capture listed without picture or video files
        ContentBean bean = new Gson().fromJson("{\"id\":7,\"createTime\":\"2026-12-01 09:00:00\"}", ContentBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
                .putExtra("takeType", "photo").putExtra("data", bean);
        TakePhotoActivity capture = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        capture.findViewById(R.id.id_back_img).performClick();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void restoredScanScreenStillOpensTheReader() throws Exception {
        // the system re-creates the screen and its page from the saved state (rotation, process restore)
        Bundle saved = new Bundle();
        Robolectric.buildActivity(ScanAty.class).setup().saveInstanceState(saved).pause().stop().destroy();
        openReader(Robolectric.buildActivity(ScanAty.class).setup(saved).get());
    }

    @Test
    public void ordinaryCodeIsRefused() throws Exception {
        ScanAty scan = Robolectric.buildActivity(ScanAty.class).setup().get();
        Intent reader = openReader(scan);
        // the reader's answer for an ordinary code, a Wi-Fi network's
        Intent answer = new Intent().putExtra("codedContent", "WIFI:S:Home;T:WPA;P:secret;;");
        shadowOf(scan).receiveResult(reader, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void alarmsThatFailToLoadEndTheRefresh() throws Exception {
        String token = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).getToken2();
        assertEquals(200, new FindRepository().setBoundDevice(token, IMEI, "", "", "").blockingFirst().getCode());
        ControlAty control = Robolectric.buildActivity(ControlAty.class).setup().get();
        waitFor(() -> visible(control.findViewById(R.id.iv_warning_dot)));
        control.findViewById(R.id.cv_warn_ctr).performClick();
        Activity alarms = open(control, WarnActivity.class);
        waitFor(() -> shows(alarms, "Speeding"));

        // the server goes away, so a pull to refresh fails
        SmartRefreshLayout refresh = alarms.findViewById(R.id.refresh_warn);
        waitFor(() -> refresh.getState() == RefreshState.None);
        server.stop();
        refresh.autoRefresh();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常"));
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(shows(alarms, "Speeding"));
    }

    /** Opens the scan screen's QR reader from its first page; returns the intent it was started with. */
    private static Intent openReader(ScanAty scan) {
        scan.findViewById(R.id.tv_next_scan_frag).performClick();
        Intent reader = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureAty.class.getName(), reader.getComponent().getClassName());
        return reader;
    }

    /** Hands the reader's answer back to the scan screen, as the system does once the reader finishes. */
    private static void answer(ScanAty scan, Intent reader, CaptureAty capture) {
        assertTrue(capture.isFinishing());
        shadowOf(scan).receiveResult(reader, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Builds the screen the given one started last, from the intent it started it with. */
    private static Activity open(Activity from, Class<? extends Activity> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(expected, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static boolean visible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
