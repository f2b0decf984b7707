/*
 * Shows one of four agreement or policy pages in a WebView and lets the user refuse the agreement.
 * initData reads the "click" extra to pick the title and URL, sets a text zoom keyed on that URL,
 * attaches a client that restyles the privacy page once it loads, and then loads it. Only choices
 * 1 and 2 can reveal the refuse button, and only when the page was not opened with "isFlash".
 * Confirming the refusal clears two preference flags and ends the process.
 */
package cn.com.jalnenor.core.activity.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.core.databinding.ActivityAboutProtocolBinding
import cn.com.jalnenor.core.popup.RefuseProtocolPopup
import cn.com.privemex.utils.PreferencesUtil

import com.jalnenor.common_xpopup.XPopup

import unnamed.ArouterRouter
import unnamed.LogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.singleClick

@Route(path = "/me/protocol")
class AboutProtocolActivity : BaseActivity<ActivityAboutProtocolBinding>(ActivityAboutProtocolBinding::inflate) {
    private var preferences: PreferencesUtil?= null
    // 是否从启动页跳转
    private var fromFlash = false
    /**
     * Stays in use when there are no extras or "click" is missing or outside 1..4. The title is
     * then left unchanged and the zoom resolves to 140.
     */
    private var pageUrl = "file:///android_asset/sample.html"

    override fun getLayoutId(): Int = cn.com.jalnenor.core.R.layout.activity_about_protocol
    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        preferences = PreferencesUtil(this, true)
        // With no extras at all, fromFlash stays false, but the refuse button stays hidden because
        // showBottomBar is never reached.
        intent?.extras?.apply {
            fromFlash = getBoolean("isFlash")
            // 1:用户协议  2:隐私政策   3 个人信息收集   4 第三方信息共享清单
            when {
                getInt("click", 0) == 1 -> {
                    binding.tvTitleProtocol.text = "用户协议"
                    pageUrl = "file:///android_asset/sample.html"
                    showBottomBar()
                }
                getInt("click", 0) == 2 -> {
                    binding.tvTitleProtocol.text = "隐私政策"
                    pageUrl = "https://policy.example/app/privacy_policy.html"
                    showBottomBar()
                }

                getInt("click", 0) == 3 -> {
                    binding.tvTitleProtocol.text = "个人信息收集列表"
                    pageUrl = "https://policy.example/app/policy/privacy-data-management.html?model=android"
                }
                getInt("click", 0) == 4 -> {
                    binding.tvTitleProtocol.text = "第三方信息共享清单"
                    pageUrl = "https://policy.example/app/policy/sdk-privacy-list.html?model=android"
                }
            }
        }

        // The zoom is chosen by exact URL match. For example, the privacy policy (2) gets 160, the
        // sample asset (1 or the default) gets 140, and lists 3 and 4 get 100.
        val isPrivacyPolicy = pageUrl == "https://policy.example/app/privacy_policy.html"
        val isSampleAsset = pageUrl == "file:///android_asset/sample.html"
        val textZoom = when {
            isPrivacyPolicy -> 160
            isSampleAsset -> 140
            else -> 100
        }
        binding.webview.settings.textZoom = textZoom
        LogUtil.v("AboutProtocolActivity textZoom=${textZoom}")
        binding.webview.webViewClient = PageStyleWebViewClient()
        binding.webview.loadUrl(pageUrl)
        binding.webview.settings.apply {
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            setSupportZoom(true)
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding.tvBtnRefuse.setOnClickListener { onRefuseClicked(it) }
    }

    /**
     * The URL check is an exact string match, so a redirected URL or one with extra query text
     * loads unstyled.
     */
    class PageStyleWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (url == "https://policy.example/app/privacy_policy.html") {
                // Looking up the style by id first keeps repeated page-finished events from
                // stacking duplicate style tags. The rule enlarges and wraps only body paragraphs
                // that lack the excluded classes.
                view?.evaluateJavascript(
                    """(function() {
    var style = document.getElementById('privacy-readable-text');
    if (!style) {
        style = document.createElement('style');
        style.id = 'privacy-readable-text';
        style.textContent = 'html,body{max-width:100%;overflow-x:hidden;}' +
            'body>p:not(.Medium):not(.sensitive-title):not(.sensitive-block)' +
            '{font-size:34px!important;line-height:56px!important;' +
            'overflow-wrap:anywhere!important;word-break:break-word!important;}';
        document.head.appendChild(style);
    }
})();""",
                    null
                )
                LogUtil.v("AboutProtocolActivity privacy body style applied")
            }
        }
    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarTopInset(binding.userDetailsRel)
        applyNavigationBarBottomMargin(binding.webview)
        //返回
        binding.personalUserBack.singleClick {
            // Closes this screen with the shared close animation instead of the default
            // transition.
            ArouterRouter.finishWithAnimation(this@AboutProtocolActivity, 0, cn.com.jalnenor.community.R.anim.activity_close)
        }
    }

    private fun onRefuseClicked(view: View) {
        showRefusePopup()
    }

    /**
     * Called only for choices 1 and 2, so lists 3 and 4 never show the refuse button.
     */
    private fun showBottomBar() {
        // 非启动页跳转时显示拒绝按钮
        if (!fromFlash) {
            binding.tvBtnRefuse.visibility = View.VISIBLE
        }
    }

    private fun showRefusePopup() {
        // The lambda runs only when the user confirms exit. It sets both agreement flags to false,
        // closes every activity in the task, and then stops the process.
        val popup = RefuseProtocolPopup(this) {
            // 用户点击"确认退出"，关闭应用
            preferences?.putBoolean("APP_PROTOCOL", false)
            preferences?.putBoolean("IsAgreement", false)
            finishAffinity()
            System.exit(0)
        }

        // Back presses and outside taps cannot dismiss the popup, so it closes only through its
        // own buttons.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }
}
