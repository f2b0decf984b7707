/*
 * Fetches the app configuration, stores its find switch, find URL and ad settings in preferences,
 * and publishes the find switch through findStatus. initFindSettings first resets find_url and
 * is_open_find. It then subscribes to MsgRepository's config request using the schedulers from
 * RxSchedulers. ConfigCallback writes the results and afterwards calls the optional
 * confirmToStart.
 */
package cn.com.jalnenor.community.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.privemex.utils.PreferencesUtil

import unnamed.AppConfigEntity
import unnamed.BaseObserver
import unnamed.RxSchedulers
import unnamed.BaseResponse2

class NewDiscoveryViewModel : BaseViewModel() {
    
    val findStatus = MutableLiveData<Int?>()
    
    fun initFindSettings(
        context: Context,
        preferencesUtil: PreferencesUtil,
        confirmToStart: (() -> Unit)? = null
    ) {
        // Reset before the request, so the find entry stays off with an empty URL if the request
        // fails or does not enable it.
        preferencesUtil.putString("find_url", "")
        preferencesUtil.putBoolean("is_open_find", false)
        
        MsgRepository()
            .getAppConfig2()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(ConfigCallback(confirmToStart, preferencesUtil, this))
    }
    
    private class ConfigCallback(
        private val onConfirm: (() -> Unit)?,
        private val preferencesUtil: PreferencesUtil,
        private val viewModel: NewDiscoveryViewModel
    ) : BaseObserver<BaseResponse2<AppConfigEntity>>() {
        
        override fun handleNext(value: BaseResponse2<AppConfigEntity>?) {
            value?.let {
                Log.i("NewDiscoveryViewModel", "getBottomConfig: $it")
                // Only openFind equal to 1 turns find on; null data or any other value keeps the
                // values reset in initFindSettings.
                if (it.data?.openFind == 1) {
                    preferencesUtil.putBoolean("is_open_find", true)
                    preferencesUtil.putString("find_url", it.data?.findUrl)
                }

                Log.i("biejiAd", "adFreeDays:${it.data?.adFreeDays}")
                Log.i("biejiAd", "thirdPartyAdsEnabled:${it.data?.thirdPartyAdsEnabled}")
                it.data?.let { preferencesUtil.putInt("ad_free_days", it.adFreeDays) }
                it.data?.let { preferencesUtil.putInt("third_party_ads_enabled", it.thirdPartyAdsEnabled) }

                Log.i("NewDiscoveryViewModel", "find_url: ${it.data?.findUrl}")
                // Set even when openFind is 0 or null, so observers also learn that find is off.
                viewModel.findStatus.value = it.data?.openFind
            }
            // Runs after any response, even a null one, but not after an error, which is only
            // logged.
            onConfirm?.invoke()
        }

        override fun handleError(throwable: Throwable) {
            Log.e("MallViewModel", "getBottomConfig_Error: ${throwable.message}")
        }
    }
}
