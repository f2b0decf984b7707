/*
 * Drives a camera settings screen. initView turns a device parameter list into header, option and
 * switch rows shown by VideoSettingAdapter; the list comes from the launching intent's
 * "SettingList" JSON or, later, from CameraController. setListener reacts to taps in one of two
 * ways: it opens a PopListDialog, a confirmation dialog or another activity, or it sends a change
 * through CameraController. Results arrive as numbered messages on a main-thread Handler that the
 * controller is built with. Its branches write the confirmed value into the row at currentPosition
 * or lastClickedPosition. pendingValue and selectedIndex carry the requested value from the tap to
 * that reply.
 */
package com.brisarel.motorcyclelib.aty

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.privemex.service.WiFiMonitorService

import com.google.gson.Gson
import com.kongzue.dialog.util.BaseDialog
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.adapter.VideoSettingAdapter
import com.brisarel.motorcyclelib.base.AllParams
import com.brisarel.motorcyclelib.base.AllParamsItem
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.base.PageHead
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.databinding.ActivityBiSettingBinding
import com.brisarel.motorcyclelib.entity.VideoSettingBean
import com.brisarel.motorcyclelib.util.M200sSettingBackground
import com.brisarel.motorcyclelib.util.PopListDialog
import com.brisarel.motorcyclelib.util.ProgressDialog

import unnamed.LogUtil
import com.kongzue.dialog.v3.MessageDialog
import unnamed.PlateUtils
import unnamed.SpUtils
import com.blankj.utilcode.util.StringUtils
import unnamed.logDebug
import unnamed.showToast

/**
 * Implements WiFiMonitorService.Callback so the bound monitor service can call wifiStatus. The
 * binding is made in onResume and released in onDestroy.
 */
class BiSettingAty : BaseMVActivity<ActivityBiSettingBinding>(ActivityBiSettingBinding::inflate), WiFiMonitorService.Callback {

    /**
     * Created in initView from settingItems. Every handler branch that touches rows reads and
     * refreshes it. It is replaced whenever initView runs again on message 3.
     */
    lateinit var settingAdapter: VideoSettingAdapter
    /**
     * Parameter list decoded with Gson from the "SettingList" extra, then overwritten by
     * controller.allParams on message 3. initView iterates it to build the parameter rows and
     * builds none while it is null.
     */
    var allParams: AllParams? = null
    /**
     * Single list picker, recreated at the end of initView. setListener attaches its item
     * listener, so setListener has to run after initView.
     */
    var popListDialog: PopListDialog? = null
    /**
     * Built in initExtra around the handler. Every device request on this screen goes through it,
     * and the handler branches read the fields it fills, such as allParams, accStatus and the card
     * sizes.
     */
    lateinit var controller: CameraController
    /**
     * Main-looper handler that receives the controller's result codes and the plate result.
     * onPause removes every message and runnable still queued on it.
     */
    var handler: Handler? = null
    /**
     * Adapter position of the row last tapped by either listener. The value-list branches (1, the
     * 113 group, 1001, 1002, 1119, 65532) update the row at this position.
     */
    var currentPosition: Int = 0
    /**
     * Index chosen in the picker, or the target switch state in the voice-control branch. It is
     * copied into the row's pos only when a success code arrives.
     */
    var selectedIndex: Int = 0
    /**
     * Kept so onResume can find the Wi-Fi name row with indexOf. Its position depends on how many
     * parameter and watermark rows were built before it.
     */
    var ssidItem: VideoSettingBean? = null
    /**
     * Storage row created by message 907. It is only added when no row with the same title is in
     * the list yet.
     */
    var formatItem: VideoSettingBean? = null
    /**
     * Set only by the child (switch) click listener. The on/off reply branches write "on" or "off"
     * into the row at this position.
     */
    var lastClickedPosition: Int = 0
    private var progressDialog: ProgressDialog? = null
    private var wifiService: WiFiMonitorService? = null
    private lateinit var wifiConn: WifiServiceConnection
    /**
     * Lets handleBackPressed run once, although it can be reached from the page head, the
     * dispatcher callback and onBackPressed.
     */
    private var backHandled: Boolean = false
    /**
     * Backing list handed to the adapter. Message 907 appends to it and moves the firmware row to
     * its end, and message 1162 rewrites one of its entries in place.
     */
    var settingItems = mutableListOf<VideoSettingBean>()
    /**
     * Watermark switch rows collected during initView. They are appended under their own header
     * after all other parameter rows.
     */
    var watermarkItems = mutableListOf<VideoSettingBean>()
    /**
     * Plate text returned by SetCarPlateAty with result code 1001. Message 1001 copies it into the
     * row at currentPosition.
     */
    var carPlate = ""
    /**
     * Display value requested by the last tap. It is written into the row only when a matching
     * success code arrives; failure codes leave the row's value as it was.
     */
    var pendingValue = ""
    /**
     * SSID read from SpUtils in initView. It is passed to SetWifiAty, selects the voice-control
     * path and helps pick the back-navigation intent.
     */
    var ssid = ""
    /**
     * Stays empty unless the stored SSID contains the model string checked in initView, so
     * otherwise the password row shows no value.
     */
    var devicePwd = ""
    /**
     * Text of the form "剩余<free>G/<total>G" built by message 907 from the controller's card sizes.
     */
    var storageText = ""

    /**
     * Order matters here. The handler must exist before CameraController is constructed with it,
     * and the controller must exist before the two fetches are issued.
     */
    override fun initExtra() {
        M200sSettingBackground.install(application)
        val pageHead = getPageHead(this)
        pageHead.setTitle(getString(R.string.settings_video))

        // The page-head back button uses the same once-only handler as the system back key.
        pageHead.setBackListener(object : PageHead.OnBackListener {
            override fun onBackClick() {
                handleBackPressed()
            }
        })
        // Without extras, allParams stays null and initView builds only the fixed rows until
        // message 3 supplies controller.allParams.
        if (intent != null && intent!!.extras != null) {
            val string = intent!!.extras!!.getString("SettingList")
            allParams = Gson().fromJson(string, AllParams::class.java)
        }

        // Bound to the main looper so every branch below can change adapter rows and show toasts
        // directly.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                Log.e("--------", "handleMessage: ----------" + msg.what)
                when (msg.what) {
                    // Generic success: copies pendingValue and selectedIndex into the row at
                    // currentPosition and redraws it, the same as the 113 group further down.
                    1 -> {
                        this@BiSettingAty.showToast("设置成功")
                        (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.value = pendingValue
                        (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.pos = selectedIndex
                        settingAdapter.notifyItemChanged(currentPosition)
                    }
                    // Code 2 only asks the controller to fetch and apply current values; nothing
                    // on screen changes in this branch.
                    2 -> controller.fetchParamValuesAndApply()
                    // Full rebuild from controller.allParams. initView clears and refills
                    // settingItems and creates a new adapter, picker and ssidItem. setListener
                    // then wires listeners onto those new objects.
                    3 -> {
                        allParams = controller.allParams
                        initView()
                        setListener()
                    }
                    4 -> {
                        this@BiSettingAty.showToast("request fail")
                    }
                    // Writes the plate text into the row at currentPosition, which is the plate
                    // row whose tap launched SetCarPlateAty.
                    1001 -> {
                        var bean = settingAdapter.getItem(currentPosition) as VideoSettingBean
                        bean.mParamsItem.value = carPlate
                        settingAdapter.notifyItemChanged(currentPosition)
                    }
                    1002 -> {
                        // arg1 indexes the row's raw items list, not its display labels.
                        var rawIndex = msg.arg1//真实下标
                        var bean = settingAdapter.getItem(currentPosition) as VideoSettingBean
                        bean.mParamsItem.pos = rawIndex
                        var itemsBean = settingAdapter.getItem(currentPosition) as VideoSettingBean
                        // rawIndex has to lie within items. When items is null, pos is still
                        // updated and the row redrawn, but value is not relabelled.
                        var cameraName = itemsBean.mParamsItem.items?.get(rawIndex)
                        cameraName?.let {
                            var labelBean = settingAdapter.getItem(currentPosition) as VideoSettingBean

                            // Raw camera names become display labels. An unrecognised name leaves
                            // value unchanged while pos already points at the new index.
                            when (cameraName) {
                                "inside" -> labelBean.mParamsItem.value = "内摄像头"
                                "backcam" -> labelBean.mParamsItem.value = "后摄像头"
                                "rear" -> labelBean.mParamsItem.value = "后摄像头"
                                "front" -> labelBean.mParamsItem.value = "前摄像头"
                                else -> {}
                            }
                        }
                        settingAdapter.notifyItemChanged(currentPosition)
                    }
                    // Switch replies: this branch and the similar ones below write "on" or "off"
                    // into the model of the row at lastClickedPosition and show a toast.
                    1071 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "on"
                        this@BiSettingAty.showToast("停车监控已打开")
                    }
                    1072 -> {
                        var bean = settingAdapter.getItem(lastClickedPosition) as VideoSettingBean
                        bean.mParamsItem.value = "on"
                        this@BiSettingAty.showToast(getString(R.string.setting_success))
                    }
                    1081 -> {
                        this@BiSettingAty.showToast("停车监控已关闭")
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                    }
                    1082 -> {
                        var bean = settingAdapter.getItem(lastClickedPosition) as VideoSettingBean
                        bean.mParamsItem.value = "off"
                        this@BiSettingAty.showToast(getString(R.string.setting_success))
                    }
                    1118 -> {
                        this@BiSettingAty.showToast("wifi重启失败")
                    }
                    1119 -> {
                        // Reply to getAccStatus from a parking-row tap. A value of 0 shows the
                        // wiring hint, 1 opens the option list for the row at currentPosition, and
                        // any other value does nothing.
                        if (controller.accStatus == 0) {
                            this@BiSettingAty.showToast("请确保机器已经连接3根线降压线")
                        } else if (controller.accStatus == 1) {
                            showPopList(settingAdapter.getItem(currentPosition) as VideoSettingBean)
                        }
                    }
                    // Format succeeded. The progress dialog opened before sdFormat closes three
                    // seconds later. The storage row is rewritten to show total space as both free
                    // and total; for example, sdTotalSpace 30720 gives "剩余30.00G/30.00G".
                    1162 -> {
                        // Posted on this handler, so onPause's removeCallbacksAndMessages cancels
                        // both the dismissal and the toast if the activity pauses within the three
                        // seconds.
                        postDelayed({
                            disDialog()
                            this@BiSettingAty.showToast("格式化存储卡成功")
                        }, 3000L)
                        // Any exception while updating the storage row is swallowed; the delayed
                        // dismissal is already queued at that point.
                        try {
                            settingItems.forEachIndexed { index, bean ->
                                if (bean.mParamsItem.title == "格式化储存卡") {
                                    val total = String.format("%.2f", controller.sdTotalSpace.toDouble() / 1024)
                                    val text = "剩余" + total + "G/" + total + "G"
                                    (settingAdapter.getItem(index) as VideoSettingBean).mParamsItem.value = text
                                    settingAdapter.notifyItemChanged(index)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Reset succeeded. The screen finishes one second later, but only if onPause
                    // does not clear the queue first.
                    1163 -> {
                        this@BiSettingAty.showToast("恢复出厂设置成功")
                        handler?.postDelayed({ finish() }, 1000L)
                    }
                    11111 -> {
                        this@BiSettingAty.showToast("声控开关已打开")
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "on"
                    }
                    11112 -> {
                        this@BiSettingAty.showToast("声控开关已关闭")
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                    }
                    105 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "on"
                        this@BiSettingAty.showToast("录音已打开")
                    }
                    106 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                        this@BiSettingAty.showToast("录音已关闭")
                    }
                    107 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "on"
                        this@BiSettingAty.showToast("视频水印已打开")
                    }
                    108 -> {
                        this@BiSettingAty.showToast("视频水印已关闭")
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                    }
                    // Success codes for value-list changes share the handling of code 1, writing
                    // pendingValue and selectedIndex into the row at currentPosition.
                    113, 1131, 1132, 1133, 1134, 1135, 1136, 65533 -> {
                        this@BiSettingAty.showToast("设置成功")
                        (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.value = pendingValue
                        (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.pos = selectedIndex
                        settingAdapter.notifyItemChanged(currentPosition)
                    }
                    // Storage info arrived. For example, sdFreeSpace 10240 and sdTotalSpace 30720
                    // give "剩余10.00G/30.00G". The format and reset rows are appended only if rows
                    // with those titles are absent, so a repeated 907 adds no duplicates.
                    907 -> {
                        val free = String.format("%.2f", controller.sdFreeSpace.toDouble() / 1024)
                        val total = String.format("%.2f", controller.sdTotalSpace.toDouble() / 1024)
                        storageText = "剩余" + free + "G/" + total + "G"
                        formatItem = VideoSettingBean(2, AllParamsItem("格式化储存卡", value = storageText))
                        if (settingItems.none { it.mParamsItem.title == "格式化储存卡" }) {
                            settingItems.add(formatItem!!)
                        }
                        val resetItem = VideoSettingBean(2, AllParamsItem("恢复出厂设置"))
                        if (settingItems.none { it.mParamsItem.title == "恢复出厂设置" }) {
                            settingItems.add(resetItem)
                        }
                        // 固件版本移到列表末尾
                        for (i in 0..settingItems.size) {
                            val bean = settingItems[i]
                            if (bean.mParamsItem.title == "固件版本") {
                                settingItems.remove(bean)
                                settingItems.add(bean)
                                break
                            }
                        }
                        // Whole-list refresh, because rows may have been appended and one moved.
                        settingAdapter.notifyDataSetChanged()
                    }
                    1110 -> {
                        this@BiSettingAty.showToast("wifi重启成功")
                    }
                    1172 -> {
                        disDialog()
                        this@BiSettingAty.showToast("格式化存储卡失败")
                    }
                    1174 -> {
                        this@BiSettingAty.showToast("恢复出厂设置失败")
                    }
                    // Failure: the model value is left as it was. For SSIDs with this prefix whose
                    // row is named VoiceControl, the row is redrawn so its switch again shows the
                    // unchanged value.
                    65532 -> {
                        this@BiSettingAty.showToast("设置失败")
                        if (ssid.startsWith("LNDU_M500_", ignoreCase = true)
                            && (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.name == "VoiceControl"
                        ) {
                            settingAdapter.notifyItemChanged(currentPosition)
                        }
                    }
                    // These three codes force a state on the row at lastClickedPosition: 65534
                    // sets "off", 65535 sets "on" and 65536 sets "off", whichever switch that row
                    // is.
                    65534 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                        this@BiSettingAty.showToast("设置失败")
                    }
                    65535 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "on"
                        this@BiSettingAty.showToast("设置成功")
                    }
                    65536 -> {
                        (settingAdapter.getItem(lastClickedPosition) as VideoSettingBean).mParamsItem.value = "off"
                        this@BiSettingAty.showToast("设置成功")
                    }
                    // Codes 901 and 902 reload the parameter list through fetchParamItemsSimple.
                    901, 902 -> controller.fetchParamItemsSimple()
                    903 -> {
                        this@BiSettingAty.showToast("设置成功")
                    }
                }
            }
        }

        // The non-null assertion relies on the handler having been assigned just above.
        controller = CameraController(this@BiSettingAty, handler!!)

        // Two start-up requests are made. The branches above read what the controller has stored
        // by the time each message is handled.
        controller.fetchDeviceInfo()
        controller.fetchParamItemsSimple()
    }

    /**
     * Builds settingItems in display order: a "基本设置" header, one row per recognised parameter, an
     * optional watermark section, then a system section. Row type 1 is a header, 2 a row served by
     * the item click listener, and 3 a switch served by the child click listener. Runs again on
     * message 3, so both lists are cleared first.
     */
    override fun initView() {
        // Back key and back gesture go through handleBackPressed. Each initView run adds another
        // callback, and the most recently added one receives the event.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })

        // Header rows carry only a title and are ignored by both click listeners.
        val titleItem = VideoSettingBean(1, AllParamsItem("基本设置"))
        settingItems.clear()
        watermarkItems.clear()
        settingItems.add(titleItem)

        // Logs the whole parameter list as JSON before the rows are built.
        Log.d("++++++++++++++++++++++", "initView-----------------aaa" + Gson().toJson(allParams))

        allParams?.let {
            // Each branch sets the display title on the parameter object itself and picks the row
            // type. Rows with label mappings go through buildOptions, which also adds them to
            // settingItems.
            for (item in it) {
                when (item.name) {
                    "park_mode" -> {
                        item.title = "停车监控模式"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "gsensor_park" -> "碰撞停车监控"
                                "1fps" -> "一秒一拍"
                                "off" -> "关"
                                else -> null
                            }
                        }
                    }
                    "speaker" -> {
                        item.title = "扬声器音量"
                        var settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "very high" -> "很高"
                                "high" -> "高"
                                "middle" -> "中"
                                "low" -> "低"
                                "off" -> "关"
                                else -> null
                            }
                        }
                    }
                    "VideoResolution", "rec_resolution" -> {
                        // Rows added without buildOptions keep raw option texts. showPopList
                        // translates them through translateOptions when itemsValue is empty.
                        item.title = "录像质量"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "audio_change", "asr_enable" -> {
                        item.title = "声控开关"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "DateTimeStamp", "watermark_time" -> {
                        item.title = "时间日期水印"
                        watermarkItems.add(VideoSettingBean(3, item))
                    }
                    "carplate_watermark", "CarPlateNumberStamp" -> {
                        item.title = "车牌号水印"
                        watermarkItems.add(
                            VideoSettingBean(
                                3,
                                item
                            )
                        )
                    }
                    "CarPlateNumber", "car_plate" -> {
                        item.title = "车牌号"
                        // The plate value is converted with PlateUtils.unicodeToString before
                        // display, and SetCarPlateAty later receives this converted value.
                        item.value = PlateUtils.unicodeToString(item.value)
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "voice_control_term", "audio_list" -> {
                        item.title = "声控指令"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "Turn on audio" -> "打开录音"
                                "video_lock" -> "视频加锁"
                                "turn_off_recorditurn_on_wifi" -> "关闭录音"
                                "wifi_off", "turn_off_wifi" -> "关闭WIFI"
                                "Lock the video" -> "紧急录像"
                                "Turn on wifi" -> "打开WIFI"
                                "mic_on" -> "打开录音"
                                "sceen_on" -> "打开屏幕"
                                "take_photo", "take_picture" -> "我要拍照"
                                "Turn off audio" -> "关闭录音"
                                "open_recording" -> "打开录音"
                                "mic_off" -> "关闭录音"
                                "turn_on_wifi", "wifi_on" -> "打开WIFI"
                                "sceen_off" -> "关闭屏幕"
                                "Turn off wifi" -> "关闭WIFI"
                                "Take picture" -> "我要拍照"
                                else -> null
                            }
                        }
                    }
                    "language" -> {
                        item.title = "记录仪语言"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "zh_CHT" -> "繁体中文"
                                "ja" -> "日语"
                                "ru" -> "俄语"
                                "th" -> "泰语"
                                "por" -> "葡萄牙"
                                "cran" -> "越南"
                                "en_US" -> "英文"
                                "zh_CN" -> "简体中文"
                                else -> null
                            }
                        }
                    }
                    "rec", "encodec", "time_lapse" -> {}
                    "gps_info" -> {
                        item.title = getString(R.string.setting_gspinfo)
                        settingItems.add(
                            VideoSettingBean(
                                2,
                                item
                            )
                        )
                    }
                    "gsr_sensitivity" -> {
                        item.title = "重力感应"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "low" -> "低"
                                "middle" -> "中"
                                "high" -> "高"
                                "off" -> "关"
                                else -> null
                            }
                        }
                    }
                    "parking_monitor" -> {
                        item.title = "停车监控"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "TimeLapseParkingMode" -> {
                        item.title = "缩时录影停车模式"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "asr_command" -> {
                        item.title = "声控指令"
                        var settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "turn_on_wifi", "wifi_on" -> "打开热点"
                                "turn_off_wifi", "wifi_off" -> "关闭热点"
                                "mic_on" -> "打开录音"
                                "mic_off" -> "关闭录音"
                                "video_lock" -> "视频加锁"
                                "take_photo", "take_picture" -> "我要拍照"
                                "open_recording" -> "打开录音"
                                "turn_off_recording" -> "关闭录音"
                                "sceen_on" -> "打开屏幕"
                                "sceen_off" -> "关闭屏幕"
                                else -> null
                            }
                        }
                    }
                    "watermark_model" -> {
                        item.title = "型号水印"
                        watermarkItems.add(VideoSettingBean(3, item))
                    }
                    "mic" -> {
                        item.title = "录像声音"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "osd" -> {
                        item.title = "视频水印"
                        watermarkItems.add(VideoSettingBean(3, item))
                    }
                    "park_gsr_sensitivity" -> {
                        item.title = "停车重力感应"
                        var settingBean = VideoSettingBean(2, item)
                        // Ensures itemsValue exists before the row type is decided.
                        if (settingBean.mParamsItem.itemsValue == null || settingBean.mParamsItem.itemsValue!!.isEmpty())
                            settingBean.mParamsItem.itemsValue = ArrayList()
                        val items = settingBean.mParamsItem.items
                        // 只有 on/off 两项时按开关显示
                        if (items != null && items.size == 2 && items.contains("on") && items.contains(
                                "off"
                            )
                        ) {
                            settingItems.add(VideoSettingBean(3, item))
                        } else {
                            buildOptions(settingBean) { text ->
                                when (text) {
                                    "low" -> "低"
                                    "middle" -> "中"
                                    "high" -> "高"
                                    "off" -> "关"
                                    else -> null
                                }
                            }
                        }
                    }
                    "screen_standby" -> {
                        item.title = "屏幕保护"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "1MIN" -> "1分钟"
                                "3MIN" -> "3分钟"
                                "off" -> "关"
                                else -> null
                            }
                        }
                    }
                    "VoiceControl", "voice_control" -> {
                        item.title = "声控开关"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "time_format" -> {
                        item.title = "日期时间格式"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "yyyy/mm/dd" -> "年/月/日"
                                "dd/mm/yyyy" -> "日/月/年"
                                "mm/dd/yyyy" -> "月/日/年"
                                else -> null
                            }
                        }
                    }
                    "key_tone" -> {
                        item.title = "按键音"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "light_fre" -> {
                        item.title = getString(R.string.jl_setting_light_fre)
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "watermark_logo" -> {
                        item.title = "Logo水印"
                        watermarkItems.add(VideoSettingBean(3, item))
                    }
                    "park_record_time" -> {
                        item.title = "停车监控时间"
                        val settingBean = VideoSettingBean(2, item)

                        buildOptions(settingBean) { text ->
                            when (text) {
                                "15min" -> "15分钟"
                                "2hour" -> "2小时"
                                "4hour" -> "4小时"
                                "12hour" -> "12小时"
                                "24hour" -> "24小时"
                                "48hour" -> "48小时"
                                "always on" -> "一直"
                                "72hour" -> "72小时"
                                "8hour" -> "8小时"
                                "off" -> "关"
                                else -> null
                            }
                        }
                    }
                    "frontcam_dir" -> {
                        item.title = "前摄像头方向"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "close" -> "关闭"
                                "180" -> "旋转180度"
                                "mirr" -> "水平镜像"
                                "180_mirr" -> "旋转180度+水平镜像"
                                else -> null
                            }
                        }
                    }
                    "low_power_protect" -> {
                        item.title = "低电压保护"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "VoiceCommand" -> {
                        item.title = "声控词条"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "LoopRecording" -> {
                        item.title = "录像文件时长"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "TimeLapseParkingModeWorkingTime" -> {
                        item.title = "缩时录影停车模式时间"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "rec_split_duration" -> {
                        item.title = "录像文件时长"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "1MIN" -> "1分钟"
                                "2MIN" -> "2分钟"
                                "3MIN" -> "3分钟"
                                "4MIN" -> "4分钟"
                                "5MIN" -> "5分钟"
                                else -> null
                            }
                        }
                    }
                    "wifi_band" -> {
                        item.title = "wifi频率"
                        settingItems.add(VideoSettingBean(2, item))
                    }
                    "timelapse_rate" -> {
                        // Labels for this and the next parameter come from string resources
                        // instead of fixed text.
                        item.title = resources.getString(R.string.settings_time_lapse)
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "1F/S", "1fps" -> resources.getString(R.string.setting_fps_unit_1)
                                "2F/S", "2fps" -> resources.getString(R.string.setting_fps_unit_2)
                                "5F/S", "5fps" -> resources.getString(R.string.setting_fps_unit_5)
                                "off" -> resources.getString(R.string.settings_off)
                                else -> null
                            }
                        }
                    }
                    "timelapse_time" -> {
                        item.title =
                            resources.getString(R.string.settings_item_parking_monitor_time)
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "8hour" -> resources.getString(R.string.settings_hour_8)
                                "12hour" -> resources.getString(R.string.settings_hour_12)
                                "24hour" -> resources.getString(R.string.settings_hour_24)
                                "off" -> resources.getString(R.string.settings_off)
                                else -> null
                            }
                        }
                    }
                    "BootRingtone" -> {
                        item.title = "开关机音乐"
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    "switchcam" -> {
                        // The title comes from the same resource that the picker listener compares
                        // against to route the choice to switchLensByIndex.
                        item.title = resources.getString(R.string.live_s_camera)
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "front" -> "前摄像头"
                                "rear", "backcam" -> "后摄像头"
                                "inside" -> "内摄像头"
                                else -> null
                            }
                        }
                    }
                    "backcam_dir" -> {
                        item.title = "后摄像头方向"
                        val settingBean = VideoSettingBean(2, item)
                        buildOptions(settingBean) { text ->
                            when (text) {
                                "close" -> "关闭"
                                "180" -> "旋转180度"
                                "prev_mirr" -> "水平镜像"
                                "180_prev_mirr" -> "旋转180度+水平镜像"
                                else -> null
                            }
                        }
                    }
                    "front_rotate" -> {
                        item.title = resources.getString(R.string.settings_item_front_rotate)
                        settingItems.add(VideoSettingBean(3, item))
                    }
                    else -> {
                        if (!StringUtils.isEmpty(item.name)) {
                            item.title = item.name
                            settingItems.add(VideoSettingBean(2, item))
                        }
                    }
                }
            }
        }

        // The watermark header and its rows are added only when at least one watermark parameter
        // was found.
        if (watermarkItems.size > 0) {
            val tvWatermarkItem = VideoSettingBean(1, AllParamsItem("视频水印设置"))

            settingItems.add(tvWatermarkItem)
            settingItems.addAll(watermarkItems)
        }

        val tvSystemItem = VideoSettingBean(1, AllParamsItem("系统设置"))
        settingItems.add(tvSystemItem)

        // 保证SSID总是可见
        ssid = SpUtils.get(this@BiSettingAty, "device_ssid", "") as String
        // The system rows are not built from device parameters. The item click listener recognises
        // them by their titles.
        ssidItem = VideoSettingBean(2, AllParamsItem("修改wifi名称", value = ssid))

        settingItems.add(ssidItem!!)
        // The stored password is shown only for SSIDs containing this model string.
        if (ssid.contains("LNDU-M200S")) {
            devicePwd = SpUtils.get(this@BiSettingAty, "device_pwd", "") as String
        }
        val pwdItem = VideoSettingBean(2, AllParamsItem("修改wifi密码", value = devicePwd))

        settingItems.add(pwdItem)
        val timeItem = VideoSettingBean(2, AllParamsItem("同步手机时间"))
        settingItems.add(timeItem)
        // Firmware version from SpUtils. Message 907 later moves this row behind the storage rows.
        val softver = SpUtils.get(this@BiSettingAty, "device_softver", "") as String
        settingItems.add(VideoSettingBean(2, AllParamsItem("固件版本", value = softver)))

        // setHasFixedSize tells the RecyclerView that its own size does not change with the
        // adapter contents.
        settingAdapter = VideoSettingAdapter(settingItems)
        binding.recyclerViewSetting.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BiSettingAty)
            adapter = settingAdapter
        }

        // A fresh picker on each run; setListener must follow so the new picker gets its listener.
        popListDialog = PopListDialog()
    }

    /**
     * Fills itemsValue with a display label for each raw option and adds the row to settingItems;
     * options the mapping doesn't know become "". For example, items ["low","middle","high"] with
     * value "middle" and the gsr_sensitivity mapping give value "中" and itemsValue ["低","中","高"].
     */
    private fun buildOptions(
        settingBean: VideoSettingBean,
        label: (String) -> String?
    ) {
        // An existing non-empty itemsValue is kept, and the new labels are appended after its
        // entries.
        if (settingBean.mParamsItem.itemsValue == null || settingBean.mParamsItem.itemsValue!!.isEmpty())
            settingBean.mParamsItem.itemsValue = ArrayList()
        settingBean.mParamsItem.items?.forEach { option ->
            if (option == settingBean.mParamsItem.value) {
                // From here on, value holds the display label, in the same form as the labels the
                // picker returns in pendingValue. A value with no label keeps its raw text.
                label(option)?.let { settingBean.mParamsItem.value = it }
            }
            val value2 = label(option) ?: ""
            settingBean.mParamsItem.itemsValue?.add(value2)
        }
        settingItems.add(settingBean)
    }

    /**
     * Wires three listeners: item clicks on option rows, child clicks on switch rows, and the
     * picker's selection. All three read the adapter and picker created by the latest initView.
     */
    override fun setListener() {
        // Records currentPosition for every row type before filtering, so a header tap also moves
        // it.
        settingAdapter.setOnItemClickListener { adapter, view, position ->
            val clickedBean = adapter.getItem(position) as VideoSettingBean
            // 记录当前点击的设置项位置
            currentPosition = position
            // Only type 2 rows react here; headers (type 1) and switches (type 3) are ignored.
            if (clickedBean.itemType != 1 && clickedBean.itemType != 3) {
                // The plate row opens SetCarPlateAty. Its 1001 result reaches the handler through
                // the launcher.
                if ("车牌号" == clickedBean.mParamsItem.title) {
                    val intent = Intent(this@BiSettingAty, SetCarPlateAty::class.java)
                    intent.putExtra("property", clickedBean.mParamsItem.name)
                    intent.putExtra("value", clickedBean.mParamsItem.value)
                    launcher.launch(intent)
                    return@setOnItemClickListener
                }
                // Rows with any of these titles skip the special-action branches and fall through
                // to the picker below.
                if ("录像质量" != clickedBean.mParamsItem.title && "录像文件时长" != clickedBean.mParamsItem.title && "扬声器音量" != clickedBean.mParamsItem.title && "碰撞感应" != clickedBean.mParamsItem.title && "记录仪语言" != clickedBean.mParamsItem.title) {
                    if ("修改wifi名称" == clickedBean.mParamsItem.title) {
                        // Clears the stored new SSID so that onResume shows only a name saved
                        // after this tap.
                        SpUtils.put(this@BiSettingAty, "new_wifi_ssid", "") //清空上一次缓存的wifi名称值
                        val intent = Intent(this@BiSettingAty, SetWifiAty::class.java)
                        intent.putExtra("wifi_ssid", ssid)
                        launcher.launch(intent)
                    } else if (clickedBean.mParamsItem.title == getString(R.string.setting_gspinfo) || clickedBean.mParamsItem.title == "gps_info") {
                        // The GPS row opens an activity resolved by class name at run time,
                        // passing the extra NEW_GS_SG.
                        val c = Class.forName("cn.com.jalnenor.dashcam.ui.activity.cam.gs.NewYzSGActivity")
                        val intent = Intent(this@BiSettingAty, c)
                        intent.putExtra("NEW_GS_SG", "bibibi")
                        startActivity(intent)
                    } else if ("修改wifi密码" == clickedBean.mParamsItem.title) {
                        launcher.launch(Intent(this@BiSettingAty, SetPwdAty::class.java))
                    } else if ("同步手机时间" == clickedBean.mParamsItem.title) {
                        // Time sync is sent at once, without confirmation.
                        controller.syncSystemTime()
                    } else if ("格式化储存卡" == clickedBean.mParamsItem.title) {
                        // Declared before the dialog is built so the button lambdas can dismiss it
                        // once create() has assigned it.
                        var dialog1: AlertDialog? = null
                        val builder = AlertDialog.Builder(this@BiSettingAty)
                        val inflater = layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_custom_dd, null)
                        builder.setView(dialogView)

                        // 设置内容
                        val textContent = dialogView.findViewById<TextView>(R.id.text_content)
                        textContent.text = "格式化存储卡会清除记录仪储存卡内容，请确认是否执行此操作？"

                        // 取消按钮
                        val buttonCancel = dialogView.findViewById<Button>(R.id.button_cancel)
                        buttonCancel.setOnClickListener {
                            dialog1?.dismiss()
                        }

                        // 确认按钮
                        val buttonConfirm = dialogView.findViewById<Button>(R.id.button_confirm)
                        buttonConfirm.setOnClickListener {
                            dialog1?.dismiss()
                            // The progress dialog opens before sdFormat is sent. Message 1162
                            // (after a delay) or 1172 closes it.
                            showDialog()
                            controller.sdFormat()
                        }

                        dialog1 = builder.create()
                        dialog1.show()

                        val window = dialog1.window
                        // The background drawable is applied after show(), once the dialog window
                        // exists.
                        window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
                    } else if (clickedBean.mParamsItem.title == "恢复出厂设置") {
                        var dialog2: AlertDialog? = null
                        val builder = AlertDialog.Builder(this@BiSettingAty)
                        val inflater = layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_custom_dd, null)
                        builder.setView(dialogView)

                        // 设置内容
                        val textContent = dialogView.findViewById<TextView>(R.id.text_content)
                        textContent.text = "恢复出厂设置将清除记录仪所有数据，请确认是否执行此操作？"

                        // 取消按钮
                        val buttonCancel = dialogView.findViewById<Button>(R.id.button_cancel)
                        buttonCancel.setOnClickListener {
                            dialog2?.dismiss()
                        }

                        // 确认按钮
                        val buttonConfirm = dialogView.findViewById<Button>(R.id.button_confirm)
                        buttonConfirm.setOnClickListener {
                            // Reset is sent before the dialog closes. Reply 1163 finishes the
                            // screen and 1174 shows a failure toast.
                            controller.resetDevice()
                            dialog2?.dismiss()
                        }

                        dialog2 = builder.create()
                        dialog2.show()

                        val window = dialog2.window
                        window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
                    }
                }
                // 停车相关设置需先确认接线，其余直接弹出选项列表
                if ("停车重力感应" != clickedBean.mParamsItem.title && !clickedBean.mParamsItem.title!!.contains("停车监控")) {
                    showPopList(clickedBean)
                    return@setOnItemClickListener
                }
                // For stored SSIDs containing one of these model strings, the device answers the
                // wiring question. getAccStatus is sent, and message 1119 either warns or opens
                // the list.
                if (translateLndu().contains("LNDU-M200S") || translateLndu().contains("LNDU-M2I") || translateLndu().contains("LNDU-A901-4K")) {
                    controller.getAccStatus()
                    return@setOnItemClickListener
                }
                // Other devices ask the user to confirm the wiring. Confirming opens the list for
                // the row at currentPosition.
                var dialog3: AlertDialog? = null
                val builder = AlertDialog.Builder(this@BiSettingAty)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_custom_dd, null)
                builder.setView(dialogView)

                // 设置内容
                val textContent = dialogView.findViewById<TextView>(R.id.text_content)
                textContent.text = "请确保机器已经连接3根线降压线"

                // 取消按钮
                val buttonCancel = dialogView.findViewById<Button>(R.id.button_cancel)
                buttonCancel.setOnClickListener {
                    dialog3?.dismiss()
                }

                // 确认按钮
                val buttonConfirm = dialogView.findViewById<Button>(R.id.button_confirm)
                buttonConfirm.setOnClickListener {
                    dialog3?.dismiss()
                    val selected = settingAdapter.getItem(currentPosition) as VideoSettingBean
                    showPopList(selected)
                }

                dialog3 = builder.create()
                dialog3.show()

                val window = dialog3.window
                window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
            }
        }
        // Switch taps record both positions and ignore type 2 rows. The state sent is the opposite
        // of the current value: true, 1 or "1" when the value is "off".
        settingAdapter.setOnItemChildClickListener { adapter, view, position ->
            lastClickedPosition = position
            currentPosition = position

            val clickedBean = adapter.getItem(position) as VideoSettingBean
            if (clickedBean.itemType == 2) return@setOnItemChildClickListener
            // Titles are compared with those set in initView; the resource-based cases are
            // resolved at click time.
            when (clickedBean.mParamsItem.title) {
                "录像声音" -> {
                    controller.setToggleParam(clickedBean.mParamsItem.value == "off")
                }
                "视频水印" -> {
                    controller.setOsd(clickedBean.mParamsItem.value == "off")
                }
                "停车监控" -> {
                    controller.setParkingMonitor(clickedBean.mParamsItem.value == "off")
                }
                getString(R.string.settings_voice_control_switch) -> {
                    // For SSIDs with this prefix, the change goes through setItemMode.
                    // pendingValue and selectedIndex are prepared so that a success code from the
                    // 113 group writes them into the row, while 65532 only redraws it.
                    if (ssid.startsWith("LNDU_M500_", ignoreCase = true)) {
                        val newVal = if (clickedBean.mParamsItem.value == "off") 1 else 0
                        // Falls back to "voice_control" when the row's name is null or blank.
                        val property = clickedBean.mParamsItem.name?.takeIf { it.isNotBlank() }
                            ?: "voice_control"
                        pendingValue = if (newVal == 1) "on" else "off"
                        selectedIndex = newVal
                        LogUtil.log("M500 voice control set param=$property target=$newVal current=${clickedBean.mParamsItem.value}")
                        controller.setItemMode(newVal, property, 10000)
                    } else {
                        controller.setToggleParamWithDefault(clickedBean.mParamsItem.value == "off", "voice_control")
                    }
                }
                getString(R.string.settings_lcd_power) -> {
                    controller.setToggleParamWithDefault(clickedBean.mParamsItem.value == "off", "screen_standby")
                }
                resources.getString(R.string.settings_item_front_rotate) -> {
                    // The front-rotate switch asks for confirmation before anything is sent.
                    showFrontRotateDialog(clickedBean, position)
                }
                "停车重力感应" -> {
                    controller.setParkGsrSensitivity(if (clickedBean.mParamsItem.value == "off") 1 else 0)
                }
                else -> {
                    // Generic switch: sends "1" or "0" under the parameter name. For example,
                    // value "off" gives newVal "1" and pendingValue "on". selectedIndex keeps the
                    // row's current pos, or 0 if it has none.
                    val property = clickedBean.mParamsItem.name.toString()

                    val newVal = if (clickedBean.mParamsItem.value == "off") "1" else "0"
                    pendingValue = if (newVal == "1") "on" else "off"
                    selectedIndex = clickedBean.mParamsItem.pos?.toInt() ?: 0
                    controller.setParam(property, newVal, 1)
                }
            }
        }

        popListDialog?.setItemClickListener(object : PopListDialog.ItemClickListener {            //设置item点击监听
            // value is the chosen display label, and position is its index in the list the picker
            // was given.
            override fun onItemClick(position: Int, title: String, value: String) {

                pendingValue = value
                selectedIndex = position
                if (getString(R.string.live_s_camera) == title) {
                    // The camera row switches by index and returns here; the row is updated only
                    // by a later message.
                    controller.switchLensByIndex(selectedIndex)
                    return
                }

                if ("录像文件时长" == title) {
                    // File-duration rows send an index, not the label. "1分钟"/"1MIN" maps to 0,
                    // "2分钟"/"2MIN" to 1, "3分钟"/"3MIN" to 2, and anything else to 0.
                    var apiValue = when (pendingValue) {
                        "1分钟", "1MIN" -> 0
                        "2分钟", "2MIN" -> 1
                        "3分钟", "3MIN" -> 2
                        else -> 0
                    }

                    val property = (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.name.toString()
                    controller.setParam(property, apiValue.toString(), 1)

                    return
                }

                val property = (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.name.toString()

                // Other rows send, as text, the device value at the same position in the row's
                // index list. pendingValue and selectedIndex are already set for the success
                // reply.
                val newVal = (settingAdapter.getItem(currentPosition) as VideoSettingBean).mParamsItem.index?.get(position).toString()

                controller.setParam(property, newVal, 1)
            }
        })
    }

    /**
     * Dismiss failures are caught and only logged.
     */
    fun disDialog() {
        runCatching {
            progressDialog?.dismiss()
        }.onFailure {
            logDebug("弹窗错误--------------------------------")
        }
    }

    /**
     * Created on first use and reused for later calls.
     */
    fun showDialog() {
        runCatching {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            progressDialog?.show()
        }.onFailure {
            logDebug("弹窗错误--------------------------------")
        }
    }

    /**
     * Registered while the activity is constructed, as the result API requires before STARTED.
     * RESULT_OK closes this screen. Code 1001 carries the plate text, which is passed on to the
     * handler so the row update happens alongside the other replies.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when {
            result.resultCode == RESULT_OK -> {
                finish()
            }
            result.resultCode == 1001 -> {
                val intent = result.data
                carPlate = intent?.getStringExtra("carPlate").toString()

                handler?.sendEmptyMessage(1001)
            }
        }
    }

    /**
     * Shows the picker only when the dialog exists and the row has raw items. Labels come from
     * itemsValue when it has entries, otherwise from translateOptions on the raw items. A null
     * title skips setAdapterList, but the picker is still shown.
     */
    private fun showPopList(selectItem: VideoSettingBean) {
        if (popListDialog != null && selectItem.mParamsItem.items != null) {
            // 计算显示用的数据
            val dialogItems = if (selectItem.mParamsItem.itemsValue?.isNotEmpty() == true) {
                selectItem.mParamsItem.itemsValue!!
            } else {
                val translated = translateOptions(selectItem.mParamsItem.items!!)
                translated
            }

            // 设置Dialog显示数据
            selectItem.mParamsItem.title?.let { currentTitle ->
                popListDialog?.setAdapterList(
                    dialogItems as ArrayList<String>,
                    selectItem.mParamsItem.value,
                    currentTitle
                )
            }
            // 显示Dialog
            popListDialog?.show(supportFragmentManager, "")
        }
    }

    /**
     * Reads the stored SSID from SpUtils on every call, so a value saved after initView is seen
     * here.
     */
    fun translateLndu(): String = SpUtils.get(this, "device_ssid", "").toString()

    /**
     * OK handler of the Wi-Fi notice: finishes the screen and returns false to the dialog library.
     */
    private fun finishOnDialogClick(dialog: BaseDialog, v: View): Boolean {
        finish()
        return false
    }

    /**
     * Used only when a row has no itemsValue entries; it keeps the order of the raw items.
     */
    private fun translateOptions(items: List<String>): List<String> =
        items.map { translateOption(it) }

    /**
     * Known English option texts map to string resources; any other text is shown unchanged.
     */
    private fun translateOption(item: String): String {
        return when (item) {
            "Turn on screen" -> getString(R.string.settings_open_screen)
            "Turn off screen" -> getString(R.string.settings_close_screen)
            "Show rear camera" -> getString(R.string.settings_open_rear_camera)
            "Show front camera" -> getString(R.string.settings_open_front_camera)
            "Show both cameras" -> getString(R.string.settings_show_both_camera)
            "Inside video on" -> getString(R.string.settings_open_inside_camera)
            "Take photo" -> getString(R.string.setting_capture)
            "Lock the video" -> getString(R.string.setting_lock_the_video)
            "Turn on audio" -> getString(R.string.setting_open_audio)
            "Turn off audio" -> getString(R.string.setting_close_audio)
            else -> item
        }
    }

    /**
     * Confirm sends setFrontRotate with the opposite of the current state; for example, value
     * "off" gives isChecked true. Cancel dismisses the dialog and redraws the row so it shows the
     * stored state again.
     */
    private fun showFrontRotateDialog(item: VideoSettingBean, position: Int) {
        val aty = this
        val isChecked = item.mParamsItem.value == "off"

        var dialog: AlertDialog? = null

        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_custom_dd, null)
        builder.setView(dialogView)

        // 设置内容
        val textContent = dialogView.findViewById<TextView>(R.id.text_content)
        textContent.text = resources.getString(R.string.settings_item_front_rotate_toast)

        // 取消按钮
        val buttonCancel = dialogView.findViewById<Button>(R.id.button_cancel)
        buttonCancel.setOnClickListener {
            dismissAndRefresh(dialog, aty, position, it)
        }

        // 确认按钮
        val buttonConfirm = dialogView.findViewById<Button>(R.id.button_confirm)
        buttonConfirm.setOnClickListener {
            confirmFrontRotate(aty, isChecked, dialog, it)
        }

        dialog = builder.create()
        dialog.show()

        // 设置背景
        val window = dialog.window
        window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
    }

    /**
     * Cancel path of the front-rotate dialog; the redraw uses the position captured when the
     * switch was tapped.
     */
    private fun dismissAndRefresh(
        dialog: AlertDialog?,
        aty: BiSettingAty,
        position: Int,
        it: View?
    ) {
        dialog?.dismiss() // 关闭弹窗
        aty.settingAdapter.notifyItemChanged(position) // 刷新UI
    }

    /**
     * Confirm path; this method sends the request and closes the dialog without touching the row.
     */
    private fun confirmFrontRotate(
        aty: BiSettingAty,
        isChecked: Boolean,
        dialog: AlertDialog?,
        it: View?
    ) {
        aty.controller.setFrontRotate(isChecked) // 执行开关逻辑
        dialog?.dismiss()             // 关闭弹窗
    }

    /**
     * Sends the framework's back callback to the same once-only handler.
     */
    override fun onBackPressed() {
        handleBackPressed()
    }

    /**
     * Unbinds only when onResume has created the connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::wifiConn.isInitialized) {
            unbindService(wifiConn)
        }
    }

    /**
     * Returns to the live preview once. For the listed device models or SSID substrings, the
     * intent carries "isFrom"="setting"; others start it without extras. The screen finishes in
     * both cases.
     */
    private fun handleBackPressed() {
        if (backHandled) return
        backHandled = true
        LogUtil.v("BiSettingAty 返回，回到预览")
        val deviceModel = SpUtils.get(this@BiSettingAty, "device_model", "") as String
        if (deviceModel == "LNDU-GB-X9"
            || deviceModel == "LNDU-GB-X10"
            || ssid.contains("LNDU-A901-4K")
            || ssid.contains("LNDU-M2J")
            || ssid.contains("LNDU-M2I")
            || ssid.contains("M500")
            || ssid.contains("LNDU-M200S")
            || ssid.contains("LNDU-HS880B-AIR")
            || ssid.contains("LNDU-HS880B-Max")
        ) {
            val bundle = Bundle()
            bundle.putString("isFrom", "setting")
            val intent = Intent(this@BiSettingAty, LiveBicycleActivity::class.java)
            intent.putExtras(bundle)
            if ((this@BiSettingAty as Any) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            val intent = Intent(this@BiSettingAty, LiveBicycleActivity::class.java)
            if ((this@BiSettingAty as Any) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        finish()
    }

    /**
     * Shows a notice that cannot be cancelled; its OK button finishes the screen through
     * finishOnDialogClick.
     */
    override fun wifiStatus(isBreak: Boolean) {
        val aty = this

        MessageDialog.build(this)
            .setCancelable(false)
            .setTitle(resources.getString(R.string.album_note))
            .setMessage(resources.getString(cn.com.privemex.R.string.dialog_activity_content))
            .setOnOkButtonClickListener { dialog, v -> aty.finishOnDialogClick(dialog, v) }
            .show()
    }

    /**
     * On connect, takes the service from its LocalBinder and registers this activity as its
     * callback. On disconnect, the reference is dropped.
     */
    inner class WifiServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            wifiService = (service as WiFiMonitorService.LocalBinder).service
            val aty = this@BiSettingAty
            wifiService.let {
                it?.setCallback(aty)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            wifiService = null
        }
    }

    /**
     * Dismisses the picker and drops every queued message and delayed runnable, including the 1162
     * dismissal and the 1163 finish.
     */
    override fun onPause() {
        super.onPause()
        popListDialog?.onDetach()
        popListDialog?.dismiss()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Binds the monitor service once per activity instance. A finishing activity skips both the
     * bind and the SSID refresh.
     */
    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        if (!::wifiConn.isInitialized) {
            wifiConn = WifiServiceConnection()
            val svcIntent = Intent(this, WiFiMonitorService::class.java)
            bindService(svcIntent, wifiConn, Context.BIND_AUTO_CREATE)
        }
        val wifiSsid = SpUtils.get(this, "new_wifi_ssid", "") as String

        // A non-empty new_wifi_ssid, cleared just before SetWifiAty is launched, is shown on the
        // Wi-Fi name row.
        if (wifiSsid.length > 0) {
            // Finds the row through the object kept in ssidItem, since its position depends on how
            // many parameter rows were built.
            var index = settingItems.indexOf(ssidItem)
            val di: VideoSettingBean? = (settingAdapter.getItem(index) as VideoSettingBean)
            di!!.mParamsItem.value = wifiSsid
            settingAdapter.notifyItemChanged(index)
        }
    }
}
