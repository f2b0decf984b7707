/*
 * Uses the same per-test local server setup through the CloudServer property. The first test logs
 * two users in through the repository and has user 1001 follow user 1000 through
 * PersonalViewModel. It then logs 1000 in again through LoginViewModel and marks the active
 * network as validated internet. Finally it adds MeFragment to a bare FragmentActivity, checks the
 * header's name and counts, and expects a header click to start PersonalActivity with her id, fan
 * count and nickname as extras. The second test checks that a VisibilityFragment subclass runs
 * lazyLoad once when it is added.
 */
package cn.com.jalnenor.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.baselib.base.lazyfragment.VisibilityFragment;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.core.activity.personal.PersonalActivity;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.com.jalnenor.core.viewmodel.LoginViewModel;
import cn.com.jalnenor.core.viewmodel.PersonalViewModel;
import com.jalnenor.common_repository.CloudServer;
import kotlin.Unit;
import localcloud.LocalCloudServer;

/**
 * Against the local cloud replacement: after another user follows her, a user logs in
 * (the log-in screen's view model, which stores her profile and counts); the Me tab's header shows
 * her name and one fan, and a tap on it loads her profile from the server into the personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void headerShowsProfileAndOpensPersonalPage() throws Exception {
        LoginRepository repo = new LoginRepository();
        logIn(repo, "13800000061"); // user 1000
        logIn(repo, "13800000062"); // user 1001, the fan
        AtomicBoolean followed = new AtomicBoolean();
        // The callback only sets a flag that the test polls, so the follow is done on the server
        // before the log-in that reads the counts.
        new PersonalViewModel().follow(1001, 1000, 0, "", "user1001", "", "user1000", 0, () -> {
            followed.set(true);
            return Unit.INSTANCE;
        });
        waitFor(followed::get);

        // Logging user 1000 in again, this time through the view model, needs a fresh code, so one
        // is requested again.
        repo.getCommunityApi().sendSMS("13800000061").blockingFirst();
        LoginViewModel login = new LoginViewModel();
        login.getPhone().setValue("13800000061");
        // The server-issued code is stored in the zoneCode field before loginBySms is called.
        login.getZoneCode().setValue(server.codeFor("13800000061"));
        AtomicBoolean loggedIn = new AtomicBoolean();
        login.loginBySms(() -> {
            loggedIn.set(true);
            return Unit.INSTANCE;
        });
        waitFor(loggedIn::get);

        // The phone is on a network that reaches the internet (the header checks it before loading).
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the currently active network, so a check on that
        // network sees both internet and validated.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment synchronously into the content view, so its binding is
        // usable right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user1000", me.getBinding().tvNickname.getText().toString());
        // One fan comes from the follow above; user 1000 follows no one, hence "0" below.
        assertEquals("1", me.getBinding().tvFansCount.getText().toString());
        assertEquals("0", me.getBinding().tvFollowCount.getText().toString());

        me.getBinding().meRelative.performClick();
        Intent started = null;
        // Polls for a recorded start, since the click loads the profile from the server first;
        // each round drains the looper and sleeps 20 ms, 250 rounds at most.
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(PersonalActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0, so these checks also fail when an extra is missing.
        assertEquals(1000, started.getIntExtra("user_userId", 0));
        assertEquals(1, started.getIntExtra("user_fansCount", 0));
        assertEquals("user1000", started.getStringExtra("user_nickname"));
    }

    private void logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        // Each call replaces the current user; after both calls in the test, the current user is
        // the last phone's.
        User.Companion.getCurrentUser().login(repo.loginSms(phone, server.codeFor(phone)).blockingFirst().getData());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLazyFragmentLoadsItsDataWhenFirstShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyPage page = new LazyPage();
        // The fragment is added by tag with no container view, and the assertion still expects
        // lazyLoad to run once on add.
        host.getSupportFragmentManager().beginTransaction().add(page, "lazy").commitNow();
        assertEquals(1, page.loads);
    }

    public static class LazyPage extends VisibilityFragment {
        /**
         * Counts lazyLoad calls; it is package-private so the test reads it directly.
         */
        int loads;

        @Override
        public void lazyLoad() {
            loads++;
        }
    }
}
