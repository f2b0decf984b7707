/*
 * A view model that loads device, event, banner, device-type and app-update data through `request`
 * calls to `fourthApiService` and publishes each result into its own LiveData field. Unbinding,
 * tracking, ad clicks, ad exposure and push-info reports go through the same helper. The stored
 * device list is read from the device DAO by `getList`, which re-runs its query on each
 * `refreshDeviceList` call. `getBannerData` stores the ad ids it receives and then calls
 * `adExposure`, which reports those ids.
 */
package com.jalnenor.fourth.model

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_repository.entity.AppUpdateResponse
import com.jalnenor.common_repository.entity.ReportedEntity
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.BannerAdExposureIDEntity
import com.jalnenor.fourth.entity.BannerClickEntity
import com.jalnenor.fourth.entity.BannerPage
import com.jalnenor.fourth.entity.CheckUpdateEntity
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.ReportPushInfoEntity
import com.jalnenor.fourth.entity.UnbindDevEntity
import com.jalnenor.fourth.fourthApiService
import com.jalnenor.fourth.request
import com.google.gson.Gson
import unnamed.DebugLog3
import unnamed.LogHelper
import unnamed.PreferenceStore

class DeviceFragmentModel : BaseViewModel() {

    /**
     * Built on first access from the application-wide database, so creating the view model opens
     * no database.
     */
    val deviceDao by lazy {
        DatabaseSingleton.getDatabase(AppHolder.application).deviceListItemDao()
    }
    var deviceListData = MutableLiveData<List<DeviceListItemEntity>>()
    var sn = MutableLiveData<String>()
    val bannerPages = MutableLiveData<List<BannerPage>>()
    val devTypeList = MutableLiveData<List<DevTypes>>()
    var errorStatus = MutableLiveData<Int>()
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * Ids from the latest banner fetch; `adExposure` sends exactly this object.
     */
    private var bannerAdExposure = BannerAdExposureIDEntity(advertisementIds = mutableListOf())

    var eventUnread = MutableLiveData<Boolean>()
    var pushReported = MutableLiveData<Boolean>()

    var appUpdate = MutableLiveData<AppUpdateResponse>()

    fun getDeviceList() {
        LogHelper.logDebug("lag stalk getDeviceList")
        request(
            { fourthApiService.getDeviceList() },
            {  list ->
                System.out.println("retrofit 调用viewMode 获取设备列表返回成功 $list")
                System.out.println("BaseResponse = " + list?.size)
                LogHelper.logDebug("lag stalk getDeviceList res")
                deviceListData.postValue(list)
            },
            {
                // Setting `value` instead of posting requires the main thread, so this error
                // callback depends on running there.
                errorStatus.value = it.status
            }, false)
    }

    fun getEventUnRead(deviceSnS: List<String>) {
        request({ fourthApiService.getEventNoRead(deviceSnS, 0, 20, 1) }, {
            // A null response or an empty first page both post false.
            if (it?.pageRecords?.isNotEmpty() == true) {
                eventUnread.postValue(true)
            } else {
                eventUnread.postValue(false)
            }
        }, false)
    }

    /**
     * Each call makes a new mediator that emits nothing until `refreshTrigger` fires. Every
     * trigger reads the domain preferences and swaps in a fresh DAO query. For example, with
     * `domainIndex` unset and `f_acc` set to "ab", the query uses ["1000ab", "1000"]. If `f_acc`
     * is also missing, it uses ["1000", "1000"].
     */
    fun getList(): LiveData<List<DeviceListItemEntity>> {
        val mediatorLiveData: MediatorLiveData<List<DeviceListItemEntity>> =
            MediatorLiveData<List<DeviceListItemEntity>>()
        var currentSource: LiveData<List<DeviceListItemEntity>>? = null
        mediatorLiveData.addSource(
            refreshTrigger,
            Observer { aVoid: Unit? ->
                val localDomain = PreferenceStore.getInt("domainIndex", 1000).toString()
                val localWifiDomain = PreferenceStore.getString("f_acc") ?: ""
                val domains = listOf(localDomain + localWifiDomain, localDomain).toList()
                LogHelper.logDebug("Device list query: domain=$localDomain, localWifiAcrossRegion=true")
                val source = deviceDao.getAll(domains)
                // Detaching the previous query keeps only the newest one feeding the mediator.
                // Without this, an older query could still push stale lists after a refresh.
                currentSource?.let { mediatorLiveData.removeSource(it) }
                currentSource = source
                mediatorLiveData.addSource(source,
                    Observer { value: List<DeviceListItemEntity> ->
                        mediatorLiveData.setValue(value)
                    })
            })
        return mediatorLiveData
    }

    fun getBannerData() {
        request({ fourthApiService.getAdvertisingInfo(1) },
            { list ->
                val banners = mutableListOf<BannerPage>()
                val adIds = mutableListOf<Int>()
                // Flattens every ad's `imageList` into `banners` and `adIds` in the same order.
                // `map` is used only for its side effects. A null list or a null `imageList` adds
                // nothing.
                list?.forEach {
                    it.imageList?.map { page ->
                        banners.add(page)
                        adIds.add(page.adId)
                    }
                }
                // Replaces rather than appends, so exposure reports only the banners from this
                // fetch.
                bannerAdExposure.advertisementIds = adIds.toList()
                Log.i("BannerViewModel", "getBannerDatapage: $banners")
                bannerPages.value = banners
                adExposure()
            },
            {
                // On failure the banner list is cleared, so no stale banners remain visible.
                bannerPages.value = emptyList()
                DebugLog3.logError("getBannerData()-->Error:${it.message}")
            }
        )
    }

    fun getDevTypes() {
        request({ fourthApiService.getDevTypes() },
            {
                println("getDevTypes BaseResponse = " + it?.firstOrNull())
                LogHelper.logDebug("getDevTypes BaseResponse = " + Gson().toJson(it))

                devTypeList.postValue(it)
            }, false)
    }

    /**
     * Posts the server's reply string into `sn`, whereas `unbindDevice2` sends a broadcast
     * instead.
     */
    fun unbindDevice(sn: String) {
        request({ fourthApiService.unbindDevice(UnbindDevEntity(sn)) },
            { it: String? ->
                println("retrofit 调用4g解绑接口返回$it")
                this.sn.postValue(it)
            }, true)
    }

    fun unbindDevice2(context: Context, sn: String) {
        request({ fourthApiService.unbindDevice(UnbindDevEntity(sn)) },
            { it: String? ->
                println("retrofit 调用4g解绑接口返回$it")
                // The broadcast carries only the fixed result key; the server reply is printed and
                // otherwise unused.
                BroadcastUtils.sendBroadcast(
                    context,
                    "cn.com.jalnenor.ota.unbind.deviceSuccess",
                    mapOf("result_key" to "unbind_device")
                )
            }, true)
    }

    fun refreshDeviceList() {
        // Setting `Unit` again still emits, because LiveData dispatches every set. Like any
        // `setValue`, this must run on the main thread.
        refreshTrigger.value = Unit
    }

    fun uploadTrack(reportedEntity: ReportedEntity) {
        request({ fourthApiService.uploadTrack(reportedEntity) }, {
            Log.d("uploadTrack", "uploadTrack: $it")
        }, false)
    }

    fun adClick(bannerIDEntity: BannerClickEntity) {
        request({ fourthApiService.advertisingClick(bannerIDEntity) }, {
            Log.d("BannerViewModel", "adClick: $it")
        }, false)
    }

    fun adExposure() {
        // Does nothing before the first successful `getBannerData` call, or when that call
        // returned no images.
        if (bannerAdExposure.advertisementIds.isNullOrEmpty()) return
        // 上报广告曝光
        request({ fourthApiService.advertisingExposure(bannerAdExposure) }, {
            Log.d("BannerViewModel", "adExposure: $it")
        }, false)
    }

    fun checkAppUpdate(checkUpdateEntity: CheckUpdateEntity) {
        // Only a successful call updates `appUpdate`; a failure is just logged.
        request(
            {fourthApiService.checkAppUpdateInfo(checkUpdateEntity) },
            { response ->
                appUpdate.postValue(response)
            },
            { error ->
                Log.i("bieji","checkAppUpdate 失败")
            }, false
        )
    }

    fun reportPushInfo(reportPushInfoEntity: ReportPushInfoEntity) {
        request({fourthApiService.reportPushInfo(reportPushInfoEntity) },
            { response ->
                pushReported.postValue(response == null)
            },
            { error ->
                pushReported.postValue(false)
            }, false
        )
    }
}
