/*
 * Wraps the api() calls for taking and polling photos, deleting photos and videos, and fetching
 * paged photo and video lists. Each method returns the api Observable, adding only a doOnSubscribe
 * step. That step passes the subscription's Disposable to addDisposable from BaseRepository.
 */
package com.example.capture.repository

import com.example.capture.entity.ActionPhoto
import com.example.capture.entity.ActionResoultEntity
import com.example.capture.entity.PhotoPageInforEntity
import com.example.capture.entity.PhotodeletEntity
import com.example.capture.entity.VideoPageInforEntity
import com.example.capture.entity.VideodeletEntity

import io.reactivex.Observable

import unnamed.BaseRepository

class CaptureRepository : BaseRepository() {
    fun takePhoto(iccid: String): Observable<ActionPhoto> {
        return api()
                .takePhoto(iccid)
                .doOnSubscribe { addDisposable(it) }
    }

    fun lunxunPhoto(iccid: String): Observable<ActionResoultEntity> {

        return api()
                .lunxunPhoto(iccid)
                .doOnSubscribe { addDisposable(it) }
    }

    fun deletPhoto(photoId: Int): Observable<PhotodeletEntity> {

        return api()
                .deletPhoto(photoId)
                .doOnSubscribe { addDisposable(it) }
    }
    fun deletVideo(videoId: Int): Observable<VideodeletEntity> {

        return api()
                .deletVideo(videoId)
                .doOnSubscribe { addDisposable(it) }
    }

    fun phtotPageInfor(iccid: String, page: Int, pageSize: Int): Observable<PhotoPageInforEntity> {


        // Both branches make the same call with the same arguments, so page is passed on as given,
        // whether zero, negative or positive.
        if (page <= 0) {

            return api()
                    .getPhotoPageInformData(iccid,page,pageSize)
                    .doOnSubscribe { addDisposable(it) }
        } else {

            return api()
                    .getPhotoPageInformData(iccid,page,pageSize)
                    .doOnSubscribe { addDisposable(it) }
        }

    }
    fun videoPageInfor(iccid: String, page: Int, pageSize: Int): Observable<VideoPageInforEntity> {

        return api()
                .getVideoPageInformData(iccid,page,pageSize)
                .doOnSubscribe { addDisposable(it) }

    }

}
