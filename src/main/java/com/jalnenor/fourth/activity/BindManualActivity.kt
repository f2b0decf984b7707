/*
 * Lets the user type a device serial, asks the view model for its bind state, and shows a bottom
 * popup describing the result. Text in etSn enables or disables the Next button. A click copies
 * the text into deviceSn and calls fetchBindState. The bindState observer sets deviceModel,
 * titleText and buttonText before it opens ScanResPopup, and the popup reads those activity fields
 * in its onCreate, so they must be set before it is shown. Only state 0 lets the popup's continue
 * button open BindSecActivity with the deviceSn and devType extras, and every tap on that button
 * dismisses the popup.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_round.RoundConstraintLayout
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityBindManualBinding
import com.jalnenor.fourth.databinding.ScanResBinding
import com.jalnenor.fourth.model.BindManualModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import unnamed.DarkModeUtils
import unnamed.FourthThemeApplier

@Route(path = "/index/bind_manual")
class BindManualActivity :
    FourthThemedMVActivity<ActivityBindManualBinding, BindManualModel>() {
    var bindFlag = 0
    var flagCode = 0
    /**
     * Overwritten from the edit text on each Next click, then shown in the popup as "IMEI: …" and
     * passed on as the deviceSn extra.
     */
    var deviceSn: String? = null
    var deviceModel: String? = null
    /**
     * Chosen per state by the bindState observer and read by ScanResPopup when it is created; a
     * null value leaves the layout's own text in place.
     */
    var titleText: String? = null
    var buttonText: String? = null

    /**
     * bindState : 0 未绑定，1 已绑定 2 不存在
     */
    var bindState: Int? = null

    /**
     * The serial is read only at click time, and an empty field sends no request.
     */
    private fun onNextClicked(view: View) {
        deviceSn = binding.etSn.text.toString()
        if (deviceSn!!.isNotEmpty()) {
            deviceSn?.let { viewModel.fetchBindState(it) }
        }
    }

    /**
     * In dark mode the theme applier handles the enabled look. Otherwise only the background
     * colour changes, and alpha stays at 1, so the disabled state is shown by colour alone.
     */
    private fun updateNextButton(enabled: Boolean) {
        if (DarkModeUtils.isDarkMode()) {
            FourthThemeApplier.applyButtonEnabled(
                binding.btnNext,
                enabled
            )
        } else {
            val enabledColor = if (enabled) {
                R.color.add_device_bg_color
            } else {
                R.color.four_main_gray
            }
            binding.btnNext.setBgColor(ContextCompat.getColor(this, enabledColor))
            binding.btnNext.isEnabled = enabled
            binding.btnNext.alpha = 1f
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // Each emission first resets the model name, using the unknown-device string when the
        // result or its model is null. A null state or any value other than 0, 1 or 2 keeps the
        // old texts and opens no popup.
        viewModel.bindState.observe(this) { bindState ->
            println("aaa bindState = $bindState")
            deviceModel = bindState?.deviceModel ?: getString(R.string.unknown_dev)
            this.bindState = bindState?.bindState
            when (this.bindState) {
                0 -> {
                    buttonText = getString(R.string.go_to_bind)
                    titleText = getString(R.string.is_bind_following_dev)
                    showScanResPopup()
                }

                1 -> {
                    // An empty string is not null, so it still clears the continue button's text;
                    // for this state onContinueClicked only dismisses the popup.
                    buttonText = ""
                    titleText = getString(R.string.device_already_bind)
                    showScanResPopup()
                }

                2 -> {
                    buttonText = ""
                    titleText = getString(R.string.unknown_dev_2)
                    // Overrides any model the result carried, so the popup always shows the
                    // unknown-device name for state 2.
                    deviceModel = getString(R.string.unknown_dev)
                    showScanResPopup()
                }
            }
        }
    }

    /**
     * Each call builds a new popup, so it picks up the field values as they are at that moment.
     */
    fun showScanResPopup() {
        XPopup.Builder(this).asCustom(ScanResPopup(this)).show()
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dev_bind))
        // Starts disabled because the field is empty on creation; afterTextChanged later enables
        // it for any non-blank text, and spaces alone keep it disabled.
        updateNextButton(false)
        binding.etSn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateNextButton(!s.isNullOrBlank())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        binding.btnNext.setOnClickListener {
            onNextClicked(it)
        }

    }

    /**
     * Inner, so the popup reads the activity's deviceSn, deviceModel, titleText and buttonText
     * directly.
     */
    inner class ScanResPopup(context: Context) : BottomPopupView(context) {

        override fun getImplLayoutId(): Int {
            return R.layout.scan_res
        }

        override fun onCreate() {
            super.onCreate()
            val binding = ScanResBinding.bind(popupImplView)

            val root: RoundConstraintLayout = binding.root
            val title: TextView = binding.tvTitle
            val type: TextView = binding.tvType
            val sn: TextView = binding.tvSn
            val devResContinue: TextView = binding.tvDevResContinue
            // The theme is applied first, and the texts below are then set only for fields that
            // are non-null.
            FourthThemeApplier.applyScanResultDialog(
                root,
                title,
                type,
                sn,
                devResContinue
            )
            buttonText?.let { devResContinue.text = it }
            titleText?.let { title.text = it }
            deviceSn?.let { sn.text ="IMEI: $deviceSn" }
            deviceModel?.let { type.text = "${getString(R.string.dev_res_type)}$deviceModel" }
            /**
             * 继续 去绑定
             */
            devResContinue.setOnClickListener { view ->
                onContinueClicked(this@BindManualActivity, this, view)
            }
        }

        /**
         * Opens the second bind step only when the device is unbound and a serial is present.
         * devType is added only when a model name is known, and the popup is dismissed in every
         * case.
         */
        private fun onContinueClicked(
            activity: BindManualActivity,
            popup: ScanResPopup,
            view: View
        ) {

            if (activity.bindState == 0 && activity.deviceSn != null) {
                val bundle = Bundle()
                bundle.putString("deviceSn", activity.deviceSn)
                activity.deviceModel?.let { bundle.putString("devType", it) }
                val intent = Intent(activity, BindSecActivity::class.java)
                intent.putExtras(bundle)
                if ((activity as Context) is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activity.startActivity(intent)
            }
            popup.dismiss()
        }

        override fun onDismiss() {
            super.onDismiss()
        }
    }
}
