/*
 * Finds which supported map apps are installed and launches driving navigation in a chosen one
 * through its URI scheme. getAllMapAppInfo scans installed packages and wraps each of the four
 * known map packages in a MapAppInfo with a localized label. It also records in
 * isReadAppsPermission whether any other package was visible. Each open method builds an
 * app-specific URI for the destination and fires an ACTION_VIEW intent pinned to that app's
 * package.
 */
package com.jalnenor.fourth

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import unnamed.MapAppInfo

object InstallAppInfo {

    const val PN_TENCENT_MAP = "com.tencent.map"
    const val PN_GAODE_MAP = "com.autonavi.minimap"
    const val PN_GOOGLE_MAP = "com.google.android.apps.maps"  // 谷歌地图
    const val PN_BAIDU_MAP = "com.baidu.BaiduMap"  // 百度地图


    /**
     * Written by getAllMapAppInfo; stays false until that method runs and sees at least one
     * package other than this app.
     */
    var isReadAppsPermission = false // 用来标识是否有获取已安装列表权限


    fun getAllMapAppInfo(ctx: Context): List<MapAppInfo> {
        val maps = ArrayList<MapAppInfo>()
        val packages = ArrayList<PackageInfo>()
        // MATCH_UNINSTALLED_PACKAGES also returns packages removed with their data kept, so such
        // map apps can still be listed.
        ctx.packageManager.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES).forEach {
            if (it.packageName != ctx.packageName) {
                packages.add(it)
            }
            // Recomputed for every package, so after the loop it is true only if some package
            // besides this app was returned.
            isReadAppsPermission = packages.isNotEmpty()
            when (it.packageName) {
                PN_TENCENT_MAP -> {
                    maps.add(MapAppInfo(ctx.getString(R.string.map_tengxun), it))
                }
                PN_GOOGLE_MAP -> {
                    maps.add(MapAppInfo(ctx.getString(R.string.map_google), it))
                }
                PN_BAIDU_MAP -> {
                    maps.add(MapAppInfo(ctx.getString(R.string.map_baidu), it))
                }
                PN_GAODE_MAP -> {
                    maps.add(MapAppInfo(ctx.getString(R.string.map_gaode), it))
                }
            }
        }
        // 无应用列表权限时，使用高德地图的 packageInfo 作为 key： empty 兜底
        if (maps.isEmpty()) {
            maps.add(MapAppInfo(ctx.getString(R.string.map_gaode), PackageInfo().apply {
                packageName = "empty"
            }, hasInstall = true))
        }

        return maps
    }

    fun openGoogleNavi(
        context: Context,
        sourceLat: Double,
        sourceLng: Double,
        destLat: Double,
        destLng: Double,
        destinationName: String = ""
    ) {
        // Only the destination is encoded; the source coordinates and destinationName are not
        // used.
        val uriString = "https://www.google.com/maps/dir/?api=1&destination=$destLat,$destLng&travelmode=driving"

        val uri = Uri.parse(uriString)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Set the package to open Google Maps app directly
        intent.setPackage("com.google.android.apps.maps")

        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(context.packageManager) != null) {
            // Reached only when some activity resolves the pinned intent; otherwise the call does
            // nothing.
            context.startActivity(intent)
        }
    }

    fun openGaoDeNavi(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
    ) {
        // 高德地图导航没有起点坐标
        val url = "amapuri://route/plan?" +
                "&dlat=${dlat}" +
                "&dlon=${dlon}" +
                "&dname=${Uri.encode(dname)}" +
                "&dev=0&t=0"
        // No resolve check here: startActivity throws ActivityNotFoundException when the package
        // is absent, so only apps reported by getAllMapAppInfo should be offered. Uri.encode keeps
        // spaces or CJK characters in the name valid inside the query.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(PN_GAODE_MAP)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    fun openTencentMap(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
    ) {
        val url = "qqmap://map/routeplan" +
                "?type=drive" +
                "&policy=0" +
                "&referer=wuczh" +
                "&to=${Uri.encode(dname)}" +
                "&tocoord=$dlat,$dlon"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(PN_TENCENT_MAP)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    fun openBaiDuNavi(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
    ) {
        var sourceLatLng = ""
        if (slat != 0.0) {
            val sourceBaiduLocation = gaoDeToBaidu(slat, slon)
            sourceLatLng = "${sourceBaiduLocation[1]},${sourceBaiduLocation[0]}"
        }
        // The destination is sent as latlng:lat,lon followed by |name: and the encoded name, with
        // coord_type set to wgs84.
        val url = "baidumap://map/direction?" +
                "mode=driving&coord_type=wgs84" +
                "&&destination=latlng:" +  //注意：destination参数与value间要加冒号
                "${dlat},${dlon}|name:${Uri.encode(dname)}"  // 中间冒号

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(PN_BAIDU_MAP)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * 高德地图坐标 转 百度(BD09)
     * @return BD09 Double[] 经度，纬度
     */
    private fun gaoDeToBaidu(gd_lon: Double, gd_lat: Double): DoubleArray {
        val bd_lat: Double
        val bd_lon: Double
        val x = gd_lon
        val y = gd_lat
        // 52.35987755982988 = PI * 3000 / 180
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * 52.35987755982988)
        val theta = atan2(y, x) + 0.000003 * cos(x * 52.35987755982988)
        // Converts back to Cartesian and adds fixed offsets of 0.0065 and 0.006; the pair is
        // returned longitude first.
        bd_lon = z * cos(theta) + 0.0065
        bd_lat = z * sin(theta) + 0.006
        return doubleArrayOf(bd_lon, bd_lat)
    }



}
