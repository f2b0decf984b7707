/*
 * Converts raw dashcam protocol data into app models: the status reply becomes a DashCamParamBean,
 * the device menu becomes grouped SettingItemBean rows, and the file listing becomes
 * DeviceVideoEntity records. onTransformDeviceData walks the index-aligned cmd and status lists
 * and caches every value in preferencesUtil under its command number. addMenuItem and the fixed
 * system rows later read those cached strings back, so they reflect whatever status was stored
 * last. Settings are bucketed by command into four groups, each group is sorted through
 * novaCmdToSortNumMap, and sortMenuItem assigns header, center and footer positions.
 */
package com.ld.wifi.dashcam.datacover.impl

import android.text.TextUtils
import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamFile
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.nova.CamFileALLFileBean
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetItem
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.setting.createGroupHead
import com.ld.wifi.dashcam.data.bean.setting.createSystemItem
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.NovaAdvancedSetting
import com.ld.wifi.dashcam.datacover.sort.NovaBasicSetting
import com.ld.wifi.dashcam.datacover.sort.NovaSystemSetting
import com.ld.wifi.dashcam.datacover.sort.NovaVideoWatermarkSetting
import com.ld.wifi.dashcam.datacover.sort.applyNovaParkingMonitorChildVisibility
import com.ld.wifi.dashcam.datacover.sort.novaCmdToSortNumMap
import com.ld.wifi.dashcam.enumbean.SettingItemPositionEnum
import com.ld.wifi.dashcam.protocol.nova.NovaM580ProCompat
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.getFileTypeCode
import com.ld.wifi.dashcam.getSoftVersion
import com.ld.wifi.dashcam.isLockedFile
import unnamed.AppConfig
import unnamed.AndroidUtils
import unnamed.CameraPrefs
import unnamed.CommFormatUtil
import unnamed.DashcamStringResolver
import unnamed.FileNameResolver
import unnamed.LogHelper
import unnamed.NetworkUtil2
import unnamed.TimeFormatUtil
import unnamed.getStringById
import java.util.Locale

/**
 * 联咏数据转换。
 */
class LDNovaDataConverter : ILDDataConverter {
    private val TAG = "LDNovaDataConverter"
    /**
     * Store shared by the methods here: onTransformDeviceData writes each status under its command
     * number as a string key, while addMenuItem, the sync-time row and the firmware row read those
     * keys back.
     */
    private var preferencesUtil: PreferencesUtil =
        PreferencesUtil(GlobalApplication.appContext, true)

    /**
     * Returns true for any option on the first model checked. Otherwise it is false for the three
     * basic options, which the final when block of onTransformPipInfo handles itself, and true
     * only when the model helper can resolve an indicator for the option.
     */
    private fun shouldUseExtendedPipIndicator(optionId: String): Boolean {
        if (NovaXudongModelUtil.isV300()) return true
        if (optionId == "1T1F" || optionId == "2T2F" || optionId == "3T3F") return false
        return NovaXudongModelUtil.resolvePipIndicatorResId(optionId) != null
    }

    /**
     * Maps the numeric status through pipMap to an option string, then takes the indicator from
     * the first rule that applies: a model-specific table, a replay of the last saved indicator,
     * the extended resolver, and finally the built-in three-option table. The result is
     * visible=false with "f" when pipMap or status is null, the key is missing, or the mapped
     * string is empty.
     */
    override fun onTransformPipInfo(
        pipMap: Map<Int, String>?,
        status: String?
    ): DashCamParamBean {
        var isVisible = false
        var indicator = "f"
        if (pipMap != null) {
            // toInt throws on a non-numeric status, and the exception reaches the caller; a null
            // status gives a null pipType and falls through to the default.
            val pipType = status?.let { pipMap[it.toInt()] }
            if (!pipType.isNullOrEmpty()) {
                if (NovaXudongModelUtil.isM660()) {
                    // Table for one model only; an option outside it yields null, so the rules
                    // below still apply to it.
                    val m660Indicator = when (pipType) {
                        "1T1F", "FRONT" -> "f"
                        "2T2F", "BEHIND" -> "r"
                        "3T3L" -> "x"
                        "4T4R" -> "y"
                        else -> null
                    }
                    if (!m660Indicator.isNullOrEmpty()) {
                        return DashCamParamBean().apply {
                            isPipResVisible = true
                            mPipResId = m660Indicator
                        }
                    }
                }
                // On this model, display-only options reuse the indicator saved earlier by the
                // extended branch below instead of resolving a new one.
                if (NovaXudongModelUtil.isV300() && NovaXudongModelUtil.isStatusDisplayOption(pipType)) {
                    return DashCamParamBean().apply {
                        isPipResVisible = true
                        mPipResId = NovaXudongModelUtil.getV300LastPipIndicator()
                    }
                }
                // The resolver returns a pair of visibility and indicator;
                // shouldUseExtendedPipIndicator resolves the same option a second time to make its
                // own decision.
                val extendedIndicator = NovaXudongModelUtil.resolvePipIndicatorResId(pipType)
                if (extendedIndicator != null && shouldUseExtendedPipIndicator(pipType)) {
                    // Only a visible indicator is stored, so that the display-only branch above
                    // can replay it later.
                    if (NovaXudongModelUtil.isV300() && extendedIndicator.first) {
                        NovaXudongModelUtil.saveV300LastPipIndicator(extendedIndicator.second)
                    }
                    return DashCamParamBean().apply {
                        isPipResVisible = extendedIndicator.first
                        mPipResId = extendedIndicator.second
                    }
                }
                when {
                    "1T1F" == pipType -> {
                        isVisible = true
                    }
                    "2T2F" == pipType -> {
                        isVisible = true
                        // The listed firmware versions swap the two indicators. On a listed
                        // version "2T2F" gives "i" and "3T3F" gives "r"; on any other version,
                        // including an empty one, it is the reverse.
                        if (!TextUtils.isEmpty(AppConfig.DeviceModels.version)) {
                            if (AppConfig.DeviceModels.version.contains("M550-DA380-20210925") ||
                                AppConfig.DeviceModels.version.contains("M550-DA380-20220810") ||
                                AppConfig.DeviceModels.version.contains("M550-DA380-20220905") ||
                                AppConfig.DeviceModels.version.contains("AZDOME-M660-V0.0.1-24/05")
                            ) {
                                indicator = "i"
                            } else {
                                indicator = "r"
                            }
                        } else {
                            indicator = "r"
                        }
                    }
                    "3T3F" == pipType -> {
                        isVisible = true
                        // Mirror of the branch above, with the indicators inverted.
                        if (!TextUtils.isEmpty(AppConfig.DeviceModels.version)) {
                            if (AppConfig.DeviceModels.version.contains("M550-DA380-20210925") ||
                                AppConfig.DeviceModels.version.contains("M550-DA380-20220810") ||
                                AppConfig.DeviceModels.version.contains("M550-DA380-20220905") ||
                                AppConfig.DeviceModels.version.contains("AZDOME-M660-V0.0.1-24/05")
                            ) {
                                indicator = "r"
                            } else {
                                indicator = "i"
                            }
                        } else {
                            indicator = "i"
                        }
                    }
                }
            }
        }
        // Reached after the built-in table or when no rule matched. "1T1F" gives visible with "f";
        // an unknown option gives not visible with "f".
        return DashCamParamBean().apply {
            isPipResVisible = isVisible
            mPipResId = indicator
        }
    }

    /**
     * data must be a NovaCamGetBean, or the cast throws. Status entries are read by the same index
     * as cmd entries, so a shorter status list throws. The pip and speed maps of previewBean drive
     * the lookups, and its capability flags are copied to the result unchanged.
     */
    override fun onTransformDeviceData(
        previewBean: DashCamParamBean,
        data: Any?
    ): DashCamParamBean {
        val camGetBean: NovaCamGetBean = data as NovaCamGetBean
        val bean = DashCamParamBean()
        val mPipMap = previewBean.mPipMap
        val mSpeedMap = previewBean.mSpeedMap
        Log.d(TAG,"initMenu success")
        val funcList = camGetBean.cmd
        val valueList = camGetBean.status
        var recorderStatus = false
        // pipResId stays "f" unless a pip command is present; tempPipResId holds the result of the
        // last pip command seen.
        var pipResId = "f"
        var tempPipResId = "f"
        var pipResVisible = true
        var tempSpeedUnit = ""
        var tempCurSpeedUnitIndex = 0
        var tempEmergencyStatus = false
        var mic = false

        // funcList must be non-null. A null valueList makes every value null, and those nulls are
        // stored and compared as they are.
        for (i in funcList!!.indices) {
            val func: Int? = funcList.get(i)
            val value: String? = valueList?.get(i)

            //菜单项获取赋值
            preferencesUtil.putString(func.toString(), value)

            //获取录像状态 录制中
            if (func == 2001) {
                recorderStatus = value == "1"
            }
            //画中画分辨率
            if (func == 3028 || func == 6855) {
                // Both pip commands use the same mapping; if both are present, the later entry in
                // the list wins.
                val pipBean: DashCamParamBean = onTransformPipInfo(mPipMap, value)
                pipResVisible = pipBean.isPipResVisible!!
                tempPipResId = pipBean.mPipResId!!
            }
            //测速单位
            if (func == 6805 && mSpeedMap != null) {
                // value must be numeric and must be a key in mSpeedMap, otherwise toInt or the !!
                // throws and the whole conversion fails. For example, status "1" selects index 1
                // and whatever unit string is stored under key 1.
                tempCurSpeedUnitIndex = value?.toInt()!!
                tempSpeedUnit = mSpeedMap.get(tempCurSpeedUnitIndex)!!
                // The chosen unit is also persisted under speed_unit_key.
                CameraPrefs.putString(GlobalApplication.appContext, "speed_unit_key", tempSpeedUnit)
            }
            //语音
            if (func == 2007) {
                mic = value == "1"
            }

            //紧急录影状态
            if (func == 6846) {
                tempEmergencyStatus = value == "1"
            }
        }
        // With no pip command, the indicator stays visible with the default "f"; only when a pip
        // command was present is its resolved id copied over.
        if (!funcList.contains(3028) && !funcList.contains(
                6855
            )
        ) {
            pipResVisible = true
        } else {
            pipResId = tempPipResId
        }

        bean.micOn = mic
        bean.mSpeedUnit = tempSpeedUnit
        bean.recording = recorderStatus
        bean.isPipResVisible = pipResVisible
        bean.mCurSpeedUnitIndex = tempCurSpeedUnitIndex
        bean.emergencyStatus = tempEmergencyStatus
        bean.mPipResId = pipResId
        // These fields do not come from the status list and are carried over from previewBean
        // unchanged.
        bean.isPipEnable = previewBean.isPipEnable
        bean.mPipMap = previewBean.mPipMap
        bean.mSpeedMap = previewBean.mSpeedMap
        bean.hasScreenMirror = previewBean.hasScreenMirror
        bean.hasAdas = previewBean.hasAdas
        LogHelper .logDebug("speedUnit=$tempSpeedUnit")
        return bean
    }

    /**
     * data must be a list of NovaCamGetItem. Commands in no known set join the custom group, and
     * rows without a sort number go to a shared list that is appended to the custom group. Any
     * exception stops the build and returns resultList as it stands, which may be empty or
     * partial.
     */
    override fun onTransformSettingData(data: Any?): List<SettingItemBean> {
        var menuList = data as List<NovaCamGetItem>

        // For these devices, the command HIDDEN_PHOTO_QUALITY_CMD is removed before grouping, so
        // no row is built for it.
        if (isPvProDevice() ||
            NovaXudongModelUtil.isM01Pro() ||
            NovaXudongModelUtil.isM17Max()
        ) {
            menuList = menuList.filter { item ->
                item.nova_Cmd != HIDDEN_PHOTO_QUALITY_CMD
            }
        }
        val resultList: ArrayList<SettingItemBean> = ArrayList()
        val customMenuList = ArrayList<SettingItemBean>()
        val advanceMenuList = ArrayList<SettingItemBean>()
        val watermarkList = ArrayList<SettingItemBean>()
        val systemMenuList = ArrayList<SettingItemBean>()
        val unMatchMenuList = ArrayList<SettingItemBean>()

        try {
            //加入菜单
            for (it in menuList) {
                // The sets are tested in order, so a command listed in more than one set joins the
                // first group that matches.
                when (it.nova_Cmd) {
                    in NovaBasicSetting.allCmds -> {
                        addMenuItem(
                            getStringById(R.string.setting_group_custom),
                            it,
                            customMenuList,
                            unMatchMenuList
                        )
                    }

                    in NovaAdvancedSetting.allCmds -> {
                        addMenuItem(
                            getStringById(R.string.setting_group_high),
                            it,
                            advanceMenuList,
                            unMatchMenuList
                        )
                    }

                    in NovaVideoWatermarkSetting.allCmds -> {
                        addMenuItem(
                            getStringById(R.string.setting_group_water),
                            it,
                            watermarkList,
                            unMatchMenuList
                        )
                    }

                    in NovaSystemSetting.allCmds -> {
                        addMenuItem(
                            getStringById(R.string.setting_group_system),
                            it,
                            systemMenuList,
                            unMatchMenuList
                        )
                    }

                    else -> {
                        addMenuItem(
                            getStringById(R.string.setting_group_custom),
                            it,
                            customMenuList,
                            unMatchMenuList
                        )
                    }
                }
            }
            // One unMatchMenuList is shared by every group, so all unmatched rows land in the
            // custom group while keeping the groupName they were built with. Their Int.MAX_VALUE
            // sort places them last.
            customMenuList.addAll(unMatchMenuList)
            // On every model except one, a local sync-time row that the device does not report is
            // added; its value is "1" or "0" depending on the NOVA_SYNC_DATE_TIME flag.
            if (!NovaXudongModelUtil.isV300()) {
                val createSyncTime = createSystemItem(
                    SettingItemPositionEnum.CENTER.position,
                    getStringById(R.string.settings_synchronised_time),
                    "",
                    false,
                    SettingFunction.MENU_SYNC_TIME
                )
                createSyncTime.itemValue = if (
                    preferencesUtil.getBoolean("NOVA_SYNC_DATE_TIME", false)
                ) "1" else "0"
                createSyncTime.itemValueType = 1
                createSyncTime.cmd = 3005
                // The sort number is looked up through command 3005. If the map lacks that key,
                // the !! throws and the method returns an empty list, because nothing has been
                // added to resultList yet.
                val syncSort = novaCmdToSortNumMap[createSyncTime.cmd]!!
                createSyncTime.sort = syncSort
                customMenuList.add(createSyncTime)
            }
            // Called before sortMenuItem, so the rows it adjusts are then sorted and positioned
            // along with the rest.
            applyNovaParkingMonitorChildVisibility(advanceMenuList)

            //按排序，内部重排位置
            sortMenuItem(customMenuList)
            // Each group is sorted on its own, so positions restart in every group.
            sortMenuItem(advanceMenuList)
            sortMenuItem(watermarkList)
            sortMenuItem(systemMenuList)

            //设置组
            if (customMenuList.isNotEmpty()) {
                // Empty groups get no header. The system header is added unconditionally, because
                // getSystemMenuStaleList always contributes rows.
                resultList.add(createGroupHead(getStringById(R.string.setting_group_custom)))
                resultList.addAll(customMenuList)
            }
            if (advanceMenuList.isNotEmpty()) {
                resultList.add(createGroupHead(getStringById(R.string.setting_group_high)))
                resultList.addAll(advanceMenuList)
            }
            if (watermarkList.isNotEmpty()) {
                resultList.add(createGroupHead(getStringById(R.string.setting_group_water)))
                resultList.addAll(watermarkList)
            }
            resultList.add(createGroupHead(getStringById(R.string.setting_group_system)))
            // Runs after the other groups are in resultList so that it can pull the 6836 row out
            // of them. The fixed rows it appends come after the already-sorted system rows and
            // keep the positions they were created with.
            getSystemMenuStaleList(resultList, systemMenuList)
            resultList.addAll(systemMenuList)
        }catch (e:Exception){
            Log.e(TAG,"联咏菜单数据转换异常：${e.message}")
        }
        return resultList

    }

    /**
     * Sorts each file into a photo, normal or emergency list by substrings of its path,
     * concatenates the three lists, and maps every file to a DeviceVideoEntity. The checks run top
     * to bottom and the first hit wins, so their order decides the category. A path that matches
     * none of the keywords is left out. data must be a list of CamFileALLFileBean.
     */
    override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> {
        Log.i(
            "bieji",
            "181 开始转换数据"
        )
        val fileTotalList: MutableList<DashCamFile> = mutableListOf()
        val imgFileList = mutableListOf<DashCamFile>()
        val normalFileList = mutableListOf<DashCamFile>()
        val emergencyFileList = mutableListOf<DashCamFile>()
        data as List<CamFileALLFileBean>
        data.forEach {
            // Only this test checks "Ro", "EMR" and "LOCK" case-sensitively. For example, a path
            // containing "Movie" and "RO" fails it and lands in the normal list through the next
            // branch.
            if(it.file.fpath.contains("Movie", ignoreCase = true) &&
                (it.file.fpath.contains("Ro") || it.file.fpath.contains("EMR") || it.file.fpath.contains("LOCK"))){
                // Each category passes its own leading number: 0 for emergency, 2 for normal and 3
                // for photo.
                emergencyFileList.add(
                    DashCamFile(
                        0,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Ro"
                    )
                )
            } else if (it.file.fpath.contains("Movie", ignoreCase = true)) {
                normalFileList.add(
                    DashCamFile(
                        2,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Movie"
                    )
                )
            } else if (it.file.fpath.contains("Photo", ignoreCase = true)) {
                imgFileList.add(
                    DashCamFile(
                        3,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Photo"
                    )
                )
            } else if (it.file.fpath.contains("Video", ignoreCase = true)) {
                normalFileList.add(
                    DashCamFile(
                        2,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Video"
                    )
                )
            } else if (it.file.fpath.contains("Normal", ignoreCase = true)) {
                // Paths containing "Normal" are labelled "Movie", the same as the Movie branch.
                normalFileList.add(
                    DashCamFile(
                        2,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Movie"
                    )
                )
            } else if (it.file.fpath.contains("Emergency", ignoreCase = true)) {
                emergencyFileList.add(
                    DashCamFile(
                        0,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Emergency"
                    )
                )
            } else if (it.file.fpath.contains("EMR", ignoreCase = true)) {
                // Paths with EMR, LOCK or Event but without Movie are labelled "Ro" like the first
                // branch, whereas "Emergency" paths keep their own label.
                emergencyFileList.add(
                    DashCamFile(
                        0,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Ro"
                    )
                )
            } else if (it.file.fpath.contains("LOCK", ignoreCase = true)) {
                emergencyFileList.add(
                    DashCamFile(
                        0,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Ro"
                    )
                )
            } else if (it.file.fpath.contains("Event", ignoreCase = true)) {
                emergencyFileList.add(
                    DashCamFile(
                        0,
                        it.file.name,
                        it.file.fpath,
                        it.file.size.toLong(),
                        it.file.time,
                        "Ro"
                    )
                )
            }

        }
        // Photos come first, then normal videos, then emergency files; inside each list the input
        // order is kept.
        fileTotalList.addAll(imgFileList)
        fileTotalList.addAll(normalFileList)
        fileTotalList.addAll(emergencyFileList)
        Log.i(
            "bieji",
            "265 数据整合完毕:${fileTotalList.size}"
        )
        val mediaList: ArrayList<DeviceVideoEntity> = ArrayList<DeviceVideoEntity>()
        fileTotalList.forEach {
            // The date fields come from parsing the file name, not the device timestamp, which
            // survives only as fileCreateTime.
            val fileInfo = CommFormatUtil.parseFileTime(it.fileName)
            val fileDayDir = it.fileType
            val videoName = it.remoteRawUrl
            val filePath = it.remoteRawUrl
            // The thumbnail URL is the file URL with a fixed query appended.
            val thumbUrl = it.remoteRawUrl + "?custom=1&cmd=4001"
            val fileLocalPath = it.remoteRawUrl
            val folderPath = it.remotePath
            val fileName = it.fileName
            val fileCreateTime = it.time.toString() // 视频时间戳
            val fileNormalSize = it.size
            val fileSize = it.size.toString()
            val fileRecordings = 0
            val fileRecordingsLong = it.size
            val fileRequestVideoTime = fileInfo.fullDate
            val fileGroupTime = fileInfo.shortDate
            val fileRecordingsTempList = fileInfo.time
            val fileType = getFileTypeCode(it.fileName)
            val fileLocalStatus = false
            val localPath = ""
            val fileCreateTimeMill = 0
            val softVersion = getSoftVersion()
            val lockStatus = isLockedFile(it.fileName)
            val folderType = FileNameResolver.resolve(it.fileName)
            // Arguments are positional, so their order must match the DeviceVideoEntity
            // constructor; the literal values are the same for every file built here.
            mediaList.add(
                DeviceVideoEntity(
                    fileDayDir,
                    videoName,
                    filePath,
                    thumbUrl,
                    fileLocalPath,
                    folderPath,
                    "",
                    fileName,
                    fileCreateTime,
                    fileNormalSize,
                    fileSize,
                    fileRecordingsLong,
                    "",
                    fileRequestVideoTime,
                    fileGroupTime,
                    fileRecordingsTempList,
                    fileType,
                    lockStatus,
                    fileLocalStatus,
                    fileCreateTimeMill,
                    softVersion,
                    fileRecordings,
                    localPath,
                    2,
                    1,
                    "",
                    folderType,
                    )
            )
        }
        Log.i("bieji", "306 转换数据结束 返回")
        return mediaList
    }

    /**
     * 添加子项
     */
    private fun addMenuItem(
        groupName: String,
        menuItem: NovaCamGetItem,
        menuList: MutableList<SettingItemBean>,
        unMatchMenuList: MutableList<SettingItemBean>,
    ) {
        // Builds one setting row from its options, the current option text, the left and right
        // widgets, and a sort slot. Rows with a sort number go to menuList; the rest go to
        // unMatchMenuList with Int.MAX_VALUE. Any exception drops the row silently, for example a
        // null itemBeans or non-numeric text for 6816.
        try {
            val cmItemOptions = ArrayList<ItemOption>()
            //获取参数
            var curValue = preferencesUtil.getString(
                menuItem.nova_Cmd.toString(),
                if (menuItem.nova_Cmd == 2009) "" else "1"
            )
            //当前显示值
            var itemCurrentValue = ""
            // curValue is the status cached by onTransformDeviceData; when it is missing, the
            // default is "1", or "" for 2009.
            var itemTitleText = menuItem.nova_Name
            menuItem.itemBeans!!.forEach { itemBean ->
                val optionItemValue = itemBean.id
                // The index is compared as a string with curValue to find the selected option,
                // after the branches below have had a chance to rewrite the display name.
                val option = ItemOption(
                    itemBean.index.toInt(),
                    optionItemValue,
                    itemBean.id
                )
                if (menuItem.nova_Cmd == 6814) {
                    option.itemValueName = getVoiceCommandDisplayName(itemBean.id)
                }
                // For this model the two compat calls run in sequence, the second formatting the
                // output of the first, and they overwrite any voice-command name set above.
                if (NovaM580ProCompat.isM580Pro()) {
                    option.itemValueName = NovaM580ProCompat.formatEncodingDisplayName(itemBean.id)
                }
                if (NovaM580ProCompat.isM580Pro()) {
                    option.itemValueName = NovaM580ProCompat.formatParkingDurationDisplayName(option.itemValueName)
                }
                // Pip options show resolved text as both value and name, so itemValue no longer
                // holds the raw id.
                if (menuItem.nova_Cmd == 3028 || menuItem.nova_Cmd == 6855) {
                    val pipSetting = DashcamStringResolver.resolveSettingText(itemBean.id)
                    option.itemValue = pipSetting
                    option.itemValueName = pipSetting
                }
                if (menuItem.nova_Cmd == 2002) {
                    // Matches by index against the global resolution list. Without a match, "-1"
                    // and "null" are removed from the id and trailing spaces trimmed before
                    // formatting; for example, "1080P -1" becomes "1080P".
                    val resolutionBean = GlobalApplication.resolutionList?.firstOrNull {
                        it.index == itemBean.index.toString()
                    }
                    val resolutionDisplay = if (resolutionBean != null) {
                        NovaXudongModelUtil.formatResolutionDisplayFromBean(resolutionBean)
                    } else {
                        // 去掉无效标记后按分辨率格式显示
                        NovaXudongModelUtil.formatResolutionDisplay(
                            itemBean.id?.replace("-1", "")?.replace("null", "")?.trimEnd() ?: ""
                        )
                    }
                    option.itemValue = resolutionDisplay
                    option.itemValueName = resolutionDisplay
                }
                // If several options share the index, the last one wins; with no match the current
                // text stays empty.
                if (option.index.toString() == curValue) {
                    itemCurrentValue = option.itemValueName
                }
                cmItemOptions.add(option)
            }
            //left item input view
            var isLeftParamViewGone = if (!shouldForceOptionMenu(menuItem.nova_Cmd) &&
                isOnOffSwitchOptions(cmItemOptions)) 1 else 0
            //是否内置
            var isEnableBuildIn = true
            // A two-option ON/OFF or 0/1 menu becomes a switch (1) with isEnableBuildIn false,
            // unless its command is in FORCE_OPTION_CMDS.
            if (isLeftParamViewGone == 1) {
                isEnableBuildIn = false
            }
            //来源
            var itemType = 0
            //right item func
            var rightFunction = SettingFunction.DEFAULT

            // The widget depends on the option count: more than 5 opens a list, 2 to 5 a popup,
            // and 0 or 1 keeps DEFAULT. For example, 3 options give MENU_POP.
            if (cmItemOptions.size > 5) {
                rightFunction = SettingFunction.MENU_LIST
            } else if (cmItemOptions.size in 2..5) {
                rightFunction = SettingFunction.MENU_POP
            }
            // The per-command overrides below run after that choice and take precedence over it.
            itemCurrentValue = when (menuItem.nova_Cmd) {
                // The remaining record time is display only, with no switch, no built-in flag and
                // no tap action.
                2009 -> {
                    isLeftParamViewGone = 0
                    isEnableBuildIn = false
                    rightFunction = SettingFunction.DEFAULT
                    formatRemainingRecordTime(curValue)
                }

                6861 -> {
                    itemTitleText = getStringById(R.string.settings_blue)
                    rightFunction = SettingFunction.MENU_BLUE
                    itemCurrentValue
                }

                6806 -> {
                    rightFunction = SettingFunction.MENU_GPS
                    itemCurrentValue
                }

                6810 -> {
                    rightFunction = SettingFunction.MENU_CAR_PLATE
                    itemCurrentValue
                }

                // This command shows no current text; its options already carry translated names.
                6814 -> {
                    ""
                }

                6816 -> {
                    rightFunction = SettingFunction.MENU_ADAS
                    // Any non-zero value shows as on. Non-numeric text makes toInt throw, and the
                    // catch drops the row.
                    if (curValue.toInt() == 0) getStringById(R.string.settings_off) else getStringById(
                        R.string.settings_on
                    )
                }

                else -> {
                    itemCurrentValue
                }
            }
            // Arguments are positional and must follow the SettingItemBean constructor order.
            val item = SettingItemBean(
                groupName,
                itemType,
                0,
                menuItem.nova_Cmd,
                1,
                menuItem.nova_CmdName ?: "",
                itemTitleText ?: "",
                "",
                curValue,
                isLeftParamViewGone,
                itemCurrentValue,
                isEnableBuildIn,
                true,
                rightFunction,
                cmItemOptions
            )
            // Commands missing from novaCmdToSortNumMap go to unMatchMenuList, which the caller
            // appends to the custom group.
            val sort = novaCmdToSortNumMap[menuItem.nova_Cmd]
            if (sort != null) {
                item.sort = sort
                menuList.add(item)
            } else {
                item.sort = Int.MAX_VALUE
                unMatchMenuList.add(item)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * 系统菜单内容
     */
    private fun getSystemMenuStaleList(
        showList: MutableList<SettingItemBean>,
        systemMenuList: MutableList<SettingItemBean>
    ) {
        //获取当前SSID
        val ssid = NetworkUtil2.getWifiSsid(AppHolder.application) ?: ""

        // Appends the fixed system rows in order: Wi-Fi name, Wi-Fi password, SD card, the
        // optional format reminder, factory reset, app version and firmware version. The SSID is
        // the phone's current Wi-Fi name, or empty when none is reported.
        var stale = createSystemItem(
            SettingItemPositionEnum.HEADER.position,
            getStringById(R.string.hi_setting_bean_wifi_name),
            ssid,
            true,
            SettingFunction.MENU_WIFI_NAME
        )
        systemMenuList.add(stale)

        stale = createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            getStringById(R.string.hi_setting_bean_wifi_pass),
            "",
            true,
            SettingFunction.MENU_WIFI_PASS
        )
        systemMenuList.add(stale)

        // SD卡状态
        var path = getStringById(R.string.live_no_tf)
        if (AppConfig.IS_TF_SUPPORT) { // 支持SD卡
            // Both storage values are cached strings. In remaining-only mode the total is left
            // out, and an empty total adds no slash; for example, "10G" and "32G" give "10G/32G"
            // before the prefix is added.
            val remainSpace = preferencesUtil.getString("NOVA_TF_STORAGE", getStringById(R.string.main_loading))
            val totalSpace = preferencesUtil.getString("NOVA_TF_TOTAL_STORAGE", "")
            path = if (NovaXudongModelUtil.shouldShowRemainingSdOnly()) {
                remainSpace
            } else {
                remainSpace + if (totalSpace.isNotEmpty()) "/$totalSpace" else ""
            }
            path = SettingSdCardDisplayUtil.withRemainingPrefix(path)
        }
        stale = createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            getStringById(R.string.wifi_settings_tf_card_storage),
            path,
            true,
            SettingFunction.MENU_SD_CARD
        )
        systemMenuList.add(stale)

        //格式化提醒项移至系统菜单
        val formatRemindingList = showList.filter { it.cmd == 6836 }
        // showList is rebuilt in place, so the caller's resultList loses every 6836 row, and only
        // the first of them moves to the system group.
        if (formatRemindingList.size > 0) {
            val settingItemLocalList = showList.filter { it.cmd != 6836 }
            showList.clear()
            showList.addAll(settingItemLocalList)
            stale = formatRemindingList[0]
            systemMenuList.add(stale)
        }
        stale = createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            getStringById(R.string.settings_reset_device),
            "",
            true,
            SettingFunction.MENU_FACTORY_RESET
        )
        systemMenuList.add(stale)

        //版本信息
        path = AndroidUtils.getVersionName(AppHolder.application)!!
        // A null version name makes the !! throw. The caller then returns its list without any
        // system rows after the system header.
        stale = createSystemItem(
            SettingItemPositionEnum.CENTER.position,
            getStringById(R.string.setting_app_version),
            path,
            false,
            SettingFunction.DEFAULT
        )
        systemMenuList.add(stale)

        //固件版本信息
        path = preferencesUtil.getString("3012", "")!!
        // The firmware version is the cached status of command 3012, or empty when nothing is
        // stored.
        stale = createSystemItem(
            SettingItemPositionEnum.FOOTER.position,
            getStringById(R.string.setting_firmware_version),
            path,
            false,
            SettingFunction.DEFAULT
        )
        systemMenuList.add(stale)
    }

    /**
     * The two known ids are matched case-insensitively after trimming; any other input is returned
     * as given, untrimmed.
     */
    private fun getVoiceCommandDisplayName(value: String): String {
        val rawValue = value.trim()
        return when (rawValue.lowercase(Locale.US)) {
            "show_front_camera" -> getStringById(R.string.yz_voice_command_show_front_camera)
            "show_rear_camera" -> getStringById(R.string.yz_voice_command_show_rear_camera)
            else -> value
        }
    }

    private fun formatRemainingRecordTime(rawValue: String): String {
        // Empty or non-numeric text returns "" without calling the formatter.
        val seconds = rawValue.toLongOrNull() ?: return ""
        return TimeFormatUtil.convertSecondsToTimeVideo(seconds)
    }

    companion object {
        private const val HIDDEN_PHOTO_QUALITY_CMD = 1002
        private val FORCE_OPTION_CMDS = setOf(8926)

        /**
         * True only for exactly two options whose trimmed, upper-cased values are ON and OFF, or 0
         * and 1. For example, "on"/"Off" qualifies, while "0"/"0" collapses to one value and does
         * not.
         */
        private fun isOnOffSwitchOptions(options: List<ItemOption>): Boolean {
            if (options.size != 2) return false
            val values = options.map { it.itemValue.trim().uppercase(Locale.US) }.toSet()
            return values.containsAll(setOf("ON", "OFF")) || values.containsAll(setOf("0", "1"))
        }

        private fun shouldForceOptionMenu(cmd: Int): Boolean {
            return cmd in FORCE_OPTION_CMDS
        }

        /**
         * Checks the model, the name and the firmware version; one match among them is enough.
         */
        private fun isPvProDevice(): Boolean {
            return listOf(
                AppConfig.PRODUCT_MODEL,
                AppConfig.PRODUCT_NAME,
                AppConfig.DeviceModels.version
            ).any { value ->
                matchesPvPro(value)
            }
        }

        /**
         * Null or blank text is false. The dashed copy lets spaced and dashed spellings match
         * alike, and the contains tests need the text framed by dashes, so it can sit inside a
         * longer version string.
         */
        private fun matchesPvPro(value: String?): Boolean {
            val text = value.orEmpty()
            if (text.isBlank()) {
                return false
            }
            val dashVariant = text.replace(" ", "-")
            return text.startsWith("PV PRO", ignoreCase = true) ||
                text.contains("-PV PRO-", ignoreCase = true) ||
                dashVariant.startsWith("PV-PRO", ignoreCase = true) ||
                dashVariant.contains("-PV-PRO-", ignoreCase = true)
        }
    }

    /**
     * 设置菜单排序（按排序值升序排列）
     */
    private fun sortMenuItem(menuList: MutableList<SettingItemBean>) {
        // Sorts by sort, then sets corner positions from the new index: a single row gets ALL;
        // otherwise the first row is HEADER, the last FOOTER and the rest CENTER. For example,
        // sorts 5, 1 and MAX end up as 1 HEADER, 5 CENTER and MAX FOOTER.
        if (menuList.isEmpty()) return

        // 1. 按 sort 升序排列
        if (menuList.size > 1) {
            // sortBy is stable, so rows with equal sort values, such as the unmatched
            // Int.MAX_VALUE rows, keep their insertion order.
            menuList.sortBy { it.sort }
        }

        // 2. 用「重排后的 index」决定圆角位置，而不是 item 本身的 sort
        if (menuList.size == 1) {
            menuList.forEachIndexed { _, item ->
                item.itemPosition = SettingItemPositionEnum.ALL.position
            }
        } else {
            val count = menuList.size
            for (i in menuList.indices) {
                val item = menuList[i]
                when (i) {
                    0 -> item.itemPosition = SettingItemPositionEnum.HEADER.position
                    count - 1 -> item.itemPosition = SettingItemPositionEnum.FOOTER.position
                    else -> item.itemPosition = SettingItemPositionEnum.CENTER.position
                }
            }
        }
    }

}
