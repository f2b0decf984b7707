/*
 * Shows a device's over-speed alarm and lets the user switch it on or off, choose km/h or mph and
 * type a threshold, then uploads the change. The device comes in as JSON in the intent. The view
 * model's speedAlarm stream fills originalAlarm and a separate editingAlarm copy, and every
 * control edits only the copy. Comparing the two drives the save button colour and the exit
 * prompt. Saving runs in order: local checks, an internet check, a fresh location request, and the
 * upload only if that location reports the device online.
 */
package com.jalnenor.fourth.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivitySpeedAlarmSetBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.SpeedAlarmEntity
import com.jalnenor.fourth.entity.SpeedAlarmResponseEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.model.SpeedAlarmSetModel
import com.jalnenor.fourth.popup.FilterListPopup
import com.jalnenor.fourth.showLoginTipPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.DarkModeUtils
import unnamed.LogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.TitleBar
import unnamed.ToastUtil

@Route(path = "/four/speed_alarm_set")
class SpeedAlarmSetActivity : FourthThemedMVActivity<ActivitySpeedAlarmSetBinding, SpeedAlarmSetModel>() {

    /**
     * Parsed from the "dev_info" extra; its deviceSn keys every fetch and upload.
     */
    private var device: DeviceListItemEntity? = null
    /**
     * Last known server state: set when the alarm loads and replaced by a copy of editingAlarm
     * after a successful upload.
     */
    private var originalAlarm: SpeedAlarmEntity? = null
    /**
     * Working copy changed by the switch, unit popup and text field; hasChanges compares it
     * against originalAlarm.
     */
    private var editingAlarm: SpeedAlarmEntity? = null
    private var checked = false
    private var online = false
    /**
     * Unit index as used by the popup and by osUnit, where 0 means km/h and 1 means mph.
     */
    private var speedUnitIndex = 0
    /**
     * Unit the field's number is currently expressed in, so computeThresholdValue can tell whether
     * a unit pick needs a conversion.
     */
    private var kmhUnit = true
    /**
     * Set while the typed threshold is out of range; it blocks saving and lets the watcher restyle
     * only when the state flips.
     */
    private var thresholdError = false
    private var exitPopup: DeleteConfirmPopupView? = null

    private val unitOptions = listOf("km/h", "mph")
    /**
     * Upper bounds for the threshold, picked by thresholdLimit from editingAlarm's unit.
     */
    private val maxKmh = 250
    private val maxMph = 155

        override fun initView() {
        super.initView()
        val devInfo = intent.getStringExtra("dev_info")
        // Bad JSON falls back to an empty device entity rather than ending the screen.
        device = try {
            Gson().fromJson(devInfo, DeviceListItemEntity::class.java)
        } catch (e: Exception) {
            getEmptyDeviceListItemEntity()
        }
        Log.e(TAG, "devInfo = $devInfo")

        // Provisional online state from the list item; the location reply overwrites it before any
        // upload.
        online = device?.status == 1

        getTitleBar().setTitle(getString(R.string.dev_speed_alarm))
        viewModel.fetchSpeedAlarm(device?.deviceSn.toString())
    }

    override fun setListener() {
        super.setListener()
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                doBack()
            }
        })

        binding.switchSet.setOnClickListener { onSwitchClick(it) }
        binding.rclSpeedUnit.setOnClickListener { onUnitClick(it) }
        binding.rtvSave.setOnClickListener { onConfirmClick(it) }

        // Filters the input to digits and checks the range on every edit, including the
        // programmatic setText calls from loading, clearing and unit changes.
        binding.etSpeed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val rawText = s.toString()
                val digitsOnly = buildString {
                    for (ch in rawText) if (ch.isDigit()) append(ch)
                }
                val value = digitsOnly.toIntOrNull() ?: 0
                // Zero or empty counts as invalid, e.g. "300" in km/h exceeds 250 and is flagged,
                // while "120" is not.
                if (value > thresholdLimit() || value == 0) {
                    if (!thresholdError) {
                        binding.rclSpeedEdit.background = getDrawable(R.drawable.bg_speed_alarm_edit_error_selector)
                        binding.tvEditTips.setTextColor(resources.getColor(R.color.color_ffd40f23, null))
                        binding.etSpeed.setTextColor(resources.getColor(R.color.color_ffd40f23, null))
                    }
                    thresholdError = true
                } else {
                    if (thresholdError) {
                        binding.rclSpeedEdit.background = getDrawable(R.drawable.bg_speed_alarm_edit_selector)
                        binding.tvEditTips.setTextColor(DarkModeUtils.getAttrColor(this@SpeedAlarmSetActivity, R.attr.fourthColorTextSecondary))
                        binding.etSpeed.setTextColor(DarkModeUtils.getAttrColor(this@SpeedAlarmSetActivity, R.attr.fourthColorTextPrimary))
                    }
                    thresholdError = false
                }

                // The parsed value is written back even when invalid, so hasChanges and the upload
                // see exactly what is typed.
                editingAlarm?.osThreshold = value
                refreshConfirmButton()

                // The clear icon appears only when the text differs from the stored threshold, so
                // an untouched field shows none.
                if (rawText.isNotEmpty() && rawText != originalAlarm?.osThreshold.toString()) {
                    binding.ivSpeedClear.visibility = View.VISIBLE
                } else {
                    binding.ivSpeedClear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                Log.i(TAG, "beforeTextChanged ssss:$sequence")
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                Log.i(TAG, "onTextChanged ssssssss:$sequence")
            }
        })
        binding.ivSpeedClear.setOnClickListener { onClearClick(it) }
    }

    /**
     * With unsaved edits, back asks for confirmation through dialog type 0; otherwise the screen
     * closes at once.
     */
    private fun doBack() {
        Log.i("biejiTest", "doBack 417:" + hasChanges())
        if (hasChanges()) showExitDialog(0) else finish()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.speedAlarm.observe(this) { alarm ->
            originalAlarm = alarm
            // A new entity is built so edits never change originalAlarm, which keeps hasChanges
            // meaningful.
            editingAlarm = SpeedAlarmEntity(alarm.osAlert, alarm.osThreshold, alarm.osUnit)
            checked = alarm.osAlert == 1
            // Both unit fields start from osUnit, 0 meaning km/h.
            kmhUnit = alarm.osUnit == 0
            speedUnitIndex = alarm.osUnit
            refreshSwitch()
            refreshThresholdViews()
            binding.tvEditTips.text = "*" + getString(R.string.speed_set_tips_two, thresholdLimit().toString())
        }

        viewModel.speedAlarmResult.observe(this) { msg ->
            Log.i(TAG, "speedAlarmSetRes:$msg")
            ToastUtil.show(this, resources.getString(R.string.speed_set_success))
            // After a successful upload the saved values become the new baseline, so hasChanges
            // turns false before the delayed finish.
            editingAlarm?.let { originalAlarm = SpeedAlarmEntity(it.osAlert, it.osThreshold, it.osUnit) }
            lifecycleScope.launch {
                delay(2000L)
                finish()
            }
        }

        // Each location reply triggers either the upload or, when the device is offline, a tip and
        // a delayed close.
        viewModel.latestLocation.observe(this) { location ->
            if (location != null) {
                online = location.onlineState == 1
                if (online) {
                    viewModel.uploadSpeedAlarm(buildResponse())
                } else {
                    ToastUtil.show(this, getString(R.string.speed_set_tips))
                    delayFinish()
                }
            }
        }
    }

    // onClearClick \u2192 binding.etSpeed.setText("")\u2192 afterTextChanged(value=0)\u2192 refreshConfirmButton()\u548c clear\u9690\u85cf
    private fun onClearClick(view: View) {
        binding.etSpeed.setText("")
    }

    // onSwitchClick \u2192 mIsChecked \u53d6\u53cd \u2192 refreshSwitch() \u2192 refreshConfirmButton()
    private fun onSwitchClick(view: View) = toggleAlarm()
    // onUnitClick \u2192 showUnitPopup()\u2192 FilterListPopup
    private fun onUnitClick(view: View) = showUnitPopup()
    /**
     * Runs only the local checks; the upload itself waits for the latestLocation observer.
     */
    private fun onConfirmClick(view: View) {
        val rawText = binding.etSpeed.text.toString()
        if (rawText.isEmpty()) {
            ToastUtil.show(this, getString(R.string.speed_threshold_set_tips))
            return
        }
        if (thresholdError) {
            ToastUtil.show(this, getString(R.string.speed_set_tips_two, thresholdLimit().toString()))
            return
        }
        // Nothing is sent when no alarm was loaded or when nothing changed.
        if (editingAlarm == null && originalAlarm == null) return
        if (!hasChanges()) return

        lifecycleScope.launch {
            // Without internet the login tip popup is shown and no location is requested.
            if (!NetworkUtil.hasInternet()) {
                showLoginTipPopup(this@SpeedAlarmSetActivity)
                return@launch
            }
            viewModel.fetchLatestLocation(device?.deviceSn.toString())
        }
    }

    /**
     * Updates only the working copy; the server sees it when the user saves.
     */
    private fun toggleAlarm() {
        checked = !checked
        if (checked) editingAlarm?.osAlert = 1 else editingAlarm?.osAlert = 0
        refreshSwitch()
    }

    private fun showUnitPopup() {
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(FilterListPopup(
                        this,
                        getString(R.string.speed_units_title),
                        unitOptions,
                        speedUnitIndex
                ) { index ->
                    speedUnitIndex = index
                    Log.i(TAG, "mSpeedUnitIndex:$speedUnitIndex  it:$index")
                    editingAlarm?.osUnit = speedUnitIndex
                    binding.tvSpeedUnit.text = unitLabel()
                    // Called before kmhUnit is updated below, so the conversion still knows the
                    // previous unit.
                    binding.etSpeed.setText(computeThresholdValue().toString())
                    refreshConfirmButton()
                    // Updated after conversion so the next pick converts from this unit.
                    kmhUnit = speedUnitIndex == 0
                    binding.tvEditTips.text = getString(R.string.speed_set_tips_two, thresholdLimit().toString())
                })
                .show()
    }

    // Converts the threshold between km/h and mph when the selected unit differs from the current one
    private fun computeThresholdValue(): Int {
        // Example: 100 km/h switched to mph gives 100 × 0.621371 = 62.14, rounded to 62; switching
        // back gives 62 × 1.609344 = 99.78, rounded to 100. When the unit did not change, the
        // value is returned as is.
        var value = editingAlarm?.osThreshold ?: 0
        if (speedUnitIndex == 0 && !kmhUnit) value = mphToKmh(value)
        else if (speedUnitIndex == 1 && kmhUnit) value = kmhToMph(value)
        return value
    }

    private fun refreshSwitch() {
        Log.i(TAG, "mIsChecked:$checked")
        binding.switchSet.isChecked = checked
        LogHelper.logDebug("SpeedAlarm switch checked=$checked")
        refreshConfirmButton()
    }

    private fun refreshThresholdViews() {
        binding.etSpeed.setText(editingAlarm?.osThreshold.toString())
        binding.tvSpeedUnit.text = unitLabel()
    }

    /**
     * The save button only changes colour; onConfirmClick repeats the checks itself.
     */
    private fun refreshConfirmButton() {
        if (hasChanges() && binding.etSpeed.text.isNotEmpty()) {
            binding.rtvSave.setBgColor(DarkModeUtils.getAttrColor(this, R.attr.fourthColorConfirmButton))
        } else {
            binding.rtvSave.setBgColor(DarkModeUtils.getAttrColor(this, R.attr.fourthColorButtonDisabled))
        }
    }

    /**
     * True when any of unit, threshold or alert differs; when both alarms are null every
     * comparison is equal and the result is false.
     */
    private fun hasChanges(): Boolean {
        return !(originalAlarm?.osUnit == editingAlarm?.osUnit &&
                originalAlarm?.osThreshold == editingAlarm?.osThreshold &&
                originalAlarm?.osAlert == editingAlarm?.osAlert)
    }

    /**
     * 2000ms \u2192 finish()
     */
    private fun delayFinish() {
        lifecycleScope.launch {
            delay(2000L)
            finish()
        }
    }

    /**
     * Without a loaded alarm, the request carries zeros for alert, threshold and unit.
     */
    private fun buildResponse(): SpeedAlarmResponseEntity {
        val alarm = editingAlarm
        return if (alarm != null) {
            SpeedAlarmResponseEntity(
                    device?.deviceSn.toString(),
                    alarm.osAlert,
                    alarm.osThreshold,
                    alarm.osUnit
            )
        } else {
            SpeedAlarmResponseEntity(device?.deviceSn.toString(), 0, 0, 0)
        }
    }

    /**
     * Any unit other than 0 is labelled mph, matching thresholdLimit.
     */
    private fun unitLabel(): String =
            if (editingAlarm?.osUnit.toString() == "0") "km/h" else "mph"

    private fun showExitDialog(tipsType: Int) {
        // Prevents a second dialog from stacking when back is pressed again.
        if (exitPopup?.isShow == true) return
        val content = when (tipsType) {
            0 -> resources.getString(R.string.speed_exit_tips)
            else -> resources.getString(R.string.speed_set_zero_tips)
        }
        exitPopup = DeleteConfirmPopupView(this).apply {
            setTitleAndContent(resources.getString(R.string.four_dialog_title), content)
            // Type 0 leaves the screen on confirm; any other type goes on with saving by
            // requesting the location.
            setResultListener { str ->
                if (tipsType == 0) {
                    finish()
                } else {
                    viewModel.fetchLatestLocation(device?.deviceSn.toString())
                }
            }
        }
        XPopup.Builder(this@SpeedAlarmSetActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(exitPopup)
                .show()
    }

    /**
     * Results are rounded to whole numbers, so converting back and forth can drift by one.
     */
    private fun kmhToMph(kmh: Int): Int = (kmh * 0.621371).roundToInt()
    private fun mphToKmh(mph: Int): Int = (mph * 1.609344).roundToInt()

    /**
     * A null alarm or any unit other than 0 uses the mph limit.
     */
    private fun thresholdLimit(): Int = if (editingAlarm?.osUnit == 0) maxKmh else maxMph

    /**
     * Back key presses go through doBack and are consumed, so the activity closes only via finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("biejiTest", "onKeyDown:4")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "bieji"
    }
}
