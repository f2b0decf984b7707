/*
 * Reads the ad settings from PreferencesUtil and IndexSpUtil and logs them, then returns false if
 * IndexSpUtil.getIsHaveDev() is true; otherwise it defers to AdDisplayLogic.shouldShowAd.
 */
package cn.com.privemex.utils

import android.content.Context
import android.util.Log

import com.jalnenor.commen_tools.AdDisplayLogic
import com.jalnenor.commen_tools.sputil.IndexSpUtil

class AdControlUtil {
    companion object {
        private const val TAG = "biejiAd"

        fun adShouldShow(context: Context): Boolean {
            // A missing key gives 0 free days and a switch value of 1; a stored 0 in either switch
            // makes AdDisplayLogic hide ads.
            val adFreeDays =
                PreferencesUtil(
                    context, true
                ).getInt("ad_free_days", 0)
            val thirdPartyAdsEnabled =
                PreferencesUtil(
                    context, true
                ).getInt("third_party_ads_enabled", 1)
            // A null local state counts as 1, so only an explicit 0 turns ads off locally.
            val  localThirdAdsEnabled:Int =IndexSpUtil.getAdLocalState() ?: 1
            val localBindTime = IndexSpUtil.getLocalDevBindTime()
            val devIsEmpty = IndexSpUtil.getIsHaveDev()


            Log.i(
                TAG,
                "newFind adFreeDays:" + adFreeDays + " thirdAdsEnabled:" + thirdPartyAdsEnabled
                        + " localThirdAdsEnabled:" + localThirdAdsEnabled
                        + "  localBindTime:" + localBindTime + " devIsEmpty:" + devIsEmpty
            )
            // This check runs before any switch or bind-time rule, so a true value always hides
            // ads.
            if( devIsEmpty==true){
                return false
            }

            return AdDisplayLogic.shouldShowAd(
                localBindTime,
                adFreeDays,
                thirdPartyAdsEnabled,
                localThirdAdsEnabled
            )
        }

    }
}
