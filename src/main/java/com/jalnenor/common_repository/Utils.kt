/*
 * Turns a region index and an app package name into a server base URL and installs it as
 * Retrofit's global domain through RetrofitUrlManager. getAppTypeByPackage classifies the package
 * into a type code. getUrlByPosition uses that code to pick a region list, which is rebuilt on
 * every call and extended by CommonController flags, then indexes into it and falls back to the
 * first entry. The two-argument setUrlByIndex also stores a short region tag from
 * getLDRegionByUrl, and getLocalDefaultByPackage supplies a starting index from the running app's
 * package and flags.
 */
package com.jalnenor.common_repository

import android.util.Log
import com.jalnenor.commen_tools.sputil.IndexSpUtil
import com.jalnenor.common_constant.CommonApp
import com.jalnenor.common_constant.CommonController
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * Uses its own fixed mapping and ignores package and flags: 0, 1 and 2 pick the ap, me and
 * ap-south hosts, and any other index selects the cn host.
 */
fun setUrlByIndex(index: Int) {
    val url = when (index) {
        0 -> "http://region-ap.dashcloud.example:8801"
        1 -> "http://region-me.dashcloud.example:8801"
        2 -> "http://region-ap-south.dashcloud.example:8801"
        else -> {
            "http://cn.dashcloud.example:8801"
        }
    }
    RetrofitUrlManager.getInstance().setGlobalDomain(url)
}

fun setUrlByIndex(index: Int, packageName: String) {
    Log.i("urlIndex", "setUrlByIndex index:$index  packageName:$packageName")
    val url = getUrlByPosition(index, packageName)
    // The tag is stored before the domain switches; e.g. index 0 for a type "0" package without
    // mIsDriveCamCN resolves to the region-ap URL and stores "ap".
    IndexSpUtil.encode("ling_du_region", getLDRegionByUrl(url))
    RetrofitUrlManager.getInstance().setGlobalDomain(url)
}

fun getUrlByPosition(index: Int, packageName: String): String {
    var urlList = mutableListOf(
        "http://region-ap.dashcloud.example:8801",
        "http://region-me.dashcloud.example:8801",
        "http://region-ap-south.dashcloud.example:8801",
        "http://region-eu.dashcloud.example:8801",
        "http://region-us.dashcloud.example:8801",
        "http://region-us.dashcloud.example:8801",
    )
    // Inserting at the front shifts every other entry up by one, so the same index means another
    // region: index 1 is region-me without mIsDriveCamCN but region-ap with it.
    if (CommonController.mIsDriveCamCN) {
        urlList.add(0, "http://cn.dashcloud.example:8801")
    }
    val cnUrlList = mutableListOf(
        "http://region-us.dashcloud.example:8801",
        "http://region-ap.dashcloud.example:8801",
        "http://region-me.dashcloud.example:8801",
        "http://region-ap-south.dashcloud.example:8801",
        "http://region-eu.dashcloud.example:8801",
        "http://region-us.dashcloud.example:8801",
    )
    val kaCamUrlList = mutableListOf(
        "http://region-us.dashcloud.example:8801",
        "http://cn.dashcloud.example:8801",
    );
    val boatHiveUrlList = mutableListOf(
        "http://dev.partnercloud.example:8801",
    )
    val omCam = mutableListOf(
        "http://region-us.dashcloud.example:8801",
        "http://region-ap.dashcloud.example:8801",
        "http://region-me.dashcloud.example:8801",
        "http://region-ap-south.dashcloud.example:8801",
        "http://region-eu.dashcloud.example:8801",
        "http://region-us.dashcloud.example:8801",
    )

    // Staging is appended last. It lands at index 6 in cnUrlList, in omCam and in urlList without
    // mIsDriveCamCN, at 7 in urlList with it, and at 1 in boatHiveUrlList; kaCamUrlList gets none.
    if (CommonController.mIsHaveTestArea) {
        cnUrlList.add("http://staging.dashcloud.example:8801")
        omCam.add("http://staging.dashcloud.example:8801")
        urlList.add("http://staging.dashcloud.example:8801")
        boatHiveUrlList.add("http://staging.dashcloud.example:8801")
    }
    var url: String = ""
    when (getAppTypeByPackage(packageName)) {
        //0代表MScam
        "0" -> {
            Log.i("urlIndex", "测试区域index:$index")
            Log.i("urlIndex", "mIsHaveTestArea:" + CommonController.mIsHaveTestArea)
            Log.i("urlIndex", "测试区域size:" + urlList.size)
            // An index at or past the list size, such as 6 when no staging entry was appended,
            // falls back to entry 0.
            url = if (index < urlList.size) urlList[index] else urlList[0]
        }
        // 1 代表零度智控
        "1" -> {
            Log.i("urlIndex", "测试区域index:$index")
            Log.i("urlIndex", "测试区域size:" + cnUrlList.size)
            url = if (index < cnUrlList.size) cnUrlList[index] else cnUrlList[0]
        }

        "2" -> {
            // Type "2" ignores the index entirely and chooses staging or cn from the package name
            // alone.
            url = if (packageName.contains(".debug")) {
                "http://staging.dashcloud.example:8801"
            } else {
                "http://cn.dashcloud.example:8801"
            }
        }
        "3" -> {
            url = if (index < omCam.size) omCam[index] else omCam[0]
        }
        "00" -> { //MS cam cn
            Log.i("urlIndex", "测试区域index:$index")
            Log.i("urlIndex", "mIsHaveTestArea:" + CommonController.mIsHaveTestArea)
            /**
             * 不确定MScam有没有测试区域，需要判断一下
             */
            Log.i("urlIndex", "测试区域size:" + urlList.size)
            url = if (index < urlList.size) urlList[index] else urlList[0]
        }
        "5" -> {
            /**
             * 规避当进测试区域时，服务器地址index超出
             */
            url = if (index < kaCamUrlList.size) kaCamUrlList[index] else kaCamUrlList[0]
        }
        "7" -> {
            url = if (index < boatHiveUrlList.size) boatHiveUrlList[index] else boatHiveUrlList[0]
        }
        else -> {
            url = if (index < urlList.size) urlList[index] else urlList[0]
        }
    }
    return url
}

/**
 * app市场标识
 * "0" 代表MScam
 * "00" 代表MS cam  cn版
 * "1" 代表零度智控
 * "2" 代表智能高清行车记录仪
 * "3" 代表卡影智能行车记录仪
 * "5" 代表共享车队相机
 * "7" 代表boat
 */
fun getAppTypeByPackage(packageName: String): String {
    // Conditions are tried in order and the first match wins. contains checks also accept longer
    // names, while == checks need the exact name, and anything unmatched counts as type "0".
    return when {
        packageName.contains("cn.com.lulushun.drivecam") -> "00"
        packageName.contains("en.com.lulushun.drivecam") -> "0"
        packageName.contains("cn.com.jalnenor.azdome") -> "1"
        packageName == "cn.com.jalnenor.dashcam" ||
                packageName == "cn.com.jalnenor.dashcam.debug" -> "2"
        packageName.contains("com.nexio.dashcam") -> "1"
        packageName.contains("com.jzones.dashcam.global") -> "1"
        packageName == "com.jalnenor.steren" -> "1"
        packageName == "cn.com.jalnenor.dashcam.kacam" -> "3"
        packageName == "cn.com.jalnenor.dashcam.camplus" || packageName == "com.ombar.ombarcam" -> "5"
        packageName == "cn.com.jalnenor.lingdu" -> "1"
        packageName == "cn.com.boat.boAtHiveCam" -> "7"
        else -> "0"
    }
}

/**
 * 按当前包名返回本地默认的区域下标
 */
fun getLocalDefaultByPackage(): Int {
    // Reads the running app's package rather than taking a parameter. For these type "1" packages,
    // index 6 needs both the test-area and community flags and then selects the staging entry
    // appended to cnUrlList.
    return when {
        CommonApp.getInstance().packageName.contains("cn.com.lulushun.drivecam") -> 0
        CommonApp.getInstance().packageName.contains("cn.com.jalnenor.azdome") -> {
            if (CommonController.mIsHaveTestArea && CommonController.mIsHaveCommunity) 6 else 0
        }
        CommonApp.getInstance().packageName.contains("com.jzones.dashcam.global") -> 0
        CommonApp.getInstance().packageName.contains("com.nexio.dashcam") -> 0
        CommonApp.getInstance().packageName.contains("cn.com.jalnenor.lingdu") -> {
            if (CommonController.mIsHaveTestArea && CommonController.mIsHaveCommunity) 6 else 0
        }
        else -> {
            // Any other package gets 1 only when both the test-area and mIsBOAT flags are set; for
            // the type "7" package that is the staging entry appended to boatHiveUrlList.
            if (CommonController.mIsHaveTestArea && CommonController.mIsBOAT) {
                1
            } else {
                0
            }
        }
    }
}

fun getLDRegionByUrl(url: String): String {
    // Matches the whole URL string including the port; any unlisted URL, such as the partner dev
    // host, falls back to "cn", the same tag the cn host gets.
    return when (url) {
        "http://region-me.dashcloud.example:8801" -> "me"
        "http://region-sa.dashcloud.example:8801"->"sa"
        "http://region-af.dashcloud.example:8801"->"af"
        "http://region-ap.dashcloud.example:8801" -> "ap"
        "http://cn.dashcloud.example:8801" -> "cn"
        "http://region-eu.dashcloud.example:8801" -> "eu"
        "http://region-ap-south.dashcloud.example:8801"->"ap-south"
        "http://staging.dashcloud.example:8801" -> "test"
        "http://region-us.dashcloud.example:8801" -> "us"
        else -> "cn"
    }
}
