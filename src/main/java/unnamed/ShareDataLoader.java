/*
 * Refreshes three per-user values from the server for a logged-in user: a token, the ids of
 * followed users and the ids of liked posts. Each loader checks login first, then subscribes a
 * BaseObserver whose handleNext saves non-null data under a fixed key. Errors and null data leave
 * stored values untouched. The loaders share no state, so each can be called alone or all together
 * through load.
 */
package unnamed;

import android.content.Context;

import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.repository.MsgRepository;

import com.jalnenor.fourth.IndexInitializer;

import java.util.List;

public class ShareDataLoader {
    /** Refreshes the stored token, followed users and liked posts of a logged-in user. */
    public static void load(Context context) {
        // None of the three requests reads another's result, so their call order carries no
        // dependency and one failing does not stop the others.
        loadAccessToken(context);
        loadFollowedList(context);
        loadLikeList(context);
    }

    public static void loadAccessToken(Context context) {
        User user = User.Companion.getCurrentUser();
        // For a logged-out user no request is made and previously stored values are left as they
        // were.
        if (!user.isLogin()) {
            return;
        }
        ApiManager apiManager = new ApiManager();
        apiManager.getCommunityApi().getLingDuCloudToken().compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<HttpResponse<String>>() {
            @Override
            protected void handleError(Throwable e) {
                // The message is read and discarded, so a failed request changes no stored value.
                e.getMessage();
            }

            @Override
            protected void handleNext(HttpResponse<String> response) {
                // Null data returns before savePreference, so an empty response cannot overwrite
                // the token already saved.
                if (response.getData() == null) {
                    return;
                }
                String token = response.getData();
                Logger4.debug("access token received");
                IndexInitializer.INSTANCE.savePreference("token", token);
            }
        });
    }

    public static void loadFollowedList(Context context) {
        User user = User.Companion.getCurrentUser();
        if (!user.isLogin()) {
            return;
        }
        MsgRepository msgRepository = new MsgRepository();
        // Authenticates with the token held in UserPrefs for this context, not the one saved by
        // loadAccessToken.
        msgRepository.getUserFollowed2(UserPrefs.Companion.getInstance(context).getToken2())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<HttpResponse<List<Integer>>>() {
                    @Override
                    protected void handleError(Throwable e) {
                        e.getMessage();
                    }

                    @Override
                    protected void handleNext(HttpResponse<List<Integer>> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        List<Integer> ids = response.getData();
                        // Only null is skipped, so an empty list is still saved and replaces any
                        // earlier follow list.
                        SharedPrefsUtils.saveList("SharedPreferences_followed_list", ids);
                    }
                });

    }

    public static void loadLikeList(Context context) {
        User user = User.Companion.getCurrentUser();
        if (!user.isLogin()) {
            return;
        }
        FindRepository findRepository = new FindRepository();
        findRepository.getUserLikePosts2(UserPrefs.Companion.getInstance(context).getToken2())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<HttpResponse<List<Integer>>>() {
                    @Override
                    protected void handleError(Throwable e) {
                        e.getMessage();
                    }

                    @Override
                    protected void handleNext(HttpResponse<List<Integer>> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        List<Integer> ids = response.getData();
                        // Same rule as the follow list: a non-null empty list overwrites the
                        // stored likes.
                        SharedPrefsUtils.saveList("SharedPreferences_like_list", ids);
                    }
                });
    }
}
