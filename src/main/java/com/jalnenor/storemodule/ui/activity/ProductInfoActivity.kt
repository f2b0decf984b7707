/*
 * Shows one product's details: a video cover that plays when tapped, and a web page in a WebView,
 * switched between tabs. initView wires up the tabs, video, back and share taps and fills extras.
 * initData then opens the loading dialog and asks the view model for page 1. bindProductInfo takes
 * that result, stores the video URL, and loads the cover and the page. DialogHandler closes the
 * shared dialog when the page reports full progress or after a 5-second timeout. Pausing stops the
 * video, and destroying the screen drops pending messages and closes the dialog.
 */
package com.jalnenor.storemodule.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import cn.com.privemex.basekt.BaseActivity
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.storemodule.R
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.databinding.ActivityProductInfoBinding
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gyf.immersionbar.ImmersionBar
import unnamed.BaseViewModelLazy
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.RxSchedulers
import unnamed.TimeUtils2
import unnamed.ViewTracker
import cn.com.jalnenor.community.widgets.clickWithTrigger
import viewmodel.ProductInfoViewMode

@SuppressLint("HandlerLeak")
@Route(path = "/store/product")
class ProductInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityProductInfoBinding
    private val model by BaseViewModelLazy(ProductInfoViewMode::class, true)
    /**
     * Filled from the intent in initView; the product id read from it falls back to 0 when the
     * bundle or key is missing.
     */
    private var extras: Bundle? = null
    private lateinit var ijkVideoUrl: String
    /**
     * Created by showLoadingDialog and shown again on each tab change, so initData must run before
     * any tab is selected.
     */
    private lateinit var dialog: Dialog

    companion object {
        private const val MSG_DISMISS = 0 //超时取消弹窗
        private const val MSG_PROGRESS_DONE = 1 //加载完成取消弹框
    }

    /**
     * Carries both the timeout and the page-done message; either one just dismisses the dialog.
     */
    private val timeoutHandler = DialogHandler()


    override fun getLayoutId(): Int = R.layout.activity_product_info

    /**
     * Reads the id from extras, which initView sets, and requests page 1, the page that matches
     * tab 0.
     */
    override fun initData() {
        showLoadingDialog()
        model.loadProductInfo(extras?.getInt("ProductInfo_id", 0) ?: 0, 1) {
            bindProductInfo(it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarDarkIcon(true)
            statusBarColor(android.R.color.white)
            navigationBarColor(android.R.color.white)
            init()
        }.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityProductInfoBinding.bind(findViewById(R.id.product_info_root))
        ViewTracker.trackView(binding.root, ProductInfoActivity::class.java.simpleName)
        extras = intent.extras
        binding.titleTv.text = extras?.getString("ProductName")
        binding.tabLayout.apply {
            setTabData(model.items)
            // Tab 0 starts selected, so its title starts at the larger 19sp size.
            getTitleView(0).textSize = 19F
            setOnTabSelectListener {
                onTabSelect {
                    // Drops any earlier pending timeout so the 5-second limit counts from this
                    // show, not from a previous one.
                    timeoutHandler.removeMessages(MSG_DISMISS)
                    dialog.show()
                    timeoutHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5000L)
                    // Tabs are zero-based but pages start at 1: selecting tab index 2 loads page
                    // 3.
                    model.loadProductInfo(extras?.getInt("ProductInfo_id", 0) ?: 0, it + 1) {
                        bindProductInfo(it)
                    }
                    // Any playing video is hidden, stopped and released, because the new page
                    // brings its own video URL and cover.
                    binding.productCardView.visibility = View.GONE
                    binding.productCenter.visibility = View.VISIBLE
                    binding.videoView.stopPlayback()
                    binding.videoView.release()
                    // The selected tab's title gets 19sp and every other title 16sp.
                    for (index in 0 until tabCount)
                        binding.tabLayout.getTitleView(if (it == index) it else index).textSize =
                            if (it == index) 19F else 16F
                }
            }
        }
        // ijkVideoUrl is lateinit and only bindProductInfo sets it, so a tap before the first
        // product load has finished does nothing.
        binding.productVideoPlayer.clickWithTrigger {
            if (!::ijkVideoUrl.isInitialized) return@clickWithTrigger
            binding.productCardView.visibility = View.VISIBLE
            binding.productCenter.visibility = View.GONE
            val controller = StandardVideoController(this)
            // URLs starting with "https" play through AndroidMediaPlayer; any other URL uses
            // IjkPlayer.
            binding.videoView.setPlayerConfig(
                PlayerConfig.Builder().setCustomMediaPlayer(
                    if (ijkVideoUrl.startsWith("https")) AndroidMediaPlayer(
                        this
                    ) else IjkPlayer(this)
                ).build()
            )
            controller.setVideoEdit(false)
            binding.videoView.run {
                setVideoController(controller)
                setScreenScale(5)
                setUrl(ijkVideoUrl)
                start()
            }
        }
        binding.productBack.clickWithTrigger {
            finish()
        }
        binding.productShareImg.clickWithTrigger {
            // The result goes to ShareCallback, which opens the share panel only when the response
            // code is 200.
            model.fetchShareInfo(extras?.getInt("ProductInfo_id", 0) ?: 0).compose(RxSchedulers.applySchedulers()).subscribe(
                ShareCallback(this)
            )
        }
    }

    /**
     * 绑定商品信息
     */
    fun bindProductInfo(result: ProductInfoResult) {
        // Stored for the play tap; each later tab load replaces it.
        ijkVideoUrl = result.list.videoUrl
        // The duration is given in seconds and shown as formatted time text.
        binding.productVideoTime.text = TimeUtils2.convertSeconds2Time(result.list.videoDuration)
        ImageLoader.loadRounded(binding.productCoverUrl, this, result.list.coverUrl, 8f)
        // The loading dialog stays up until this page reaches full progress or the timeout fires.
        loadWebPage(result.pageUrl)
    }

    fun showLoadingDialog() {
        // Cancelable, so the user can close it early; each call creates a fresh dialog and
        // replaces the field.
        dialog = LoadingDialog(this, null as CharSequence?).apply { setCancelable(true) }
        dialog.show()
        timeoutHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5000L)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebPage(url: String) {
        binding.webView.run {
            loadUrl(url)
            settings.javaScriptEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true) //支持缩放
            settings.useWideViewPort = true
            settings.builtInZoomControls = true //设置缩放控件
            settings.displayZoomControls = false //隐藏缩放控件
            webChromeClient = object : WebChromeClient() {
                // Only a progress of exactly 100 sends the done message; lower values are only
                // logged.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Log.d("ltnq newProgress", "$newProgress")
                    if (newProgress == 100) {
                        timeoutHandler.sendEmptyMessage(MSG_PROGRESS_DONE)
                    }
                }
            }
        }
    }

    /**
     * 弹窗关闭管理
     */
    inner class DialogHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_DISMISS -> dialog.dismiss()//弹窗关闭
                MSG_PROGRESS_DONE -> dialog.dismiss()//弹窗关闭
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped and the player released whenever the screen pauses, so a paused
        // screen holds no running player.
        binding.videoView.stopPlayback()
        binding.videoView.release()
    }

    override fun onDestroy() {
        // Cleared first so no delayed dismiss runs after the activity is gone; the dialog is
        // dismissed only if showLoadingDialog ever created it.
        timeoutHandler.removeCallbacksAndMessages(null)
        if (::dialog.isInitialized) dialog.dismiss()
        super.onDestroy()
    }

}
