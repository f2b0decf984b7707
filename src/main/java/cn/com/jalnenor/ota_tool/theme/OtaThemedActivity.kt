/*
 * Base activity that draws its pages edge to edge and keeps them themed through OtaThemeHelper.
 * onCreate applies the theme to the activity before super.onCreate. It then turns off
 * system-window fitting and pads the content layout by the system-bar insets. Next it applies the
 * theme again, and once more in a task posted to the decor view. onResume reapplies the theme and
 * then calls the onResumeTheme hook that subclasses may override.
 */
package cn.com.jalnenor.ota_tool.theme

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.baselib.base.BaseViewModel
import unnamed.OtaThemeHelper

abstract class OtaThemedActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB, VM>() {

    companion object {
        private fun refreshTheme(activity: OtaThemedActivity<*, *>) {
            OtaThemeHelper.applyTheme(activity)
        }

        /**
         * 根据系统栏高度为内容区添加 padding，避免与状态栏、导航栏重叠。
         */
        private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom take the bar insets, while left and right keep their padding;
            // for example, a 24px status bar and a 48px navigation bar give top 24 and bottom 48.
            view.setPadding(
                view.paddingLeft,
                systemBars.top,
                view.paddingRight,
                systemBars.bottom
            )
            return WindowInsetsCompat.CONSUMED
        }
    }

    override fun isImmersionEnabled(): Boolean = false

    override fun initContentView() {
        super.initContentView()
        contentLayout.setBackgroundColor(
            OtaThemeHelper.resolveColor(this, cn.com.jalnenor.ota_tool.R.attr.otaColorPageBackground)
        )
    }

    /**
     * Dark status-bar icons are used exactly when the theme is not dark.
     */
    override fun isStatusBarDarkFont(): Boolean = !OtaThemeHelper.isDarkTheme()

    /**
     * 开启边到边，并为系统栏预留内边距。
     */
    private fun setupEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { v, insets ->
            applyInsetsPadding(v, insets)
        }
        ViewCompat.requestApplyInsets(contentLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OtaThemeHelper.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setupEdgeToEdge()
        OtaThemeHelper.applyTheme(this)
        window.decorView.post { refreshTheme(this) }
    }

    override fun onResume() {
        super.onResume()
        OtaThemeHelper.applyTheme(this)
        onResumeTheme()
    }

    protected open fun onResumeTheme() {}
}
