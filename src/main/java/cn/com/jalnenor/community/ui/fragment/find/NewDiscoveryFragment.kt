/*
 * Hosts a discovery page in a WebView whose address comes from preferences. initView reads
 * find_url and is_open_find, wires the error overlay and back handling, then initWebView sets up
 * the settings and clients and loads the page. A fixed fallback homepage is used only when
 * find_url is empty and is_open_find is false. A main-frame load error shows the error overlay;
 * tapping it while online has NewDiscoveryViewModel refresh the settings, then reloads on the UI
 * thread. Page file inputs open an image picker whose result comes back through onActivityResult,
 * matched by requestCode, and lifecycle events are also forwarded to a FragmentLifecycleProxy.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.databinding.FragmentNewFindTabBinding
import cn.com.jalnenor.community.viewmodel.NewDiscoveryViewModel
import cn.com.privemex.utils.PreferencesUtil
import com.jalnenor.fourth.R
import com.gyf.immersionbar.ImmersionBar
import java.net.URISyntaxException
import unnamed.FragmentLifecycleProxy
import unnamed.Logger4
import unnamed.NetworkChecker
import unnamed.ToastUtils2
import unnamed.AndroidUtils.runOnUiThread

class NewDiscoveryFragment : BaseFragment<FragmentNewFindTabBinding>() {
    /**
     * Read once in initView from is_open_find; with an empty findUrl it selects the fallback
     * homepage. The retry path does not read it again.
     */
    var openFind: Boolean = false
    lateinit var findWebView: WebView
    var errorScreen: FrameLayout? = null //页面加载出错
    /**
     * Pending upload callback from onShowFileChooser; it is non-null only between opening the
     * picker and onActivityResult, which answers it once and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val tag = "NewDiscoveryFragment_TAG" // 日志: 标志
    /**
     * Page address from the find_url preference; it is read again after a successful retry, so a
     * refreshed setting takes effect.
     */
    var findUrl: String = ""

    private val lifecycleDelegate = FragmentLifecycleProxy(this)

    /**
     * Shared by startActivityForResult in onShowFileChooser and the check in onActivityResult;
     * results carrying any other code are left alone.
     */
    private var requestCode: Int = 1

    override fun getLayoutId(): Int {
        return cn.com.jalnenor.community.R.layout.fragment_new_find_tab
    }

    override fun initView(view: View) {
        // The !! makes a layout without mall_webView fail here rather than later, when the WebView
        // is first used.
        findWebView = view.findViewById<WebView>(cn.com.jalnenor.community.R.id.mall_webView)!!
        errorScreen = view.findViewById(cn.com.jalnenor.community.R.id.error_screen)
        // Must run before initWebView, which picks the URL to load from findUrl and openFind.
        findUrl = PreferencesUtil(context, true).getString("find_url", "")
        openFind = PreferencesUtil(context, true).getBoolean("is_open_find", false)
        Log.d("NewDiscoveryViewModel_TAG", "findUrl: $findUrl")

        bindErrorScreenClick()

        initWebView()
        // Registered with viewLifecycleOwner, so the callback is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back first walks the WebView history. With none left, the callback disables
                    // itself and re-dispatches so the activity's own back handling runs. It is
                    // then re-enabled so later back presses walk the WebView history again.
                    if (findWebView.canGoBack()) {
                        findWebView.goBack()
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                }
            }
        )
    }

    private fun bindErrorScreenClick() {
        errorScreen?.setOnClickListener { onErrorScreenClick(it) }
    }

    private fun onErrorScreenClick(view: View) {
        // Retries only when a network is available; otherwise a toast reports it and the overlay
        // stays visible.
        NetworkChecker.INSTANCE.isNetworkAvailable(mContext).let { isOn ->
            if (isOn) {
                // The view model is scoped to this fragment, and the trailing lambda runs after
                // initFindSettings has refreshed the preferences. WebView work inside it is posted
                // through runOnUiThread, since WebView methods must be called on the UI thread.
                ViewModelProviders.of(this@NewDiscoveryFragment)
                    .get(NewDiscoveryViewModel::class.java).initFindSettings(
                        mContext,
                        PreferencesUtil(mContext, true)
                    ) {
                        findUrl = PreferencesUtil(context, true).getString("find_url", "")
                        runOnUiThread {
                            // History, find matches, cache and SSL decisions are all cleared, so
                            // the retry starts fresh and Back cannot return to the failed page.
                            findWebView?.clearHistory()
                            findWebView?.clearMatches()
                            findWebView?.clearCache(true)
                            findWebView?.clearSslPreferences()
                            // Same rule as the first load in initWebView. For example, an empty
                            // find_url with openFind false loads the fallback homepage; any other
                            // combination loads findUrl as stored.
                            if (findUrl == "" && !openFind) {
                                findWebView?.loadUrl("https://shop.example/wscshop/showcase/homepage?alias=example")
                            } else {
                                findWebView?.loadUrl(findUrl)
                            }
                            // Hidden only after the reload has started; if that load fails in the
                            // main frame, onReceivedError shows the overlay again.
                            errorScreen?.visibility = View.GONE
                        }
                    }
            } else {
                ToastUtils2.show(getString(R.string.no_network))
            }
        }

    }

    private fun initWebView() {
        // JavaScript, DOM storage and geolocation are turned on for the hosted pages, zoom is off
        // and the wide viewport is used.
        findWebView?.settings?.javaScriptEnabled = true
        findWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        findWebView?.settings?.allowFileAccess = true
        findWebView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        findWebView?.settings?.setSupportZoom(false)
        findWebView?.settings?.builtInZoomControls = false
        findWebView?.settings?.useWideViewPort = true
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.TIRAMISU
        ) {
            findWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        }
        findWebView?.settings?.domStorageEnabled = true
        findWebView?.settings?.setGeolocationEnabled(true)
        findWebView?.settings?.pluginState = WebSettings.PluginState.ON_DEMAND

        // Runs after the API-level branch, so every API level ends up with LOAD_NO_CACHE and pages
        // bypass the HTTP cache.
        findWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        findWebView?.webViewClient = object : WebViewClient() {
            // The errorCode parameter corresponds to one of the ERROR_* constants.
            // ERROR_AUTHENTICATION -4   // User authentication failed on server
            // ERROR_BAD_URL -12          // Malformed URL
            // ERROR_CONNECT -6          // Failed to connect to the server
            // ERROR_FAILED_SSL_HANDSHAKE -11    // Failed to perform SSL handshake
            // ERROR_FILE -13                 // Generic file error
            // ERROR_FILE_NOT_FOUND -14       // File not found
            // ERROR_HOST_LOOKUP -2          // Server or proxy hostname lookup failed
            // ERROR_IO -7                    // Failed to read or write to the server
            // ERROR_PROXY_AUTHENTICATION -5     // User authentication failed on proxy
            // ERROR_REDIRECT_LOOP -9   // Too many redirects
            // ERROR_TIMEOUT -8         // Connection timed out
            // ERROR_TOO_MANY_REQUESTS -15 // Too many requests during this load
            // ERROR_UNKNOWN -1           // Generic error
            // ERROR_UNSUPPORTED_AUTH_SCHEME -3 // Unsupported authentication scheme (not basic or digest)
            // ERROR_UNSUPPORTED_SCHEME -10 // URI has an unsupported scheme

            override fun onPageFinished(view: WebView?, url: String?) {
                // Only logs the page title; it does not touch the error overlay.
                super.onPageFinished(view, url)
                Log.i("webTitle", "onPageFinished: " + view?.title)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Older error callback; it only defers to the base class, so the overlay is driven
                // by the WebResourceRequest overload below.
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: WebResourceRequest?): Boolean {
                try {
                    if (url?.url.toString().startsWith("intent://")) {
                        try {
                            val intent = Intent.parseUri(url?.url.toString(), Intent.URI_INTENT_SCHEME)
                            // Adding BROWSABLE and clearing component and selector means the
                            // parsed intent resolves only by action, data and categories, and only
                            // to activities that accept browsable links, not to a component named
                            // by the page.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null

                            intent.selector = null

                            val info: List<ResolveInfo> = requireActivity().packageManager
                                .queryIntentActivities(intent, 0)
                            if (info.size > 0) {
                                requireActivity().startActivityIfNeeded(intent, -1)
                            }
                            return true
                        } catch (e2: URISyntaxException) {
                            e2.printStackTrace()
                            Logger4.v("${tag}shouldOverrideUrlLoading_intent_error" + e2.message)
                        }
                    }
                    if (!url?.url.toString().startsWith("http")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url?.url.toString()))
                            // NEW_TASK and SINGLE_TOP open the handler in its own task and reuse
                            // it if it is already on top. A missing handler throws
                            // ActivityNotFoundException, which is caught below, and the link is
                            // still consumed.
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger4.v("${tag}shouldOverrideUrlLoading_http_error" + e.message)
                        }
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger4.v("${tag}shouldOverrideUrlLoading_error" + e.message)
                }
                // Reached for http(s) links or after an exception above; the base implementation
                // returns false, letting the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, (url?.url ?: null).toString())
            }
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures show the overlay; failed images, scripts or iframes
                // leave the page as it is.
                if (request.isForMainFrame) {
                    errorScreen?.visibility = View.VISIBLE
                    findWebView?.loadUrl("")
                }
            }
        }
        // Consumes a key-down Back only while the WebView has history; every other key and event
        // returns false and keeps the default handling.
        findWebView?.setOnKeyListener { view, i, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_BACK && findWebView!!.canGoBack()) {
                    findWebView!!.goBack()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        findWebView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored for onActivityResult; returning true tells the WebView that this fragment
                // will answer the callback.
                this@NewDiscoveryFragment.filePathCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Always an image picker, whatever accept types fileChooserParams carries.
                intent.type = "image/*"
                this@NewDiscoveryFragment.startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    requestCode
                )
                return true
            }
        }

        // Initial load: the fallback homepage only when no find_url is stored and is_open_find is
        // false; otherwise findUrl is loaded.
        if (findUrl == "" && !openFind) {
            findWebView?.loadUrl("https://shop.example/wscshop/showcase/homepage?alias=example")
        } else {
            findWebView?.loadUrl(findUrl)
        }
    }

    override fun initImmersionBar() {
        // Colours the status and navigation bars and uses dark font and icons on them, with
        // fitsSystemWindows keeping content clear of the status bar.
        ImmersionBar.with(this, false).apply {
            navigationBarColor(cn.com.jalnenor.community.R.color.color_toolbar)
            statusBarColor(cn.com.jalnenor.community.R.color.gray_bg)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            navigationBarDarkIcon(true)
            autoDarkModeEnable(true, 0.2f)
            init()
        }.init()
    }

    override fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each lifecycle hook below calls the base first and then forwards the same event to
        // lifecycleDelegate.
        lifecycleDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this@NewDiscoveryFragment.requestCode) {
            // A result with no pending callback is ignored, for example when that callback was
            // already answered.
            if (null == filePathCallback) {
                return
            }
            if (data != null) {
                // parseResult turns the picker result into the Uri array and yields null when the
                // result code is not RESULT_OK, as on a cancelled pick.
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                if (null != filePathCallback) filePathCallback!!.onReceiveValue(results)
            } else {
                // No data is answered with null, which the page sees as no file chosen.
                if (null != filePathCallback) filePathCallback!!.onReceiveValue(null)
            }
            // Cleared so each callback is answered only once and the next onShowFileChooser starts
            // clean.
            filePathCallback = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleDelegate.onConfigurationChanged(newConfig)
    }


    override fun onDestroy() {
        super.onDestroy()
        lifecycleDelegate.onDestroy()
        // The WebView is torn down here in onDestroy, after the delegate has been told;
        // removeAllViews runs before destroy.
        if (findWebView != null) {
            findWebView!!.removeAllViews()
            findWebView!!.destroy()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifecycleDelegate.onHiddenChanged(hidden)
    }


    override fun immersionBarEnabled(): Boolean {
        return true
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleDelegate.setUserVisibleHint(isVisibleToUser)
    }
}
