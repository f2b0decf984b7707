/*
 * A centered dialog with a title and two buttons whose labels the caller can override before it is
 * shown, and which reports which button was pressed. The setters only store values. initView
 * copies the non-empty ones into the bound views, wires both buttons and applies the theme, so
 * values set after the views are built do not appear. Each button notifies the optional listener
 * and then closes the dialog.
 */
package cn.com.jalnenor.ota_tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.jalnenor.baselib.base.BaseCenterDialog
import cn.com.jalnenor.ota_tool.databinding.LayoutWifiDialogBinding
import unnamed.OtaDialogThemeApplier

/**
 * Wifi弹窗
 *
 */
class WifiDialogTips: BaseCenterDialog<LayoutWifiDialogBinding>() {
    var listener: WifiDialogClickListener? = null

    /**
     * An empty string keeps the label from the layout, because initView only overwrites a view
     * when the matching field is non-empty.
     */
    var title: String = ""
    var cancelText: String = ""
    var confirmText: String = ""

    interface WifiDialogClickListener {
        fun onConfirm()
        fun onCancel()
    }

    fun setOnDialogClickListener(listener: WifiDialogClickListener) {
        this.listener = listener
    }

    fun setDialogTitle(title: String) {
        this.title = title
    }

    fun setCancelButtonText(string: String) {
        cancelText = string
    }

    fun setConfirmButtonText(string: String) {
        confirmText = string
    }

    /**
     * 确认
     *
     * @param v
     */
    private fun onConfirmClick(v: View) {
        // The listener is called before dismiss; with no listener set, the button still closes the
        // dialog.
        listener?.onConfirm()
        dismiss()
    }

    /**
     * 取消
     *
     * @param v
     */
    private fun onCancelClick(v: View) {
        listener?.onCancel()
        dismiss()
    }

    override fun initView() {

        if(title.isNotEmpty()){
            binding.tvShowTitle.text = title
        }
        if(cancelText.isNotEmpty()){
            binding.tvShowDeny.text = cancelText
        }
        if(confirmText.isNotEmpty()){
            binding.tvShowAllow.text = confirmText
        }
        binding.tvShowAllow.setOnClickListener { onConfirmClick(it) }
        binding.tvShowDeny.setOnClickListener { onCancelClick(it) }

        // The theme is applied last, after the texts and click handlers are in place.
        OtaDialogThemeApplier.applyWifiDialogTheme(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutWifiDialogBinding {
        return LayoutWifiDialogBinding.inflate(inflater, container, false)
    }
}
