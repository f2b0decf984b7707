/*
 * Base for PopupWindows with ViewBinding content, a full-screen mask view and a tinted status bar.
 * The context is cast to Activity throughout. init records the status bar colour, builds the
 * binding and the mask, creates the popup 24dp narrower than the screen, tints the bar and finally
 * calls setupContent. Because createBinding and setupContent run inside init, subclass overrides
 * execute before the subclass's own properties are initialized. showAtBottom and showAtCenter
 * attach the mask and retint the bar. Every close path goes through dismiss, which restores the
 * colour and detaches the mask.
 */
package com.jalnenor.logmanager.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.jalnenor.logmanager.R
import unnamed.ContextWrappers

/*
 * BasePopWindow
 * 抽象自定义底部/居中 PopupWindow 基类，封装常用逻辑。
 */
abstract class BasePopWindow<VB : ViewBinding>(
    var context: Context
) {
    /**
     * Captured once at construction and written back by every dismiss call.
     */
    private val originalStatusBarColor: Int
    val popupWindow: PopupWindow
    private val maskView: View
    var binding: VB
    private var focusable = true
    private var outsideTouchable = false

    abstract fun createBinding(layoutInflater: LayoutInflater): VB
    abstract fun setupContent()

    init {
        // Throws ClassCastException when the context is not an Activity.
        val activity = context as Activity
        originalStatusBarColor = activity.window.statusBarColor
        val layoutInflater = LayoutInflater.from(ContextWrappers.wrap(context))
        maskView = LayoutInflater.from(context).inflate(R.layout.layout_mask, null)
        binding = createBinding(layoutInflater)
        val popupWidth = getScreenWidth(context) - dpToPx(context, 24f)
        // The constructor's true argument makes the window focusable at first; the apply block
        // then sets both flags from the fields.
        popupWindow = PopupWindow(binding.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            maskView.setOnClickListener { onMaskClick(it) }
            // Initial values; the setters below also apply later changes to this window.
            isOutsideTouchable = outsideTouchable
            isFocusable = focusable
            animationStyle = R.style.PopWindowAnimation
        }
        // The mask is added when shown and removed on dismiss.
        // Required for statusBarColor to be drawn.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The bar is tinted here at construction, before any show call has happened.
        activity.window.statusBarColor = ContextCompat.getColor(context, R.color.translucent_black_20)
        // The nested dismiss repeats the colour restore, finds the mask already detached, and
        // PopupWindow ignores dismiss when it is not showing, so the re-entry ends there.
        popupWindow.setOnDismissListener { onPopupDismiss() }
        setupContent()
    }

    private fun onMaskClick(view: View?) { dismiss() }

    private fun onPopupDismiss() {
        dismiss()
    }

    /**
     * The order is: restore the bar colour, hide and detach the mask, then close the popup.
     */
    fun dismiss() {
        (context as Activity).window.statusBarColor = originalStatusBarColor
        maskView.visibility = View.GONE
        (maskView.parent as? ViewGroup)?.removeView(maskView)
        popupWindow.dismiss()
    }

    private fun attachMask() {
        // This guard prevents adding the mask twice, which would throw because a view can have
        // only one parent.
        if (maskView.parent == null) {
            (context as Activity).window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(maskView)
        }
    }

    /**
     * Updates the field and applies it to popupWindow.
     */
    open fun setOutsideCancelable(cancle: Boolean) {
        // The field keeps the state; the setter also changes the existing window.
        outsideTouchable = cancle
        popupWindow.isOutsideTouchable = cancle
    }

    open fun setPopupFocusable(ddd: Boolean) {
        focusable = ddd
        popupWindow.isFocusable = ddd
    }

    fun showAtBottom(parent: View) {
        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, R.color.translucent_black_20)
        attachMask()
        maskView.visibility = View.VISIBLE
        // With Gravity.BOTTOM, y lifts the popup 26dp above the bottom edge.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, dpToPx(context, 26f))
    }

    fun showAtCenter(parent: View) {
        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, R.color.translucent_black_50)
        attachMask()
        maskView.visibility = View.VISIBLE
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * These two methods skip the mask and the tint, and 50 here is raw pixels.
     */
    fun showAtTop(parent: View) { popupWindow.showAtLocation(parent, Gravity.TOP, 0, 50) }

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) { popupWindow.showAtLocation(parent, gravity, x, y) }
}
