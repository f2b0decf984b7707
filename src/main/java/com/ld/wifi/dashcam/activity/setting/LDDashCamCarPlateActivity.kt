/*
 * Lets the user edit a dash cam's car plate setting and send it to the device. initData reads a
 * JSON SettingItemBean from the launching intent, prefills the field and installs input filters
 * that drop symbols, uppercase ASCII letters and cap the length (8 in CarLife mode, 10 otherwise).
 * Confirming checks the text again and, after a short delay, sends it through the protocol handler
 * created in initView. A successful send updates the bean and marks the screen as modified.
 * Leaving by system back or the title bar returns the bean's values to the caller only after such
 * a save.
 */
package com.ld.wifi.dashcam.activity.setting

import android.content.pm.PackageManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_constant.CommonController
import com.jalnenor.logmanager.util.showActivityToast
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivityCarPlateBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.yizhi.YzDomesticPlateModelUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DashcamThemeUiHelper
import unnamed.TitleBar
import unnamed.PlateUtils

class LDDashCamCarPlateActivity : AbstractActivity<ActivityCarPlateBinding, LDDashCamSettingModel>() {

    /**
     * Parsed from the launching intent. A successful save updates its itemValueName, and sometimes
     * its itemValue, and finishWithResult sends those fields back.
     */
    private var settingItem: SettingItemBean? = null
    private var protocolHandler: ILDDashCamProtocol? = null
    /**
     * Set only in onSuccess, and it decides whether finishWithResult sets a result.
     */
    private var isModify = false

    /**
     * Used for the prefilled value and for the submitted text, so the plate ends up uppercase even
     * where the edit filters did not apply, e.g. "ab12" becomes "AB12".
     */
    private fun convertTextToUpperCase(sequence: CharSequence) = buildString(sequence.length) {
        sequence.forEach { char ->
            // Only ASCII lowercase letters are converted; other characters stay untouched.
            append(if (char in 'a'..'z') char.uppercaseChar() else char)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dash_plate_car))
        // Both the system back and the title bar back go through finishWithResult, so the result
        // is reported either way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finishWithResult()
            }
        })
        // The handler is picked by the current protocol, and onModifyCarPlate dereferences it with
        // !!, so initView must run before a confirm.
        protocolHandler = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
    }

    override fun initData() {
        super.initData()
        val menuItemJson = intent.getStringExtra("menuItemBean")
        val gson = Gson()
        settingItem = gson.fromJson(menuItemJson, SettingItemBean::class.java)
        if (settingItem != null && settingItem?.itemValueName!!.isNotEmpty()) {
            // The prefill happens before the filters are installed below, so it is uppercased here
            // rather than by uppercaseFilter.
            binding.inputEdit.setText(convertTextToUpperCase(PlateUtils.unicodeToString(settingItem?.itemValueName)))
        }

        val isCarLife = CommonController.mIsCarLife
        // The same 8/10 limit is checked again in onModifyCarPlate.
        val maxLength = if (isCarLife) 8 else 10

        // The CarLife tip takes precedence over the domestic tip. With neither, the layout's own
        // tip text stays.
        if (isCarLife) {
            binding.tvCarPlateTip.text = getString(R.string.car_plate_carlife_tip, maxLength)
        } else if (YzDomesticPlateModelUtil.isCurrentDevice()) {
            binding.tvCarPlateTip.setText(R.string.car_plate_domestic_tip)
        }
        AppLogger.logDebug(
            "CarPlate rules carLife=$isCarLife domestic=${isCarLife || YzDomesticPlateModelUtil.isCurrentDevice()} maxLength=$maxLength"
        )

        // Returning "" drops the whole inserted chunk if any character matches, e.g. pasting "A#1"
        // inserts nothing because of '#'. Returning null keeps the input unchanged.
        val symbolFilter = InputFilter { source, _, _, _, _, _ ->
            val inserted = source.toString()
            // filter special symbol
            val symbolRegex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]"
            val pattern = Pattern.compile(symbolRegex)
            val matcher = pattern.matcher(inserted)
            if (matcher.find()) {
                ""
            } else {
                null
            }
        }

        // maximum input character length setting
        val lengthFilter: InputFilter = LengthFilter(maxLength)

        // Copies only the inserted range source[start, end) and swaps ASCII lowercase letters in
        // place. Returning null when nothing changed lets the original input through.
        val uppercaseFilter = InputFilter { source, start, end, _, _, _ ->
            val buffer = SpannableStringBuilder(source, start, end)
            var changed = false
            for (i in buffer.indices) {
                val ch = buffer[i]
                if (ch in 'a'..'z') {
                    buffer.replace(i, i + 1, ch.uppercaseChar().toString())
                    changed = true
                }
            }
            if (changed) buffer else null
        }

        // Filters run in array order, so the length limit applies to text already stripped of
        // symbols and uppercased.
        binding.inputEdit.filters = arrayOf(symbolFilter, uppercaseFilter, lengthFilter)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The clear button is visible only while the field has text.
                binding.ivEditDelete.visibility = if (binding.inputEdit.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.tvBtnConfirm.setOnClickListener { onModifyCarPlate() }
        binding.ivEditDelete.setOnClickListener { binding.inputEdit.text.clear() }
        DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm)
    }

    private fun onModifyCarPlate() {
        // Strips leading and trailing spaces and control characters (everything up to ' ') before
        // uppercasing.
        val plate = binding.inputEdit.text.toString().trim { it <= ' ' }.let {
            convertTextToUpperCase(it)
        }
        KeyboardUtils.hideSoftInput(this)
        val isCarLife = CommonController.mIsCarLife
        // Repeats the 8/10 limit on the trimmed, uppercased text before any format check.
        if (plate.length > if (isCarLife) 8 else 10) {
            binding.inputEdit.error = resources.getString(R.string.album_note)
            return
        }
        // Format checks apply only to CarLife and domestic-plate devices
        if (!isCarLife && !YzDomesticPlateModelUtil.isCurrentDevice() ||
            PlateUtils.isStandardPlate(plate) || PlateUtils.isSpecialPlate(plate)
        ) {
            // The loading tip shown here is dismissed in both callbacks.
            showSettingUpLoading()
            AppLogger.logDebug("CarPlate submit protocol=${AppConfig.currentProtocol} length=${plate.length}")
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the send is cancelled along with the coroutine if the
                // activity is destroyed during the 800 ms wait.
                delay(800L)
                protocolHandler!!.setCarPlateNumber(plate, object : IProtocolCallBack {
                    override fun onFail(throwable: Throwable) {
                        val message = throwable.message
                        AppLogger.logError(
                            "CarPlate save failed protocol=${AppConfig.currentProtocol} error=$message"
                        )
                        // UI work from the callback is posted with runOnUiThread before touching
                        // the tip or showing a toast.
                        runOnUiThread {
                            dismissTip()
                            this@LDDashCamCarPlateActivity.showActivityToast(getString(R.string.dash_setting_error))
                        }
                    }

                    override fun onSuccess(result: ProtocolResult) {
                        isModify = true
                        AppLogger.logDebug("CarPlate save success protocol=${AppConfig.currentProtocol}")
                        runOnUiThread {
                            dismissTip()
                            // Only the YI_ZHI protocol also stores an encoded form in itemValue.
                            // For other protocols only itemValueName changes.
                            if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI) {
                                settingItem?.itemValue = PlateUtils.encodeChineseToUnicode(plate)
                            }
                            settingItem?.itemValueName = plate
                            this@LDDashCamCarPlateActivity.showActivityToast(getString(R.string.dash_setting_success))
                        }
                    }
                })
            }
            // Returns so the format error below is shown only when the plate fails the check.
            return
        }
        AppLogger.logDebug(
            "CarPlate rejected invalid domestic format carLife=$isCarLife model=${AppConfig.model}"
        )
        // Reached only on CarLife or domestic-plate devices when the plate matches neither
        // PlateUtils check.
        binding.inputEdit.error = getString(R.string.car_plate_num_error)
    }

    private fun finishWithResult() {
        // Without a successful save, the activity finishes without setting a result here.
        if (isModify) {
            // Reuses the launching intent as the result, so it still carries the original
            // menuItemBean extra alongside the new values.
            intent.putExtra("itemValue", settingItem?.itemValue)
            intent.putExtra("itemValueName", settingItem?.itemValueName)
            setResult(AppConfig.RESULT_CAR_PLATE.toInt(), intent)
        }
        finish()
    }
}
