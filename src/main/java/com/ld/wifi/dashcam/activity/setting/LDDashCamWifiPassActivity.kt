/*
 * A screen for reading and changing the dashcam's Wi-Fi password. initView picks the protocol
 * handler and sets up the button and visibility toggle, and initData uses that handler to load the
 * current password and install a watcher that enables the confirm button only for valid input. On
 * confirm, the SSID and password are recorded, and after 800 ms the new password is sent through
 * the protocol. On success, WifiPassCallback posts a success tip at 2 s and a Wi-Fi connect
 * request at 3.5 s on the shared handler, which onDestroy clears. The connect result leads to
 * exitToMain, which saves the recorded credentials and returns to the main screen.
 */
package com.ld.wifi.dashcam.activity.setting

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialog.v3.TipDialog
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityWifiPassSettingBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.nav.HostMainNavigator
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.LDJieliProtocolHandler
import com.ld.wifi.dashcam.service.WiFiMonitorService
import java.util.function.Consumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.DashcamThemeUiHelper
import unnamed.NetworkUtil2
import unnamed.ThemeManager
import unnamed.TitleBar
import unnamed.WifiNameStore

class LDDashCamWifiPassActivity : AbstractActivity<ActivityWifiPassSettingBinding, LDDashCamSettingModel>(), View.OnClickListener {
    private val tag = "LDDashCamWifiPassActivity"

    /**
     * Assigned in initView. Every call goes through ?., so any call made while it is still null
     * does nothing.
     */
    private var protocol: ILDDashCamProtocol? = null

    /**
     * True means the field is masked. It starts masked to match the input type set in initView.
     */
    private var passHide = true

    /**
     * Equals the upper bound of the 8 to 12 character regex, so the watcher never cuts off a
     * password that would otherwise be valid.
     */
    private var maxPasswordLength = 12

    /**
     * Both values are set only in onModifyWifiInfo, just before sending. exitToMain later persists
     * them.
     */
    private var wifiPass = ""
    private var wifiName = ""

    // 延迟执行修改密码后的提示与重连，onDestroy 中统一清除
    private val handler = object : Handler(Looper.getMainLooper()) {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to BleWifiUtil, so that utility can handle results of
        // requests it makes with this activity.
        BleWifiUtil.getInstance(application).onActivityResultInvoke(requestCode, resultCode, data)
    }

    /**
     * 隐藏键盘后关闭页面（用于导航返回）
     */
    private fun hideKeyboardAndFinish() {
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    /**
     * 停止 WiFi 监听服务，保存新的 WiFi 信息后返回主页
     */
    private fun exitToMain(tips: String) {
        // The monitor service and the protocol service are stopped before the new credentials are
        // saved and the main screen is opened.
        KeyboardUtils.hideSoftInput(this)
        stopService(Intent(this, WiFiMonitorService::class.java))
        protocol?.initServiceStop(this)
        WifiNameStore.saveCredentials(this, wifiName, wifiPass)
        HostMainNavigator.finishAndReturnToMain(this)
    }

    /**
     * 修改wifi密码
     */
    private fun onModifyWifiInfo() {
        // Accepts 8 to 12 ASCII letters or digits. For example, "abc12345" (8 characters) passes,
        // "abc1234" (7) fails, and "abcd_1234" fails because of the underscore.
        val regex = "^[a-zA-Z0-9]{8,12}$".toRegex()
        val _wifiPass = binding.passEdit.text.toString()

        if (_wifiPass.isEmpty() || !regex.matches(_wifiPass)) {
            binding.passEdit.error = resources.getString(R.string.wifi_pwd_format_tips)
            return
        }

        // The SSID of the current connection, or an empty string when none can be read.
        wifiName = NetworkUtil2.getWifiSsid(this) ?: ""
        wifiPass = _wifiPass

        showSettingUpLoading()
        lifecycleScope.launch {
            // The tip is shown before the 800 ms wait. Because the coroutine runs in
            // lifecycleScope, it is cancelled if the activity is destroyed before the request is
            // sent.
            delay(800)
            protocol?.onModifyWifiPass(
                _wifiPass,
                WifiPassCallback(this@LDDashCamWifiPassActivity)
            )
        }
    }

    /**
     * 切换密码的显示和隐藏
     */
    private fun togglePasswordVisibility() {
        passHide = !passHide
        if (passHide) {
            binding.ivPassHide.setImageResource(ThemeManager.resolveAttrRes(this, R.attr.dashcamImgPassHide))
            binding.passEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            binding.ivPassHide.setImageResource(ThemeManager.resolveAttrRes(this, R.attr.dashcamImgPassShow))
            binding.passEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        // Puts the cursor at the end of the text after the input type changes, or at 0 when the
        // text is null.
        binding.passEdit.setSelection(binding.passEdit.text?.length ?: 0)
    }

    override fun initData() {
        super.initData()
        showSettingUpLoading()
        // Code 0 counts as success, and the data must be a non-empty String before it fills the
        // field. Both paths dismiss the loading tip.
        protocol?.getWifiInfo(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                if (result.code == 0) {
                    val pwd = result.data as? String
                    if (!pwd.isNullOrEmpty()) {
                        // setText fires the watcher, so a valid fetched password enables the
                        // confirm button right away.
                        binding.passEdit.setText(pwd)
                    }
                }
            }

            override fun onFail(throwable: Throwable) {
                dismissTip()
            }
        })

        val regex = "^[a-zA-Z0-9]{8,12}$".toRegex()
        binding.passEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps only the first 12 characters, so pasting 15 characters leaves the first
                // 12. The setText call re-enters this method with length 12, which fails the check
                // and ends the recursion.
                if (s.length > maxPasswordLength && s.length > maxPasswordLength) {
                    s.subSequence(0, maxPasswordLength).toString().also {
                        binding.passEdit.setText(it)
                        binding.passEdit.setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {
                // Restyles the button and sets its clickability on every edit. For example, 7
                // characters disable it and 8 enable it.
                if (binding.passEdit.text.toString().matches(regex)) {
                    DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, true)
                    binding.tvBtnConfirm.isClickable = true
                } else {
                    DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, false)
                    binding.tvBtnConfirm.isClickable = false
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.settings_wifi_pwd))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                hideKeyboardAndFinish()
            }
        })

        binding.tvBtnConfirm.setOnClickListener(this)
        binding.rlPassHideView.setOnClickListener(this)
        binding.ivPassHide.setImageResource(ThemeManager.resolveAttrRes(this, R.attr.dashcamImgPassHide))
        binding.passEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The handler type comes from AppConfig.currentProtocol. initData relies on this value
        // being set.
        this.protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
        // The button starts styled as disabled. onModifyWifiInfo checks the regex again, so
        // tapping before any edit still can't send invalid input.
        DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn_confirm -> onModifyWifiInfo()
            R.id.rl_pass_hide_view -> togglePasswordVisibility()
            else -> {}
        }
    }

    /**
     * 释放 Handler 上尚未执行的 Runnable，防止泄漏与已销毁界面调用 showTip/show 等。
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清空这里登记的 postDelayed，避免已关闭的界面仍更新 UI（成功提示、重连对话框）
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 修改 WiFi 密码的回调：成功后约 2s 显示成功提示，约 3.5s 后请求连接 WiFi。
     */
    private class WifiPassCallback(private val activity: LDDashCamWifiPassActivity) : IProtocolCallBack {
        override fun onSuccess(result: ProtocolResult) {
            (activity.protocol as? LDJieliProtocolHandler)?.disconnectAfterM2xWifiCredentialChange()
            if (activity.isDestroyed) return
            // Both delays count from this callback, not from the tap: the tip appears at 2000 ms
            // and the connect request at 3500 ms. They are posted on the activity's handler so
            // that onDestroy can drop them.
            activity.handler.postDelayed({
                showSuccessTip(activity)
            }, 2000)
            activity.handler.postDelayed({
                requestWifiPassword(activity)
            }, 3500)
        }

        override fun onFail(throwable: Throwable) {
            // Removes the loading tip before showing the error, so the two are not displayed
            // together.
            activity.dismissTip()
            activity.showTip(activity.resources.getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR)
        }

        private fun showSuccessTip(activity: LDDashCamWifiPassActivity) {
            activity.dismissTip()
            activity.showTip(activity.resources.getString(R.string.dash_setting_success), TipDialog.TYPE.SUCCESS)
        }

        private fun requestWifiPassword(activity: LDDashCamWifiPassActivity) {
            // The string argument is the prompt text. The consumer receives a string back and
            // leads to exitToMain.
            BleWifiUtil.getInstance(activity.application).requestWifiConnect(
                Consumer<String> { applyWifiPassword(activity, it) },
                activity.getString(R.string.connect_wifi_pass),
                true,
                activity
            )
        }

        private fun applyWifiPassword(activity: LDDashCamWifiPassActivity, wifiPass: String) {
            // Passes the received string on. The credentials that get saved are the ones recorded
            // in onModifyWifiInfo, not this value.
            activity.exitToMain(wifiPass)
        }
    }
}
