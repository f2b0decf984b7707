/*
 * Exposes repository calls for deleting photos and videos, paging through them by iccid, and two
 * other iccid-based calls, returning each repository Observable unchanged so the caller subscribes
 * and chooses threads. It also keeps a two-entry tab list for the photo and video pages.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import com.example.capture.entity.ActionPhoto
import com.example.capture.entity.ActionResoultEntity
import com.example.capture.entity.PhotoPageInforEntity
import com.example.capture.entity.PhotodeletEntity
import com.example.capture.entity.TabEntity
import com.example.capture.entity.VideoPageInforEntity
import com.example.capture.entity.VideodeletEntity
import com.example.capture.repository.CaptureRepository
import io.reactivex.Observable
import unnamed.TabItem

class CaptureViewModel(
    private val repository: CaptureRepository = CaptureRepository()
) : BaseViewModel() {

     fun deletePhoto(id:Int):Observable<PhotodeletEntity>{
        return repository.deletePhoto(id)
    }
    fun deleteVideo(id:Int):Observable<VideodeletEntity>{
        return repository.deleteVideo(id)
    }

    /**
     * pageNumber and pageSize go to loadPhotoPage as given, with no range check here.
     */
    fun getPhotoPage(iccid:String,pageNumber:Int,pageSize:Int): Observable<PhotoPageInforEntity> {
        return repository.loadPhotoPage(iccid,pageNumber,pageSize)
    }
    fun getVideoPage(iccid:String,pageNumber:Int,pageSize:Int): Observable<VideoPageInforEntity> {
        return repository.loadVideoPage(iccid,pageNumber,pageSize)
    }
    /**
     * Delegates to repository.patrolPhoto and returns its result unchanged.
     */
    fun getActionResult(iccid:String): Observable<ActionResoultEntity> {
        return repository.patrolPhoto(iccid)
    }
    fun getActionPhotos(iccid:String): Observable<ActionPhoto> {
        return repository.takePhoto3(iccid)
    }



    /**
     * 标签页名称列表
     */
    var tabNames = listOf("照片", "视频")
    /**
     * Built once when the view model is created, from the value tabNames holds at that moment, so
     * later changes to tabNames do not rebuild it.
     */
    val tabEntries = arrayListOf<TabItem>().apply {
        for (i in tabNames.indices) {
            add(TabEntity(tabNames[i]))
        }
    }



    /**
     * 加载标签页数据
     */
    fun loadTabs() {
        val newTabNames = listOf("照片", "视频")

        // Clearing first stops repeated calls from appending duplicates, so the list stays at two
        // entries.
        tabEntries.clear()
        for (i in newTabNames.indices) {
            tabEntries.add(TabEntity(newTabNames[i]))
        }
    }
}
