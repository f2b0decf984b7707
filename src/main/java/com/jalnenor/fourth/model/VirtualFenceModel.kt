/*
 * Backs the virtual fence screens: each public method sends one request through fourthApiService
 * via requestWithoutErrorDefaults and, on success, writes the reply into a LiveData field the UI
 * observes. Read calls fill fenceList, fenceWarningList, fenceWarningDetail and lastLocation.
 * Create, update and the two delete calls only report completion by setting operationResult to
 * true. Switching a fence and marking a warning read change no state here.
 */
package com.jalnenor.fourth.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FenceBody
import com.jalnenor.fourth.entity.FenceEntity
import com.jalnenor.fourth.entity.FenceSwitchBody
import com.jalnenor.fourth.entity.FenceWarningEntity
import com.jalnenor.fourth.entity.FenceWarningReadBody
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.fourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import com.blankj.utilcode.util.ToastUtils

class VirtualFenceModel : BaseViewModel() {

    val fenceList = MutableLiveData<List<FenceEntity>>()
    /**
     * Nullable in type, but only non-null replies are ever stored, so a null reply keeps the
     * previous location.
     */
    val lastLocation = MutableLiveData<LastLocationEntity?>()
    /**
     * Shared by four operations, so an observer learns that one of them succeeded but not which.
     */
    val operationResult = MutableLiveData<Boolean>()
    val fenceWarningList = MutableLiveData<List<FenceWarningEntity>>()
    val fenceWarningDetail = MutableLiveData<FenceWarningEntity>()

    fun getLatestLocation(sn: String) =
        requestWithoutErrorDefaults(this, { fourthApiService.getLastLocation(sn) }, {
            // Uses postValue, which may be called from any thread, unlike the direct value
            // assignments in the other callbacks.
            it?.let(lastLocation::postValue)
        }, showLoading = false)

    /**
     * The id defaults to 0 when the caller does not pass one.
     */
    fun updateFence(
        devSn: String,
        plateNo: String,
        terminalPhone: String,
        fenceName: String,
        fenceType: Int,
        fenceRadius: Int,
        fenceLocation: String,
        fenceAddress: String,
        id: Int = 0,
    ) {
        requestWithoutErrorDefaults(this, {
            // The radius is sent multiplied by 1000, so a fenceRadius of 2 is sent as 2000.
            fourthApiService.upFenceData(
                FenceBody(
                    devSn,
                    fenceName,
                    fenceType,
                    fenceAddress,
                    id,
                    fenceLocation,
                    plateNo,
                    fenceRadius * 1000,
                    terminalPhone
                )
            )
        }, {
            operationResult.value = true
        }, showLoading = true)
    }

    fun createFence(
        devSn: String,
        plateNo: String,
        terminalPhone: String,
        fenceName: String,
        fenceType: Int,
        fenceRadius: Int,
        fenceLocation: String,
        fenceAddress: String
    ) {
        requestWithoutErrorDefaults(this, {
            // No id is passed here, so FenceBody's own default is used, and the radius gets the
            // same times-1000 scaling as in updateFence.
            fourthApiService.createFence(
                FenceBody(
                    devSn,
                    fenceName,
                    fenceType,
                    fenceAddress,
                    location = fenceLocation,
                    plateNo = plateNo,
                    radius = fenceRadius * 1000,
                    terminalPhone = terminalPhone
                )
            )
        }, {
            operationResult.value = true
        }, showLoading = true)
    }

    /**
     * Unlike the other writes, this one shows a short toast before setting operationResult and
     * leaves showLoading at its default.
     */
    fun deleteFence(ids: Int) =
        requestWithoutErrorDefaults(this, { fourthApiService.deleteFence(ids) }, {
            ToastUtils.showShort(R.string.delete_tip2)
            operationResult.value = true
        })

    fun deleteFenceWarning(ids: MutableList<Int>) {

        Log.i("ddddd", "deleteFenceWarning: $ids")
        requestWithoutErrorDefaults(this, { fourthApiService.fenceWarningDelete(ids) }, {
            operationResult.value = true
        }, showLoading = true)
    }

    fun fenceSwitch(fenceSwitchBody: FenceSwitchBody) {
        // The success callback is empty, so a switch updates no LiveData and the caller gets no
        // signal.
        requestWithoutErrorDefaults(this, { fourthApiService.switchFence(fenceSwitchBody) }, {

        })
    }

    fun fenceWarningDetails(id: Int) {
        requestWithoutErrorDefaults(this, { fourthApiService.getFenceWarningDetail(id) }, {
            fenceWarningDetail.value = it
        })
    }

    fun fenceWarningRead(id: Int, read: Int) {
        // The success callback is empty here too, so nothing records that the warning was marked
        // read.
        requestWithoutErrorDefaults(this, { fourthApiService.fenceWarningRead(FenceWarningReadBody(id, read)) },{

        })
    }

    fun getFenceList(deviceSn: String) {
        requestWithoutErrorDefaults(this, { fourthApiService.getFenceList(deviceSn) }, {
            fenceList.value = it
        }, showLoading = false)
    }

    fun getFenceWarningList(terminalPhone: String) =
        requestWithoutErrorDefaults(this, { fourthApiService.getFenceWarningList(terminalPhone) }, {
            fenceWarningList.value = it
        })
}
