/*
 * Gives ThemedMVActivity subclasses the fourth theme's attributes and lays their content out edge
 * to edge, spreading the system-bar insets over the views itself. onCreate turns off decor
 * fitting, installs an insets listener on the content root, and applies the system-bar colours. It
 * applies the colours and re-requests insets once more after a post to the decor view, and again
 * on each onResume. Subclasses decide where the top inset goes: to the views from
 * getInsetMappedViews when shouldMapInsets is true, otherwise to a visible title bar, otherwise to
 * the root's padding.
 */
package com.jalnenor.fourth.theme

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.R
import com.jalnenor.common_base.activity.ThemedMVActivity
import com.jalnenor.common_base.viewmodel.BaseViewModel
import unnamed.FourthThemeApplier
import unnamed.LogHelper

abstract class FourthThemedMVActivity<V : ViewBinding, VM : BaseViewModel> : ThemedMVActivity<V, VM>() {
    override fun getBackgroundColorAttr(): Int? = com.jalnenor.fourth.R.attr.fourthColorPageBackground
    override fun getStatusBarColorAttr(): Int = com.jalnenor.fourth.R.attr.fourthColorStatusBar
    override fun getTitleTextColorAttr(): Int = com.jalnenor.fourth.R.attr.fourthColorTextPrimary
    override fun getBackIconAttr(): Int = com.jalnenor.fourth.R.attr.fourthColorTextPrimary

    /** When true, the top system-bar inset is applied to [getInsetMappedViews] instead of the title bar. */
    protected open fun shouldMapInsets(): Boolean = false
    /**
     * This is read once in onCreate after the parent's onCreate, so the views must already exist
     * by then. Only views with MarginLayoutParams are kept. If the list yields none while mapping
     * is on, no view takes the top inset.
     */
    protected open fun getInsetMappedViews(): List<View> = emptyList()

    @StyleRes
    override fun getThemeStyle(): Int = com.jalnenor.fourth.R.style.FourthThemeDark
    @StyleRes
    override fun getDarkThemeStyle(): Int = com.jalnenor.fourth.R.style.FourthThemeLight

    /**
     * Returns false; the top inset is placed by applyEdgeToEdgeInsets instead.
     */
    override fun shouldApplyStatusBarPadding(): Boolean = false

    /**
     * Subclasses can override this to change the toolbar colour that is passed to applySystemBars.
     */
    protected open val toolbarColorAttr: Int
        get() = com.jalnenor.fourth.R.attr.fourthColorToolbarBackground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdgeInsets()
        applyThemeColors()
        // The posted block runs after the current message, so it repeats the colours and the inset
        // dispatch once the views are attached.
        window.decorView.post {
            applyThemeColors()
            forceInsetsRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        applyThemeColors()
        forceInsetsRefresh()
    }

    private fun applyThemeColors() {
        FourthThemeApplier.applySystemBars(this, toolbarColorAttr, isStatusBarViewVisible(), shouldMapInsets())
    }

    private fun applyEdgeToEdgeInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        // The base padding is captured once, so each listener call adds insets to these values
        // instead of to its own earlier result. Without this, every repeated dispatch, such as
        // forceInsetsRefresh, would grow the padding.
        val rootLeft = root.paddingLeft
        val rootTop = root.paddingTop
        val rootRight = root.paddingRight
        val rootBottom = root.paddingBottom
        // The title bar only takes the top inset when it is shown and insets are not mapped elsewhere.
        val titleBar = findViewById<View>(R.id.layoutTitleBarx)
            ?.takeIf { !shouldMapInsets() && isStatusBarViewVisible() && it.visibility != View.GONE }
        val titleLeft = titleBar?.paddingLeft ?: 0
        val titleTop = titleBar?.paddingTop ?: 0
        val titleRight = titleBar?.paddingRight ?: 0
        val titleBottom = titleBar?.paddingBottom ?: 0
        // WRAP_CONTENT and MATCH_PARENT are negative constants, so the check further down only
        // adjusts a fixed height.
        val titleHeight = titleBar?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val insetMappedPadding = if (shouldMapInsets()) {
            // Each view is paired with its original top margin, so the inset is added to that base
            // rather than piling up.
            getInsetMappedViews().mapNotNull { view ->
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    view to params.topMargin
                }
            }
        } else {
            emptyList()
        }
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Without a title bar or mapped views, the root itself absorbs the top inset.
            val padRootTop = !shouldMapInsets() && titleBar == null
            // The left, right and bottom insets always pad the root. For example, with a title bar
            // present, a top inset of 24, a bottom inset of 48 and no base padding, the root gets
            // 0 on top and 48 on the bottom, and the title bar gets 24 added to its top padding.
            view.setPadding(
                insets.left + rootLeft,
                rootTop + (if (padRootTop) insets.top else 0),
                insets.right + rootRight,
                insets.bottom + rootBottom,
            )
            if (titleBar != null) {
                titleBar.setPadding(titleLeft, titleTop + insets.top, titleRight, titleBottom)
                // A fixed height grows by the inset, for example 56 + 24 = 80, so the extra
                // padding does not squeeze the bar's content. A wrap-content bar grows from the
                // padding alone.
                if (titleHeight > 0) {
                    titleBar.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = titleHeight + insets.top
                    }
                }
            }
            for ((mappedView, topMargin) in insetMappedPadding) {
                mappedView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = topMargin + insets.top
                }
            }
            if (insetMappedPadding.isNotEmpty()) {
                LogHelper.logDebug("FourthTheme map header inset=${insets.top}")
            }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Re-dispatching is repeatable because the listener always works from the captured base
     * values.
     */
    private fun forceInsetsRefresh() {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        ViewCompat.requestApplyInsets(root)
    }
}
