package cn.com.jalnenor.dashcam.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.jalnenor.common_repository.CloudServer;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.ota_tool.OtaModel;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.ota.VersionInfoAty;
import cn.com.jalnenor.ota_tool.update.UpdateAty2;
import cn.com.privemex.service.WiFiMonitorService;
import localcloud.LocalCloudServer;
import localdevice.NovaDevice;
import unnamed.AppRuntime;
import unnamed.OtaUtils;
import unnamed.SpUtil;

/**
 * Against the Nova stand-in and the local cloud: the Novatek live screen, on the dashcam's
 * Wi-Fi, holds the newest firmware the cloud published (fetched earlier, when the phone was
 * online), reads the device's version (cmd 3012), finds the cloud's firmware newer and offers the
 * update; the update screen downloads the file from the cloud and sends it into the device.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaUpdatePromptStandInTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private NovaDevice device;
    private LocalCloudServer cloud;
    /** The firmware file the cloud publishes (the update screen takes nothing under 18 MB). */
    private final String image = "F".repeat(18 << 20);

    @Before
    public void startDevice() throws Exception {
        // The back office's index for both brands and the file it names, on top of the checkout's seed.
        File seed = tmp.newFile("seed.txt");
        String index = " = {\"data\":[{\"ver\":\"100001\",\"fwName\":"
                + "\"NOVA-STANDIN-251201-100001.bin\",\"urlFw\":\"https://ota-files.example/wifi-dashcam/firmware/"
                + "NOVA-STANDIN-251201-100001.bin\",\"size\":\"18M\",\"content\":\"Stand-in firmware\",\"pushAll\":\"1\"}]}";
        Files.writeString(seed.toPath(), Files.readString(LocalCloudServer.defaultSeed().toPath(), StandardCharsets.UTF_8)
                + "\nRAW GET wifi-dashcam/brand-two/ota-info.json" + index + "\nRAW GET wifi-dashcam/brand-one/ota-info.json" + index
                + "\nRAW GET wifi-dashcam/firmware/NOVA-STANDIN-251201-100001.bin = " + image + "\n", StandardCharsets.UTF_8);
        cloud = new LocalCloudServer(0, seed);
        cloud.start();
        System.setProperty(CloudServer.PROPERTY, cloud.baseUrl());
        OtaUtils.INSTANCE.setUpdateDialog(null);
        OtaUtils.INSTANCE.setCommonPop(null);
        device = NovaDevice.startOnFreePort(tmp.newFolder("card"), new File("stubs/localdevice/nova.txt"));
        System.setProperty(DeviceHost.PROPERTY, device.hostSetting());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"DC42_STANDIN\"");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The utility library's provider (it hands the library the application), as the platform starts it.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "cn.com.jalnenor.dashcam.utilcode.fileprovider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(provider);
        // The Wi-Fi monitor the live screen binds, as the platform would run it.
        WiFiMonitorService service = Robolectric.setupService(WiFiMonitorService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), service.onBind(new Intent()));
    }

    @After
    public void stopDevice() {
        System.clearProperty(DeviceHost.PROPERTY);
        System.clearProperty(CloudServer.PROPERTY);
        device.stop();
        cloud.stop();
    }

    private static void waitFor(BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aNewerFirmwareIsOfferedDownloadedAndSentToTheDevice() throws Exception {
        // What the app keeps of the cloud's firmware index, fetched while it was online.
        OtaUtils.INSTANCE.requestLatestOta(1);
        waitFor(() -> SpUtil.INSTANCE.get("update_info") != null, 10000);
        LiveNovaActivity live = openLiveScreen().get();
        Fragment[] dialog = new Fragment[1];
        waitFor(() -> (dialog[0] = live.getSupportFragmentManager().findFragmentByTag("updateDialog")) != null, 20000);
        assertNotNull("the update is offered", dialog[0]);
        TextView current = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf1);
        TextView newer = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf2);
        assertEquals(live.getString(R.string.curr_ver) + "：NOVA-STANDIN-251201-100000", current.getText().toString());
        assertEquals(live.getString(R.string.new_ver_new) + "100001", newer.getText().toString());

        // Confirmed (the prompt's Update, shown with its word), the update screen downloads the file from the cloud and pushes it into the device.
        TextView confirm = dialog[0].requireView().findViewById(R.id.i_know_tv_update);
        assertEquals("Update", confirm.getText().toString());
        assertTrue(confirm.isShown() && confirm.getWidth() > 0);
        confirm.performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(UpdateAty2.class.getName(), next.getComponent().getClassName());
        UpdateAty2 update = Robolectric.buildActivity(UpdateAty2.class, next).setup().get();
        TextView action = update.findViewById(R.id.tv_download_apk);
        assertEquals(update.getString(R.string.download_apk), action.getText().toString().trim());
        action.performClick();
        View done = update.findViewById(R.id.layout_ddd_push_success);
        waitFor(() -> done.getVisibility() == View.VISIBLE, 60000);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("NOVA-STANDIN-251201-100001.bin", device.firmwareName());
        assertEquals(image, new String(device.firmware(), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void aFirmwarePublishedAfterTheOfferWasClosedIsOfferedWithItsVersion() throws Exception {
        OtaUtils.INSTANCE.requestLatestOta(1);
        waitFor(() -> SpUtil.INSTANCE.get("update_info") != null, 10000);
        ActivityController<LiveNovaActivity> liveScreen = openLiveScreen();
        Fragment[] dialog = new Fragment[1];
        waitFor(() -> (dialog[0] = liveScreen.get().getSupportFragmentManager().findFragmentByTag("updateDialog")) != null, 20000);
        // The user closes the offer of 100001.
        dialog[0].requireView().findViewById(R.id.i_know_tv_update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The cloud then publishes 100002, and the app, online, fetches the index again.
        File seed = tmp.newFile("later.txt");
        Files.writeString(seed.toPath(), Files.readString(LocalCloudServer.defaultSeed().toPath(), StandardCharsets.UTF_8)
                + "\nRAW GET wifi-dashcam/brand-two/ota-info.json = {\"data\":[{\"ver\":\"100002\",\"fwName\":"
                + "\"NOVA-STANDIN-251201-100002.bin\",\"urlFw\":\"https://ota-files.example/wifi-dashcam/firmware/"
                + "NOVA-STANDIN-251201-100002.bin\",\"size\":\"18M\",\"content\":\"Stand-in firmware\",\"pushAll\":\"1\"}]}\n",
                StandardCharsets.UTF_8);
        LocalCloudServer later = new LocalCloudServer(0, seed);
        later.start();
        try {
            System.setProperty(CloudServer.PROPERTY, later.baseUrl());
            OtaUtils.INSTANCE.requestLatestOta(1);
            waitFor(() -> SpUtil.INSTANCE.get("update_info").contains("100002"), 10000);
        } finally {
            later.stop();
        }

        // Back on the live screen, the offer names the new firmware.
        liveScreen.pause().stop().restart().start().resume();
        waitFor(() -> (dialog[0] = liveScreen.get().getSupportFragmentManager().findFragmentByTag("updateDialog")) != null
                && dialog[0].getView() != null, 20000);
        TextView newer = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf2);
        assertEquals(liveScreen.get().getString(R.string.new_ver_new) + "100002", newer.getText().toString());
    }

    private static ActivityController<LiveNovaActivity> openLiveScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://127.0.0.1/xxx.mov");
        return Robolectric.buildActivity(LiveNovaActivity.class, open).setup();
    }

    @Test
    public void aFreshStartFetchesTheIndexAndTheLiveScreenOffersTheUpdate() throws Exception {
        // Consent was given at an earlier launch; the process starts again as the platform starts it.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("dashcam_preferences", Context.MODE_PRIVATE).edit().putBoolean("IsAgreement", true).commit();
        app.onCreate();
        waitFor(() -> SpUtil.INSTANCE.get("update_info") != null, 10000);
        assertNotNull("the start fetched the published index", SpUtil.INSTANCE.get("update_info"));

        LiveNovaActivity live = openLiveScreen().get();
        Fragment[] dialog = new Fragment[1];
        waitFor(() -> (dialog[0] = live.getSupportFragmentManager().findFragmentByTag("updateDialog")) != null, 20000);
        assertNotNull("the update is offered", dialog[0]);
        TextView newer = dialog[0].requireView().findViewById(R.id.tv_update_version_sdfsf2);
        assertEquals(live.getString(R.string.new_ver_new) + "100001", newer.getText().toString());
    }

    @Test
    public void theLiveScreenAndThenTheInstallerShowTheirPrompts() throws Exception {
        // No index fetched yet: the live screen asks for a network.
        ActivityController<LiveNovaActivity> liveScreen = openLiveScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) liveScreen.get().getSupportFragmentManager().findFragmentByTag("comm_update2")).getDialog().isShowing());
        // The screen goes off and on with the prompt up: the prompt already showing is not shown again.
        liveScreen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) liveScreen.get().getSupportFragmentManager().findFragmentByTag("comm_update2")).getDialog().isShowing());
        // The user leaves the live screen with its prompt still up (it is one prompt, shared by the update screens).
        liveScreen.pause().stop();

        // Off the dashcam's Wi-Fi, the installer's push of a downloaded update asks for the dashcam's Wi-Fi.
        File firmware = new File(AppRuntime.INSTANCE.getFirmwarePath(), "NOVA-STANDIN-251201-100001.bin");
        firmware.getParentFile().mkdirs();
        Files.writeString(firmware.toPath(), image);
        SpUtil.INSTANCE.putString("fw_version_info", "{\"ver\":\"100001\",\"fwName\":\"NOVA-STANDIN-251201-100001.bin\",\"pushAll\":\"1\"}");
        SpUtil.INSTANCE.putString("fw_path", firmware.getAbsolutePath());
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("\"HOME\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        VersionInfoAty installer = Robolectric.buildActivity(VersionInfoAty.class,
                new Intent(RuntimeEnvironment.getApplication(), VersionInfoAty.class)
                        .putExtra("AppType", OtaModel.AppType.LINDUCARLIFE.getId())
                        .putExtra("deviceWifiSSID", "DC42_STANDIN")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        installer.findViewById(R.id.tv_download_apk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) installer.getSupportFragmentManager().findFragmentByTag("comm_update2");
        assertTrue(prompt.getDialog().isShowing());
    }
}
