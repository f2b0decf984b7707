/*
 * Top-level helpers open an LDDialog confirmation. The shorter forms pass nulls down to
 * showConfirmDialog, which swaps each null for a default title, message or button label. The
 * positive button runs onConsent and then dismisses, and the negative button only dismisses.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context
import cn.com.jalnenor.lddialog.DialogHost
import cn.com.jalnenor.lddialog.LDDialog

/**
 * 全局弹框赋值
 * context  上下文
 * titleStr  标题
 * msg  显示的消息
 * consentText  弹框确定按钮文本
 * cancelText   弹框取消按钮文本
 * onConsent   确定后回调
 */
    fun Context.showConfirmDialog(
        titleStr: String?,
        msg: String?,
        consentText: String?,
        cancelText: String?,
        onConsent: () -> Unit
    ) {
        // The back key may cancel the dialog but a touch outside may not, and the width ratio is
        // 0.7.
        LDDialog.Builder(this)
            .setTitle(titleStr ?: "提示")
            .setContent(msg ?: "是否确认发布?")
            .setCancelable(true)
            .setWidthRatio(0.7f)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(consentText ?: "确定") { onConfirmClick(onConsent, it) }
            .setNegativeButton(cancelText ?: "取消") { onCancelClick(it) }
            .show()
    }

    fun Context.showSimpleConfirmDialog(titleStr: String?, msg: String?, onConsent: () -> Unit) {
        showConfirmDialog(titleStr, msg, null, null, onConsent)
    }

    fun showDefaultConfirmDialog(context: Context, onConsent: () -> Unit) {
        context.showSimpleConfirmDialog(null, null, onConsent)
    }

    /**
     * onConsent runs before dismiss. If it throws, the dialog stays open.
     */
    private fun onConfirmClick(onConsent: () -> Unit, it: DialogHost) {
        onConsent()
        it.dismiss()
    }

    private fun onCancelClick(it: DialogHost) {
        it.dismiss()
    }
