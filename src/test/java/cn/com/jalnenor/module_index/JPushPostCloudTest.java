/*
 * Drives the opened-notification path end to end against a local cloud server started on a free
 * port. Before each test the server's base URL reaches the app through a system property, and the
 * property is cleared afterwards. The test logs in by SMS code, posts a topic and binds a device,
 * so the server holds a user, a post and an alarm. For each notification it starts the message
 * service with an opened-notification intent and waits for the screen that service starts. It then
 * builds that screen and checks the content it loaded or the extras it was given.
 */
package cn.com.jalnenor.module_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.WarnDetail;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.repository.LoginRepository;
import cn.jpush.android.service.JPushMessageService;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * The old JPush path against the local cloud replacement: an opened notification for an alarm, on a
 * fresh start, opens the alarm's detail with its map; one for a post, handed by the SDK to the
 * declared message service, fetches the post and opens its page (through the provider
 * /jpushdata/ISkillImplIndexModuelDataOut and the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class JPushPostCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        // A free port keeps separate runs from clashing, and the property is set before the test
        // creates any repository, so their calls reach this server.
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so a later test does not pick up this
        // server's URL.
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void openedAlarmAndPostNotificationsOpenTheirPages() throws Exception {
        LoginRepository repo = new LoginRepository();
        // A code is requested first, and codeFor then returns the code the server issued for this
        // number.
        repo.getCommunityApi().sendSMS("13800000091").blockingFirst();
        HttpResponse<LoginRegisterResponse> login =
                repo.loginSms("13800000091", server.codeFor("13800000091")).blockingFirst();
        // Marks the user as signed in for the whole app, so the screens opened later act for this
        // user.
        User.Companion.getCurrentUser().login(login.getData());
        HttpResponse<PostGetTopicResponse> post = repo.getCommunityApi().sendPostPhoto(login.getData().getToken(),
                Collections.singletonList("a.jpg"), 0, 0, 0, 1, "", "Alice", 0, "Night drive", 0, "").blockingFirst();
        // The server-assigned id feeds the second notification's JSON and is later compared with
        // the details screen's extra.
        int topicId = post.getData().getTopicId();

        // an alarm of the user's device, pushed on a fresh start (no map screen opened before)
        assertEquals(200, new FindRepository().setBoundDevice(login.getData().getToken(), "860000000000001", "", "", "")
                .blockingFirst().getCode());
        Application app = RuntimeEnvironment.getApplication();
        // Starting the service by hand with the opened action and a JSON extra stands in for the
        // SDK delivering a tapped notification; pageId event-detail with eventId 3 leads to the
        // alarm detail screen.
        Robolectric.buildService(MyJPushMessageService.class, new Intent(JPushMessageService.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageService.EXTRA_EXTRA, "{\"contentType\":2,\"pageId\":\"event-detail\",\"eventId\":3}"))
                .create().startCommand(0, 1);
        WarnDetail alarm = Robolectric.buildActivity(WarnDetail.class, waitForStarted(app, WarnDetail.class)).setup().get();
        TextView content = alarm.findViewById(R.id.dv_content_content);
        // The detail text arrives asynchronously; up to 300 turns of 20 ms, about six seconds, are
        // allowed before the assertion.
        for (int i = 0; i < 300 && content.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Speeding", content.getText().toString());

        Intent opened = new Intent(JPushMessageService.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushMessageService.EXTRA_EXTRA,
                        "{\"contentType\":2,\"pageId\":\"topic-detail\",\"topicId\":" + topicId + "}");
        // Resolving the intent against the package's declared services shows the SDK would find
        // this service, not only that it works when started by hand.
        ResolveInfo declared = app.getPackageManager().resolveService(opened, 0);
        assertNotNull(declared);
        assertEquals(MyJPushMessageService.class.getName(), declared.serviceInfo.name);
        Robolectric.buildService(MyJPushMessageService.class, opened).create().startCommand(0, 1);

        // The post notification first starts the main screen, and only setting that screen up
        // leads on to the user details screen.
        Intent main = waitForStarted(app, NewCommunityMainActivity.class);
        Robolectric.buildActivity(NewCommunityMainActivity.class, main).setup();
        Intent details = waitForStarted(app, UserDetailsActivity.class);
        assertEquals(topicId, details.getIntExtra("user_topicId", 0));
        assertEquals("Night drive", details.getStringExtra("user_content"));
    }

    /**
     * Polls up to 300 times, idling the main looper each turn so posted starts take place. It
     * keeps the first recorded start of the given screen, and starts of any other screen are taken
     * off the queue and dropped.
     */
    private static Intent waitForStarted(Application app, Class<?> screen) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        for (int i = 0; i < 300 && started.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) started.set(next);
            Thread.sleep(20);
        }
        // Fails with the screen's class name as the message when no matching start appeared within
        // about six seconds.
        assertTrue(screen.getName(), started.get() != null);
        return started.get();
    }
}
