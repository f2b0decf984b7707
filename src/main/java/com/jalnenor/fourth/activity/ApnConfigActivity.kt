/*
 * Guides the user through two steps: confirming that the phone is on the device's Wi-Fi, then
 * entering APN details and sending them to the device. initView parses the device JSON and shows
 * the Wi-Fi panel. Each qualifying onResume calls ApnWifiVerifier to detect the device protocol,
 * which sets cachedProtocol and dashcamWifi, and a successful detection makes showStep switch to
 * the form. The step, fromGuide and firstEntry fields decide which resumes probe again and whether
 * a loading dialog appears. Submitting sends the form values with the cached protocol, then shows
 * an updating dialog while the report runs in the background.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.jalnenor.common_xpopup.MeKnowBottomPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.fourth.R
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.apn.ApnDeviceClient
import com.jalnenor.fourth.apn.ApnDeviceException
import com.jalnenor.fourth.apn.ApnReportUtil
import com.jalnenor.fourth.apn.ApnWifiVerifier
import com.jalnenor.fourth.databinding.ActivityApnConfigBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.model.ApnConfigModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.logmanager.guide.PowerGuideAty
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppLogger
import unnamed.DarkModeUtils
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * APN 配置：步骤1连接设备 Wi-Fi，步骤2填写APN信息。
 * dev_info 为 [DeviceListItemEntity] 的 JSON。
 */
@Route(
    path = "/index/apn_config",
)
class ApnConfigActivity : FourthThemedMVActivity<ActivityApnConfigBinding, ApnConfigModel>() {

    /**
     * Set once from the dev_info extra in initView; in this file it is only read for the debug log
     * there.
     */
    private lateinit var device: DeviceListItemEntity
    /** 当前是否已连接到设备 Wi-Fi */
    private var dashcamWifi: Boolean = false

    /**
     * Holds one of the STEP_ constants. It starts at STEP_WIFI_GUIDE, becomes STEP_WIFI when the
     * connect button is tapped and STEP_FORM once detection succeeds; no code here moves it back
     * from STEP_FORM.
     */
    private var step = STEP_WIFI_GUIDE
    /**
     * Set before leaving for the guide page or showing the connect error, and cleared by the next
     * onResume, which then probes again with the minimum-duration loading dialog.
     */
    private var fromGuide = false


    /**
     * Result of the latest detection. UN_KNOWN means not connected, and submitApn passes whatever
     * value this holds to the device client.
     */
    private var cachedProtocol: TypeRecognitionUtil.Protocols = TypeRecognitionUtil.Protocols.UN_KNOWN
    /**
     * Makes the first onResume run an entry check with the loading dialog, whatever the current
     * step is.
     */
    private var firstEntry = true

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.apn_config_title))
        // A missing or blank extra finishes the activity and returns before device is assigned or
        // any step UI is set up.
        val devJson = intent.getStringExtra(DEV_INFO).orEmpty()
        if (devJson.isBlank()) {
            AppLogger.logError("$TAG initView dev_info empty, finish")
            finish()
            return
        }
        device = Gson().fromJson(devJson, DeviceListItemEntity::class.java)

        AppLogger.logDebug(
            "$TAG initView sn=${device.deviceSn} model=${device.deviceModel} iccid=${device.iccid} simManufacturer=${device.simManufacturer}"
        )

        // Initial state: the Wi-Fi panel is visible, the form is hidden and the step 2 circle is
        // inactive.
        step = STEP_WIFI_GUIDE
        binding.stepWifi.visibility = View.VISIBLE
        binding.stepForm.visibility = View.GONE
        updateStepIndicator(wifiStepDone = false, onWifiStep = true)
        updateConnectedSsidUi()
        setupTipsLinks()
        setupApnInputs()
    }

    override fun onResume() {
        super.onResume()
        // 步骤2下不刷新 Wi-Fi 名称
        if (step != STEP_FORM) {
            updateConnectedSsidUi()
        }
        // The early return keeps the branch below from starting a second detection on this same
        // resume.
        if (firstEntry) {
            firstEntry = false
            AppLogger.logDebug("$TAG onResume firstEntry autoDetect")
            lifecycleScope.launch {
                autoDetectAndAdvance(isEntryCheck = true, showLoadingMinDuration = true)
            }
            return
        }
        if (fromGuide || step == STEP_WIFI) {
            AppLogger.logDebug("$TAG onResume autoDetect step=$step fromGuide=$fromGuide")
            // The flag is read before it is reset. Coming back from the guide gives a probe with a
            // loading dialog held for at least one second; an ordinary resume on STEP_WIFI gives a
            // silent probe.
            val showLoading = fromGuide
            fromGuide = false
            lifecycleScope.launch {
                autoDetectAndAdvance(isEntryCheck = false, showLoadingMinDuration = showLoading)
            }
        }
    }

    private suspend fun autoDetectAndAdvance(
        isEntryCheck: Boolean,
        showLoadingMinDuration: Boolean,
    ) {
        // The start time is only read in the finally block when the dialog is shown, so 0 is never
        // used there.
        val loadingStart = if (showLoadingMinDuration) System.currentTimeMillis() else 0L
        if (showLoadingMinDuration) {
            withContext(Dispatchers.Main) {
                // Shows the dialog only if it is not already showing, so an overlapping detection
                // or submit does not show it a second time.
                progressDialog.takeIf { it?.isShowing !=true }?.show()
            }
        }
        try {
            // Any protocol other than UN_KNOWN counts as being on the device Wi-Fi.
            cachedProtocol = ApnWifiVerifier.detectDashcamProtocol()
            val connected = cachedProtocol != TypeRecognitionUtil.Protocols.UN_KNOWN
            binding.connectingStatusText.visibility = View.GONE
            dashcamWifi = connected
            AppLogger.logDebug(
                "$TAG autoDetectAndAdvance isEntry=$isEntryCheck connected=$connected step=$step"
            )
            // If the form is already shown, the fresh result only updates dashcamWifi and the UI
            // stays as it is; the finally block still runs and closes the dialog.
            if (step == STEP_FORM) return
            when {
                connected -> {
                    updateConnectedSsidUi()
                    updateStepIndicator(wifiStepDone = true, onWifiStep = true)
                    showStep(STEP_FORM)
                }
                // On STEP_WIFI with no connection the indicator is left alone; in that step the
                // connect-button flow reports the failure.
                step == STEP_WIFI -> Unit
                else -> updateStepIndicator(wifiStepDone = false, onWifiStep = true)
            }
        } finally {
            // 加载框至少显示 MIN_LOADING_MS
            if (showLoadingMinDuration) {
                // Example: detection takes 300 ms, so 1000 − 300 = 700 ms of delay, and the dialog
                // is up for about one second. At 1500 ms the remainder is negative and the dialog
                // is dismissed at once.
                val remaining = MIN_LOADING_MS - (System.currentTimeMillis() - loadingStart)
                if (remaining > 0L) delay(remaining)
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                }
            }
        }
    }

    private fun updateConnectedSsidUi() {
        // A null SSID shows the "connect your device" prompt instead of the network name; both
        // branches use the same secondary text color.
        val ssid = ApnWifiVerifier.getConnectedSsid(this)
        val normalColor = DarkModeUtils.getAttrColor(this, R.attr.fourthColorTextSecondary)
        binding.connectWifiButton.setBgColor(DarkModeUtils.getAttrColor(this,R.attr.fourthColorActionButton))
        if (ssid != null) {
            binding.connectedDeviceText.text = getString(R.string.apn_connected_device, ssid)
            binding.connectedDeviceText.setTextColor(normalColor)
        } else {
            binding.connectedDeviceText.text = getString(R.string.apn_connect_your_device)
            binding.connectedDeviceText.setTextColor(normalColor)
        }
        binding.connectedDeviceText.setClickable(false)
    }

    private fun showApnError(show: Boolean) {
        // The error text and the divider's accent color turn on and off together.
        binding.apnErrorText.visibility = if (show) View.VISIBLE else View.GONE
        val dividerAttr = if (show) R.attr.fourthColorAccent else R.attr.fourthColorDivider
        binding.apnRowDivider.setBackgroundColor(DarkModeUtils.getAttrColor(this, dividerAttr))
    }

    private fun setupApnInputs() {
        // Only the APN, username and password fields get this multi-line, no-suggestion type; the
        // MCC and MNC fields keep their layout settings.
        val input = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        listOf(binding.apnEdit, binding.usernameEdit, binding.passwordEdit).forEach {
            it.setSingleLine(false)
            it.inputType = input
        }
        // 密码框获得焦点时切换为密码输入，失去焦点时恢复普通文本
        binding.passwordEdit.apply {
            // The field uses a masked password type only while it has focus and returns to the
            // shared multi-line text type when focus leaves.
            setOnFocusChangeListener { _, hasFocus ->
                inputType = if (hasFocus) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else input
                // Puts the cursor back at the end of the text after the input type changes.
                setSelection(text?.length ?: 0)
            }
        }
    }

    private fun setupTipsLinks() {
        binding.apnWifiGuideText.onClick {
            AppLogger.logDebug("$TAG click wifi guide -> PowerGuideAty")
            // Set before the guide opens so that returning here re-detects with the loading
            // dialog.
            fromGuide = true
            Bundle().apply {
                putBoolean("suppress_broadcast", true)
            }.apply {
                val context: Context = this@ApnConfigActivity
                val guideIntent = Intent(this@ApnConfigActivity, PowerGuideAty::class.java)
                guideIntent.putExtras(this)
                if (context is Application) {
                    guideIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(guideIntent)
            }
        }
    }

    private fun startConnectWifiFlow() {
        // The step is set before the checks, so onResume probes again even when this method
        // returns early.
        step = STEP_WIFI
        // When Wi-Fi is off, the error guide is shown straight away without probing, and fromGuide
        // makes the next resume re-detect.
        if (!ApnWifiVerifier.isWifiEnabled(this)) {
            AppLogger.logDebug("$TAG startConnectWifiFlow wifi disabled, show guide directly")
            fromGuide = true
            WifiConnectTool.showConnectError(
                this,
                binding.apnRootLayout,
                true
            )
            return
        }
        // A connection that was already detected skips the probe and goes straight to the form.
        if (dashcamWifi) {
            showStep(STEP_FORM)
            return
        }
        // The status text is visible only while verifyDashcamWifiAndProceed runs; both of its
        // branches hide it again.
        binding.connectingStatusText.visibility = View.VISIBLE
        lifecycleScope.launch { verifyDashcamWifiAndProceed() }
    }

    private suspend fun verifyDashcamWifiAndProceed() {
        // Unlike autoDetectAndAdvance, this path has no STEP_FORM guard and no loading dialog, and
        // it always refreshes the SSID text.
        cachedProtocol = ApnWifiVerifier.detectDashcamProtocol()
        val connected = cachedProtocol != TypeRecognitionUtil.Protocols.UN_KNOWN
        dashcamWifi = connected
        updateConnectedSsidUi()
        AppLogger.logDebug("$TAG verifyDashcamWifi connected=$connected")
        if (connected) {
            binding.connectingStatusText.visibility = View.GONE
            updateStepIndicator(wifiStepDone = true, onWifiStep = true)
            showStep(STEP_FORM)
        } else {
            fromGuide = true
            WifiConnectTool.showConnectError(
                this@ApnConfigActivity,
                binding.apnRootLayout,
                true
            )
            binding.connectingStatusText.visibility = View.GONE
        }
    }

    override fun setListener() {
        super.setListener()
        binding.connectWifiButton.onClick { startConnectWifiFlow() }
        binding.apnEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int
            ) = Unit
            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int
            ) = Unit
            override fun afterTextChanged(s: Editable?){
                // A non-blank APN turns the confirm button to its enabled color and hides any
                // error. Clearing the field only greys the button, and the error shows again only
                // when the user tries to confirm.
                val canSave = !s.isNullOrBlank()
                val conformColor = if (canSave) R.attr.fourthColorConfirmButton
                else R.attr.fourthColorButtonDisabled
                with(binding.apnConfirmButton){
                    this.setBgColor(DarkModeUtils.getAttrColor(this@ApnConfigActivity,conformColor))
                    if(canSave) showApnError(false)
                }
            }
        })
        binding.apnConfirmButton.onClick { showApnConfirmSaveDialog() }
        // Starts in the disabled color because the watcher only runs after the first edit. The
        // click listener stays attached, and showApnConfirmSaveDialog checks the APN itself.
        binding.apnConfirmButton.setBgColor(DarkModeUtils.getAttrColor(this,R.attr.fourthColorButtonDisabled))
    }

    private fun showApnConfirmSaveDialog() {
        // Trimming makes whitespace-only input count as empty, which matches the isNullOrBlank
        // check in the watcher.
        val apn = binding.apnEdit.text?.toString()?.trim().orEmpty()
        if (apn.isEmpty()) {
            showApnError(true)
            return
        }
        // Confirming in this popup calls submitApn, which reads and checks every field again.
        showPopup(MeKnowBottomPopup(
            this,
            getString(R.string.apn_confirm_save_title),
            getString(R.string.apn_confirm_save_message),
            1,
            false,
            confirmClick = { submitApn() },
        ))
    }

    private fun submitApn() {
        // The APN is checked again here because this is the point where the values actually sent
        // are read.
        val apn = binding.apnEdit.text?.toString()?.trim().orEmpty()
        if (apn.isEmpty()) {
            showApnError(true)
            AppLogger.logDebug("$TAG submitApn rejected: apn empty")
            return
        }
        showApnError(false)
        val username = binding.usernameEdit.text?.toString()?.trim().orEmpty()
        val password = binding.passwordEdit.text?.toString()?.trim().orEmpty()
        // MCC and MNC are not required and are passed as empty strings when left blank.
        val mcc = binding.mccEdit.text?.toString()?.trim().orEmpty()
        val mnc = binding.mncEdit.text?.toString()?.trim().orEmpty()
        // The log shows only whether a username was given; neither the username nor the password
        // is logged.
        AppLogger.logDebug("$TAG submitApn start apn=$apn mcc=$mcc mnc=$mnc hasUser=${username.isNotBlank()}")
        lifecycleScope.launch {
            progressDialog?.takeIf { !it.isShowing }?.show()
            AppLogger.logDebug("$TAG submitApn cachedProtocol=$cachedProtocol, setApnOnDevice")
            // Suspends inside lifecycleScope and returns a Result; the protocol sent is the one
            // cached by the last successful detection.
            val setOnDevice = ApnDeviceClient.setApnOnDevice(
                apn = apn,
                protocol = cachedProtocol,
                username = username,
                password = password,
                mcc = mcc,
                mnc = mnc,
            )
            // The dialog is dismissed before the branch below, so both success and failure close
            // it.
            progressDialog?.dismiss()
            val setOnDeviceError = setOnDevice.exceptionOrNull()
            if (setOnDeviceError != null) {
                AppLogger.logError("$TAG submitApn device set failed: $setOnDeviceError")
                // Only ApnDeviceException.Timeout gets its own message; any other failure shows
                // the generic unknown-error text.
                val msg = when (setOnDeviceError) {
                    is ApnDeviceException.Timeout -> getString(R.string.apn_error_timeout)
                    else -> getString(R.string.apn_error_unknown)
                }
                showApnErrorDialog(msg)
                return@launch
            }
            AppLogger.logDebug("$TAG submitApn device set ok, show updating dialog immediately")
            // The updating dialog is shown at once; the report below runs in a separate coroutine and
            // does not hold it up.
            showApnUpdatingDialog()
            // This report is not tied to lifecycleScope, so it keeps running if the activity is destroyed,
            // for example after the user taps back; its result is only logged.
            GlobalScope.launch(Dispatchers.Main) {
                // 上报 APN 配置（或缓存）
                val ok = ApnReportUtil.reportOrCache(apnName = apn)
                AppLogger.logDebug("$TAG submitApn server reportOrCache=$ok")
            }
        }
    }
    /**
     * Every dialog in this activity goes through this builder, with the soft keyboard kept closed
     * and the dark theme turned off.
     */
    private fun showPopup(popup : MeKnowBottomPopup){
        XPopup.Builder(this)
            .autoOpenSoftInput(false)
            .isDarkTheme(false)
            .asCustom(popup)
            .show()
    }
    /**
     * Shows the failure popup with the given message; its confirm callback does nothing.
     */
    private fun showApnErrorDialog(content: String) {
        AppLogger.logDebug("$TAG showApnErrorDialog")
        showPopup(MeKnowBottomPopup(
            this@ApnConfigActivity,
            getString(R.string.apn_config_failed_title),
            content,
            2,
            confirmClick = {}
        ))
    }

    /**
     * The back button in this dialog finishes the activity, while the report started in
     * GlobalScope keeps running.
     */
    private fun showApnUpdatingDialog() {
        AppLogger.logDebug("$TAG showApnUpdatingDialog")
        showPopup(MeKnowBottomPopup(
            this@ApnConfigActivity,
            getString(R.string.apn_updating_title),
            getString(R.string.apn_updating_message),
            btnText = getString(R.string.apn_btn_back),
            confirmClick = {
                AppLogger.logDebug("$TAG user tapped back -> finish")
                finish()
            }
        ))
    }

    /**
     * STEP_WIFI and STEP_WIFI_GUIDE both show the Wi-Fi panel, and only STEP_FORM shows the form.
     * Example: showStep(STEP_FORM) gives showWifi = false, so the form is shown and the indicator
     * is called with wifiStepDone = true and onWifiStep = false.
     */
    private fun showStep(newStep: Int) {
        step = newStep
        AppLogger.logDebug("$TAG showStep step=$newStep dashcamWifi=$dashcamWifi")
        val showWifi = newStep == STEP_WIFI || newStep == STEP_WIFI_GUIDE
        binding.stepWifi.visibility = if (showWifi) View.VISIBLE else View.GONE
        binding.stepForm.visibility = if (showWifi) View.GONE else View.VISIBLE
        updateStepIndicator(wifiStepDone = dashcamWifi || !showWifi, onWifiStep = showWifi)
        if (showWifi) updateConnectedSsidUi()
    }

    /**
     * The step 1 circle is always active. The step 2 circle and the connecting line are
     * highlighted only when onWifiStep is false, and the step 2 label turns primary at the same
     * time.
     */
    private fun updateStepIndicator(wifiStepDone: Boolean, onWifiStep: Boolean) {
        val activeRes = R.drawable.bg_apn_step_circle_active
        binding.stepNum1Text.apply {
            setBackgroundResource(activeRes)
            text = "1"
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        binding.stepNum2Text.apply {
            val bg = if (onWifiStep) R.drawable.bg_apn_step_circle_inactive else activeRes
            setBackgroundResource(bg)
            text = "2"
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        binding.stepLine.setBgColor(
            DarkModeUtils.getAttrColor(this,
                if (!onWifiStep) R.attr.fourthColorAccent else R.attr.fourthColorDivider
            )
        )
        binding.stepWifiLabel.setTextColor(
            DarkModeUtils.getAttrColor(
                this,
                if (onWifiStep || wifiStepDone) R.attr.fourthColorTextPrimary else R.attr.fourthColorTextSecondary
            )
        )
        binding.stepApnLabel.setTextColor(
            DarkModeUtils.getAttrColor(
                this,
                if (onWifiStep) R.attr.fourthColorTextSecondary else R.attr.fourthColorTextPrimary
            )
        )
    }

    companion object {
        /**
         * Intent extra key; callers must put the JSON of a DeviceListItemEntity under it, or
         * initView finishes the activity.
         */
        const val DEV_INFO = "dev_info"
        private const val TAG = "ApnConfigActivity"
        private const val STEP_WIFI_GUIDE = 0
        private const val STEP_WIFI = 1
        private const val STEP_FORM = 2

        /**
         * Minimum time the detection loading dialog stays on screen, used by the remaining-time
         * calculation in autoDetectAndAdvance.
         */
        private const val MIN_LOADING_MS = 1000L
    }
}
