/*
 * Each test starts its own local cloud server and points the cloud address property at it, then
 * logs in two phone numbers with the SMS code the server issued. The author publishes a photo post
 * and the reader comments on it and likes it through the service API, passing the topic id the
 * publish returned. After the author logs in again, the message view model's comment and follow
 * pages must each hold exactly one entry, naming the reader. The property is set before the test
 * builds any repository and is cleared after each test.
 */
package cn.com.jalnenor.community.ui.fragment.msg;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.bean.MsgCommentEntity;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.core.repository.LoginRepository;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;
import unnamed.CommunityService;

/**
 * A reader comments on and likes an author's post against the local cloud replacement;
 * the author's message pages (comments, likes and follows) then list what the reader did.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesCloudTest {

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

    /**
     * Requests an SMS code and reads it back from the server with codeFor, logs in and makes that
     * account the current user; each call replaces the previous current user. Returns the token
     * the API calls need.
     */
    private String logIn(LoginRepository repo, String phone) {
        repo.getCommunityApi().sendSMS(phone).blockingFirst();
        HttpResponse<LoginRegisterResponse> login = repo.loginSms(phone, server.codeFor(phone)).blockingFirst();
        User.Companion.getCurrentUser().login(login.getData());
        return login.getData().getToken();
    }

    @Test
    public void commentAndLikeReachTheAuthorsMessages() {
        LoginRepository repo = new LoginRepository();
        CommunityService api = repo.getCommunityApi();
        String author = logIn(repo, "13800000031"); // user 1000
        int topicId = api.sendPostPhoto(author, Collections.singletonList("a.jpg"), 0, 1, 1000, 0, "", "user1000", 0,
                "my trip", 0, "").blockingFirst().getData().getTopicId();

        String reader = logIn(repo, "13800000032"); // user 1001
        api.sendPostComment(reader, topicId, 1001, "nice", "", "user1001", 1000, "my trip").blockingFirst();
        api.sendLiked(reader, 1001, 1000, "", "user1001", 3, topicId, "my trip", "", 0).blockingFirst();

        // Makes the author the current user again before the message pages are read with the
        // author's token.
        logIn(repo, "13800000031");
        MsgViewModel messages = new MsgViewModel();
        MsgCommentEntity comments = messages.fetchComments(author, 1).blockingFirst();
        assertEquals(1, comments.getData().getList().size());
        assertEquals("nice", comments.getData().getList().get(0).getMessageReply());
        assertEquals("user1001", comments.getData().getList().get(0).getNickname());

        // The like sent with type 3 is listed on the follows page with type 3 and the reader's id,
        // 1001.
        MsgFollowsEntity likes = messages.fetchFollows(author, 1).blockingFirst();
        assertEquals(1, likes.getData().getList().size());
        assertEquals(3, likes.getData().getList().get(0).getType());
        assertEquals(1001, likes.getData().getList().get(0).getUserId());
    }
}
