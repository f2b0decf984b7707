/*
 * Base for bottom dialogs whose content comes from a ViewBinding supplied by the subclass. The
 * framework drives the order: onCreateDialog sets up a transparent, dimmed, bottom-anchored
 * window, then onCreateView creates the binding and onViewCreated calls initView. onResume then
 * sets the final width and the optional lift. Dismissal from any source reaches the optional
 * listener, and onDestroyView clears the binding.
 */
package com.jalnenor.logmanager.util

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseBottomDialog<T : ViewBinding> : DialogFragment() {

    private var _binding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    protected val binding: T get() = _binding!!

    // 关闭回调
    private var dismissListener: (() -> Unit)? = null

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun initView()

    protected open fun isFullWidth(): Boolean = false
    protected open fun shouldShiftUp(): Boolean = false

    fun setDismissListener(listener: () -> Unit) { dismissListener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.5f)
            // Full width at this point is only provisional, because onResume resets the width on
            // every resume.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    // 按返回键、触摸外部关闭、手动 dismiss 都会走到
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling, and does nothing when no listener was
        // set.
        dispatchDismiss(dialog)
    }

    private fun dispatchDismiss(di: DialogInterface) { dismissListener?.invoke() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        val screenWidth = resources.displayMetrics.widthPixels
        if (!isFullWidth()) {
            // Example: a 1080px-wide screen at density 3 gives dpToPx(24f) = 72, so the window is
            // 1008px wide.
            dialog?.window?.setLayout(screenWidth - dpToPx(24f), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            dialog?.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The offset is assigned rather than added, so running this on every resume does not stack
        // the lift.
        if (shouldShiftUp()) {
            val attrs = dialog?.window?.attributes
            attrs?.y = dpToPx(24f) // 上移24dp
            dialog?.window?.setAttributes(attrs)
        }
    }

    fun dpToPx(dp: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.625 gives
        // 3.125, which becomes 3.
        return (dp * density + 0.5f).toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
