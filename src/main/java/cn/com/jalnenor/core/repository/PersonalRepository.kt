/*
 * Exposes user-profile requests: favorite and post lists, following and unfollowing, and user-id
 * lookup. The list and follow methods return Observables that the caller must subscribe to. Only
 * the two list methods register their subscription through addDisposable. fetchUserIdAsync instead
 * applies applySchedulers and subscribes straight into a BaseObserver. The follow calls and
 * fetchUserIdAsync read token2 from UserPrefs when they are called.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import io.reactivex.Observable
import unnamed.ApiManager
import unnamed.BaseObserver
import unnamed.RxSchedulers

/**
 * 用户相关API请求
 */
class PersonalRepository : ApiManager() {

    fun userFavoriteList(
        userId: Int,
        page: Int,
        pageSize: Int
    ): Observable<HttpResponse<UserResponse<UserPostResponse>>> {
        // The API takes page and pageSize before userId, which is the reverse of this method's
        // parameter order.
        return communityApi.getUserFavorite(page, pageSize, userId)
            .doOnSubscribe { addDisposable(it) }
    }

    fun userPostList(
        userId: Int,
        page: Int,
        pageSize: Int,
        kind: Int
    ): Observable<HttpResponse<UserResponse<UserPostResponse>>> {
        return communityApi.getUserPost(page, pageSize, userId, kind)
            .doOnSubscribe { addDisposable(it) }
    }

    fun sendFollow2(
        userId: Int,
        followedId: Int,
        followedUid: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        followedGender: Int
    ): Observable<ApiResponse> {
        // The final argument is always the fixed value 1; no parameter of this method sets it.
        return communityApi.sendFollow(
            UserPrefs.getInstance().token2,
            userId,
            followedId,
            followedUid,
            headImgUrl,
            nickname,
            followedHeadImgUrl,
            followedNickname,
            followedGender,
            1
        )
    }

    fun deleteFollow(userId: Int, followedId: Int): Observable<ApiResponse> {
        return communityApi.delFollow(UserPrefs.getInstance().token2, userId, followedId)
    }

    fun fetchUserIdAsync(
        userId: Int,
        callBack: BaseObserver<HttpResponse<UserIDResponse>>
    ) {
        // This sends the same request as LoginRepository.fetchUserId, but it is scheduled and
        // subscribed here.
        communityApi.getUserId(UserPrefs.getInstance().token2, userId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(callBack)
    }

}
