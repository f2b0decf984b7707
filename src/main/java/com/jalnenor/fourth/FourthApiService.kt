/*
 * Declares the Retrofit endpoints the app calls for devices, tracks, events, live video and voice,
 * sharing, geofences, speed alarms, SIM data usage, ads, push registration and update checks.
 * Retrofit turns each suspend function into an HTTP request whose method, path, query string and
 * JSON body come from the annotations, and FourthNetworkApi obtains the implementation from
 * NetworkApi. Nearly every call returns a BaseResponse wrapper typed by its payload;
 * voiceBroadcast returns the raw ResponseBody instead. Several server paths are reached by more
 * than one method with different query sets, so the method a caller picks decides which parameters
 * the server sees.
 */
package com.jalnenor.fourth

import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.common_repository.entity.AppUpdateResponse
import com.jalnenor.common_repository.entity.ReportedEntity
import com.jalnenor.fourth.entity.ApnReportRequest
import com.jalnenor.fourth.entity.BannerAdExposureIDEntity
import com.jalnenor.fourth.entity.BannerClickEntity
import com.jalnenor.fourth.entity.BannerEntity
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity
import com.jalnenor.fourth.entity.BindStateResponseEntity
import com.jalnenor.fourth.entity.CaptureRequestEntity
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.CheckUpdateEntity
import com.jalnenor.fourth.entity.DevSharedAliasBody
import com.jalnenor.fourth.entity.DevSharedEntity
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.FenceBody
import com.jalnenor.fourth.entity.FenceEntity
import com.jalnenor.fourth.entity.FenceSwitchBody
import com.jalnenor.fourth.entity.FenceWarningEntity
import com.jalnenor.fourth.entity.FenceWarningReadBody
import com.jalnenor.fourth.entity.FlowInfoEntityX
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.OnlineStateEntity
import com.jalnenor.fourth.entity.PlateNumberEntity
import com.jalnenor.fourth.entity.PushIdEntity
import com.jalnenor.fourth.entity.QrCodeEntity
import com.jalnenor.fourth.entity.ReportPushInfoEntity
import com.jalnenor.fourth.entity.SpeedAlarmEntity
import com.jalnenor.fourth.entity.SpeedAlarmResponseEntity
import com.jalnenor.fourth.entity.StartLiveEntity
import com.jalnenor.fourth.entity.StopLiveEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.fourth.entity.TrackListItemEntity
import com.jalnenor.fourth.entity.UnbindDevEntity
import com.jalnenor.fourth.entity.UnbindSharedBody
import com.jalnenor.fourth.entity.VoiceEntity

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FourthApiService {

    //获取设备列表
    @GET("/lingdu-app/api/user-device/my-devices")
    suspend fun getDeviceList(): BaseResponse<List<DeviceListItemEntity>>

    //获取轨迹列表
    @GET("/lingdu-app/api/track/pagination")
    suspend fun getTrackList(
        @Query("deviceSn") deviceSn: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): BaseResponse<TrackListItemEntity>

    //获取轨迹详情
    @GET("/lingdu-app/api/track/get-track")
    suspend fun getTrackInfo(
        @Query("deviceSn") deviceSn: String,
        @Query("trackId") trackId: Int
    ): BaseResponse<List<TrackEntity>>

    //删除轨迹
    @DELETE("/lingdu-app/api/track/deletes")
    suspend fun deleteTrack(
        @Query("deviceSn") deviceSn: String,
        @Query("trackIds") trackIds: List<Int>,
    ): BaseResponse<String>

    //上传轨迹
    @POST("/lingdu-app/api/app-tracking/tracking-info")
    suspend fun uploadTrack(@Body reportedEntity: ReportedEntity): BaseResponse<String>

    //获取可用的设备类型列表
    @GET("/lingdu-app/api/user-device/device-models")
    suspend fun getDevTypes(): BaseResponse<List<DevTypes>>

    //绑定设备
    @PUT("/lingdu-app/api/user-device/bind-device")
    suspend fun bindDevice(@Body bindDev: BindDevRequestResponseEntity): BaseResponse<String>

    //解绑设备
    @PUT("/lingdu-app/api/user-device/unbind-device")
    suspend fun unbindDevice(@Body unbindDevEntity: UnbindDevEntity): BaseResponse<String>

    //检测APP最新版本
    @POST("/ops-service/app/version/latest/check")
    suspend fun checkAppUpdateInfo(@Body checkUpdateEntity: CheckUpdateEntity): BaseResponse<AppUpdateResponse>

    //获取共享二维码
    @GET("/lingdu-app/api/share/qrcode")
    suspend fun getSharedQrCode(@Query("deviceSn") id: String): BaseResponse<QrCodeEntity>

    //共享设备列表
    @GET("/lingdu-app/api/share/list")
    suspend fun getSharedList(@Query("deviceSn") id: String): BaseResponse<List<DevSharedEntity>>

    //取消共享设备
    @PUT("/lingdu-app/api/share/unshare")
    suspend fun unbindShared(@Body unbindSharedBody: UnbindSharedBody): BaseResponse<String>

    //更新共享设备别名
    @PUT("/lingdu-app/api/share/share-alias")
    suspend fun updateAlias(@Body sharedAliasBody: DevSharedAliasBody): BaseResponse<String>

    //获取设备速度警报
    @GET("/lingdu-app/api/user-device/os-settings")
    suspend fun getSpeedAlarmInfo(@Query("deviceSn") id: String): BaseResponse<SpeedAlarmEntity>

    //设置设备速度警报
    @POST("/lingdu-app/api/user-device/os-settings")
    suspend fun setSpeedAlarmInfo(@Body entity: SpeedAlarmResponseEntity): BaseResponse<String>

    //修改车牌号
    @PUT("/lingdu-app/api/user-device/plate-no")
    suspend fun updatePlateNumber(@Body plateNumberEntity: PlateNumberEntity): BaseResponse<String>

    //查询设备在线状态
    @GET("/lingdu-app/api/monitoring/online-status")
    suspend fun getOnlineState(@Query("deviceSn") deviceSn: String): BaseResponse<OnlineStateEntity>

    //查询设备最后位置
    @GET("/lingdu-app/api/location/last-location")
    suspend fun getLastLocation(@Query("deviceSn") deviceSn: String): BaseResponse<LastLocationEntity>

    //开启视频监控 app 请求视频流
    @GET("/lingdu-app/api/monitoring/stream-url")
    suspend fun getStreamUrl(
        @Query("deviceSn") deviceSn: String,
        @Query("channelNo") channelNo: Int,
        @Query("zlmEnable") zlmEnable: Int = 1
    ): BaseResponse<String>



    //开启监控
    @POST("/lingdu-app/api/monitoring/start-live")
    suspend fun startLive(@Body startLiveEntity: StartLiveEntity): BaseResponse<String>


    //停止视频监控
    @POST("/lingdu-app/api/monitoring/channel-close")
    suspend fun stopLive(@Body stopLiveEntity: StopLiveEntity): BaseResponse<String>

    //查询视频监控状态
    @GET("/lingdu-app/api/monitoring/channel-check")
    suspend fun channelCheck(
        @Query("deviceSn") deviceSn: String,
        @Query("channelNo") channelNo: Int,
        @Query("type") type: Int
    ): BaseResponse<String>


    /**
     * Reaches the same stream-url path as getStreamUrl but sends type where that method sends
     * zlmEnable, so this request carries no zlmEnable key. getStreamUrl's zlmEnable has a Kotlin
     * default of 1, which is sent whenever a caller omits it. Both methods return the payload as a
     * plain String inside the wrapper.
     */
    @GET("/lingdu-app/api/monitoring/stream-url")
    suspend fun getVoiceStreamUrl(
        @Query("deviceSn") deviceSn: String,
        @Query("channelNo") channelNo: Int,
        @Query("type") type: Int
    ): BaseResponse<String>

    //拍照
    @POST("/lingdu-app/api/monitoring/snap")
    suspend fun goCapture(@Body captureRequestEntity: CaptureRequestEntity): BaseResponse<CaptureResponseEntity>

    //拍照结果查询
    @GET("/lingdu-app/api/monitoring/photo/result")
    suspend fun getCaptureRes(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int

    ): BaseResponse<EventEntity>


    //读取events
    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventList(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
        @Query("eventTime") eventTime: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): BaseResponse<EventResponseEntity>

    //按已读状态读取events
    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventListRedDot(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("readState") readState: Int
    ): BaseResponse<EventResponseEntity>

    //读取events
    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventListNotify(
        @Query("deviceSnS") deviceSnS: List<String>?,
        @Query("eventType") eventType: Int?,
        @Query("eventTime") eventTime: String?,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): BaseResponse<EventResponseEntity>

    //读取events
    @GET("/lingdu-app/api/event/pagination")
    suspend fun getEventNoRead(
        @Query("deviceSnS") deviceSnS: List<String>?,
        @Query("readState") readState: Int?,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): BaseResponse<EventResponseEntity>

    //删除event
    @DELETE("/lingdu-app/api/event/delete")
    suspend fun deleteEvent(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int,
    ): BaseResponse<String>

    //删除多个event
    @DELETE("/lingdu-app/api/event/deletes")
    suspend fun deleteEventNotify(
        @Query("eventId") eventId: List<Int>?,
    ): BaseResponse<String>


    /**
     * Calls the read endpoint for one event, addressed by device and id, and is the per-item
     * counterpart of readEventAll. readEventAll takes only a list of ids and can be given null to
     * leave out its key. The query keys differ: eventId here, eventIds in readEventAll, while
     * deleteEventNotify sends its list under eventId.
     */
    @GET("/lingdu-app/api/event/read")
    suspend fun readEvent(
        @Query("deviceSn") deviceSn: String,
        @Query("eventId") eventId: Int
    ): BaseResponse<EventEntity>

    //event 全部已读
    @GET("/lingdu-app/api/event/reads")
    suspend fun readEventAll(@Query("eventIds") eventIds: List<Int>?): BaseResponse<EventEntity>

    //按时间删除event
    @DELETE("/lingdu-app/api/event/deletes-by-time")
    suspend fun deleteEventByTime(
        @Query("deviceSn") deviceSn: String,
        @Query("eventTime") eventTime: String,
        @Query("eventType") eventType: Int
    ): BaseResponse<String>


    //查询有定位的日期
    @GET("/lingdu-app/api/location/location-calendar")
    suspend fun getCalendarSpotsx(
        @Query("deviceSn") deviceSn: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResponse<Map<String, Boolean>>

    /**
     * Has the same shape as getCalendarSpotsx and the two event calendar methods: start and end
     * dates are sent unchanged as strings, and the answer is a map from string keys to flags. Only
     * the path differs (track/calendar here, location/location-calendar there), so the caller's
     * choice decides which server calendar answers. The date format is whatever the caller passes,
     * because nothing here checks or formats it.
     */
    @GET("/lingdu-app/api/track/calendar")
    suspend fun getTrackCalendar(
        @Query("deviceSn") deviceSn: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResponse<Map<String, Boolean>>
    //当天轨迹
    @GET("/lingdu-app/api/location/certain-day-locations")
    suspend fun getDayTrack(
        @Query("deviceSn") deviceSn: String,
        @Query("date") date: String
    ): BaseResponse<List<TrackEntity>>

    //查询所有设备 event 时间
    @GET("/lingdu-app/api/event/calendar")
    suspend fun getEventCalendarNotify(
        @Query("deviceSnS") deviceSns: List<String>?,
        @Query("eventType") eventType: Int?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResponse<Map<String, Boolean>>

    //查询单个设备 event 时间
    @GET("/lingdu-app/api/event/calendar")
    suspend fun getEventCalendar(
        @Query("deviceSn") deviceSn: String,
        @Query("eventType") eventType: Int,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResponse<Map<String, Boolean>>

    /**
     * Posts the same StopLiveEntity body to the same channel-close path as stopLive, so the two
     * produce identical HTTP requests and differ only in the name callers use.
     */
    @POST("/lingdu-app/api/monitoring/channel-close")
    suspend fun closeChannel(@Body stopLiveEntity: StopLiveEntity): BaseResponse<String>

    /**
     * Takes only the device serial and returns the server's answer as a String in the wrapper; the
     * caller must parse any structure inside that String.
     */
    @GET("/lingdu-app/api/monitoring/scan-channel")
    suspend fun scanChannel( @Query("deviceSn") deviceSn: String): BaseResponse<String>



    //更新推送Id
    @PUT("/{pathVariable}/api/app-user/registration-id")
    suspend fun updatePushId(@Path("pathVariable") app: String, @Body pushIdEntity: PushIdEntity): BaseResponse<String>


    //上报推送信息
    @POST("push-service/api/app/report")
    suspend fun reportPushInfo(@Body pushIdEntity: ReportPushInfoEntity): BaseResponse<String>


    //获取socket地址
    @GET("/lingdu-app/api/monitoring/socket-address")
    suspend fun getSocketInfo(
        @Query("deviceSn") deviceSn: String,
        @Query("channelNo") channelNo: Int
    ): BaseResponse<String>

    //唤醒设备
    @GET("/lingdu-app/api/user-device/device-wakeup")
    suspend fun deviceWakeup(@Query("imei") imei: String): BaseResponse<String>


    //语音广播
    @POST("/lingdu-app/api/monitoring/voice-broadcast")
    suspend fun voiceBroadcast(@Body entity: VoiceEntity): ResponseBody

    //查询流量信息
    @GET("/lingdu-app/api/flow/sim-info")
    suspend fun getFlowInfo(@Query("iccid") iccid: String,@Query("deviceSn") deviceSn: String): BaseResponse<FlowInfoEntityX>


    //查询海外流量信息
    @GET("/lingdu-app/api/eCar-overseas/sim-info")
    suspend fun getFlowInfoOversea(@Query("iccid") iccid: String, @Query("deviceSn") deviceSn: String): BaseResponse<FlowInfoEntityX>


    //查询围栏列表
    @GET("/lingdu-app/api/fence/list")
    suspend fun getFenceList(@Query("deviceSn") deviceSn: String): BaseResponse<List<FenceEntity>>

    //创建新的围栏
    @POST("/lingdu-app/api/fence/save")
    suspend fun createFence(@Body fenceBody: FenceBody): BaseResponse<String>

    //更新围栏信息
    @PUT("/lingdu-app/api/fence/update")
    suspend fun upFenceData(@Body fenceBody: FenceBody): BaseResponse<String>

    //删除围栏
    @DELETE("/lingdu-app/api/fence/ids")
    suspend fun deleteFence(@Query("ids") ids: Int): BaseResponse<String>

    //启用或停用围栏
    @PUT("/lingdu-app/api/fence/opened")
    suspend fun switchFence(@Body fenceSwitchBody: FenceSwitchBody): BaseResponse<String>


    //获取围栏警报列表
    @GET("/lingdu-app/api/fence-alarm/list")
    suspend fun getFenceWarningList(@Query("terminalPhone") terminalPhone: String): BaseResponse<List<FenceWarningEntity>>

    //围栏警报详情
    @GET("/lingdu-app/api/fence-alarm/detail")
    suspend fun getFenceWarningDetail(@Query("id") id: Int): BaseResponse<FenceWarningEntity>

    //围栏警报标记已读
    @PUT("/lingdu-app/api/fence-alarm/read")
    suspend fun fenceWarningRead(@Body fenceWarningReadBody: FenceWarningReadBody): BaseResponse<String>

    //围栏警报删除
    @DELETE("/lingdu-app/api/fence-alarm/ids")
    suspend fun fenceWarningDelete(@Query("ids") ids: List<Int>): BaseResponse<String>

    //查询广告
    @GET("/lingdu-app/api/ad/info")
    suspend fun getAdvertisingInfo(@Query("position") position: Int): BaseResponse<List<BannerEntity>>


    //广告点击
    @POST("/lingdu-app/api/ad/click")
    suspend fun advertisingClick(@Body bannerIDEntity: BannerClickEntity): BaseResponse<String>


    //广告曝光
    @POST("/lingdu-app/api/ad/exposure")
    suspend fun advertisingExposure(@Body bannerIDEntity: BannerAdExposureIDEntity): BaseResponse<String>

    //绑定状态
    @GET("/lingdu-app/api/user-device/bind-state")
    suspend fun getBindState(@Query("deviceSn") deviceSn: String): BaseResponse<BindStateResponseEntity>

    /**
     * Declares its payload as Any, so the converter maps whatever data the server returns into a
     * generic structure and callers get no compile-time type for it. Code that only cares whether
     * the call succeeded can ignore the payload.
     */
    @POST("/lingdu-app/api/version/apn-report")
    suspend fun reportApn(@Body body: ApnReportRequest): BaseResponse<Any>

}
