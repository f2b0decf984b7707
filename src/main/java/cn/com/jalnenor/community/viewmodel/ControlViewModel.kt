/*
 * Serves the photo and video screen. It holds two titled tabs, built into tabItems in init and
 * rebuilt in place by initTabs. Every other method hands its arguments straight to the matching
 * ControlRepository call and returns the resulting Observable unchanged. Nothing here subscribes
 * or picks threads, so the caller does both.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.ActionVideo
import cn.com.jalnenor.community.bean.LatelyPicListEntity
import cn.com.jalnenor.community.bean.LatelyVideoListEntity
import cn.com.jalnenor.community.bean.PhotoPageInforEntity
import cn.com.jalnenor.community.bean.PhotodeletEntity
import cn.com.jalnenor.community.bean.VideoPageInforEntity
import cn.com.jalnenor.community.bean.VideodeletEntity
import cn.com.jalnenor.community.bean.WarnBean
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.repository.ControlRepository
import cn.com.jalnenor.community.ui.fragment.PhotoFragment
import cn.com.jalnenor.community.ui.fragment.VideoFragment
import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.BaseViewModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import unnamed.TabItem
import com.flyco.tablayout.listener.CustomTabEntity

/**
 * The repository can be passed in; by default a new ControlRepository is created for each view
 * model.
 */
class ControlViewModel(private var repository: ControlRepository = ControlRepository()) : BaseViewModel() {

    /**
     * These items carry titles only, with no icons.
     */
    var tabTitles = listOf(
        "照片",
        "视频"
    )

    /**
     * Both fragments are created when the view model is constructed.
     */
    var fragments: List<BaseFragment> = listOf(
        PhotoFragment(),
        VideoFragment()
    )
    val tabItems = ArrayList<CustomTabEntity>()

    init {
        for (i in tabTitles.indices) {
            tabItems.add(TabItem(tabTitles.get(i)))
        }
    }

  /**
   * Rebuilds the same tabItems list from the same two titles.
   */
  fun initTabs() {
        val titles = listOf(
            "照片","视频")

        // new fragments are created, but the stored list is kept
        listOf(
            PhotoFragment(), VideoFragment()
        )

        tabItems.clear()
        for (i in titles.indices) {
            tabItems.add(TabItem(titles.get(i)))
        }
    }
    /**
     * Despite its name, this forwards to get4gReadCount2.
     */
    fun getUserDetail2(userid: Int): Observable<ResponseBody> {
        return repository.get4gReadCount2(userid)

    }
    /**
     * Paging values are passed on as given; their meaning is set by the repository.
     */
    fun getWarnList(userid: Int, pageNumber: Int, pageSize: Int): Observable<WarnBean> {
        return repository.getWarnData2(userid, pageNumber, pageSize)

    }

    fun getWarnDetail(id: Int): Observable<WarnDeailBean> {
        return repository.getWarnDataDetail2(id)

    }

    /**
     * Forwards to deletVideo with the same id.
     */
    fun deleteVideo(id: Int): Observable<VideodeletEntity> {
        return repository.deletVideo(id)

    }

    fun deletePhoto(id: Int): Observable<PhotodeletEntity> {
        return repository.deletPhoto(id)

    }

    /**
     * Takes the authorization and iccid strings unchanged.
     */
    fun getLatelyVideos(authorization: String, iccid: String): Observable<LatelyVideoListEntity> {
        return repository.getLatelyVideoDateList2(authorization, iccid)

    }

    /**
     * The date string is forwarded without any format check.
     */
    fun getVideoPage(
        authorization: String,
        iccid: String,
        date: String,
        pageNumber: Int,
        pageSize: Int
    ): Observable<VideoPageInforEntity> {
        return repository.videoPageInfor(authorization, iccid, date, pageNumber, pageSize)

    }

    fun getLatelyPics(authorization: String, iccid: String): Observable<LatelyPicListEntity> {
        return repository.getLatelyPicDateList2(authorization, iccid)



    }

    /**
     * Forwards to takePhoto.
     */
    fun getPhotoAction(iccid: String): Observable<ActionPhoto> {
        return repository.takePhoto(iccid)

    }
    fun getVideoAction(iccid: String): Observable<ActionVideo> {
        return repository.takeVideo(iccid)

    }

    /**
     * Forwards to lunxunPhoto; repeated polling, if any, is up to the caller.
     */
    fun getActionResult(iccid: String): Observable<ActionResoultEntity> {
        return repository.lunxunPhoto(iccid)

    }

    /**
     * Mirrors getVideoPage but calls phtotPageInfor.
     */
    fun getPhotoPage(
        authorization: String,
        iccid: String,
        date: String,
        pageNumber: Int,
        pageSize: Int
    ): Observable<PhotoPageInforEntity> {
        return repository.phtotPageInfor(authorization, iccid, date, pageNumber, pageSize)

    }
}
