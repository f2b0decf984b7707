/*
 * Shows the ADAS settings of one dashcam menu item, which arrives as JSON in the intent, in one of
 * two modes. If the item has ADAS sub-items, each row is toggled or picked from a popup, and every
 * change is sent at once through the protocol's onMenuSwitch. Otherwise the item's non-"off"
 * options appear as switches backed by switchMap, and they are sent together through
 * onADASSubListSwitch. initData dereferences protocol with !!, so it relies on initView having
 * created it first. Any successful send sets changed, and finishWithResult then returns the
 * updated value to the caller.
 */
package com.ld.wifi.dashcam.activity.setting

import unnamed.TitleBar
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.logmanager.util.showActivityToast
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.adapter.LDDashCamAdasSettingAdapter
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivityAdasListSettingBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.haisi.LDHSProtocolHandler
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import com.ld.wifi.dashcam.view.popup.FilterListPopup

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AppConfig
import unnamed.DashcamThemeUiHelper

class LDDashCamAdasListActivity :
    AbstractActivity<ActivityAdasListSettingBinding, LDDashCamSettingModel>() {
    /**
     * Parsed from the "menuItemBean" extra, updated in place after successful sends, and
     * serialized back in finishWithResult.
     */
    private var menuItem: SettingItemBean? = null
    /**
     * Set only in flat-switch mode. CustomAdapter reads this list for binding and item count, not
     * its own items.
     */
    private var enabledOptions: List<ItemOption>? = null
    private var protocol: ILDDashCamProtocol? = null
    /**
     * Set by any successful send and never cleared, so a later failure does not stop the result
     * from being returned.
     */
    private var changed = false
    private val tag = "LDDashCamAdasListActivity"
    /**
     * Pending switch states keyed by option.index as a string, for example "2" -> true. The whole
     * map is sent on confirm and reloaded from the protocol on failure.
     */
    private var switchMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * A non-empty list selects sub-menu mode, and shouldAttachMenuBean also checks it.
     */
    private var subItems: List<SettingItemBean> = emptyList()

    override fun initData() {
        super.initData()
        val menuStr = intent.getStringExtra("menuItemBean")
        menuItem = Gson().fromJson(menuStr, SettingItemBean::class.java)
        getTitleBar().apply {
            setTitle(menuItem?.itemName)
            setOnBackClickListener(object : TitleBar.OnBackClickListener {
                override fun onBackClick() {
                    finishWithResult()
                }
            })
        }
        // Sub-items take priority, and the return skips flat-switch setup, so enabledOptions stays
        // null in that mode.
        subItems = menuItem?.adasSubItems ?: emptyList()
        if (subItems.isNotEmpty()) {
            setupSubMenuList()
            return
        }
        // Drops options whose itemValue is "off", ignoring case. For example, options [OFF, LDWS,
        // FCWS] leave [LDWS, FCWS].
        enabledOptions = menuItem?.itemOptions!!.filter {
            it.itemValue.lowercase() != "off"
        }
        // Copied into a mutable map so toggles can edit it locally before anything is sent.
        switchMap = protocol!!.getADASSwitchMap(menuItem!!).toMutableMap()
        binding.rvMenuList.layoutManager = LinearLayoutManager(this)
        val adapter = CustomAdapter(enabledOptions!!)
        binding.rvMenuList.adapter = adapter
        // The button starts in its inactive style and gets no click listener until the first
        // toggle in onSwitchClick.
        DashcamThemeUiHelper.applyButtonStyle(binding.tvBtnConfirm, false)
        // With zero or one option the button is hidden, and a single toggle is sent immediately by
        // onSwitchClick.
        binding.tvBtnConfirm.visibility = if (enabledOptions!!.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * Shows the loading tip, waits 800 ms in lifecycleScope, then sends the full switchMap. The
     * callbacks use runOnUiThread so view work runs on the main thread whichever thread reports
     * the result.
     */
    private fun confirmSetting() {
        showSettingUpLoading()
        lifecycleScope.launch {
            delay(800)
            protocol?.onADASSubListSwitch(menuItem!!, switchMap, object : IProtocolCallBack {
                override fun onFail(throwable: Throwable) {
                    runOnUiThread {
                        dismissTip()
                        // Discards the local toggles by reloading the protocol's switch map for
                        // menuItem, so the redrawn switches match what the protocol reports.
                        switchMap = protocol!!.getADASSwitchMap(menuItem!!).toMutableMap()
                        binding.rvMenuList.adapter?.notifyDataSetChanged()
                        this@LDDashCamAdasListActivity.showActivityToast(getString(R.string.dash_setting_error))
                    }
                }

                override fun onSuccess(result: ProtocolResult) {
                    runOnUiThread {
                        changed = true
                        dismissTip()
                        this@LDDashCamAdasListActivity.showActivityToast(getString(R.string.dash_setting_success))
                        // The returned data becomes itemValue, and updateItemValueName derives the
                        // on/off label from it.
                        menuItem?.itemValue = result.data.toString()
                        menuItem?.let { updateItemValueName(it) } // 更新 itemValueName
                        // HS 协议：同步开关状态到 itemOptions
                        if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.HAI_SI) {
                            (protocol as? LDHSProtocolHandler)?.syncAdasOptionsFromSwitchMap(
                                menuItem!!,
                                switchMap
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * In sub-menu mode each change is sent on its own, so the confirm button is hidden.
     */
    private fun setupSubMenuList() {
        binding.rvMenuList.layoutManager = LinearLayoutManager(this)
        val adapter = LDDashCamAdasSettingAdapter(subItems)
        binding.rvMenuList.adapter = adapter
        binding.tvBtnConfirm.visibility = View.GONE
        adapter.setOnItemClickListener(object : LDDashCamAdasSettingAdapter.OnItemClickListener {
            override fun onItemChecked(
                itemBean: SettingItemBean,
                position: Int,
                isChecked: Boolean
            ) {
                // Maps the requested switch state to an option position. A result of -1 only
                // re-binds the row, which snaps the switch back to its stored state.
                val targetInt =
                    findOptionIndexForChecked(itemBean, isChecked)
                if (targetInt >= 0) {
                    switchSubMenuItem(itemBean, targetInt, position, adapter)
                } else {
                    adapter.notifyItemChanged(position)
                }
            }

            override fun onItemEnter(itemBean: SettingItemBean, position: Int) {
                showSubMenuPopList(itemBean, position, adapter)
            }
        })
    }

    /**
     * Sets itemValueName to the on/off label from the protocol's getADASSwitch. A non-numeric
     * itemValue counts as 0, and a missing protocol gives the off label. For example, itemValue
     * "abc" checks value 0.
     */
    private fun updateItemValueName(item: SettingItemBean) {
        val valueName = protocol?.let {
            val valueInt = item.itemValue.toIntOrNull() ?: 0
            val isOn = it.getADASSwitch(valueInt, item.itemOptions)
            if (isOn) R.string.settings_on else R.string.settings_off
        } ?: R.string.settings_off
        item.itemValueName = getString(valueName)
    }

    private fun showSubMenuPopList(
        subItemBean: SettingItemBean,
        position: Int,
        adapter: LDDashCamAdasSettingAdapter
    ) {
        val names = subItemBean.itemOptions.map { it.itemValueName }
        // With no options there is nothing to choose, so no popup is shown.
        if (names.isEmpty()) return
        val currentIndex = findCurrentOptionIndex(subItemBean)
        // The popup cannot be closed by tapping outside it. A chosen index is a position in
        // itemOptions, handed to switchSubMenuItem.
        XPopup.Builder(this).dismissOnTouchOutside(false)
            .asCustom(
                FilterListPopup(
                    this,
                    subItemBean.itemDisplayName,
                    names,
                    currentIndex,
                    false
                ) { index ->
                    switchSubMenuItem(subItemBean, index, position, adapter)
                }
            ).show()
    }

    /**
     * Returns the list position of the first option whose index, value or name equals itemValue,
     * or whose name equals itemValueName. It falls back to 0, so the popup always preselects a
     * row.
     */
    private fun findCurrentOptionIndex(subItemBean: SettingItemBean): Int {
        return subItemBean.itemOptions.indexOfFirst { option ->
            option.index.toString() == subItemBean.itemValue ||
                    option.itemValue == subItemBean.itemValue ||
                    option.itemValueName == subItemBean.itemValue ||
                    option.itemValueName == subItemBean.itemValueName
        }.takeIf { it >= 0 } ?: 0
    }

    // Returns -1 when no option matches the requested state
    private fun findOptionIndexForChecked(itemBean: SettingItemBean, isChecked: Boolean): Int {
        // The first option matching the name "on"/"off" ignoring case, the value "1"/"0", or the
        // index 1/0 wins. For example, with options [{0,"0","Off"},{1,"1","On"}] and isChecked
        // true, the result is position 1.
        val wanted = if (isChecked) "on" else "off"
        val wantedValue = if (isChecked) "1" else "0"
        return itemBean.itemOptions.indexOfFirst { option ->
            option.itemValueName.equals(wanted, ignoreCase = true) ||
                    option.itemValue.equals(wantedValue, ignoreCase = true) ||
                    option.index.toString() == wantedValue
        }
    }

    /**
     * targetPosition indexes itemOptions and is also passed to onMenuSwitch, while position is the
     * adapter row to redraw. Callers pass only non-negative positions.
     */
    private fun switchSubMenuItem(
        subItemBean: SettingItemBean,
        targetPosition: Int,
        position: Int,
        adapter: LDDashCamAdasSettingAdapter
    ) {
        showSettingUpLoading()
        lifecycleScope.launch {
            delay(800)
            protocol?.onMenuSwitch(subItemBean, targetPosition, object : IProtocolCallBack {
                override fun onFail(throwable: Throwable) {
                    runOnUiThread {
                        dismissTip()
                        // Re-binding the row shows the unchanged stored value, which undoes the
                        // switch the user just flipped.
                        adapter.notifyItemChanged(position)
                        this@LDDashCamAdasListActivity.showActivityToast(getString(R.string.dash_setting_error))
                    }
                }

                override fun onSuccess(result: ProtocolResult) {
                    runOnUiThread {
                        changed = true
                        dismissTip()
                        val selectedOption = subItemBean.itemOptions[targetPosition]
                        // Stores the option's index, not its list position, as itemValue, so later
                        // lookups in findCurrentOptionIndex match on option.index.
                        subItemBean.itemValue = selectedOption.index.toString()
                        subItemBean.itemValueName = selectedOption.itemValueName
                        // Reattaches the updated sub-item list so the bean serialized in
                        // finishWithResult carries the new values.
                        menuItem?.adasSubItems = subItems
                        adapter.notifyItemChanged(position)
                        this@LDDashCamAdasListActivity.showActivityToast(getString(R.string.dash_setting_success))
                    }
                }
            })
        }
    }

    /**
     * items drives the row backgrounds, the divider and the click lookup, while binding reads
     * enabledOptions. initData passes that same list in.
     */
    inner class CustomAdapter(private val items: List<ItemOption>) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_adas_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(enabledOptions!![position], position)
        }

        override fun getItemCount(): Int {
            return enabledOptions!!.size
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_item)
            private val itemText: TextView = itemView.findViewById(R.id.tv_item_text)
            private val divider: View = itemView.findViewById(R.id.v_line)
            private val switchView: CompoundButton = itemView.findViewById(R.id.v_item_switch)
            /**
             * Called on every bind, and the click listener is reattached each time because holders
             * are recycled. With one row, position 0 takes the top background because that branch
             * is checked first.
             */
            fun bind(data: ItemOption?, position: Int) {
                DashcamThemeUiHelper.applySwitchStyle(switchView)
                itemText.text = data?.itemValue
                divider.visibility =
                    if (items.size - 1 == position) View.GONE else View.VISIBLE
                if (position == 0) {
                    itemLayout.background = getDrawable(R.drawable.bg_setting_item_top)
                } else if (position == (items.size - 1)) {
                    itemLayout.background = getDrawable(R.drawable.bg_setting_item_bottom)
                } else {
                    itemLayout.background = getDrawable(R.drawable.bg_setting_item_center)
                }
                val canSwitch =
                    switchMap.getOrDefault(data?.index.toString(), false)
                switchView.isChecked = canSwitch
                switchView.setOnClickListener(View.OnClickListener { view: View ->
                    onSwitchClick(this, this@CustomAdapter, position, this@LDDashCamAdasListActivity, view)
                })
            }

            /**
             * A CompoundButton has already toggled itself when its click listener runs, so
             * isChecked is the new state. After recording it, all rows are redrawn.
             */
            private fun onSwitchClick(
                holder: CustomAdapter.ViewHolder,
                adapter: CustomAdapter,
                position: Int,
                activity: LDDashCamAdasListActivity,
                view: View?
            ) {
                val canSwitch = holder.switchView.isChecked
                val option = adapter.items[position]
                switchMap[option.index.toString()] = canSwitch
                adapter.notifyDataSetChanged()
                // With a single option there is no confirm button, so the change is sent right
                // away.
                if (adapter.itemCount == 1) activity.confirmSetting()
                // Activates the visible confirm button and (re)attaches its listener on each
                // toggle, since it starts without one.
                if (activity.binding.tvBtnConfirm.visibility == View.VISIBLE) {
                    activity.binding.tvBtnConfirm.isClickable = true
                    DashcamThemeUiHelper.applyButtonStyle(activity.binding.tvBtnConfirm, true)
                    activity.binding.tvBtnConfirm.setOnClickListener { view: View? ->
                        this.onConfirmClick(
                            activity,
                            view
                        )
                    }
                }
            }

            private fun onConfirmClick(activity: LDDashCamAdasListActivity, view: View?) {
                activity.confirmSetting()
            }
        }
    }

    /**
     * The back callback disables itself while calling onBackPressed so the dispatcher does not
     * route back into it. The finally block re-enables it even if finishing throws. The protocol
     * handler is chosen from AppConfig.currentProtocol after super.initView.
     */
    override fun initView() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 禁用此回调
                isEnabled = false
                try {
                    this@LDDashCamAdasListActivity.onBackPressed()
                } finally {
                    isEnabled = true // 重新启用
                }
            }
        })
        super.initView()
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
    }

    /**
     * Back presses from the title bar and the dispatcher both end in finishWithResult.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Without a successful change it finishes without setResult, so the caller gets the default
     * canceled result. Otherwise it refreshes the label and returns itemValue, plus the whole bean
     * when shouldAttachMenuBean allows.
     */
    private fun finishWithResult() {
        if (changed) {
            menuItem?.let { updateItemValueName(it) }
            val intent = Intent()
            intent.putExtra("itemValue", menuItem?.itemValue)
            if (shouldAttachMenuBean()) {
                intent.putExtra("menuItemBean", Gson().toJson(menuItem))
            }
            setResult(AppConfig.RESULT_ADAS_LIST.toInt(), intent)
        }
        finish()
    }

    /**
     * True for the HAI_SI or LIAN_YONG protocol, or in sub-menu mode, where the changes live
     * inside adasSubItems.
     */
    private fun shouldAttachMenuBean(): Boolean {
        return AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.HAI_SI ||
                AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG ||
                subItems.isNotEmpty()
    }
}
