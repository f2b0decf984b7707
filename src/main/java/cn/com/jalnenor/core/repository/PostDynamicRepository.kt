/*
 * Builds the requests for publishing a post and for its supporting data: OSS STS credentials, the
 * tag list, share URLs and topic details. sendPost chooses the photo or video endpoint from the
 * post's kind. It reads token2 from UserPrefs at call time. Every method returns an Observable
 * without subscribing to it. Only sendPost and getOSSsts hook addDisposable onto the subscription.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import io.reactivex.Observable
import unnamed.ApiManager

/**
 * 动态发布相关接口
 */
class PostDynamicRepository : ApiManager() {

    fun sendPost(params: PostParams): Observable<HttpResponse<PostGetTopicResponse>> {
        // Only kind 2 goes to the photo endpoint; every other value, for example 1 or 0, takes the
        // video branch.
        return if (params.kind == 2) {
            // If imgUrlArr is null, the !! throws a NullPointerException here, before any
            // Observable is returned.
            communityApi.sendPostPhoto(
                UserPrefs.getInstance().token2,
                params.imgUrlArr!!,
                params.id,
                params.examine,
                params.userId,
                params.kind,
                params.headImgUrl,
                params.nickname,
                params.gender,
                params.content,
                params.tag,
                params.locationInfo
            ).doOnSubscribe { addDisposable(it) }
        } else {
            // The video request does not send id, examine, userId or imgUrlArr from params.
            communityApi.sendPostVideo(
                UserPrefs.getInstance().token2,
                params.kind,
                params.headImgUrl,
                params.nickname,
                params.gender,
                params.content,
                params.tag,
                params.coverUrl,
                params.url,
                params.videoDuration,
                params.resolution,
                params.locationInfo
            ).doOnSubscribe { addDisposable(it) }
        }
    }

    fun getOSSsts(token: String): Observable<HttpResponse<OSSstsResponse>> {
        return communityApi.getOSSSts(token).doOnSubscribe { addDisposable(it) }
    }

    fun getTagList2(): Observable<HttpResponse<List<PostTagResponse>>> {
        return communityApi.getTagList()
    }

    fun postShareUrl3(postId: Int): Observable<ApiResponse> {
        return communityApi.postShareUrl(postId)
    }

    fun getTopicInfo2(topicId: Int): Observable<HttpResponse<UserPostResponse>> {
        return communityApi.getTopicInfo(topicId)
    }

}
