/*
 * Shows a bundled HTML help page from the app assets in a WebView with JavaScript and pinch zoom
 * enabled. The screen is drawn edge-to-edge with white system bars, and tapping the back control
 * closes it with the activity_close animation.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityCommentHelpBinding
import unnamed.ArouterRouter
import unnamed.singleClick

class CommentHelpActivity : BaseActivity<ActivityCommentHelpBinding>(
    ActivityCommentHelpBinding::inflate
) {

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_help
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        binding.webview.loadUrl("file:///android_asset/ld_help.html")
        //设置WebView属性，能够执行Javascript脚本
        binding.webview.settings.javaScriptEnabled = true
        // Single-column layout, overview mode and a wide viewport together fit the page to the
        // screen width on load; zoom stays usable through gestures because only the on-screen
        // controls are hidden below.
        binding.webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.settings.setSupportZoom(true)
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.builtInZoomControls = true
        //设置不出现缩放工具
        binding.webview.settings.displayZoomControls = false
    }


    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(
                android.R.color.white,
                android.R.color.white
            )
    }
    override fun initView(savedInstanceState: Bundle?) {

        val root = binding.root
        // Padding the root keeps the content clear of the system bars that the edge-to-edge setup
        // draws under.
        applySystemBarsPadding(root)
        binding.personalUserBack.singleClick {
            ArouterRouter.finishWithAnimation(this@CommentHelpActivity, 0, R.anim.activity_close)
        }

    }


}
