/*
 * Turns a camera's gallery list into DeviceVideoEntity rows, and its settings menu topics into one
 * flat list of SettingItemBean rows grouped under headers. For settings, onTransformSettingData
 * flattens the topics and looks up each item's current value by cmd string. It sends every item
 * through addMenuItem into a group list, the unmatched list or the shared adasList, and orders
 * each group and sets row positions with sortMenuItem. getAdvancedAdasList then folds the ADAS
 * items into one summary row, and getSystemMenuStaleList appends the fixed system rows. adasList
 * is cleared at the start of each settings conversion and must be fully filled before the summary
 * is built.
 */
package com.ld.wifi.dashcam.datacover.impl

import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.data.bean.haisi.HiGetSettingBean.CurrentValuesBean
import com.ld.wifi.dashcam.data.bean.haisi.HiSettingListBean.MainTopicBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.setting.createGroupHead
import com.ld.wifi.dashcam.data.bean.setting.createSystemItem
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.HiAdvancedSetting
import com.ld.wifi.dashcam.datacover.sort.HiBasicSetting
import com.ld.wifi.dashcam.datacover.sort.HiSystemSetting
import com.ld.wifi.dashcam.datacover.sort.HiVideoWatermarkSetting
import com.ld.wifi.dashcam.datacover.sort.adasSet
import com.ld.wifi.dashcam.datacover.sort.hiCmdFilterSet
import com.ld.wifi.dashcam.datacover.sort.hiCmdToSortNumMap
import com.ld.wifi.dashcam.enumbean.SettingItemPositionEnum
import com.ld.wifi.dashcam.getFileTypeCode
import com.ld.wifi.dashcam.getSoftVersion
import com.ld.wifi.dashcam.isLockedFile
import com.ld.ble_wifi_util.utils.PreferencesUtil
import unnamed.AppConfig
import unnamed.AndroidUtils
import unnamed.FileNameResolver
import unnamed.NetworkUtil2
import unnamed.ResourceUtils
import unnamed.getStringById

/**
 * Holds one piece of instance state, adasList, which links addMenuItem to getAdvancedAdasList
 * during a single onTransformSettingData call. Every other value is local to a call.
 */
class LDHSDataConverter : ILDDataConverter {

    private val tag = "LDHSDataConverter"
    /**
     * Collects the rows whose cmd string is in adasSet and that have a sort number. These rows are
     * kept out of the high group list. Only the summary row built from them reaches the output.
     */
    private val adasList = mutableListOf<SettingItemBean>()
    /**
     * Read for the HI_SYNC_DATE_TIME flag (cmd 1023) and the stored HI_SD_INFO text shown on the
     * SD card row.
     */
    private val preferencesUtil = PreferencesUtil(GlobalApplication.getAppContext(), true)

    override fun onTransformPipInfo(
        pipMap: Map<Int, String>?,
        status: String?
    ): DashCamParamBean {
        TODO("Not yet implemented")
    }

    override fun onTransformDeviceData(
        previewBean: DashCamParamBean,
        data: Any?
    ): DashCamParamBean {
        TODO("Not yet implemented")
    }

    /**
     * Builds one entity per HiCameraDevice, in list order. strUrlPath fills three of the
     * constructor's URL-style arguments and strNameTime fills three more, once as its string form.
     * The file type code, the lock flag and the resolved name all come from strFileName. The other
     * arguments are fixed constants. data must be a List of HiCameraDevice: a null or other type
     * throws at the cast rather than giving an empty list.
     */
    override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> {
        val list = mutableListOf<DeviceVideoEntity>()
        for (bean in data as List<HiCameraDevice>) {
            list.add(
                DeviceVideoEntity(
                    bean.fileType,
                    bean.strUrlPath,
                    bean.strUrlPath,
                    bean.strUrlImg,
                    bean.strUrlPath,
                    bean.strNamePath,
                    "",
                    bean.strFileName,
                    bean.strNameTime.toString(),
                    1000L,
                    "1000",
                    1000L,
                    "",
                    bean.strNameTime,
                    bean.strNameTime,
                    bean.strLiveTime,
                    getFileTypeCode(bean.strFileName),
                    isLockedFile(bean.strFileName),
                    false,
                    2,
                    getSoftVersion(),
                    0,
                    "",
                    3,
                    1,
                    "",
                    FileNameResolver.resolve(bean.strFileName)
                )
            )
        }
        // On the JVM, mutableListOf creates an ArrayList, so this cast succeeds on the list built
        // above.
        return list as ArrayList<DeviceVideoEntity>
    }

    /**
     * Returns rows in this order: custom group, high group, watermark group, then system group.
     * Each of the first three appears only when non-empty and is preceded by its group header row.
     * The system header always appears, because getSystemMenuStaleList always appends its fixed
     * rows. Each group is sorted by sort value, and row positions are set before the list is
     * returned.
     */
    override fun onTransformSettingData(data: Any?): List<SettingItemBean> {
        val list = data as List<MainTopicBean>
        val resultBeanList = mutableListOf<SettingItemBean>()
        // Items left from an earlier conversion must be dropped, or they would show up again in
        // this call's ADAS summary.
        adasList.clear()
        val mCustomMenuList = mutableListOf<SettingItemBean>()
        val mHighMenuList = mutableListOf<SettingItemBean>()
        val mWaterMenuList = mutableListOf<SettingItemBean>()
        val mSystemMenuList = mutableListOf<SettingItemBean>()
        val mUnMatchMenuList = mutableListOf<SettingItemBean>()

        val menuValueMap = mutableMapOf<String, CurrentValuesBean>()
        // Current values are keyed by the cmd number as a string, for example 1001 becomes "1001".
        // If hiCurrentValues is null the map stays empty. Every item then gets a blank display
        // name and value and no options, because addMenuItem fills these only when its cmd has an
        // entry.
        val hiCurrentValues = GlobalApplication.hiCurrentValues
        hiCurrentValues?.run hiCurrentValues@{
            forEach { bean ->
                menuValueMap[bean.cmd.toString()] = bean
            }
        }
        // Holds the items of all topics in topic order, with no grouping. A topic whose item list
        // is null adds nothing.
        val menuList = mutableListOf<MainTopicBean.ItemBean>()


        // 数据拍扁
        list.forEach { ldMainTopicBean ->
            ldMainTopicBean.item?.forEach { ldItemBean ->
                menuList.add(ldItemBean)
            }
        }

        // Any exception in this block ends the conversion. The rows already added to
        // resultBeanList are still returned, so the caller can get a partial list and never sees
        // the exception.
        try {
            // 为每个菜单项选择所属分组
            menuList.forEach { menuItem ->
                when (menuItem.cmd) {
                    in HiBasicSetting.allCmds -> {
                        // The when checks the groups in the order written, so a cmd found in
                        // several allCmds sets goes to the first that matches. The group list
                        // passed here is not always the final home: addMenuItem sends items with
                        // no sort number to mUnMatchMenuList and ADAS items to adasList. For
                        // example, an advanced cmd with no hiCmdToSortNumMap entry ends up in the
                        // custom group.
                        addMenuItem(
                            mCustomMenuList,
                            menuItem,
                            getStringById(R.string.setting_group_custom),
                            mUnMatchMenuList,
                            menuValueMap
                        )
                    }

                    in HiAdvancedSetting.allCmds -> {

                        addMenuItem(
                            mHighMenuList,
                            menuItem,
                            getStringById(R.string.setting_group_high),
                            mUnMatchMenuList,
                            menuValueMap
                        )
                    }

                    in HiVideoWatermarkSetting.allCmds -> {

                        addMenuItem(
                            mWaterMenuList,
                            menuItem,
                            getStringById(R.string.setting_group_water),
                            mUnMatchMenuList,
                            menuValueMap
                        )

                    }

                    in HiSystemSetting.allCmds -> {

                        addMenuItem(
                            mSystemMenuList,
                            menuItem,
                            getStringById(R.string.setting_group_system),
                            mUnMatchMenuList,
                            menuValueMap
                        )
                    }

                    else -> { // 不属于上面四个分类的数据，全部放入基本设置
                        addMenuItem(
                            mCustomMenuList,
                            menuItem,
                            getStringById(R.string.setting_group_custom),
                            mUnMatchMenuList,
                            menuValueMap
                        )
                    }
                }
            }
            // 开始设置菜单的位置
            //1.先设置基本设置
            mCustomMenuList.addAll(mUnMatchMenuList)
            // Unmatched items carry sort Int.MAX_VALUE. sortBy is stable, so they stay after every
            // mapped item and keep their arrival order among themselves.
            sortMenuItem(mCustomMenuList)


            //2.再设置高级设置
            sortMenuItem(mHighMenuList)

            //3.再设置水印设置
            sortMenuItem(mWaterMenuList)

            //4.再设置系统设置
            sortMenuItem(mSystemMenuList)


            //开始分组数据
            if (mCustomMenuList.isNotEmpty()) {
                // The header row goes in first, so it sits directly above the group's rows in the
                // flat list.
                resultBeanList.add(createGroupHead(getStringById(R.string.setting_group_custom)))
                resultBeanList.addAll(mCustomMenuList)
            }
            // The ADAS summary item is appended with the largest sort value, then the high list is
            // sorted again so the summary stays last and takes part in the position pass. If every
            // high item was an ADAS item, the high list holds only the summary, so the high group
            // header still appears.
            getAdvancedAdasList(mHighMenuList, menuValueMap)
            sortMenuItem(mHighMenuList)
            if (mHighMenuList.isNotEmpty()) {
                resultBeanList.add(createGroupHead(getStringById(R.string.setting_group_high)))
                resultBeanList.addAll(mHighMenuList)
            }
            if (mWaterMenuList.isNotEmpty()) {
                resultBeanList.add(createGroupHead(getStringById(R.string.setting_group_water)))
                resultBeanList.addAll(mWaterMenuList)
            }
            // getSystemMenuStaleList always adds its fixed rows, so this header is never left
            // without rows below it.
            resultBeanList.add(createGroupHead(getStringById(R.string.setting_group_system)))
            // The device's system items were already sorted and positioned above. The fixed rows
            // appended here come after them and carry the positions set in getSystemMenuStaleList.
            getSystemMenuStaleList(mSystemMenuList, menuValueMap)
            resultBeanList.addAll(mSystemMenuList)
        } catch (e: Exception) {
            // Logs the failure. The partial resultBeanList is still returned below.
            Log.e(tag, "海思菜单数据转换异常：${e.message}")
        }
        return resultBeanList
    }


    /**
     * Builds one SettingItemBean from a menu item and stores it in exactly one list:
     * unMatchMenuList, adasList or menuList. It adds nothing when the cmd is filtered or when
     * anything throws. groupName is stored on the row, so a row moved later to the unmatched list
     * keeps the group name it was routed with.
     */
    private fun addMenuItem(
        menuList: MutableList<SettingItemBean>,
        menuItem: MainTopicBean.ItemBean,
        groupName: String,
        unMatchMenuList: MutableList<SettingItemBean>,
        menuValueMap: MutableMap<String, CurrentValuesBean>
    ) {
        try {
            val list = mutableListOf<ItemOption>()
            // The string form matches the keys of menuValueMap, hiCmdFilterSet and adasSet.
            val menuCmd = menuItem.cmd.toString()
            // 特殊处理的数据。这里过滤。
            if (hiCmdFilterSet.contains(menuCmd)) {
                Log.d(tag, "in hiCmdFilterSet $menuCmd")
                return
            }
            var displayName = ""
            var itemValue = ""
            var itemValueDisplay = ""
            var includeRed = false
            // Display name, current value and options are set only when the device reported a
            // current value for this cmd. Otherwise the row keeps blank strings and an empty
            // option list, and its function becomes DEFAULT unless a cmd rule below sets one.
            if (menuValueMap.containsKey(menuCmd)) {
                displayName = getItemName(menuItem.name.toString())
                // itemValue keeps the raw id, and itemValueDisplay holds its translated text from
                // getItemValue. A null id becomes the text "null" through toString.
                menuValueMap[menuCmd]?.id.toString().let { id ->
                    itemValue = id
                    itemValueDisplay = getItemValue(id)
                }
                // Each option keeps its index and raw id, plus the translated text of that id.
                menuItem.option?.run {
                    if (menuItem.option.size > 0) {
                        menuItem.option.forEach {
                            list.add(
                                ItemOption(it.index, it.id, getItemValue(it.id))
                            )
                        }
                    }
                }

            }
            // includeRed is set only for items with at most two options where an option's
            // lowercased itemValue contains "1". For example, options "0" and "1" pass through
            // getItemValue unchanged, so the "1" sets the flag. With three or more options, or
            // none, the flag stays false. Once set, later options do not clear it.
            list.forEach { option ->
                val value = option.itemValue.lowercase()
                if (value.contains("1") && list.size <= 2) {
                    includeRed = true
                    return@forEach
                }
            }
            // A row counts as default exactly when it is not red, unless a cmd rule below forces
            // it.
            var isDefaultItem = !includeRed

            when (menuItem.cmd) {
                // For cmd 1002, options are added based on two other current values. The first
                // digit is "0" when 1001's id is NORM_REC and "1" otherwise. The second digit is
                // 1033's id, or "0" if missing. For example, NORM_REC with 1033 at "1" gives "01",
                // which adds the recBack options. "00" adds the recFront options. Any other code,
                // or a missing 1001 entry, adds nothing. Either way, the row ends up not red and
                // default.
                1002 -> {

                    // 根据 1001 与 1033 的当前值追加前路或后路选项
                    if (menuValueMap.containsKey("1001")) {
                        val workModeStr = if (menuValueMap["1001"]?.id == "NORM_REC") "0" else "1"
                        val currentMode = workModeStr + (menuValueMap["1033"]?.id ?: "0")

                        if (currentMode == "00") {
                            menuItem.recFront.forEach {
                                list.add(ItemOption(it.index, it.id, getItemValue(it.id)))
                            }
                        } else if (currentMode == "01") {
                            menuItem.recBack.forEach {
                                list.add(ItemOption(it.index, it.id, getItemValue(it.id)))
                            }
                        }
                    }
                    includeRed = false
                    isDefaultItem = true
                }

            }
            // 按选项数量决定交互方式
            var function = if (list.size > 5) SettingFunction.MENU_LIST else {
                if (list.size < 6 && list.size >= 2) {
                    SettingFunction.MENU_POP
                } else SettingFunction.DEFAULT
            }
            // Cmds 1079 and 1077 are always shown as non-red default rows, whatever their options
            // say.
            if (menuItem.cmd == 1079) {
                includeRed = false
                isDefaultItem = true
            }
            // The GPS row gets its own function, replacing the count-based choice, and hides its
            // current value text.
            if (menuItem.cmd == 1026) {
                function = SettingFunction.MENU_GPS
                itemValueDisplay = ""
            }
            if (menuItem.cmd == 1027) {
                function = SettingFunction.MENU_CAR_PLATE
            }
            // The sync-time row's value comes from the local preference instead of the device
            // value: "1" when HI_SYNC_DATE_TIME is true and "0" otherwise. Its display text stays
            // the one derived from the device.
            if (menuItem.cmd == 1023) {
                itemValue = if (!preferencesUtil.getBoolean(
                        "HI_SYNC_DATE_TIME",
                        false,
                    )
                ) "0" else "1"
            }
            if (menuItem.cmd == 1077) {
                includeRed = false
                isDefaultItem = true
            }
            // The red flag is stored as 1 or 0. The options list passed in is the same list built
            // above.
            val settingItemBean = SettingItemBean(
                groupName,
                0,
                0,
                menuItem.cmd,
                1,
                menuItem.name ?: "",
                displayName,
                "",
                itemValue,
                if (includeRed) 1 else 0,
                itemValueDisplay,
                isDefaultItem,
                true,
                function,
                list
            )
            // Items with no sort number get Int.MAX_VALUE and go to the unmatched list, whatever
            // their group or ADAS status. Items with a sort number go to adasList if their cmd is
            // in adasSet, and to the group list otherwise.
            val sortNum = hiCmdToSortNumMap[menuItem.cmd]
            if (sortNum == null) {
                settingItemBean.sort = Int.MAX_VALUE
                unMatchMenuList.add(settingItemBean)
            } else {
                settingItemBean.sort = sortNum
                if (adasSet.contains(menuCmd)) {
                    adasList.add(settingItemBean)
                } else menuList.add(settingItemBean)
            }
        } catch (e: Exception) {
            // 转换失败的菜单项直接跳过
        }
    }


    /**
     * Sorts ascending by sort value with a stable sort, so items with equal values keep their
     * insertion order. It then sets itemPosition from each item's place in the list. One item gets
     * ALL. Two get HEADER and FOOTER. Three or more get HEADER, then CENTER for each middle item,
     * then FOOTER; for example, four items get HEADER, CENTER, CENTER, FOOTER. An empty list is
     * left unchanged.
     */
    private fun sortMenuItem(list: MutableList<SettingItemBean>) {
        if (list.isEmpty()) return
        if (list.size > 1) {
            list.sortBy { item ->
                item.sort
            }
        }

        // Positions depend only on the final count and order, so any row added to a list must go
        // in before this runs. A later add needs another call.
        if (list.size == 1) {
            list.forEach { item ->
                item.itemPosition = SettingItemPositionEnum.ALL.position
            }
        } else if (list.size == 2) {
            list[0].itemPosition = SettingItemPositionEnum.HEADER.position
            list[1].itemPosition = SettingItemPositionEnum.FOOTER.position
        } else {
            var position = 0
            for (item in list) {
                if (position == 0) {
                    item.itemPosition = SettingItemPositionEnum.HEADER.position
                } else if (position == list.size - 1) {
                    item.itemPosition = SettingItemPositionEnum.FOOTER.position
                } else {
                    item.itemPosition = SettingItemPositionEnum.CENTER.position
                }
                position++
            }
        }
    }


    /**
     * Turns a device menu name into a localized label by exact, case-sensitive match. Some names
     * share one label, for example "ParkingMode" and "PARKING_MODE". Any name not listed is
     * returned unchanged.
     */
    private fun getItemName(mName: String): String {
        return when (mName) {
            "G-Sensor sensitivity", "G-Sensor" -> ResourceUtils.getString(R.string.hi_setting_bean_g_sensor)
            "GPSOSD" -> ResourceUtils.getString(R.string.hi_setting_bean_gps_osd)
            "SPEEDOSD", "STRING_MODE_OSD" -> ResourceUtils.getString(R.string.hi_setting_bean_speedosd)
            "BITMAPOSD" -> ResourceUtils.getString(R.string.hi_setting_bean_bitmap_osd)
            "TIMEOSD" -> ResourceUtils.getString(R.string.hi_setting_bean_time_osd)
            "GpsInfo" -> ResourceUtils.getString(R.string.hi_setting_bean_gps_info)
            "CARNUMOSD" -> ResourceUtils.getString(R.string.hi_setting_bean_car_osd)
            "MotionDetection" -> ResourceUtils.getString(R.string.cam_settings_detection)
            "VideoEncode" -> ResourceUtils.getString(R.string.wifi_hi_setting_bean_video_encode)
            "Resolution" -> ResourceUtils.getString(R.string.hi_setting_bean_resolution)
            "RecordType" -> ResourceUtils.getString(R.string.hi_setting_bean_record_type)
            "PictureInPicture" -> ResourceUtils.getString(R.string.hi_setting_bean_pic_in_pic)
            "LoopRecord" -> ResourceUtils.getString(R.string.hi_setting_bean_loop_record)
            "WaterMark" -> ResourceUtils.getString(R.string.hi_setting_bean_water_mark)
            "WDR" -> ResourceUtils.getString(R.string.hi_setting_bean_wdr)
            "LuminaireFrequency" -> ResourceUtils.getString(R.string.hi_setting_bean_luminaire_frequency)
            "Format SD" -> ResourceUtils.getString(R.string.hi_setting_bean_format_sd)
            "DateTimeSetting" -> ResourceUtils.getString(R.string.hi_setting_bean_date_time_setting)
            "TimeZoneSetting" -> ResourceUtils.getString(R.string.hi_setting_bean_timezone_setting)
            "BackRec" -> ResourceUtils.getString(R.string.hi_setting_bean_back_rec)
            "ParkingMode" -> ResourceUtils.getString(R.string.settings_parkingmode)
            "About" -> ResourceUtils.getString(R.string.hi_setting_bean_about)
            "Audio" -> ResourceUtils.getString(R.string.hi_setting_bean_audio)
            "PlateNumber" -> ResourceUtils.getString(R.string.hi_setting_bean_plate_number)
            "Volume" -> ResourceUtils.getString(R.string.hi_setting_bean_volume)
            "ScreenDormant" -> ResourceUtils.getString(R.string.hi_setting_bean_screen_dormant)
            "Drivers Name" -> ResourceUtils.getString(R.string.hi_setting_bean_plate_number)
            "WorkMode" -> ResourceUtils.getString(R.string.hi_setting_bean_work_mode)
            "AutoPowerOff" -> ResourceUtils.getString(R.string.hi_setting_bean_auto_power_off)
            "BootSound" -> ResourceUtils.getString(R.string.hi_setting_bean_boot_sound)
            "KeyTone" -> ResourceUtils.getString(R.string.hi_setting_bean_key_tone)
            "LapseInterval" -> ResourceUtils.getString(R.string.hi_setting_bean_lapse_interval)
            "EdgSound" -> ResourceUtils.getString(R.string.hi_setting_bean_edgSound)
            "VoiceControl" -> ResourceUtils.getString(R.string.voicecontrol)
            "RearRotate" -> ResourceUtils.getString(R.string.rearrotate)
            "FatigueDrivingReminder" -> ResourceUtils.getString(R.string.wifi_settings_fatigue_drive)
            "VoiceControlWord" -> ResourceUtils.getString(R.string.voicecontrolword)
            "ADAS_LDWS" -> ResourceUtils.getString(R.string.nova_setting_adas_driving_ldws)
            "ADAS_FCWS" -> ResourceUtils.getString(R.string.nova_setting_adas_driving_fcw)
            "ADAS_PCWS" -> ResourceUtils.getString(R.string.nova_setting_adas_driving_pcw)
            "DeleyedShutDown" -> ResourceUtils.getString(R.string.settings_deleyedshutdown)
            "MIRROR" -> ResourceUtils.getString(R.string.rearmirror)
            "FLIP" -> ResourceUtils.getString(R.string.settings_flip)
            "DistortionCorrection" -> ResourceUtils.getString(R.string.hi_setting_bean_distortion_correction)


            "ExposureCompensation" -> ResourceUtils.getString(R.string.settings_exposure_compensation)
            "FormatReminding" -> ResourceUtils.getString(R.string.formatreminding)
            "SpeedUnit" -> ResourceUtils.getString(R.string.hi_setting_bean_speed_unit)
            "ParkingMonitoringDuration" -> ResourceUtils.getString(R.string.wifi_parkingmonitoringduration)
            "PARKING_MODE" -> ResourceUtils.getString(R.string.settings_parkingmode)
            "ScreenSaver" -> ResourceUtils.getString(R.string.settings_screensaver)
            "SCREEN_SAVER" -> ResourceUtils.getString(R.string.settings_screen_saver)
            "SCREEN_DORMANT" -> if (AppConfig.ssid.contains("AZDOME-GS63Pro-")) ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min) else ResourceUtils.getString(
                R.string.settings_screen_dormant
            )

            "ALWAYS_LIGHT" -> ResourceUtils.getString(R.string.settings_always_light)
            "WaitCharging" -> ResourceUtils.getString(R.string.settings_wait_charging)
            "Language" -> ResourceUtils.getString(R.string.dash_language)
            "ResetSystem" -> ResourceUtils.getString(R.string.hi_setting_bean_reset_system)
            "RealtimeSpeed" -> ResourceUtils.getString(R.string.realtimespeed)
            "LiveSpeed" -> ResourceUtils.getString(R.string.settings_livespeed)
            "Wifi" -> ResourceUtils.getString(R.string.hi_setting_bean_wifi_settings)
            "StorageSpace" -> ResourceUtils.getString(R.string.hi_setting_bean_storage_space)
            "TimeFormat" -> ResourceUtils.getString(R.string.settings_timeformat)
            "DateFormat" -> ResourceUtils.getString(R.string.wifi_settings_dateformat)
            "OverlayIcons" -> ResourceUtils.getString(R.string.settings_overlayicons)
            "ParkingMonitor" -> ResourceUtils.getString(R.string.hi_setting_bean_parking_monitor)
            "ParkingMonitorMode" -> ResourceUtils.getString(R.string.hi_setting_bean_parkingmonitormode)
            "UsbMode" -> ResourceUtils.getString(R.string.hi_setting_bean_usb_mode)
            else -> mName
        }
    }

    /**
     * Turns a device value id into display text by exact, case-sensitive match. Many spellings map
     * to one string; for example "OFF", "Off", "close", "GsensorOff" and "ParkingModeOff" all give
     * the off label. The "Lapse NHours" ids join two strings with a space. Unlisted ids, including
     * plain digits such as "0" and "1", are returned unchanged, which lets addMenuItem's red check
     * see those digits.
     */
    private fun getItemValue(value: String): String {
        return when (value) {
            "OFF" -> ResourceUtils.getString(R.string.m330_settings_off)
            "Front" -> ResourceUtils.getString(R.string.nova_setting_record_f)
            "HIGH" -> ResourceUtils.getString(R.string.settings_audio_high)
            "MUTE" -> ResourceUtils.getString(R.string.settings_audio_mute)
            "MIDDLE" -> ResourceUtils.getString(R.string.settings_audio_mid)
            "LOW" -> ResourceUtils.getString(R.string.settings_audio_low)
            "high" -> ResourceUtils.getString(R.string.settings_audio_high)
            "medium" -> ResourceUtils.getString(R.string.settings_audio_mid)
            "low" -> ResourceUtils.getString(R.string.settings_audio_low)
            "FRONT" -> ResourceUtils.getString(R.string.nova_setting_record_f)
            "REAR" -> ResourceUtils.getString(R.string.nova_setting_record_b)
            "Behind" -> ResourceUtils.getString(R.string.nova_setting_record_b)
            "1/2S" -> ResourceUtils.getString(R.string.settings_second_0_5)
            "1S" -> ResourceUtils.getString(R.string.settings_second_1)
            "1/5S" -> ResourceUtils.getString(R.string.settings_second_0_2)
            "TimeLapseParkingMode" -> ResourceUtils.getString(R.string.nova_setting_1s1fps)
            "TimeLapse" -> ResourceUtils.getString(R.string.nova_setting_1s1fps)
            "ParkingModeOff" -> ResourceUtils.getString(R.string.m330_settings_off)
            "GsensorOff" -> ResourceUtils.getString(R.string.m330_settings_off)
            "GsensorLow" -> ResourceUtils.getString(R.string.settings_audio_low)
            "GsensorMedium" -> ResourceUtils.getString(R.string.settings_audio_mid)
            "GsensorHigh" -> ResourceUtils.getString(R.string.settings_audio_high)
            "Collision" -> ResourceUtils.getString(R.string.nova_setting_impact_detection)
            "CollisionDetectionParkingMode" -> ResourceUtils.getString(R.string.nova_setting_impact_detection)
            "CollisionDetection" -> ResourceUtils.getString(R.string.nova_setting_impact_detection)
            "zh" -> ResourceUtils.getString(R.string.settings_language_sc) // 简体中文
            "zh_tw" -> ResourceUtils.getString(R.string.settings_language_st) // 繁体中文
            "en" -> ResourceUtils.getString(R.string.settings_language_en)
            "fr" -> ResourceUtils.getString(R.string.settings_language_fr)
            "ge" -> ResourceUtils.getString(R.string.settings_language_de)
            "es" -> ResourceUtils.getString(R.string.settings_language_es)
            "sp" -> ResourceUtils.getString(R.string.settings_language_es)
            "pt" -> ResourceUtils.getString(R.string.settings_language_pt)
            "it" -> ResourceUtils.getString(R.string.settings_language_it)
            "de" -> ResourceUtils.getString(R.string.settings_language_de)
            "ja" -> ResourceUtils.getString(R.string.settings_language_ja)
            "ru" -> ResourceUtils.getString(R.string.settings_language_ru)
            "pl" -> ResourceUtils.getString(R.string.settings_language_pl)
            "ar" -> ResourceUtils.getString(R.string.settings_language_ar)
            "vi" -> ResourceUtils.getString(R.string.settings_language_vietnam)
            "th" -> ResourceUtils.getString(R.string.settings_language_thai)
            "close" -> ResourceUtils.getString(R.string.m330_settings_off)
            "1MIN" -> ResourceUtils.getString(R.string.settings_minute_1)
            "2MIN" -> ResourceUtils.getString(R.string.settings_minute_2)
            "2MINS" -> ResourceUtils.getString(R.string.settings_minute_2)
            "3MIN" -> ResourceUtils.getString(R.string.settings_minute_3)
            "3MINS" -> ResourceUtils.getString(R.string.settings_minute_3)
            "5MIN" -> ResourceUtils.getString(R.string.settings_minute_5)
            "5MINS" -> ResourceUtils.getString(R.string.settings_minute_5)
            "PkRec" -> ResourceUtils.getString(R.string.settings_pkrec)
            "CLOCK_DORMANT" -> ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min)
            "SCREEN_DORMANT" -> ResourceUtils.getString(R.string.settings_item_screen_dormant)
            "SCREEN_SAVER" -> ResourceUtils.getString(R.string.settings_item_screen_dormant)
            "YY_MM_DD" -> ResourceUtils.getString(R.string.settings_date_format_ymd)
            "YYMMDD" -> ResourceUtils.getString(R.string.settings_date_format_ymd)
            "MM_DD_YY" -> ResourceUtils.getString(R.string.settings_date_format_mdy)
            "MMDDYY" -> ResourceUtils.getString(R.string.settings_date_format_mdy)
            "DD_MM_YY" -> ResourceUtils.getString(R.string.settings_date_format_dmy)
            "DDMMYY" -> ResourceUtils.getString(R.string.settings_date_format_dmy)
            "zh_TW" -> ResourceUtils.getString(R.string.settings_language_st)
            "24CLOCK" -> ResourceUtils.getString(R.string.wifi_settings_hour_24)
            "12CLOCK" -> ResourceUtils.getString(R.string.wifi_settings_hour_12)
            "ALWAYS_LIGHT" -> ResourceUtils.getString(R.string.settings_always_light)
            "ALWAYS" -> ResourceUtils.getString(R.string.settings_always_light)
            "PIP_LEFT" -> ResourceUtils.getString(R.string.pip_3T3l)
            "PIP_RIGHT" -> ResourceUtils.getString(R.string.pip_4T4R)
            "24-hour-clock" -> ResourceUtils.getString(R.string.wifi_settings_hour_24)
            "12-hour-clock" -> ResourceUtils.getString(R.string.wifi_settings_hour_12)
            "Off" -> ResourceUtils.getString(R.string.m330_settings_off)
            "LoopRecording1Min" -> ResourceUtils.getString(R.string.settings_minute_1)
            "LoopRecording2Mins" -> ResourceUtils.getString(R.string.settings_minute_2)
            "LoopRecording3Mins" -> ResourceUtils.getString(R.string.settings_minute_3)
            "LoopRecording5Mins" -> ResourceUtils.getString(R.string.settings_minute_5)
            "15days" -> ResourceUtils.getString(R.string.hi_setting_15days)
            "30days" -> ResourceUtils.getString(R.string.hi_setting_30days)
            "60days" -> ResourceUtils.getString(R.string.hi_setting_60days)
            "A second a beat" -> ResourceUtils.getString(R.string.settings_a_second_a_beat)
            "Collision awaken" -> ResourceUtils.getString(R.string.settings_collision_awaken)
            "BehindIsMajor" -> ResourceUtils.getString(R.string.nova_setting_record_bm)
            "FrontIsMajor" -> ResourceUtils.getString(R.string.nova_setting_record_fm)
            "Lapse 12Hours" -> "${ResourceUtils.getString(R.string.nova_setting_1s1fps)} ${ResourceUtils.getString(R.string.dashcam_yz_option_12_h)}"
            "Lapse 24Hours" -> "${ResourceUtils.getString(R.string.nova_setting_1s1fps)} ${ResourceUtils.getString(R.string.dashcam_yz_option_24_h)}"
            "Lapse 48Hours" -> "${ResourceUtils.getString(R.string.nova_setting_1s1fps)} ${ResourceUtils.getString(R.string.dashcam_yz_option_48_h)}"
            "MotionDetection" -> ResourceUtils.getString(R.string.cam_settings_detection)
            "2 mins" -> ResourceUtils.getString(R.string.settings_minute_2)
            else -> value
        }
    }


    /**
     * Adds the fixed system rows after the device's own system items, in this order: Wi-Fi name,
     * Wi-Fi password, the 1092 row if present, SD card storage, factory reset, app version, and
     * firmware version. Each row gets a fixed position, with HEADER on the Wi-Fi name and FOOTER
     * on the firmware row, because sortMenuItem is not run on this list again.
     */
    private fun getSystemMenuStaleList(
        mSystemMenuList: MutableList<SettingItemBean>,
        menuValueMap: MutableMap<String, CurrentValuesBean>
    ) {
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.HEADER.position,
                getStringById(R.string.hi_setting_bean_wifi_name),
                NetworkUtil2.getWifiSsid(AppHolder.application) ?: "",
                true,
                SettingFunction.MENU_WIFI_NAME
            )
        )
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.CENTER.position,
                getStringById(R.string.hi_setting_bean_wifi_pass),
                "",
                true,
                SettingFunction.MENU_WIFI_PASS
            )
        )
        // Removing the 1092 item and adding it back moves it to the end of the list at this point,
        // so it appears right after the Wi-Fi password row. It is also relabelled as the Wi-Fi
        // band row and given the CENTER position.
        mSystemMenuList.find { item ->
            item.cmd == 1092
        }?.apply {
            mSystemMenuList.remove(this)
            itemDisplayName = getStringById(R.string.hi_setting_bean_wifi_bands)
            itemPosition = SettingItemPositionEnum.CENTER.position
            mSystemMenuList.add(this)
        }
        // When the card is ready, shows the stored HI_SD_INFO text with the remaining prefix added
        // by SettingSdCardDisplayUtil. Otherwise it shows the no-card text.
        val remainingInfo = if (AppConfig.sdCardReady) {
            val hiSdInfo = preferencesUtil.getString("HI_SD_INFO", "")
            SettingSdCardDisplayUtil.withRemainingPrefix(hiSdInfo)
        } else getStringById(R.string.live_no_tf)
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.CENTER.position,
                getStringById(R.string.wifi_settings_tf_card_storage),
                remainingInfo,
                true,
                SettingFunction.MENU_SD_CARD
            )
        )
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.CENTER.position,
                getStringById(R.string.settings_reset_device),
                "",
                true,
                SettingFunction.MENU_FACTORY_RESET
            )
        )
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.CENTER.position,
                getStringById(R.string.setting_app_version),
                AndroidUtils.getVersionName(AppHolder.application)!!,
                false,
                SettingFunction.DEFAULT
            )
        )
        // Taken from the softWare field of cmd 1032's current value. It stays blank when the
        // device did not report 1032.
        var firmwareVersion = ""
        if (menuValueMap.containsKey("1032")) {
            firmwareVersion = menuValueMap["1032"]!!.softWare
        }
        mSystemMenuList.add(
            createSystemItem(
                SettingItemPositionEnum.FOOTER.position,
                getStringById(R.string.setting_firmware_version),
                firmwareVersion,
                false,
                SettingFunction.DEFAULT
            )
        )
    }

    /**
     * Replaces the individual ADAS rows with one summary row at the end of the high list. When
     * adasList is empty no summary is added, so the high group can end up with no ADAS row at all.
     */
    private fun getAdvancedAdasList(
        mHighMenuList: MutableList<SettingItemBean>,
        menuValueMap: MutableMap<String, CurrentValuesBean>
    ) {
        if (adasList.isNotEmpty()) {

            var isOpenADAS = "0"
            val list = mutableListOf<ItemOption>()
            // Only ADAS items with a current value become options, and a null id counts as "0".
            // Each option pairs the item's cmd and display name with its raw id. The summary is on
            // if any id equals "1". For example, ids "0" and "1" give itemValue "1" and the text
            // "On".
            for (item in adasList) {
                val menuCmd = item.cmd.toString()
                if (menuValueMap.containsKey(menuCmd)) {
                    val id = menuValueMap[menuCmd]?.id ?: "0"
                    if (id == "1") {
                        isOpenADAS = "1"
                    }
                    list.add(ItemOption(item.cmd, item.itemDisplayName, id))
                }
            }
            // These are literal English words and are not passed through getItemValue.
            val openStatus = if (isOpenADAS == "0") "Off"
            else "On"
            val adasItem = createSystemItem(
                SettingItemPositionEnum.FOOTER.position,
                getStringById(R.string.nova_setting_adas_driving_mode),
                openStatus,
                true,
                SettingFunction.MENU_ADAS
            )
            // Set to the largest sort value to keep the row last. It is appended, and the stable
            // sort that follows keeps it there.
            adasItem.sort = Int.MAX_VALUE
            // itemValue keeps the raw "0" or "1", while the display text above holds "Off" or
            // "On".
            adasItem.itemValue = isOpenADAS
            adasItem.itemOptions = list
            // This row is created with the FOOTER position, but the sortMenuItem call that follows
            // sets the position again from its final place in the list.
            mHighMenuList.add(adasItem)
        }
    }
}
