/*
 * Converts Yizhi device replies into the shared beans the dashcam screens use. The PiP indicator
 * comes from looking up the status in a map, and the live state comes from matching names in a
 * list of current param values. For the settings list, each param goes through createYzMenuItem
 * and resolveGroup into one of four group lists. Local sync-time and system rows are then
 * appended, and each group is sorted and given its row positions by sortMenu. Finally, the
 * non-empty groups are joined under their heads and parking-monitor visibility is applied. Gallery
 * data is passed to YzGalleryEntityMapper as is.
 */
package com.ld.wifi.dashcam.datacover.impl

import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.setting.createGroupHead
import com.ld.wifi.dashcam.data.bean.setting.createSystemItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamValueItem
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.YzAdvancedSetting
import com.ld.wifi.dashcam.datacover.sort.YzBasicSetting
import com.ld.wifi.dashcam.datacover.sort.YzSystemSetting
import com.ld.wifi.dashcam.datacover.sort.YzVideoWatermarkSetting
import com.ld.wifi.dashcam.datacover.sort.applyYzParkingMonitorChildVisibility
import com.ld.wifi.dashcam.datacover.sort.resolveYzSettingFunction
import com.ld.wifi.dashcam.datacover.sort.shouldSkipYzSettingMenu
import com.ld.wifi.dashcam.datacover.sort.yzCmdToSortNumMap
import com.ld.wifi.dashcam.datacover.sort.yzParamToCmd
import com.ld.wifi.dashcam.enumbean.SettingItemPositionEnum
import unnamed.AndroidUtils
import unnamed.AppConfig
import unnamed.NetworkUtil2
import unnamed.getStringById

/**
 * Data converter of the Yizhi family (LDYZProtocolHandler). Settings come from the cached param
 * menu (GlobalApplication.mYzSettingMenuDataList, values merged by YzParamValueMerger): each
 * param becomes a row whose itemName is the param name the handler sends back, whose options keep
 * the device index (sent by onMenuSwitch) and whose display text comes from YzParamDisplayFormatter.
 * Local rows (sync time, Wi-Fi, SD card, reset, versions) use the cmds of YzBasicSetting and
 * YzSystemSetting.
 */
class LDYZDataConverter : ILDDataConverter {

    /**
     * Group ids are used only inside this class, to pick the list a row goes to; they never reach
     * the beans.
     */
    private companion object {
        private const val GROUP_BASIC = 1
        private const val GROUP_ADVANCED = 2
        private const val GROUP_WATER = 3
        private const val GROUP_SYSTEM = 4

        /**
         * Local cmd of the sync-time row; like device rows, it gets its sort position from
         * yzCmdToSortNumMap, or Int.MAX_VALUE when it has none.
         */
        private const val CMD_SYNC_TIME = 200015

        /**
         * Both sets are matched against normalize() output, so "ON " or 1 counts as on. A
         * two-option param is a switch only when both raw options are in switchValues.
         */
        private val switchOnValues = setOf("on", "1", "open", "true")
        private val switchValues = setOf("on", "off", "1", "0", "open", "close", "true", "false")
    }

    override fun onTransformPipInfo(pipMap: Map<Int, String>?, status: String?): DashCamParamBean {
        // The status must parse as an Int to key pipMap; a non-numeric status, a null map or a
        // missing key all give null. Example: status " 2 " with map {2: "2T2F"} gives "r".
        val pipType = status?.trim()?.toIntOrNull()?.let { pipMap?.get(it) }
        val indicator = when (pipType) {
            "1T1F" -> "f"
            "2T2F" -> "r"
            "3T3F" -> "i"
            "3T3L" -> "x"
            "4T4R" -> "y"
            else -> null
        }
        // An unknown type hides the indicator, but mPipResId still falls back to "f", so it is
        // never null.
        return DashCamParamBean().apply {
            isPipResVisible = indicator != null
            mPipResId = indicator ?: "f"
        }
    }

    /**
     * data is the list of current param values; the recording state, mic and speed unit of the
     * preview are taken from it. Anything else leaves the preview unchanged.
     */
    override fun onTransformDeviceData(previewBean: DashCamParamBean, data: Any?): DashCamParamBean {
        // Data that is not a list returns the very same preview bean; elements of other types are
        // dropped.
        val values = (data as? List<*>)?.filterIsInstance<YzParamValueItem>() ?: return previewBean
        // Works on a copy so the caller's preview bean keeps its values.
        val result = previewBean.copy()
        // Names match case-insensitively and the first match wins. A missing name or a null value
        // leaves the field as the preview had it; a numeric 1 normalizes to "1" and counts as on.
        values.firstOrNull { it.name.equals("rec", true) }?.value?.let { raw ->
            result.isRecording = normalize(raw) in switchOnValues
        }
        values.firstOrNull { it.name.equals("mic", true) }?.value?.let { raw ->
            result.micOn = normalize(raw) in switchOnValues
        }
        // The speed unit is stored trimmed and lowercased.
        values.firstOrNull { it.name.equals("speed_unit", true) }?.value?.let { raw ->
            result.mSpeedUnit = normalize(raw)
        }
        return result
    }

    override fun onTransformSettingData(data: Any?): List<SettingItemBean> {
        // Only non-list data falls back to the cache. A list holding no YzParamItem yields no
        // device rows, only the local ones.
        val params = (data as? List<*>)?.filterIsInstance<YzParamItem>()
            ?: GlobalApplication.mYzSettingMenuDataList
        val basicMenu = mutableListOf<SettingItemBean>()
        val advancedMenu = mutableListOf<SettingItemBean>()
        val waterMenu = mutableListOf<SettingItemBean>()
        val systemMenu = mutableListOf<SettingItemBean>()

        for (param in params) {
            // Params without a name, or skipped by shouldSkipYzSettingMenu, give null and are left
            // out.
            val menuItem = createYzMenuItem(param) ?: continue
            when (resolveGroup(menuItem.cmd)) {
                GROUP_ADVANCED -> addMenuToGroup(advancedMenu, menuItem, getStringById(R.string.setting_group_high))
                GROUP_WATER -> addMenuToGroup(waterMenu, menuItem, getStringById(R.string.setting_group_water))
                GROUP_SYSTEM -> addMenuToGroup(systemMenu, menuItem, getStringById(R.string.setting_group_system))
                else -> addMenuToGroup(basicMenu, menuItem, getStringById(R.string.setting_group_custom))
            }
        }

        // Local rows are added before sorting so they are ordered by sort together with the device
        // rows.
        appendBasicMenu(basicMenu)
        appendSystemMenu(systemMenu)
        // Sorting must come before appendGroup, since it sets the head/center/footer positions the
        // rows are shown with.
        listOf(basicMenu, advancedMenu, waterMenu, systemMenu).forEach { sortMenu(it) }

        val result = mutableListOf<SettingItemBean>()
        appendGroup(result, getStringById(R.string.setting_group_custom), basicMenu)
        appendGroup(result, getStringById(R.string.setting_group_high), advancedMenu)
        appendGroup(result, getStringById(R.string.setting_group_water), waterMenu)
        appendGroup(result, getStringById(R.string.setting_group_system), systemMenu)
        // Runs on the finished list, after every group and head is in place.
        applyYzParkingMonitorChildVisibility(result)
        return result
    }

    /** The Yizhi file list (YzFileListResponse of GalleryYizhiProtocolHandler) as gallery entities. */
    override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> = YzGalleryEntityMapper.map(data)

    private fun createYzMenuItem(param: YzParamItem): SettingItemBean? {
        val name = param.name ?: return null
        if (shouldSkipYzSettingMenu(name)) return null
        val cmd = yzParamToCmd(name)
        // Fills param.itemsValue, which must happen before displayItems is read below.
        YzParamDisplayFormatter.format(param)
        val rawItems = param.items.orEmpty()
        val displayItems = param.itemsValue.orEmpty()
        // The option index is the device code from param.index when present, otherwise the
        // position. Example: items ["1080P","720P"] with index [3,5] give options 3 and 5. A
        // missing display text falls back to the raw value.
        val options = rawItems.mapIndexed { index, raw ->
            ItemOption(param.index?.getOrNull(index) ?: index, raw, displayItems.getOrNull(index) ?: raw)
        }
        // The merged value names the current option; pos (set with it by YzParamValueMerger) is
        // the fallback when the value matches no option text.
        val current = options.firstOrNull { it.itemValue == param.value || it.itemValueName == param.value }
            ?: options.getOrNull(param.pos)
        // Example: ["Off","On"] is a switch; ["low","high"] or three switch words are not.
        val isSwitch = options.size == 2 && rawItems.all { normalize(it) in switchValues }
        val function = resolveYzSettingFunction(cmd, options.size)
        // Switch values become "1"/"0". With no matching option, the raw param.value decides, so
        // value "ON" gives "1".
        val itemValue = if (isSwitch) {
            if (normalize(current?.itemValue ?: param.value) in switchOnValues) "1" else "0"
        } else {
            current?.itemValue ?: param.value.orEmpty()
        }
        // Switch rows show no value text; other rows show the option name, or the raw value if no
        // option matched.
        val displayValue = if (isSwitch) "" else current?.itemValueName ?: param.value.orEmpty()
        // itemType 1 marks a setting row. CENTER is a placeholder that sortMenu replaces. Only
        // non-switch rows with a non-default function can be entered, and switches always get
        // DEFAULT.
        return SettingItemBean(
            "",
            sortFor(cmd),
            SettingItemPositionEnum.CENTER.position,
            cmd,
            1,
            name,
            displayNameForCmd(cmd, name),
            "",
            itemValue,
            if (isSwitch) 1 else 0,
            displayValue,
            !isSwitch && function != SettingFunction.DEFAULT,
            true,
            if (isSwitch) SettingFunction.DEFAULT else function,
            options
        )
    }

    private fun appendBasicMenu(basicMenu: MutableList<SettingItemBean>) {
        basicMenu.add(
            systemItem(
                CMD_SYNC_TIME,
                getStringById(R.string.settings_synchronised_time),
                "",
                false,
                SettingFunction.MENU_SYNC_TIME,
                getStringById(R.string.setting_group_custom)
            ).apply {
                // createSystemItem makes a text row (type 0), so the sync row is turned into a
                // switch row with value "1" afterwards.
                itemValueType = 1
                itemValue = "1"
            }
        )
    }

    private fun appendSystemMenu(systemMenu: MutableList<SettingItemBean>) {
        val groupName = getStringById(R.string.setting_group_system)
        // The configured Wi-Fi name is used unless null or blank, then the phone's current SSID,
        // then "".
        val wifiName = AppConfig.DF_WIFI_NAME.takeIf { !it.isNullOrBlank() }
            ?: NetworkUtil2.getWifiSsid(AppHolder.application) ?: ""
        systemMenu.add(
            systemItem(
                YzSystemSetting.WiFiName.cmd,
                getStringById(R.string.hi_setting_bean_wifi_name),
                wifiName,
                true,
                SettingFunction.MENU_WIFI_NAME,
                groupName
            )
        )
        // The password row shows no value text; entering it opens MENU_WIFI_PASS.
        systemMenu.add(
            systemItem(
                YzSystemSetting.WiFiPassword.cmd,
                getStringById(R.string.hi_setting_bean_wifi_pass),
                "",
                true,
                SettingFunction.MENU_WIFI_PASS,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                YzSystemSetting.SDCardInformation.cmd,
                getStringById(R.string.wifi_settings_tf_card_storage),
                sdDisplayText(),
                true,
                SettingFunction.MENU_SD_CARD,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                YzSystemSetting.FactoryReset.cmd,
                getStringById(R.string.settings_reset_device),
                "",
                true,
                SettingFunction.MENU_FACTORY_RESET,
                groupName
            )
        )
        // The version rows are display-only: not enterable and DEFAULT function.
        systemMenu.add(
            systemItem(
                YzSystemSetting.AppVersion.cmd,
                getStringById(R.string.setting_app_version),
                AndroidUtils.getVersionName(AppHolder.application),
                false,
                SettingFunction.DEFAULT,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                YzSystemSetting.FirmwareVersion.cmd,
                getStringById(R.string.setting_firmware_version),
                AppConfig.firmwareVersion ?: "",
                false,
                SettingFunction.DEFAULT,
                groupName
            )
        )
    }

    /** The SD text the handler saved under YIZHI_SD_INFO; the no-card text without a card. */
    private fun sdDisplayText(): String {
        // Without a ready card, the no-card text replaces any saved SD text.
        if (!AppConfig.sdCardReady) {
            return getStringById(R.string.live_no_tf)
        }
        // A missing or null saved value gives "".
        return PreferencesUtil(AppHolder.application, true).getString(AppConfig.YIZHI_SD_INFO, "") ?: ""
    }

    private fun systemItem(
        cmd: Int,
        displayName: String,
        value: String,
        enter: Boolean,
        function: SettingFunction,
        groupName: String
    ): SettingItemBean {
        // createSystemItem fixes group "SystemSettings", sort 0 and cmd 0; the apply block
        // overrides them so the row groups and sorts like device rows.
        return createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            displayName,
            value,
            enter,
            function,
        ).apply {
            this.cmd = cmd
            this.sort = sortFor(cmd)
            this.groupName = groupName
        }
    }

    /**
     * An empty group is left out entirely, including its head.
     */
    private fun appendGroup(result: MutableList<SettingItemBean>, groupName: String, children: MutableList<SettingItemBean>) {
        if (children.isEmpty()) {
            return
        }
        result.add(createGroupHead(groupName))
        result.addAll(children)
    }

    private fun sortMenu(menu: MutableList<SettingItemBean>) {
        // sortWith is stable, so rows with equal sort keep their insertion order, and rows without
        // a sort (Int.MAX_VALUE) go last.
        if (menu.size > 1) {
            menu.sortWith { first, second -> compareValues(first.sort, second.sort) }
        }
        // A lone row gets ALL, since it is both first and last of its group.
        if (menu.size == 1) {
            menu[0].itemPosition = SettingItemPositionEnum.ALL.position
            return
        }
        // Example: three rows give HEADER, CENTER, FOOTER; an empty list changes nothing.
        menu.forEachIndexed { index, item ->
            item.itemPosition = when (index) {
                0 -> SettingItemPositionEnum.HEADER.position
                menu.lastIndex -> SettingItemPositionEnum.FOOTER.position
                else -> SettingItemPositionEnum.CENTER.position
            }
        }
    }

    private fun addMenuToGroup(menu: MutableList<SettingItemBean>, item: SettingItemBean, groupName: String) {
        item.groupName = groupName
        menu.add(item)
    }

    /**
     * Checks run in this order, so a cmd listed in more than one set goes to the first matching
     * group.
     */
    private fun resolveGroup(cmd: Int): Int = when {
        cmd in YzVideoWatermarkSetting.allCmds -> GROUP_WATER
        cmd in YzSystemSetting.allCmds -> GROUP_SYSTEM
        cmd in YzAdvancedSetting.allCmds -> GROUP_ADVANCED
        // Cmds of the basic set and cmds of no known set both land in the basic group.
        cmd in YzBasicSetting.allCmds -> GROUP_BASIC
        else -> GROUP_BASIC
    }

    private fun sortFor(cmd: Int): Int = yzCmdToSortNumMap[cmd] ?: Int.MAX_VALUE

    /**
     * Example: 1 gives "1", " On " gives "on", null gives "".
     */
    private fun normalize(raw: Any?): String = raw?.toString()?.trim()?.lowercase().orEmpty()

    /**
     * Cmds not listed here keep the device's param name as their label.
     */
    private fun displayNameForCmd(cmd: Int, raw: String): String = when (cmd) {
        200001 -> getStringById(R.string.settings_resolution)
        200002 -> getStringById(R.string.hi_setting_bean_loop_record)
        200003 -> getStringById(R.string.settings_item_mic)
        200004 -> getStringById(R.string.hi_setting_bean_volume)
        200005 -> getStringById(R.string.settings_g_sensor_sensitivity)
        200006 -> getStringById(R.string.hi_setting_bean_luminaire_frequency)
        200007 -> getStringById(R.string.hi_setting_bean_speed_unit)
        200008 -> getStringById(R.string.dash_language)
        200009 -> getStringById(R.string.setting_parkingmode)
        200013 -> getStringById(R.string.dash_plate_car)
        200016 -> getStringById(R.string.hi_setting_bean_gps_info)
        200017 -> getStringById(R.string.setting_voicecontrol)
        200018 -> getStringById(R.string.voicecontrolword)
        200019 -> getStringById(R.string.hi_setting_bean_key_tone)
        200020 -> getStringById(R.string.setting_boot_up_tone)
        200021 -> getStringById(R.string.settings_lcd_power)
        200022 -> getStringById(R.string.settings_flip)
        200027 -> getStringById(R.string.hi_setting_bean_time_osd)
        200030 -> getStringById(R.string.wifi_parkingmonitoringduration)
        200031 -> getStringById(R.string.settings_parking_gravity_sensor)
        200032 -> getStringById(R.string.hi_setting_bean_auto_power_off)
        200033 -> getStringById(R.string.setting_formate_reminder)
        200034 -> getStringById(R.string.hi_setting_bean_wdr)
        200045 -> getStringById(R.string.setting_irled)
        200046 -> getStringById(R.string.wifi_setting_fatigue_reminder)
        200051 -> getStringById(R.string.hi_setting_bean_bitmap_osd)
        200054 -> getStringById(R.string.hi_setting_bean_gps_osd)
        200055 -> getStringById(R.string.hi_setting_bean_speedosd)
        200056 -> getStringById(R.string.setting_licenseplateosd)
        else -> raw
    }
}
