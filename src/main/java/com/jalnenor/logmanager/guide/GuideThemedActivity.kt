/*
 * Base class for guide screens. It builds its own root: a vertical LinearLayout with the
 * guideColorPageBackground theme color, holding the shared title bar. The window is drawn edge to
 * edge and padded for the system bars. onCreate applies the theme before the base class runs and
 * sets up insets after super.onCreate, because that code reads contentLayout. The theme is
 * refreshed again once the decor view's post runs, and on every resume just before the
 * refreshOnResume hook.
 */
package com.jalnenor.logmanager.guide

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
import unnamed.ThemeHelper

/**
 * GuideThemedActivity - 教程页面基类
 *
 * 继承此基类的页面使用教程主题，并为系统栏预留边距。
 */
abstract class GuideThemedActivity<V : ViewBinding>(
    bindingFactory: (LayoutInflater) -> V
) : BaseMVActivity<V>(bindingFactory) {

    override fun initContentView() {
        val rootContent = findViewById<ViewGroup>(android.R.id.content)!!
        // Clears what the content frame held, so only the layout built here sits under
        // android.R.id.content.
        rootContent.removeAllViews()

        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ThemeHelper.themeColor(this@GuideThemedActivity, R.attr.guideColorPageBackground))
        }
        rootContent.addView(contentLayout)

        LayoutInflater.from(this).inflate(
            R.layout.layout_logmanager_title,
            contentLayout,
            true
        )
    }

    override fun initExtra() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        setupWindowInsets()

        ThemeHelper.refreshTheme(this)

        window.decorView.post {
            onDecorViewReady()
        }
    }

    // 全屏绘制，并把系统栏高度加到标题栏顶部和内容底部的边距上
    private fun setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val titleBar = contentLayout.findViewById<View>(R.id.layoutTitleBar)
        // These values are captured once, so each insets pass adds to the original numbers instead
        // of piling up. With paddingTop 8 and a 24px status bar, the title bar gets 32 on every
        // pass, not 56 on the second.
        val titleBarInitialHeight = titleBar?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val titleBarInitialPaddingTop = titleBar?.paddingTop ?: 0
        val initialPaddingBottom = contentLayout.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { v: View, insets: WindowInsetsCompat ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, initialPaddingBottom + systemInsets.bottom)

            if (titleBar != null) {
                titleBar.setPadding(
                    titleBar.paddingLeft,
                    titleBarInitialPaddingTop + systemInsets.top,
                    titleBar.paddingRight,
                    titleBar.paddingBottom
                )
                // Only a fixed height is grown; WRAP_CONTENT (-2) and MATCH_PARENT (-1) fail this
                // check. A 48px bar with a 24px top inset becomes 72px, so the added top padding
                // does not squeeze its content.
                if (titleBarInitialHeight > 0) {
                    val layoutParams = titleBar.layoutParams
                    layoutParams.height = titleBarInitialHeight + systemInsets.top
                    titleBar.layoutParams = layoutParams
                }
            }
            // Consuming the insets keeps child views from padding for the system bars a second
            // time.
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.requestApplyInsets(contentLayout)
    }

    override fun onResume() {
        super.onResume()
        ThemeHelper.refreshTheme(this)
        refreshOnResume()
    }

    protected open fun refreshOnResume() {}

    private fun onDecorViewReady() {
        ThemeHelper.refreshTheme(this)
    }
}
