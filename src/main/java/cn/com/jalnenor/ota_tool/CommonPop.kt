/*
 * Shows a bottom-sheet confirmation dialog whose message falls back to the constructor title when
 * no message has been set. The setters only store fields, which initView2 copies into the binding
 * before applying the theme. initView wires the buttons: cancel only closes the dialog, while
 * confirm calls the listener, if one was set, and then closes it.
 */
package cn.com.jalnenor.ota_tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.jalnenor.baselib.base.BaseBottomDialog
import cn.com.jalnenor.ota_tool.databinding.LayoutCommPopBinding
import unnamed.OtaDialogThemeApplier.applyCommPopTheme

class CommonPop(private val title: String) :
    BaseBottomDialog<LayoutCommPopBinding>() {

    private var listener: ConfirmListener? = null
    private var confirmText: String = ""
    private var message: String? = null
    private var closeVisible: Boolean = true

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutCommPopBinding {
        return LayoutCommPopBinding.inflate(inflater, container, false)
    }

    fun setCloseVisible(isVisible: Boolean) {
        closeVisible = isVisible
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    fun setConfirmText(text: String) {
        confirmText = text
    }

    fun setMessage(str: String) {
        message = str
    }

    override fun initView2() {
        super.initView2()
        if (message.isNullOrEmpty()) {
            binding.tvCommMessage.text = title
        } else binding.tvCommMessage.text = message
        // Hiding uses GONE, so the cancel view also stops taking layout space.
        binding.tvCommCancel.visibility = if (closeVisible) View.VISIBLE else View.GONE
        // An empty confirm text keeps the label already in the layout.
        if (confirmText.isNotEmpty()) {
            binding.tvCommConfirm.text = confirmText
        }
        applyCommPopTheme(binding)
    }

    override fun initView() {
        binding.tvCommCancel.setOnClickListener {
            dismiss()
        }
        binding.tvCommConfirm.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }
}
