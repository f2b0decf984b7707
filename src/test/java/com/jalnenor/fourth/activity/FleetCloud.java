package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.fourth.model.BindSecModel;
import localcloud.LocalCloudServer;
import unnamed.PreferenceStore;
import unnamed.ShareDataLoader;

/** For the 4G cloud tests: the local cloud replacement in-process and a user logged in to it. */
final class FleetCloud {

    /** A 4G device the seed lists (its SIM plan, alarms, captures and tracks are seeded too). */
    static final String SN = "4G0000000001";

    private FleetCloud() {
    }

    static LocalCloudServer start() throws Exception {
        LocalCloudServer server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        return server;
    }

    static void stop(LocalCloudServer server) {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    /**
     * Logs in by phone and code through the app's requests, then fetches the 4G token the way the
     * program does after a log-in (ShareDataLoader, which stores it under "token").
     */
    static void logIn(LocalCloudServer server, String phone) throws InterruptedException {
        LoginRepository repo = new LoginRepository();
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        PreferenceStore.INSTANCE.putValue("token", "");
        ShareDataLoader.loadAccessToken(RuntimeEnvironment.getApplication());
        waitFor(() -> !PreferenceStore.INSTANCE.getString("token", "").isEmpty());
    }

    /** Binds the seeded device to the logged-in user through the bind screen's view model. */
    static void bind(LocalCloudServer server, String plate) throws InterruptedException {
        new BindSecModel().bindDevice(SN, plate);
        waitFor(() -> server.fleetDevices().contains(SN));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
