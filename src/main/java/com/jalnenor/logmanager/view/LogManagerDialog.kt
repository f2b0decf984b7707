/*
 * Shows a warning dialog with a title, two tip texts, an optional cancel button and a confirm
 * button, chosen by one of several factory methods. Each factory puts its strings, and sometimes a
 * gravity int, into the fragment arguments. It sets click listeners directly on the new instance.
 * setupViews later reads those arguments back, shows or hides views depending on which values are
 * null, wires both buttons, and hands the binding to DialogStyler last. A button click first
 * dismisses the dialog and then calls its listener, if one is set.
 */
package com.jalnenor.logmanager.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnenor.logmanager.databinding.LayoutWarmTipBinding
import unnamed.DialogStyler

/**
 * 警告弹窗
 */
class LogManagerDialog : BaseDialogFragment<LayoutWarmTipBinding>() {
    companion object {
        private const val ARG_TIP1 = "arg_tip1"
        private const val ARG_TIP2 = "arg_tip2"
        private const val ARG_CANCEL_TEXT = "arg_cancel_text"
        private const val ARG_CONFIRM_TEXT = "arg_confirm_text"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_TIP2_GRAVITY = "TIP2_GRAVITY"

        /**
         * No listeners are set, so confirm only dismisses; the null cancel text keeps the cancel
         * button and its divider hidden.
         */
        fun createWithTips(tip1: String?,tip2: String?):LogManagerDialog{
           return LogManagerDialog().apply {
                arguments =Bundle().apply {
                    putString(ARG_TIP1,tip1)
                    putString(ARG_TIP2,tip2)
                    putString(ARG_CANCEL_TEXT,null)
                    putString(ARG_CONFIRM_TEXT,null)
                }
            }
        }

        /**
         * Like createWithTips but without tip1, so tvTip1 is hidden and only tip2 is shown.
         */
        fun createWithTip2(tip2: String?): LogManagerDialog {
            return LogManagerDialog().apply {
                arguments =Bundle().apply {
                    putString(ARG_TIP1,null)
                    putString(ARG_TIP2, tip2)
                    putString(ARG_CANCEL_TEXT,null)
                    putString(ARG_CONFIRM_TEXT,null)
                }
            }
        }

        /**
         * Only the confirm listener is set, so a cancel click dismisses without a callback; a null
         * cancelText still hides the cancel button.
         */
        fun createWithCancelConfirm(tip1: String?, tip2: String?, cancelText: String?, confirmText: String?, onClickListener: OnClickListener):LogManagerDialog{
            return LogManagerDialog().apply {
                arguments =Bundle().apply {
                    putString(ARG_TIP1,tip1)
                    putString(ARG_TIP2, tip2)
                    putString(ARG_CANCEL_TEXT,cancelText)
                    putString(ARG_CONFIRM_TEXT,confirmText)
                }
                // Listeners are held on the instance, not in the arguments Bundle.
                confirmListener = onClickListener
            }
        }

        fun createWithTitleAndButtons(
            title: String?,
            tip1: String?,
            tip2: String?,
            cancelText: String?,
            confirmText: String?,
            onClickListener: OnClickListener
        ): LogManagerDialog {
            return LogManagerDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_TIP1, tip1)
                    putString(ARG_TIP2, tip2)
                    putString(ARG_CANCEL_TEXT, cancelText)
                    putString(ARG_CONFIRM_TEXT, confirmText)
                }
                confirmListener = onClickListener
            }
        }

        fun createWithTitleTip2Gravity(
            title: String?,
            tip2: String?,
            gravity: Int,
            onClickListener: OnClickListener
        ): LogManagerDialog {
            return LogManagerDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_TIP1,null)
                    putString(ARG_TIP2, tip2)
                    // Only this factory and createWithAll store a gravity; for the others getInt
                    // falls back to 0.
                    putInt(ARG_TIP2_GRAVITY, gravity)
                    putString(ARG_CANCEL_TEXT, null)
                    putString(ARG_CONFIRM_TEXT, null)
                }
                confirmListener = onClickListener
            }
        }

        fun createWithAll(
            title: String?,
            tip1:String?,
            tip2:String?,
            gravity: Int,
            cancelText:String?,
            confirmText:String?,
            onCancelListener:OnClickListener,
            onConfirmListener: OnClickListener
        ):LogManagerDialog{
            return LogManagerDialog().apply {
                arguments =Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_TIP1,tip1)
                    putString(ARG_TIP2, tip2)
                    putInt(ARG_TIP2_GRAVITY, gravity)
                    putString(ARG_CANCEL_TEXT,cancelText)
                    putString(ARG_CONFIRM_TEXT,confirmText)
                }
                cancelListener = onCancelListener
                confirmListener = onConfirmListener
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutWarmTipBinding {
        return LayoutWarmTipBinding.inflate(inflater, container, false)
    }

    override fun getWidth(): Int {
        // Makes the dialog 18 dp narrower than the width the base class reports.
        return super.getWidth()- dpToPx(18f)
    }

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun setupViews() {
        val tip1 = arguments?.getString(ARG_TIP1)
        val tip2 = arguments?.getString(ARG_TIP2)
        val cancelText = arguments?.getString(ARG_CANCEL_TEXT)
        val confirmText = arguments?.getString(ARG_CONFIRM_TEXT)
        val title = arguments?.getString(ARG_TITLE)
        // getInt returns 0 when the key is missing, and the whole expression is null only when
        // there are no arguments.
        val gravity = arguments?.getInt(ARG_TIP2_GRAVITY)

        binding.tvCancel.visibility=View.GONE
        binding.vLine.visibility=View.GONE

        // A null tip2 shows an empty text.
        binding.tvTip2.text = tip2?:""
        // Both null and 0 mean no gravity was given, as from createWithTips, so tvTip2 keeps its
        // layout gravity; a value such as Gravity.START from createWithTitleTip2Gravity replaces
        // it.
        if (gravity!=null && gravity!=0){
            binding.tvTip2.gravity = gravity
        }

        // Without a title, tvTitle keeps the text from its layout.
        if (title!=null){
            binding.tvTitle.text = title
        }

        if (tip1 != null) {
            binding.tvTip1.text = tip1
            binding.tvTip1.visibility=View.VISIBLE
        }else{
            binding.tvTip1.visibility=View.GONE
        }

        // The divider vLine is shown and hidden together with the cancel button, so a lone confirm
        // button appears without a separator.
        if (cancelText!=null){
            binding.tvCancel.text = cancelText
            binding.tvCancel.visibility=View.VISIBLE
            binding.vLine.visibility=View.VISIBLE
        }else{
            binding.tvCancel.visibility=View.GONE
            binding.vLine.visibility=View.GONE
        }

        // A null confirm text keeps the layout's label.
        if (confirmText!=null){
            binding.tvConfirm.text = confirmText
        }

        binding.apply {
            tvCancel.setOnClickListener {
                onCancelClick(it)
            }
            tvConfirm.setOnClickListener { onConfirmClick(it) }
        }

        // Runs after all texts and visibilities above have been set.
        DialogStyler.applyWarmTip(requireContext(), binding)
    }

    interface OnClickListener{
        fun onClick()
    }

    /**
     * Both stay null unless a factory or caller assigns them; clicks then only dismiss.
     */
    var cancelListener:OnClickListener?=null
    var confirmListener:OnClickListener?=null

    private fun onCancelClick(view: View){
        // dismissDialog is called before the callback, so the listener runs after the dialog has
        // been asked to close.
        dismissDialog()
        cancelListener?.onClick()
    }
    private fun onConfirmClick(view: View){
        dismissDialog()
        confirmListener?.onClick()
    }
}
