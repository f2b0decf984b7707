/*
 * Base class for view-binding dialogs. The subclass supplies the binding and its view wiring.
 * onCreateView inflates and stores the binding, and onViewCreated calls setupViews and then
 * applies the window settings from the overridable getters. showDialog and dismissDialog guard
 * against double show and double dismiss, using showRequested, which is reset in onDestroy.
 */
package com.jalnenor.logmanager.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    abstract fun setupViews()

    /**
     * Set as soon as show is issued, so a second call is blocked before isAdded turns true.
     */
    private var showRequested = false

    fun showDialog(manager: FragmentManager, tag: String = "BaseDialog") {
        // Adding the same fragment a second time fails, so a repeat call while it is already added
        // or its show is still pending is skipped.
        if (!isAdded && !showRequested) {
            show(manager, tag)
            showRequested = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing it here lets this same instance be shown again after it has been destroyed.
        showRequested = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews, so the window gets the getters' current values each time a view
        // is created.
        applyWindowParams()
    }

    private fun applyWindowParams() {
        // Without a dialog or window, the window settings are left unchanged.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        // 是否点击外部关闭
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        dialog.setCancelable(isCancelable)

        window.attributes = window.attributes.apply {
            width = getWidth()
            height = getHeight()
            gravity = getGravity()
            // The y offset is only set for bottom gravity; other gravities keep the window's
            // existing y.
            if (gravity == Gravity.BOTTOM) {
                // 设置底部弹出时的偏移量（可为负数上移）
                y = getYOffset()
            }
            dimAmount = getDimAmount()
        }
        // Replaces the default window background, so only the layout's own background is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun dismissDialog() {
        // Does nothing before show or after dismissal, so repeated calls are harmless.
        if (isAdded && dialog?.isShowing == true) {
            dismiss()
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    protected fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    open fun getYOffset(): Int = dpToPx(24f)

    /**
     * Leaves a 24dp margin on each side; for example, 1080px at density 3 gives 1080 - 72 * 2 =
     * 936.
     */
    open fun getWidth(): Int = resources.displayMetrics.widthPixels - dpToPx(24f) * 2

    open fun getGravity(): Int = Gravity.CENTER

    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDimAmount(): Float =0.5f

    open fun isCanceledOnTouchOutside(): Boolean = false
}
