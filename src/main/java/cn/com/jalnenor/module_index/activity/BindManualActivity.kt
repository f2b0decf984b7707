/*
 * Lets the user type a device serial number, asks the view model for its bind state, and shows a
 * bottom popup with the result. The Next button is enabled only while the input holds non-blank
 * text. A click stores the text in sn and calls getBindState. The observer sets devType,
 * bindState, bottomTip and popTitle before it shows the popup, because the popup's onCreate reads
 * those shared fields. From the popup, only bind state 0 goes on to BindSecActivity.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.databinding.ActivityBindManualBinding
import cn.com.jalnenor.module_index.databinding.ScanResBinding
import cn.com.jalnenor.module_index.model.BindManualModel
import cn.com.jalnenor.ui.xpopup.XPopup
import cn.com.jalnenor.ui.xpopup.core.BottomPopupView

import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.repository.entity.BindStateResponseEntity

class BindManualActivity : BaseMVActivity<ActivityBindManualBinding, BindManualModel>() {

    /**
     * Serial number from the last Next click; the popup shows it and passes it on as the deviceSn
     * extra.
     */
    var sn: String? = null
    var devType: String? = null
    var bottomTip: String? = null
    var popTitle: String? = null
    /**
     * Bind state from the last response: 0 leads to the bind prompt and 1 or 2 only inform; any
     * other value, including null, opens no popup.
     */
    var bindState: Int? = null

    var containerHeight = 0
    var greenHeight = 0

    override fun initView() {
        super.initView()
        pageHead.setTitleText(getString(R.string.dev_bind))

        // Starts disabled because the input begins empty; the watcher below keeps the enabled
        // state and colour in step with the text.
        binding.btnNext.isEnabled = false

        binding.etSn.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // isNotBlank means input of only spaces, such as "  ", leaves the button gray and
                // disabled.
                if (binding.etSn.text.toString().isNotBlank()) {
                    binding.btnNext.setBgColor(getColor(R.color.main_red))
                    binding.btnNext.isEnabled = true
                } else {
                    binding.btnNext.setBgColor(getColor(R.color.main_gray))
                    binding.btnNext.isEnabled = false
                }
            }

        })
    }

    override fun setListener() {
        super.setListener()
        binding.btnNext.setOnClickListener {
            val sn = binding.etSn.text.toString()
            // Stored before the request so the popup opened by the response shows this same serial
            // number.
            this.sn = sn
            if (sn.isNotEmpty()) {
                viewModel.getBindState(sn)
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.bindStateResponseEntityx.observe(this) { it: BindStateResponseEntity? ->
            println("aaa bindState = $it")
            // A null response or a null deviceModel both fall back to the unknown-device text; a
            // null response also makes bindState null, so no branch below matches.
            devType = it?.deviceModel ?: getString(R.string.unknown_dev)
            bindState = it?.bindState
            when (bindState) {
                0 -> {
                    bottomTip = getString(R.string.go_to_bind)
                    popTitle = getString(R.string.is_bind_following_dev)
                    showPop()
                }
                1 -> {
                    // An empty tip overwrites the popup's continue label, because only state 0
                    // lets that label lead anywhere.
                    bottomTip = ""
                    popTitle = getString(R.string.device_already_bind)
                    showPop()
                }
                2 -> {
                    bottomTip = ""
                    popTitle = getString(R.string.unknown_dev_2)
                    // Overrides any model name from the response so an unrecognised device always
                    // shows the unknown-device text.
                    devType = getString(R.string.unknown_dev)
                    showPop()
                }
            }
        }
    }

    /**
     * Each call builds a new ScanResPopup, which reads the activity's fields at the moment it is
     * created.
     */
    fun showPop() {
        XPopup.Builder(this).asCustom(ScanResPopup(this)).show()
    }

    /**
     * Inner class so it can read sn, devType, bindState and the tip texts straight from the
     * activity.
     */
    inner class ScanResPopup(context: Context) : BottomPopupView(context) {

        override fun getImplLayoutId(): Int {
            return cn.com.jalnenor.module_index.R.layout.scan_res
        }

        override fun onDismiss() {
            super.onDismiss()
        }

        override fun onCreate() {
            super.onCreate()
            val binding = ScanResBinding.bind(popupImplView)
            // Each text is set only when non-null; a null field leaves the layout's own text in
            // place.
            bottomTip?.let { binding.tvDevResContinue.text = it }
            popTitle?.let { binding.tvTitle.text = it }
            sn?.let { binding.tvSn.text = "SN: $it" }
            devType?.let { binding.tvType.text = "${getString(R.string.dev_res_type)}$it" }
            binding.tvDevResContinue.setOnClickListener {
                // Goes on only for state 0 with a non-null serial number; the keys deviceSn and
                // devType are the ones BindSecActivity reads.
                if (bindState == 0 && listOf(sn)
                        .all { it != null }
                ) {
                    val context: Context = this@BindManualActivity
                    val intent = Intent(context, BindSecActivity::class.java)
                    intent.putExtras(Bundle().apply {
                        sn?.let { putString("deviceSn", it) }
                        devType?.let { putString("devType", it) }
                    })
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
                // The popup closes on every click, whether or not the next screen was started.
                dismiss()
            }
        }
    }
}
