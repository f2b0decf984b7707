/*
 * Base activity that adds colour theming on top of BaseMVActivity: subclasses supply a default and
 * a dark style plus colour attribute IDs, and getThemeResId hands both styles to ThemeUtils3 so it
 * can pick one. applyTheme sets the status bar colour, recolours the title bar views it finds by
 * fixed IDs, and optionally paints the content background. It runs once from a post queued in
 * onCreate and again on every onResume. Only the onResume pass is followed by onThemeApplied.
 */
package com.jalnenor.common_base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.R
import com.jalnenor.common_base.viewmodel.BaseViewModel
import unnamed.ThemeUtils3

/**
 * 带颜色主题功能的Activity基类
 * 提供动态主题切换和状态栏颜色设置功能
 */
abstract class ThemedMVActivity<V : ViewBinding, VM : BaseViewModel> :
    BaseMVActivity<V, VM>() {

    /**
     * 子类必须实现的方法：返回默认主题样式
     */
    @StyleRes
    protected abstract fun getThemeStyle(): Int

    /**
     * 子类必须实现的方法：返回暗色主题样式
     */
    @StyleRes
    protected abstract fun getDarkThemeStyle(): Int

    /**
     * The dark style is passed first and the default style second. ThemeUtils3.resolveThemeRes
     * makes the choice between them.
     */
    override fun getThemeResId(): Int {
        return ThemeUtils3.resolveThemeRes(
            getDarkThemeStyle(),
            getThemeStyle()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 等 DecorView 布局后再应用主题
        window.decorView.post {
            // The post runs on a later main-thread pass, after onCreate and the content view setup
            // have finished, so findViewById in applyTheme can reach the title bar views. On first
            // start, onResume usually applies the theme before this posted call runs.
            applyTheme()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Re-applying on every resume picks up a theme switch made while the activity was in the
        // background; onThemeApplied fires only after this call, not after the posted one.
        applyTheme()
        
        // 回调给子类
        onThemeApplied()
    }
    
    /**
     * 子类可以重写此方法来响应主题切换后的操作
     */
    protected open fun onThemeApplied() {
    }

    /**
     * 禁用父类的沉浸式状态栏初始化
     */
    override fun shouldInitImmersionBar(): Boolean {
        // False tells the base class to skip its immersion-bar setup; the status bar colour here
        // comes from ThemeUtils3 in applyTheme.
        return false
    }

    /**
     * 子类必须实现的方法：返回状态栏颜色的属性ID
     */
    @AttrRes
    protected abstract fun getStatusBarColorAttr(): Int

    /**
     * 子类必须实现的方法：返回标题文字颜色的属性ID
     */
    @AttrRes
    protected abstract fun getTitleTextColorAttr(): Int

    /**
     * 子类必须实现的方法：返回返回图标颜色的属性ID
     */
    @AttrRes
    protected abstract fun getBackIconAttr(): Int

    /**
     * Null by default, which skips the background block in applyTheme; returning an attribute ID
     * turns it on.
     */
    @AttrRes
    protected open fun getBackgroundColorAttr(): Int? = null
    
    private fun applyTheme() {
        // 设置状态栏颜色
        ThemeUtils3.setStatusBarColor(this, getStatusBarColorAttr())
        
        // 自动处理标题栏颜色（假设这三个ID是标准的）
        val titleBarLayout = findViewById<View>(R.id.layoutTitleBarx)
        // These lookups yield null when the layout lacks the IDs, and are passed to
        // applyTitleBarColors unchecked.
        val backImageView = findViewById<ImageView>(R.id.ivBack_index)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        ThemeUtils3.applyTitleBarColors(
            this,
            titleBarLayout,
            backImageView,
            tvTitle,
            getTitleTextColorAttr(),
            getBackIconAttr()
        )

        // 如果指定了背景，则应用
        getBackgroundColorAttr()?.let { bgAttr ->
            val bgColor = ThemeUtils3.resolveColor(this, bgAttr)
            
            // 获取 Content View (android.R.id.content) 并设置背景
            val contentView = findViewById<View>(android.R.id.content)
            // The colour is set on both the content frame and its first child, because an opaque
            // background on the child would otherwise cover the frame's colour.
            contentView?.setBackgroundColor(bgColor)

            // 同时更新根布局背景：
            // 获取第一个子 View (即 setContentView 传入的根布局) 并设置背景
            (contentView as? ViewGroup)?.getChildAt(0)?.setBackgroundColor(bgColor)
        }
    }
}
