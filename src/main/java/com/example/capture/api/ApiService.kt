/*
 * Declares the Retrofit endpoints the repositories use, each returning an RxJava Observable that
 * performs the request once subscribed. Paths are relative and resolve against the base URL set in
 * ApiRepository. The endpoints cover device position, paged captured pictures and videos and their
 * deletion, requesting a picture and reading its result, starting, stopping and heart-beating a
 * live stream, and listing, fetching and deleting GPS tracks by date. Only the position, live and
 * track calls send an Authorization header.
 */
package com.example.capture.api

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.PhotoPageInforEntity
import cn.com.jalnenor.community.bean.PhotodeletEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.bean.VideoPageInforEntity
import cn.com.jalnenor.community.bean.VideodeletEntity
import com.example.capture.entity.live.LiveResponse
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * Authorization and iccid are nullable here, and Retrofit leaves out a null query parameter
     * instead of sending it.
     */
    @GET("position")
    fun getAddress(@Header("Authorization") authorization: String?,@Query("iccid") iccId: String?): Observable<PositionEntity>
    /**
     * Returns one page of captured pictures for the device; the paging values go out as query
     * parameters.
     */
    @GET("capture/picture?")
    fun getPhotoPageInformData(@Query("iccid") iccId: String,@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int,): Observable<PhotoPageInforEntity>
    /**
     * Deletes one picture by its id, which is sent as a query parameter rather than as part of the
     * path.
     */
    @DELETE("capture/picture?")
    fun deletPhoto(@Query("id") id: Int): Observable<PhotodeletEntity>
    @DELETE("capture/video?")
    fun deletVideo(@Query("id") id: Int): Observable<VideodeletEntity>
    /**
     * Posts the iccid as a form field to request a new picture; the outcome is read separately
     * from the picture-result endpoint.
     */
    @FormUrlEncoded
    @POST("capture/picture")
    fun takePhoto(
        @Field("iccid") iccId: String,
    ): Observable<ActionPhoto>
    /**
     * Returns the picture-result entity for an iccid; nothing here repeats the call, so any
     * polling is up to the caller.
     */
    @GET("capture/picture-result")
    fun lunxunPhoto(@Query("iccid") iccId: String): Observable<ActionResoultEntity>
    /**
     * Video counterpart of the picture listing, taking the same iccid, pageNumber and pageSize
     * query parameters.
     */
    @GET("capture/video?")
    fun getVideoPageInformData(
        @Query("iccid") iccId: String,
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int,
    ): Observable<VideoPageInforEntity>

    /**
     * 开始直播
     */
    @FormUrlEncoded
    @POST("live/start-streaming?")
    fun postStartLive(
        @Header("Authorization") authorization: String?,
        @Field("iccid") iccId: String?,
        @Field("cameraId") cameraId: Int
    ): Observable<HttpResponse<LiveResponse>>

    /**
     * 停止直播
     */
    @FormUrlEncoded
    @POST("live/stop-streaming")
    fun postStopLive(
        @Header("Authorization") authorization: String?,
        @Field("iccid") iccId: String?,
        @Field("cameraId") cameraId: Int,
        @Field("watcherId") watcherId: String?
    ): Observable<HttpResponse<String>>

    /**
     * 发送直播心跳
     */
    @FormUrlEncoded
    @POST("live/stream-heartbeat")
    fun postHeartbeat(
        @Header("Authorization") authorization: String?,
        @Field("iccid") iccId: String?,
        @Field("cameraId") cameraId: Int
    ): Observable<HttpResponse<String>>
    /**
     * 获取轨迹日历
     */
    @GET("track/date-list")
    fun getTrackList(@Header("Authorization") authorization: String?,@Query("iccid") iccId: String?): Observable<HttpResponse<Array<String>>>

    /**
     * 获取轨迹
     */
    @GET("track?")
    fun getGPSTrack(@Header("Authorization") authorization: String?,@Query("iccid") iccId: String?,@Query("date") date: String?): Observable<HttpResponse<String>>
    /**
     * 删除轨迹
     */
    @DELETE("track")
    fun deleGpsTrack(@Header("Authorization") authorization: String?, @Query("iccid") iccId: String?, @Query("date") date: String?): Observable<HttpResponse<Any>>

}
