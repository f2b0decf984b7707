/*
 * Shows a download tip dialog with two texts and a cancel button, built through create. create
 * stores the texts in the arguments and the listener on the instance. setupViews fills the texts
 * from the arguments, wires the cancel button and then applies DialogStyler. A cancel click
 * dismisses and then notifies the listener.
 */
package com.jalnenor.logmanager.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnenor.logmanager.databinding.LayoutDownloadTipBinding
import unnamed.DialogStyler

/**
 * 下载弹窗
 */
class ProgressDialog : BaseDialogFragment<LayoutDownloadTipBinding>() {
    companion object {
        private const val ARG_TIP1 = "arg_tip1"
        private const val ARG_TIP2 = "arg_tip2"

        fun create(tip1: String?, tip2: String?, onCancelListener: CancelListener): ProgressDialog {
            return ProgressDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TIP1, tip1)
                    putString(ARG_TIP2, tip2)
                }
                this.onCancelListener = onCancelListener
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutDownloadTipBinding {
        return LayoutDownloadTipBinding.inflate(inflater, container, false)
    }

    override fun getWidth(): Int {
        // Makes the dialog 18 dp narrower than the width the base class reports.
        return super.getWidth()- dpToPx(18f)
    }

    override fun getDimAmount(): Float = 0.6f

    override fun setupViews() {
        val tip1 = arguments?.getString(ARG_TIP1)
        val tip2 = arguments?.getString(ARG_TIP2)

        // Null tips are passed as they are, so those views show no text.
        binding.tvTip1.text = tip1
        binding.tvTip2.text = tip2
        binding.tvCancel.setOnClickListener { onCancelClick(it) }

        DialogStyler.applyDownloadTip(requireContext(), binding)
    }

    interface CancelListener{
        fun onCancel()
    }
    /**
     * When it is not assigned, as on an instance recreated by the system, cancel only
     * dismisses the dialog.
     */
    lateinit var onCancelListener:CancelListener

    private fun onCancelClick(view: View){
        // dismiss comes before the callback, so the listener runs after the dialog has been asked
        // to close.
        dismiss()
        if (::onCancelListener.isInitialized) onCancelListener.onCancel()
    }
}
