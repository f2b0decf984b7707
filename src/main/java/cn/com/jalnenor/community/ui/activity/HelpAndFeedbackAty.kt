/*
 * Shows a web help page inside a WebView, with a title bar, back navigation, an offline error
 * screen, image upload for page file inputs and a script bridge. initView finds the views, wires
 * the refresh and back buttons, calls initWebView to set up the settings and clients, then loads
 * the help page and runs updateViewByNetWork to pick between the WebView and the error screen.
 * When the page asks for a file, the chrome client keeps the page's callback in uploadMessage and
 * opens a picker; onActivityResult answers that callback once and clears it. Page script can close
 * this screen or open FeedbackAty through the object registered as "Native".
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityHelpAndFeedbackBinding
import cn.com.privemex.global.GlobalApplication

import unnamed.NetworkChecker

class HelpAndFeedbackAty :
    BaseActivity<ActivityHelpAndFeedbackBinding>(ActivityHelpAndFeedbackBinding::inflate) {

    /**
     * Assigned in initView before initWebView and updateViewByNetWork run, because both read it.
     */
    private lateinit var webView: WebView
    private var titleView: TextView? = null
    private var errorScreen: FrameLayout? = null
    private lateinit var refreshButton: TextView
    /**
     * Pending answer for the page's file input: set by onShowFileChooser, answered and set back to
     * null in onActivityResult, so at most one is held and a newer request replaces an unanswered
     * one.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that ties the picker result in onActivityResult to the chooser started by
     * onShowFileChooser.
     */
    private val fileChooserResultCode = 1 // Any integer constant

    override fun getLayoutId(): Int = R.layout.activity_help_and_feedback

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val back = findViewById<LinearLayout>(R.id.ll_back_fb)
        webView = findViewById(R.id.help_and_feedback_web)
        errorScreen = findViewById(R.id.error_screen)
        refreshButton = findViewById(R.id.refresh_btn)
        titleView = findViewById(R.id.tv_title_fb)
        applyStatusBarTopInset(binding.titleLayout)
        applyNavigationBarBottomMargin(webView)

        // Reloads the help page and checks the network again, which hides the error screen when
        // the device is online.
        refreshButton.setOnClickListener {
            webView.loadUrl("https://shop.example/wscshop/showcase/feature?alias=help&kdt_id=1")
            updateViewByNetWork()
        }

        // The client set here is replaced by the one installed in initWebView.
        webView.setWebViewClient(WebViewClient())

        initWebView()

        // Steps back through the WebView history first and only closes the screen when there is
        // none left, the same as onBackPressed.
        back.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

        // Runs after initWebView, so the first page already gets the settings, the bridge and both
        // clients.
        webView.loadUrl("https://shop.example/wscshop/showcase/feature?alias=help&kdt_id=1")
        updateViewByNetWork()
    }

    private fun initWebView() {
        webView.settings.apply {
            loadWithOverviewMode = true // True 将按照 HTML 页面的实际大小在屏幕上展示，包括可能超出屏幕的部分。False 将网页的横向和纵向大小调整至当前屏幕范围内
            cacheMode = WebSettings.LOAD_NO_CACHE // Load page without cache
            javaScriptEnabled = true // 设置 WebView 是否解析 JavaScript
            setJavaScriptEnabled(true) // 设置 WebView 是否解析 JavaScript
            setJavaScriptCanOpenWindowsAutomatically(true) // 允许 JavaScript 自动打开窗口
            setAllowFileAccess(true) // 是否允许 WebView 访问 file 类型文件
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS) // 设置 WebView 的排版算法
            setSupportZoom(false) // 不支持缩放
            setBuiltInZoomControls(false) // 禁用内置的缩放
            setUseWideViewPort(true) // 使用宽视口
            setSupportMultipleWindows(true) // 设置 WebView 是否支持多开窗口
        }
        // Page script reaches the NativeJsBridge methods under the name "Native", for example
        // Native.returnApp().
        webView.addJavascriptInterface(NativeJsBridge(),"Native")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.settings.cacheMode = -1
        }

        // This block sets cacheMode again, so the final value is LOAD_NO_CACHE whichever branch
        // the SDK check above took.
        webView.settings.apply {
            domStorageEnabled = true // Enable DOM Storage
            setGeolocationEnabled(true) // Enable geolocation
            setPluginState(WebSettings.PluginState.ON_DEMAND) // Enable plugins on demand
            // Disable caching
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Loads every link in this same WebView; returning true stops the system from
                // handling the navigation itself.
                view?.loadUrl(request?.url.toString())
                // 已进行处理，不调用系统默认处理 连接
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                e: WebResourceError?
            ) {
                super.onReceivedError(view, request, e)
                // Only a failed main page shows the error screen, so a failed image or script
                // leaves the page in view. The screen stays up until a refresh finds the network.
                if (request.isForMainFrame) { // 判断为主框架的错误，进行错误界面的加载
                    errorScreen?.visibility = View.VISIBLE

                }
            }
        })

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                Log.i("bieji", " $title")
                // The help page itself and a title of "about:blank" both show the fixed title. Any
                // other page shows its own title, so a page titled "Orders" shows "Orders".
                if (view?.url.equals("https://shop.example/wscshop/showcase/feature?alias=help&kdt_id=1")) {
                    titleView?.text = "帮助与客服"
                }else if (title?.contentEquals("about:blank") == true) {
                    titleView?.text = "帮助与客服"
                }else{
                    titleView?.text = title
                }
            }

            // Handle file input element
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that this callback will be answered, which
                // happens in onActivityResult. The picker offers only images.
                uploadMessage = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*" // Set MIME type for image selection
                startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    fileChooserResultCode
                ) // Select picture for upload
                return true
            }

        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for other request codes are ignored. A pick that returns no intent answers with
        // null, so the page's file input is not left waiting.
        if (requestCode == fileChooserResultCode) {
            if (uploadMessage == null) {
                return
            }
            if (intent != null) {
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(results) // Pass the results to web content
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null) // No selection
                }
            }
            // Cleared so the same callback is never answered twice.
            uploadMessage = null // Reset the value callback
        }
    }

    /**
     * Checks connectivity only at the moment of the call and does not follow later changes. If the
     * check throws, the stack trace is printed and both views keep their current visibility.
     */
    private fun updateViewByNetWork() {
        try {
            val networkAvailable = NetworkChecker.INSTANCE.isNetworkAvailable(GlobalApplication.getContext())

            // Show error screen if network is not available
            if (!networkAvailable) {
                errorScreen?.visibility = View.VISIBLE
                webView.visibility = View.GONE
            } else {
                errorScreen?.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace() // Log the exception for debugging
        }
    }

    override fun onBackPressed() {
        // Handling back button behavior inside WebView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish() // Finish activity if WebView cannot go back
        }
    }

    override fun initData() {

    }

    /**
     * Only methods marked with JavascriptInterface can be called from page script. The WebView
     * calls them on its own thread, not the main thread.
     */
    private inner class NativeJsBridge {
        @JavascriptInterface
        fun returnApp() {
            finish()
        }
        @JavascriptInterface
        fun returnFeedback() {
            startActivity(Intent(this@HelpAndFeedbackAty,FeedbackAty::class.java))
        }
    }
}
