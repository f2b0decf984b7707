/*
 * Supplies the device list in two ways: getDeviceList fetches it through request into deviceList,
 * and getList exposes a local DAO query for the current domain and account. The DAO query runs
 * only after updateTrigger sets triggerLiveData, and each later trigger re-reads the keys and
 * queries again.
 */
package cn.com.jalnenor.module_index.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.base.http.request
import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.dao.DeviceListDao
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil

class DeviceFragmentModel : BaseViewModel() {


    var deviceList = MutableLiveData<List<DeviceListItemEntity>?>()
    private val triggerLiveData = MutableLiveData<Unit>()
    /**
     * Built on first access from the database singleton, using the context held by
     * ContextProvider.
     */
    val deviceDao: DeviceListDao by lazy { DatabaseSingleton.getDatabase(ContextProvider.context).deviceListDao() }

    fun updateTrigger() {
        // Setting value directly must happen on the main thread.
        triggerLiveData.value = Unit
    }

    fun getDeviceList() {
        LogHelper.d("lag stalk getDeviceList")
        request({ fetchDeviceList() },
            success = { res ->

                println("BaseResponse = ${res?.size}")
                LogHelper.d("lag stalk getDeviceList res")
                deviceList.postValue(res)
            }, isShowLoading = false
        )
    }


    /**
     * Each call returns a new switchMap LiveData that emits nothing until updateTrigger runs, so
     * callers should keep and observe one returned instance.
     */
    fun getList(): LiveData<List<DeviceListItemEntity>> {
        LogHelper.d("adapter stalk ************************ getList ")

        // Keys are read again on every trigger so the current domain/account is used
        return Transformations.switchMap(triggerLiveData) {
            // With domainIndex stored as 5, the keys are "5" followed by the f_acc value, and "5";
            // with no stored index, both start with 1000.
            deviceDao.getAll(
                listOf(
                    SpUtil.decodeIntWithDefault("domainIndex", 1000).toString() + SpUtil.decodeString("f_acc"),
                    SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()
                )
            )
        }
    }

}
