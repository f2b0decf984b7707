/*
 * Wraps the community and service endpoints inherited from ApiManager in Observable-returning
 * calls for message lists, follows, badges, unread counts, post details and app updates. Most
 * calls add doOnSubscribe so that, when a caller subscribes, the Disposable is passed to
 * addDisposable. getAppConfig2, setFollow2, cancelFollow2, checkAppUpdate, getMsgBadge and
 * getUserFollowed2 return the request without that step, so their subscribers must handle disposal
 * themselves. Paged list calls use a fixed page size of 10 and replace page values of zero or
 * below with 1.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.MsgBadgeBean
import cn.com.jalnenor.community.bean.MsgCommentEntity
import cn.com.jalnenor.community.bean.MsgFollowsEntity
import cn.com.jalnenor.community.bean.MsgInformEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.bean.UnreadMessagesEntity
import io.reactivex.Observable
import unnamed.ApiManager
import unnamed.AppConfigEntity
import unnamed.AppVersionEntity
import unnamed.BaseResponse2

class MsgRepository : ApiManager() {
    fun getAppConfig2(): Observable<BaseResponse2<AppConfigEntity>> {
        return serviceApi.getAppConfig()
    }

    /**
     * Both branches differ only in the page sent: page 0 or -3 requests page 1 of size 10, while
     * page 4 is sent unchanged.
     */
    fun getMsgComments(token: String, page: Int): Observable<MsgCommentEntity> {
        val size = 10
        return if (page <= 0) {
            communityApi.getMsgCommentData(token, 1, size).doOnSubscribe { this.addDisposable(it) }
        } else {
            communityApi.getMsgCommentData(token, page, size)
                    .doOnSubscribe { addDisposable(it) }
        }
    }

    fun getMsgFollows(token: String, page: Int): Observable<MsgFollowsEntity> {
        val size = 10
        // The follows type is fixed at 0 for every request, so callers cannot choose it.
        val type = 0
        return if (page <= 0) {
            communityApi.getMsgFollowsData(token, 1, size, type).doOnSubscribe{ addDisposable(it) }
        } else {
            communityApi.getMsgFollowsData(token, page, size, type).doOnSubscribe{ addDisposable(it) }
        }
    }

    /**
     * Unlike the follows call, type comes from the caller, while the page clamp and size of 10 are
     * the same.
     */
    fun getMsgInforms(token: String, page: Int, type: Int): Observable<MsgInformEntity> {
        val size = 10
        return if (page <= 0) {
            communityApi.getMsgInformData(token, 1, size, type).doOnSubscribe{ addDisposable(it) }
        } else {
            communityApi.getMsgInformData(token, page, size, type).doOnSubscribe{ addDisposable(it) }
        }
    }

    fun setFollow2(
            token: String, userId: Int, follow: Int, type: Int, headImgUrl: String,
            nickname: String, followedHeadImgUrl: String, followedNickname: String, platformId: Int
    ): Observable<ApiResponse> {
        // The final argument is always the constant 1, placed after platformId.
        return communityApi.setFollow(
                token, userId, follow, type, headImgUrl, nickname, followedHeadImgUrl, followedNickname, platformId, 1
        )
    }

    /**
     * No page clamp applies here, so pageNo and length go to the request exactly as given.
     */
    fun getUnreadMessages(accesstoken: String, userId: Int, length: Int, pageNo: Int): Observable<UnreadMessagesEntity> {
        return communityApi.getUnreadCountData(accesstoken, userId, length, pageNo).doOnSubscribe{ addDisposable(it) }
    }

    fun cancelFollow2(token: String, userId: Int, followedId: Int): Observable<ApiResponse> {
        return communityApi.cancelFollow(token, userId, followedId)
    }

    fun checkAppUpdate(projectId: String, versionName: String): Observable<BaseResponse2<AppVersionEntity>> {
        return communityApi.appUpdate(projectId, versionName)
    }

    fun deleteReadMsgComment(token: String, userId: Int): Observable<Any> {
        return communityApi.delReadMsgComment(token, userId).doOnSubscribe { addDisposable( it) }
    }

    fun deleteReadMsgFollows(token: String, userId: Int): Observable<Any> {
        return communityApi.delReadMsgFollows(token, userId).doOnSubscribe { addDisposable(it) }
    }

    fun getMsgBadge(token: String, deviceId: Int, type: Int, platformId: Int): Observable<MsgBadgeBean> {
        return communityApi.getMsgBadgeData(token, deviceId, type, platformId)
    }

    fun getPostDetail(token: String, postId: Int): Observable<PostDetailEntity> {
        return communityApi.getPostDetailData(token, postId).doOnSubscribe { addDisposable( it) }
    }

    /**
     * The response wraps a list of Int values taken from the user's followed data.
     */
    fun getUserFollowed2(token: String): Observable<HttpResponse<List<Int>>> {
        return communityApi.getUserFollowed(token)
    }
}
