/*
 * Declares the HTTP endpoints that Retrofit turns into requests for topics, comments, replies,
 * likes, favorites, follows, messages, user profiles, SMS and unionId login, feedback, reports,
 * products, bound devices and their captured photos and videos. Each method's annotation gives the
 * verb and path, and each parameter annotation says where the value goes: the Authorization
 * header, the URL query, a form-encoded body or a multipart part. Results come back as RxJava
 * Observables of HttpResponse, BaseResponse2, ApiResponse, a dedicated entity type, Any or a raw
 * ResponseBody. Several endpoints are declared twice. The pairs differ in whether they send the
 * token header, or in whether the same values travel in the form body or in the query string.
 */
package unnamed

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.ActionSwitchDevice
import cn.com.jalnenor.community.bean.ActionUnBindDevice
import cn.com.jalnenor.community.bean.ActionVideo
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.AdvertisementPicEntity
import cn.com.jalnenor.community.bean.BoundEntity
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.ChangeDeviceName
import cn.com.jalnenor.community.bean.DeviceEntity
import cn.com.jalnenor.community.bean.DeviceSelectorEntity
import cn.com.jalnenor.community.bean.DevicesSearchEntity
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LatelyPicListEntity
import cn.com.jalnenor.community.bean.LatelyVideoListEntity
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.MorePostEntity
import cn.com.jalnenor.community.bean.MsgBadgeBean
import cn.com.jalnenor.community.bean.MsgCommentEntity
import cn.com.jalnenor.community.bean.MsgFollowsEntity
import cn.com.jalnenor.community.bean.MsgInformEntity
import cn.com.jalnenor.community.bean.PhotoPageInforEntity
import cn.com.jalnenor.community.bean.PhotodeletEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.bean.ProductBean
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.bean.ScanDevEntity
import cn.com.jalnenor.community.bean.UnreadMessagesEntity
import cn.com.jalnenor.community.bean.VideoPageInforEntity
import cn.com.jalnenor.community.bean.VideodeletEntity
import cn.com.jalnenor.community.bean.WarnBean
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.UserMoreResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.BrowserResponse
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse
import cn.com.jalnenor.community.domain.request.personal.LoginOutResponse
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserReporResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths without a leading slash, such as "liked", resolve against the base URL of the Retrofit
 * instance and keep its path. The four paths that start with "/" keep only that URL's scheme and
 * host and replace its path. For example, with a base whose path is /api/, "liked" resolves to
 * /api/liked, while "/appVersion" resolves to /appVersion on the same host. Returning Observable
 * needs an RxJava call adapter registered on that Retrofit instance. With the usual adapter, no
 * request is sent until something subscribes, and each further subscription sends the request
 * again.
 */
interface CommunityService {

    /**
     * 获取阿里云OSSsts凭证
     */
    @GET("oss/sts-credentials")
    fun getOSSSts(
        @Header("Authorization") authorization: String
    ): Observable<HttpResponse<OSSstsResponse>>

    /**
     * 检查应用版本更新
     */
    @GET("/appVersion")
    fun appUpdate(@Query("appId") appId: String, @Query("versionCode") versionCode: String): Observable<BaseResponse2<AppVersionEntity>>

    /**
     * 获取应用配置
     */
    @GET("/lingdu-app/api/version")
    fun getAppConfig(): Observable<BaseResponse2<AppConfigEntity>>

    /**
     * 获取聆读登录Token
     *
     */
    @GET("/community/api/user/get-token")
    fun getLingDuCloudToken(): Observable<HttpResponse<String>>


    /**
     * 获取最近Topic
     */
    @GET("topic/new-topic-list")
    fun getRecentData(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<RecentEntity>

    /**
     * 获取推荐Tag
     */
    @GET("tag/tag-list")
    fun getRecommendData(
        @Header("Authorization") authorization: String,
        @Query("showNum") showNum: Int
    ): Observable<RecommendsEntity>

    /**
     * 获取广告图
     */
    @GET("marquee")
    fun getAdPicturesData(): Observable<AdPicturesEntity>


    /**
     * 商城广告图
     */
    @GET("advertisement")
    fun getAdvertisementPic(
            @Query("adWidth") adWidth: Int,
            @Query("adHeight") adHeight: Int): Observable<AdvertisementPicEntity>

    /**
     * 获取Topic详情数据
     */
    @GET("topic/topic-detail?")
    fun getPostDetailData(
        @Header("Authorization") authorization: String,
        @Query("id") id: Int
    ): Observable<PostDetailEntity>

    /**
     * 分享话题
     */
    @POST("share?")
    fun postShareUrl(@Query("topicId") topicId: Int): Observable<ApiResponse>

    /**
     * 获取标签下所有相关Topic数据(普通请求)
     */
    @GET("tag/topic-list?")
    fun getMorePostData(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tagId") tagId: Int,
        @Query("type") type: Int
    ): Observable<MorePostEntity>

    /**
     *  获取关注的人的topic数据
     */
    @GET("topic/action-topic-list?")
    fun getFollowsData(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<FollowsEntity>


    /**
     * 获取用户信息
     */
    @GET("user/profile")
    fun getUserInfo(
        @Header("Authorization") authorization: String?
    ): Observable<HttpResponse<UserInfoResponse>>


    /**
     * 获取直播视频链接
     */
    @GET("live-video-url")
    fun getLiveData(
        @Header("Authorization") authorization: String
    ): Observable<LiveEntity>

    /**
     * 扫描在线设备
     */
    @GET("user-dev/online")
    fun getScanDev(
        @Header("Authorization") authorization: String
    ): Observable<Any>


    /**
     * 获取首页入口图标
     */
    @GET("get-app-four-icon")
    fun getGradData(
        @Header("Authorization") authorization: String
    ): Observable<GradBean>

    /**
     * 获取当前经纬度
     */
    @GET("position")
    fun getPosition(
        @Header("Authorization") authorization: String,
        @Query("iccid") iccid: String
    ): Observable<PositionEntity>

    /**
     * 获取官方商城链接
     */
    @GET("shop-url")
    fun getOfficialShopUrlData(): Observable<ResultEntity>

    /**
     * 获取最新图片日期列表接口
     */
    @GET("capture/picture-date-list?")
    fun getLatelyPicDateList(
        @Header("Authorization") authorization: String,
        @Query("iccid") iccid: String
    ): Observable<LatelyPicListEntity>

    /**
     * 获取最新视频日期列表接口
     */
    @GET("capture/video-date-list")
    fun getLatelyVideoDateList(
        @Header("Authorization") authorization: String,
        @Query("iccid") iccid: String
    ): Observable<LatelyVideoListEntity>


    /**
     * 获取多个图片数据接口
     */
    @GET("capture/picture?")
    fun getPhotoPageInformData(
        @Header("Authorization") authorization: String,
        @Query("iccid") iccid: String,
        @Query("date") date: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PhotoPageInforEntity>

    /**
     * 获取多个视频数据接口
     */
    @GET("capture/video?")
    fun getVideoPageInformData(
        @Header("Authorization") authorization: String,
        @Query("iccid") iccid: String,
        @Query("date") date: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<VideoPageInforEntity>

    /**
     * 获取4G设备未读事件数
     */
    @GET("event-alarm/get-event-not-read-count")
    fun get4gReadCount(
        @Query("userId") userId: Int
    ): Observable<ResponseBody>

    /**
     * 警告信息列表
     */
    @GET("event-alarm/get-event-alarm-list")
    fun getWarnData(
        @Query("userId") userId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<WarnBean>

    /**
     * 警告信息详情
     */
    @GET("event-alarm/get-event-alarm-detail")
    fun getWarnDataDetail(
        @Query("id") id: Int
    ): Observable<WarnDeailBean>

    /**
     * 删除视频
     */
    @DELETE("capture/video?")
    fun deletVideo(@Query("id") id: Int): Observable<VideodeletEntity>

    /**
     * 删除图片
     */
    @DELETE("capture/picture?")
    fun deletPhoto(@Query("id") id: Int): Observable<PhotodeletEntity>

    /**
     * 消息未读数据
     */
    @GET("massage/unread/count?")
    fun getUnreadCountData(
        @Header("Authorization") authorization: String,
        @Query("currentCommentNoticeId") commentNotice: Int,
        @Query("currentFollowNoticeId") followNotice: Int,
        @Query("currentSystemNoticeId") systemNotice: Int
    ): Observable<UnreadMessagesEntity>


    /**
     * 获取消息评论数据
     */
    @GET("massage/comment-massage?")
    fun getMsgCommentData(
        @Header("Authorization") authorization: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<MsgCommentEntity>

    /**
     * 获取消息粉丝关注数据
     */
    @GET("massage/follow-massage?")
    fun getMsgFollowsData(
        @Header("Authorization") authorization: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("ignoreType") ignoreType: Int
    ): Observable<MsgFollowsEntity>

    /**
     * 获取消息系统消息数据
     */
    @GET("massage/system-massage?")
    fun getMsgInformData(
        @Header("Authorization") authorization: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<MsgInformEntity>

    /**
     * 获取响铃图标
     */
    @GET("massage/max-massage?")
    fun getMsgBadgeData(
        @Header("Authorization") authorization: String,
        @Query("commentNoticeId") commentNoticeId: Int,
        @Query("followNoticeId") followNoticeId: Int,
        @Query("systemNoticeId") systemNoticeId: Int
    ): Observable<MsgBadgeBean>

    /**
     * 删除消息列表评论数据
     */
    @DELETE("massage/comment-massage")
    fun delReadMsgComment(
        @Header("Authorization") authorization: String,
        @Query("id") id: Int
    ): Observable<Any>

    /**
     * 删除消息粉丝数据
     */
    @DELETE("massage/follow-massage?")
    fun delReadMsgFollows(
        @Header("Authorization") authorization: String,
        @Query("id") id: Int
    ): Observable<Any>

    /**
     * 获取我的帖子信息
     */
    @GET("topic/topic-detail?")
    fun getTopicInfo(
        @Query("id") id: Int
    ): Observable<HttpResponse<UserPostResponse>>

    /**
     * 获取帖子更多信息
     */
    @GET("topic/more-info?")
    fun getMoreInfo(
        @Header("Authorization") authorization: String,
        @Query("topicUserId") topicUserId: Int,
        @Query("topicId") topicId: Int
    ): Observable<HttpResponse<UserMoreInfoResponse>>

    /**
     * 获取用户基础信息
     */
    @GET("user/profile-by-userId?")
    fun getUserId(
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserIDResponse>>

    /**
     * Overload of the getUserId above that also sends the Authorization header. Because this
     * parameter is a nullable String, passing null makes Retrofit leave the header out, and the
     * request then matches the one-argument form. A non-null token is sent exactly as passed, with
     * no prefix added here. The two overloads share a name and path and differ only in argument
     * count, so the Kotlin caller picks the form by how many arguments it passes. Retrofit builds
     * a separate request handler for each declared method.
     */
    @GET("user/profile-by-userId?")
    fun getUserId(
        @Header("Authorization") authorization: String?,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserIDResponse>>

    /**
     * 获取用户帖子列表、草稿列表
     */
    @GET("user/user-topic-list?")
    fun getUserPost(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int,
        @Query("examine") examine: Int
    ): Observable<HttpResponse<UserResponse<UserPostResponse>>>

    /**
     * 获取用户收藏列表
     */
    @GET("user/user-favorite-topic-list?")
    fun getUserFavorite(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserResponse<UserPostResponse>>>

    /**
     * 获取用户关注列表
     */
    @GET("follow/follow-list?")
    fun getModeFollow(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserMoreResponse>>

    /**
     * Token-carrying overload of the follow list. Unlike the getUserId overload, the header
     * parameter here is a non-null String, so a caller with no token has to use the three-argument
     * form above instead. Query pairs are appended in parameter order, each Int converted with
     * toString. For example, 1, 20, 7 yields pageNumber=1&pageSize=20&userId=7 after the path.
     * Nothing here checks the numbers, so a zero or negative page value reaches the server
     * unchanged.
     */
    @GET("follow/follow-list?")
    fun getModeFollow(
        @Header("Authorization") authorization: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserMoreResponse>>


    /**
     * 获取用户粉丝列表
     */
    @GET("follow/fans-list?")
    fun getModeFans(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserMoreResponse>>

    /**
     * Token-carrying twin of getModeFans. Its query layout matches the follow-list overload above,
     * and only the path differs. Like that pair, the header is non-null in this form, and the form
     * without a token omits the header completely rather than sending an empty one. Both forms map
     * the reply into HttpResponse<UserMoreResponse>, the same type the follow list uses. Code that
     * reads the results can therefore treat followers and fans alike.
     */
    @GET("follow/fans-list?")
    fun getModeFans(
        @Header("Authorization") authorization: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Observable<HttpResponse<UserMoreResponse>>

    /**
     * 查看用户评论
     */
    @GET("comment?")
    fun getComment(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("topicId") topicId: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>>

    /**
     * 查看未审核的评论回复
     */
    @GET("reply/get-not-reviewed-comment-replies")
    fun getCommontAutidReplies(
        @Query("topicId") topicId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>>

    /**
     * 查看评论回复
     */
    @GET("reply?")
    fun getCommentReply(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("commentId") commentId: Int
    ): Observable<HttpResponse<UserCommentRepliesResponse>>

    /**
     * 查看点赞列表
     */
    @GET("liked/head-list?")
    fun getLike(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("topicId") topicId: Int
    ): Observable<HttpResponse<LikeResponse>>

    /**
     * 查看浏览列表
     */
    @GET("browser?")
    fun getBrower(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("topicId") topicId: Int
    ): Observable<HttpResponse<BrowserResponse>>

    /**
     * 向服务器推送帖子数据 - 视频
     */
    @POST("topic")
    @FormUrlEncoded
    fun sendPostVideo(
        @Header("Authorization") authorization: String,//令牌
        @Field("kind") kind: Int,//类型
        @Field("headImgUrl") headImgUrl: String,//头像链接
        @Field("nickname") nickname: String,//昵称
        @Field("gender") gender: Int,//性别
        @Field("content") content: String,//内容
        @Field("tag") tag: Int,//标签ID
        @Field("coverUrl") coverUrl: String,//封面URL
        @Field("url") url: String,//图片或视频URL
        @Field("videoDuration") videoDuration: Int,//视频时长
        @Field("resolution") resolution: String, // 视频分辨率
        @Field("locationInfo") locationInfo: String//位置信息
    ): Observable<HttpResponse<PostGetTopicResponse>>

    /**
     * 向服务器推送帖子数据 - 图片
     */
    @POST("topic")
    @FormUrlEncoded
    fun sendPostPhoto(
        @Header("Authorization") authorization: String,//令牌
        @Field("imgUrlArr") imgUrlArr: List<String>,// 图片地址数组
        @Field("id") id: Int, //ID
        @Field("examine") examine: Int,//是否为草稿
        @Field("userId") userId: Int, //用户ID
        @Field("kind") kind: Int,//类型
        @Field("headImgUrl") headImgUrl: String,//头像链接
        @Field("nickname") nickname: String,//昵称
        @Field("gender") gender: Int,//性别
        @Field("content") content: String,//内容
        @Field("tag") tag: Int,//标签ID
        @Field("locationInfo") locationInfo: String//位置信息
    ): Observable<HttpResponse<PostGetTopicResponse>>


    /**
     * 发表评论
     */
    @POST("comment?")
    @FormUrlEncoded
    fun sendPostComment(
        @Header("Authorization") authorization: String,//令牌
        @Field("topicId") topicId: Int,//话题ID
        @Field("userId") userId: Int,//用户id
        @Field("content") content: String,//评论内容
        @Field("headImgUrl") headImgUrl: String,//用户头像链接
        @Field("nickname") nickname: String,//用户昵称
        @Field("topicUserId") topicUserId: Int,//话题用户ID 被评论的人
        @Field("topicContent") topicContent: String//话题内容
    ): Observable<ApiResponse>

    /**
     * 发表回复
     */
    @POST("reply?")
    @FormUrlEncoded
    fun sendPostUserCommentReplied(
        @Header("Authorization") authorization: String?,//令牌
        @Field("topicId") topicId: Int, //话题ID
        @Field("commentId") commentId: Int,//评论id
        @Field("userId") userId: Int, //用户id
        @Field("repliedUserId") repliedUserId: Int,//回复的目标用户ID
        @Field("userNickname") userNickname: String,//用户昵称
        @Field("repliedUserNickname") repliedUserNickname: String,//回复的用户昵称
        @Field("content") content: String, //回复内容
        @Field("headImgUrl") headImgUrl: String, //用户头像链接
        @Field("topicUserId") topicUserId: Int,//话题发布的用户ID
        @Field("repliedContent") repliedContent: String//被回复的内容
    ): Observable<ApiResponse>

    /**
     * 发送浏览
     */
    @PUT("topic/browse-topic?")
    @Multipart
    fun putBrowseTopic(
        @Part("topicId") topicId: Int//话题ID
    ): Observable<ApiResponse>


    /**
     * 发送浏览
     */
    @POST("browser?")
    @FormUrlEncoded
    fun sendBrower(
        @Header("Authorization") authorization: String,//令牌
        @Field("headImgUrl") headImgUrl: String, //用户头像链接
        @Field("topicId") topicId: Int//话题id
    ): Observable<ApiResponse>

    /**
     * 发送点赞
     */
    @POST("liked?")
    @FormUrlEncoded
    fun sendLiked(
        @Header("Authorization") authorization: String,//令牌
        @Field("userId") userId: Int,//用户id
        @Field("followedUserId") followedUserId: Int,//被关注的用户id
        @Field("headImgUrl") headImgUrl: String, //用户头像链接
        @Field("nickname") nickname: String, //用户昵称
        @Field("type") type: Int, //类型
        @Field("topicId") topicId: Int, //话题id
        @Field("topicContent") topicContent: String, //话题内容
        @Field("coverUrl") coverUrl: String, //封面
        @Field("kind") kind: Int//类型
    ): Observable<ApiResponse>

    @POST("liked?")
    fun setLiked(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("followedUserId") followedUserId: Int,//被关注的用户id
        @Query("headImgUrl") headImgUrl: String, //用户头像链接
        @Query("nickname") nickname: String, //用户昵称
        @Query("type") type: Int, //类型
        @Query("topicId") topicId: Int, //话题id
        @Query("topicContent") topicContent: String, //话题内容
        @Query("coverUrl") coverUrl: String, //封面
        @Query("kind") kind: Int//类型
    ): Observable<ApiResponse>

    /**
     * 发送收藏
     */
    @POST("favorite?")
    @FormUrlEncoded
    fun sendFavorite(
        @Header("Authorization") authorization: String,//令牌
        @Field("userId") userId: Int,//用户id
        @Field("followedUserId") followedUserId: Int,//被关注的用户id
        @Field("headImgUrl") headImgUrl: String, //用户头像链接
        @Field("nickname") nickname: String, //用户昵称
        @Field("type") type: Int, //类型
        @Field("topicId") topicId: Int, //话题id
        @Field("topicContent") topicContent: String, //话题内容
        @Field("coverUrl") coverUrl: String, //封面
        @Field("kind") kind: Int//类型
    ): Observable<ApiResponse>

    /**
     * Query-string counterpart of sendFavorite, paired the same way setLiked is paired with
     * sendLiked. It uses the identical parameter names in the same order, places the values in the
     * URL and sends an empty POST body. Every parameter is non-null, so each of the nine query
     * names is always present in the URL. To remove a favorite, delFavorite uses the same path
     * with DELETE and sends only userId and topicId.
     */
    @POST("favorite?")
    fun setCollect(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("followedUserId") followedUserId: Int,//被关注的用户id
        @Query("headImgUrl") headImgUrl: String, //用户头像链接
        @Query("nickname") nickname: String, //用户昵称
        @Query("type") type: Int, //类型
        @Query("topicId") topicId: Int, //话题id
        @Query("topicContent") topicContent: String, //话题内容
        @Query("coverUrl") coverUrl: String, //封面
        @Query("kind") kind: Int//类型
    ): Observable<ApiResponse>


    /**
     * 扫码绑定接口
     */
    @POST("user-dev")
    fun setBoundDev(
            @Header("Authorization") authorization: String,//令牌
            @Query("imei") iMei: String,//imei
            @Query("iccid") iccId: String,//iccid
            @Query("nickname") nickname: String,//设备名称
            @Query("model") model: String//设备型号
    ): Observable<BoundEntity>


    /**
     * Unbinds a device with a DELETE that puts all its values in the query string, with no body.
     * The Boolean online is written as "true" or "false", and sumUserDev is sent as supplied. This
     * declaration does not compare it with the list that getBoundDev returns, so the count the
     * server receives is whatever the caller holds at that moment. The header is non-null, so the
     * call cannot be made without a token string.
     */
    @DELETE("user-dev?")
    fun unBindDevice(
            @Header("Authorization") authorization: String,//令牌
            @Query("userDevId") userDevId: Int,//userDevId
            @Query("online") online: Boolean, // 是否在线
            @Query("sumUserDev") sumUserDev: Int // 设备总数量
    ): Observable<ActionUnBindDevice>


    @Multipart
    @PUT("user-dev/switch?")
    fun switchDevice(
            @Header("Authorization") authorization: String,//令牌
            @Part("userDevId") userDevId: Int,//userDevId
    ): Observable<ActionSwitchDevice>


    @Multipart
    @PUT("user-dev?")
    fun changeDevName(
            @Header("Authorization") authorization: String,//令牌
            @Part("userDevId") userDevId: Int,//userDevId
            @Query("nickname") nickname: String//设备名字
    ): Observable<ChangeDeviceName>


    /**
     * 查看绑定设备列表
     */
    @GET("user-dev")
    fun getBoundDev(
            @Header("Authorization") authorization: String,
    ): Observable<BoundMngEntity>


    /**
     * Uses the same user-dev/online path as getScanDev but declares ScanDevEntity as its result,
     * so the converter parses the body into that type. The Observable<Any> of getScanDev instead
     * leaves the shape of the result to the converter's default handling. With the usual RxJava
     * adapter, a non-2xx status or a body that cannot be converted ends the stream with onError
     * and no item is emitted. Subscribers therefore need an error handler.
     */
    @GET("user-dev/online")
    fun getOnlineDev(
            @Header("Authorization") authorization: String,
    ): Observable<ScanDevEntity>

    /**
     * 删除点赞
     */
    @DELETE("liked?")
    fun delLiked(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("topicId") topicId: Int//话题id
    ): Observable<ApiResponse>


    /**
     * 取消关注
     */
    @DELETE("follow?")
    fun delFollow(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("followedUserId") followedUserId: Int//被关注的用户id
    ): Observable<ApiResponse>

    /**
     * 删除话题
     */
    @DELETE("topic?")
    fun delPost(
        @Query("userId") userId: Int,//用户id
        @Query("topicId") topicId: Int//话题id
    ): Observable<ApiResponse>

    /**
     * 删除收藏
     */
    @DELETE("favorite?")
    fun delFavorite(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("topicId") topicId: Int//话题id
    ): Observable<ApiResponse>

    /**
     * 删除关注
     */
    @DELETE("follow?")
    fun cancelFollow(
        @Header("Authorization") authorization: String,//令牌
        @Query("userId") userId: Int,//用户id
        @Query("followedUserId") followedUserId: Int//被关注的用户id
    ): Observable<ApiResponse>

    /**
     * 删除评论
     */
    @DELETE("comment?")
    fun delCommnet(
        @Header("Authorization") authorization: String?,//令牌
        @Query("commentId") commentId: Int,//评论id
        @Query("topicId") topicId: Int,//话题id
        @Query("manualAudit") manualAudit: Int,
        @Query("replyCount") replyCount: Int//回复数
    ): Observable<ApiResponse>

    /**
     * 删除二级评论
     */
    @DELETE("reply?")
    fun delIdCommnet(
        @Header("Authorization") authorization: String?,//令牌
        @Query("commentReplyId") commentReplyId: Int,//回复id
        @Query("topicId") topicId: Int,//话题id
        @Query("manualAudit") manualAudit: Int,
        @Query("commentId") commentId: Int//评论id
    ): Observable<ApiResponse>

    /**
     * 修改手机逐次登陆状态信息
     */
    @POST("user/phone-info?")
    @FormUrlEncoded
    fun setEquipment(
        @Field("phone") phone: String?,
        @Field("deviceBrand") deviceBrand: String?,
        @Field("systemModel") systemModel: String?,
        @Field("systemVersion") systemVersion: String?,
        @Field("appVersion") appVersion: String?,
        @Field("registrationId") registerid: String
    ): Observable<ApiResponse>

    /**
     * 关注新用户或者取消关注
     */
    @POST("follow?")
    @FormUrlEncoded
    fun sendFollow(
        @Header("Authorization") authorization: String,
        @Field("userId") userId: Int,
        @Field("followedUserId") followedUserId: Int,
        @Field("gender") gender: Int,
        @Field("headImgUrl") headImgUrl: String,
        @Field("nickname") nickname: String,
        @Field("followedHeadImgUrl") followedHeadImgUrl: String,
        @Field("followedNickname") followedNickname: String,
        @Field("followedGender") followedGender: Int,
        @Field("type") type: Int
    ): Observable<ApiResponse>

    /**
     * 关注新用户或者取消关注
     */
    @POST("follow?")
    fun setFollow(
        @Header("Authorization") authorization: String,
        @Query("userId") userId: Int,
        @Query("followedUserId") followedUserId: Int,
        @Query("gender") gender: Int,
        @Query("headImgUrl") headImgUrl: String,
        @Query("nickname") nickname: String,
        @Query("followedHeadImgUrl") followedHeadImgUrl: String,
        @Query("followedNickname") followedNickname: String,
        @Query("followedGender") followedGender: Int,
        @Query("type") type: Int
    ): Observable<ApiResponse>

    /**
     * 获取用户服务器关注过的用户
     */
    @GET("follow/follow-users")
    fun getUserFollowed(
        @Header("Authorization") authorization: String
    ): Observable<HttpResponse<List<Int>>>

    /**
     * 获取用户业务服务器点过赞的话题id
     */
    @GET("liked")
    fun getUserLikePosts(
        @Header("Authorization") authorization: String
    ): Observable<HttpResponse<List<Int>>>

    /**
     * 注销用户
     */
    @POST("user/user-cancel")
    fun unRegister(
    ): Observable<ApiResponse>

    /**
     * 登出
     */
    @POST("/community/api/user/user-logout")
    fun logOut(
    ): Observable<HttpResponse<LoginOutResponse>>


    /**
     * 更新用户信息
     */
    @POST("user/profile?")
    @FormUrlEncoded
    fun updateUserInfo(
        @Header("Authorization") authorization: String,
        @Field("nickname") nickname: String,
        @Field("headImgUrl") headImgUrl: String,
        @Field("sign") sign: String,
        @Field("gender") gender: Int,
        @Field("birthday") birthday: String,
        @Field("address") address: String,
        @Field("carModel") carModel: String
    ): Observable<ApiResponse>

    /**
     * 上传微信用户信息接口
     */
    @POST("user/user-wechat")
    @FormUrlEncoded
    fun setWXInfo(
        @Field("openId") openId: String,
        @Field("unionId") unionId: String,
        @Field("nickname") nickname: String,
        @Field("sex") sex: String,
        @Field("language") language: String,
        @Field("province") province: String,
        @Field("country") country: String,
        @Field("headImgUrl") headImgUrl: String
    ): Observable<ApiResponse>

    /**
     * 提交意见反馈
     */
    @POST("feedback/submit-feedback?")
    fun sendFeedback(
        @Header("Authorization") authorization: String,
        @Query("type") type: Int,
        @Query("content") content: String,
        @Query("imageUrl1") imageUrl1: String,
        @Query("imageUrl2") imageUrl2: String,
        @Query("imageUrl3") imageUrl3: String,
        @Query("contact") contact: String,
        @Query("phoneModel") phoneModel: String,
        @Query("systemVersion") systemVersion: String,
        @Query("machineModel") machineModel: String,
        @Query("softModel") softModel: String
    ): Observable<ApiResponse>

    /**
     * 用户发布举报接口
     */
    @POST("report?")
    @FormUrlEncoded
    fun sendReport(
        @Header("Authorization") authorization: String,
        @Field("userId") userId: Int,
        @Field("topicId") topicId: Int,
        @Field("reportInfoId") reportInfoId: Int,
        @Field("reportUserId") reportUserId: Int
    ): Observable<ApiResponse>

    /**
     * 获取举报类型列表
     */
    @GET("report/report-info-list")
    fun getReportList(
    ): Observable<HttpResponse<List<UserReporResponse>>>

    /**
     * 用户发布短信登录接口
     */
    @POST("user/login-by-phone?")
    fun loginSMS(
        @Query("account") accout: String?,
        @Query("smsCode") smsCode: String?
    ): Observable<HttpResponse<LoginRegisterResponse>>


    /**
     * 用户发送短信验证码接口
     */
    @POST("verification-code/sms?")
    fun sendSMS(
        @Query("phone") phone: String?
    ): Observable<HttpResponse<LoginCoedResponse>>


    /**
     * 用户发送用户信息更新接口
     */
    @FormUrlEncoded
    @POST("user/unionId?")
    fun sendWX(
        @Field("unionId") unionId: String
    ): Observable<HttpResponse<LoginRegisterResponse>>

    /**
     * 获取响应获取帖子标签列表接口
     */
    @GET("tag/list")
    fun getTagList(
    ): Observable<HttpResponse<List<PostTagResponse>>>

    /**
     * 用户发布绑定手机号
     */
    @FormUrlEncoded
    @POST("user/login-by-unionid")
    fun loginWX(
        @Field("unionId") unionId: String,
        @Field("account") account: String?,
        @Field("smsCode") smsCode: String?
    ): Observable<HttpResponse<LoginRegisterResponse>>

    /**
     * 获取产品分类
     */
    @GET("product/product-category")
    fun getProductCategory(): Observable<DeviceSelectorEntity>

    /**
     * 获取产品列表
     */
    @GET("product/product-list-1")
    fun getProductData(
        @Query("productNameInitial") productNameInitial: String,
        @Query("categoryId") categoryId: Int
    ): Observable<DeviceEntity>

    /**
     * 查询产品
     */
    @GET("product/find-product-1")
    fun getProductSearch(
        @Query("productName") productName: String
    ): Observable<DevicesSearchEntity>

    /**
     * 拍照接口数据
     */
    @FormUrlEncoded
    @POST("capture/picture")
    fun takePhoto(
        @Field("iccid") iccid: String
    ): Observable<ActionPhoto>

    /**
     * 拍视频接口数据
     */
    @FormUrlEncoded
    @POST("capture/video")
    fun takeVideo(
        @Field("iccid") iccid: String
    ): Observable<ActionVideo>

    /**
     * 轮询拍照接口数据
     */
    @GET("capture/picture-result")
    fun lunxunPhoto(
        @Query("iccid") iccid: String
    ): Observable<ActionResoultEntity>

    /**
     * Sends both the Authorization header and the categoryId query, and the reply is converted
     * into ProductBean. The header value is sent exactly as passed, so any scheme prefix the
     * server expects must already be part of the string. As with every method here, the Observable
     * only describes the request. Nothing reaches the network until something subscribes, and
     * disposing the subscription before the reply arrives cancels the call under the usual
     * adapter.
     */
    @GET("mall/category-data?")
    fun getMallDetails(
            @Header("Authorization") authorization: String,
            @Query("categoryId") categoryId: Int
    ): Observable<ProductBean>

}
