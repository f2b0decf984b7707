/*
 * Fetches per-user data from the server and stores it locally. Liked post ids and followed ids go
 * into shared preferences as lists, and a cloud token goes into SpUtil under the key "token". Each
 * method returns at once when the current user is not logged in. Otherwise it builds a repository,
 * runs the request with RxHelper's schedulers and writes the result in the success callback.
 * Errors are dropped, so callers get no result or signal.
 */
package cn.com.jalnenor.community.utils;

import android.content.Context;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.repository.LingDuCloudRepository;
import cn.com.jalnenor.community.repository.MsgRepository;
import com.jalnenor.util.SpUtil;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import unnamed.LogHelper;
import unnamed.SharedPrefsUtils;

import java.util.List;

public class BaseUtil {

    /**
     * The token passed to the request comes from Settings created with the given context. A
     * successful result replaces the list saved under the same key.
     */
    public static void loadUserLikePosts(Context context) {
        if (!User.Companion.getCurrentUser().isLogin()) return;

        FindRepository findRepository = new FindRepository();
        findRepository.getUserLikePosts2(Settings.Companion.create(context).getToken())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<HttpResponse<List<Integer>>>() {
                    @Override
                    protected void onNextResponse(HttpResponse<List<Integer>> response) {
                        // Null data returns early, so the previously saved list is kept.
                        if (response.getData() == null) return;
                        List<Integer> likePostsIds = response.getData();

                        // Code that reads the liked posts must use this same key.
                        SharedPrefsUtils.saveList("SharedPreferences_like_list", likePostsIds);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        // Only reads the message and discards it, so a failed load leaves the
                        // saved list as it was.
                        e.getMessage();
                    }
                });
    }

    /**
     * 加载用户关注的id
     *
     * @param context
     */
    public static void loadUserFollowed(Context context) {
        // Follows the same steps as loadUserLikePosts, but for the ids the user follows.
        if (!User.Companion.getCurrentUser().isLogin()) return;
        MsgRepository msgRepository = new MsgRepository();
        msgRepository.getUserFollowed2(Settings.Companion.create(context).getToken())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<HttpResponse<List<Integer>>>() {
                    @Override
                    protected void onNextResponse(HttpResponse<List<Integer>> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        List<Integer> followedIds = response.getData();
                        // Code that reads the followed ids must use this same key.
                        SharedPrefsUtils.saveList("SharedPreferences_followed_list", followedIds);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        e.getMessage();
                    }
                });
    }


    /**
     * 登录成功后获取token
     */
    public static void getLingDuToken(Context context) {
        // Unlike the other two requests, this one passes no Settings token.
        if (!User.Companion.getCurrentUser().isLogin()) return;
       LingDuCloudRepository lingDuCloudRepository = new LingDuCloudRepository();
        lingDuCloudRepository.getLingDuCloudToken()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<HttpResponse<String>>() {
                    @Override
                    protected void onNextResponse(HttpResponse<String> response) {
                        if (response.getData() == null) return;
                        String token = response.getData();

                        // Logs only that a token arrived, not its value.
                        LogHelper.logDebug("lingdu token received");

                        // Stored under "token" in SpUtil, apart from the Settings token used by
                        // the other two requests.
                        SpUtil.INSTANCE.encode("token",token);
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        e.getMessage();
                    }
                });

    }

}
