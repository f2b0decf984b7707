/*
 * Declares the app's HTTP contract for Retrofit, which builds each request from a method's verb
 * annotation, its path and the annotations on its parameters. Arguments reach the server in four
 * ways: @Query into the URL, @Field into a form-encoded body, @Part into a multipart body and
 * @Header as the Authorization header. Moving a parameter between these changes what the server
 * receives even if its name stays the same. Each method returns an RxJava Observable typed with
 * the body the converter must produce: an HttpResponse or BaseResponse2 wrapper, ApiResponse, or a
 * dedicated entity class. Several endpoints are declared more than once, with and without the
 * token or as form versus query variants, and callers pick the request shape by choosing the
 * method.
 */
package cn.com.jalnenor.community.api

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
import unnamed.AppVersionEntity
import unnamed.BaseResponse2

/**
 * Retrofit creates the implementation at runtime from these annotations and the interface holds no
 * state, so every value comes from the arguments of each call. A path without a leading slash is
 * appended to the base URL's path, while a path with a leading slash replaces it from the host
 * root.
 */
interface ApiService {
    @POST("user/login-by-unionid")
    @FormUrlEncoded
    fun loginWX(
        @Field("unionId") unionId : String,
        @Field("account") account : String,
        @Field("smsCode") smsCode : String): Observable<HttpResponse<LoginRegisterResponse>>

    /**
     * The trailing question mark in the path adds no parameters of its own, so the only value sent
     * is the unionId form field. The same holds for every other path here that ends in "?".
     */
    @FormUrlEncoded
    @POST("user/unionId?")
    fun sendWX(@Field("unionId") unionId : String) : Observable<HttpResponse<LoginRegisterResponse>>

    /**
     * The phone number goes into the query string rather than a body, so this POST carries an
     * empty body.
     */
    @POST("verification-code/sms?")
    fun sendSMS(@Query("phone") phone : String) : Observable<HttpResponse<LoginCoedResponse>>

    /**
     * Query names come from the annotations, not from the Kotlin parameter names, so the argument
     * accout is sent as "account". Both values are appended to the URL.
     */
    @POST("user/login-by-phone?")
    fun loginSMS(
        @Query("account") accout : String,
        @Query("smsCode") smsCode : String): Observable<HttpResponse<LoginRegisterResponse>>

    /**
     * Because of the leading slash, this path is resolved from the host root. If the base URL ends
     * in /community/api/, the request still goes to /appVersion on that host. The versionCode is
     * typed as a String and is sent exactly as the caller formats it.
     */
    @GET("/appVersion")
    fun appUpdate(
        @Query("appId") id : String,
        @Query("versionCode") versionCode : String) : Observable<BaseResponse2<AppVersionEntity>>

    /**
     * The Int categoryId is written into the URL as its decimal string, so 3 becomes categoryId=3
     * next to the productNameInitial value.
     */
    @GET("product/product-list-1")
    fun getProductData(
        @Query("productNameInitial") initial : String,
        @Query("categoryId") id : Int) : Observable<DeviceEntity>

    /**
     * Takes no arguments and sends no token, so the result depends only on the server state.
     */
    @GET("product/product-category")
    fun getProductCategory() : Observable<DeviceSelectorEntity>

    /**
     * A DELETE has no body here, so the id, the Boolean and the count all go into the query
     * string. The Boolean is rendered as true or false.
     */
    @DELETE("user-dev?")
    fun unBindDevice(
        @Header("Authorization") token : String,
        @Query("userDevId") id : Int,
        @Query("online") online : Boolean,
        @Query("sumUserDev") sumUdevs : Int) : Observable<ActionUnBindDevice>

    /**
     * The only input is the token passed as the Authorization header, which Retrofit sends exactly
     * as given.
     */
    @GET("user-dev")
    fun getBoundDev(@Header("Authorization") token : String) : Observable<BoundMngEntity>

    /**
     * Although this is a POST, all four device values are appended to the URL as query parameters
     * and no form body is sent.
     */
    @POST("user-dev")
    fun setBoundDev(
        @Header("Authorization") token : String,
        @Query("imei") imei : String,
        @Query("iccid") iccid : String,
        @Query("nickname") nickname : String,
        @Query("model") model : String) : Observable<BoundEntity>

    /**
     * The productName is URL-encoded into the query string, so spaces and non-ASCII characters are
     * escaped before they are sent.
     */
    @GET("product/find-product-1")
    fun getProductSearch(@Query("productName") productName : String) : Observable<DevicesSearchEntity>

    /**
     * Authorized GET with no other parameters, and the response is converted straight to
     * LiveEntity without any wrapper.
     */
    @GET("live-video-url")
    fun getLiveData(@Header("Authorization") token : String) : Observable<LiveEntity>

    /**
     * No token or query values are sent.
     */
    @GET("marquee")
    fun getAdPicturesData() : Observable<AdPicturesEntity>

    /**
     * Paging is driven by the caller through pageNumber and pageSize, and this method itself does
     * not check either value.
     */
    @GET("topic/new-topic-list")
    fun getRecentData(
        @Query("pageNumber") pageNum : Int,
        @Query("pageSize") pageSize : Int) : Observable<RecentEntity>

    /**
     * Uses the same paging pair as getRecentData but a different path and result type, and it
     * sends no token.
     */
    @GET("topic/action-topic-list?")
    fun getFollowsData(
        @Query("pageNumber") pageNum : Int,
        @Query("pageSize") pageSize : Int) : Observable<FollowsEntity>

    /**
     * showNum is sent as a query value together with the token header.
     */
    @GET("tag/tag-list")
    fun getRecommendData(
        @Header("Authorization") token : String,@Query("showNum") showNum : Int) : Observable<RecommendsEntity>

    /**
     * Authorized GET with no query values.
     */
    @GET("get-app-four-icon")
    fun getGradData(@Header("Authorization") token : String) : Observable<GradBean>

    /**
     * Sends paging, tagId and type together, and all four are required Ints, so none of them can
     * be omitted.
     */
    @GET("tag/topic-list?")
    fun getMorePostData(@Query("pageNumber") pageNum : Int,
                        @Query("pageSize") pageSize : Int,
                        @Query("tagId") tagid : Int,
                        @Query("type") type : Int) : Observable<MorePostEntity>

    /**
     * Uses the same path as getTopicInfo but adds the Authorization header and converts the body
     * to PostDetailEntity rather than a wrapped UserPostResponse.
     */
    @GET("topic/topic-detail?")
    fun getPostDetailData(
        @Header("Authorization") token : String,
        @Query("id") postid : Int) : Observable<PostDetailEntity>

    /**
     * All eight values are non-null and are sent as form fields. The token is the only value in a
     * header.
     */
    @FormUrlEncoded
    @POST("comment?")
    fun sendPostComment(
        @Header("Authorization") token : String,
        @Field("topicId") topicId : Int,
        @Field("userId") userId : Int,
        @Field("content") content : String,
        @Field("headImgUrl") headImgUrl : String,
        @Field("nickname") nickname : String,
        @Field("topicUserId") topicUserId : Int,
        @Field("topicContent") topicContent : String) : Observable<ApiResponse>

    @FormUrlEncoded
    @POST("favorite?")
    fun sendFavorite(
        @Header("Authorization") token : String,
                        @Field("userId") userId : Int,
                        @Field("followedUserId") followedUserId : Int,
                        @Field("headImgUrl") headImgUrl : String?,
                        @Field("nickname") nickname : String,
                        @Field("type") type : Int,
                        @Field("topicId") topicId : Int,
                        @Field("topicContent") topicContent : String?,
                        @Field("coverUrl") coverUrl : String?,
                        @Field("kind") kind : Int) : Observable<ApiResponse>

    /**
     * Targets the same path and verb as sendFavorite, but every value goes into the query string.
     * Null query values are likewise skipped.
     */
    @POST("favorite?")
    fun setCollect(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("followedUserId") followedUserId : Int,
                        @Query("headImgUrl") headImgUrl : String?,
                        @Query("nickname") nickname : String,
                        @Query("type") type : Int,
                        @Query("topicId") topicId : Int,
                        @Query("topicContent") topicContent : String?,
                        @Query("coverUrl") coverUrl : String?,
                        @Query("kind") kind : Int) : Observable<ApiResponse>

    /**
     * DELETE on the favorite path, identified by the userId and topicId pair sent as query values.
     */
    @DELETE("favorite?")
    fun delFavorite(
        @Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("topicId") topicId : Int) : Observable<ApiResponse>

    /**
     * Form-body variant for the liked path, and null image, content or cover values are omitted
     * from the body.
     */
    @FormUrlEncoded
    @POST("liked?")
    fun sendLiked(@Header("Authorization") token : String,
                        @Field("userId") userId : Int,
                        @Field("followedUserId") followedUserId : Int,
                        @Field("headImgUrl") headImgUrl : String?,
                        @Field("nickname") nickname : String,
                        @Field("type") type : Int,
                        @Field("topicId") topicId : Int,
                        @Field("topicContent") topicContent : String?,
                        @Field("coverUrl") coverUrl : String?,
                        @Field("kind") kind : Int) : Observable<ApiResponse>

    /**
     * Query-string variant of sendLiked with identical parameter names. Choosing this method or
     * sendLiked decides whether the server reads the values from the URL or from the body.
     */
    @POST("liked?")
    fun setLiked(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("followedUserId") followedUserId : Int,
                        @Query("headImgUrl") headImgUrl : String?,
                        @Query("nickname") nickname : String,
                        @Query("type") type : Int,
                        @Query("topicId") topicId : Int,
                        @Query("topicContent") topicContent : String?,
                        @Query("coverUrl") coverUrl : String?,
                        @Query("kind") kind : Int) : Observable<ApiResponse>

    /**
     * Removes a like by the same userId and topicId pair that delFavorite uses on its own path.
     */
    @DELETE("liked?")
    fun delLiked(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("topicId") topicId : Int) : Observable<ApiResponse>

    /**
     * Both the follower's and the followed user's profile data travel as form fields.
     * followedHeadImgUrl, followedNickname and headImgUrl are dropped when they are null.
     */
    @FormUrlEncoded
    @POST("follow?")
    fun sendFollow(@Header("Authorization") token : String,
                        @Field("userId") userId : Int,
                        @Field("followedUserId") followedUserId : Int,
                        @Field("gender") gender : Int,
                        @Field("headImgUrl") headImgUrl : String?,
                        @Field("nickname") nickname : String,
                        @Field("followedHeadImgUrl") followedHeadImgUrl : String?,
                        @Field("followedNickname") followedNickname : String?,
                        @Field("followedGender") followedGender : Int,
                        @Field("type") type : Int) : Observable<ApiResponse>

    /**
     * Same ten values as sendFollow, placed in the query string of the POST instead of the body.
     */
    @POST("follow?")
    fun setFollow(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("followedUserId") followedUserId : Int,
                        @Query("gender") gender : Int,
                        @Query("headImgUrl") headImgUrl : String?,
                        @Query("nickname") nickname : String,
                        @Query("followedHeadImgUrl") followedHeadImgUrl : String?,
                        @Query("followedNickname") followedNickname : String?,
                        @Query("followedGender") followedGender : Int,
                        @Query("type") type : Int) : Observable<ApiResponse>

    /**
     * Sends DELETE on the follow path with userId and followedUserId in the query string.
     */
    @DELETE("follow?")
    fun delFollow(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("followedUserId") followedUserId : Int) : Observable<ApiResponse>

    /**
     * Builds exactly the same request as delFollow, with the same path, verb, header and query
     * names.
     */
    @DELETE("follow?")
    fun cancelFollow(@Header("Authorization") token : String,
                        @Query("userId") userId : Int,
                        @Query("followedUserId") followedUserId : Int) : Observable<ApiResponse>

    /**
     * The reply is tied to both its topicId and its commentId. headImgUrl and repliedContent are
     * nullable and are omitted when null.
     */
    @FormUrlEncoded
    @POST("reply?")
    fun sendPostUserCommentReplied(
        @Header("Authorization") token : String,
        @Field("topicId") topicId : Int,
        @Field("commentId") commentId : Int,
        @Field("userId") userId : Int,
        @Field("repliedUserId") repliedUserId : Int,
        @Field("userNickname") userNickname : String,
        @Field("repliedUserNickname") repliedUserNickname : String,
        @Field("content") content : String,
        @Field("headImgUrl") headImgUrl : String?,
        @Field("topicUserId") topicUserId : Int,
        @Field("repliedContent") repliedContent : String?) : Observable<ApiResponse>

    /**
     * Pages through the replies of a single comment, and the body is read as HttpResponse wrapping
     * UserCommentRepliesResponse.
     */
    @GET("reply?")
    fun getCommentReply(@Query("pageNumber") pageNum : Int,
                        @Query("pageSize") pageSize : Int,
                        @Query("commentId") commentId : Int) : Observable<HttpResponse<UserCommentRepliesResponse>>

    /**
     * Retrofit passes the full nested generic type to the converter, so the body must match
     * HttpResponse of UserResponse of UserCommentResponse at every level.
     */
    @GET("comment?")
    fun getComment(@Query("pageNumber") pageNum : Int,
                   @Query("pageSize") pageSize : Int,
                   @Query("topicId") topicId : Int) : Observable<HttpResponse<UserResponse<UserCommentResponse>>>

    @Multipart
    @PUT("topic/browse-topic?")
    fun putBrowseTopic(@Part("topicId") topicId : Int) : Observable<ApiResponse>

    /**
     * Paged GET for the topic's like list, and it sends no token.
     */
    @GET("liked/head-list?")
    fun getLike(@Query("pageNumber") pageNum : Int,
                @Query("pageSize") pageSize : Int,
                @Query("topicId") topicId : Int) : Observable<HttpResponse<LikeResponse>>
    //        浏览用户
    @GET("browser?")
    fun getBrower(@Query("pageNumber") pageNum : Int,
                  @Query("pageSize") pageSize : Int,
                  @Query("topicId") topicId : Int) : Observable<HttpResponse<BrowserResponse>>

    /**
     * Form POST that records a browse entry, with a non-null headImgUrl and the topicId.
     */
    @FormUrlEncoded
    @POST("browser?")
    fun sendBrower(@Header("Authorization") token : String,
                   @Field("headImgUrl") headImgUrl : String,
                   @Field("topicId") topicId : Int) : Observable<ApiResponse>
    //删除评论
    @DELETE("comment?")
    fun delCommnet(@Header("Authorization") token : String,
                   @Query("commentId") commentId : Int,
                   @Query("topicId") topicId : Int,
                   @Query("manualAudit") manualAudit : Int,
                   @Query("replyCount") replyCount : Int) : Observable<ApiResponse>

    /**
     * This endpoint names its page parameter pageNo, so the pageNum argument is sent under that
     * name. The argument order also differs from the other paged calls, with topicId first.
     */
    @GET("reply/get-not-reviewed-comment-replies")
    fun getCommontAutidReplies(@Query("topicId") topicId : Int,
                               @Query("pageNo") pageNum : Int,
                               @Query("pageSize") pageSize : Int) : Observable<HttpResponse<UserResponse<UserCommentResponse>>>
    //删除回复评论
    @DELETE("reply?")
    fun delIdCommnet(@Header("Authorization") token : String,
                     @Query("commentReplyId") commentReplyId : Int,
                     @Query("topicId") topicId : Int,
                     @Query("manualAudit") manualAudit : Int,
                     @Query("commentId") commentId : Int) : Observable<ApiResponse>

    /**
     * Unlike the other deletes, this one takes no Authorization header parameter and identifies
     * the post only by userId and topicId.
     */
    @DELETE("topic?")
    fun delPost(@Query("userId") userId : Int,
                @Query("topicId") topicId : Int) : Observable<ApiResponse>


    /**
     * The registerid argument is sent as the form field registrationId, and all six values are
     * required.
     */
    @FormUrlEncoded
    @POST("user/phone-info?")
    fun setEquipment(
        @Field("phone") phone : String,
        @Field("deviceBrand") deviceBrand : String,
        @Field("systemModel") systemModel : String,
        @Field("systemVersion") systemVersion : String,
        @Field("appVersion") appVersion : String,
        @Field("registrationId") registerid : String
    ) : Observable<ApiResponse>

    /**
     * Up to three image URLs can be attached, and any that are null are left out of the URL.
     * Because the content and contact text go into the query string, they are URL-encoded and add
     * to the length of the request line.
     */
    @POST("feedback/submit-feedback?")
    fun sendFeedback(
        @Header("Authorization") token : String,
                     @Query("type") type : Int,
                     @Query("content") content : String,
                     @Query("imageUrl1") imageUrl1 : String?,
                     @Query("imageUrl2") imageUrl2 : String?,
                     @Query("imageUrl3") imageUrl3 : String?,
                     @Query("contact") contact : String,
                     @Query("phoneModel") phoneModel : String,
                     @Query("systemVersion") systemVersion : String,
                     @Query("machineModel") machineModel : String,
                     @Query("softModel") softModel : String) : Observable<ApiResponse>

    /**
     * Deletes by a numeric id in the query string, with no token.
     */
    @DELETE("capture/picture?")
    fun deletPhoto(@Query("id") id : Int) : Observable<PhotodeletEntity>

    /**
     * Mirrors deletPhoto on the video path and returns its own result type.
     */
    @DELETE("capture/video?")
    fun deletVideo(@Query("id") id : Int) : Observable<VideodeletEntity>

    /**
     * Authorized GET filtered by categoryId.
     */
    @GET("mall/category-data?")
    fun getMallDetails(@Header("Authorization") token : String,@Query("categoryId") categoryId : Int) : Observable<ProductBean>

    /**
     * No parameters are sent, and the result is converted to ResultEntity.
     */
    @GET("shop-url")
    fun getOfficialShopUrlData() : Observable<ResultEntity>

    /**
     * Uses the same path as getOnlineDev but declares the result as Any. What object arrives
     * depends on the converter, so callers have to inspect it themselves.
     */
    @GET("user-dev/online")
    fun getScanDev(@Header("Authorization") token : String) : Observable<Any>

    /**
     * Eight form fields are sent, and the argument names opendid, unionid and headimgurl map to
     * openId, unionId and headImgUrl.
     */
    @FormUrlEncoded
    @POST("user/user-wechat")
    fun setWXInfo(@Field("openId") opendid : String,
                  @Field("unionId") unionid : String,
                  @Field("nickname") nickname : String,
                  @Field("sex") sex : String,
                  @Field("language") language : String,
                  @Field("province") province : String,
                  @Field("country") country : String,
                  @Field("headImgUrl") headimgurl : String) : Observable<ApiResponse>

    /**
     * Authorized GET for the current profile, wrapped in HttpResponse.
     */
    @GET("user/profile")
    fun getUserInfo(@Header("Authorization") token : String) : Observable<HttpResponse<UserInfoResponse>>

    /**
     * The examine value is sent next to the paging values and userId, and the server uses it to
     * pick which posts come back.
     */
    @GET("user/user-topic-list?")
    fun getUserPost(@Query("pageNumber") pageNum : Int,
                    @Query("pageSize") pageSize : Int,
                    @Query("userId") userId : Int,
                    @Query("examine") examine : Int) : Observable<HttpResponse<UserResponse<UserPostResponse>>>

    /**
     * All seven profile fields are non-null, so each call sends the full set, including any fields
     * the caller does not mean to change.
     */
    @FormUrlEncoded
    @POST("user/profile?")
    fun updateUserInfo(@Header("Authorization") token : String,
                       @Field("nickname") nickname : String,
                       @Field("headImgUrl") headImgUrl : String,
                       @Field("sign") sign : String,
                       @Field("gender") gender : Int,
                       @Field("birthday") birthday : String,
                       @Field("address") address : String,
                       @Field("carModel") carModel : String) : Observable<ApiResponse>

    /**
     * The leading slash makes this path absolute from the host root instead of relative to the
     * base URL. The POST has no parameters, so it sends an empty body.
     */
    @POST("/community/api/user/user-logout")
    fun logOut() : Observable<HttpResponse<LoginOutResponse>>

    /**
     * POST with neither parameters nor a token header.
     */
    @POST("user/user-cancel")
    fun unRegister() : Observable<ApiResponse>

    /**
     * Returns bare Int ids inside HttpResponse rather than full user objects.
     */
    @GET("follow/follow-users")
    fun getUserFollowed(@Header("Authorization") token : String) : Observable<HttpResponse<MutableList<Int>>>

    /**
     * Same shape as getUserFollowed, with a list of Int ids on the liked path.
     */
    @GET("liked")
    fun getUserLikePosts(@Header("Authorization") token : String) : Observable<HttpResponse<MutableList<Int>>>

    /**
     * The topicId goes into the query string of a POST that has no body.
     */
    @POST("share?")
    fun postShareUrl(@Query("topicId") topicId : Int) : Observable<ApiResponse>

    /**
     * Unauthenticated GET whose body is read as a list of PostTagResponse inside HttpResponse.
     */
    @GET("tag/list")
    fun getTagList() : Observable<HttpResponse<List<PostTagResponse>>>

    /**
     * Same pattern as getTagList, with the list read as UserReporResponse.
     */
    @GET("report/report-info-list")
    fun getReportList() : Observable<HttpResponse<List<UserReporResponse>>>

    /**
     * Overload without a token. It builds the same URL as the next method but sends no
     * Authorization header.
     */
    @GET("user/profile-by-userId?")
    fun getUserId(@Query("userId") userId : Int) : Observable<HttpResponse<UserIDResponse>>

    /**
     * Overload with a token, so the same request now also carries the Authorization header.
     */
    @GET("user/profile-by-userId?")
    fun getUserId(@Header("Authorization") token : String,
                  @Query("userId") userId : Int) : Observable<HttpResponse<UserIDResponse>>

    /**
     * Unauthenticated counterpart of getPostDetailData, whose body is read as HttpResponse
     * wrapping UserPostResponse.
     */
    @GET("topic/topic-detail?")
    fun getTopicInfo(@Query("id") id : Int) : Observable<HttpResponse<UserPostResponse>>

    /**
     * Four Int ids are sent as form fields, and reportInfoId selects the reason from the list that
     * getReportList returns.
     */
    @FormUrlEncoded
    @POST("report?")
    fun sendReport(@Header("Authorization") token : String,
                   @Field("userId") userId : Int,
                   @Field("topicId") topicId : Int,
                   @Field("reportInfoId") reportInfoId : Int,
                   @Field("reportUserId") reportUserId : Int) : Observable<ApiResponse>

    /**
     * The requested pixel size is passed as two Int query values.
     */
    @GET("advertisement")
    fun getAdvertisementPic(
        @Query("adWidth") adWidth : Int,
        @Query("adHeight") adHeight : Int
    ) : Observable<AdvertisementPicEntity>

    /**
     * Posts to the same topic path as sendPostPhoto but with the video's fields. The tags argument
     * is a single Int sent as tag, and the duration is sent as videoDuration.
     */
    @FormUrlEncoded
    @POST("topic")
    fun sendPostVideo(@Header("Authorization") token : String,
                      @Field("kind") kind : Int,
                      @Field("headImgUrl") headImgUrl : String,
                      @Field("nickname") nickname : String,
                      @Field("gender") gender : Int,
                      @Field("content") content : String,
                      @Field("tag") tags : Int,
                      @Field("coverUrl") coverUrl : String,
                      @Field("url") url : String,
                      @Field("videoDuration") duration : Int,
                      @Field("resolution") resolution : String,
                      @Field("locationInfo") locationInfo : String) : Observable<HttpResponse<PostGetTopicResponse>>

    /**
     * The list imgUrlArr is expanded into one form field per element, so ["a","b"] is sent as
     * imgUrlArr=a&imgUrlArr=b. An empty list adds no imgUrlArr field at all.
     */
    @FormUrlEncoded
    @POST("topic")
    fun sendPostPhoto(@Header("Authorization") token : String,
                      @Field("imgUrlArr") imgUrlArr : List<String>,
                      @Field("id") id : Int,
                      @Field("examine") examine : Int,
                      @Field("userId") useId : Int,
                      @Field("kind") kind : Int,
                      @Field("headImgUrl") headImgUrl : String,
                      @Field("nickname") nickname : String,
                      @Field("gender") gender : Int,
                      @Field("content") content : String,
                      @Field("tag") tags : Int,
                      @Field("locationInfo") locationInfo : String) : Observable<HttpResponse<PostGetTopicResponse>>

    /**
     * Returns the raw ResponseBody without any conversion, so the caller has to read and close it.
     */
    @GET("event-alarm/get-event-not-read-count")
    fun get4gReadCount(@Query("userId") userId : Int) : Observable<ResponseBody>

    /**
     * Overload without a token for the follow list, which sends only the paging values and userId.
     */
    @GET("follow/follow-list?")
    fun getModeFollow(@Query("pageNumber") pageNum : Int,
                      @Query("pageSize") pageSize : Int,
                      @Query("userId") userId : Int) : Observable<HttpResponse<UserMoreResponse>>

    /**
     * Overload with a token that sends the same query values plus the Authorization header.
     */
    @GET("follow/follow-list?")
    fun getModeFollow(@Header("Authorization") token : String,
                      @Query("pageNumber") pageNum : Int,
                      @Query("pageSize") pageSize : Int,
                      @Query("userId") userId : Int) : Observable<HttpResponse<UserMoreResponse>>

    /**
     * Overload without a token for the fans list.
     */
    @GET("follow/fans-list?")
    fun getModeFans(@Query("pageNumber") pageNum : Int,
                    @Query("pageSize") pageSize : Int,
                    @Query("userId") userId : Int) : Observable<HttpResponse<UserMoreResponse>>

    /**
     * Overload with a token for the fans list.
     */
    @GET("follow/fans-list?")
    fun getModeFans(@Header("Authorization") token : String,
                    @Query("pageNumber") pageNum : Int,
                    @Query("pageSize") pageSize : Int,
                    @Query("userId") userId : Int) : Observable<HttpResponse<UserMoreResponse>>

    /**
     * Needs both the topic's author id and the topic id, along with the token.
     */
    @GET("topic/more-info?")
    fun getMoreInfo(@Header("Authorization") token : String,
                    @Query("topicUserId") topicUserId : Int,
                    @Query("topicId") topicId : Int) : Observable<HttpResponse<UserMoreInfoResponse>>

    /**
     * Paged list of one user's favorites, read as the same nested wrapper that getUserPost uses.
     */
    @GET("user/user-favorite-topic-list?")
    fun getUserFavorite(@Query("pageNumber") pageNum : Int,
                        @Query("pageSize") pageSize : Int,
                        @Query("userId") userId : Int) : Observable<HttpResponse<UserResponse<UserPostResponse>>>

    /**
     * Uses an absolute path from the host root, like logOut, and the body is read as HttpResponse
     * wrapping a String.
     */
    @GET("/community/api/user/get-token")
    fun getLingDuCloudToken() : Observable<HttpResponse<String>>

    /**
     * Authorized GET for the OSS STS credentials, returned inside HttpResponse.
     */
    @GET("oss/sts-credentials")
    fun getOSSSts(@Header("Authorization") token : String) : Observable<HttpResponse<OSSstsResponse>>

    //消息中心
    @GET("massage/max-massage?")
    fun getMsgBadgeData(@Header("Authorization") token : String,
                        @Query("commentNoticeId") commentNoticeId : Int,
                        @Query("followNoticeId") followNoticeId : Int,
                        @Query("systemNoticeId") systemNoticeId : Int) : Observable<MsgBadgeBean>

    /**
     * Adds ignoreType to the usual paging values and token.
     */
    @GET("massage/follow-massage?")
    fun getMsgFollowsData(@Header("Authorization") token : String,
                          @Query("pageNumber") pageNumber : Int,
                          @Query("pageSize") pageSize : Int,
                          @Query("ignoreType") ignoreType : Int) : Observable<MsgFollowsEntity>

    /**
     * Paged comment messages with only the token and the paging values.
     */
    @GET("massage/comment-massage?")
    fun getMsgCommentData(@Header("Authorization") token : String,
                          @Query("pageNumber") pageNumber : Int,
                          @Query("pageSize") pageSize : Int) : Observable<MsgCommentEntity>

    /**
     * Unlike the other message lists, this one also sends a userId alongside the token.
     */
    @GET("massage/system-massage?")
    fun getMsgInformData(@Header("Authorization") token : String,
                         @Query("pageNumber") pageNumber : Int,
                         @Query("pageSize") pageSize : Int,
                         @Query("userId") userId : Int) : Observable<MsgInformEntity>

    /**
     * Deletes one follow message by id. What comes back is read as Any.
     */
    @DELETE("massage/follow-massage?")
    fun delReadMsgFollows(@Header("Authorization") token : String,
                          @Query("id") id : Int) : Observable<Any>

    /**
     * Same shape as delReadMsgFollows on the comment path. The path lacks a trailing question mark
     * but builds the same kind of URL.
     */
    @DELETE("massage/comment-massage")
    fun delReadMsgComment(@Header("Authorization") token : String,
                          @Query("id") id : Int) : Observable<Any>
    //*************************轮询拍照*****************
    @GET("capture/picture-result")
    fun lunxunPhoto(@Query("iccid") iccid : String) : Observable<ActionResoultEntity>

    /**
     * Form POST keyed only by iccid, and its result is read as ActionPhoto.
     */
    @FormUrlEncoded
    @POST("capture/picture")
    fun takePhoto(@Field("iccid") iccid : String) : Observable<ActionPhoto>

    /**
     * Same shape as takePhoto on the video path, with the result read as ActionVideo.
     */
    @FormUrlEncoded
    @POST("capture/video")
    fun takeVideo(@Field("iccid") iccid : String) : Observable<ActionVideo>

    /**
     * Authorized GET keyed by iccid.
     */
    @GET("position")
    fun getPosition(
        @Header("Authorization") token : String,
        @Query("iccid") iccid : String
    ) : Observable<PositionEntity>

    //修改设备昵称
    @Multipart
    @PUT("user-dev?")
    fun changeDevName(@Header("Authorization") token : String,
                      @Part("userDevId") userDevId : Int,
                      @Query("nickname") nickname : String) : Observable<ChangeDeviceName>

    //切换设备
    @Multipart
    @PUT("user-dev/switch?")
    fun switchDevice(@Header("Authorization") token : String,
                     @Part("userDevId") id : Int) : Observable<ActionSwitchDevice>

    /**
     * Paged by pageNo like getCommontAutidReplies, so the pageNumber argument is sent under that
     * name. It is filtered by userId and sends no token.
     */
    @GET("event-alarm/get-event-alarm-list")
    fun getWarnData(@Query("userId") userId : Int,
                    @Query("pageNo") pageNumber : Int,
                    @Query("pageSize") pageSize : Int) : Observable<WarnBean>

    //查询警报消息详情
    @GET("event-alarm/get-event-alarm-detail")
    fun getWarnDataDetail(@Query("id") id : Int) : Observable<WarnDeailBean>

    //查看最近的图片
    @GET("capture/picture-date-list?")
    fun getLatelyPicDateList(
        @Header("Authorization") token : String,
        @Query("iccid") iccid : String
    ) : Observable<LatelyPicListEntity>

    //查看最近的视频
    @GET("capture/video-date-list")
    fun getLatelyVideoDateList(
        @Header("Authorization") token : String,
        @Query("iccid") iccid : String
    ) : Observable<LatelyVideoListEntity>

    //获取图片列表
    @GET("capture/picture?")
    fun getPhotoPageInformData(
        @Header("Authorization") token : String,
        @Query("iccid") iccid : String,
        @Query("date") date : String,
        @Query("pageNumber") pageNumber : Int,
        @Query("pageSize") pageSize : Int
    ) : Observable<PhotoPageInforEntity>

    //获取视频列表
    @GET("capture/video?")
    fun getVideoPageInformData(
        @Header("Authorization") token : String,
        @Query("iccid") iccid : String,
        @Query("date") date : String,
        @Query("pageNumber") pageNumber : Int,
        @Query("pageSize") pageSize : Int
    ) : Observable<VideoPageInforEntity>

    //获取在线设备
    @GET("user-dev/online")
    fun getOnlineDev(@Header("Authorization") token : String) : Observable<ScanDevEntity>
}
