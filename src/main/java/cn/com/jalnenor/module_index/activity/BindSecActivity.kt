/*
 * Second binding step: shows the serial number and device type passed in the extras, loads a large
 * device picture and asks for a car number. It then calls bindDevice with the serial number and
 * car number. When bindRes emits, the app goes to the /main/activity route and closes the
 * activities tracked by ActivityManager.
 */
package cn.com.jalnenor.module_index.activity

import android.text.Editable
import android.text.TextWatcher

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.getBigPicDir
import cn.com.jalnenor.module_index.databinding.ActivityBindSecBinding
import cn.com.jalnenor.module_index.model.BindSecModel

import coil.load

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.base.ActivityManager
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.util.toastStr

class BindSecActivity : BaseMVActivity<ActivityBindSecBinding, BindSecModel>() {

    var deviceSn: String? = ""
    var devType: String? = ""

    override fun initView() {
        super.initView()

        pageHead.setTitleText(getString(R.string.dev_bind_info))

        // Keys must match those BindManualActivity puts in the extras; a missing extra leaves the
        // field null.
        deviceSn = intent.extras?.getString("deviceSn")
        devType = intent.extras?.getString("devType")

        binding.tvDevSn.text = "SN:$deviceSn"

        binding.tvDevType.text = devType

        // Any emitted value is treated as done: the main route opens and every tracked activity,
        // this one included, is finished.
        viewModel.bindRes.observe(this) {
            ARouter.getInstance().build("/main/activity").navigation()
            ActivityManager.getInstance().finishAllActivity()
        }

        // Disabled until the car number field has non-blank text, as the watcher below enforces.
        binding.btnBind.isEnabled = false

        binding.etCarNo.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.etCarNo.text.toString().isNotBlank()) {
                    binding.btnBind.setBgColor(getColor(R.color.main_red))
                    binding.btnBind.isEnabled = true
                } else {
                    binding.btnBind.setBgColor(getColor(R.color.main_gray))
                    binding.btnBind.isEnabled = false
                }
            }
        })

        // devType must be present in the extras, since the !! throws on null; both the placeholder
        // and the error image use the default big picture.
        binding.ivDevIconBig.load(
            getBigPicDir(
                this,
                devType!!
            )
        ) {
            placeholder(R.mipmap.dev_default_big)
            error(R.mipmap.dev_default_big)
        }
    }

    override fun setListener() {
        super.setListener()
        binding.btnBind.setOnClickListener {
            val carNo = binding.etCarNo.text.toString()
            // Shows the plate-number prompt and stops when the field is empty.
            if (carNo.isEmpty()) {
                toastStr(this@BindSecActivity, getString(R.string.pls_input_lpn))
                return@setOnClickListener
            }
            // After this line deviceSn is never null, so the check below always passes and the !!
            // cannot throw.
            deviceSn = deviceSn ?: ""
            if (listOf(deviceSn).all { it != null }) {
                viewModel.bindDevice(deviceSn!!, carNo)
            }
        }
    }
}
