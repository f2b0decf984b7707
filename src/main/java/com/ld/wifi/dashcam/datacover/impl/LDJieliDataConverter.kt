/*
 * Turns Jieli dashcam setting data into the flat list of SettingItemBean rows the settings screen
 * shows, with group-head rows separating the sections. Device and gallery conversion pass their
 * inputs through untouched. onTransformSettingData uses the menu list the device sent, or a fixed
 * fallback layout when there is none. Current values come from the shared
 * JieliRuntime.deviceSettingInfo. Each menu item is filed into a group by JieliSettingMenuRules
 * and built by buildItem, which takes its label from localizeItem, its option names from
 * localizeOption and its selection from resolveOption or resolveSwitch, and a System Settings
 * group built from device info is placed last.
 */
package com.ld.wifi.dashcam.datacover.impl

import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.setting.createGroupHead
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import unnamed.AppConfig
import unnamed.AndroidUtils
import unnamed.LogHelper
import unnamed.getStringById
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Holds no state of its own. Every result is rebuilt on each call from the arguments, JieliRuntime
 * and AppConfig, so repeated calls reflect whatever device info is current at that moment.
 */
class LDJieliDataConverter : ILDDataConverter {

    /**
     * Returns previewBean as given; data is ignored.
     */
    override fun onTransformDeviceData(previewBean: DashCamParamBean, data: Any?): DashCamParamBean = previewBean

    /**
     * Ignores data and returns a new empty list on every call.
     */
    override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> = arrayListOf()

    /**
     * A null pipMap becomes an empty LinkedHashMap and a null status becomes "f". isPipEnable is
     * set true whatever the inputs are.
     */
    override fun onTransformPipInfo(pipMap: Map<Int, String>?, status: String?): DashCamParamBean = DashCamParamBean(mPipMap = pipMap ?: LinkedHashMap(), mPipResId = status ?: "f", isPipEnable = true)

    override fun onTransformSettingData(data: Any?): List<SettingItemBean> {
        // Fetched once and handed to every builder below, so one call works from a single
        // DeviceSettingInfo reference.
        val info = JieliRuntime.deviceSettingInfo
        // Accepts either the whole JlSettingListBean or its menu list passed directly. Any other
        // type, including null, leaves menus null.
        val menus = when (data) {
            is JlSettingListBean -> data.menuList
            is List<*> -> data as? List<JlSettingListBean.MenuListBean>
            else -> null
        }
        // Null or empty menus switch to the fixed fallback layout, so the screen never ends up
        // with only the system rows.
        if (menus.isNullOrEmpty()) return fallbackFromDeviceSetting(info)
        return transformFromMenu(menus, info)
    }

    private fun transformFromMenu(menus: List<JlSettingListBean.MenuListBean>, info: DeviceSettingInfo): List<SettingItemBean> {
        // Group titles are resolved to strings up front so they can serve as keys in grouped and
        // be compared with them.
        val advancedName = getStringById(R.string.setting_group_high)
        val marketingName = getStringById(R.string.setting_group_water)
        // Goes through localizeGroup, so this key equals the title that a device menu named
        // "System Settings" or "Administration" would get.
        val systemName = localizeGroup("System Settings")
        // Insertion-ordered, so groups keep the order in which their first item was seen in the
        // device menu.
        val grouped = linkedMapOf<String, MutableList<SettingItemBean>>()

        for (menu in menus) {
            // The device's menu title becomes a localized group name, which DEFAULT items use as
            // their group.
            val group = localizeGroup(menu.title)
            menu.item.orEmpty().forEach { item ->
                val topic = item.topic.orEmpty()
                // Items without a topic cannot be looked up or resolved, so they are dropped.
                if (topic.isBlank()) return@forEach
                // On M2X models the TV_MODE row is hidden; other models keep it.
                if (topic == "TV_MODE" && JieliModelUtil.isM2x(AppConfig.model)) {
                    LogHelper.logDebug("JL M2X setting menu skip TV_MODE")
                    return@forEach
                }
                // FORMAT is left out here, as is every topic that JieliSettingMenuRules puts in
                // the SYSTEM group. The system group is rebuilt from device info after the loop.
                if (topic == "FORMAT") return@forEach
                if (JieliSettingMenuRules.groupOf(topic) == JieliSettingMenuRules.Group.SYSTEM) return@forEach
                val targetGroup = when {
                    // On M2X models LAPSE_REC always goes to the advanced group, whatever groupOf
                    // says. On other models it follows the rules like any other topic.
                    topic == "LAPSE_REC" && JieliModelUtil.isM2x(AppConfig.model) -> {
                        LogHelper.logDebug("JL M2X setting menu LAPSE_REC -> advanced")
                        advancedName
                    }
                    else -> when (JieliSettingMenuRules.groupOf(topic)) {
                        JieliSettingMenuRules.Group.ADVANCED -> advancedName
                        JieliSettingMenuRules.Group.WATERMARK -> marketingName
                        JieliSettingMenuRules.Group.SYSTEM -> systemName
                        JieliSettingMenuRules.Group.DEFAULT -> group
                    }
                }
                // The first item for a group creates its list, and later items append to it in
                // menu order.
                grouped.getOrPut(targetGroup) { mutableListOf() }.add(buildItem(targetGroup, item, info))
            }
        }

        // Assigned, not merged. Any items already filed under the system title, such as DEFAULT
        // items from a menu whose title localizes to it, are replaced by the rows from
        // buildSystemItems.
        grouped[systemName] = buildSystemItems(systemName, info).toMutableList()

        return buildList {
            // Keep the menu's group order, but place System Settings last.
            grouped.entries.sortedBy { it.key == systemName }.forEach { (title, entries) ->
                if (entries.isEmpty()) return@forEach
                // Each non-empty group is emitted as a head row followed by its items.
                add(createGroupHead(title))
                // Only the system group is re-sorted, by systemOrder of each item name. Every
                // other group keeps the device menu order.
                val ordered = if (title == systemName) entries.sortedBy { JieliSettingMenuRules.systemOrder(it.itemName) } else entries
                addAll(ordered)
            }
        }
    }

    /**
     * Builds one row from a device menu item. Each option's value is the device's index field or,
     * when that is null, its position. So options [a(index=null), b(index="5")] get the values "0"
     * and "5".
     */
    private fun buildItem(groupTitle: String, item: JlSettingListBean.MenuListBean.ItemBean, info: DeviceSettingInfo): SettingItemBean {
        val topic = item.topic.orEmpty()
        val name = localizeItem(item.description, topic)
        // Computed once because both the option naming and the switch-versus-list choice below
        // depend on it.
        val isM2xLanguage = isM2xLanguage(topic)
        val options = item.optionsList.orEmpty().mapIndexed { index, opt ->
            val value = opt.index ?: index.toString()
            // The M2X language menu names its options with language names, so those go through
            // their own mapping first.
            val optionName = if (isM2xLanguage) localizeM2xLanguageOption(opt.name) else localizeOption(opt.name)
            ItemOption(index = index, itemValue = value, itemValueName = optionName)
        }
        if (isM2xLanguage) {
            // Debug log of the option count and the reported language index, for the M2X language
            // menu only.
            LogHelper.logDebug("JL M2X LANGUAGE menu options=${options.size} current=${info.lanIndex}")
        }

        // Fixed topics are matched first. FORMAT and SYSTEM_DEFAULT rows carry no value and no
        // options, only the action their SettingFunction names.
        return when (topic) {
            "FORMAT" -> SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", "", 0, "", true, true, SettingFunction.MENU_SD_CARD, emptyList())
            "SYSTEM_DEFAULT" -> SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", "", 0, "", true, true, SettingFunction.MENU_FACTORY_RESET, emptyList())
            "TF_CAP" -> {
                val left = info.leftStorage
                val total = info.totalStorage
                // Both sizes are divided by 1024 and printed with two decimals in Locale.US, so
                // the separator is always a dot. For example, left 15360 and total 30720 give
                // "15.00/30.00 GB". A total of zero or less gives an empty value.
                val value = if (total > 0) "${"%.2f".format(Locale.US, left / 1024.0)}/${"%.2f".format(Locale.US, total / 1024.0)} GB" else ""
                SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", value, 0, value, true, true, SettingFunction.MENU_SD_CARD, emptyList())
            }
            "FW_VERSION" -> {
                val version = info.fwVersion.orEmpty()
                // The firmware row shows info.fwVersion (empty when null). It passes false where
                // the other fixed rows pass true, and it has no function.
                SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", version, 0, version, false, true, null, emptyList())
            }
            else -> {
                // A row is a switch only when switchFlag is exactly "1". The M2X language menu is
                // never a switch, even if the device flags it as one.
                if (item.switchFlag == "1" && !isM2xLanguage) {
                    val value = resolveSwitch(topic, info)
                    // The value is "1" or "0" with an on/off label. This row passes 1 in the slot
                    // where other rows pass 0, and still attaches the device's options.
                    SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", if (value) "1" else "0", 1, getStringById(if (value) R.string.settings_on else R.string.settings_off), false, true, null, options)
                } else {
                    // May be null, in which case both the stored value and the displayed label are
                    // empty.
                    val selected = resolveOption(topic, options, info)
                    // With no options there is no function, and the flag before it is false. More
                    // than five options, or the M2X language menu, opens a list; one to five opens
                    // a popup. So six options give MENU_LIST and three give MENU_POP.
                    val function = when {
                        options.isEmpty() -> null
                        isM2xLanguage || options.size > 5 -> SettingFunction.MENU_LIST
                        else -> SettingFunction.MENU_POP
                    }
                    SettingItemBean(
                        groupTitle, 0, 1, 0, 1, topic, name, "",
                        selected?.itemValue.orEmpty(), 0, selected?.itemValueName ?: "",
                        options.isNotEmpty(), true, function, options
                    )
                }
            }
        }
    }

    /**
     * Builds the six fixed system rows from device info and the app's own version name, for use
     * both after a device menu and in the fallback layout.
     */
    private fun buildSystemItems(groupTitle: String, info: DeviceSettingInfo): List<SettingItemBean> {
        // Empty when the device reports no total storage.
        val storage = formatStorage(info)
        val appVersion = AndroidUtils.getVersionName(AppHolder.application).orEmpty()
        val firmware = info.fwVersion.orEmpty()
        // The list is sorted by systemOrder of each item name once built, so the order of the add
        // calls here does not decide the display order.
        return buildList {
            add(buildSystemItem(groupTitle, "AP_SSID_INFO", getStringById(R.string.hi_setting_bean_wifi_name), info.wifiName.orEmpty(), true, SettingFunction.MENU_WIFI_NAME))
            // The password row shows a fixed mask; nothing is read from info for it.
            add(buildSystemItem(groupTitle, "AP_SSID_INFO_PWD", getStringById(R.string.hi_setting_bean_wifi_pass), "********", true, SettingFunction.MENU_WIFI_PASS))
            add(buildSystemItem(groupTitle, "TF_CAP", getStringById(R.string.wifi_settings_tf_card_storage), storage, true, SettingFunction.MENU_SD_CARD))
            add(buildSystemItem(groupTitle, "SYSTEM_DEFAULT", getStringById(R.string.settings_reset_device), "", true, SettingFunction.MENU_FACTORY_RESET))
            // The two version rows pass showRight false, unlike the four rows above, and use
            // SettingFunction.DEFAULT.
            add(buildSystemItem(groupTitle, "APP_VERSION", getStringById(R.string.setting_app_version), appVersion, false, SettingFunction.DEFAULT))
            add(buildSystemItem(groupTitle, "FW_VERSION", getStringById(R.string.setting_firmware_version), firmware, false, SettingFunction.DEFAULT))
        }.sortedBy { JieliSettingMenuRules.systemOrder(it.itemName) }
    }

    /**
     * The same string is passed as both the value and the displayed label, and no options are
     * attached.
     */
    private fun buildSystemItem(groupTitle: String, topic: String, name: String, value: String, showRight: Boolean, function: SettingFunction): SettingItemBean = SettingItemBean(groupTitle, 0, 1, 0, 1, topic, name, "", value, 0, value, showRight, true, function, emptyList())

    /**
     * Fixed layout used when the device sent no menu. It has three groups of rows read straight
     * from DeviceSettingInfo, and the system group comes last.
     */
    private fun fallbackFromDeviceSetting(info: DeviceSettingInfo): List<SettingItemBean> {
        val video = localizeGroup("Video Settings")
        val marketing = getStringById(R.string.setting_group_water)
        val advanced = getStringById(R.string.setting_group_high)
        val system = localizeGroup("System Settings")
        val list = mutableListOf<SettingItemBean>()
        list.add(createGroupHead(video))
        list.add(buildFallbackSwitch(video, "VIDEO_MIC", localizeItemByTopic("VIDEO_MIC"), info.isVideoMic))
        list.add(buildFallbackSwitch(video, "BOARD_VOICE", localizeItemByTopic("BOARD_VOICE"), info.isOpenBootSound))
        // Level 0 is labelled off, 1 low and 2 medium. Any other value, including negatives, is
        // labelled high.
        val gsensorLabel = when (info.gravitySensor) {
            0 -> getStringById(R.string.settings_off)
            1 -> getStringById(R.string.nova_setting_low)
            2 -> getStringById(R.string.nova_setting_med)
            else -> getStringById(R.string.nova_setting_high)
        }
        // The value is the raw number as text. The four options are fixed with values "0" to "3",
        // and the row opens a popup.
        list.add(SettingItemBean(video, 0, 1, 0, 1, "GRA_SEN", localizeItemByTopic("GRA_SEN"), "", info.gravitySensor.toString(), 0, gsensorLabel, true, true, SettingFunction.MENU_POP, listOf(ItemOption(0, "0", getStringById(R.string.settings_off)), ItemOption(1, "1", getStringById(R.string.nova_setting_low)), ItemOption(2, "2", getStringById(R.string.nova_setting_med)), ItemOption(3, "3", getStringById(R.string.nova_setting_high)))))
        list.add(createGroupHead(marketing))
        list.add(buildFallbackSwitch(marketing, "VIDEO_DATE", localizeItemByTopic("VIDEO_DATE"), info.isVideoDate))
        list.add(createGroupHead(advanced))
        // Parking mode counts as on only when the stored index is exactly "1".
        list.add(buildFallbackSwitch(advanced, "VIDEO_PAR_CAR", localizeItemByTopic("VIDEO_PAR_CAR"), (info.videoParCarIndex == "1")))
        list.add(createGroupHead(system))
        // System rows follow their own head, ordered by buildSystemItems.
        list.addAll(buildSystemItems(system, info))
        return list
    }

    /**
     * Same on/off row shape as the switch branch of buildItem, but with no options attached.
     */
    private fun buildFallbackSwitch(group: String, topic: String, name: String, enabled: Boolean): SettingItemBean = SettingItemBean(group, 0, 1, 0, 1, topic, name, "", if (enabled) "1" else "0", 1, getStringById(if (enabled) R.string.settings_on else R.string.settings_off), false, true, null, emptyList())

    /**
     * Picks the option that matches the device's current value for a topic. The current value is
     * read from info or JieliRuntime as text, then compared with each option's itemValue.
     */
    private fun resolveOption(topic: String, options: List<ItemOption>, info: DeviceSettingInfo): ItemOption? {
        // Empty options leave nothing to select. VIDEO_PARAM below returns early: it picks the
        // first option whose display name contains currentH as text, so 1080 matches "1080P", and
        // otherwise it picks the first option.
        if (options.isEmpty()) return null
        val isM2x = JieliModelUtil.isM2x(AppConfig.model)
        // Unlisted topics give an empty current value, and so do the M2X-only topics on other
        // models. An empty value then matches only an option whose itemValue is empty.
        val currentValue = when (topic) {
            "AUTO_SHUTDOWN" -> if (isM2x) info.autoShutdown.toString() else ""
            "DATE_SHOW" -> info.dateIndex.orEmpty()
            "SPEAKER_VOLUME" -> info.volume.orEmpty()
            "VIDEO_LOOP" -> info.videoLoop.toString()
            "VIDEO_RDER" -> info.rder.orEmpty()
            "VIDEO_SIZE" -> if (isM2x) JieliRuntime.videoSizeIndex.orEmpty() else ""
            "LANGUAGE" -> info.lanIndex.orEmpty()
            "LIGHT_FRE" -> info.lightFrequece.toString()
            "MONITOR_MODE" -> info.pgm.orEmpty()
            "MONITOR_TIME" -> info.pgt.orEmpty()
            "VIDEO_EXP" -> info.videoExp.toString()
            "VIDEO_PAR_CAR" -> info.videoParCarIndex.orEmpty()
            "PHOTO_RESO" -> info.photoReso.toString()
            "SCREEN_PRO" -> if (isM2x) when (info.screenOn) {
                // On M2X models screen-saver seconds map to option values: 60 becomes "1" and 180
                // becomes "2". Other values, and every value on other models, are used as the raw
                // number.
                60 -> "1"
                180 -> "2"
                else -> info.screenOn.toString()
            } else info.screenOn.toString()
            "MOVE_CHECK" -> if (isM2x && info.isMoveCheck) "1" else "0"
            "VIDEO_PARAM" -> info.currentH.toString().let { value -> return options.firstOrNull { it.itemValueName.contains(value) } ?: options.firstOrNull() }
            "VIDEO_ROTATE" -> info.videoRotate.toString()
            "VIDEO_TIMEZONE" -> info.timezone.orEmpty()
            "GRA_SEN" -> info.gravitySensor.toString()
            "LAPSE_REC" -> if (isM2x) JieliRuntime.lapseRecIndex.orEmpty() else ""
            else -> ""
        }
        // An exact text match on itemValue, for example "2" against the option values "0", "1",
        // "2".
        val matched = options.firstOrNull { it.itemValue == currentValue }
        // On M2X models the auto-shutdown time can arrive in seconds. A whole number of minutes is
        // retried as a minute value, so 180 tries "3". A value like 90 skips this step and ends at
        // the first-option fallback below.
        if (matched == null && isM2x && topic == "AUTO_SHUTDOWN") {
            val seconds = currentValue.toIntOrNull()
            if (seconds != null && seconds >= 60 && seconds % 60 == 0) {
                val minuteIndex = (seconds / 60).toString()
                return options.firstOrNull { it.itemValue == minuteIndex } ?: options.firstOrNull()
            }
        }
        // On M2X models a reported language index of 0 with no matching option selects the first
        // option.
        if (matched == null && isM2xLanguage(topic) && currentValue == "0") {
            LogHelper.logDebug("JL M2X LANGUAGE reported index=0; select first menu option")
            return options.firstOrNull()
        }
        // An unmatched M2X language leaves nothing selected, so the row shows an empty value.
        // Every other topic falls back to the first option.
        return matched ?: if (isM2xLanguage(topic)) null else options.firstOrNull()
    }

    /**
     * Reads the on/off state for a switch topic from info. KEY_VOICE and DEVICE_KEY_SOUND share
     * one field, and unlisted topics read as off.
     */
    private fun resolveSwitch(topic: String, info: DeviceSettingInfo): Boolean = when (topic) {
        "VIDEO_MIC" -> info.isVideoMic
        "VIDEO_PAR_CAR" -> (info.videoParCarIndex == "1")
        "VIDEO_DATE" -> info.isVideoDate
        "VIDEO_SYNC" -> info.isStatesync
        "VIDEO_EDOG" -> info.isEdog
        "BOARD_VOICE" -> info.isOpenBootSound
        "KEY_VOICE", "DEVICE_KEY_SOUND" -> info.isKeyVoice
        "VIDEO_REAR_MIRROR" -> info.isRear
        else -> false
    }

    /**
     * Several device titles collapse into one localized title. For example, "Video" and "General
     * Settings" both give the video-settings string, so their items share one list in
     * transformFromMenu. Null or blank becomes the setting_group_system string, and unknown titles
     * pass through unchanged.
     */
    private fun localizeGroup(name: String?): String {
        return when (name) {
            "Video Settings", "GeneralSettings", "General Settings", "Video" -> getStringById(R.string.settings_video_settings)
            "Voice" -> getStringById(R.string.settings_audio_settings)
            "Administration", "System Settings" -> getStringById(R.string.hi_dash_setting_features)
            "Parking monitoring" -> getStringById(R.string.setting_group_high)
            "Photo Settings" -> getStringById(R.string.dash_setting_photo_quality)
            else -> name.orEmpty().ifBlank { getStringById(R.string.setting_group_system) }
        }
    }

    /**
     * Same format and zero rule as the TF_CAP branch of buildItem. For example, left 512 and total
     * 1024 give "0.50/1.00 GB".
     */
    private fun formatStorage(info: DeviceSettingInfo): String {
        if (info.totalStorage <= 0) return ""
        return "${"%.2f".format(Locale.US, info.leftStorage / 1024.0)}/${"%.2f".format(Locale.US, info.totalStorage / 1024.0)} GB"
    }

    /**
     * Tries, in order: the device description, then the topic via localizeItemByTopic, then the
     * raw description, then the topic itself. For example, description "Foo" with topic
     * "VIDEO_MIC" gets the mic string, while an unknown topic "X" with description "Foo" gets
     * "Foo".
     */
    private fun localizeItem(raw: String?, topic: String): String {

        // Matching is exact and case-sensitive, which is why spelling variants of the same setting
        // are listed separately.
        val mapped = when (raw) {
            "ScreenProtect", "ScreenProtec" -> getStringById(R.string.jl_setting_screen_protection)
            "LapseRecording" -> getStringById(R.string.jl_setting_lapse_recording)
            "ParkingGuard" -> getStringById(R.string.jl_setting_parking_guard)
            "AutoShutdown" -> getStringById(R.string.jl_setting_auto_shutdown)
            "MotionDetection" -> getStringById(R.string.jl_setting_motion_detection)
            "SpeedUnit" -> getStringById(R.string.hi_setting_bean_speed_unit)
            "TVMode", "TVMpde" -> getStringById(R.string.jl_setting_tv_mode)
            "FatigueDrivingReminder" -> getStringById(R.string.wifi_setting_fatigue_reminder)
            "SpeedStamp" -> getStringById(R.string.hi_setting_bean_speedosd)
            "ScreenSaver" -> getStringById(R.string.settings_screen_saver)
            "PhotoResolution" -> getStringById(R.string.dash_setting_photo_quality)
            "GpsStamp" -> getStringById(R.string.setting_bean_gps_osd)
            "CarPlateNumber", "CarPlateNumberStamp" -> getStringById(R.string.dash_plate_car)
            "Record Audio", "AudioRecording" -> getStringById(R.string.settings_item_mic)
            "VideoRotate" -> getStringById(R.string.settings_video_rotate)
            "TimeZone" -> getStringById(R.string.hi_setting_bean_timezone_setting)
            "G-sensor", "Gsensor" -> getStringById(R.string.settings_g_sensor_sensitivity)
            "ExposureCompensation" -> getStringById(R.string.settings_exposure_compensation)
            "RearRotate" -> getStringById(R.string.settings_rear_camera_inversion)
            "RearMirror" -> getStringById(R.string.settings_mirror_rear_camera)
            "FormatReminding" -> getStringById(R.string.settings_format_remind)
            "DateTimeFormat" -> getStringById(R.string.wifi_settings_dateformat)
            "VideoResolution" -> getStringById(R.string.settings_resolution)
            "AppVersion" -> getStringById(R.string.about_version_app)
            "VoiceCommand" -> getStringById(R.string.settings_voice_control_describe)
            "LoopRecording" -> getStringById(R.string.hi_setting_bean_loop_record)
            "Time Stamp", "VideoStamps", "TimeStamp" -> getStringById(R.string.watermark_time)
            "LightSourceFrequency" -> getStringById(R.string.settings_flicker)
            "BootRingtone" -> getStringById(R.string.settings_boot_up_tone)
            "LogoStamp" -> getStringById(R.string.setting_logo_stamp)
            "SDCardInformation" -> getStringById(R.string.wifi_settings_tf_card_storage)
            "FormatSDCard" -> getStringById(R.string.hi_setting_bean_format_sd)
            "ParkingMode" -> getStringById(R.string.settings_parking_mode)
            "FirmwareVersion" -> getStringById(R.string.setting_firmware_version)
            "DateTimeStamp" -> getStringById(R.string.watermark_time)
            "SpeakerVolume" -> getStringById(R.string.setting_bean_volume)
            "GpsInformation" -> getStringById(R.string.settings_gps_info)
            "DefaultSetting" -> getStringById(R.string.settings_reset_device)
            "ModelStamp" -> getStringById(R.string.setting_model_stamp)
            "VoiceControl" -> getStringById(R.string.voicecontrol)
            "TimeLapseRecording" -> getStringById(R.string.settings_time_lapse)
            "TimeLapseParkingModeWorkingTime" -> getStringById(R.string.wifi_parkingmonitoringduration)
            "WiFiSetting" -> getStringById(R.string.hi_setting_bean_wifi_name)

            "General Settings", "GeneralSettings" -> getStringById(R.string.settings_video_settings)
            else -> null
        }
        // A blank resource string counts as no mapping, so the lookup moves on to the topic.
        if (!mapped.isNullOrBlank()) return mapped
        val topicName = localizeItemByTopic(topic)
        if (topicName.isNotBlank()) return topicName
        // Last resort, so the label is never empty while either the description or the topic has
        // text.
        return if (raw.isNullOrBlank()) topic else raw
    }

    /**
     * True only for the LANGUAGE topic on an M2X model.
     */
    private fun isM2xLanguage(topic: String): Boolean {
        return topic == "LANGUAGE" && JieliModelUtil.isM2x(AppConfig.model)
    }

    /**
     * Maps the three language names to their strings. Any other name falls back to localizeOption,
     * and an unknown name passes through unchanged.
     */
    private fun localizeM2xLanguageOption(name: String?): String = when (name) {
        "English" -> getStringById(R.string.settings_language_en)
        "ChineseTraditional" -> getStringById(R.string.settings_language_st)
        "ChineseSimplified" -> getStringById(R.string.settings_language_sc)
        else -> localizeOption(name)
    }

    /**
     * Returns "" for unknown topics so that localizeItem moves on to the raw description.
     * VIDEO_RDER and VIDEO_EDOG return the topic code itself, which then becomes their label.
     */
    private fun localizeItemByTopic(topic: String): String = when (topic) {
        "LANGUAGE" -> getStringById(R.string.dash_language)
        "TVMode", "TVMpde" -> getStringById(R.string.jl_setting_tv_mode)
        "DATE_SHOW" -> getStringById(R.string.wifi_settings_dateformat)
        "MONITOR_TIME" -> getStringById(R.string.wifi_parkingmonitoringduration)
        "VIDEO_MIC" -> getStringById(R.string.settings_item_mic)
        "BOARD_VOICE" -> getStringById(R.string.settings_boot_up_tone)
        "ScreenProtec", "ScreenProtect" -> getStringById(R.string.jl_setting_screen_protection)
        "SCREEN_PRO" -> getStringById(R.string.settings_screen_saver)
        "GRA_SEN" -> getStringById(R.string.settings_g_sensor_sensitivity)
        "VIDEO_PARAM" -> getStringById(R.string.settings_resolution)
        "PHOTO_RESO" -> getStringById(R.string.dash_setting_photo_quality)
        "VIDEO_EXP" -> getStringById(R.string.settings_exposure)
        "AutoShutdown" -> getStringById(R.string.jl_setting_auto_shutdown)
        "MotionDetection" -> getStringById(R.string.jl_setting_motion_detection)
        "VIDEO_ROTATE" -> getStringById(R.string.settings_video_rotate)
        "VIDEO_REAR_MIRROR" -> getStringById(R.string.settings_mirror_rear_camera)
        "VIDEO_RDER", "VIDEO_EDOG" -> topic
        "VIDEO_DATE" -> getStringById(R.string.watermark_time)
        "LapseRecording" -> getStringById(R.string.jl_setting_lapse_recording)
        "VIDEO_PAR_CAR" -> getStringById(R.string.settings_parking_mode)
        "MONITOR_MODE" -> getStringById(R.string.settings_parking_mode)
        "ParkingGuard" -> getStringById(R.string.jl_setting_parking_guard)
        "VIDEO_TIMEZONE" -> getStringById(R.string.hi_setting_bean_timezone_setting)
        "SYSTEM_DEFAULT" -> getStringById(R.string.settings_reset_device)
        "FORMAT" -> getStringById(R.string.hi_setting_bean_format_sd)
        "TF_CAP" -> getStringById(R.string.wifi_settings_tf_card_storage)
        "FW_VERSION" -> getStringById(R.string.setting_firmware_version)
        "LIGHT_FRE" -> getStringById(R.string.settings_flicker)
        "SPEAKER_VOLUME" -> getStringById(R.string.setting_bean_volume)
        "KEY_VOICE", "DEVICE_KEY_SOUND" -> getStringById(R.string.settings_key_sound)
        "VIDEO_SYNC" -> getStringById(R.string.settings_synchronised_time)
        "VIDEO_LOOP" -> getStringById(R.string.hi_setting_bean_loop_record)
        "APP_VERSION" -> getStringById(R.string.setting_app_version)
        "AP_SSID_INFO" -> getStringById(R.string.hi_setting_bean_wifi_name)
        else -> ""
    }

    /**
     * Null or blank names give "", and unknown names are shown unchanged. Matching is
     * case-sensitive, so "Off" and "OFF" each need their own entry.
     */
    private fun localizeOption(name: String?): String = if (name.isNullOrBlank()) "" else when (name) {
        "OFF", "Off" -> getStringById(R.string.settings_off)
        "ON" -> getStringById(R.string.settings_on)
        "1S" -> getStringById(R.string.settings_second_1)
        "1/2S" -> getStringById(R.string.settings_second_0_5)
        "1/5S" -> getStringById(R.string.settings_second_0_2)
        "LOW", "low" -> getStringById(R.string.settings_audio_low)
        "MIDDLE", "medium" -> getStringById(R.string.settings_audio_mid)
        "HIGH", "high" -> getStringById(R.string.settings_audio_high)
        "MUTE" -> getStringById(R.string.settings_audio_mute)
        "1MIN", "LoopRecording1Min" -> getStringById(R.string.settings_minute_1)
        "2MIN", "2MINS", "LoopRecording2Mins" -> getStringById(R.string.settings_minute_2)
        "3MIN", "3MINS", "LoopRecording3Mins" -> getStringById(R.string.settings_minute_3)
        "5MIN", "5MINS", "LoopRecording5Mins" -> getStringById(R.string.settings_minute_5)
        "10MIN", "10MINS", "LoopRecording10Mins" -> getStringById(R.string.settings_minute_10)
        "ParkingModeOff", "AutoShutdownOff" -> getStringById(R.string.settings_off)
        "ScreenProtect1Min", "ScreenProtec1Min" -> getStringById(R.string.jl_option_screen_protec_1_min)
        "ScreenProtect3Min", "ScreenProtec3Min" -> getStringById(R.string.jl_option_screen_protec_3_min)
        "ScreenProtecOff", "ScreenProtectOff" -> getStringById(R.string.settings_off)
        "LapseOff" -> getStringById(R.string.settings_off)
        "MotionDetectionOff" -> getStringById(R.string.settings_off)
        "MotionDetectionOn" -> getStringById(R.string.settings_on)
        "AutoShutdown1Min" -> getStringById(R.string.jl_option_auto_shutdown_1_min)
        "AutoShutdown3Min" -> getStringById(R.string.jl_option_auto_shutdown_3_min)
        "AutoShutdown5Min" -> getStringById(R.string.jl_option_auto_shutdown_5_min)
        "Lapse1Sec" -> getStringById(R.string.settings_second_1)
        "Lapse2Sec" -> getStringById(R.string.jl_option_lapse_2_sec)
        "Lapse3Sec" -> getStringById(R.string.jl_option_lapse_3_sec)
        "AudioRecordingOn" -> getStringById(R.string.settings_on)
        "AudioRecordingOff" -> getStringById(R.string.settings_off)
        "TVModeNTSC" -> getStringById(R.string.jl_option_tv_ntsc)
        "TVModePAL" -> getStringById(R.string.jl_option_tv_pal)
        "CollisionDetection" -> getStringById(R.string.nova_setting_impact_detection)
        "GsensorOff" -> getStringById(R.string.settings_off)
        "GsensorLow" -> getStringById(R.string.settings_audio_low)
        "GsensorMedium" -> getStringById(R.string.settings_audio_mid)
        "GsensorHigh" -> getStringById(R.string.settings_audio_high)
        "12H" -> getStringById(R.string.wifi_settings_hour_12)
        "24H" -> getStringById(R.string.wifi_settings_hour_24)
        "2H" -> getStringById(R.string.wifi_settings_hour_2)
        "8H" -> getStringById(R.string.wifi_settings_hour_8)
        "MM/DD/YY", "MMDDYY", "MM_DD_YY" -> getStringById(R.string.settings_date_format_mdy)
        "DD/MM/YY", "DDMMYY", "DD_MM_YY" -> getStringById(R.string.settings_date_format_dmy)
        "YY/MM/DD", "YYMMDD", "YY_MM_DD" -> getStringById(R.string.settings_date_format_ymd)
        "TimeLapse" -> getStringById(R.string.nova_setting_1s1fps)
        "TimeLapseParkingMode" -> getStringById(R.string.nova_setting_1s1fps)
        "CollisionDetectionParkingMode" -> getStringById(R.string.nova_setting_impact_detection)
        "ParkingGuardOn" -> getStringById(R.string.settings_on)
        "ParkingGuardOff" -> getStringById(R.string.settings_off)
        "VideoFlip" -> getStringById(R.string.settings_video_flip)
        "VideoMirror" -> getStringById(R.string.settings_video_mirror)
        "VideoMirrorFlip" -> getStringById(R.string.settings_video_mirror_flip)
        "VideoNormal" -> getStringById(R.string.settings_video_normal)
        else -> name
    }
}
