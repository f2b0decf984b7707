/*
 * Passes camera and media requests for a device identified by iccid to the community API: taking
 * photos and videos, the lunxunPhoto capture, paging and deleting stored items, the dates of
 * recent media, and warn data with its details. Each method forwards its arguments to
 * getCommunityApi() and returns the Observable it gets without subscribing to it. Capture, paging
 * and delete calls add doOnSubscribe so the subscription's Disposable goes to addDisposable from
 * ApiManager. The read-count, recent-date and warn calls return the Observable as it comes.
 */
package cn.com.jalnenor.community.repository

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
import io.reactivex.Observable
import okhttp3.ResponseBody
import unnamed.ApiManager

/**
 * 拍照
 *
 */

class ControlRepository : ApiManager() {

    /**
     * 抓拍
     */

    fun takePhoto(iccid: String): Observable<ActionPhoto> {
        // doOnSubscribe fires on every subscription, so subscribing twice sends two Disposables to
        // addDisposable.
        return getCommunityApi()
            .takePhoto(iccid)
            .doOnSubscribe { addDisposable(it) }

    }

    /**
     * 抓录像
     */
    fun takeVideo(iccid: String): Observable<ActionVideo> {
        return getCommunityApi()
            .takeVideo(iccid)
            .doOnSubscribe { addDisposable(it) }
    }
    /**
     * 得到视频分页数据
     */
    fun videoPageInfor(authorization: String, iccid: String, date: String, pageNo: Int, pageSize: Int): Observable<VideoPageInforEntity> {
        return getCommunityApi()
            .getVideoPageInformData(authorization, iccid, date, pageNo, pageSize)
            .doOnSubscribe { addDisposable(it) }
    }

    /**
     * 删除图片
     */

    fun deletPhoto(id: Int): Observable<PhotodeletEntity> {
        // The id is passed as is; nothing here checks it before the delete request is built.
        return getCommunityApi()
            .deletPhoto(id)
            .doOnSubscribe { addDisposable(it) }

    }

    /**
     * 删除视频
     */
    fun deletVideo(id: Int): Observable<VideodeletEntity> {
        return getCommunityApi()
            .deletVideo(id)
            .doOnSubscribe { addDisposable(it) }

    }

    /**
     * 读取4g 照片信息
     */
    fun get4gReadCount2(id: Int): Observable<ResponseBody> {
        // Returns the unparsed OkHttp ResponseBody and adds no doOnSubscribe, so the Disposable
        // stays with whoever subscribes.
        return getCommunityApi()
            .get4gReadCount(id)
    }

    /**
     * 获取最新图片的日期
     */
    fun getLatelyPicDateList2(authorization: String, iccid: String): Observable<LatelyPicListEntity> {
        // Needs an authorization value along with iccid, unlike takePhoto and takeVideo, which
        // send iccid alone.
        return getCommunityApi().getLatelyPicDateList(authorization, iccid)
    }

    /**
     * 获取最新视频的日期
     */
    fun getLatelyVideoDateList2(authorization: String, iccid: String): Observable<LatelyVideoListEntity> {
        return getCommunityApi().getLatelyVideoDateList(authorization, iccid)
    }

    /**
     * 抓拍阅读
     */
    fun getWarnData2(
        type: Int, pageNo:
        Int, pageSize: Int
    ): Observable<WarnBean> {
        // Only type, pageNo and pageSize are sent, with no iccid or authorization, so this call's
        // arguments don't tie the result to a device.
        return getCommunityApi().getWarnData(type, pageNo, pageSize)
    }

    /**
     * 抓拍阅读详情
     */
    fun getWarnDataDetail2(messageId: Int): Observable<WarnDeailBean> {
        return getCommunityApi().getWarnDataDetail(messageId)
    }

    /**
     * 运巡拍照
     */

    fun lunxunPhoto(iccid: String): Observable<ActionResoultEntity> {
        return getCommunityApi()
            .lunxunPhoto(iccid)
            .doOnSubscribe { addDisposable(it) }
    }

    /**
     * 拿图片的分页信息汇总
     */

    fun phtotPageInfor(
        authorization: String,
        iccid: String,
        date: String,
        pageNo: Int,
        pageSize: Int
    ): Observable<PhotoPageInforEntity> {
        // Whichever branch runs, getPhotoPageInformData gets the same five arguments unchanged, so
        // a pageNo of 0 or below goes to the API as is.
        return when {
            pageNo > 0 -> getCommunityApi()
                .getPhotoPageInformData(
                    authorization,
                    iccid,
                    date,
                    pageNo,
                    pageSize
                )
                .doOnSubscribe { addDisposable(it) }
            else -> getCommunityApi()
                .getPhotoPageInformData(
                    authorization,
                    iccid,
                    date,
                    pageNo,
                    pageSize
                )
                .doOnSubscribe { addDisposable(it) }
        }

    }
}
