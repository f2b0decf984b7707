/*
 * Wraps the community API in one repository whose methods pass their arguments to the inherited
 * communityApi and return the resulting RxJava Observable without subscribing to it. Write actions
 * such as liking, following, favoriting, commenting, reporting and deleting mostly put the session
 * token from the UserPrefs singleton first. Most paged reads pass an id, page and limit with no
 * token. The WithToken variants take the token from the caller instead of UserPrefs. Threading and
 * subscription are left to callers, and only sendPostComment registers its subscription through
 * addDisposable.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.UserMoreResponse
import cn.com.jalnenor.community.domain.request.personal.BrowserResponse
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserReporResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import io.reactivex.Observable
import unnamed.ApiManager

/**
 * Holds no fields of its own: communityApi and addDisposable come from ApiManager, and every
 * method reads only its parameters and UserPrefs.
 */
class UserDetailsRepository : ApiManager() {

    /**
     * Records a view of the topic by id alone; unlike sendBrowse, it sends no token and no head
     * image.
     */
    fun browseTopic(
        id: Int
    ): Observable<ApiResponse> {
        return communityApi.putBrowseTopic(id)
    }

    /**
     * The token is read when this method runs, not when the Observable is subscribed, so a request
     * built before the token changes keeps the old value.
     */
    fun sendBrowse(
        headImgUrl: String, id: Int
    ): Observable<ApiResponse> {
        return communityApi.sendBrower(UserPrefs.getInstance().token, headImgUrl, id)
    }

    fun favorite(
        beFavoriteUserId: Int,
        favoriteUserId: Int,
        headImgUrl: String,
        nickname: String,
        topicDetailId: Int,
        topicId: Int,
        topicContent: String,
        coverUrl: String,
        topicUserId: Int
    ): Observable<ApiResponse> {

        // After the token, the arguments go to sendFavorite in this method's own parameter order;
        // like() mirrors this exact list for sendLiked.
        return communityApi.sendFavorite(
            UserPrefs.getInstance().token,
            beFavoriteUserId,
            favoriteUserId,
            headImgUrl,
            nickname,
            topicDetailId,
            topicId,
            topicContent,
            coverUrl,
            topicUserId
        )
    }

    fun follow(
        followUserId: Int,
        willFollowUserId: Int,
        followUserType: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        topicId: Int
    ): Observable<ApiResponse> {

        // The trailing 1 is sent on every follow, and callers have no parameter to change it.
        return communityApi.sendFollow(
            UserPrefs.getInstance().token,
            followUserId,
            willFollowUserId,
            followUserType,
            headImgUrl,
            nickname,
            followedHeadImgUrl,
            followedNickname,
            topicId,
            1
        )
    }

    fun like(
        beLikedUserId: Int,
        likedUserId: Int,
        headImgUrl: String,
        nickname: String,
        topicDetailId: Int,
        topicId: Int,
        topicContent: String,
        coverUrl: String,
        topicUserId: Int
    ): Observable<ApiResponse> {
        return communityApi.sendLiked(
            UserPrefs.getInstance().token,
            beLikedUserId,
            likedUserId,
            headImgUrl,
            nickname,
            topicDetailId,
            topicId,
            topicContent,
            coverUrl,
            topicUserId
        )
    }

    fun sendPostComment(
        topicUserId: Int,
        commentUserId: Int,
        content: String,
        headImgUrl: String,
        nickname: String,
        topicId: Int,
        topicContent: String
    ): Observable<ApiResponse> {

        // The API's argument order differs from this method's: topicId moves ahead of
        // commentUserId, and topicUserId moves after nickname, so keep the mapping when editing
        // either side. The doOnSubscribe hook passes the disposable to addDisposable, so
        // ApiManager tracks this request, which no other method in this class does.
        return communityApi.sendPostComment(
            UserPrefs.getInstance().token,
            topicId,
            commentUserId,
            content,
            headImgUrl,
            nickname,
            topicUserId,
            topicContent
        ).doOnSubscribe { disposable ->
            addDisposable(disposable)
        }
    }

    fun replyToComment(
        commentId: Int,
        topicId: Int,
        topicUserId: Int,
        reviewedUserId: Int,
        userNickname: String,
        repliedUserNickname: String,//上一条提交数据的人的昵称
        content: String,//针对发表回复这条动态的评论
        headImgUrl: String,
        replyUserId: Int,
        repliedContent: String
    ): Observable<ApiResponse> {
        // If headImgUrl does not contain user/head-img/, it is sent unchanged.
        var imgUrl = headImgUrl
        // Keep only the object path of the head image, without host and query
        if (headImgUrl.contains("user/head-img/")) {
            var startIndex = headImgUrl.indexOf("user/head-img/")
            var endIndex = headImgUrl.indexOf("?")
            if (endIndex < 0) {
                endIndex = headImgUrl.length
            }
            imgUrl = headImgUrl.substring(startIndex, endIndex)
        }

        // Only the head image is altered. Every other argument keeps this method's parameter order
        // after the token.
        return communityApi.sendPostUserCommentReplied(
            UserPrefs.getInstance().token,
            commentId,
            topicId,
            topicUserId,
            reviewedUserId,
            userNickname,
            repliedUserNickname,
            content,
            imgUrl,
            replyUserId,
            repliedContent
        )
    }

    fun report(
        beReportUserId: Int,
        reportUserIdStr: Int,
        reportedType: Int,
        topicId: Int
    ): Observable<ApiResponse> {

        return communityApi.sendReport(
            UserPrefs.getInstance().token,
            beReportUserId,
            reportUserIdStr,
            reportedType,
            topicId
        )
    }

    /**
     * Paged reads like this one pass topicId, page and limit through without a token. Any limits
     * on page or limit are left to getComment.
     */
    fun comments(
        topicId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        return communityApi.getComment(
            topicId,
            page,
            limit
        )
    }

    /**
     * Has the same paging parameters and result type as comments(), but goes through
     * getCommontAutidReplies.
     */
    fun commentAuditReplies(
        topicId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        return communityApi.getCommontAutidReplies(
            topicId,
            page,
            limit
        )
    }

    /**
     * The result is UserCommentRepliesResponse directly inside HttpResponse, not wrapped in
     * UserResponse as in comments().
     */
    fun commentReplies(
        topicId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserCommentRepliesResponse>> {

        return communityApi.getCommentReply(
            topicId,
            page,
            limit
        )
    }

    fun deleteComment(
        commentId: Int,
        commentUserId: Int,
        topicUserId: Int,
        topicId: Int
    ): Observable<ApiResponse> {
        // topicId is passed before topicUserId, the reverse of this method's parameter order;
        // deleteIdComment maps its arguments the same way.
        return communityApi.delCommnet(
            UserPrefs.getInstance().token,
            commentId,
            commentUserId,
            topicId,
            topicUserId
        )
    }

    fun deleteFavorite(
        topicDetailId: Int,
        beFavoritedUserId: Int
    ): Observable<ApiResponse> {
        // Undoes a favorite using only topicDetailId and beFavoritedUserId plus the token; the
        // other fields sent by favorite() are not needed here.
        return communityApi.delFavorite(
            UserPrefs.getInstance().token,
            topicDetailId,
            beFavoritedUserId
        )
    }

    fun deleteFollow(
        willFollowedUserId: Int,
        followedUserId: Int
    ): Observable<ApiResponse> {
        return communityApi.delFollow(
            UserPrefs.getInstance().token,
            willFollowedUserId,
            followedUserId
        )
    }

    fun deleteIdComment(
        commentId: Int,
        commentUserId: Int,
        topicUserId: Int,
        topicId: Int
    ): Observable<ApiResponse> {
        return communityApi.delIdCommnet(
            UserPrefs.getInstance().token,
            commentId,
            commentUserId,
            topicId,
            topicUserId
        )
    }


    fun deleteLike(
        likedTopicDetailId: Int,
        likedUserId: Int
    ): Observable<ApiResponse> {
        // Undoes a like using just two ids and the token, mirroring deleteFavorite.
        return communityApi.delLiked(
            UserPrefs.getInstance().token,
            likedTopicDetailId,
            likedUserId
        )
    }


    fun deletePost(
        userId: Int,
        topicId: Int
    ): Observable<ApiResponse> {
        // Sends no token, only the userId and topicId given by the caller.
        return communityApi.delPost(userId, topicId)
    }

    fun browseHistory(
        beEdUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<BrowserResponse>> {

        return communityApi.getBrower(
            beEdUserId,
            page,
            limit
        )
    }

    fun likes(
        topicUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<LikeResponse>> {

        return communityApi.getLike(
            topicUserId,
            page,
            limit
        )
    }

    fun fansMore(
        topicUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserMoreResponse>> {

        return communityApi.getModeFans(
            topicUserId,
            page,
            limit
        )
    }

    /**
     * Calls the getModeFans overload that takes a token from the caller instead of from UserPrefs,
     * while fansMore() calls the overload without a token.
     */
    fun fansMoreWithToken(
        token: String,
        topicUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserMoreResponse>> {

        return communityApi.getModeFans(
            token,
            topicUserId,
            page,
            limit
        )
    }

    fun followMore(
        topicUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserMoreResponse>> {

        return communityApi.getModeFollow(
            topicUserId,
            page,
            limit
        )
    }

    /**
     * Same split as fansMoreWithToken: the caller's token goes to the token-taking overload of
     * getModeFollow.
     */
    fun followMoreWithToken(
        token: String,
        topicUserId: Int,
        page: Int,
        limit: Int
    ): Observable<HttpResponse<UserMoreResponse>> {

        return communityApi.getModeFollow(
            token,
            topicUserId,
            page,
            limit
        )
    }

    /**
     * Unlike the paged reads above, this read also sends the stored token along with both ids.
     */
    fun moreInfo(
        topicUserId: Int,
        topicId: Int
    ): Observable<HttpResponse<UserMoreInfoResponse>> {

        return communityApi.getMoreInfo(
            UserPrefs.getInstance().token,
            topicUserId,
            topicId
        )
    }

    /**
     * Takes no arguments and sends no token.
     */
    fun reportList(): Observable<HttpResponse<List<UserReporResponse>>> {
        return communityApi.getReportList()
    }

    fun topicInfo(
        topicId: Int
    ): Observable<HttpResponse<UserPostResponse>> {

        return communityApi.getTopicInfo(
            topicId
        )
    }

    /**
     * Sends only the stored token and gets back a plain list of Int inside HttpResponse.
     */
    fun followedIds(): Observable<HttpResponse<List<Int>>> {
        return communityApi.getUserFollowed(UserPrefs.getInstance().token)
    }

    fun userId(
        userId: Int
    ): Observable<HttpResponse<UserIDResponse>> {
        return communityApi.getUserId(
            userId
        )
    }

    fun userIdWithToken(
        token: String,
        userId: Int
    ): Observable<HttpResponse<UserIDResponse>> {
        return communityApi.getUserId(
            token,
            userId
        )
    }

    /**
     * Unlike the other reads, the result is WarnDeailBean itself, not wrapped in HttpResponse.
     */
    fun warnDataDetail(
        warnDataId: Int
    ): Observable<WarnDeailBean> {
        return communityApi.getWarnDataDetail(
            warnDataId
        )
    }

    /**
     * Posts only topicId, with no token, and returns a plain ApiResponse.
     */
    fun shareUrl(
        topicId: Int
    ): Observable<ApiResponse> {
        return communityApi.postShareUrl(
            topicId
        )
    }
}
