/*
 * Gives app activities shared dialog helpers and lifecycle wiring on top of the themed base class.
 * Loading dialogs open through DialogHelper, but every close helper here calls TipDialog.dismiss.
 * So showLoading, showLoadingTitled and showSettingUpLoading pair with dismissTip, hideLoading or
 * hideLoadingDialog. initData applies theme UI and registers with EventBus2 when isEventBusEnabled
 * is true. onDestroy closes any tip and unregisters under the same check, so an override of
 * isEventBusEnabled must return the same value at both points.
 */
package com.ld.wifi.dashcam.activity

import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.kongzue.dialog.v3.TipDialog
import com.ld.wifi.dashcam.R
import unnamed.ConfirmDialog
import unnamed.DashcamStatusBarDebug
import unnamed.DashcamThemeUiHelper
import unnamed.EventBus2
import unnamed.DialogHelper

/**
 * App activity 基类。
 */
abstract class AbstractActivity<V : ViewBinding, VM : BaseViewModel> : DashcamThemedMVActivity<V, VM>() {

    protected fun showConfirmDialog(
        titleRes: Int,
        contentRes: Int,
        onConfirm: () -> Unit
    ) {
        val warningDialog = ConfirmDialog(this)
        // The first lambda only dismisses the dialog. The trailing lambda dismisses before calling
        // onConfirm, so onConfirm runs after the dialog is already closed.
        warningDialog.showConfirm(warningDialog, false, titleRes, contentRes, {
            warningDialog.dismiss()
        }) {
            warningDialog.dismiss()
            onConfirm()
        }
    }

    protected fun showTip(title: String, type: TipDialog.TYPE) {
        TipDialog.show(this, title, type)
    }

    protected fun showXPopupConfirmDialog(
        titleRes: Int,
        contentRes: Int,
        confirmTextRes: Int = R.string.dialog_activity_confirm,
        onConfirm: () -> Unit
    ) {
        // onConfirm is set as the popup's result listener. The builder below turns off back-press
        // and outside-touch dismissal, so neither can close the popup.
        val view = DeleteConfirmPopupView(this).apply {
            alignCenter()
            setTitleAndContent(getString(titleRes), getString(contentRes))
            setSaveText(getString(confirmTextRes))
            setResultListener { onConfirm() }
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(view)
            .show()
    }

    protected fun showLoading() {
        // An empty title gives the untitled form. showLoadingTitled passes its text to the same
        // helper.
        DialogHelper.showLoadingDialog(this, "")
    }

    protected fun showLoadingTitled(title: String) {
        DialogHelper.showLoadingDialog(this, title)
    }

    protected fun showSettingUpLoading() {
        showLoadingTitled(getString(R.string.set_setting_up))
    }

    protected fun dismissTip() {
        TipDialog.dismiss()
    }

    /** Loading dialog without a title (the settings screens' form of showLoading). */
    fun showLoadingDialog() {
        showLoading()
    }

    /** Closes the loading dialog (same as dismissTip). */
    fun hideLoadingDialog() {
        TipDialog.dismiss()
    }

    /** Closes the loading dialog (same as dismissTip). */
    fun hideLoading() {
        TipDialog.dismiss()
    }

    /**
     * super.initData runs first, then theme UI is applied and the bus is registered, so bus events
     * can reach the activity only after initData.
     */
    override fun initData() {
        super.initData()
        DashcamStatusBarDebug.logStatusBar(
            this,
            "INIT_DATA_APPLY_THEME",
            "AbstractActivity.initData"
        )
        DashcamThemeUiHelper.applyThemeUi(this)
        if (isEventBusEnabled()) {
            EventBus2.getDefault().register(this)
        }
    }

    /**
     * Closes any tip or loading dialog still open, then unregisters using the same
     * isEventBusEnabled check as initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissTip()
        if (isEventBusEnabled()) {
            EventBus2.getDefault().unregister(this)
        }
    }

    /**
     * 子类需要使用 EventBus 时重写为 true。
     */
    protected open fun isEventBusEnabled(): Boolean = false
}
