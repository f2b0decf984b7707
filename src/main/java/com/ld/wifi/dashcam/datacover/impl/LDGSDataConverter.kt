/*
 * Turns dashcam setting and status data into the app's own models: a preview bean updated from
 * current values, a flat settings list of group heads and rows, gallery entities and a
 * picture-in-picture marker. For settings, each valid device item becomes a row through
 * createGsMenuItem and is routed into a group by resolveGroup. Locally built rows are then
 * appended, each group is sorted by its rank from gsCmdToSortNumMap and given header, center or
 * footer positions, and each non-empty group is emitted under a head. Current values for rows are
 * looked up in GlobalApplication.mGSGetSettingList rather than passed in, so that list should be
 * filled before onTransformSettingData runs if real values are to be shown. Labels and values go
 * through fixed string-resource tables, and device text that matches no entry is shown only when
 * it is printable ASCII.
 */
package com.ld.wifi.dashcam.datacover.impl

import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.gs.GsGetSettingBean
import com.ld.wifi.dashcam.data.bean.gs.GsSettingListBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.setting.createGroupHead
import com.ld.wifi.dashcam.data.bean.setting.createSystemItem
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.GsAdvancedSetting
import com.ld.wifi.dashcam.datacover.sort.GsBasicSetting
import com.ld.wifi.dashcam.datacover.sort.gsCmdToSortNumMap
import com.ld.wifi.dashcam.datacover.sort.GsSystemSetting
import com.ld.wifi.dashcam.datacover.sort.GsVideoWatermarkSetting
import com.ld.wifi.dashcam.enumbean.SettingItemPositionEnum

import java.util.Locale

import unnamed.AppConfig
import unnamed.AndroidUtils
import unnamed.NetworkUtil2
import unnamed.getStringById

/**
 * Holds no instance state; every call works from its arguments and the shared values in
 * GlobalApplication, AppConfig and AppHolder.
 */
class LDGSDataConverter : ILDDataConverter {

    /**
     * Group codes returned by resolveGroup; GROUP_OTHER rows are merged into the basic group
     * rather than forming a group of their own.
     */
    private companion object {

        private const val GROUP_OTHER = 0
        private const val GROUP_BASIC = 1
        private const val GROUP_ADVANCED = 2
        private const val GROUP_WATER = 3
        private const val GROUP_SYSTEM = 4

        /**
         * Command numbers identify a setting both in the device's item list, where they are Ints,
         * and in its current-value list, where they are compared as decimal strings.
         */
        private const val CMD_RESOLUTION = 1002
        private const val CMD_VIDEO_CODEC = 1003
        private const val CMD_FLICKER = 1007
        private const val CMD_WDR = 1005
        private const val CMD_LOOP_RECORD = 1018
        private const val CMD_G_SENSOR = 1013
        private const val CMD_PARK_G_SENSOR = 1014
        private const val CMD_MOTION_DETECT = 1015
        private const val CMD_TIMELAPSE = 1017
        private const val CMD_AUDIO = 1009
        private const val CMD_VOLUME = 1010
        private const val CMD_BOOT_SOUND = 1012
        private const val CMD_BEEP = 1011
        private const val CMD_DORMANT = 1021
        private const val CMD_AUTO_POWER_OFF = 1022
        private const val CMD_SPEED_UNIT = 1020
        private const val CMD_TIME_ZONE = 1024
        private const val CMD_DATE_TIME = 1023
        private const val CMD_LANGUAGE = 1025
        private const val CMD_FLIP = 1083
        private const val CMD_LOGO_OSD = 1035
        private const val CMD_GPS_OSD = 1036
        private const val CMD_TIME_OSD = 1034
        private const val CMD_SPEED_OSD = 1038
        private const val CMD_LICENSE_OSD = 1006
        private const val CMD_IR_LED = 1043
        private const val CMD_FORMAT_REMINDER = 1042
        private const val CMD_FATIGUE_REMINDER = 1041
        private const val CMD_OVER_SPEED = 1084
        private const val CMD_OVER_SPEED_SWITCH = 1085
        private const val CMD_SPEED_ADJUST = 1040
        private const val CMD_TIMELAPSE_TIME = 1046
        private const val CMD_STORAGE_SPACE = 1028
        private const val CMD_WIFI = 1031
        private const val CMD_CAR_PLATE = 1027
        private const val CMD_GPS_INFO = 1026
        private const val CMD_LIVE_SPEED = 1075
        private const val CMD_VOICE_PROMPT = 1069
        private const val CMD_SPEECH_ENABLE = 1070
        private const val CMD_PARK_MODE = 1071
        private const val CMD_VOICE_ENTRY_READ_ONLY = 1072
        private const val CMD_REAR_MIRROR = 1056
        private const val CMD_RESET_SYSTEM = 1030
        private const val CMD_ABOUT = 1032

        /**
         * Device items with these commands are dropped in createGsMenuItem. Date-time, storage,
         * Wi-Fi, reset and about rows are rebuilt locally by appendBasicMenu and appendSystemMenu
         * instead, and 1029 gets no local row.
         */
        private val hiddenRawCmds = setOf(1023, 1028, 1029, 1030, 1031, 1032)
    }

    /**
     * Returns a copy of previewBean with only the microphone flag and the speed unit overwritten
     * from the device's current values; any other data type returns previewBean itself.
     */
    override fun onTransformDeviceData(previewBean: DashCamParamBean, data: Any?): DashCamParamBean {
        // The cast checks only that data is a List; anything else, including null, leaves the
        // preview untouched.
        val currentValues = data as? List<GsGetSettingBean.CurrentValuesBean> ?: return previewBean
        // When commands repeat, the last entry wins; entries with a null cmd share the
        // empty-string key, so they never match the lookups below.
        val valueMap = currentValues.associateBy { it.cmd ?: "" }
        val result = previewBean.copy()
        // "1009" is CMD_AUDIO in string form. "on" in any case or "1" turns the mic on, any other
        // present id turns it off, and a missing entry keeps the copied value.
        valueMap["1009"]?.id?.let { result.micOn = it.equals("ON", true) || it == "1" }
        // "1020" is CMD_SPEED_UNIT; the raw id is copied without translation.
        valueMap["1020"]?.id?.let { result.mSpeedUnit = it }
        return result
    }

    /**
     * Builds the full settings screen list: group heads, each followed by its sorted rows, in the
     * fixed order basic, advanced, watermark, system.
     */
    override fun onTransformSettingData(data: Any?): List<SettingItemBean> {
        // Falls back to the shared GlobalApplication.gsMainTopics when data is not a list; if that
        // is null too, the loop sees an empty list and only local rows are produced.
        val stationList = data as? List<GsSettingListBean.MainTopicBean> ?: GlobalApplication.gsMainTopics
        val result = mutableListOf<SettingItemBean>()
        val basicMenu = mutableListOf<SettingItemBean>()
        val advancedMenu = mutableListOf<SettingItemBean>()
        val waterMenu = mutableListOf<SettingItemBean>()
        val systemMenu = mutableListOf<SettingItemBean>()
        val otherMenu = mutableListOf<SettingItemBean>()

        for (station in stationList ?: emptyList()) {
            for (item in station.item ?: emptyList()) {
                // Hidden or invalid device items return null and are skipped without touching any
                // group.
                val menuItem = createGsMenuItem(item) ?: continue
                // Rows claimed by no sort table go to otherMenu but carry the basic group's name,
                // so they stay consistent once merged into basicMenu.
                when (resolveGroup(item.cmd)) {
                    GROUP_BASIC -> addMenuToGroup(basicMenu, menuItem, getStringById(R.string.setting_group_custom))

                    GROUP_ADVANCED -> addMenuToGroup(advancedMenu, menuItem, getStringById(R.string.setting_group_high))

                    GROUP_WATER -> addMenuToGroup(waterMenu, menuItem, getStringById(R.string.setting_group_water))

                    GROUP_SYSTEM -> addMenuToGroup(systemMenu, menuItem, getStringById(R.string.setting_group_system))

                    else -> addMenuToGroup(otherMenu, menuItem, getStringById(R.string.setting_group_custom))
                }
            }
        }

        // Other rows join the basic group before sorting, so their rank from sortFor decides where
        // they fall among basic rows; unranked ones sort last.
        basicMenu.addAll(otherMenu)
        // Local rows are appended before sorting so they are ordered by the same rank table; this
        // also means the basic and system groups are never empty and always get a head.
        appendBasicMenu(basicMenu)
        appendSystemMenu(systemMenu)

        // Sorting must come after every row is added, because it also assigns header, center and
        // footer positions from each row's final index.
        listOf(basicMenu, advancedMenu, waterMenu, systemMenu).forEach { sortMenu(it) }

        // appendGroup skips empty groups, so the advanced and watermark heads appear only when the
        // device sent rows for them.
        appendGroup(result, getStringById(R.string.setting_group_custom), basicMenu)
        appendGroup(result, getStringById(R.string.setting_group_high), advancedMenu)
        appendGroup(result, getStringById(R.string.setting_group_water), waterMenu)
        appendGroup(result, getStringById(R.string.setting_group_system), systemMenu)

        return result
    }

    override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> {
        // Gallery parsing is handed entirely to GsGalleryEntityMapper.
        return GsGalleryEntityMapper.map(data)
    }

    /**
     * Builds a fresh bean that carries only the visibility flag and a one-letter marker for the
     * camera named by status; all other fields keep their defaults.
     */
    override fun onTransformPipInfo(pipMap: Map<Int, String>?, status: String?): DashCamParamBean {
        // Example: status "REAR2" or "Left" normalises to "rear2" and gives "i", "Rear" gives "r",
        // and null or anything else gives "f".
        val pipResId = when (normalizeCameraId(status)) {
            "rear2" -> "i"
            "rear" -> "r"
            else -> "f"
        }
        return DashCamParamBean().apply {
            pipResVisible = true
            mPipResId = pipResId
        }
    }

    /**
     * Converts one device item into a row, or returns null when the item is not marked valid or
     * its command is one that is rebuilt locally.
     */
    private fun createGsMenuItem(item: GsSettingListBean.MainTopicBean.ItemBean): SettingItemBean? {
        // A null valid flag compares unequal to "ON", so such items are hidden too.
        if (!item.valid.equals("ON", true) || item.cmd in hiddenRawCmds) {
            return null
        }

        // Matching ignores case and works by substring, so any name containing VoiceControlEntry
        // counts as the entry.
        val isVoiceControlEntry = item.name.equals("VoiceControlEntry", true) ||
            (item.name ?: "").contains("VoiceControlEntry", true)
        // The voice control entry arrives on the speed-adjust command and is shown as a read-only entry
        val normalizedCmd = if (item.cmd == CMD_SPEED_ADJUST && isVoiceControlEntry) CMD_VOICE_ENTRY_READ_ONLY else item.cmd
        // Options come from the raw item, and their count later decides the row's function.
        val itemOptions = buildOptions(item)
        // The lookup uses the raw cmd, so the read-only voice entry still reads the speed-adjust
        // slot, where currentValueFor returns empty for voice-control names.
        val currentValue = currentValueFor(item.cmd, item.name ?: "")
        // Switch rows store "1" or "0" as their value; other rows keep the device's raw current
        // value.
        val isSwitch = isSwitchItem(itemOptions, item.switch)
        val selectedValue = if (isSwitch) normalizeSwitchValue(currentValue) else currentValue
        // The voice control entry shows no value, switches show an on or off label, and other rows
        // translate the raw value through displayValue, which returns empty for unreadable text.
        val displayValue = when {
            isVoiceControlEntry -> ""
            isSwitch -> switchDisplayName(selectedValue)
            else -> displayValue(currentValue)
        }
        // GPS info and car plate are matched first, so they keep their own screens whatever their
        // option count. Otherwise, for example, 7 options give MENU_LIST, 3 give MENU_POP, and 0
        // or 1 give DEFAULT.
        val itemFunction = when {
            item.cmd == CMD_GPS_INFO -> SettingFunction.MENU_GPS
            item.cmd == CMD_CAR_PLATE -> SettingFunction.MENU_CAR_PLATE
            normalizedCmd == CMD_VOICE_ENTRY_READ_ONLY -> SettingFunction.MENU_LIST
            itemOptions.size > 5 -> SettingFunction.MENU_LIST
            itemOptions.size in 2..5 -> SettingFunction.MENU_POP
            else -> SettingFunction.DEFAULT
        }

        // Position starts as CENTER and is overwritten by sortMenu. The title comes from
        // displayNameForCmd on normalizedCmd. The boolean built from isSwitch and itemFunction is
        // true only for non-switch rows with a non-default function.
        return SettingItemBean(
            "",
            sortFor(normalizedCmd),
            SettingItemPositionEnum.CENTER.position,
            normalizedCmd,
            1,
            item.name ?: "",
            displayNameForCmd(normalizedCmd, item.name ?: "", isVoiceControlEntry),
            "",
            selectedValue,
            if (isSwitch) 1 else 0,
            displayValue,
            !isSwitch && itemFunction != SettingFunction.DEFAULT,
            true,
            itemFunction,
            itemOptions
        )
    }

    /**
     * Adds six locally built system rows. Rows that share a command get offsets 0 and 1, so the
     * Wi-Fi name sorts before the password and the app version before the firmware version.
     */
    private fun appendSystemMenu(systemMenu: MutableList<SettingItemBean>) {
        val groupName = getStringById(R.string.setting_group_system)
        // The SSID is whatever NetworkUtil2.getWifiSsid returns for the application context, with
        // null shown as empty.
        systemMenu.add(
            systemItem(
                CMD_WIFI,
                getStringById(R.string.hi_setting_bean_wifi_name),
                NetworkUtil2.getWifiSsid(AppHolder.application) ?: "",
                true,
                SettingFunction.MENU_WIFI_NAME,
                0,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                CMD_WIFI,
                getStringById(R.string.hi_setting_bean_wifi_pass),
                "",
                true,
                SettingFunction.MENU_WIFI_PASS,
                1,
                groupName
            )
        )
        // The storage text is computed at this call by sdDisplayText, so it reflects
        // AppConfig.sdCardReady and the shared current values as they are now.
        systemMenu.add(
            systemItem(
                CMD_STORAGE_SPACE,
                getStringById(R.string.wifi_settings_tf_card_storage),
                sdDisplayText(),
                true,
                SettingFunction.MENU_SD_CARD,
                0,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                CMD_RESET_SYSTEM,
                getStringById(R.string.settings_reset_device),
                "",
                true,
                SettingFunction.MENU_FACTORY_RESET,
                0,
                groupName
            )
        )
        // Both version rows pass false and DEFAULT, so they only display text.
        systemMenu.add(
            systemItem(
                CMD_ABOUT,
                getStringById(R.string.setting_app_version),
                AndroidUtils.getVersionName(AppHolder.application),
                false,
                SettingFunction.DEFAULT,
                0,
                groupName
            )
        )
        systemMenu.add(
            systemItem(
                CMD_ABOUT,
                getStringById(R.string.setting_firmware_version),
                AppConfig.firmwareVersion ?: "",
                false,
                SettingFunction.DEFAULT,
                1,
                groupName
            )
        )
    }

    /**
     * Adds the single time-sync row to the basic group, in place of the device's hidden date-time
     * item.
     */
    private fun appendBasicMenu(basicMenu: MutableList<SettingItemBean>) {
        basicMenu.add(
            systemItem(
                CMD_DATE_TIME,
                getStringById(R.string.settings_synchronised_time),
                "",
                false,
                SettingFunction.MENU_SYNC_TIME,
                0,
                getStringById(R.string.setting_group_custom),

                ).apply {
                // The value type is forced to 1 and the value to "0", replacing whatever
                // createSystemItem assigned to them.
                itemValueType = 1
                itemValue = "0"
            }
        )
    }

    /**
     * Emits a group head followed by its rows, or nothing for an empty group, so a head never
     * appears without rows.
     */
    private fun appendGroup(
        result: MutableList<SettingItemBean>,
        groupName: String,
        children: MutableList<SettingItemBean>
    ) {
        if (children.isEmpty()) {
            return
        }
        result.add(createGroupHead(groupName))
        result.addAll(children)
    }

    /**
     * Orders rows by rank, then assigns positions by index: three rows become HEADER, CENTER,
     * FOOTER; a single row gets ALL; an empty list is left unchanged.
     */
    private fun sortMenu(menu: MutableList<SettingItemBean>) {
        if (menu.size > 1) {
            // sortWith is stable, so rows with equal rank, such as several unranked rows at
            // Int.MAX_VALUE, keep their insertion order.
            menu.sortWith { first, second -> compareValues(first.sort, second.sort) }
        }
        // One row is both first and last, so it gets ALL instead of the HEADER the loop would give
        // it.
        if (menu.size == 1) {
            menu[0].itemPosition = SettingItemPositionEnum.ALL.position
            return
        }
        menu.forEachIndexed { index, item ->
            item.itemPosition = when (index) {
                0 -> SettingItemPositionEnum.HEADER.position
                menu.lastIndex -> SettingItemPositionEnum.FOOTER.position
                else -> SettingItemPositionEnum.CENTER.position
            }
        }
    }

    /**
     * Stamps the group name on the row before adding it; the name is kept on each row, not on the
     * list.
     */
    private fun addMenuToGroup(
        menu: MutableList<SettingItemBean>,
        item: SettingItemBean,
        groupName: String
    ) {
        item.groupName = groupName
        menu.add(item)
    }

    /**
     * Builds a local row via createSystemItem, then overrides cmd, sort and group so it sorts
     * among device rows. The sort value adds the offset to the command's rank: a rank of 40 with
     * offset 1 gives 41.
     */
    private fun systemItem(
        cmd: Int,
        displayName: String,
        value: String,
        enter: Boolean,
        function: SettingFunction,
        sort: Int,
        groupName: String,
    ): SettingItemBean {
        return createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            displayName,
            value,
            enter,
            function,
        ).apply {
            this.cmd = cmd
            this.sort = sortFor(cmd) + sort
            this.groupName = groupName
        }
    }

    /**
     * The first matching table wins, so a command listed in several tables goes to watermark, then
     * system, then advanced, then basic; unlisted commands return GROUP_OTHER.
     */
    private fun resolveGroup(cmd: Int): Int {
        return when {
            cmd in GsVideoWatermarkSetting.allCmds -> GROUP_WATER
            cmd in GsSystemSetting.allCmds -> GROUP_SYSTEM
            cmd in GsAdvancedSetting.allCmds -> GROUP_ADVANCED
            cmd in GsBasicSetting.allCmds -> GROUP_BASIC
            else -> GROUP_OTHER
        }
    }

    /**
     * Uses the item's option list when it has any entries, and falls back to the recording and
     * photo lists only when it has none.
     */
    private fun buildOptions(item: GsSettingListBean.MainTopicBean.ItemBean): MutableList<ItemOption> {
        val options = mutableListOf<ItemOption>()
        item.option?.forEach {
            options.add(ItemOption(it.index, it.id ?: "", displayValue(it.id ?: "")))
        }
        // The option list is returned as is, without removing duplicates.
        if (options.isNotEmpty()) {
            return options
        }
        // The fallback lists are concatenated in the order recFront, recBack, photoFront,
        // photoBack, with null ids stored as empty strings.
        item.recFront?.forEach {
            options.add(ItemOption(it.index, it.id ?: "", displayValue(it.id ?: "")))
        }
        item.recBack?.forEach {
            options.add(ItemOption(it.index, it.id ?: "", displayValue(it.id ?: "")))
        }
        item.photoFront?.forEach {
            options.add(ItemOption(it.index, it.id ?: "", displayValue(it.id ?: "")))
        }
        item.photoBack?.forEach {
            options.add(ItemOption(it.index, it.id ?: "", displayValue(it.id ?: "")))
        }
        // HashSet.add returns false for a repeated value, so only the first option per itemValue
        // is kept; recFront 1080P, 720P plus recBack 720P gives 1080P, 720P.
        val seen = HashSet<String>()
        return options.filter { seen.add(it.itemValue) }.toMutableList()
    }

    /**
     * Returns the device's current id for cmd, or empty when none is stored.
     */
    private fun currentValueFor(cmd: Int, name: String): String {
        // Voice-control names on the speed-adjust command have no value to show, so they read as
        // empty; this check uses the shorter VoiceControl substring.
        if (cmd == CMD_SPEED_ADJUST && name.contains("VoiceControl", ignoreCase = true)) {
            return ""
        }
        return currentValueByCmd(cmd)?.id ?: ""
    }

    /**
     * Searches the shared current-value list linearly by the command's decimal string; the first
     * match wins, and a missing command gives null.
     */
    private fun currentValueByCmd(cmd: Int): GsGetSettingBean.CurrentValuesBean? {
        return GlobalApplication.mGSGetSettingList.find { it.cmd == cmd.toString() }
    }

    /**
     * A switch flag of "ON" in any case decides at once. Otherwise, exactly two options whose ids
     * are ON and OFF, or 1 and 0, ignoring case, make a switch.
     */
    private fun isSwitchItem(options: List<ItemOption>, switchFlag: String?): Boolean {
        if (switchFlag.equals("ON", ignoreCase = true)) {
            return true
        }
        // Example: ids "On" and "Off" uppercase to ON and OFF, giving true; three options never
        // qualify through this path.
        val ids = options.map { it.itemValue.uppercase(Locale.US) }.toSet()
        return options.size == 2 &&
            (ids.containsAll(setOf("ON", "OFF")) || ids.containsAll(setOf("1", "0")))
    }

    /**
     * "on" in any case or "1" maps to "1"; everything else, including an empty current value, maps
     * to "0".
     */
    private fun normalizeSwitchValue(value: String): String {
        return if (value.equals("ON", ignoreCase = true) || value == "1") "1" else "0"
    }

    /**
     * Expects the normalised "1" or "0"; any other value shows the off label.
     */
    private fun switchDisplayName(value: String): String {
        return getStringById(if (value == "1") R.string.settings_on else R.string.settings_off)
    }

    /**
     * Matching is exact and case-sensitive against the listed spellings. For example, "on" is not
     * listed, so it falls through to safeDeviceValue and is shown as on, unchanged.
     */
    private fun displayValue(raw: String): String {
        return when (raw) {
            in arrayOf("1", "ON", "On") -> getStringById(R.string.settings_on)
            in arrayOf("0", "OFF", "Off", "off") -> getStringById(R.string.nova_setting_off)
            "MUTE" -> getStringById(R.string.settings_audio_mute)
            "TIMELAPSE" -> getStringById(R.string.settings_timelapse)
            "GSENSOR" -> getStringById(R.string.setting_sensitivity_gsensor)
            in arrayOf("Middle", "MIDDLE", "MED", "MID", "Medium", "medium") -> getStringById(R.string.nova_setting_med)
            "1MIN" -> getStringById(R.string.settings_minute_1)
            "2MIN", "2MINS" -> getStringById(R.string.settings_minute_2)
            "3MIN", "3MINS" -> getStringById(R.string.settings_minute_3)
            "5MIN", "5MINS" -> getStringById(R.string.settings_minute_5)
            "10MIN", "10MINS" -> getStringById(R.string.settings_minute_10)
            "8HOUR", "8HOURS" -> getStringById(R.string.wifi_settings_hour_8)
            "4HOUR", "4HOURS" -> getStringById(R.string.wifi_settings_hour_4)
            "10DAY", "10DAYS", "10days" -> getStringById(R.string.gs_setting_10days)
            "15DAY", "15DAYS", "15days" -> getStringById(R.string.gs_setting_15days)
            "30DAY", "30DAYS", "30days" -> getStringById(R.string.gs_setting_30days)
            "60DAY", "60DAYS", "60days" -> getStringById(R.string.gs_setting_60days)
            "24HOUR", "24HOURS" -> getStringById(R.string.wifi_settings_hour_24)
            "12HOUR", "12HOURS" -> getStringById(R.string.wifi_settings_hour_12)
            "en", "English" -> getStringById(R.string.settings_language_en)
            "de", "German" -> getStringById(R.string.settings_language_de)
            "es", "Spanish" -> getStringById(R.string.settings_language_es)
            "fr", "French" -> getStringById(R.string.settings_language_fr)
            "ja", "Japanese" -> getStringById(R.string.settings_language_ja)
            "zh", "SChinese" -> getStringById(R.string.settings_language_sc)
            "zh_TW", "TChinese" -> getStringById(R.string.settings_language_st)
            "it" -> getStringById(R.string.settings_language_it)
            "ru" -> getStringById(R.string.settings_language_ru)
            "ar" -> getStringById(R.string.settings_language_ar)
            "pl" -> getStringById(R.string.settings_language_pl)
            "vi", "Vietnam" -> getStringById(R.string.settings_language_vietnam)
            "pt" -> getStringById(R.string.settings_language_pt)
            "th", "Thai" -> getStringById(R.string.settings_language_thai)
            "Low", "low", "LOW", "GsensorLow", "LEVEL0" -> getStringById(R.string.nova_setting_low)
            "LEVEL1" -> getStringById(R.string.nova_setting_med)
            "LEVEL2" -> getStringById(R.string.nova_setting_high)
            "GsensorMedium" -> getStringById(R.string.nova_setting_med)
            "GsensorHigh", "HIGH", "High", "high" -> getStringById(R.string.nova_setting_high)
            "GsensorOff" -> getStringById(R.string.nova_setting_off)
            "NORMAL" -> getStringById(R.string.mstar_settings_normal)
            "MTDCT" -> getStringById(R.string.cam_settings_detection)
            "ScreenAlwaysOn", "ScreenSaverOff","Screen Saver Off" -> getStringById(R.string.settings_always_light)
            "ScreenOffAfter1Min", "ScreenOffAfter1MIN","Screen Off After 1-Min", "ScreenOffAfter1min" -> getStringById(R.string.settings_item_screen_saver_after1min)
            "ScreenOffAfter3Min", "ScreenOffAfter3MIN", "ScreenOffAfter3min" -> getStringById(R.string.settings_item_screen_saver_after3min)
            "ScreenOffAfter5Min", "ScreenOffAfter5MIN", "ScreenOffAfter5min" -> getStringById(R.string.settings_item_screen_saver_after5min)
            "LAPSE_1" -> getStringById(R.string.settings_a_second_a_beat)
            "1/5S" -> getStringById(R.string.settings_second_0_2)
            "1/2S" -> getStringById(R.string.settings_second_0_5)
            "1S" -> getStringById(R.string.settings_second_1)
            "ClockScreenSaverOnAfter1Min", "ScreenSaverOnAfter1Min", "ScreenSaverOnAfter1min", "ScreenSaverOnAfter1MIN" -> getStringById(R.string.settings_item_clock_screen_saver_on_after1min)

            "Always" -> getStringById(R.string.setting_always)
            "TimeLapse" -> getStringById(R.string.settings_timelapse)
            "ParkingModeWorkingTime12H", "12H" -> getStringById(R.string.wifi_settings_hour_12)
            "ParkingModeWorkingTime24H", "24H" -> getStringById(R.string.wifi_settings_hour_24)
            "ParkingModeWorkingTime4H" -> getStringById(R.string.wifi_settings_hour_4)
            "ParkingModeWorkingTime8H" -> getStringById(R.string.wifi_settings_hour_8)
            "2H" -> getStringById(R.string.settings_fatigue_driving_2h)
            "4H" -> getStringById(R.string.settings_fatigue_driving_4h)
            "8H" -> getStringById(R.string.wifi_settings_hour_8)
            "1H" -> getStringById(R.string.settings_fatigue_driving_1h)
            else -> safeDeviceValue(raw)
        }
    }

    /**
     * Maps device names to labels by exact match, with the voice-control flag checked first;
     * unmatched names pass through safeDeviceValue and may become empty.
     */
    private fun displayName(raw: String, isVoiceControlEntry: Boolean = false): String {
        return when {
            isVoiceControlEntry -> getStringById(R.string.voicecontrolword)
            raw == "GPSOSD" -> getStringById(R.string.hi_setting_bean_gps_osd)
            raw == "TIMEOSD" -> getStringById(R.string.hi_setting_bean_time_osd)
            raw == "LOGO" -> getStringById(R.string.hi_setting_bean_bitmap_osd)
            raw == "GSENSOR" -> getStringById(R.string.settings_g_sensor_sensitivity)
            raw == "G-Sensor sensitivity" -> getStringById(R.string.settings_g_sensor_sensitivity)
            raw == "G-Sensor" -> getStringById(R.string.settings_g_sensor_sensitivity)
            raw == "FLIP" -> getStringById(R.string.settings_flip)
            raw == "TimeZoneSetting" -> getStringById(R.string.hi_setting_bean_timezone_setting)
            raw == "DateTimeSetting" -> getStringById(R.string.settings_synchronised_time)
            raw == "MIRROR" -> getStringById(R.string.setting_mirror)
            raw == "SPEEDOSD" || raw == "SpeedOSD" || raw == "SpeedOsd" || raw == "Speed" -> getStringById(R.string.hi_setting_bean_speedosd)
            raw == "VoiceControl" -> getStringById(R.string.setting_voicecontrol)
            raw == "ParkingMode" || raw == "ParkingMonitor" -> getStringById(R.string.setting_parkingmode)
            raw == "VoiceTips" -> getStringById(R.string.setting_voicetips)
            raw == "LapseInterval" -> getStringById(R.string.settings_timelapse)
            raw == "KeyTone" -> getStringById(R.string.hi_setting_bean_key_tone)
            raw == "IRLED" || raw == "FillLightMode" -> getStringById(R.string.setting_irled)
            raw == "PlateNumber" || raw == "Drivers Name" -> getStringById(R.string.dash_plate_car)
            raw == "Resolution" -> getStringById(R.string.settings_resolution)
            raw == "Format SD" -> getStringById(R.string.settings_format_tf_card)
            raw == "About" -> getStringById(R.string.main_about)
            raw == "LiveSpeed" -> getStringById(R.string.setting_live_speed)
            raw == "TimeOSD" || raw == "TimeOsd" -> getStringById(R.string.hi_setting_bean_time_osd)
            raw == "Language" -> getStringById(R.string.dash_language)
            raw == "GpsInfo" -> getStringById(R.string.hi_setting_bean_gps_info)
            raw == "LuminaireFrequency" -> getStringById(R.string.hi_setting_bean_luminaire_frequency)
            raw == "Flicker" -> getStringById(R.string.hi_setting_bean_luminaire_frequency)
            raw == "FatigueReminder" -> getStringById(R.string.wifi_setting_fatigue_reminder)
            raw == "FormateReminder" -> getStringById(R.string.setting_formate_reminder)
            raw == "Wifi" -> getStringById(R.string.settings_wifi)
            raw == "GPS Watermark" -> getStringById(R.string.hi_setting_bean_gps_osd)
            raw == "LicensePlateOSD" -> getStringById(R.string.setting_licenseplateosd)
            raw == "Audio" -> getStringById(R.string.settings_item_mic)
            raw == "AutoPowerOff" -> getStringById(R.string.hi_setting_bean_auto_power_off)
            raw == "Volume" -> getStringById(R.string.hi_setting_bean_volume)
            raw == "TimelapseTime" -> getStringById(R.string.wifi_parkingmonitoringduration)
            raw == "BootSound" -> getStringById(R.string.setting_boot_up_tone)
            raw == "SD Card Information" -> getStringById(R.string.wifi_settings_tf_card_storage)
            raw == "StorageSpace" -> getStringById(R.string.wifi_settings_tf_card_storage)
            raw == "OverSpeed" -> getStringById(R.string.set_name_over_speed)
            raw == "MotionDetection" -> getStringById(R.string.cam_settings_detection)
            raw == "SpeedUnit" -> getStringById(R.string.hi_setting_bean_speed_unit)
            raw == "Streaming Rear" -> getStringById(R.string.settings_streaming_rear)
            raw == "ScreenDormant" -> getStringById(R.string.settings_lcd_power)
            raw == "SpeedAdjust" -> getStringById(R.string.setting_speed_adjust)
            raw == "WDR" -> getStringById(R.string.hi_setting_bean_wdr)
            raw == "TimeLapseParkingModeWorkingTime" -> getStringById(R.string.wifi_parkingmonitoringduration)
            raw == "VideoEncode" -> getStringById(R.string.wifi_hi_setting_bean_video_encode)
            raw == "LoopRecord" -> getStringById(R.string.hi_setting_bean_loop_record)
            raw == "Logo Watermark" -> getStringById(R.string.hi_setting_bean_bitmap_osd)
            raw == "ResetSystem" -> getStringById(R.string.settings_reset_device)
            else -> safeDeviceValue(raw)
        }
    }

    /**
     * The command number decides the label before the device's own name, so device items keep a
     * fixed title. The voice-control flag is checked first and overrides even a known cmd.
     */
    private fun displayNameForCmd(cmd: Int, raw: String, isVoiceControlEntry: Boolean = false): String {
        // For an unlisted cmd, the trimmed device name is shown when it is printable; a blank name
        // on cmd 1099 gives "Cmd 1099".
        return when {
            isVoiceControlEntry -> getStringById(R.string.voicecontrolword)
            cmd == CMD_WDR -> getStringById(R.string.hi_setting_bean_wdr)
            cmd == CMD_VIDEO_CODEC -> getStringById(R.string.wifi_hi_setting_bean_video_encode)
            cmd == CMD_FLICKER -> getStringById(R.string.hi_setting_bean_luminaire_frequency)
            cmd == CMD_LOOP_RECORD -> getStringById(R.string.hi_setting_bean_loop_record)
            cmd == CMD_G_SENSOR -> getStringById(R.string.settings_g_sensor_sensitivity)
            cmd == CMD_PARK_G_SENSOR -> getStringById(R.string.settings_parking_gravity_sensor)
            cmd == CMD_MOTION_DETECT -> getStringById(R.string.cam_settings_detection)
            cmd == CMD_TIMELAPSE -> getStringById(R.string.settings_timelapse)
            cmd == CMD_AUTO_POWER_OFF -> getStringById(R.string.hi_setting_bean_auto_power_off)
            cmd == CMD_DORMANT -> getStringById(R.string.settings_lcd_power)
            cmd == CMD_SPEED_UNIT -> getStringById(R.string.hi_setting_bean_speed_unit)
            cmd == CMD_TIME_ZONE -> getStringById(R.string.hi_setting_bean_timezone_setting)
            cmd == CMD_DATE_TIME -> getStringById(R.string.settings_synchronised_time)
            cmd == CMD_LANGUAGE -> getStringById(R.string.dash_language)
            cmd == CMD_GPS_OSD -> getStringById(R.string.hi_setting_bean_gps_osd)
            cmd == CMD_LOGO_OSD -> getStringById(R.string.hi_setting_bean_bitmap_osd)
            cmd == CMD_TIME_OSD -> getStringById(R.string.hi_setting_bean_time_osd)
            cmd == CMD_SPEED_OSD -> getStringById(R.string.hi_setting_bean_speedosd)
            cmd == CMD_LICENSE_OSD -> getStringById(R.string.setting_licenseplateosd)
            cmd == CMD_IR_LED -> getStringById(R.string.setting_irled)
            cmd == CMD_FORMAT_REMINDER -> getStringById(R.string.setting_formate_reminder)
            cmd == CMD_FATIGUE_REMINDER -> getStringById(R.string.wifi_setting_fatigue_reminder)
            cmd == CMD_OVER_SPEED -> getStringById(R.string.set_name_over_speed)
            cmd == CMD_OVER_SPEED_SWITCH -> getStringById(R.string.set_name_over_speed)
            cmd == CMD_SPEED_ADJUST -> getStringById(R.string.setting_speed_adjust)
            cmd == CMD_TIMELAPSE_TIME -> getStringById(R.string.wifi_parkingmonitoringduration)
            cmd == CMD_STORAGE_SPACE -> getStringById(R.string.wifi_settings_tf_card_storage)
            cmd == CMD_WIFI -> getStringById(R.string.settings_wifi)
            cmd == CMD_CAR_PLATE -> getStringById(R.string.dash_plate_car)
            cmd == CMD_GPS_INFO -> getStringById(R.string.hi_setting_bean_gps_info)
            cmd == CMD_LIVE_SPEED -> getStringById(R.string.setting_live_speed)
            cmd == CMD_VOICE_PROMPT -> getStringById(R.string.setting_voicetips)
            cmd == CMD_SPEECH_ENABLE -> getStringById(R.string.setting_voicecontrol)
            cmd == CMD_PARK_MODE -> getStringById(R.string.setting_parkingmode)
            cmd == CMD_VOICE_ENTRY_READ_ONLY -> getStringById(R.string.voicecontrolword)
            cmd == CMD_REAR_MIRROR -> getStringById(R.string.setting_mirror)
            cmd == CMD_RESOLUTION -> getStringById(R.string.settings_resolution)
            cmd == CMD_FLIP -> getStringById(R.string.settings_flip)
            cmd == CMD_BOOT_SOUND -> getStringById(R.string.setting_boot_up_tone)
            cmd == CMD_BEEP -> getStringById(R.string.hi_setting_bean_key_tone)
            cmd == CMD_VOLUME -> getStringById(R.string.hi_setting_bean_volume)
            cmd == CMD_AUDIO -> getStringById(R.string.settings_item_mic)
            cmd == CMD_RESET_SYSTEM -> getStringById(R.string.settings_reset_device)
            cmd == CMD_ABOUT -> getStringById(R.string.main_about)
            else -> safeDeviceDisplayName(raw, cmd)
        }
    }

    // Only printable ASCII from the device is shown; replacement characters or other bytes yield ""
    private fun safeDeviceValue(raw: String): String {
        val value = raw.trim()
        // Example: "  720P " gives "720P", while text holding any non-ASCII character gives empty.
        return if (value.isBlank() || value.any { it.code == 65533 } || value.any { it.code !in 32..126 }) "" else value
    }

    /**
     * Works like safeDeviceValue, but falls back to a label built from the command number instead
     * of empty, so a row title is never blank.
     */
    private fun safeDeviceDisplayName(raw: String, cmd: Int): String {
        val value = raw.trim()
        return when {
            value.isBlank() -> "Cmd $cmd"
            value.any { it.code == 65533 } -> "Cmd $cmd"
            value.any { it.code !in 32..126 } -> "Cmd $cmd"
            else -> value
        }
    }

    /**
     * Treats the number as megabytes: "512" gives "512MB", "1536" gives "1.5GB", zero or a
     * negative number gives "0MB", and non-numeric text is returned unchanged.
     */
    private fun formatStorage(raw: String): String {
        val size = raw.toDoubleOrNull() ?: return raw
        if (size <= 0) {
            return "0MB"
        }
        // Locale.US keeps the decimal separator a dot whatever the phone's locale.
        return if (size >= 1024.0) {
            String.format(Locale.US, "%.1fGB", size / 1024.0)
        } else {
            // %.0f rounds to whole megabytes, so "99.6" gives "100MB".
            String.format(Locale.US, "%.0fMB", size)
        }
    }

    /**
     * "rear2" is tested before "rear" because any id containing rear2 also contains rear; "left"
     * and "Middle" are grouped with rear2, all ignoring case.
     */
    private fun normalizeCameraId(value: String?): String {
        val key = value.orEmpty()
        return when {
            key.contains("rear2", true) || key.contains("left", true) || key.contains("Middle", true) -> "rear2"
            key.contains("rear", true) -> "rear"
            else -> "front"
        }
    }

    /**
     * Commands without a rank get Int.MAX_VALUE so they sort after all ranked rows.
     */
    private fun sortFor(cmd: Int): Int {
        return gsCmdToSortNumMap[cmd] ?: Int.MAX_VALUE
    }

    /**
     * Storage values come from GlobalApplication.mGSGetSettingList, not from the setting list passed
     * in. For example, available "1536" and total "30720" give "1.5GB/30.0GB" before the remaining
     * prefix is added.
     */
    private fun sdDisplayText(): String {
        // With no card ready, the no-card label is returned without consulting the stored values.
        if (!AppConfig.sdCardReady) {
            return getStringById(R.string.live_no_tf)
        }
        val sdValue = currentValueByCmd(CMD_STORAGE_SPACE)
        val available = sdValue?.available?.trim().orEmpty()
        val total = sdValue?.totalSpace?.trim().orEmpty()
        // No stored entry, or both fields blank, gives an empty value with no remaining prefix.
        if (available.isBlank() && total.isBlank()) {
            return ""
        }

        // When only the total is missing, just the available figure is shown, without a slash.
        val localText = if (total.isBlank()) {
            formatStorage(available)
        } else {
            "${formatStorage(available)}/${formatStorage(total)}"
        }
        // SettingSdCardDisplayUtil adds the prefix only after both figures are formatted.
        return SettingSdCardDisplayUtil.withRemainingPrefix(localText)
    }
}
