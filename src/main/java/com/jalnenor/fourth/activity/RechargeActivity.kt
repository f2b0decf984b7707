/*
 * Shows a renewal web page in a WebView, picking its URL from the intent extras. initView reads
 * the extras and builds rechargeUrl in one of two ways. If simManufacturer matches the product
 * code, the URL is the h5_url extra. Otherwise the iccid extra is appended to the default base.
 * setupWebView then sets settings, clients and dark mode before it loads the page. Payment deep
 * links are handed to another app, and the screen closes on those links, on a missing URL, or when
 * the app goes to the background.
 */
package com.jalnenor.fourth.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalnenor.common_constant.AppPackages
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityRechargeBinding
import com.jalnenor.fourth.model.RechargeModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import unnamed.LogHelper
import unnamed.ThemeUtils3

/**
 * Hosts the SIM renewal web page in a WebView.
 */
class RechargeActivity : FourthThemedMVActivity<ActivityRechargeBinding, RechargeModel>() {

    /**
     * Ends in an open query key, so initView appends the iccid straight onto it; an iccid of "X1"
     * yields this string followed by X1.
     */
    private var rechargeUrl: String? = "https://recharge.example/platformsSafety/wx/renewH5/index.html?iccid="
    private var h5Url: String = ""
    private var simManufacturer: String = ""

    private class RechargeChromeClient : WebChromeClient() {
        /**
         * Opens popup windows in a new WebView added to the current one.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // The popup view is made from the parent's context and added as a child; onDestroy's
            // removeAllViews detaches it again.
            val newWebView = view?.context?.let(::WebView)
            view?.addView(newWebView)
            (resultMsg?.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg?.sendToTarget()
            // Returning true tells the WebView a window was supplied through the transport
            // message.
            return true
        }
    }

    /**
     * API 33 and later use algorithmic darkening, API 29 to 32 use the deprecated force-dark flag,
     * and older versions change nothing and only log.
     */
    private fun applyDarkMode(settings: WebSettings) {
        val isDark = ThemeUtils3.isDark()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                settings.isAlgorithmicDarkeningAllowed = isDark
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                @Suppress("DEPRECATION")
                settings.forceDark = if (isDark) {
                    WebSettings.FORCE_DARK_ON
                } else {
                    WebSettings.FORCE_DARK_OFF
                }
            }
        }
        LogHelper.logDebug("RechargeActivity WebView dark=$isDark sdk=${Build.VERSION.SDK_INT}")
    }

    /**
     * Settings and clients are set before loadUrl, so the first page load already runs with them.
     */
    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            setSupportZoom(true)
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
        }

        // Match the page background of the current theme.
        binding.webView.setBackgroundColor(
            ThemeUtils3.resolveColor(this, R.attr.fourthColorPageBackground)
        )

        binding.webView.webChromeClient = RechargeChromeClient()

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true stops the WebView from loading these schemes itself; finish only
                // runs if startActivity did not throw, so a failed launch leaves the page open.
                if (url.startsWith("weixin://") || url.startsWith("wxpay://")) {
                    // Hand payment deep links to the external app and close this screen.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                        finish()
                    } catch (e: Exception) {
                        // Launch failures are ignored.
                    }
                    return true
                }
                // Every other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        val settings = binding.webView.settings
        applyDarkMode(settings)

        // Close the screen when no usable URL is available.
        val resolvedUrl = rechargeUrl?.takeIf { it.isNotBlank() } ?: run {
            LogHelper.logDebug("RechargeActivity missing recharge url")
            finish()
            // This returns from setupWebView itself, so loadUrl is skipped after finish.
            return
        }
        LogHelper.logDebug("RechargeActivity load recharge page provider=$simManufacturer")
        binding.webView.loadUrl(resolvedUrl)
    }

    /**
     * Leaving the app closes the page, so coming back needs a fresh launch and load.
     */
    override fun onAppBackground() {
        super.onAppBackground()
        LogHelper.logDebug("RechargeActivity app backgrounded")
        finish()
    }

    override fun initView() {
        super.initView()

        // Missing extras become empty strings, so later checks only need isNotBlank or equality.
        h5Url = intent.getStringExtra("h5_url").orEmpty()
        getTitleBar().setTitle(
            intent.getStringExtra("page_title")
                ?.takeIf { it.isNotBlank() }
                ?: getString(R.string.recharge)
        )
        simManufacturer = intent.getStringExtra("simManufacturer").orEmpty()

        // For the matching product the URL comes only from h5_url; if that is blank, rechargeUrl
        // becomes null and setupWebView closes the screen. Otherwise a missing iccid leaves the
        // bare base URL to load.
        if (simManufacturer == AppPackages.ProductCodes.modelCode) {
            rechargeUrl = h5Url.takeIf { it.isNotBlank() }
        } else {
            intent.extras?.getString("iccid")?.let { iccid ->
                rechargeUrl = "$rechargeUrl$iccid"
            }
        }

        setupWebView()
    }

    override fun onDestroy() {
        // runCatching makes sure a teardown failure cannot skip super.onDestroy.
        runCatching {
            binding.webView.stopLoading()
            binding.webView.webChromeClient = null
            // A plain client replaces the anonymous one, so its finish-calling callback can no
            // longer fire during teardown.
            binding.webView.webViewClient = WebViewClient()
            binding.webView.removeAllViews()
            binding.webView.destroy()
        }.onFailure {
            LogHelper.logDebug("RechargeActivity release WebView failed=${it.message}")
        }
        super.onDestroy()
    }
}
