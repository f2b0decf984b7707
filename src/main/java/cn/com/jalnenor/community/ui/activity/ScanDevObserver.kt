/*
 * Observer for the online-device request in startPolling; on success or error it only calls
 * TipDialog.I() and ignores the payload.
 */
package cn.com.jalnenor.community.ui.activity

import cn.com.jalnenor.community.bean.ScanDevEntity

import com.kongzue.dialog.v3.TipDialog

import unnamed.BaseObserver

class ScanDevObserver : BaseObserver<ScanDevEntity>() {
    override fun handleError(throwable: Throwable) {
        TipDialog.I()
    }

    override fun handleNext(entity: ScanDevEntity?) {
        TipDialog.I()
    }
}
