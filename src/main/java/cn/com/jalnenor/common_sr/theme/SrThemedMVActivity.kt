/*
 * Colours the content background and navigation bar from the ThemeManager theme, but only while
 * ThemeManager.isThemeApplied is true for the activity. Theme id and immersion-bar choices come
 * from the status bar and navigation bar theme ids. onCreate, onResume and applyFullscreenMode
 * each run applyThemeColors before firing the optional onSystemBarsApplied callback.
 */
package cn.com.jalnenor.common_sr.theme

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.common_sr.R
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_base.viewmodel.BaseViewModel
import unnamed.ThemeManager
import unnamed.ThemeUtils3

/**
 * SR 主题化 MV 基类（基于 [BaseMVActivity]）。
 *
 * 在 onCreate 中应用 ThemeManager 的主题（内容区域背景、导航栏）。
 *
 * onResume 时默认重新应用 ThemeManager 主题。
 * 子类可覆盖 [shouldApplyThemeOnResume] 返回 false 以跳过。
 *
 * @param V   ViewBinding 类型
 * @param VM  ViewModel 类型
 */
abstract class SrThemedMVActivity<V : ViewBinding, VM : BaseViewModel> : BaseMVActivity<V, VM>() {

    /**
     * 应用主题颜色到内容区域和导航栏。
     */
    private fun applyThemeColors() {
        val contentBgColor = ThemeUtils3.resolveColor(this, R.attr.dashcamColorPageBackground)
        val isDarkTheme = ThemeUtils3.isDark()

        // The first child of android.R.id.content is the layout set as content; it is tinted only
        // when it is a LinearLayout, while binding.root is tinted in every case.
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        if (contentRoot is LinearLayout) {
            contentRoot.setBackgroundColor(contentBgColor)
        }
        binding.root.setBackgroundColor(contentBgColor)

        // Passing !isDarkTheme asks for a light-appearance bar with dark icons when the theme is
        // light.
        setNavigationBarStyle(contentBgColor, !isDarkTheme)

        // 在下一帧再次设置导航栏样式
        window.decorView.post {
            // Repeats the style after already queued work, so any change made to the bar in
            // between is overwritten.
            setNavigationBarStyle(contentBgColor, !isDarkTheme)
        }
    }

    /**
     * 设置导航栏颜色及图标深浅。
     */
    private fun setNavigationBarStyle(color: Int, lightNavigationBarIcons: Boolean) {
        window.run {
            // Without this flag the window does not draw navigationBarColor.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = color
            // Below API 26 only the colour is set and the icon appearance is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowCompat.getInsetsController(this, decorView)
                    .isAppearanceLightNavigationBars = lightNavigationBarIcons
            }
        }
    }

    override fun shouldInitImmersionBar(): Boolean {
        // Example: with no applied theme, ids 5 and 0 give true, while ids 5 and 7 give false.
        if (ThemeManager.isThemeApplied(this)) return false
        return ThemeManager.statusBarThemeResId == 0 || ThemeManager.navigationBarThemeResId == 0
    }

    override fun getThemeResId(): Int {
        val statusBarResId = ThemeManager.statusBarThemeResId
        val navBarResId = ThemeManager.navigationBarThemeResId
        return if (statusBarResId != 0 && navBarResId != 0)
            // Both ids must be non-zero; if either is 0, the base class theme id is used instead.
            ThemeUtils3.resolveThemeRes(statusBarResId, navBarResId)
        else super.getThemeResId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ThemeManager.isThemeApplied(this)) return

        applyThemeColors()
        ThemeManager.onSystemBarsApplied?.invoke(this)
        // The callback runs now and once more after queued work, matching the deferred navigation
        // bar restyle.
        window.decorView.post { ThemeManager.onSystemBarsApplied?.invoke(this) }
    }

    /**
     * 是否在 onResume 时重新应用 ThemeManager 主题。
     * 子类可覆盖返回 false。
     */
    protected open fun shouldApplyThemeOnResume(): Boolean = true

    /**
     * 恢复时按需重新应用 ThemeManager 主题。
     */
    override fun onResume() {
        super.onResume()
        if (shouldApplyThemeOnResume() && ThemeManager.isThemeApplied(this)) {
            applyThemeColors()
            ThemeManager.onSystemBarsApplied?.invoke(this)
        }
    }

    /**
     * 全屏模式：进入全屏时调用 [ThemeManager.onFullscreenMode] 回调，退出全屏时重新应用主题。
     * 可重写此方法自定义全屏行为。
     *
     * @param fullscreen true 进入全屏，false 退出全屏
     */
    protected open fun applyFullscreenMode(fullscreen: Boolean) {
        if (!ThemeManager.isThemeApplied(this)) return
        if (fullscreen) {
            ThemeManager.onFullscreenMode?.invoke(this)
        } else {
            applyThemeColors()
            ThemeManager.onSystemBarsApplied?.invoke(this)
        }
    }
}
