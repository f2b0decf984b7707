/*
 * Declares the main backend's endpoints as Retrofit suspend functions. Each function maps to one
 * HTTP call that Retrofit builds from its annotations: @Query values go into the URL, @Body
 * objects are serialized by the configured converter, and @Part carries a multipart upload. Most
 * calls return BaseResponse<T>, where the generic argument is the payload type; a few return a raw
 * ResponseBody? for callers that parse the bytes themselves. Some endpoints are declared twice
 * with different parameters or result types. Examples are the location calendar (raw body, or a
 * map of string keys to flags) and event pagination.
 */
package com.jalnenor.repository.api

import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity
import com.jalnenor.fourth.entity.BindStateResponseEntity
import com.jalnenor.fourth.entity.CaptureRequestEntity
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.repository.entity.FlowInfoEntityX
import com.jalnenor.repository.entity.GetPasswordRequestEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.repository.entity.LoginRequestEntity
import com.jalnenor.repository.entity.LoginResponseEntity
import com.jalnenor.fourth.entity.OnlineStateEntity
import com.jalnenor.fourth.entity.PlateNumberEntity
import com.jalnenor.fourth.entity.PushIdEntity
import com.jalnenor.repository.entity.RegisterInfo
import com.jalnenor.fourth.entity.StartLiveEntity
import com.jalnenor.fourth.entity.StopLiveEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.repository.entity.TrackEntityx
import com.jalnenor.fourth.entity.UnbindDevEntity
import com.jalnenor.repository.entity.UpdateNicknameEntity
import com.jalnenor.repository.entity.UserInfoEntity
import com.jalnenor.repository.entity.VersionInfoEntity

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit creates the implementation at runtime. With suspend functions and a return type other
 * than Response, a non-2xx status is thrown as an HttpException instead of being returned, so
 * callers must catch it alongside I/O errors. Every path starts with a slash, so it replaces any
 * path on the base URL and keeps only its scheme, host and port.
 */
interface ApiService {

    /**
     * Has no members. It only gives the interface a companion that can be named as
     * ApiService.Companion, for example as a receiver for extension functions.
     */
    companion object

    @Multipart
    @POST("/lingdu-app/api/app-user/head-image")
    suspend fun uploadHeadImage(@Part file: MultipartBody.Part): BaseResponse<String>

    @GET("/lingdu-app/api/app-user/app-user")
    suspend fun getUserInfo(): BaseResponse<UserInfoEntity>

    @GET("/lingdu-app/api/version")
    suspend fun getVersionInfo(): BaseResponse<VersionInfoEntity>

    /**
     * Requests the root of the base host and returns the raw body without conversion. The nullable
     * type matters: for a 204 or 205 reply Retrofit yields a null body, which a non-null suspend
     * return type would turn into an exception.
     */
    @GET("/")
    suspend fun getData(): ResponseBody?

    @GET("/lingdu-app/api/location/location-calendar")
    suspend fun getCalendarSpots(
        @Query("deviceSn") deviceSn: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): ResponseBody?

    @GET("/lingdu-app/api/location/location-calendar")
    suspend fun getCalendarSpotsx(
        @Query("deviceSn") deviceSn: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResponse<Map<String, Boolean>>

    //获取设备列表
    @GET("/lingdu-app/api/user-device/my-devices")
    suspend fun getDeviceList(): BaseResponse<List<DeviceListItemEntity>>

    //获取分类事件列表
    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventList(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
        @Query("eventTime") eventTime: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): BaseResponse<EventResponseEntity>

    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventListRedDot(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("readState") readState: Int
    ): BaseResponse<EventResponseEntity>

    //登录
    @POST("/lingdu-app/api/app-user/login")
    suspend fun login(
        @Body user: LoginRequestEntity
    ): BaseResponse<LoginResponseEntity>

    //获取直播流地址
    @GET("/lingdu-app/api/monitoring/stream-url")
    suspend fun getStreamUrl(
        @Query("deviceSn") deviceSn: String,
        @Query("channelNo") channelNo: Int
    ): BaseResponse<String>

    //获取地图轨迹
    @GET("/lingdu-app/api/location/certain-day-locations")
    suspend fun getDayTrack(
        @Query("deviceSn") deviceSn: String,
        @Query("date") date: String
    ): BaseResponse<List<TrackEntity>>

    /**
     * The device serial is the only query value. Retrofit URL-encodes it, so characters such as
     * spaces or & in deviceSn cannot split the query.
     */
    @GET("/lingdu-app/api/location/last-location")
    suspend fun getLastLocation(
        @Query("deviceSn") deviceSn: String
    ): BaseResponse<LastLocationEntity>


    //拍照
    @POST("/lingdu-app/api/monitoring/snap")
    suspend fun goCapture(@Body captureRequestEntity: CaptureRequestEntity):BaseResponse<CaptureResponseEntity>

    //获取拍照结果
    @GET("/lingdu-app/api/monitoring/photo/result")
    suspend fun getCaptureRes(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int
    ): BaseResponse<EventEntity>

    //阅读设置已读状态
    @GET("/lingdu-app/api/event/read")
    suspend fun readEvent(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int
    ): BaseResponse<EventEntity>

    //开启直播
    @POST("/lingdu-app/api/monitoring/start-live")
    suspend fun startLive(@Body startLiveEntity: StartLiveEntity): BaseResponse<String>

    //结束直播
    @POST("/lingdu-app/api/monitoring/channel-close")
    suspend fun stopLive(@Body stopLiveEntity: StopLiveEntity): BaseResponse<String>

    //上报车牌号
    @PUT("/lingdu-app/api/user-device/plate-no")
    suspend fun updatePlateNumber(@Body plateNumberEntity: PlateNumberEntity): BaseResponse<String>

    //注册
    @POST("/lingdu-app/api/app-user/register")
    suspend fun register(@Body user: RegisterInfo): BaseResponse<String>

    //获取短信验证码
    @GET("/lingdu-app/api/verification-code/sms-code")
    suspend fun getPhoneCode(
        @Query("phone") phone: String
    ): BaseResponse<String>

    //获取邮箱验证码
    @GET("/lingdu-app/api/verification-code/email-code")
    suspend fun getEmailCode(
        @Query("email") email: String
    ): BaseResponse<String>

    //重置密码
    @PUT("/lingdu-app/api/app-user/password")
    suspend fun getPwd(@Body user: GetPasswordRequestEntity): BaseResponse<LoginResponseEntity>

    //唤醒设备
    @GET("/lingdu-app/api/user-device/device-wakeup")
    suspend fun deviceWakeup(@Query("imei") imei: String): BaseResponse<String>


    //退出登录
    @POST("/lingdu-app/api/app-user/logout")
    suspend fun loginOut(): BaseResponse<String>


    //当前登录用户绑定设备接口
    @PUT("/lingdu-app/api/user-device/bind-device")
    suspend fun bindDevice(@Body bindDev: BindDevRequestResponseEntity): BaseResponse<String>

    //当前登录用户解绑设备接口
    @PUT("/lingdu-app/api/user-device/unbind-device")
    suspend fun unbindDevice(@Body unbindDevEntity: UnbindDevEntity): BaseResponse<String>

    //当前登录用户的修改昵称接口
    @PUT("/lingdu-app/api/app-user/nickname")
    suspend fun updateNickname(@Body updateNicknameEntity: UpdateNicknameEntity): BaseResponse<String>

    //添加推送设备id
    @PUT("/lingdu-app/api/app-user/registration-id")
    suspend fun updatePushId(@Body pushIdEntity: PushIdEntity): BaseResponse<String>

    //获取绑定状态
    @GET("/lingdu-app/api/user-device/bind-state")
    suspend fun getBindState(@Query("deviceSn") deviceSn: String): BaseResponse<BindStateResponseEntity>

    //删除事件
    @DELETE("/lingdu-app/api/event/delete")
    suspend fun deleteEvent(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int
    ): BaseResponse<String>

    //删除账户
    @PUT("/lingdu-app/api/app-user/cancel")
    suspend fun deleteAcc(): BaseResponse<String>

    //偶们流量信息
    @GET("/lingdu-app/api/flow/sim-info")
    suspend fun getFlowInfo(@Query("iccid") iccid: String,@Query("deviceSn") deviceSn: String): BaseResponse<FlowInfoEntityX>

    //偶们流量信息（海外)
    @GET("/lingdu-app/api/eCar-overseas/sim-info")
    suspend fun getFlowInfoOversea(@Query("iccid") iccid: String,@Query("deviceSn") deviceSn: String): BaseResponse<FlowInfoEntityX>

    //车型列表
    @GET("/lingdu-app/api/user-device/device-models")
    suspend fun getDevTypes(): BaseResponse<List<DevTypes>>

    //根据事件时间删除事件
    @DELETE("/lingdu-app/api/event/deletes-by-time")
    suspend fun deleteEventByTime(
                                  @Query("deviceSn") deviceSn: String,
                                  @Query("eventTime") eventTime: String,
                                  @Query("eventType") eventType: Int):BaseResponse<String>


    //根据月份获取事件状态
    @GET("/lingdu-app/api/event/calendar")
    suspend fun getEventCalendar(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
                           @Query("startDate") startDate: String,
        @Query("endDate") endDate: String):BaseResponse<Map<String, Boolean>>


    //在线状态
    @GET("/lingdu-app/api/monitoring/online-status")
    suspend fun getOnlineState(@Query("deviceSn") deviceSn: String): BaseResponse<OnlineStateEntity>

    //轨迹上报
    @POST("/lingdu-app/api/app-tracking/tracking-info")
    suspend fun uploadTrack(@Body trackEntityx: TrackEntityx):BaseResponse<String>

}
