package cn.com.jalnenor.module_index.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.databinding.ActivityRechargeBinding
import cn.com.jalnenor.module_index.model.RechargeModel

import com.jalnenor.base.getLocaleCode
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil

class RechargeActivity : BaseMVActivity<ActivityRechargeBinding, RechargeModel>() {

    /**
     * initView either appends the iccid to this or replaces it before setWebview reads it.
     */
    private var url: String? = "https://renew.example/platformsSafety/wx/renewH5/index.html?iccid="

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()

        pageHead.setTitleText(getString(R.string.recharge))


        // With no extras or no iccid, url keeps its base value and the page loads with an empty
        // iccid.
        intent.extras?.run {
            var iccid = getString("iccid")
            if (iccid != null) {
                if (isCN) {
                    url += iccid
                } else if (!isCN) {
                    url = "https://cmp.example/#/device?iccid="
                    // The email parameter is the string stored under f_acc in SpUtil.
                    url = "https://cmp.example/#/device?iccid=" + iccid + "&lang=${getLocaleCode()}&from=vendor&email=${
                        SpUtil.decodeString(
                            "f_acc"
                        )
                    }"
                }
                LogHelper.d("xxx iccid = $iccid")
                LogHelper.d("xxx url = $url")
            }

        }



        // This has to run after the URL is built, because loadUrl reads url only once.
        setWebview()

    }

    fun setWebview() {
        // Throws if url is null; every assignment shown leaves it non-null.
        binding.webview.loadUrl(url!!)

        binding.webview.settings.run {

            javaScriptEnabled = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            setSupportZoom(true)
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding.webview.webChromeClient = object : WebChromeClient() {}
        binding.webview.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 拦截 weixin:// 与 wxpay:// 协议请求交给外部应用处理，放行其他请求
                return if (url.startsWith("weixin://") || url.startsWith("wxpay://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                        // Closes the recharge screen after handing off the link; if startActivity
                        // throws, finish is skipped.
                        this@RechargeActivity.finish()
                    } catch (exc: Exception) {

                    }
                    // Returning true keeps the WebView from loading the payment link itself, even
                    // when the hand-off failed.
                    true
                } else {
                    // Other links fall through to the default handling and load inside the
                    // WebView.
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        })
    }


    /**
     * The recharge page is not kept once the app is sent to the background.
     */
    override fun onAppBackgrounded() {
        super.onAppBackgrounded()
        LogHelper.d("bg bg bg")
        finish()
    }
}
