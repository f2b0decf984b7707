/*
 * Shows a dashcam ADAS on/off setting for one menu item, which arrives as SettingItemBean JSON in
 * the "menuItemBean" extra. initData parses the bean, and applyBeanState asks the protocol handler
 * whether the item's value means "on", then syncs the switch and the sub-settings row. A switch
 * click either sends an on/off request through requestProtocol or opens the ADAS list screen, and
 * that screen's result replaces or patches the bean. Back navigation returns the bean's value, its
 * name and sometimes its full JSON to the caller. applyBeanState uses protocol!!, so initView must
 * set protocol before any bean is applied.
 */
package com.ld.wifi.dashcam.activity.setting

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.util.showActivityToast
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivityAdasSettingBinding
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
import unnamed.TitleBar

/**
 * ADAS(驾驶模式) 设置页面
 */
class LDDashCamADASActivity : AbstractActivity<ActivityAdasSettingBinding, LDDashCamSettingModel>(),
    View.OnClickListener {

    /** 当前 ADAS 开关状态 */
    private var switchChecked: Boolean = false
    /** 厂商协议适配器：封装开关与参数设置的差异 */
    private var protocol: ILDDashCamProtocol? = null
    /** 主线程 Handler */
    private val handler = MainThreadHandler(Looper.getMainLooper())
    /** 当前菜单项数据，用于回显与回传主列表页 */
    private var bean: SettingItemBean? = null

    /**
     * 跳转 ADAS 子列表页面并接收其返回结果
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleResult(result)
        }

    /**
     * 打开 ADAS 子列表页面(select)
     */
    private fun openAdasList() {
        val extras = Bundle()
        // Gson.toJson returns a String, so the bean goes into the extras through putString under
        // "menuItemBean"; a null bean becomes the JSON text null.
        val itemBeanJson: Any = Gson().toJson(bean)
        when (itemBeanJson) {
            is Long -> extras.putLong("menuItemBean", itemBeanJson)
            is String -> extras.putString("menuItemBean", itemBeanJson)
            is Char -> extras.putChar("menuItemBean", itemBeanJson)
            is Int -> extras.putInt("menuItemBean", itemBeanJson)
            is Byte -> extras.putByte("menuItemBean", itemBeanJson)
            is ByteArray -> extras.putByteArray("menuItemBean", itemBeanJson)
            is CharSequence -> extras.putCharSequence("menuItemBean", itemBeanJson)
            is Float -> extras.putFloat("menuItemBean", itemBeanJson)
            is Double -> extras.putDouble("menuItemBean", itemBeanJson)
            is Boolean -> extras.putBoolean("menuItemBean", itemBeanJson)
        }
        activityResultLauncher.launch(
            Intent(this, LDDashCamAdasListActivity::class.java).also {
                it.putExtras(extras)
                if ((this as Any) is Application) it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    /**
     * 结果回传
     */
    private fun submitResult() {
        // The result code RESULT_ADAS_MAIN is set even when bean is null; in that case the intent
        // carries no extras.
        val intent = Intent()
        bean?.let { currentBean ->
            applyBeanState(currentBean)
            intent.putExtra("itemValue", currentBean.itemValue)
            intent.putExtra("itemValueName", currentBean.itemValueName)
            // The full bean JSON is added only for the HAI_SI and LIAN_YONG protocols or when the
            // bean has ADAS sub-items; otherwise only the value and its name are returned.
            if (shouldSaveMenuBean()) {
                intent.putExtra("menuItemBean", Gson().toJson(currentBean))
            }
        }
        setResult(AppConfig.RESULT_ADAS_MAIN, intent)
        finish()
    }

    private fun hasAdasSubItems(): Boolean {
        return bean?.adasSubItems?.isNotEmpty() == true
    }

    private fun onSwitchToggled(isChecked: Boolean) {
        // isChecked is the state the click has already set, and this line puts the switch back, so
        // it only changes when applyBeanState runs after the protocol answers. Turning off always
        // asks for confirmation first, and turning on without sub-items opens the list instead of
        // sending a request.
        binding.vItemSwitch.isChecked = !isChecked
        if (hasAdasSubItems()) {
            if (!isChecked) {
                showXPopupConfirmDialog(R.string.adas_setting_note, R.string.nova_setting_adas_close_tip) {
                    requestProtocol(checked = false)
                }
            } else {
                requestProtocol(checked = true)
            }
        } else {
            if (!isChecked) {
                showXPopupConfirmDialog(R.string.adas_setting_note, R.string.nova_setting_adas_close_tip) {
                    requestProtocol(checked = false)
                }
            } else {
                openAdasList()
            }
        }
    }

    /**
     * 应用状态到界面。
     * 将协议状态或数据 Bean 的状态同步到开关 UI，并控制子设置项容器的显示。
     */
    private fun applyBeanState(bean: SettingItemBean) {
        // A non-numeric itemValue such as "abc" becomes 0 before the protocol decides whether it
        // means on.
        switchChecked = protocol!!.getADASSwitch(bean.itemValue.toIntOrNull() ?: 0, bean.itemOptions)
        bean.itemValueName = getString(if (switchChecked) R.string.settings_on else R.string.settings_off)
        binding.vItemSwitch?.isChecked = switchChecked

        // switchChecked true, 子设置项容器（如列表）将显示；否则隐藏
        binding.rlAdasSetting.visibility = if (!switchChecked) View.GONE else View.VISIBLE
    }

    private fun requestProtocol(checked: Boolean) {
        if (bean != null) {
            // The option position is found before the loader appears, and the request waits 800 ms
            // inside lifecycleScope, so it is cancelled if the activity is destroyed first. If
            // bean is null, nothing happens at all.
            val currentIndex = findDefaultPosition(checked)
            showSettingUpLoading() // 显示全局等待提示

            lifecycleScope.launch {
                delay(800)
                protocol?.onADASSwitch(bean!!, currentIndex, object : IProtocolCallBack {
                    override fun onSuccess(result: ProtocolResult) {
                        // switchChecked is only provisional here, because applyBeanState in
                        // showSuccess reads it again from the protocol.
                        switchChecked = checked
                        // Both callbacks post their work with runOnUiThread, so the UI is updated
                        // on the main thread whichever thread the protocol calls back on.
                        runOnUiThread { showSuccess(this@LDDashCamADASActivity, currentIndex, checked) }
                    }

                    override fun onFail(throwable: Throwable) {
                        runOnUiThread { showError(this@LDDashCamADASActivity) }
                    }

                    private fun showSuccess(activity: LDDashCamADASActivity, position: Int, checked: Boolean) {
                        dismissTip()
                        activity.showActivityToast(activity.getString(R.string.dash_setting_success))
                        val selected = activity.bean?.itemOptions?.getOrNull(position)
                        // Example: position 1 with option index 3 gives itemValue "3". If the
                        // position has no option, the value falls back to "1" for on or "0" for
                        // off, and the name falls back to the on/off string.
                        activity.bean?.itemValue = selected?.index?.toString() ?: if (checked) "1" else "0"
                        activity.bean?.itemValueName = selected?.itemValueName
                            ?: activity.getString(if (checked) R.string.settings_on else R.string.settings_off)
                        activity.applyBeanState(activity.bean!!)
                    }

                    private fun showError(activity: LDDashCamADASActivity) {
                        dismissTip()
                        activity.showActivityToast(activity.getString(R.string.dash_setting_error))
                        // The bean is left unchanged on failure, so this puts the switch and the
                        // sub-settings row back to their earlier state.
                        activity.applyBeanState(activity.bean!!)
                    }

                })
            }
        }
    }

    // 寻找合适的默认选项位置
    private fun findDefaultPosition(checked: Boolean): Int {
        // Off always uses position 0. For on, the first option counts if its index is non-zero and
        // neither its value nor its name is "off" in any letter case.
        if (!checked) {
            return 0
        }

        val options = bean?.itemOptions.orEmpty()
        val preferredPosition = options.indexOfFirst { option ->
            option.index != 0 &&
                !option.itemValue.equals("off", ignoreCase = true) &&
                !option.itemValueName.equals("off", ignoreCase = true)
        }.takeIf { it >= 0 }

        // Example: with options Off(0), Low(1) and High(2), the result is 1. If every option looks
        // like off, the result is 1 when there are at least two options, else 0.
        return preferredPosition ?: if (options.getOrNull(1) != null) 1 else 0
    }

    private fun shouldSaveMenuBean(): Boolean {
        return AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.HAI_SI ||
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG ||
            bean?.adasSubItems?.isNotEmpty() == true
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        onBackPressedDispatcher.addCallback(this) {
            // The callback turns itself off while it calls onBackPressed, so the dispatcher cannot
            // come back into this same callback. The finally block turns it on again.
            isEnabled = false
            try {
                onBackPressed()
            } finally {
                isEnabled = true
            }
        }
        super.initView()
        getTitleBar().setTitle(getString(R.string.nova_setting_adas_driving_mode))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                // Title-bar back and system back both go through submitResult, so every exit
                // returns a result and finishes.
                submitResult()
            }
        })

        // The handler is chosen by AppConfig.currentProtocol and hides how each protocol reads and
        // writes the ADAS switch.
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
        binding.vItemSwitch?.let { DashcamThemeUiHelper.applySwitchStyle(it) }
    }

    override fun onBackPressed() {
        submitResult()
    }

    override fun initData() {
        super.initData()
        val itemBeanJson = intent.getStringExtra("menuItemBean")
        // Gson returns null for a missing extra, so bean stays null and no state is applied.
        bean = Gson().fromJson(itemBeanJson, SettingItemBean::class.java)
        bean?.let { applyBeanState(it) }
        binding.vItemSwitch?.setOnClickListener(this)
        binding.llAdasGuide.setOnClickListener(this)
        binding.rlAdasSetting.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_item_switch -> {
                // The switch's isChecked already holds the state after the click, and
                // onSwitchToggled works from that state.
                onSwitchToggled(binding.vItemSwitch!!.isChecked)
                return
            }
            R.id.rl_adas_setting -> {
                // 跳转到 ADAS 子选项列表
                openAdasList()
            }
            R.id.ll_adas_guide -> {
                val intent = Intent(this@LDDashCamADASActivity, LDDashCamADASGuideActivity::class.java)
                if ((this as Any) is Application)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            else -> {
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending callbacks or messages on the main-thread handler so none of them runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 从列表页返回后，根据回传的 itemValue/menuItemBean 更新 UI
     */
    private fun handleResult(result: ActivityResult) {
        val data = result.data
        val resultCode = result.resultCode
        // Only RESULT_ADAS_SUB with data counts; any other result, such as a plain back from the
        // list screen, leaves the bean and the UI as they are.
        if (resultCode == AppConfig.RESULT_ADAS_SUB && data != null) {
            // 来自列表的已选项
            val newVal = data.getStringExtra("itemValue")
            val newItemBeanJson = data.getStringExtra("menuItemBean")
            showLoadingTitled(getString(R.string.loading))
            lifecycleScope.launch {
                delay(500)
                // Full bean JSON, sub-items included, takes the place of the whole bean; if there
                // is none, only itemValue is changed on the current bean.
                if (!newItemBeanJson.isNullOrBlank()) {
                    bean = Gson().fromJson(newItemBeanJson, SettingItemBean::class.java)
                } else if (newVal != null) {
                    bean?.itemValue = newVal
                }
                // The 500 ms delay behind the loading title comes first, then the switch and row
                // are redrawn from the new bean and the loader is hidden.
                applyBeanState(bean!!)
                dismissTip()
            }
        }
    }

    private class MainThreadHandler(looper: Looper) : Handler(looper) {}
}
