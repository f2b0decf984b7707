/*
 * Groups channel-specific setup: push registration through MixPushClient and reverse geocoding
 * through the AMap search SDK. initJPush installs the two receivers, registers, then asks for the
 * registration ID asynchronously and saves it with the platform name in IndexSpUtil. getAddressBy
 * converts GPS coordinates, starts an asynchronous reverse-geocode query and answers through the
 * reverseResult callback. It hands back the caller's mapKey unchanged, so replies can be matched
 * to their requests.
 */
package com.jalnenor.fourth

import android.content.Context
import android.util.Log
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.jalnenor.commen_tools.sputil.IndexSpUtil
import unnamed.CoordinateHelper
import com.jalnenor.mixpush.core.GetRegisterIdCallback
import com.jalnenor.mixpush.core.MixPushClient
import com.jalnenor.mixpush.core.MixPushPlatform

/**
 * @desc  - 记录项目中不同渠道中不同的代码块
 */
object DifferentThing {
    fun initJPush(context: Context) {
        Log.d(
            "goood", "*********************** initJiGuangBugly: "
        )
        MixPushClient.getInstance().setPushReceiver(MyPushReceiver())
        MixPushClient.getInstance().setPassThroughReceiver(MyPassThroughReceiver())
        MixPushClient.getInstance().register(context)
        MixPushClient.getInstance().getRegisterId(context, object : GetRegisterIdCallback() {
            override fun callback(mixPushPlatform: MixPushPlatform?) { //只要注册成功，此方法就会被回调
                // mixPushPlatform may be null, in which case both stored values are null.
                val regId: String? = mixPushPlatform?.regId
                Log.e("GetRegisterIdCallback", "notification $mixPushPlatform")
                IndexSpUtil.encode("mixRegId", regId)
                IndexSpUtil.encode("manufacturer_type", mixPushPlatform?.platformName)
                Log.d(
                    "bieji",
                    "*** rid = ${regId} manufacturer_type:${mixPushPlatform?.platformName}"
                )
            }
        })
    }

    fun initFcm(context: Context) {
    }

    fun getFcmToken(context: Context) {
    }
    ///////////////////////////////////////////////////////////////////////////
    // 高德地址反向解析
    ///////////////////////////////////////////////////////////////////////////
    fun getAddressBy(context: Context, lat: Double, lon: Double, mapKey: String, reverseResult: (mapKey: String, address: String) -> Unit) {
        // The search runs on the converted coordinates, while the failure path below reports the
        // raw lat/lon the caller passed in.
        val latlng = CoordinateHelper.convert(context, LatLng(lat,lon), CoordinateConverter.CoordType.GPS);

        val geocodeSearch = GeocodeSearch(context)
        // 200F is the search radius around the point, and GeocodeSearch.AMAP declares the point to
        // be in AMap's coordinate system, matching the conversion above.
        val query = RegeocodeQuery(LatLonPoint(latlng.latitude, latlng.longitude), 200F, GeocodeSearch.AMAP)
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val address = result.regeocodeAddress.formatAddress
                    // Use the address string
                    Log.d("bieji", "高德Address: $address")
                    reverseResult(mapKey, address)
                } else {
                    // Handle error
                    Log.d("bieji", "Failed to get address. Error code: $rCode")
                    // On any non-success code the caller still gets a reply, e.g. lat 22.5 and lon
                    // 114.0 produce "22.5 114.0".
                    reverseResult(mapKey, "$lat $lon")
                }
            }
            // Left empty because only reverse queries are issued here.
            override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {

            }
        })
        // Returns at once; reverseResult runs later from the listener, so the address is not
        // available when getAddressBy returns.
        geocodeSearch.getFromLocationAsyn(query)
    }
}
