/*
 * Renames the dashcam's Wi-Fi network: the current SSID is split into a fixed prefix shown in
 * tvWifiTitleName and an editable suffix shown in ssidEdit. A text watcher keeps prefix plus
 * suffix within 28 characters and enables the confirm button only for letters, digits and dashes.
 * Confirming sends prefix plus suffix to the protocol handler after a short loading delay. On
 * success, WifiNameCallback posts a success tip and then a Wi-Fi reconnect on uiHandler. The
 * reconnect result saves the old and new names and returns to the main screen; onDestroy drops any
 * posts still pending.
 */
package com.ld.wifi.dashcam.activity.setting

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialog.v3.TipDialog
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityLdSsidSettingBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.nav.HostMainNavigator
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.LDJieliProtocolHandler
import com.ld.wifi.dashcam.service.WiFiMonitorService
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.NetworkUtil2
import unnamed.TitleBar
import unnamed.WifiNameStore
import unnamed.DashcamThemeUiHelper

class LDDashCamWifiNameActivity : AbstractActivity<ActivityLdSsidSettingBinding, LDDashCamSettingModel>() {


    /**
     * Besides being assigned in initData, parseSsid also writes this field directly while it
     * computes.
     */
    private var parsedSsid: String? = null // 第一个下划线规则切割后的ssid
    private var originalSsid: String? = null // 记录初始的ssid
    /**
     * Stays null until modifyWifiName builds the full name; saveOriginalSsid stores an empty
     * string in that case.
     */
    private var newSsid: String? = null // 修改后的ssid
    private var protocol: ILDDashCamProtocol? = null // 支持多协议

    /**
     * Applies to prefix plus suffix together and is checked in initData, onTextChanged and
     * modifyWifiName.
     */
    private val maxSsidLength = 28 // SSID最大长度

    override fun initData() {
        super.initData()

        // A null result becomes an empty string, so the whole prefix and suffix setup below is
        // skipped and the edit box starts empty.
        originalSsid = NetworkUtil2.getWifiSsid(this) ?: ""
        if (!TextUtils.isEmpty(originalSsid)) {
            var cutSsid = ""
            var isYiZhiX9ShortSsid = false
            // For YI_ZHI X9 names the prefix is the first 10 characters, joined with a dash.
            // Example: "LNDU-GB-X9-ABC" gives prefix "LNDU-GB-X9", title "LNDU-GB-X9-" and suffix
            // "ABC".
            if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI
                && originalSsid!!.startsWith(MODEL_X9_PREFIX, ignoreCase = true)) {
                isYiZhiX9ShortSsid = true
                parsedSsid = originalSsid!!.substring(0, 10)
            } else {
                parsedSsid = parseSsid(originalSsid!!)
            }
            // Any SSID containing the X10 model text, at any position, uses that text as its
            // prefix regardless of what parseSsid returned.
            if (!isYiZhiX9ShortSsid && originalSsid!!.contains(MODEL_X10_PREFIX, ignoreCase = true)) {
                parsedSsid = MODEL_X10_PREFIX
            }

            // Outside the X9 case the title always ends in "_", even for dash-separated names.
            // Example: "CAM-1234" parses to "CAM", gets title "CAM_", and the startsWith check
            // below fails, so the suffix stays empty.
            binding.tvWifiTitleName.text = parsedSsid + if (isYiZhiX9ShortSsid) "-" else "_"
            val titlePrefix = binding.tvWifiTitleName.text.toString()

            // The match is case-sensitive; if the SSID does not begin with the exact title text,
            // the suffix is left empty.
            if (originalSsid!!.startsWith(titlePrefix)) {
                cutSsid = originalSsid!!.substring(titlePrefix.length, originalSsid!!.length)
            }

            // Drops a single leading underscore that can remain after the prefix has been cut off.
            if (cutSsid.startsWith("_")) {
                cutSsid = cutSsid.substring(1, cutSsid.length)
            }

            // 判断长度
            val suffixLength = cutSsid.replace("\"", "").length
            // Quote characters are left out of both the length check and the text shown.
            val prefixLength = titlePrefix.length
            val totalLength = suffixLength + prefixLength
            // The listener is attached only after this call, so an over-long suffix is not
            // truncated here; it only gets the error mark.
            binding.ssidEdit.setText(cutSsid.replace("\"", ""))
            if (totalLength > maxSsidLength) {
                binding.ssidEdit.error = resources.getString(R.string.nova_dash_setting_toast)
            }
        }

        // 使用正则表达式进行匹配，允许大小写字母、数字和短横线
        val regex = "^[a-zA-Z0-9-]+$".toRegex()

        binding.ssidEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                // Truncates the suffix to 28 minus the prefix length. Example: with title "CAM_"
                // (4 characters), pasting 30 characters keeps the first 24. The setText call runs
                // this watcher again, but the second pass is within the limit and stops.
                val currentLength = s.length + binding.tvWifiTitleName.text.length
                if (currentLength > maxSsidLength) {
                    val allowedLength = maxSsidLength - binding.tvWifiTitleName.text.length
                    if (s.length > allowedLength) {
                        val truncatedText = s.subSequence(0, allowedLength).toString()
                        binding.ssidEdit.setText(truncatedText)
                        binding.ssidEdit.setSelection(truncatedText.length)
                    }
                }
            }

            // Empty text fails the regex, so clearing the field also disables the confirm button.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty())
                    binding.ivEditDelete.visibility = View.VISIBLE
                else
                    binding.ivEditDelete.visibility = View.GONE
                val inputText = binding.ssidEdit.text.toString()
                if (inputText.matches(regex)) {
                    // 输入的字符串符合要求
                    binding.inputHint.setTextColor(DashcamThemeUiHelper.getThemeColor(this@LDDashCamWifiNameActivity, R.attr.dashcamColorTextSecondary))
                    DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, true)
                    binding.tvBtnConfirm.isClickable = true
                } else {
                    // 输入的字符串不符合要求
                    binding.inputHint.setTextColor(getColor(R.color.ic_editt_bar))
                    DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, false)
                    binding.tvBtnConfirm.isClickable = false
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.settings_wifi_name))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                exitPage()
            }
        })

        // 初始化协议处理器
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)

        binding.tvBtnConfirm.setOnClickListener {
            modifyWifiName()
        }

        binding.ivEditDelete.setOnClickListener {
            binding.ssidEdit.text.clear()
        }

        // The button starts in the disabled style; only afterTextChanged switches it back after an
        // edit.
        DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, false)
    }

    private fun exitPage() {
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    /**
     * 修改 WiFi 名称
     */
    private fun modifyWifiName() {
        // The checks run in order: at least 4 suffix characters, then the total length, then the
        // allowed characters. Example: "CAM_" plus "abc" gives the empty-input error because the
        // suffix has only 3 characters.
        val currentLength = binding.ssidEdit.length() + binding.tvWifiTitleName.text.length
        if (binding.ssidEdit.text != null && binding.ssidEdit.length() >= 4) {
            if (currentLength > maxSsidLength) {
                binding.ssidEdit.error = resources.getString(R.string.nova_dash_setting_toast)
            } else {
                val regex = "^[a-zA-Z0-9-]+$".toRegex()
                val inputText = binding.ssidEdit.text.toString()
                if (inputText.matches(regex)) {
                    // 输入的字符串符合要求
                    newSsid = (binding.tvWifiTitleName.text.toString() + inputText).replace(" ", "")

                    showSettingUpLoading()
                    lifecycleScope.launch {
                        // Runs in lifecycleScope, so the delayed protocol call is cancelled if the
                        // activity is destroyed during the 800 ms wait.
                        delay(800)

                        // 使用协议层修改 WiFi 名称
                        protocol?.onModifyWifiName(newSsid!!, WifiNameCallback(this@LDDashCamWifiNameActivity))
                    }
                } else {
                    binding.ssidEdit.error = resources.getString(R.string.nova_dash_setting_toast)
                }
            }
        } else {
            binding.ssidEdit.error = resources.getString(R.string.hi_dash_setting_cannot_be_empty)
        }
    }

    /**
     * WiFi 修改回调
     */
    private class WifiNameCallback(private val activity: LDDashCamWifiNameActivity) : IProtocolCallBack {
        /**
         * The Jieli disconnect runs before the destroyed check, so it happens even when the page
         * is already gone.
         */
        override fun onSuccess(result: ProtocolResult) {
            (activity.protocol as? LDJieliProtocolHandler)?.disconnectAfterM2xWifiCredentialChange()
            if (activity.isDestroyed) return
            // WiFi 名称修改成功，延迟后显示提示
            activity.uiHandler.postDelayed({ showSuccessTip(activity) }, 2000L)

            // 延迟后重新连接设备
            activity.uiHandler.postDelayed({ reconnectAfterChange(activity) }, 3500L)
        }

        private fun showSuccessTip(activity: LDDashCamWifiNameActivity) {
            activity.dismissTip()
            val dashSettingSuc = activity.resources.getString(R.string.dash_setting_success)

            activity.showTip(dashSettingSuc, TipDialog.TYPE.SUCCESS)
        }

        /**
         * The result lambda receives the SSID it reports and forwards it to applyConnectedName.
         */
        private fun reconnectAfterChange(activity: LDDashCamWifiNameActivity) {


            // 重新连接设备
            BleWifiUtil.getInstance(activity.application)
                .requestWifiConnect(
                    { newSsid ->
                        applyConnectedName(activity, newSsid)
                    },
                    activity.getString(R.string.connect_wifi_name),
                    true,
                    activity
                )
        }

        private fun applyConnectedName(activity: LDDashCamWifiNameActivity, newSsid: String) {
            activity.finishWithNavigation(newSsid)
        }

        /**
         * Has no destroyed check; it closes the loading dialog and leaves the user on this page to
         * try again.
         */
        override fun onFail(throwable: Throwable) {
            val dashSettingError = activity.resources.getString(R.string.dash_setting_error)
            activity.dismissTip()          // 关闭加载中提示
            activity.showTip(dashSettingError, TipDialog.TYPE.ERROR)
        }
    }

    /**
     * Saves the name change first. For non-Jieli handlers it then stops WiFiMonitorService and the
     * protocol's service; the Jieli handler was already disconnected in onSuccess.
     */
    private fun finishWithNavigation(tips: String) {
        saveOriginalSsid()
        KeyboardUtils.hideSoftInput(this)
        if (protocol !is LDJieliProtocolHandler) {
            stopService(Intent(this, WiFiMonitorService::class.java))
            protocol?.initServiceStop(this)
        }
        HostMainNavigator.finishAndReturnToMain(this)
    }

    private fun saveOriginalSsid() {
        WifiNameStore.saveSsidChange(this, originalSsid ?: "", newSsid ?: "")
    }

    /**
     * 解析SSID名称
     */
    private fun parseSsid(strSSIdGet: String): String {
        parsedSsid = strSSIdGet
        if (strSSIdGet.contains("_")) {
            // Trailing empty parts are dropped, so "CAM_" yields one part. That case keeps the
            // text before the first "_".
            val strArr = strSSIdGet.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strArr.size == 1) {
                parsedSsid = strSSIdGet.substring(0, strSSIdGet.indexOf("_")).trim { it <= ' ' }
            } else if (strArr.size == 2) {
                parsedSsid = strArr[0]
                parsedSsid = parsedSsid!!.replace("\"", "").trim { it <= ' ' }
            } else if (strArr.size > 2) {
                var bandIndex = 0

                for (i in strArr.indices) {
                    val band = strArr[i].replace("\"", "")
                    if (isBandName(band)) {
                        bandIndex = i
                    }
                }
                if (bandIndex != 0) {
                    val cuttingBeforeBand =
                        strSSIdGet.split(Regex.escape(strArr[bandIndex]).toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                    val band = strArr[bandIndex].replace("\"", "")
                    val cuttingAfterBand =
                        if (cuttingBeforeBand.endsWith("_")) cuttingBeforeBand + band
                        else "${cuttingBeforeBand}_$band"

                    parsedSsid = cuttingAfterBand.replace("\"", "").trim { it <= ' ' }
                } else {
                    val cuttingBand = "${strArr[0]}_${strArr[1]}"
                    parsedSsid = cuttingBand.replace("\"", "").trim { it <= ' ' }
                }
            }
        } else if (strSSIdGet.contains("-")) {
            val strArr = strSSIdGet.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strArr.size == 2) {
                parsedSsid = strArr[0]
                parsedSsid = parsedSsid!!.replace("\"", "").trim { it <= ' ' }
            }

            if (strArr.size > 2) {
                val cuttingBand = "${strArr[0]}-${strArr[1]}"
                parsedSsid = cuttingBand.replace("\"", "").trim { it <= ' ' }
            } else if ((strArr.size) == 1) {
                parsedSsid = strSSIdGet.substring(0, strSSIdGet.indexOf("-")).trim { it <= ' ' }
            }
        } else {
            parsedSsid = strSSIdGet
        }
        return parsedSsid!!
    }

    /**
     * Case-insensitive prefix test, so values such as "5GHz" or "2.4g" also count as bands.
     */
    private fun isBandName(value: String): Boolean =
        value.startsWith("5G", ignoreCase = true) ||
            value.startsWith("2.4G", ignoreCase = true) ||
            value.startsWith("5.8G", ignoreCase = true)

    /**
     * Passes every activity result on to BleWifiUtil, which receives this activity in
     * requestWifiConnect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BleWifiUtil.getInstance(application)
            .onActivityResultInvoke(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the pending success tip or reconnect could still run after the activity
        // has finished.
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Bound to the main looper and used only for the delayed posts in WifiNameCallback.
     */
    private val uiHandler = UiHandler(Looper.getMainLooper())

    private class UiHandler(looper: Looper) : Handler(looper)

    companion object {
        // The X9 prefix is 11 characters including its trailing dash; initData keeps only the
        // first 10 as the displayed prefix.
        private const val MODEL_X10_PREFIX = "LNDU-GB-X10"
        private const val MODEL_X9_PREFIX = "LNDU-GB-X9-"
    }
}
