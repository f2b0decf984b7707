/*
 * Shows a splash screen with an advertisement image and a three-second countdown, then either
 * shows a third-party ad or goes straight to the community screen. initView loads the image from
 * the adUrl extra, starts the timer and wires the skip button. The countdown ending, a tap, an ad
 * close or an ad failure all lead to openCommunityActivity, which forwards the launch extras and
 * finishes this screen. canSkip is shared between the timer and the button.
 */
package cn.com.jalnenor.dashcam.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity
import cn.com.jalnenor.dashcam.R
import cn.com.privemex.base.activity.BaseCompatActivity
import com.gyf.immersionbar.BarHide
import com.yd.saas.base.interfaces.AdViewSpreadListener
import com.yd.saas.config.exception.YdError
import unnamed.AdConfig
import unnamed.ImageLoadUtils
import unnamed.NativeAdSource
import unnamed.NetworkUtil

class ImageAty : BaseCompatActivity() {
    private var adImage: ImageView? = null

    private var goButton: TextView? = null

    private var countDownTimer: CountDownTimer? = null

    private var adContainer: FrameLayout? = null

    private var adManager: NativeAdSource? = null

    /**
     * Cleared once showAd has been triggered, whether by the timer or by the button.
     */
    private var canSkip = true
    /**
     * Read from AdConfig in initView; false skips the ad entirely.
     */
    private var adAllowed = true

    override fun getLayoutId(): Int = R.layout.activity_advertisement

    private fun showAd() {
        // With no network connection or with ads disabled, no ad is requested and the user moves
        // straight on.
        if (NetworkUtil.isConnected(this) && adAllowed) {
            adManager?.show(adContainer, object : AdViewSpreadListener {
                // onAdClick and onAdDisplay do nothing, so only a close or a failure leaves this
                // screen.
                override fun onAdClick(url: String?) {
                }

                override fun onAdClose() {
                    openCommunityActivity()
                }

                override fun onAdDisplay() {

                }

                override fun onAdFailed(ydError: YdError?) {
                    openCommunityActivity()
                }
            })
        } else {
            openCommunityActivity()
        }
    }

    private fun openCommunityActivity() {
        val intent = Intent(this, NewCommunityMainActivity::class.java)
        // The extras of the intent that opened this screen are copied across so the community
        // screen gets the same launch data, and finish takes the splash off the back stack.
        val extras = getIntent().extras
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {

        mImmersionBar
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        adImage = findViewById(R.id.iv_ads)
        goButton = findViewById(R.id.tv_go)
        adContainer = findViewById(R.id.ad_container)
        adManager = NativeAdSource(this)
        adAllowed = AdConfig.INSTANCE.isEnabled(this)
        // 设置广告图片
        ImageLoadUtils.load(this, getIntent()?.getStringExtra("adUrl"), adImage)



        //倒计时3秒
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, truncated: 2400 ms gives 2, and anything under 1000 ms gives
                // 0, which ends the countdown here and cancels the timer so onFinish does not call
                // showAd a second time.
                val abs = millisUntilFinished.toInt() / 1000
                if (abs == 0) {
                    canSkip = false
                    showAd()
                    this.cancel()
                }
                goButton?.text = "倒计时$abs s"

            }

            // Covers the case where the timer runs out without any tick that reported 0 seconds.
            override fun onFinish() {
                canSkip = false
                showAd()
            }
        }.start()

        canSkip = true
        goButton?.setOnClickListener {
            // Cancelled before the canSkip check so the countdown cannot call showAd after a tap.
            // canSkip keeps a tap from calling it again once a tap or the countdown has.
            countDownTimer?.cancel()
            if (canSkip) {
                canSkip = false
                showAd()
            }
        }

    }

    override fun onDestroy() {
        // The timer is cancelled so a pending tick or finish cannot call showAd after the activity
        // is gone, and the ad source is released after the base class tears down.
        countDownTimer?.cancel()
        super.onDestroy()
        adManager?.release()
    }


}
