/*
 * Builds a themed activity base that swaps the content root for a vertical LinearLayout holding an
 * inflated title bar, lets the window draw behind the system bars, and pads the layout to make
 * room for them. onCreate applies the helper's theme before super.onCreate and then sets up the
 * insets listener. It syncs the theme right away, again in a task posted to the decor view, and
 * again on every resume. The listener captures the title bar's original height and top padding
 * once, so each insets pass adds to those saved values rather than to values it already padded.
 */
package com.jalnenor.logmanager.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.R
import unnamed.FeedbackThemeHelper as ThemeHelper

/**
 * 反馈问题界面主题的 Activity 基类
 * 负责应用主题并适配系统栏 Insets
 */
abstract class FeedbackThemedActivity<V : ViewBinding>(
    bindingFactory: (LayoutInflater) -> V
) : BaseMVActivity<V>(bindingFactory) {

    /**
     * 设置Window Insets处理，避免顶部状态栏和底部虚拟按键栏遮挡页面
     */
    private fun setupWindowInsets() {
        // 设置沉浸式状态栏，让内容延伸到状态栏下方和导航栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // 获取标题栏View
        val layoutTitleBar = contentLayout.findViewById<View>(R.id.layoutTitleBar)
        // 在找到titleBar后立即保存原始高度
        val titleBarOriginalHeight = layoutTitleBar?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val titleBarOriginalPaddingTop = layoutTitleBar?.paddingTop ?: 0
        // 保存contentLayout的原始底部padding
        val originalPaddingBottom = contentLayout.paddingBottom
        
        // 设置Window Insets监听器
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { view, windowInsets ->
            // 处理系统栏：顶部状态栏和底部虚拟按键栏
            applyWindowInsets(
                view,
                windowInsets,
                originalPaddingBottom,
                layoutTitleBar,
                titleBarOriginalHeight,
                titleBarOriginalPaddingTop
            )
        }
        // 请求应用Insets
        ViewCompat.requestApplyInsets(contentLayout)
    }

    /**
     * 配置 WindowInsets，为顶部/底部系统栏预留空间
     */
    private fun applyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
        originalPaddingBottom: Int,
        layoutTitleBar: View?,
        targetHeight: Int,
        originalPaddingTop: Int
    ): WindowInsetsCompat {
        // For example, a top inset of 24 and a bottom inset of 48, with an original bottom padding
        // of 0, give the layout a bottom padding of 48 and the title bar 24 extra top padding.
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 为底部导航栏预留空间
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            originalPaddingBottom + systemBars.bottom
        )
        // 标题栏需要为状态栏预留空间，并调整高度以包含 Padding
        if (layoutTitleBar != null) {
            layoutTitleBar.setPadding(
                layoutTitleBar.paddingLeft,
                originalPaddingTop + systemBars.top,
                layoutTitleBar.paddingRight,
                layoutTitleBar.paddingBottom
            )
            // Only a fixed pixel height is grown, since WRAP_CONTENT and MATCH_PARENT are
            // negative. A height of 56 with a top inset of 24 becomes 80, which keeps 56 pixels
            // below the added padding.
            if (targetHeight > 0) {
                val layoutParams = layoutTitleBar.layoutParams
                layoutParams.height = targetHeight + systemBars.top
                layoutTitleBar.layoutParams = layoutParams
            }
        }
        // Returning CONSUMED keeps child views from receiving these insets, so they are not padded
        // a second time.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * 刷新主题
     */
    private fun refreshTheme(activity: FeedbackThemedActivity<*>) {
        ThemeHelper.syncTheme(activity)
    }

    override fun initContentView() {
        // Any views already under the content root are discarded, and the root is rebuilt with the
        // themed page background.
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        decorView.removeAllViews()
        
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setBackgroundColor(ThemeHelper.getColor(this, R.attr.feedbackColorPageBackground))
        
        decorView.addView(linearLayout)
        // Passing true for attachToRoot adds the title bar as the layout's first child, above
        // anything added to the layout later.
        LayoutInflater.from(this).inflate(R.layout.layout_logmanager_title, linearLayout, true)

        // setupWindowInsets reads contentLayout and looks up the title bar inside it, so this
        // assignment must already have happened when that runs.
        this.contentLayout = linearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在super.onCreate之前应用主题，确保主题正确设置
        ThemeHelper.applyTheme(this)
        
        super.onCreate(savedInstanceState)
        
        // 设置Window Insets，处理顶部状态栏和底部虚拟按键栏
        setupWindowInsets()
        
        // 立即同步主题状态
        ThemeHelper.syncTheme(this)
        
        // 延迟到界面初始化后再刷新主题
        window.decorView.post {
            refreshTheme(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // 恢复时也同步主题
        ThemeHelper.syncTheme(this)
    }
}
