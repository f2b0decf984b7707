/*
 * Decides whether ads show from two on/off switches and an ad-free period counted from a stored
 * bind time, and also reports how many free days remain. The switches are checked first, then a
 * missing bind time, and only then the elapsed days. Both time paths parse with one shared
 * formatter.
 */
package com.jalnenor.commen_tools

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object AdDisplayLogic {
    /**
     * A bind time must match this pattern; any other text makes parse throw, and each caller below
     * catches that.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 判断是否应该显示第三方广告
     * @param localBindTime 本地设备绑定时间
     * @param adFreeDays 免费时长
     * @param thirdPartyAdsEnabled 第三方广告总开关
     * @param localThirdPartyAdsEnabled 本地第三方广告开关
     * @return true-应该显示广告，false-不应该显示广告
     */
    fun shouldShowAd(
        localBindTime: String?,
        adFreeDays: Int = 7,
        thirdPartyAdsEnabled: Int = 1,
        localThirdPartyAdsEnabled: Int = 1
    ): Boolean {

        // 第一步：检查第三方广告总开关
        if (thirdPartyAdsEnabled == 0) {
            Log.d("biejiAd", "第三方广告总开关关闭，不显示广告")
            return false
        }

        if (localThirdPartyAdsEnabled == 0) {
            Log.d("biejiAd", "本地第三方广告开关关闭，不显示广告")
            return false
        }

        // 第二步：检查本地绑定时间
       if ( localBindTime.isNullOrBlank() ){
            // With no bind time there is no free period to measure, so ads are shown.
            Log.d("biejiAd", "绑定时间为空，显示广告")
            return true
        }

        // 第三步：检查免费时长
        return !isWithinAdFreePeriod(localBindTime, adFreeDays)
    }

    /**
     * 判断是否在广告免费期内
     */
    private fun isWithinAdFreePeriod(bindTime: String?, freeDays: Int): Boolean {
        return try {
            val bindDate = dateFormat.parse(bindTime) ?: return false
            val currentDate = Date()

            // toDays truncates, so 47 hours counts as 1 day; a bind time in the future gives a
            // negative count, which falls inside the free period.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(
                currentDate.time - bindDate.time
            )
            // With freeDays 7, days 0 to 6 are free and ads return on day 7; with freeDays 0, any
            // past bind time shows ads.
            val isInFreePeriod = diffInDays < freeDays

            Log.d(
                "biejiAd",
                "绑定时间: $bindTime, 已过去: $diffInDays 天, 免费期: $freeDays 天, 在免费期内: $isInFreePeriod"
            )
            isInFreePeriod
        } catch (e: Exception) {
            Log.e("biejiAd", "解析绑定时间失败: ${e.message}")
            // A parse failure counts as outside the free period, so shouldShowAd then shows ads.
            false
        }
    }


    fun getRemainingFreeDays(bindTime: String?, freeDays: Int): Int? {
        if (bindTime.isNullOrBlank()) return null

        return try {
            val bindDate = dateFormat.parse(bindTime) ?: return null
            val currentDate = Date()
            val diffInDays = TimeUnit.MILLISECONDS.toDays(
                currentDate.time - bindDate.time
            )
            // With 7 free days and 3 elapsed this gives 4; after the period it clamps to 0 instead
            // of going negative.
            maxOf(0, (freeDays - diffInDays).toInt())
        } catch (e: Exception) {
            null
        }
    }
}
