/*
 * Declares a second Retrofit interface for calls outside the main backend. It covers a number
 * lookup whose full address is chosen on each call, and a device configuration query on a fixed
 * CGI path, with SERVER_URL kept as a host constant.
 */
package com.jalnenor.repository.api

import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.common_repository.entity.PhoneInfo

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService2 {
    companion object {
        const val SERVER_URL = "http://192.168.1.1"
    }

    @GET
    suspend fun phoneAddress(@Url url:String,@Query("number") number:String): BaseResponse<PhoneInfo>



    //设备配置
    @GET("/cgi-bin/Config.cgi?")
    suspend fun getDevInfo(@Query("action") deviceSn: String, @Query("property") property: String): ResponseBody?


}
