/*
 * Reads the dash cam's current Wi-Fi settings as the screen opens, then on confirm checks the two
 * password fields and writes the new password with the SSID and cancel value read back, falling
 * back to the passed hotspot name. Both calls go through the view model with a WifiCallback, and
 * the write's callbacks move to the UI thread before touching views. The confirm button stays
 * disabled while a write runs and comes back only on failure. Success broadcasts the password
 * keyed by the intent's hotspot name and closes the screen.
 */
package com.jalnenor.fourth.activity

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityWifiModifyBinding
import com.jalnenor.fourth.entity.DeviceWifiInfo
import com.jalnenor.fourth.model.wifi.WifiModifyModel
import com.jalnenor.fourth.model.wifi.handler.WifiCallback
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.TitleBar

/**
 * After a Wi-Fi dash cam is bound, offers to replace its default hotspot password. Callers pass
 * the hotspot name (wifiSSID) and the protocol name (PROTOCOL_TYPE, a
 * TypeRecognitionUtil.Protocols name); [WifiModifyModel] reads the current settings and writes the
 * new password through that protocol's handler. On success the device tab is told the new
 * password (broadcast com.ld.change.wifi_pass, which it stores for the next connection).
 */
class WifiModifyActivity : FourthThemedMVActivity<ActivityWifiModifyBinding, WifiModifyModel>() {

    /**
     * Empty when the extra is missing; the name row then shows nothing and the read request
     * carries an empty SSID.
     */
    private var wifiSSID: String = ""
    private var protocolType: String = ""
    /**
     * Stays null until the read succeeds; onConfirm then uses the intent's SSID and an empty
     * cancel value.
     */
    private var currentInfo: DeviceWifiInfo? = null

    override fun initData() {
        super.initData()
        wifiSSID = intent.getStringExtra("wifiSSID").orEmpty()
        protocolType = intent.getStringExtra("PROTOCOL_TYPE").orEmpty()
        AppLogger.logDebug("WifiModifyActivity wifiSSID=$wifiSSID protocol=$protocolType")
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.wifi_modify))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finish()
            }
        })
        binding.tvDashCamName.text = wifiSSID
        binding.ivEye.setOnClickListener { togglePasswordVisible(binding.etPasswordInput) }
        binding.ivReEye.setOnClickListener { togglePasswordVisible(binding.etRePasswordInput) }
        binding.btnSkip.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { onConfirm() }
        // The read starts once the views are wired; a confirm tapped before it finishes uses the
        // fallbacks.
        loadCurrentWifiInfo()
    }

    /** The model sets its LiveData value, so this runs on the main thread. */
    private fun loadCurrentWifiInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getWifiDevInfo(
                this@WifiModifyActivity,
                DeviceWifiInfo(wifiSSID, "", "", protocolType),
                object : WifiCallback {
                    override fun onSuccess() {
                        // A snapshot taken when the callback fires; later changes to the LiveData
                        // are not picked up.
                        currentInfo = viewModel.wifiInfoLiveData.value
                        AppLogger.logDebug("WifiModifyActivity current info loaded: ${currentInfo != null}")
                    }

                    override fun onFailure(error: String) {
                        // Failure is only logged; the screen stays usable with the fallback
                        // values.
                        AppLogger.logError("WifiModifyActivity get info failed: $error")
                    }
                }
            )
        }
    }

    private fun onConfirm() {
        val password = binding.etPasswordInput.text.toString()
        val rePassword = binding.etRePasswordInput.text.toString()
        // Length is counted in characters and both ends are inclusive: 8 or 32 passes, 7 or 33
        // shows the tip.
        if (password.length < MIN_PASSWORD_LENGTH || password.length > MAX_PASSWORD_LENGTH) {
            ToastUtils.showShort(R.string.wifi_modify_pass_input_tip)
            return
        }
        // Runs after the length check, so a short password gets the length tip even when the two
        // fields differ.
        if (password != rePassword) {
            ToastUtils.showShort(R.string.wifi_modify_re_pass)
            return
        }
        // An empty SSID from the device counts as missing, so "" falls back to wifiSSID.
        val ssid = currentInfo?.ssid?.takeIf { it.isNotEmpty() } ?: wifiSSID
        // Taken from currentInfo's cancel value and passed in the third DeviceWifiInfo slot; empty
        // when nothing was read.
        val channel = currentInfo?.cancel.orEmpty()
        // Blocks a second write from a repeated tap; only onFailure enables it again, because
        // success finishes the screen.
        binding.btnConfirm.isEnabled = false
        viewModel.modifyWifiPassword(
            this,
            DeviceWifiInfo(ssid, password, channel, protocolType),
            object : WifiCallback {
                override fun onSuccess() {
                    // The callback thread is not assumed, so all view work goes through
                    // runOnUiThread.
                    runOnUiThread { onModified(password) }
                }

                override fun onFailure(error: String) {
                    AppLogger.logError("WifiModifyActivity modify failed: $error")
                    runOnUiThread {
                        binding.btnConfirm.isEnabled = true
                        ToastUtils.showShort(R.string.wifi_modify_fail_content)
                    }
                }
            }
        )
    }

    private fun onModified(password: String) {
        // Keyed by the intent's hotspot name even when the write used a different SSID read from
        // the device.
        sendBroadcast(Intent("com.ld.change.wifi_pass").apply {
            putExtra("wifi_name", wifiSSID)
            putExtra("wifi_pass", password)
        })
        binding.icCheck.visibility = View.VISIBLE
        binding.successText.visibility = View.VISIBLE
        ToastUtils.showLong(R.string.wifi_modify_success_content)
        finish()
    }

    /**
     * Switches between masked and plain text; HideReturnsTransformationMethod shows the characters
     * as typed.
     */
    private fun togglePasswordVisible(editText: EditText) {
        editText.transformationMethod =
            if (editText.transformationMethod is PasswordTransformationMethod) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        // Keeps the cursor at the end of the text after the switch.
        editText.setSelection(editText.text.length)
    }

    /**
     * The inclusive range that onConfirm's length check allows.
     */
    private companion object {
        private const val MIN_PASSWORD_LENGTH = 8
        private const val MAX_PASSWORD_LENGTH = 32
    }
}
