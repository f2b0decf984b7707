/*
 * Shows the dash cam's settings list and routes each row tap to a popup, a toggle, a confirm
 * dialog or a sub-screen, sending the chosen value to the camera through a protocol handler chosen
 * from the current protocol. initData builds that handler, loads its settings into the adapter,
 * and wires the click handling. The handler and the settingData list are shared state that later
 * refreshes replace as a whole. Device callbacks post their UI work with runOnUiThread, and
 * delayed sends run in lifecycleScope. Both back paths ask the device to leave setting mode before
 * the screen finishes.
 */
package com.ld.wifi.dashcam.activity.setting

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.logmanager.util.showActivityToast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.adapter.LDDashCamSettingAdapter
import com.ld.wifi.dashcam.data.bean.nova.RemainTimeCmdBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.databinding.ActivityLiveSettingBinding
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.isYzParkingMonitorOff
import com.ld.wifi.dashcam.datacover.sort.setNovaParkingDependentMenuVisibility
import com.ld.wifi.dashcam.datacover.sort.setYzParkingDependentMenuVisibility
import com.ld.wifi.dashcam.gallery.CarLifeLocalGalleryEntry
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.nav.HostMainNavigator
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.nova.LDNovaProtocolHandler
import com.ld.wifi.dashcam.protocol.nova.NovaM580ProCompat
import com.ld.wifi.dashcam.protocol.yizhi.YzM350hParkingTipHelper
import com.ld.wifi.dashcam.service.WiFiMonitorService
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import com.ld.wifi.dashcam.view.popup.FilterListPopup
import java.util.stream.Collectors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.DashcamRepository
import unnamed.LogHelper
import unnamed.NetworkUtil2
import unnamed.ResponseSubscriber
import unnamed.Subscribe
import unnamed.TimeFormatUtil
import unnamed.TitleBar
import unnamed.showToast

class LDDashCamSettingActivity : AbstractActivity<ActivityLiveSettingBinding, LDDashCamSettingModel>() {
    private val TAG = "LDDashCamSettingActivity"
    private val repository = DashcamRepository()

    /**
     * The adapter's rows follow settingData by index, so positions passed around below are indexes
     * into this list.
     */
    internal var adapter: LDDashCamSettingAdapter? = null;
    internal var settingData: List<SettingItemBean>? = null
    internal var selectedPosition: Int = 0
    /**
     * Backed by a HandlerThread started in initData; its looper is quit in onDestroy.
     */
    internal var handler: Handler? = null
    internal var protocol: ILDDashCamProtocol? = null

    /**
     * Topic whitelists for pushed events: WIFI_TOPICS always trigger a reload, while M2X_TOPICS
     * trigger one only on an M2x model.
     */
    companion object {
        private val WIFI_TOPICS = setOf(
            "AP_SSID_INFO",
            "TF_CAP",
            "FW_VERSION"
        )
        private val M2X_TOPICS = setOf(
            "VIDEO_SIZE",
            "MOVE_CHECK",
            "AUTO_SHUTDOWN",
            "SCREEN_PRO",
            "LAPSE_REC"
        )
    }


    /**
     * True only when the current model is M2x, the topic is non-null and it is in M2X_TOPICS. A
     * null topic or any other model gives false.
     */
    private fun isM2xSettingTopic(topic: String?): Boolean {
        return JieliModelUtil.isM2x(AppConfig.DeviceModels.currentModel) && topic != null && M2X_TOPICS.contains(topic)
    }

    /**
     * Only a Nova handler can block an item; any other handler type, or a null protocol, gives
     * false, because the safe call yields null and null is not equal to true.
     */
    private fun shouldBlockM580(itemBean: SettingItemBean): Boolean {
        return (protocol as? LDNovaProtocolHandler)?.shouldBlockM580ConstantBatteryProtect(itemBean) == true
    }



    private fun showMenuPopList(itemBean: SettingItemBean) {
        // The option names are collected in list order, so index i in the popup is option i of
        // itemOptions. The popup needs itemOptions to be present.
        val itemList = itemBean.itemOptions?.stream()?.map { option -> option.itemValueName }
            ?.collect(Collectors.toList())
        // Preselects the first option whose name equals the item's current value name, or 0 when
        // none match. For example, with options A, B and C and a current value of B, the index is
        // 1.
        val checkedIndex = itemBean.itemOptions?.withIndex()
            ?.firstOrNull { it.value.itemValueName == itemBean.itemValueName }?.index ?: 0
        // 联咏 cmd 6814 的选项不可选
        val optionsEnabled =
                AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.LIAN_YONG ||
                        itemBean.cmd != 6814
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(FilterListPopup(
                this,
                itemBean.itemDisplayName,
                itemList!!,
                checkedIndex,
                optionsEnabled
            ) { index -> onMenuPopSwitch(itemBean, index) })
            .show()
    }

    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppConfig.RESULT_ITEM_VALUE || result.resultCode == AppConfig.RESULT_ITEM_VALUE_NAME || AppConfig.RESULT_MENU_ITEM_BEAN == result.resultCode || result.resultCode == AppConfig.RESULT_FOURTH) {
            if (result.data != null) {
                val itemValue = result.data!!.getStringExtra("itemValue")
                val itemValueName = result.data!!.getStringExtra("itemValueName")
                val menuItemBean =
                    if (AppConfig.RESULT_MENU_ITEM_BEAN == result.resultCode) result.data!!.getStringExtra("menuItemBean") else null
                // 显示加载动画
                showLoadingTitled(getString(R.string.loading))
                lifecycleScope.launch {
                    handleActivityResult(result, menuItemBean, itemValueName, itemValue)
                }
            }
        }
    }

    /**
     * Updates the visibility of the parking dependent menus for the current protocol.
     */
    fun updateParkingMenus(
        itemValueName: String?,
        itemValue: String? = null,
        yzVisible: Boolean? = null
    ) {
        // Only LIAN_YONG and YI_ZHI have parking-dependent menus; other protocols leave the list
        // unchanged.
        when (AppConfig.currentProtocol) {
            TypeRecognitionUtil.Protocols.LIAN_YONG ->
                setNovaParkingDependentMenuVisibility(
                    settingData,
                    adapter,
                    itemValueName,
                    itemValue
                )
            TypeRecognitionUtil.Protocols.YI_ZHI -> {
                // An explicit yzVisible wins. Otherwise the state comes from the cmd 200029 row,
                // and it defaults to true when that row is missing. For example, with yzVisible
                // null and that row reporting monitoring off, the result is false.
                val parkingMonitorOn = yzVisible
                    ?: settingData?.find { it.cmd == 200029 }?.let { bean ->
                        !isYzParkingMonitorOff(bean)
                    } ?: true
                setYzParkingDependentMenuVisibility(settingData, adapter, parkingMonitorOn)
            }
            else -> {}
        }
    }

    /**
     * The whole bean is serialized to JSON under the "menuItemBean" key so the sub-screen can
     * rebuild it.
     */
    private fun buildMenuBundle(itemBean: SettingItemBean): Bundle {
        val bundle = Bundle()
        val gson = Gson()
        val stringItemBean = gson.toJson(itemBean)
        bundle.putString("menuItemBean", stringItemBean)
        return bundle
    }

    private fun exitDeviceSetting() {
        // Repeated taps within the fast-click window are dropped, so only one exit request is
        // sent.
        if (isFastClick()) return
        showSettingUpLoading()
        // Success and failure both dismiss the tip and finish the screen, so a failed exit command
        // does not trap the user here.
        protocol?.onExitDeviceSetting(object : IProtocolCallBack {
            override fun onFail(throwable: Throwable) {
                dismissTip()
                this@LDDashCamSettingActivity.finish()
            }

            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                this@LDDashCamSettingActivity.finish()
            }
        })
    }

    /**
     * The toast appears only for a non-empty tip. The monitor service is stopped before navigating
     * back to the main screen.
     */
    private fun exitToMain(tip: String) {
        // 显示 Toast 提示
        if (tip.isNotEmpty()) {
            unnamed.ToastUtil.showToast(
                this@LDDashCamSettingActivity,
                tip
            )
        }
        this@LDDashCamSettingActivity.stopService(
            Intent(
                this@LDDashCamSettingActivity,
                WiFiMonitorService::class.java
            )
        )
        HostMainNavigator.finishAndReturnToMain(this@LDDashCamSettingActivity)
    }

    /**
     * The close command runs only if the user confirms, and it runs in lifecycleScope, so it is
     * cancelled if the screen is destroyed first.
     */
    internal fun confirmCloseBlue(itemBean: SettingItemBean, position: Int, checked: Boolean) {
        showConfirmDialog(R.string.settings_close_blue_title, R.string.settings_close_blue_content) {
            lifecycleScope.launch {
                onBlueCloseDelayed(itemBean, checked, position)
            }
        }
    }

    private fun showFactoryDataResetConfirm() {
        showXPopupConfirmDialog(titleRes = R.string.settings_reset_device, contentRes = R.string.settings_reset_device_confirm) {
            showLoadingTitled(getString(R.string.settings_resetting))
            // The loading tip goes up before the reset request is sent. The callback object gets
            // this activity so it can act on the screen when the device answers.
            protocol?.onFactoryDataReset(OnFactoryResetCallback(this))
        }
    }

    internal fun onMenuChecked(
        itemBean: SettingItemBean, checked: Boolean,
        position: Int
    ) {
        // Computed once, before the call, so both callbacks use the same decision about
        // suppressing the toast.
        val isItemFrontRotateYiZhi = AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI &&
                itemBean.cmd == 200035
        protocol?.onMenuChecked(itemBean, checked, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                // Protocol callbacks may arrive off the main thread, so the adapter and toast work
                // is posted to the UI thread.
                runOnUiThread {
                    dismissTip()

                    // The adapter stores switch states as the strings "1" and "0", and it is
                    // updated only after the device confirms.
                    val itemValue =  if (checked) "1" else "0"
                    adapter?.updateItemValue(position, itemValue)

                    // The new checked state is passed as yzVisible, so YiZhi uses the value just
                    // set rather than re-reading the cmd 200029 row. For example, turning that
                    // switch off passes false and hides its dependent menus.
                    if (protocol?.checkOperateParkMenu(itemBean.cmd) == true) {
                        LogHelper.logDebug("$TAG parking dependent menu switch cmd=${itemBean.cmd}, visible=$checked")
                        updateParkingMenus(
                            itemValueName = itemBean.itemValueName,
                            itemValue = itemValue,
                            yzVisible = checked
                        )
                    }
                    // 前视镜像不显示此处 Toast
                    if (!isItemFrontRotateYiZhi) {
                        // 显示成功 Toast
                        this@LDDashCamSettingActivity.showActivityToast(getString(R.string.dash_setting_success))
                    }
                }
            }

            override fun onFail(throwable: Throwable) {
                runOnUiThread {
                    dismissTip()

                    // 前视镜像不显示此处 Toast
                    if (!isItemFrontRotateYiZhi) {
                        // 显示错误 Toast
                        this@LDDashCamSettingActivity.showActivityToast(getString(R.string.dash_setting_error))
                    }
                }
            }
        })
    }

    private fun onMenuPopSwitch(itemBean: SettingItemBean, position: Int) {
        // Both hardwire checks run before any loading tip or device command, so a blocked item
        // only shows a toast.
        if (shouldBlockM580(itemBean)) {
            this.showActivityToast(getString(R.string.unavailable_when_powered_by_hardwire_kit))
            return
        }
        if (YzM350hParkingTipHelper.shouldBlockAutoOffWhenHardwired(itemBean)) {
            // 硬线供电时不可修改自动关机
            this.showActivityToast(getString(R.string.unavailable_when_powered_by_hardwire_kit))
            return
        }
        // WiFi 频段切换：记录切换前的 WiFi 名称
        val isWifiBandSwitch = itemBean.cmd == 1092 || itemBean.cmd == 200014
        // 分辨率切换（YiZhi 200001 / Nova 2002）后刷新菜单
        val refreshMenuAfterResolutionSwitch =
            (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI && itemBean.cmd == 200001) ||
                    (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG && itemBean.cmd == 2002)
        // Empty when this is not a band switch or when no SSID is returned.
        val oldWifiName = if (isWifiBandSwitch) NetworkUtil2.getWifiSsid(this) ?: "" else ""
        showSettingUpLoading()
        // Because this runs in lifecycleScope, destroying the screen during the delay cancels the
        // coroutine and no command is sent.
        lifecycleScope.launch {
            // 延迟 800ms 后发送切换指令
            delay(800)
            protocol?.onMenuSwitch(itemBean, position, MenuPopSwitchCallback(this@LDDashCamSettingActivity, itemBean, position, refreshMenuAfterResolutionSwitch, isWifiBandSwitch, oldWifiName))
        }
    }

    private fun refreshM580CableState() {
        // Applies only to M580 Pro devices on a Nova handler; in any other case no loading tip is
        // shown.
        if (!NovaM580ProCompat.isM580Pro()) return

        val novaProtocol = protocol as? LDNovaProtocolHandler ?: return
        showSettingUpLoading()
        novaProtocol.refreshM580CableState {
            // The refresh callback may arrive off the main thread, so dismissing the tip is posted
            // to the UI thread.
            runOnUiThread { dismissTip() }
        }
    }

    private fun requestRemainTime() {
        // The row index is taken when the request starts and reused when the answer arrives.
        // getOrNull keeps a later, shorter list from causing an out-of-range access.
        val remainTimeIndex = settingData?.indexOfFirst { it.cmd == 2009 } ?: -1
        if (remainTimeIndex < 0) return

        repository.getRecordRemaintime2(1, 2009, object : ResponseSubscriber<RemainTimeCmdBean?>() {
            override fun onNextResponse(bean: RemainTimeCmdBean?) {
                val remainTimeText = bean?.remainTime.orEmpty()
                // A value that is not a whole number ends the update silently. For example, "3600"
                // becomes 3600L before formatting, and the raw text is kept as itemValue.
                val remainTime = remainTimeText.toLongOrNull() ?: return
                val formatted = TimeFormatUtil.convertSecondsToTimeVideo(remainTime)
                runOnUiThread {
                    // The bean is updated in place and the adapter row is refreshed as well, so
                    // the stored data and the display match.
                    settingData?.getOrNull(remainTimeIndex)?.apply {
                        itemValue = remainTimeText
                        itemValueName = formatted!!
                    }
                    adapter?.updateItemValueName(remainTimeIndex, formatted!!)
                }
            }

            // Errors are ignored, so the remain-time row keeps its previous text.
            override fun onErrorResponse(e: Throwable?) = Unit
        })
    }

    internal fun refreshSettingMenuAfterResolutionSwitch(onComplete: () -> Unit) {
        // onComplete runs on every path. On failure it is posted to the UI thread, on success it
        // runs after the new data is set, and with a null protocol the elvis branch runs it
        // directly on the calling thread.
        protocol?.getDeviceSettingInfo(object : IProtocolCallBack {
            override fun onFail(throwable: Throwable) {
                Log.w(TAG, "refreshSettingMenuAfterResolutionSwitch failed", throwable)
                runOnUiThread { onComplete() }
            }

            override fun onSuccess(result: ProtocolResult) {
                runOnUiThread {
                    // The list is read again from the protocol after the device info arrives, and
                    // the adapter gets a mutable copy of that list.
                    val data = protocol?.getSettingData() ?: emptyList()
                    settingData = data
                    adapter?.setData(data.toMutableList())
                    onComplete()
                }
            }
        }) ?: onComplete()
    }

    override fun initData() {
        super.initData()
        CarLifeLocalGalleryEntry.markComponentUsed(this)
        val handlerThread = HandlerThread("DashCamSettingThread")
        handlerThread.start()
        handler = Handler(handlerThread.looper)

        // The protocol must be created before getSettingData is read, and settingData must be
        // non-null for the adapter constructor that follows.
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)

        settingData = protocol?.getSettingData()

        // 设置列表数据
        adapter = LDDashCamSettingAdapter(settingData!!)
        binding.rvSetting.addItemDecoration(
            binding.rvSetting.DividerItemDecoration(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.divider_sample
                )
            )
        )
        binding.rvSetting.adapter = adapter
        // Runs after the adapter is attached, so the hardwire state refresh happens once the list
        // is showing.
        refreshM580CableState()

        // 设置 item 点击事件
        adapter?.setOnItemClickListener(object : LDDashCamSettingAdapter.OnItemClickListener {
            override fun onItemChecked(itemBean: SettingItemBean, position: Int, isChecked: Boolean) {
                // YiZhi 前视镜像先弹窗提示需重启
                if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI &&
                    itemBean.cmd == 200035) {
                    // The confirm action carries the same item, new state and position. The return
                    // below keeps the switch command from being sent before the user answers.
                    showXPopupConfirmDialog(
                        titleRes = R.string.settings_item_front_rotate,
                        contentRes = R.string.settings_item_front_rotate_restart_warning,
                        onConfirm = ItemCheckedAction(
                            this@LDDashCamSettingActivity, itemBean, isChecked, position
                        )
                    )
                    return
                }
                // Every other toggle is sent through a coroutine tied to this screen's lifecycle.
                lifecycleScope.launch {
                    onItemCheckedDelayed(itemBean, isChecked, position)
                }
            }

            override fun onItemEnter(item: SettingItemBean, position: Int) {
                // Three guards run in order: the M580 hardwire block, the auto-off block while
                // hardwired, and the parking-menu block without hardwire. The first one that
                // matches shows its toast and stops the tap.
                if (shouldBlockM580(item)) {
                    this@LDDashCamSettingActivity.showActivityToast(getString(R.string.unavailable_when_powered_by_hardwire_kit))
                    return
                }
                if (YzM350hParkingTipHelper.shouldBlockAutoOffWhenHardwired(item)) {
                    // 硬线供电时不可修改自动关机
                    this@LDDashCamSettingActivity.showActivityToast(getString(R.string.unavailable_when_powered_by_hardwire_kit))
                    return
                }
                if (YzM350hParkingTipHelper.shouldBlockParkingMenusWithoutHardwire(item)) {
                    // 未接硬线时拦截停车相关菜单
                    this@LDDashCamSettingActivity.showActivityToast(getString(R.string.m330_settings_machine_tips))
                    return
                }
                // Set only after all the guards pass, so a blocked tap leaves the previous
                // position in place.
                selectedPosition = position
                when (item.itemFunction) {
                    SettingFunction.MENU_POP -> this@LDDashCamSettingActivity.showMenuPopList(
                        item
                    )

                    // List, ADAS, car plate and SD card screens get the serialized bean and return
                    // through activityResultLauncher. GPS and the two WiFi screens are started
                    // without a bean, so their results never reach that callback.
                    SettingFunction.MENU_LIST -> {
                        val bundle = buildMenuBundle(item)
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamMenuListActivity::class.java)
                        intent.putExtras(bundle)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activityResultLauncher.launch(intent)
                    }

                    SettingFunction.MENU_GPS -> {
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamGPSActivity::class.java)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    }

                    SettingFunction.MENU_ADAS -> {
                        val bundle = buildMenuBundle(item)
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamADASActivity::class.java)
                        intent.putExtras(bundle)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activityResultLauncher.launch(intent)
                    }

                    SettingFunction.MENU_CAR_PLATE -> {
                        val bundle = buildMenuBundle(item)
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamCarPlateActivity::class.java)
                        intent.putExtras(bundle)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activityResultLauncher.launch(intent)
                    }

                    SettingFunction.MENU_WIFI_NAME -> {
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamWifiNameActivity::class.java)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    }

                    SettingFunction.MENU_WIFI_PASS -> {
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamWifiPassActivity::class.java)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    }

                    SettingFunction.MENU_SD_CARD -> {
                        val bundle = buildMenuBundle(item)
                        val context: Context = this@LDDashCamSettingActivity
                        val intent = Intent(context, LDDashCamSDCardActivity::class.java)
                        intent.putExtras(bundle)
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activityResultLauncher.launch(intent)
                    }


                    SettingFunction.MENU_FACTORY_RESET -> this@LDDashCamSettingActivity.showFactoryDataResetConfirm()

                    else -> {}
                }
            }
        })

        // Runs last because it looks up the cmd 2009 row in settingData, which is loaded above.
        requestRemainTime()
    }


    override fun initView() {
        super.initView()

        // 设置标题
        getTitleBar().setTitle(getString(R.string.settings))

        // The title bar back button, the back dispatcher and onBackPressed all go through
        // exitDeviceSetting, and its fast-click guard stops them from sending two exit requests.
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                exitDeviceSetting()
            }
        })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitDeviceSetting()
            }
        })

        // 设置列表
        binding.rvSetting.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Pull-to-refresh is off; the list is reloaded only by code, after pushed events or a
        // resolution switch.
        binding.rvSetting.setPullRefreshEnabled(false)
    }

    override fun onBackPressed() {
        exitDeviceSetting()
    }

    override fun onDestroy() {
        // Stops the setting thread's looper after it finishes the messages already due, before the
        // activity is torn down.
        handler?.looper?.quitSafely()
        super.onDestroy()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * 收到设置相关推送时重新加载设置数据
     */
    @Subscribe(code = 9002)
    fun rxBusEvent(data: String) {
        // The string is serialized again for the log, so it appears quoted and escaped.
        Log.d(TAG, "rxBusEvent" + Gson().toJson(data))
        // Only JIE_LI devices reload the list from these events; for every other protocol the
        // event is dropped.
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.JIE_LI) return
        // A payload that is not valid JSON ends processing without an error.
        val json = runCatching {
            Gson().fromJson(data, JsonObject::class.java)
        }.getOrNull() ?: return
        // Reads "topic" first and falls back to "b"; with neither present the event is ignored.
        // For example, a TF_CAP topic always reloads the list, while VIDEO_SIZE on a non-M2x model
        // is ignored.
        val topic = json.get("topic")?.asString
            ?: json.get("b")?.asString
            ?: return
        if (topic !in WIFI_TOPICS && !isM2xSettingTopic(topic)) return
        // The list is replaced on the UI thread with fresh data from the protocol, and the adapter
        // gets a mutable copy of it.
        runOnUiThread {
            val data = protocol?.getSettingData() ?: emptyList()
            settingData = data
            adapter?.setData(data.toMutableList())
        }
    }

    /**
     * Events with code 9003 are handled exactly like code 9002.
     */
    @Subscribe(code = 9003)
    fun rxBusGsEvent(data: String) = rxBusEvent(data)
}
