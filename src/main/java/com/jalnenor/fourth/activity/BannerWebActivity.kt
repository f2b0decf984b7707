/*
 * Shows a web page named by the launching intent inside a WebView, with a title bar and an error
 * screen. initView reads the intent extras, configures the WebView through initWebView, loads the
 * URL, wires the refresh button and then starts an asynchronous network check. The WebViewClient
 * fills in the title from the page only when no title extra was given, and shows the error screen
 * when a main-frame load fails. The refresh button hides that screen and reloads the same URL,
 * while tapping the back image clears WebView state and closes the activity.
 */
package com.jalnenor.fourth.activity

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.fourth.databinding.ActivityBannerWebBinding
import com.jalnenor.fourth.model.DeviceFragmentModel
import kotlinx.coroutines.launch

class BannerWebActivity : BaseMVActivity<ActivityBannerWebBinding, DeviceFragmentModel>() {
    /**
     * When this is null or empty, the client callbacks show the page's own title instead.
     */
    var webTitle: String? = null
    /**
     * Both ids stay -1 when the intent carries no matching extra.
     */
    var adId = -1
    var imgId = -1
    override fun isStatusBarViewVisible(): Boolean = false

    val isNavigationBarEnabled: Boolean
        get() = true

    override fun initView() {
        super.initView()
        webTitle = intent.getStringExtra("web_title")
        val webUrl = intent.getStringExtra("web_url")
        adId = intent.getIntExtra("ad_id", -1)
        imgId = intent.getIntExtra("img_id", -1)
        binding.webTitleText.text = webTitle
        // Runs before loadUrl so the settings and client already apply to the first load.
        initWebView()
        // With no URL, the WebView stays blank and the refresh listener does nothing either.
        if (webUrl != null) binding.webView.loadUrl(webUrl)
        // The lambda captures webUrl, so refresh always reloads the starting URL, not the page the
        // user navigated to.
        binding.refreshButton.setOnClickListener { view: View -> openWebUrl(webUrl, this@BannerWebActivity, view) }
        // Runs after the load has begun; if offline, the error screen is laid over whatever the
        // WebView shows.
        checkNetwork()
    }

    private fun initWebView() {
        binding.webView?.settings?.loadWithOverviewMode = true
        binding.webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView?.settings?.javaScriptEnabled = true
        binding.webView?.settings?.javaScriptEnabled = true
        binding.webView?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        binding.webView?.settings?.allowFileAccess = false
        binding.webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        binding.webView?.settings?.setSupportZoom(true)
        binding.webView?.settings?.builtInZoomControls = true
        binding.webView?.settings?.useWideViewPort = true
        binding.webView?.settings?.setSupportMultipleWindows(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        }
        binding.webView?.settings?.domStorageEnabled = true
        binding.webView?.settings?.setGeolocationEnabled(true)
        binding.webView?.settings?.pluginState = WebSettings.PluginState.ON_DEMAND
        binding.webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Set on both start and finish so the bar follows the page title as loading
                // progresses, e.g. "web_title" absent or "" gives view.title.
                if (webTitle == null || webTitle!!.isEmpty()) {
                    binding.webTitleText.text = view?.title
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
                if (webTitle == null || webTitle!!.isEmpty()) {
                    binding.webTitleText.text = view?.title
                }
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Every link is loaded in this same WebView; returning true tells WebView the
                // navigation was handled here.
                view?.loadUrl(request?.url.toString())
                return true
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures show the error screen; a failed subresource such as an
                // image leaves the page in place.
                if (request.isForMainFrame) {
                    binding.errorScreen.visibility = View.VISIBLE
                    binding.webView.loadUrl("")
                }
            }
        })
        binding.webBlackImage.setOnClickListener { view: View -> resetWebView(this@BannerWebActivity, view) }
    }

    private fun checkNetwork() {
        // Launched in lifecycleScope, so the check is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            val hasNetwork = NetworkUtil.hasInternet()
            if (!hasNetwork) {
                Log.i("bieji", "没有网络.直接显示无网络提示")
                binding.webView.settings.setSupportZoom(false)
                binding.errorScreen.visibility = View.VISIBLE
                // The title bar is forced visible so the offline screen still shows the title.
                if (binding.webTitleBar.visibility == View.GONE) {
                    binding.webTitleBar.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        private fun openWebUrl(webUrl: String?, activity: BannerWebActivity, view: View) {
            if (webUrl != null) {
                // The error screen is hidden first so the reloaded page can be seen if it
                // succeeds.
                activity.binding.errorScreen.visibility = View.GONE
                activity.binding.webView.loadUrl(webUrl)
            }
        }

        private fun resetWebView(activity: BannerWebActivity, view: View) {
            // Clears find-in-page matches, back history and SSL decisions; clearCache(false) drops
            // the in-memory cache but keeps disk files, then the activity finishes.
            activity.binding.webView.clearMatches()
            activity.binding.webView.clearHistory()
            activity.binding.webView.clearSslPreferences()
            activity.binding.webView.clearCache(false)
            activity.finish()
        }
    }
}
