/*
 * Shows a Wi‑Fi setup guide with a locale‑dependent picture, a tip text whose link phrase opens
 * the system Wi‑Fi settings, and a checkbox row with a button that either opens settings or, when
 * checked and Wi‑Fi is on, finishes the screen. initView and refreshOnResume load the picture, and
 * onResume rebuilds the button labels and click handler. setListener toggles the checkbox row,
 * keeping its state in the row's tag. Before finishing, the button handler sends FINISH_ACTION
 * unless the launching intent carries EXTRA_SUPPRESS_BROADCAST. Other activities can listen for it
 * through the companion helpers.
 */
package com.jalnenor.logmanager.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View

import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.LayoutWifiGuideBinding
import com.jalnenor.logmanager.util.loadResourceImage
import com.bumptech.glide.Glide

import java.util.Locale

import unnamed.ButtonStyles
import unnamed.GuideResourceHelper
import unnamed.ThemeHelper
import unnamed.SpUtils

class WifiGuideAty : GuideThemedActivity<LayoutWifiGuideBinding>(LayoutWifiGuideBinding::inflate) {

    companion object {
        /**
         * The same action string is used by the sender in the button handler and by receivers
         * registered through registerFinishReceiver, and the broadcast carries no extras.
         */
        const val FINISH_ACTION = "WIFI_ACTIVITY_FINISH"
        const val EXTRA_SUPPRESS_BROADCAST = "suppress_broadcast"

        fun registerFinishReceiver(activity: Activity, receiver: BroadcastReceiver) {
            val filter = IntentFilter(FINISH_ACTION)
            // From API 26 the overload that takes flags is used with the exported flag. Older
            // versions use the two‑argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(receiver, filter)
            }
        }

        /**
         * This must pair with an earlier registerFinishReceiver for the same receiver, because
         * unregisterReceiver throws IllegalArgumentException for a receiver that is not
         * registered.
         */
        fun unregisterFinishReceiver(activity: Activity, receiver: BroadcastReceiver) {
            activity.unregisterReceiver(receiver)
        }
    }

    override fun refreshOnResume() {
        updateGuideImage()
    }

    override fun initView() {
        updateGuideImage()
        setupLinkText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity already reports itself destroyed here, so the clear goes through the
        // application's Glide.
        Glide.with(applicationContext).clear(binding.ivPowerImg)
    }

    override fun onResume() {
        super.onResume()
        // The stored default is 1, so the first resume reads 1 and writes 2, and each later resume
        // adds one.
        val openLinkNum = SpUtils.get(this, "open_link_num", 1) as Int
        SpUtils.put(this, "open_link_num", openLinkNum + 1)

        binding.btnPowerGo1.text = getString(R.string.guide_go_setting)
        // Only btnPowerGo2 is wired up, and btnPowerGo1 is hidden on every resume.
        binding.btnPowerGo1.visibility = View.GONE
        binding.btnPowerGo2.text = getString(R.string.guide_go_setting)

        val mCbKeep = binding.cbPowerKeep
        if (supportsPowerGuide()) {
            binding.llPowerLl.visibility = View.VISIBLE

            // The handler is replaced on every resume and reads the checkbox at click time. If
            // checked with Wi‑Fi on, it broadcasts and finishes. If checked with Wi‑Fi off, or
            // unchecked, it opens Wi‑Fi settings.
            binding.btnPowerGo2.setOnClickListener {
                if (mCbKeep.isChecked) {
                    binding.btnPowerGo2.text = getString(R.string.next)
                    // This checks only that the Wi‑Fi radio is enabled, not that a network is
                    // joined.
                    val wifyOk = isWifiEnabled4(this)
                    if (wifyOk) {
                        if (supportsPowerGuide()) {
                            // The extra defaults to false, so the broadcast goes out unless the
                            // launcher set it to true, and finish runs in both cases.
                            if (!intent.getBooleanExtra(EXTRA_SUPPRESS_BROADCAST, false)) {
                                sendBroadcast(Intent(FINISH_ACTION))
                            }
                            finish()
                        } else {
                            startActivity(Intent(ACTION_WIFI_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                        }
                    } else {
                        startActivity(Intent(ACTION_WIFI_SETTINGS))
                    }

                } else {
                    binding.btnPowerGo2.text = getString(R.string.guide_go_setting)
                    startActivity(Intent(ACTION_WIFI_SETTINGS))
                }
            }
        } else {
            binding.llPowerLl.visibility = View.GONE
            binding.btnPowerGo2.setOnClickListener {
                startActivity(Intent(ACTION_WIFI_SETTINGS))
            }
        }

        // 在恢复显示时立即校验下一步按钮状态
        updateNextButtonState()
    }

    @SuppressLint("MissingPermission")
    fun isConnectedToWifi(context: Context): Boolean {
        val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo ?: return false
        if (!networkInfo.isConnected) return false
        if (networkInfo.type != ConnectivityManager.TYPE_WIFI) return false

        // 进一步检查当前 Wi-Fi 的网络 ID 是否有效
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo ?: return false
        return wifiInfo.networkId != -1
    }

    fun supportsPowerGuide(): Boolean {
        return true
    }

    override fun setListener() {
        // A tag of true means the next tap checks the box. Each tap flips the tag, the checkbox
        // and the button label together, so the tag always holds the opposite of the state the tap
        // just set.
        binding.llPowerLl.tag = true
        binding.llPowerLl.setOnClickListener {
            val checkOnTap = binding.llPowerLl.tag
            if (checkOnTap == true) {
                binding.btnPowerGo2.text = getString(R.string.next)
                binding.llPowerLl.tag = false
                binding.cbPowerKeep.isChecked = true
            } else {
                binding.btnPowerGo2.text = getString(R.string.guide_go_setting)
                binding.llPowerLl.tag = true
                binding.cbPowerKeep.isChecked = false
            }
            // 手动触发一次刷新
            updateNextButtonState()
        }
    }

    fun isWifiEnabled4(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * 统一处理“下一步按钮”背景与状态
     */
    private fun updateNextButtonState() {
        // This runs after each resume and each row tap, so the background is reapplied after every
        // label change.
        if (ThemeHelper.supportsRoundButtons()) {
            ButtonStyles.applyTo(binding.btnPowerGo2)
        } else {
            applyButtonBackground()
        }
    }

    private fun applyButtonBackground() {
        // 22 × 2 = 44 dp is converted with the screen density, so a density of 2.0 gives a corner
        // radius of 88 px.
        val radiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 22f * 2, resources.displayMetrics
        )
        val drawable = GradientDrawable().apply {
            setColor(ThemeHelper.themeColor(this@WifiGuideAty, R.attr.guideColorAccent))
            setCornerRadius(radiusPx)
        }
        binding.btnPowerGo2.background = drawable
    }

    private fun setupLinkText() {
        try {
            val source = getString(R.string.wifi_tip2)
            val clickStr = getString(R.string.wifi_connect_click_text)
            // The search is case‑sensitive. If the translated tip lacks the phrase, start is -1,
            // no span is set, and the text is shown without a link.
            val start = source.indexOf(clickStr, 0, ignoreCase = false)
            val end = start + clickStr.length

            val spannable = SpannableString(source)
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWifiSettings()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThemeHelper.themeColor(this@WifiGuideAty, R.attr.guideColorLink)
                    ds.isFakeBoldText = false  // ✅ 禁用加粗
                    ds.isUnderlineText = true // ✅ 启用下划线
                }
            }

            if (start != -1) {
                spannable.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.tvPowerMsg1.apply {
                text = spannable
                movementMethod = LinkMovementMethod.getInstance()
                // The transparent highlight hides the coloured box that LinkMovementMethod draws
                // over a span while it is pressed.
                highlightColor = Color.TRANSPARENT
                isClickable = true
            }
        } catch (e: Exception) {

        }
    }

    private fun isChineseLocale(): Boolean {
        // Only the first locale in the list decides, and only its language is compared, so zh‑CN
        // and zh‑TW both count as Chinese.
        val cur = resources.configuration.locales[0]
        return cur.language.equals(Locale.CHINESE.language, ignoreCase = true)
    }

    private fun updateGuideImage() {
        val isChinese = isChineseLocale()
        val imgTo = GuideResourceHelper.wifiImageRes(this, isChinese)
        // A result of 0 means there is no image, and the view keeps its current content.
        if (imgTo != 0) {
            binding.ivPowerImg.loadResourceImage(imgTo)
        }
        // This extra view is shown only when the first locale is Chinese.
        binding.vWiwiwiwi.visibility = if (isChinese) View.VISIBLE else View.GONE
    }

    private fun openWifiSettings() {
        startActivity(Intent(ACTION_WIFI_SETTINGS))
    }
}
