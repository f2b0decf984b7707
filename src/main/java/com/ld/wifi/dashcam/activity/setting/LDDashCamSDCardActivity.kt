/*
 * Shows a dash cam's SD/TF card storage, lets the user format the card, and hands the setting item
 * back to the caller. initData parses a SettingItemBean from the intent and shows cached sizes
 * from the global setting list when it can. It then asks the protocol handler for fresh card info.
 * Protocol replies, the cached list and JieLi event-bus pushes all end in applySdCardInfo, which
 * updates the views and rewrites settingItem.itemValueName. Both back paths return that item
 * through returnSelectedItem.
 */
package com.ld.wifi.dashcam.activity.setting

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.util.showActivityToast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivitySdCardSettingBinding
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.DashcamThemeUiHelper
import unnamed.Subscribe
import unnamed.TitleBar
import kotlin.math.floor

class LDDashCamSDCardActivity : AbstractActivity<ActivitySdCardSettingBinding, LDDashCamSettingModel>(),
    View.OnClickListener {

    /**
     * Parsed from the "menuItemBean" extra and may be null, so every use is a safe call; its
     * itemValueName is overwritten by each applySdCardInfo and sent back on return.
     */
    private var settingItem: SettingItemBean? = null
    /**
     * Created in initView from the current protocol; while null, every protocol call here is
     * skipped by the safe call.
     */
    private var protocol: ILDDashCamProtocol? = null

    private val handler = MainHandler(Looper.getMainLooper())
    private val TAG = "LDDashCamSDCardActivity"

    private companion object {
        // SD卡命令
        private const val SD_CARD_CMD = 1028
    }

    /**
     * 解析以MB为单位的容量字符串，无法解析时返回0
     */
    private fun parseSizeMb(raw: String?): Double {
        // For example " 512 " gives 512.0, while null or "abc" gives 0.0, so bad values count as
        // no space.
        return raw?.trim()?.toDoubleOrNull() ?: 0.0
    }

    // 剩余空间占总空间的百分比，未满时最多为99
    private fun calculateUsedPercent(remainMb: Double, totalMb: Double): Long {
        // The result is the remaining share, not the used share; for example, remain 300 and total
        // 1000 gives floor(30.0) = 30, and a remain at or above the total gives 100.
        if (totalMb <= 0.0) return 0L
        if (remainMb >= totalMb) return 100L
        return (floor((remainMb * 100.0) / totalMb).toLong()).coerceIn(0L, 99L)
    }

    private fun formatSizeMb(valueMb: Double): Pair<String, String> {
        // Locale.US keeps a dot as the decimal mark; for example 1536 gives "1.5" GB, 512.4 gives
        // "512" MB, and zero or less gives "0" MB.
        if (valueMb <= 0.0) return "0" to "MB"
        return if (valueMb >= 1024.0) {
            String.format(java.util.Locale.US, "%.1f", valueMb / 1024.0) to "GB"
        } else {
            String.format(java.util.Locale.US, "%.0f", valueMb) to "MB"
        }
    }

    private fun returnSelectedItem() {
        // The extras are written into this activity's own launching intent, which then goes back
        // as the result with RESULT_SD_CARD.
        intent.putExtra("itemValue", settingItem?.itemValue)
        intent.putExtra("itemValueName", settingItem?.itemValueName)
        setResult(AppConfig.RESULT_SD_CARD, intent)
        finish()
    }

    private fun formatSdCard(){
        // lifecycleScope cancels this coroutine when the activity is destroyed, so leaving during
        // the 800 ms wait means the format command is never sent.
        lifecycleScope.launch {
        showSettingUpLoading()

        delay(800)
        protocol?.onFormatSDCard(object : IProtocolCallBack {
            override fun onFail(throwable: Throwable) {
                dismissTip()
                // 格式化失败
                this@LDDashCamSDCardActivity.showActivityToast(getString(R.string.dash_setting_format_failed))
            }

            // The card is queried again after formatting so the shown sizes match the emptied
            // card.
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                // 格式化成功
                this@LDDashCamSDCardActivity.showActivityToast(getString(R.string.dash_setting_format_success))
                // 重新获取SD卡信息
                refreshSdCardInfo()
            }

        })
    }

    }

    private fun showFormatConfirmDialog() {
        // Formatting starts only from the dialog's confirm action, never straight from the button
        // click.
        showXPopupConfirmDialog(
            titleRes = R.string.dialog_activity_title,
            contentRes = R.string.dash_confirm_clear,
            onConfirm = {
              formatSdCard()
            }

        )
    }

    /*
    * 刷新SD卡信息
    * */
    private fun refreshSdCardInfo() {
        protocol?.getSDCardInfo(object : IProtocolCallBack {
            // The cached setting list is tried first; only when it gives nothing does the screen
            // show dashes and an empty progress bar in the used/total layout.
            override fun onFail(throwable: Throwable) {
                if (loadSdCardInfoFromSettings()) return
                binding.progressView.visibility = View.VISIBLE
                binding.llSdUsedAndTotal.visibility = View.VISIBLE
                binding.llSdJustLeft.visibility = View.GONE
                binding.tvRemainSpace.text = "-"
                binding.tvTotalSpace.text = "-"

                binding.progressView.setProgress(0f)
                DashcamThemeUiHelper.applyOutlineButtonStyle(binding.tvBtnConfirm)
            }

            override fun onSuccess(result: ProtocolResult) {
                // A null payload leaves the current display unchanged; the cast expects the
                // handler to deliver a DashCamSDBean.
                if (result.data != null) {
                    applySdCardInfo(result.data as DashCamSDBean)
                }
            }
        })
    }

    private fun loadSdCardInfoFromSettings(): Boolean {
        // Only device type 5 reads the cached list, from the entry whose cmd is "1028". For
        // example, totalSpace "2048" and available "1024" give "1.0" GB of "2.0" GB with percent
        // 50. A false return lets the caller fall back.
        if (AppConfig.deviceType != 5) return false
        val sdEntry = GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == SD_CARD_CMD.toString() } ?: return false
        val totalMb = parseSizeMb(sdEntry.totalSpace)
        val remainMb = parseSizeMb(sdEntry.available)
        // An entry with no usable total and no usable remaining value does not count as loaded.
        if (totalMb <= 0.0 && remainMb <= 0.0) return false
        val sdBean = DashCamSDBean(
            remainSize = formatSizeMb(remainMb).first,
            remainUnit = formatSizeMb(remainMb).second,
            totalSize = formatSizeMb(totalMb).first,
            totalUnit = formatSizeMb(totalMb).second,
            percent = calculateUsedPercent(remainMb, totalMb),
            hasTotal = totalMb > 0.0
        )
        applySdCardInfo(sdBean)
        return true
    }

    private fun applySdCardInfo(sdBean: DashCamSDBean) {
        // hasTotal is nullable, so null takes the remaining-only branch just like false.
        if (sdBean.hasTotal == true) {
            binding.progressView.visibility = View.VISIBLE
            binding.llSdUsedAndTotal.visibility = View.VISIBLE
            binding.llSdJustLeft.visibility = View.GONE
            binding.tvRemainSpace.text = "${sdBean.remainSize}${sdBean.remainUnit}"
            binding.tvTotalSpace.text = "${sdBean.totalSize}${sdBean.totalUnit}"
            binding.progressView.setProgress((sdBean.percent ?: 0L).toFloat())
            // The summary passed back to the caller, for example "1.0GB/2.0GB" with the remaining
            // prefix added.
            settingItem?.itemValueName = SettingSdCardDisplayUtil.withRemainingPrefix(
                "${sdBean.remainSize}${sdBean.remainUnit}/${sdBean.totalSize}${sdBean.totalUnit}"
            )
        } else {
            binding.progressView.visibility = View.GONE
            binding.llSdUsedAndTotal.visibility = View.GONE
            binding.llSdJustLeft.visibility = View.VISIBLE
            binding.tvSdLeft.text = sdBean.remainSize
            binding.tvSdLeftUnit.text = sdBean.remainUnit
            settingItem?.itemValueName = SettingSdCardDisplayUtil.withRemainingPrefix(
                "${sdBean.remainSize}${sdBean.remainUnit}"
            )
        }
        DashcamThemeUiHelper.applyOutlineButtonStyle(binding.tvBtnConfirm)
    }

    override fun initData() {
        super.initData()

        val menuItemStr = intent.getStringExtra("menuItemBean")
        // Gson gives null for a missing extra, so settingItem may be null here.
        settingItem = Gson().fromJson(menuItemStr, SettingItemBean::class.java)
        // JieLi's "TF_CAP" item and any blank or missing name both use the localized card-storage
        // title; any other name is shown as given.
        val titleText = if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.JIE_LI &&
            settingItem?.itemName == "TF_CAP"
        ) {
            getString(R.string.wifi_settings_tf_card_storage)
        } else {
            settingItem?.itemName.takeUnless { it.isNullOrBlank() } ?: getString(R.string.wifi_settings_tf_card_storage)
        }
        getTitleBar().setTitle(titleText)

        /*
        *初次打开该界面先显示当前配置选项中的
        * 信息
        * 然后在获取设备最新存储空间
        * */
        loadSdCardInfoFromSettings()
        //初次获取sd卡信息
        refreshSdCardInfo()

    }


    override fun initView() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is disabled while the activity's back handling runs, so the
                // dispatcher cannot re-enter it; finally turns it back on even if that handling
                // throws.
                isEnabled = false
                try {
                    onBackPressed()
                } finally {
                    isEnabled = true
                }
            }
        })
        super.initView()
        getTitleBar().setTitle(getString(R.string.wifi_settings_tf_card_storage))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                returnSelectedItem()
            }
        })
        binding.tvBtnConfirm.setOnClickListener(this)
        DashcamThemeUiHelper.applyOutlineButtonStyle(binding.tvBtnConfirm)
        // The handler matches AppConfig.currentProtocol at the time initView runs.
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
    }

    /**
     * The system back action returns the item instead of simply closing, just as the title-bar
     * back does.
     */
    override fun onBackPressed() {
        returnSelectedItem()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn_confirm -> {
                //清空全部的录像文件

                showFormatConfirmDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any callbacks still queued on the main-looper handler so none run after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(code = 9002)
    fun onJieliServiceEvent(data: String) {
        // Only JieLi devices react; other protocols ignore event code 9002 entirely.
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.JIE_LI) return
        // Malformed JSON is swallowed and the event is dropped.
        val json = runCatching { com.google.gson.Gson().fromJson(data, JsonObject::class.java) }.getOrNull() ?: return
        // Two key layouts are accepted: "topic"/"params" or "b"/"d".
        val topic = json.get("topic")?.asString ?: json.get("b")?.asString
        if (topic != "TF_CAP") return
        val params = json.getAsJsonObject("params") ?: json.getAsJsonObject("d") ?: return
        // A missing "left" drops the event; a missing "total" becomes 0, which selects the
        // remaining-only layout.
        val left = params.get("left")?.asLong ?: return
        val total = params.get("total")?.asLong ?: 0L
        // Unlike calculateUsedPercent, this share is capped at 100, not 99. For example left 30720
        // and total 61440 give 50 and "30.00" GB of "60.00" GB, since the values are divided by
        // 1024.
        val percent = if (total > 0) ((left.coerceAtLeast(0L) * 100L) / total).coerceIn(0L, 100L) else 0L
        val totalDisplay = String.format(java.util.Locale.US, "%.2f", total.coerceAtLeast(0L) / 1024.0)
        val leftDisplay = String.format(java.util.Locale.US, "%.2f", left.coerceAtLeast(0L) / 1024.0)

        val sdBean = DashCamSDBean(
            remainSize = leftDisplay,
            remainUnit = "GB",
            totalSize = totalDisplay,
            totalUnit = "GB",
            percent = percent,
            hasTotal = total > 0
        )
        // View updates are sent to the UI thread whichever thread delivers the event.
        runOnUiThread {
            applySdCardInfo(sdBean)
        }
    }

    /**
     * A plain handler on the main looper with no overridden behaviour.
     */
    private class MainHandler(looper: Looper) : Handler(looper)
}
