/*
 * Second bind step: shows the serial and device type passed as extras, takes a licence plate and
 * asks the view model to bind the device under it. The plate field enables or disables the Bind
 * button, and a click calls bindDevice with the serial and the plate text. When bindResult emits,
 * the activity either hands the serial to the LNDU host bridge or routes to the main screen. It
 * then finishes all activities tracked by CommonActivityManager.
 */
package com.jalnenor.fourth.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityBindSecBinding
import com.jalnenor.fourth.getDeviceFullImagePath
import com.jalnenor.fourth.model.BindSecModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.bumptech.glide.Glide
import unnamed.DarkModeUtils
import unnamed.FourthThemeApplier
import unnamed.LnduWifiAddHostBridge
import unnamed.LogHelper
import unnamed.ToastUtil

@Route(path = "/index/sec")
class BindSecActivity :
    FourthThemedMVActivity<ActivityBindSecBinding, BindSecModel>() {

    /**
     * Replaced in initView by the intent extras, which are null when absent.
     */
    var deviceSn: String? = ""
    var devType: String? = ""

    /**
     * An empty plate shows a toast and stops; a null serial becomes an empty string, so bindDevice
     * is still called.
     */
    private fun onBindClicked(view: View) {
        val carNo = binding.etCarNo.text.toString()
        if (carNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.pls_input_lpn))
            return
        }
        if (deviceSn == null) {
            deviceSn = ""
        }

        deviceSn?.let {
            viewModel.bindDevice(sn = it, carName = carNo)
        }
    }

    private fun updateBindButton(enabled: Boolean) {
        if (DarkModeUtils.isDarkMode()) {
            FourthThemeApplier.applyButtonEnabled(
                binding.btnBind,
                enabled
            )
        } else {
            val enabledColor = if (enabled) {
                R.color.add_device_bg_color
            } else {
                R.color.four_main_gray
            }
            binding.btnBind.setBgColor(ContextCompat.getColor(this, enabledColor))
            binding.btnBind.isEnabled = enabled
            binding.btnBind.alpha = 1f
        }
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dev_bind_info))
        deviceSn = intent.extras?.getString("deviceSn")
        devType = intent.extras?.getString("devType")
        // With no deviceSn extra, string concatenation shows "SN:null".
        binding.tvDevSn.text = "SN:" + deviceSn
        binding.tvDevType.text = devType

        // The emitted value is not read, so each emission runs the same exit steps.
        viewModel.bindResult.observe(this, Observer { success ->
            if (CommonController.mIsLNDU) {
                LogHelper.logDebug("BindSecActivity bind success, return LNDU host sn=$deviceSn")
                LnduWifiAddHostBridge.INSTANCE.completeAfter4GBind(this, deviceSn)
            } else {
                ARouter.getInstance().build("/main/activity").navigation()
            }

            // Runs after either branch and closes every activity CommonActivityManager tracks.
            CommonActivityManager.lazyInstance.finishAll()
        })
        updateBindButton(false)
        binding.etCarNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateBindButton(!s.isNullOrBlank())
            }
        })
        // Loads the device picture from a path built from devType, with cam_icon shown while
        // loading and on failure.
        Glide.with(this)
            .load(getDeviceFullImagePath(this, devType!!))
            .placeholder(R.mipmap.cam_icon)
            .error(R.mipmap.cam_icon)
            .into(binding.ivDevIconBig)
    }

    override fun setListener() {
        super.setListener()
        /**
         * 绑定
         */
        binding.btnBind.setOnClickListener {
            onBindClicked(it)
        }
    }
}
