/*
 * Starts a LocalCloudServer whose seed gains an extra online copy of the device line for
 * FleetCloud.SN, and points the cloud base URL property at it. The test logs in as one account,
 * binds the device and loads its share QR code. A second account then binds with the shareCode
 * from that share URL, and the first account logs back in and reads the device list as JSON. That
 * JSON opens the share list, the notification center and the device info screens. On them,
 * renaming and revoking the share, marking notifications read and deleting them, opening the speed
 * alarm and unbinding are each clicked, then awaited with FleetCloud.waitFor until the screen or a
 * toast shows the result.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.fourth.FourthNetworkApiKt;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity;
import com.jalnenor.fourth.entity.DeviceListItemEntity;
import com.jalnenor.fourth.model.DevSharedModel;
import com.jalnenor.fourth.model.DeviceFragmentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement, on the screens: renaming and
 * revoking a share, marking all notifications read and deleting them all, opening the speed alarm
 * setting of a device that is online, and unbinding it each report success and update the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionResultsCloudTest {

    /** The project's confirm and rename popups. */
    private static final int DELETE = com.jalnenor.common_xpopup.R.id.tv_save_delete;
    /**
     * Id of the rename popup's save button; clicking it submits the name typed into that popup.
     */
    private static final int RENAME = com.jalnenor.common_xpopup.R.id.tv_save_rename;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started before each test and handed to FleetCloud.stop after it.
     */
    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        // The seeded device, reporting itself online (the speed alarm can be set only then).
        String seed = Files.readString(LocalCloudServer.defaultSeed().toPath(), StandardCharsets.UTF_8);
        // The device line is found by its DEVICE prefix and cut at the next newline, then appended
        // with status 0 changed to 1, so the seed file holds the device twice.
        String line = seed.substring(seed.indexOf("DEVICE " + FleetCloud.SN));
        // The device line must end in a newline; otherwise indexOf returns -1 and substring
        // throws.
        line = line.substring(0, line.indexOf('\n'));
        File online = tmp.newFile("seed.txt");
        Files.writeString(online.toPath(), seed + "\n" + line.replace("\"status\":0", "\"status\":1") + "\n");
        // Port 0 lets the server pick a free port, which baseUrl then carries.
        server = new LocalCloudServer(0, online);
        server.start();
        // The property points the app's cloud calls at this server's base URL.
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void actionsReportSuccessAndUpdateTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FleetCloud.logIn(server, "13800000061");
        FleetCloud.bind(server, "B61616");
        DevSharedModel qr = new DevSharedModel();
        // The QR code is loaded while the first account is logged in; its share URL carries the
        // shareCode query parameter the second account binds with.
        qr.loadShareQrCode(FleetCloud.SN);
        FleetCloud.waitFor(() -> qr.getQrCode().getValue() != null);
        FleetCloud.logIn(server, "13800000062");
        String shareCode = Uri.parse(qr.getQrCode().getValue().getShareUrl()).getQueryParameter("shareCode");
        // The bind runs straight through the API service inside runBlocking, so it has finished
        // before the owner logs back in.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FourthNetworkApiKt.getFourthApiService()
                .bindDevice(new BindDevRequestResponseEntity(FleetCloud.SN, null, " ", shareCode), cont));
        // Back as the first account, whose device list supplies the JSON each screen takes as its
        // dev_info extra.
        FleetCloud.logIn(server, "13800000061");
        DeviceFragmentModel devices = new DeviceFragmentModel();
        AtomicReference<List<DeviceListItemEntity>> list = new AtomicReference<>();
        // observeForever needs no lifecycle owner; list stays null until the first list is posted,
        // and that first value ends the wait below.
        devices.getDeviceListData().observeForever(list::set);
        devices.getDeviceList();
        FleetCloud.waitFor(() -> list.get() != null);
        // The first list entry is serialised with Gson and used as the device on every screen.
        String device = new Gson().toJson(list.get().get(0));

        // The share list: the shared user's alias is renamed, then the share is revoked.
        Activity shares = open(DevSharedListActivity.class, device);
        // The edit icon exists only once a share row has loaded.
        FleetCloud.waitFor(() -> shares.findViewById(R.id.iv_edit_alias) != null);
        Dialog rename = popup(shares.findViewById(R.id.iv_edit_alias), RENAME);
        ((EditText) rename.findViewById(com.jalnenor.common_xpopup.R.id.et_name_rename)).setText("Dad");
        rename.findViewById(RENAME).performClick();
        // Waits until the alias on screen reads the new name.
        FleetCloud.waitFor(() -> "Dad".equals(((TextView) shares.findViewById(R.id.tv_alias)).getText().toString()));
        popup(shares.findViewById(R.id.iv_unbind_shared), DELETE).findViewById(DELETE).performClick();
        // The empty-state view turns visible once the only share has been revoked.
        FleetCloud.waitFor(() -> shares.findViewById(R.id.cl_shared_empty).getVisibility() == View.VISIBLE);

        // The notification center: all marked read, then all selected and deleted.
        Activity center = open(NotificationCenterActivity.class, null);
        // Waiting for a non-empty list first means the empty state checked later comes from the
        // delete.
        FleetCloud.waitFor(() -> center.findViewById(R.id.ll_notify_empty).getVisibility() != View.VISIBLE);
        // A row's texts lie apart: its event type above its time.
        FleetCloud.waitFor(() -> center.findViewById(R.id.tv_notify_time) != null && center.findViewById(R.id.tv_notify_time).getHeight() > 0);
        // The event type's bottom must be at or above the time's top, so the two texts never
        // overlap vertically.
        assertTrue(center.findViewById(R.id.tv_event_type).getBottom() <= center.findViewById(R.id.tv_notify_time).getTop());
        center.findViewById(R.id.iv_all_read).performClick();
        // The toast is compared with the string resource, so the check holds in any locale.
        FleetCloud.waitFor(() -> app.getString(R.string.notify_all_read_tips).equals(ShadowToast.getTextOfLatestToast()));
        // The delete icon is clicked first, then select-all, and only then does the delete bar
        // open the confirm popup.
        center.findViewById(R.id.iv_notify_delete).performClick();
        center.findViewById(R.id.iv_all_choose).performClick();
        popup(center.findViewById(R.id.iv_delete_bg), DELETE).findViewById(DELETE).performClick();
        FleetCloud.waitFor(() -> center.findViewById(R.id.ll_notify_empty).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.notify_delete_success_tips), ShadowToast.getTextOfLatestToast());

        // Device info: the speed alarm setting opens with the device's threshold, then the device is unbound.
        Activity info = open(DevInfoActivity.class, device);
        // Clearing the activities started earlier makes the next recorded start the one caused by
        // the speed alarm click.
        shadowOf(app).clearNextStartedActivities();
        info.findViewById(R.id.cl_speed_alarm).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes each intent it returns, so updateAndGet keeps the first
        // one found instead of polling it away on the next try.
        FleetCloud.waitFor(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SpeedAlarmSetActivity.class.getName(), started.get().getComponent().getClassName());
        // Under Robolectric a started activity is only recorded as an intent, so the speed alarm
        // screen is built here from that intent.
        Activity speed = Robolectric.buildActivity(SpeedAlarmSetActivity.class, started.get()).setup().get();
        // Waits until the speed field shows 120, the value this screen loads for the device.
        FleetCloud.waitFor(() -> "120".equals(((TextView) speed.findViewById(R.id.et_speed)).getText().toString()));

        popup(info.findViewById(R.id.btn_unbind_device), DELETE).findViewById(DELETE).performClick();
        FleetCloud.waitFor(() -> info.findViewById(R.id.cl_unbind_tips).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.dev_unbind_ok_tips), ((TextView) info.findViewById(R.id.tv_unbind_tips)).getText().toString());
        // After the unbind the server holds no fleet devices.
        assertTrue(server.fleetDevices().isEmpty());
    }

    /**
     * Puts the device JSON under dev_info when one is given, runs the screen through setup to
     * visible, then idles the main looper 300 ms so its posted start-up work runs.
     */
    private static Activity open(Class<? extends Activity> screen, String device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (device != null) intent.putExtra("dev_info", device);
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }

    /** Clicks the control and returns the popup it shows (the project's popups show in a dialog) with this view. */
    private static Dialog popup(View control, int id) throws InterruptedException {
        // The dialog that was already latest is kept, so a leftover dialog is not mistaken for the
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        control.performClick();
        Supplier<Dialog> shown = ShadowDialog::getLatestDialog;
        // Waits until the latest dialog is a different, non-null one that holds the given id, then
        // returns it.
        FleetCloud.waitFor(() -> shown.get() != before && shown.get() != null && shown.get().findViewById(id) != null);
        return shown.get();
    }
}
