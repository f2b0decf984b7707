/*
 * Shows one dash cam setting's options as a radio list and sends the chosen option to the camera
 * through the current protocol handler. initData decodes a SettingItemBean from the "menuItemBean"
 * extra, derives the option labels and the preselected row, and builds CustomAdapter. A tapped row
 * goes to onMenuItemClicked, which waits, calls onMenuSwitch, and then either writes the option
 * into settingItem or rebuilds the list from the unchanged bean. Both the title bar back button
 * and system back end in saveResultAndFinish, which returns the bean's current itemValue and
 * itemValueName.
 */
package com.ld.wifi.dashcam.activity.setting

import unnamed.TitleBar
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.logmanager.util.showActivityToast
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivityMenuListSettingBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.yizhi.YzM350hParkingTipHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.RadioDrawableHelper
import unnamed.SettingResultResolver

class LDDashCamMenuListActivity : AbstractActivity<ActivityMenuListSettingBinding, LDDashCamSettingModel>() {

    private val tag = "LDDashCamMenuListActivity"
    /**
     * Set in initView; every use is a safe call, so while it is null no switch request is sent and
     * no row is intercepted.
     */
    private var protocol: ILDDashCamProtocol? = null
    /**
     * The bean being edited; only applySwitchOption changes it, so the result returned on exit
     * reflects the last successful switch.
     */
    private var settingItem: SettingItemBean? = null
    /**
     * getItemCount and onBindViewHolder read this list directly, not the adapter's own items.
     */
    private var optionLabels: List<String>? = null

    override fun initData() {
        super.initData()
        val itemBeanString = intent.getStringExtra("menuItemBean")
        settingItem = Gson().fromJson(itemBeanString, SettingItemBean::class.java)
        // Title falls back from a non-blank itemDisplayName to itemName, then to an empty string.
        getTitleBar().setTitle(settingItem?.itemDisplayName?.takeIf { it.isNotBlank() } ?: settingItem?.itemName ?: "")
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                saveResultAndFinish()
            }
        })
        // itemOptions must be non-null here, or the !! throws.
        optionLabels = settingItem?.itemOptions!!.map { it.itemValueName }
        val applyPreselectDefault = settingItem?.itemName == "LANGUAGE" && JieliModelUtil.isM2x(AppConfig.DeviceModels.currentModel)
        // Without a matching option, nothing is preselected for the language list on M2x models
        val selectedIndex = settingItem!!.itemOptions
            ?.indexOfFirst { option -> option.itemValueName == settingItem!!.itemValueName }
            ?.takeIf { it >= 0 }
            ?: if (applyPreselectDefault) -1 else 0
        // Example: with options "Off" and "On" and itemValueName "On", selectedIndex is 1. With an
        // unmatched value it is 0, or -1 for LANGUAGE on M2x, which checks no row because
        // layoutPosition is never -1.
        binding.rvMenuList.apply {
            layoutManager = LinearLayoutManager(this@LDDashCamMenuListActivity)
            adapter = CustomAdapter(this@LDDashCamMenuListActivity, optionLabels!!, selectedIndex) { index ->
                onMenuItemClicked(index)
            }
        }
    }

    /**
     * Puts the values on the launching intent and returns that same intent with RESULT_MENU_LIST
     * as the result code.
     */
    private fun saveResultAndFinish() {
        intent.putExtra("itemValue", settingItem?.itemValue)
        intent.putExtra("itemValueName", settingItem?.itemValueName)
        setResult(AppConfig.RESULT_MENU_LIST.toInt(), intent)
        finish()
    }

    private fun onMenuItemClicked(index: Int) {
        val bean = settingItem ?: return
        // ViewHolder.onClick calls this before it stores the new selection, so restoreSelection
        // swaps in a fresh adapter and the old adapter's later update no longer reaches the list.
        if (YzM350hParkingTipHelper.shouldBlockAutoOffWhenHardwired(bean)) {
            this@LDDashCamMenuListActivity.showActivityToast(getString(R.string.unavailable_when_powered_by_hardwire_kit))
            restoreSelection()
            return
        }
        showSettingUpLoading()
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the wait and the request are cancelled if the
            // activity is destroyed first.
            delay(800L)
            protocol?.onMenuSwitch(
                settingItem!!,
                index,
                object : IProtocolCallBack {
                    override fun onSuccess(data: ProtocolResult) {
                        // The result touches views and the loading tip, so both callbacks hop to
                        // the UI thread.
                        runOnUiThread { applySwitchOption(index) }
                    }

                    override fun onFail(e: Throwable) {
                        runOnUiThread {
                            showSettingError()
                            restoreSelection()
                        }
                    }
                }
            )
        }
    }

    private fun showSettingError() {
        dismissTip()
        this.showActivityToast(getString(R.string.dash_setting_error))
    }

    /**
     * Recomputes the selected row from the bean's unchanged itemValueName with the same rule as
     * initData. It then replaces the adapter, so any selection the old adapter stored is
     * discarded.
     */
    private fun restoreSelection() {
        val bean = settingItem ?: return
        val labels = optionLabels ?: return
        val applyPreselectDefault = bean.itemName == "LANGUAGE" && JieliModelUtil.isM2x(AppConfig.DeviceModels.currentModel)
        val selectedIndex = bean.itemOptions
            ?.indexOfFirst { option -> option.itemValueName == bean.itemValueName }
            ?.takeIf { it >= 0 }
            ?: if (applyPreselectDefault) -1 else 0
        binding.rvMenuList.adapter = CustomAdapter(this, labels, selectedIndex) { index ->
            onMenuItemClicked(index)
        }
    }

    /**
     * index is the tapped adapter position, used directly as the itemOptions index. itemValue
     * takes option.index, which need not equal that position.
     */
    private fun applySwitchOption(index: Int) {
        dismissTip()
        LogUtils.dTag(tag, "switch options to index $index")
        val bean = settingItem!!
        val option = bean.itemOptions!![index]
        bean.itemValue = option.index.toString()
        bean.itemValueName = option.itemValueName
        // When the hardwire tip dialog is shown, the usual result toast is skipped.
        if (YzM350hParkingTipHelper.showHardwireTipDialogIfNeeded(this, bean, option)) {
            return
        }
        this.showActivityToast(getString(SettingResultResolver.INSTANCE.resolveSettingMessageId(this, bean, option)))
    }

    inner class CustomAdapter(
        context: Context,
        private val items: List<String>,
        private var selectedPosition: Int,
        private val itemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_list_item, parent, false)
            return ViewHolder(view)
        }

        private fun refreshRadioButton(radioButton: RadioButton) {
            // A resource id of 0 leaves the button's current drawable unchanged.
            val drawableResId = RadioDrawableHelper.getRadioDrawableRes(this@LDDashCamMenuListActivity, radioButton.isChecked)
            if (drawableResId == 0) {
                return
            }
            val drawable = AppCompatResources.getDrawable(this@LDDashCamMenuListActivity, drawableResId)
            // mutate keeps the bounds and compound placement from affecting other users of the
            // same drawable; the size is a fixed 58 by 58 pixels.
            drawable?.mutate()?.apply {
                setBounds(0, 0, 58, 58)
                radioButton.setCompoundDrawables(this, null, null, null)
            }
        }

        override fun getItemCount(): Int {
            return optionLabels!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = optionLabels!![position]
            holder.bind(data, position)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val divider: View = itemView.findViewById(R.id.v_line)
            private val container: LinearLayout = itemView.findViewById(R.id.ll_item)
            private val label: TextView = itemView.findViewById(R.id.tv_item_text)
            private val radioButton: RadioButton = itemView.findViewById(R.id.btn_radio)

            init {
                itemView.setOnClickListener(this)
            }

            fun bind(data: String?, position: Int) {
                label.text = data
                // Compares against layoutPosition, so a selectedPosition of -1 checks no row.
                radioButton.isChecked = selectedPosition == layoutPosition
                refreshRadioButton(radioButton)

                // The last row hides its divider. Position 0 is matched first, so a single-item
                // list gets the top background.
                divider.visibility = if (items.size - 1 == position) View.GONE else View.VISIBLE
                when (position) {
                    0 -> container.background = this@LDDashCamMenuListActivity.getDrawable(R.drawable.bg_setting_item_top)
                    items.size - 1 -> container.background = this@LDDashCamMenuListActivity.getDrawable(R.drawable.bg_setting_item_bottom)
                    else -> container.background = this@LDDashCamMenuListActivity.getDrawable(R.drawable.bg_setting_item_center)
                }

                // When the handler intercepts this cmd, the radio buttons are hidden but keep
                // their space, and onClick ignores taps.
                if (protocol?.getMenuItemListIntercept(settingItem?.cmd) == true) {
                    radioButton.visibility = View.INVISIBLE
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {
                if (protocol?.getMenuItemListIntercept(settingItem?.cmd) == true) {
                    return
                }

                val currentPosition = adapterPosition
                // adapterPosition is NO_POSITION while the holder is being removed or a layout
                // update is pending.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return
                }

                // The callback runs before selectedPosition changes; the full refresh then moves
                // the check mark to the tapped row.
                itemClick.invoke(currentPosition)
                selectedPosition = currentPosition
                notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling this callback before calling onBackPressed keeps the dispatcher
                    // from routing back into it. It is re-enabled in finally even if an exception
                    // is thrown.
                    isEnabled = false
                    try {
                        onBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            }
        )
        super.initView()
        // The handler is picked by AppConfig.currentProtocol after the base view setup.
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
    }

    override fun onBackPressed() {
        // Does not call super, so system back only returns the result and finishes.
        saveResultAndFinish()
    }
}
