/*
 * A ViewModel that sends topic and user requests through UserDetailsRepository and hands results
 * back by callbacks, by the userMoreInfo LiveData, or as raw Observables. Write methods subscribe
 * at once and treat response code 200 as success. On success, some of them flip the local liked,
 * favorite and followed flags that the getters expose. loadTopicUserInfo seeds those flags and
 * userMoreInfo from the server, so call it before reading them; until then they hold their false
 * defaults. Several reads choose a token-bearing repository call when User reports a login.
 */
package cn.com.jalnenor.core.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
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
import cn.com.jalnenor.core.repository.UserDetailsRepository
import io.reactivex.Observable
import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.ToastUtils2

/**
 * Every request in the class goes through this repository instance, which defaults to a new
 * UserDetailsRepository when none is passed.
 */
class UserDetailsViewModel(
    private var repository: UserDetailsRepository = UserDetailsRepository()
) : BaseViewModel() {

    /**
     * loadTopicUserInfo writes this with setValue from handleNext, and LiveData only accepts
     * setValue on the main thread.
     */
    private val userMoreInfo: MutableLiveData<UserMoreInfoResponse> = MutableLiveData()
    private val commentReplies: MutableLiveData<UserCommentRepliesResponse> = MutableLiveData()
    private val comments: MutableLiveData<UserCommentResponse> = MutableLiveData()

    /**
     * These start false and change only through the setters: loadTopicUserInfo copies server
     * values in, and the like, favorite and follow requests set or clear them on code 200. blocked
     * changes only through setBlocked.
     */
    private var liked = false
    private var favorite = false
    private var followed = false
    private var blocked = false

    /**
     * Counters start at 0 and change only through their setters; no request in this class updates
     * them.
     */
    private var commentTotal = 0
    private var likeTotal = 0
    private var followTotal = 0
    private var favoriteTotal = 0

    /**
     * onSuccess receives response.data only when the code is 200 and data is non-null; a 200 with
     * null data is dropped silently. Errors produce no callback.
     */
    fun fetchTopicLink(topicId: Int, onSuccess: (String) -> Unit) {
        repository.shareUrl(topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        val link = response.data
                        if (link != null) {
                            onSuccess(link)
                        }
                    } else {
                        // With a null response, response?.message.toString() yields the text
                        // "null", so the log reads "Error：null".
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * Sends repository.browseTopic and ignores both the response and any error, so the caller gets
     * no signal either way.
     */
    fun removeTopic(topicId: Int) {
        repository.browseTopic(topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {}
            })
    }

    /**
     * onSuccess fires on error as well as on any response, whatever its code, so it signals only
     * that the call finished.
     */
    fun updateHeadImage(headImgUrl: String, topicId: Int, onSuccess: () -> Unit) {
        repository.sendBrowse(headImgUrl, topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {
                    onSuccess()
                }
                override fun handleNext(response: ApiResponse?) {
                    onSuccess()
                }
            })
    }

    /**
     * The nine values are passed to repository.favorite in the same order. On code 200 the
     * favorite flag is set before onSuccess runs, so the callback already sees getFavorite() as
     * true. Other codes produce no callback and no log.
     */
    fun favoriteTopic(
        userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, type: Int,
        topicId: Int, topicContent: String, coverUrl: String, kind: Int,
        onSuccess: () -> Unit
    ) {
        repository.favorite(
            userId, followedUserId, headImgUrl, nickname, type, topicId, topicContent,
            coverUrl, kind
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setFavorite(true)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * Same flow as favoriteTopic: arguments pass through in order, and on code 200 followed
     * becomes true before onSuccess runs.
     */
    fun followUser(
        userId: Int, followedUserId: Int, gender: Int, headImgUrl: String, nickname: String,
        followedHeadImgUrl: String, followedNickname: String, followedGender: Int,
        onSuccess: () -> Unit
    ) {
        repository.follow(
            userId, followedUserId, gender, headImgUrl, nickname, followedHeadImgUrl,
            followedNickname, followedGender
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setFollowed(true)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * Same flow as favoriteTopic, but it sets liked to true on code 200 before calling onSuccess.
     */
    fun likeTopic(
        userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, type: Int,
        topicId: Int, topicContent: String, coverUrl: String, kind: Int,
        onSuccess: () -> Unit
    ) {
        repository.like(
            userId, followedUserId, headImgUrl, nickname, type, topicId, topicContent, coverUrl,
            kind
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setLiked(true)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * The callback carries a status string: "y" on code 200, otherwise the server message or the
     * exception message. Callers must compare the string with "y" to tell success from failure.
     */
    fun postComment(
        topicId: Int, userId: Int, content: String, headImgUrl: String, nickname: String,
        topicUserId: Int, topicContent: String, onSuccess: (String) -> Unit
    ) {
        // The order differs from this method's parameters: topicUserId goes first and topicId
        // sixth in the repository call.
        repository.sendPostComment(topicUserId, userId, content, headImgUrl, nickname, topicId, topicContent)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {
                    // An exception with no message reaches the callback as "null", because
                    // toString() is called on the null result.
                    onSuccess(e?.message.toString())
                }
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        onSuccess("y")
                    } else {
                        onSuccess(response?.message.toString())
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * Arguments reach the repository in the same order as the parameters. A null response is
     * ignored.
     */
    fun replyToComment(
        topicId: Int, commentId: Int, userId: Int, repliedUserId: Int, userNickname: String,
        repliedUserNickname: String, content: String, headImgUrl: String, topicUserId: Int,
        repliedContent: String, onSuccess: () -> Unit
    ) {
        repository.replyToComment(
            topicId, commentId, userId, repliedUserId, userNickname, repliedUserNickname, content,
            headImgUrl, topicUserId, repliedContent
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                // Only this request logs its error; several other write requests ignore handleError,
                // so their callbacks never fire on a network failure.
                override fun handleError(e: Throwable?) {
                    Log.e("ltnq onErrorResponse", e.toString())
                }
                override fun handleNext(response: ApiResponse?) {
                    if (response != null) {
                        if (response.code == 200) {
                            onSuccess()
                        } else {
                            // On a non-200 code the server message is shown as a toast and
                            // onSuccess is not called.
                            ToastUtils2.show(response.message)
                        }
                    }
                }
            })
    }

    /**
     * onSuccess runs only on code 200. Reporting changes none of the local flags.
     */
    fun reportTopic(
        userId: Int, topicId: Int, reportInfoId: Int, reportUserId: Int, onSuccess: () -> Unit
    ) {
        repository.report(userId, topicId, reportInfoId, reportUserId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        onSuccess()
                    } else {
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    // Boolean setter methods
    fun setFavorite(isFavorite: Boolean) { favorite = isFavorite }
    fun setFollowed(isFollowed: Boolean) { followed = isFollowed }
    /**
     * The only way blocked changes; no request here sets it.
     */
    fun setBlocked(isBlocked: Boolean) { blocked = isBlocked }
    fun setLiked(isLiked: Boolean) { liked = isLiked }

    // Integer setter methods
    fun setFollowTotal(followCount: Int) { followTotal = followCount }
    /**
     * Setters store whatever they are given, including negative numbers. A successful like or
     * favorite does not adjust these totals, so callers must keep them in step.
     */
    fun setFavoriteTotal(favoriteCount: Int) { favoriteTotal = favoriteCount }
    fun setLikeTotal(likeCount: Int) { likeTotal = likeCount }
    fun setCommentTotal(count: Int) { commentTotal = count }

    /**
     * Returns the repository Observable without subscribing and without composing
     * RxSchedulers.applySchedulers(), so the caller subscribes and picks the schedulers.
     */
    fun getTopicComments(
        pageNumber: Int, pageSize: Int, topicId: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> =
        repository.comments(pageNumber, pageSize, topicId)

    /**
     * The parameter order is rearranged here: commentAuditReplies takes topicId first, then
     * pageNumber and pageSize.
     */
    fun getTopicCommentList(
        pageNumber: Int, pageSize: Int, topicId: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> =
        repository.commentAuditReplies(topicId, pageNumber, pageSize)

    /**
     * Pages replies by commentId rather than by topic; like the other Observable getters, it does
     * not subscribe.
     */
    fun getCommentReplies(
        pageNumber: Int, pageSize: Int, commentId: Int
    ): Observable<HttpResponse<UserCommentRepliesResponse>> =
        repository.commentReplies(pageNumber, pageSize, commentId)

    /**
     * Uses the same "y" or message protocol as postComment, and error messages go to onSuccess
     * too.
     */
    fun deleteComment(
        commentId: Int, topicId: Int, replyCount: Int, autid: Int, onSuccess: (String) -> Unit
    ) {
        repository.deleteComment(commentId, topicId, replyCount, autid)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {
                    onSuccess(e?.message.toString())
                }
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        onSuccess("y")
                    } else {
                        onSuccess(response?.message.toString())
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * On code 200 favorite is cleared before onSuccess, mirroring favoriteTopic. Other outcomes
     * produce no callback.
     */
    fun unfavoriteTopic(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.deleteFavorite(userId, topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setFavorite(false)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * On code 200 followed is cleared before onSuccess. Other codes and errors produce no
     * callback.
     */
    fun unfollowUser(userId: Int, followedUserId: Int, onSuccess: () -> Unit) {
        repository.deleteFollow(userId, followedUserId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setFollowed(false)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * Uses the "y" or message protocol like deleteComment, but an error produces no callback here,
     * so a caller waiting on it gets nothing after a network failure.
     */
    fun deleteCommentReply(
        commentReplyId: Int, topicId: Int, commentId: Int, autid: Int,
        onSuccess: (String) -> Unit
    ) {
        repository.deleteIdComment(commentReplyId, topicId, commentId, autid)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        onSuccess("y")
                    } else {
                        onSuccess(response?.message.toString())
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * On code 200 liked is cleared before onSuccess, mirroring likeTopic.
     */
    fun unlikeTopic(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.deleteLike(userId, topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        setLiked(false)
                        onSuccess()
                    }
                }
            })
    }

    /**
     * Sends repository.deletePost. onSuccess runs only on code 200, and other responses are
     * logged.
     */
    fun deleteTopic(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.deletePost(userId, topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<ApiResponse>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: ApiResponse?) {
                    if (response != null && response.code == 200) {
                        onSuccess()
                    } else {
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * Paged browse history for a topic, returned unsubscribed for the caller.
     */
    fun getBrowseRecords(
        pageNumber: Int, pageSize: Int, topicId: Int
    ): Observable<HttpResponse<BrowserResponse>> =
        repository.browseHistory(pageNumber, pageSize, topicId)

    /**
     * Paged like records for a topic, returned unsubscribed like the other list reads.
     */
    fun getLikeRecords(
        pageNumber: Int, pageSize: Int, topicId: Int
    ): Observable<HttpResponse<LikeResponse>> =
        repository.likes(pageNumber, pageSize, topicId)

    // Boolean getters
    fun getFollowed() = followed
    /**
     * These report only the local flags, which may lag the server until loadTopicUserInfo or a
     * toggle request succeeds.
     */
    fun getBlocked() = blocked
    fun getFavorite() = favorite
    fun getLiked() = liked

    // Integer and LiveData getters
    fun getFollowTotal() = followTotal
    /**
     * The LiveData getters return the MutableLiveData instances themselves, so a caller can
     * observe them and also set values.
     */
    fun getCommentLiveData() = comments
    fun getCommentRepliesLiveData() = commentReplies
    fun getUserMoreInfoLiveData() = userMoreInfo
    fun getFavoriteTotal() = favoriteTotal
    fun getLikeTotal() = likeTotal
    fun getCommentTotal() = commentTotal

    /**
     * User.getInstance().isLogin is checked at call time: logged-out users get fansMore, and
     * logged-in users get fansMoreWithToken with UserPrefs token2. onSuccess runs only on code 200
     * with non-null data; all other outcomes are silent.
     */
    fun getUserMoreInfo(
        pageNumber: Int, pageSize: Int, userId: Int, onSuccess: (UserMoreResponse) -> Unit
    ) {
        val observable = if (!User.getInstance().isLogin) {
            repository.fansMore(pageNumber, pageSize, userId)
        } else {
            repository.fansMoreWithToken(UserPrefs.getInstance().token2, pageNumber, pageSize, userId)
        }
        observable.compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserMoreResponse>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<UserMoreResponse>?) {
                    if (response != null && response.code == 200) {
                        val result = response.data
                        if (result != null) {
                            onSuccess(result)
                        }
                    }
                }
            })
    }

    /**
     * The same login-based choice as getUserMoreInfo, using followMore and followMoreWithToken. It
     * also calls back only on code 200 with non-null data.
     */
    fun getUserMoreDetails(
        pageNumber: Int, pageSize: Int, userId: Int, onSuccess: (UserMoreResponse) -> Unit
    ) {
        val observable = if (!User.getInstance().isLogin) {
            repository.followMore(pageNumber, pageSize, userId)
        } else {
            repository.followMoreWithToken(UserPrefs.getInstance().token2, pageNumber, pageSize, userId)
        }
        observable.compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserMoreResponse>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<UserMoreResponse>?) {
                    if (response != null && response.code == 200) {
                        val result = response.data
                        if (result != null) {
                            onSuccess(result)
                        }
                    }
                }
            })
    }

    /**
     * The response code is not checked: any non-null response with non-null data updates the
     * LiveData and the flags. setValue notifies active observers synchronously before the three
     * flags are copied, so an observer reading getLiked() inside onChanged still sees the previous
     * value.
     */
    fun loadTopicUserInfo(topicUserId: Int, topicId: Int) {
        repository.moreInfo(topicUserId, topicId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserMoreInfoResponse>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<UserMoreInfoResponse>?) {
                    if (response != null) {
                        val moreInfo = response.data
                        if (moreInfo != null) {
                            getUserMoreInfoLiveData().setValue(moreInfo)
                            setLiked(moreInfo.isLiked)
                            setFavorite(moreInfo.isFavorite)
                            setFollowed(moreInfo.isFollowed)
                        }
                    }
                }
            })
    }

    /**
     * Passes the list of report types to onSuccess on code 200 when data is non-null, and logs
     * other codes. An empty list is still passed on.
     */
    fun loadReportTypes(onSuccess: (List<UserReporResponse>) -> Unit) {
        repository.reportList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<List<UserReporResponse>>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<List<UserReporResponse>>?) {
                    if (response != null && response.code == 200) {
                        val types = response.data
                        if (types != null) {
                            onSuccess(types)
                        }
                    } else {
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * Loads data through repository.topicInfo(id) and passes it to onSuccess on code 200 with
     * non-null data.
     */
    fun loadUserPosts(id: Int, onSuccess: (UserPostResponse) -> Unit) {
        repository.topicInfo(id)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserPostResponse>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<UserPostResponse>?) {
                    if (response != null && response.code == 200) {
                        val posts = response.data
                        if (posts != null) {
                            onSuccess(posts)
                        }
                    } else {
                        Logger4.log("requestError", "Error：" + response?.message.toString())
                    }
                }
            })
    }

    /**
     * Takes no arguments and returns the repository Observable unsubscribed.
     */
    fun getUserIds(): Observable<HttpResponse<List<Int>>> =
        repository.followedIds()

    /**
     * Picks the token-bearing request when logged in, as getUserMoreInfo does. On a non-200 code
     * or a null response, it shows the message as a toast and logs it; a null response shows
     * "null".
     */
    fun loadUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        val observable = if (!User.getInstance().isLogin) {
            repository.userId(userId)
        } else {
            repository.userIdWithToken(UserPrefs.getInstance().token2, userId)
        }
        observable.compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<HttpResponse<UserIDResponse>>() {
                override fun handleError(e: Throwable?) {}
                override fun handleNext(response: HttpResponse<UserIDResponse>?) {
                    if (response != null && response.code == 200) {
                        val info = response.data
                        if (info != null) {
                            onSuccess(info)
                        }
                    } else {
                        ToastUtils2.show(response?.message.toString())
                        Log.d("test", " 失败 " + response?.message.toString())
                    }
                }
            })
    }
}
