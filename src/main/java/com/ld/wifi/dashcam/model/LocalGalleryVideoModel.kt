/*
 * Feeds one observable list of stored device videos, filtered by file type, from the local
 * database repository. queryByType turns a FileType into a numeric database type, asks the
 * repository for that type's LiveData and puts it into typeSource. The mediator watches
 * typeSource, detaches the previously attached query and attaches the new one, so videos relays
 * only the most recently requested type.
 */
package com.ld.wifi.dashcam.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.enumbean.FileType

class LocalGalleryVideoModel : BaseViewModel() {

    companion object {
        private const val TAG = "biejiLocalGallery"
    }

    private val repository = LocalVideoInfoRepository.getInstance()
    //通过Mediator统一出口（把当前查询的 type 对应的 LiveData 放进 Mediator）
    val videos: LiveData<List<DeviceVideoEntity>> = MediatorLiveData()


    private val typeSource = MutableLiveData<LiveData<List<DeviceVideoEntity>>>()

    // 当前挂在 Mediator 上的查询结果 LiveData
    private var currentSource: LiveData<List<DeviceVideoEntity>>? = null

    init {
        // videos is exposed to callers as plain LiveData, so the cast recovers the mediator in
        // order to attach sources.
        val mediator = videos as MediatorLiveData<List<DeviceVideoEntity>>
        // 查询类型切换时，改为监听对应的 LiveData
        mediator.addSource(typeSource) { typedLiveData ->
            currentSource?.let { mediator.removeSource(it) } // 防重复
            currentSource = typedLiveData
            mediator.addSource(typedLiveData) { list ->
                Log.i(TAG, "dbEmit count=${list?.size ?: 0}")
                mediator.value = list
            }
        }
    }

    fun queryByType(fileType: FileType) {
        // 数据库类型：0 表示紧急，1 表示停车，3 表示快照，其他为 2
        val dbType = when (fileType) {
            FileType.EMERGENCY -> 0 //紧急
            FileType.PARKING -> 1  // 停车
            FileType.SNAPSHOT -> 3       // 快照
            else -> 2
        }
        Log.i(TAG, "queryAllVideoByType fileType=$fileType dbType=$dbType")
        val liveData: LiveData<List<DeviceVideoEntity>> =
            repository.getVideosLiveData(dbType)

        // setValue must run on the main thread; the mediator's typeSource observer then swaps the
        // attached source.
        typeSource.value = liveData
    }

}
