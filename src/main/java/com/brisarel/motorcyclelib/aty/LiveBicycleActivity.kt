/*
 * Shows a live video preview from a camera device reached over Wi-Fi and drives its controls:
 * recording, microphone, lens switching, resolution, photo capture, settings and album. initView
 * creates a CameraController and hands it the main-thread handler, whose numeric message codes
 * either refresh the UI from controller fields or issue the next controller request. Socket events
 * arriving through EventBus2 under code 9004 change recording, emergency and rear-camera state.
 * The lifecycle sets the order of calls: onResume shows the progress dialog, binds the Wi-Fi
 * monitor service once, requests device info and starts polling the camera count every 6 seconds,
 * while onPause stops polling and releases the player. Many branches pick behaviour by the stored
 * model id or by substrings of the device SSID from resolveDeviceSsid, and shared flags such as
 * isRec, isEmrStatus and isMic decide which controls respond.
 */
package com.brisarel.motorcyclelib.aty

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import cn.com.privemex.service.WiFiMonitorService
import cn.com.privemex.utils.PreferencesUtil
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.player.PlayerOptionSet
import com.google.gson.Gson
import com.kongzue.dialog.v3.TipDialog
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.base.AllParams
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivityBiLiveBinding
import com.brisarel.motorcyclelib.util.ProgressDialog
import java.text.DecimalFormat
import java.util.Timer
import org.json.JSONException
import org.json.JSONObject
import unnamed.DialogHelper
import unnamed.EventBus2
import unnamed.Logger4
import unnamed.NetworkInfoHelper
import com.kongzue.dialog.v3.MessageDialog
import unnamed.AppConstants
import unnamed.SpUtils
import com.blankj.utilcode.util.StringUtils
import unnamed.Subscribe
import unnamed.ToastUtils2
import unnamed.WifiNetworkMonitor
import unnamed.logDebug
import unnamed.showToast

/**
 * Implements WiFiMonitorService.Callback so the bound service can call wifiStatus. The activity
 * registers itself as that callback in WifiServiceConnection.onServiceConnected.
 */
class LiveBicycleActivity : BaseMVActivity<ActivityBiLiveBinding>(
    ActivityBiLiveBinding::inflate
), WiFiMonitorService.Callback {
    private val TAG: String = "LiveBicycleActivity_TAG"
    /**
     * Assigned in initView. handleBackPressed checks isInitialized before using it; every other
     * member assumes it is already set.
     */
    lateinit var bicycleController: CameraController
    /**
     * Label and list position of the current resolution. They are set from parameter data in
     * message 104 or from a popup pick, used to reject picking the same entry again, and used to
     * redraw the label and popup in message 113.
     */
    private var selectResolution = ""
    private var selectResolutionPos = 0
    /**
     * Countdown started by displayTimeCountdown. setRec, a new countdown and destroyVideo each
     * cancel it, so at most one countdown updates the time label.
     */
    private var timer: Timer? = null
    /**
     * Created lazily by the first showDialog, which onResume calls, and reused afterwards. It is
     * dismissed by disDialog and cancelled in onDestroy.
     */
    private var dialog: ProgressDialog? = null
    /**
     * Created and bound only on the first onResume; the isInitialized check there keeps the
     * service from being bound twice.
     */
    private lateinit var wifiConn: WifiServiceConnection
    private var wifiService: WiFiMonitorService? = null

    /**
     * Stays null until a resolution parameter with items, index and pos arrives. The resolution
     * click calls show() through ?., so before that the click does nothing.
     */
    private var switchResolutionPopupView: BasePopupView? = null
    private var isMic = false
    /**
     * True while the last socket "event" message set the emergency state. It blocks the
     * resolution, record and lens controls, and makes settings or album ask for confirmation while
     * recording.
     */
    private var isEmrStatus = false
    /**
     * Holds the recording state last applied by setRec. Resolution picks, settings, album and the
     * record button all read it.
     */
    internal var isRec = false
    /**
     * Set on the first call to handleBackPressed. That makes the back dispatcher callback, the
     * onBackPressed override and the on-screen back buttons run exitRecorder and finish at most
     * once.
     */
    private var systemBackHandled = false
    /**
     * Never reset, so wifiStatus shows its exit dialog at most once per activity instance.
     */
    private var isShowExitDialog = false
    private var isMirror = false
    /**
     * Portrait height of the player container, captured in initVideo and restored when leaving
     * full screen. A value of 0 skips the restore.
     */
    private var screenHeight = 0
    /**
     * Counts the delayed refreshes scheduled after playback state 5. The count is capped at 2 and
     * reset in onStart.
     */
    private var connectNum = 0
    private var isTag = 0
    /**
     * True after goSetting notifies one of the listed devices, and cleared by backLive. While it
     * is true, the playback-error toast for state -1 is suppressed.
     */
    private var isEnterSetting = false
    private var isRepeat = true
    /**
     * Read from the SpUtils key device_model in initView and compared against two literal model
     * ids throughout.
     */
    private var modelId = ""
    /**
     * Value of the isFrom extra, read in onCreate. Only "playback" and "setting" change anything
     * in backLive.
     */
    private var jumpFrom: String? = ""
    /**
     * Chooses what message 909 does: true calls enterRecorder, false starts the video directly. It
     * starts as true, is overwritten in initExtra when an extras bundle exists (false if that
     * bundle lacks the key), and is set to false by backLive.
     */
    private var is_enterrecorder: Boolean = true
    /**
     * Last item labels and parameter values passed to initSwitchResolution, kept so message 113
     * can rebuild the popup. indexs[i] is the value written to the device when array[i] is picked.
     */
    private var indexs: List<Int>? = null
    private var array: Array<String>? = null
    /**
     * Main-looper handler passed to CameraController in initView. Each msg.what code either reads
     * controller fields into views or calls the next controller request. Codes not listed here are
     * ignored.
     */
    val handler: Handler  =  object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                104 -> {
                    Logger4.trace("bi_live:104")
                    // Walks every parameter in allParams. Only the two resolution names, mic and
                    // rec change anything; the other names fall into empty branches.
                    bicycleController.allParams?.forEach {
                        when (it.name) {
                            "VideoResolution",
                            "rec_resolution" -> {
                                // Both resolution parameter names feed the same label, fields and
                                // popup. A null value becomes an empty label field and a null pos
                                // becomes position 0.
                                selectResolution = it.value ?: ""
                                selectResolutionPos = it.pos ?: 0
                                binding.tvResolutionDevicesLive.text = it.value
                                // The popup is rebuilt only when items, index and pos are all
                                // present. If any is missing, the label still updates but the
                                // previous popup, if any, stays.
                                if (it.items != null
                                    && it.index != null
                                    && it.pos != null
                                ) {
                                    initSwitchResolution(it.items?.toTypedArray() ?: emptyArray(), it.index!!, it.pos!!)
                                }
                            }
                            "encodec" -> {


                            }

                            "gsr_sensitivity" -> {

                            }

                            "parking_monitor" -> {

                            }
                            "osd" -> {

                            }
                            "time_lapse" -> {

                            }
                            "rec_split_duration" -> {

                            }
                            "logo_osd" -> {

                            }
                            "speaker" -> {

                            }
                            "mic" -> {
                                // Compares against "on"; any other value, including null, turns
                                // the mic display off.
                                setMic(it.value == "on")
                            }

                            "language" -> {

                            }

                            "rec" -> {
                                setRec(it.value == "on")
                            }


                        }
                    }
                }


                105 -> {
                    setMic(true)
                }

                106 -> {
                    setMic(false)
                }

                // Both recording replies update the record button, show a toast and close the
                // progress dialog that the record button opened.
                107 -> {
                    setRec(true)
                    this@LiveBicycleActivity.showToast("录制已启动")
                    disDialog()
                }

                108 -> {
                    setRec(false)
                    this@LiveBicycleActivity.showToast("录制已停止")
                    disDialog()
                }

                113 -> {
                    // Waits 500 ms, then redraws the label and popup from selectResolution and the
                    // cached lists and refreshes the player. The popup is rebuilt only when both
                    // array and indexs are non-null.
                    postDelayed({
                        binding.tvResolutionDevicesLive.setText(selectResolution)
                        array?.let {
                            indexs?.let {
                                initSwitchResolution(array ?: emptyArray(), indexs ?: emptyList<Int>(), selectResolutionPos)
                            }
                        }
                        binding.ijkDevicesLive.refresh()
                    }, 500)
                }

                114 -> {
                    // Reports the result of a photo request as a success or error tip dialog.
                    ShowWaitTypeDialog(resources.getString(R.string.live_captured),
                        TipDialog.TYPE.SUCCESS
                    )
                }

                115 -> {
                    ShowWaitTypeDialog(resources.getString(R.string.live_capture_failed),
                        TipDialog.TYPE.ERROR
                    )
                }

                110, 111, 109 -> {

                    // With curCamNum 3, setLensV3 picks one of three icon sets by curCamId.
                    // Otherwise curCamId 0 gets front icons and any other id rear icons. The
                    // player refreshes one second later.
                    when(bicycleController.curCamNum) {
                        3-> {
                            setLensV3()
                        }
                        else -> {
                            if(bicycleController.curCamId == 0 ) {
                                setLens(true)
                            }else {
                                setLens(false)
                            }
                        }
                    }

                    postDelayed({
                        binding.ijkDevicesLive.refresh()
                    }, 1000)
                }

                126 -> {
                    Logger4.info("bbb已录制秒数：" + bicycleController.recDuration)
                    // Starts the on-screen counter from recDuration seconds, wrapping at
                    // recSplitDuration minutes; displayTimeCountdown returns early when no card is
                    // flagged.
                    displayTimeCountdown(
                        binding.tvTimeDevicesLive,
                        bicycleController.recSplitDuration,
                        bicycleController.recDuration
                    )
                }

                901 -> {

                    Logger4.diag(
                        "YIZHI_DIAG device info UI success ssid=${bicycleController.deviceInfo?.ssid}" +
                            ",CamNum=${bicycleController.camNum}" +
                            ",curCamNum=${bicycleController.curCamNum}" +
                            ",curcamid=${bicycleController.curCamId}"
                    )
                    // Requests SD info first, then shows the device SSID and sets the lens icons
                    // from curCamId.
                    bicycleController.getSdInfo()
                    binding.tvDevicesNameLive.text =
                        "连接设备：${bicycleController.deviceInfo?.ssid}"
                    if (bicycleController.curCamId == 0) {
                        setLens(true)
                    } else {
                        setLens(false)
                    }
                }

                902 -> {
                    Logger4.diag("YIZHI_DIAG device info UI error fallback lastDeviceInfo=${bicycleController.deviceInfoStatus}")
                    // The error path still requests SD info, so the request chain goes on without
                    // device info.
                    bicycleController.getSdInfo()

                }

                903 -> {
                    Logger4.trace("bi_live:903")
                    // Requests media info and the recording state together.
                    bicycleController.fetchMediaInfo()
                    bicycleController.fetchRecState()
                }

                905 -> {
                    Logger4.trace("bi_live:905")
                    bicycleController.fetchParamItems()
                }

                906 -> {
                    Logger4.trace("bi_live:906")
                    bicycleController.fetchParamValues()
                }

                907 -> {
                    Logger4.trace("bi_live:907")

                    // Syncs the device clock and refreshes recording state. hasTfCard becomes true
                    // only for sdStatus 0; the record button, the countdown and startVideo all
                    // read it.
                    bicycleController.syncSystemTime()
                    AppConstants.hasTfCard = (bicycleController.sdStatus == 0)
                    bicycleController.fetchRecState()

                    // Statuses 0, 2 and 3 each get their own label; any other value, including
                    // negatives, gets the fallback label.
                    when (bicycleController.sdStatus) {
                        0 -> {
                            binding.tivSdDevicesLive.setText("正常")
                        }

                        2 -> {
                            binding.tivSdDevicesLive.setText("未插入")
                        }

                        3 -> {
                            binding.tivSdDevicesLive.setText("已损坏")
                        }

                        else -> {
                            binding.tivSdDevicesLive.setText("未知")
                        }
                    }
                }

                908 -> {
                    Logger4.trace("bi_live:908")

                    bicycleController.syncSystemTime()
                }

                909 -> {
                    Logger4.trace("bi_live:909")
                    // Follows is_enterrecorder: true asks the device to enter recorder mode, false
                    // goes straight to startVideo.
                    if (is_enterrecorder == true) {
                        bicycleController.enterRecorder()
                    } else {
                        Logger4.trace("bi_live:没执行   909")
                        startVideo()
                    }
                }

                910 -> {
                    Logger4.trace("bi_live:910")
                    startVideo()
                }

                1078 -> {
                    disDialog()
                    this@LiveBicycleActivity.showToast("Device Error")
                }

                1104 -> {
                    // Leaves the page for the settings screen; see junpSettingActivity.
                    junpSettingActivity()
                }

                1105 -> {
                    // Applies the controller's recEnabled flag to the record button and timer.
                    setRec(bicycleController.recEnabled)
                }

                8001 -> {
                    Logger4.diag(
                        "YIZHI_DIAG getCamNum UI update CamNum=${bicycleController.camNum}" +
                            ",curCamNum=${bicycleController.curCamNum}" +
                            ",curcamid=${bicycleController.curCamId}" +
                            ",lastCamNum=${bicycleController.camNumStatus}"
                    )
                    // curCamNum 3 uses the three-lens icons. A count of 2 or fewer picks front or
                    // rear by curCamId, and any other count leaves the icons as they are.
                    when (bicycleController.curCamNum) {
                        3 -> {
                            setLensV3()
                        }

                        else -> {

                            if (bicycleController.curCamNum <= 2) {
                                if (bicycleController.curCamId == 0) {
                                    setLens(true)
                                } else {
                                    setLens(false)
                                }
                            }

                        }
                    }


                }

            }
        }
    }

    /**
     * Polls fetchCamNum and reposts itself every 6000 ms (3 × 2000) on the main handler.
     * startPeriodicTask runs the first poll at once; stopPeriodicTask or
     * removeCallbacksAndMessages ends the loop.
     */
    private val runnable  =  object : Runnable {
        override fun run() {
            bicycleController.fetchCamNum()
            handler.postDelayed(this, 3* 2000L)
        }
    }

    private fun ShowWaitDialog(title: String) {
        DialogHelper.showWait(this, title)
    }

    /**
     * Shows a tip dialog of the given type; used for the photo success and failure messages.
     */
    private fun ShowWaitTypeDialog(title: String, type: TipDialog.TYPE) {
        TipDialog.show(this, title, type)
    }

    private fun StopWaitDialog() {
        TipDialog.I()
    }

    /**
     * Passes the current parameter list to BiSettingAty as Gson JSON under SettingList, then
     * finishes. If allParams is null, Gson writes the text null.
     */
    private fun junpSettingActivity() {
        disDialog()
        Logger4.trace("bi_live:1104")
        val allParams: AllParams? = bicycleController.allParams
        val json: String = Gson().toJson(allParams)
        val bundle = Bundle()
        bundle.putString("SettingList", json)
        val intent = Intent(this, BiSettingAty::class.java)
        intent.putExtras(bundle)
        if ((this as Any) is Application) { //Context并不是Activity等的实例则使用一下方式启动，否则报错
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        // Clears every queued handler message and the polling runnable before finishing, so no
        // delayed UI update or poll runs against the closing page.
        handler.removeCallbacksAndMessages(null)
        this@LiveBicycleActivity.finish()
    }

    /**
     * Runs from onCreate. For the listed model ids or SSID substrings, it tells the device to
     * leave the page named by isFrom and sets is_enterrecorder to false, so message 909 starts the
     * video instead of calling enterRecorder. Other devices or other origins leave the state
     * unchanged.
     */
    private fun backLive() {
        val resolvedSsid = resolveDeviceSsid()
        if (modelId == "LNDU-GB-X9"
            || modelId == "LNDU-GB-X10"
            || resolvedSsid.contains("LNDU-M2I")
            || resolvedSsid.contains("LNDU-M2J")
            || resolvedSsid.contains("LNDU-A901")
            || resolvedSsid.contains("M500")
            || resolvedSsid.contains("LNDU-M200S")
            || resolvedSsid.contains("LNDU-HS880B-AIR")
            || resolvedSsid.contains("LNDU-HS880B-Max")
            || resolvedSsid.contains("LNDU-M200S")
        ) {
            if ("playback" == jumpFrom) {
                bicycleController.playback("exit")
                is_enterrecorder = false
            } else if ("setting" == jumpFrom) {
                bicycleController.settingWithCallback("exit")
                is_enterrecorder = false
                isEnterSetting = false
            }
        }
    }

    /**
     * Listed devices are first told that settings is being entered, and isEnterSetting is set so a
     * playback error while leaving is not toasted.
     */
    fun goSetting() {
        val resolvedSsid = resolveDeviceSsid()
        if (modelId == "LNDU-GB-X9"
            || modelId == "LNDU-GB-X10"
            || resolvedSsid.contains("LNDU-M2I")
            || resolvedSsid.contains("LNDU-M2J")
            || resolvedSsid.contains("LNDU-A901")
            || resolvedSsid.contains("M500")
            || resolvedSsid.contains("LNDU-M200S")
            || resolvedSsid.contains("LNDU-HS880B-AIR")
            || resolvedSsid.contains("LNDU-HS880B-Max")
        ) {
            bicycleController.settingWithCallback("enter")
            isEnterSetting = true
        }
        // Runs for every device, whether or not the enter notice was sent.
        bicycleController.fetchParamValues(true)
    }

    /**
     * For listed devices, sends the playback enter notice, then queries capabilities, and opens
     * the album only after that query's callback. Other devices open the album at once.
     */
    fun goToAlbum() {
        val resolvedSsid = resolveDeviceSsid()
        if (modelId == "LNDU-GB-X9"
            || modelId == "LNDU-GB-X10"
            || resolvedSsid.contains("LNDU-M2I")
            || resolvedSsid.contains("LNDU-M2J")
            || resolvedSsid.contains("LNDU-A901")
            || resolvedSsid.contains("M500")
            || resolvedSsid.contains("LNDU-HS880B-AIR")
            || resolvedSsid.contains("LNDU-HS880B-Max")
            || resolvedSsid.contains("LNDU-M200S")
        ) {
            bicycleController.playbackWithCallback("enter") { ok ->
                if (!ok) {
                    // A failed enter is only logged; the capability query and album opening still
                    // follow, in that order.
                    Logger4.warn("backToLive_Playback enter failed, continue capability query")
                }
                bicycleController.fetchCapabilityWithCallback(
                    applicationContext
                ) {
                    openAlbumActivity()
                }
            }
        } else {
            openAlbumActivity()
        }
    }

    /**
     * Shared by the back dispatcher callback, the onBackPressed override and both back buttons.
     * exitRecorder runs only if the controller was created, and finish always follows on the first
     * call.
     */
    private fun handleBackPressed() {
        if (systemBackHandled) return
        systemBackHandled = true
        Logger4.diag("LiveBicycleActivity 返回，调用 exitRecorder")
        // 关闭页面前先调用 exitRecorder
        if (this::bicycleController.isInitialized) {
            bicycleController.exitRecorder()
        }
        finish()
    }

    /**
     * Caches the lists for message 113 and builds a centred list popup with pos highlighted. Each
     * call replaces the previous popup object.
     */
    private fun initSwitchResolution(array: Array<String>, indexs: List<Int>, pos: Int) {
        this.array = array
        this.indexs = indexs
        switchResolutionPopupView = XPopup.Builder(this@LiveBicycleActivity)
            .setPopupCallback(object : EmptyDialogListener() {})
            .maxHeight(650)
            .setMaxWidth(580)
            .asCenterList(
                array, pos, cn.com.privemex.R.color.red_live
            ) { index, resolution ->

                if (isRec) {
                    this@LiveBicycleActivity.showToast(getString(R.string.live_stop_video))
                    return@asCenterList
                }

                if (selectResolution == resolution) {
                    this@LiveBicycleActivity.showToast("已经是当前分辨率")
                    return@asCenterList
                }

                // Pauses playback and shows the progress dialog while the device changes
                // resolution. The selection is stored before the write, so message 113 later
                // redraws with the new choice.
                binding.ijkDevicesLive.pause()
                showDialog()
                // The popup must pass a non-null label; !! throws otherwise.
                selectResolution = resolution!!
                selectResolutionPos = index
                // Writes the parameter value at the picked row under the name matching this SSID
                // family. For example, picking row 2 with indexs [4, 7, 9] writes 9. indexs must
                // be at least as long as array.
                if (resolveDeviceSsid().contains("M500")) {
                    bicycleController.setParamValue(indexs[index],  "VideoResolution" )
                } else {
                    bicycleController.setParamValue(indexs[index],  "rec_resolution" )
                }
            }
    }

    /**
     * Looks up the album screen by class name at runtime. If the class is absent, the stack trace
     * prints and nothing starts, but finish still runs, so the page closes either way.
     */
    fun openAlbumActivity() {
        try {
            val intent = Intent()
            intent.setClass(
                this@LiveBicycleActivity,
                Class.forName("cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity")
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Stores curBiDuration from recSplitDuration before the album starts.
            saveTime()
            disDialog()
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        finish()
    }

    private fun refreshVideo() {
        if (!StringUtils.isEmpty(bicycleController.rtspUrl)) {
            binding.ijkDevicesLive.setUrl(bicycleController.rtspUrl)
            binding.ijkDevicesLive.start()
        }
    }

    /**
     * Returns the cached SSID when it is neither blank nor the text null. Otherwise it asks the
     * system, caches a usable answer under device_ssid and returns it, or returns an empty string.
     * Once cached, later calls never consult the system again in this file.
     */
    private fun resolveDeviceSsid(): String {
        // If SpUtils returns null, toString gives the text null, which the check below treats as
        // missing.
        val cachedSsid = SpUtils.get(this, "device_ssid", "").toString().trim()
        if (cachedSsid.isNotEmpty() && !cachedSsid.equals("null", ignoreCase = true)) {
            return cachedSsid
        }

        // runCatching turns a thrown error into a failed result that is only logged. A null SSID
        // becomes the text null through toString and is rejected by the filter.
        val systemSsidResult = runCatching { NetworkInfoHelper.getWifiSsid(this).toString().trim() }
        val systemSsid = systemSsidResult.getOrNull().orEmpty()
        if (systemSsidResult.isFailure) {
            val error = systemSsidResult.exceptionOrNull()
            Logger4.diag("连接2 亿智 YIZHI_DIAG ssid fallback error type=${error?.javaClass?.simpleName},message=${error?.message}")
        }
        // Rejects the placeholder texts the system or the helper may return, so only a real
        // network name gets cached.
        if (systemSsid.isNotEmpty()
            && !systemSsid.equals("null", ignoreCase = true)
            && !systemSsid.equals("unKnow", ignoreCase = true)
            && !systemSsid.equals("<unknown ssid>", ignoreCase = true)
            && !systemSsid.equals("unknown ssid", ignoreCase = true)
        ) {
            SpUtils.put(this, "device_ssid", systemSsid)
            Logger4.diag("连接2 亿智 YIZHI_DIAG ssid fallback success systemSsid=$systemSsid")
            return systemSsid
        }

        Logger4.diag("连接2 亿智 YIZHI_DIAG ssid fallback unavailable ${wifiDiagnostic()}")
        return ""
    }

    /**
     * Converts split durations 1, 2 and 3 to milliseconds, for example 2 → 2 × 60 × 1000 = 120000.
     * Any other value, including 0, is stored unchanged.
     */
    private fun saveTime() {
        val preferencesUtil = PreferencesUtil(applicationContext, true)
        val time: Int = when (val duration = bicycleController.recSplitDuration) {
            1 -> {
                60 * 1000
            }

            2 -> {
                2 * 60 * 1000
            }
            3 -> {
                3 * 60 * 1000
            }
            else -> {
                duration
            }
        }
        preferencesUtil.putInt("curBiDuration", time)
    }

    /**
     * Throwables from dismiss are swallowed and only logged. Safe to call when the dialog is null
     * or already hidden.
     */
    fun disDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Throwable) {
            logDebug("弹窗错误--------------------------------")
        }

    }

    /**
     * true shows the front icons; false shows the icon pair that setLensV3 uses for curCamId 1.
     */
    private fun setLensM500(type: Boolean) {
        binding.ivCamDevicesLive.setImageDrawable(
            if (type) {
                resources?.getDrawable(R.drawable.selector_live_cam_f_btn_bg)
            } else {
                resources.getDrawable(R.drawable.selector_live_cam_i_btn_bg)
            }
        )
        binding.ivCamFrDevicesLive.setImageResource(
            if (type) R.mipmap.devices_img_live_f else R.mipmap.devices_img_live_i
        )
    }

    /**
     * Cancels the countdown and stops and releases the player. onPause and onDestroy both call it.
     */
    fun destroyVideo() {
        if (timer != null) {
            timer?.cancel()
        }
        binding.ijkDevicesLive.stopPlayback()
        binding.ijkDevicesLive.release()
    }

    /**
     * Shows elapsed recording time as mm:ss, starting from startTime seconds and ticking once a
     * second, with minutes wrapping to 0 at durationMinutes. It does nothing unless hasTfCard is
     * exactly true.
     */
    fun displayTimeCountdown(textView: TextView, durationMinutes: Int, startTime: Int){
        if (AppConstants.hasTfCard != true) return
        var minutes = 0
        var seconds = 0
        // Splits the start time into minutes and seconds, for example 125 → 02:05. Values of 59 or
        // less become seconds only.
        if (startTime > 59) {
            minutes = startTime / 60
            seconds = startTime % 60
        } else {
            seconds = startTime
        }
        val secondsPerMinute = 60
        val df = DecimalFormat("00")
        // 每秒刷新录制时长，达到分段时长后重新计时
        timer?.cancel()
        // kotlin.concurrent.timer runs this block on a background thread, first at once and then
        // every 1000 ms. So the first shown value is startTime plus one second, and the text is
        // set through runOnUiThread.
        var newTimer = kotlin.concurrent.timer(period = 1000L) {
            seconds++
            if (seconds >= secondsPerMinute) {
                seconds = 0
                minutes++
            }
            // Example with durationMinutes 3: 02:59 ticks to seconds 0 and minutes 3, which resets
            // to 0 and shows 00:00. With durationMinutes 0 or less, minutes are always reset to 0.
            if (minutes >= durationMinutes) {
                minutes = 0
            }
            runOnUiThread {
                textView.text = df.format(minutes) + ":" + df.format(seconds)
            }
        }
        timer = newTimer
    }

    /**
     * Hides the title bar and keeps the screen on while this page is in front.
     */
    override fun initExtra() {
        applySystemBarAppearance()
        getPageHead(this).hideTitleBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // getBoolean returns false when the key is missing, so any extras bundle without
                // the key turns off the enterRecorder step.
                is_enterrecorder = bundle.getBoolean("is_enterrecorder")
            }
        }
    }

    /**
     * Configures the player with a custom IjkPlayer and a state listener that closes the progress
     * dialog on success and retries on state 5. It runs before the controller exists, so nothing
     * here uses bicycleController.
     */
    fun initVideo() {
        Logger4.diag("连接2 亿智初始化播放器")
        val ijkPlayer = IjkPlayer(this@LiveBicycleActivity)
        ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MOTORCYCLE)
        binding.ijkDevicesLive.setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(ijkPlayer)
                .build()
        )
        binding.ijkDevicesLive.setScreenScale(3)

        val TRAFFIC_STATS_TAG = 1
        // Tags network sockets opened on the current thread for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(TRAFFIC_STATS_TAG)

        binding.ijkDevicesLive.addOnVideoViewStateChangeListener(object :
            OnVideoViewStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                Logger4.info("bibbbb-->playState:" + playState)
                when (playState) {
                    // Schedules up to two player refreshes one second apart. The counter rises
                    // only when a delayed refresh runs, so it is checked against the count at the
                    // moment the state arrives.
                    5 -> {
                        if (connectNum < 2) {
                            handler.postDelayed({
                                connectNum += 1
                                if (binding.ijkDevicesLive != null) {
                                    binding.ijkDevicesLive.refresh()
                                }
                            }, 1000)
                        }
                    }
                    3 -> {

                        // Playback started: closes the progress dialog and hides the spinner shown
                        // by the lens switch.
                        disDialog()
                        Logger4.diag("连接2 亿智出流成功，关闭预览页")
                        binding.ivProgressDevicesLive.visibility = View.GONE
                    }

                    -1 -> {
                        // While settings is being entered, the error is only logged and the dialog
                        // closed, with no toast.
                        Logger4.diag("视频 播放 异常")
                        if (dialog!!.isShowing()) {
                            disDialog()
                        }
                        if (!isEnterSetting) {
                            ToastUtils2.show("视频播放异常，请退出重试")
                        }
                    }

                    else -> {}
                }
            }
        })
        // Captures the portrait height from the layout params for switchScreen to restore later.
        val layoutParams = binding.flIjkDeviceLive.layoutParams
        screenHeight = layoutParams.height

    }

    /**
     * Order matters: the back callback is registered first, modelId is read before initVideo and
     * the controller are created, and the SSID is resolved after, for the mirror button's
     * visibility.
     */
    override fun initView() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
        Logger4.diag("连接2 进入亿智直播预览界面LiveBicycleActivity")
        // Registers this activity so rxBusEvent receives code 9004 events; onDestroy unregisters
        // it.
        EventBus2.getDefault().register(this)
        // The cast assumes the stored value is a String; anything else throws.
        modelId = SpUtils.get(
            this, "device_model", ""
        ) as String
        WifiNetworkMonitor.start()
        initVideo()
        bicycleController = CameraController(this, handler)
        val resolvedSsid = resolveDeviceSsid()
        Logger4.diag(
            "连接2 亿智 YIZHI_DIAG live init modelId=$modelId,resolvedSsid=$resolvedSsid," +
                "${wifiDiagnostic()},wifiNetwork=${WifiNetworkMonitor.getWifiNetwork()}"
        )
        // The mirror button shows only for the listed model ids and SSID substrings; for all
        // others it stays hidden.
        binding.ivMirrorVertical.isVisible = (modelId == "LNDU-GB-X9" ||
                modelId == "LNDU-GB-X10" ||
                resolvedSsid.contains("LNDU-M2I") ||
                resolvedSsid.contains("LNDU-M2J") ||
                resolvedSsid.contains("LNDU-A901") ||
                resolvedSsid.contains("M500") ||
                resolvedSsid.contains("LNDU-HS880B-AIR") ||
                resolvedSsid.contains("LNDU-HS880B-Max"))
    }

    override fun onBackPressed() {
        handleBackPressed()
    }

    /**
     * Reads isFrom after super.onCreate and passes it to backLive, so backLive's change to
     * is_enterrecorder comes after anything set during super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jumpFrom = intent.getStringExtra("isFrom") ?: ""
        backLive()
    }

    /**
     * Stops polling, unbinds the Wi-Fi service, cancels the dialog, unregisters from EventBus2,
     * drops queued messages and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPeriodicTask()
        unbindService(wifiConn)
        dialog?.cancel()
        EventBus2.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        destroyVideo()
    }

    /**
     * Replaces the intent returned by getIntent. jumpFrom is read only in onCreate, so a new
     * isFrom value is not acted on here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Stops camera polling and releases the player while in the background; onResume restarts
     * polling and requests device info again.
     */
    override fun onPause() {
        super.onPause()
        Logger4.diag(
            "YIZHI_DIAG live onPause stop cam polling CamNum=${bicycleController.camNum}" +
                ",curCamNum=${bicycleController.curCamNum}" +
                ",curcamid=${bicycleController.curCamId}"
        )
        stopPeriodicTask()
        destroyVideo()
    }

    /**
     * The progress dialog shows until playback reaches state 3 or fails. The Wi-Fi service is
     * bound on the first resume, device state is requested, and camera polling starts.
     */
    override fun onResume() {
        super.onResume()
        showDialog()
        //绑定服务
        if (!this::wifiConn.isInitialized) {
            wifiConn = WifiServiceConnection()
            val intent = Intent(this, WiFiMonitorService::class.java)
            bindService(intent, wifiConn, Context.BIND_AUTO_CREATE)
        }
        Logger4.diag(
            "YIZHI_DIAG live onResume request device state modelId=$modelId," +
                "resolvedSsid=${resolveDeviceSsid()},${wifiDiagnostic()},wifiNetwork=${WifiNetworkMonitor.getWifiNetwork()}"
        )
        bicycleController.fetchDeviceInfo()
        // Paired with stopPeriodicTask in onPause and onDestroy.
        startPeriodicTask()
    }

    /**
     * Resets the retry counter, so each start gets two fresh refresh attempts after playback state
     * 5.
     */
    override fun onStart() {
        super.onStart()
        isTag = 0
        isRepeat = true
        connectNum = 0
    }

    /**
     * Handles socket messages as JSON with an msgid key. info and camnum are read only for the
     * matched model ids or SSID families; for others they stay 0. A missing msgid key throws
     * JSONException.
     */
    @Subscribe(code = 9004)
    @Throws(JSONException::class)
    fun rxBusEvent(data: String?) {
        if (data == null || data.isEmpty()) {
            return
        }
        val jb = JSONObject(data)
        val msgid = jb["msgid"].toString()
        var info = 0
        var camnumFromEvent = 0
        var eventParsed = false
        val resolvedSsid = resolveDeviceSsid()
        Logger4.diag(
            "YIZHI_DIAG socket receive msgid=$msgid,modelId=$modelId,resolvedSsid=$resolvedSsid," +
                "CamNum=${bicycleController.camNum},curCamNum=${bicycleController.curCamNum}," +
                "curcamid=${bicycleController.curCamId},data=$data"
        )

        if (modelId == "LNDU-GB-X9"
            || modelId == "LNDU-GB-X10"
        ) {
            // For the two model ids, the info object's value is the event value. The cast requires
            // a JSON integer.
            info = JSONObject(jb["info"].toString())["value"] as Int
            eventParsed = true
        } else if (resolvedSsid.contains("LNDU-M2I")
            || resolvedSsid.contains("LNDU-M2J")
            || resolvedSsid.contains("LNDU-A901")
        ) {
            // For the second SSID family, camnum is read when present and action is used as the
            // event value. A missing action leaves info at 0 and is only logged.
            val infoObject = JSONObject(jb["info"].toString())
            if (infoObject.has("camnum")) {
                camnumFromEvent = infoObject["camnum"] as Int
            }
            if (infoObject.has("action")) {
                info = infoObject["action"] as Int
                eventParsed = true
            } else {
                Logger4.diag("YIZHI_DIAG socket action missing msgid=$msgid,data=$data")
            }
        }
        when (msgid) {
            "event" -> {
                // An event value of 1 enters the emergency state; any other value, including the
                // default 0, clears it. Both paths mark recording as on, running on the main
                // thread.
                if (info == 1) {
                    runOnUiThread {
                        showEmrDialog(false)
                        setRec(true)
                    }
                } else {
                    handler.post {
                        showEmrDialog(true)
                        setRec(true)
                    }
                }
            }

            "rear", "cam_plugin" -> {
                // For the two SSID substrings checked here, the camera count is not edited
                // locally. Device info is re-requested when the event camera count differs from
                // the controller's camNum, and the handler is skipped.
                val resolvedSsidAfterEvent = resolveDeviceSsid()
                if (resolvedSsidAfterEvent.contains("M500")
                    || resolvedSsidAfterEvent.contains("HS880B-AIR")
                ) {
                    Logger4.diag(
                        "YIZHI_DIAG socket special-device msgid=$msgid,eventParsed=$eventParsed" +
                            ",eventCamNum=$camnumFromEvent,currentCamNum=${bicycleController.camNum}" +
                            ",ssid=$resolvedSsidAfterEvent"
                    )
                    if (camnumFromEvent != bicycleController.camNum) {
                        bicycleController.fetchDeviceInfo()
                    }
                    return
                }
                // Other devices apply the change on the main thread. Recording is shown as stopped
                // first, then restored two seconds later unless the rear lens was active when it
                // was unplugged.
                handler.post {
                    val oldCamNum = bicycleController.camNum
                    Logger4.diag(
                        "YIZHI_DIAG socket rear apply msgid=$msgid,eventParsed=$eventParsed," +
                            "value=$info,eventCamNum=$camnumFromEvent,oldCamNum=$oldCamNum," +
                            "ssid=$resolvedSsidAfterEvent"
                    )
                    setRec(false)
                    // Value 1 sets camNum to 2. Any other value sets camNum to 1 if the front lens
                    // is active; otherwise it shows a dialog whose OK button sets camNum to 1 and
                    // closes the page.
                    if (info == 1) {
                        bicycleController.camNum = 2
                        Logger4.withTag(TAG, "后拉插入")

                        handler.postDelayed({
                            setRec(true)
                        }, 2000L)
                        val tips = getString(R.string.note_rear_camera)
                        this.showToast(tips)
                    } else {
                        Logger4.withTag(TAG, "拔出后拉分支")
                        Logger4.withTag(TAG, "当前镜头：${bicycleController.curCamId}")
                        if (bicycleController.curCamId == 0) {
                            bicycleController.camNum = 1
                            Logger4.withTag(TAG, "前路，后拉拔出")
                            val tips = getString(R.string.note_rear_camera)
                            this.showToast(tips)
                            handler.postDelayed({
                                setRec(true)
                            }, 2000L)
                        } else {
                            MessageDialog.show(
                                this, this@LiveBicycleActivity.resources.getString(R.string.album_note),
                                this@LiveBicycleActivity.resources.getString(R.string.note_rear_camera)
                            ).setOnOkButtonClickListener { dialog, v ->
                                this@LiveBicycleActivity.finish()
                                bicycleController.camNum = 1
                                false
                            }
                            Logger4.withTag(TAG, "后路，后拉拔出")
                        }
                    }
                    Logger4.diag(
                        "YIZHI_DIAG socket rear applied msgid=$msgid,eventParsed=$eventParsed," +
                            "value=$info,oldCamNum=$oldCamNum,newCamNum=${bicycleController.camNum}" +
                            ",curCamNum=${bicycleController.curCamNum},curcamid=${bicycleController.curCamId}"
                    )
                }
            }



            "mic" -> {
                // Value 0 turns the mic display off and 1 turns it on. Other values are ignored,
                // and this branch reads info.value for every device.
                when (JSONObject(jb["info"].toString())["value"] as Int) {
                    0 -> setMic(false) //关闭
                    1 -> setMic(true) //打开
                }
            }
        }
    }



    /**
     * For SSIDs containing the first checked substring but not its S-suffixed form, the argument
     * is ignored and icons follow curCamId through setLensM500. Otherwise true shows front icons
     * and false rear icons.
     */
    fun setLens(z :Boolean) {
        val resolvedSsid = resolveDeviceSsid()
        if (resolvedSsid.contains("M500")
            && !resolvedSsid.contains("M500S")
        ) {
            if (bicycleController.curCamId == 0) {
                setLensM500(true)
            } else {
                setLensM500(false)
            }
            return
        }
        binding.ivCamDevicesLive.setImageDrawable(
            if (z) {
                resources?.getDrawable(R.drawable.selector_live_cam_f_btn_bg)
            } else {
                resources?.getDrawable(R.drawable.selector_live_cam_r_btn_bg)
            }

        )
        binding.ivCamFrDevicesLive.setImageResource(
            if (z) R.mipmap.devices_img_live_f else R.mipmap.devices_img_live_r
        )
    }

    /**
     * curCamId 0 shows front icons, 1 the third-lens icons, and any other id rear icons.
     */
    fun setLensV3() {
        when (bicycleController.curCamId) {
            0->{
                // 前路
                binding.ivCamDevicesLive.setImageDrawable(
                    resources?.getDrawable(R.drawable.selector_live_cam_f_btn_bg))
                binding.ivCamFrDevicesLive.setImageResource(R.mipmap.devices_img_live_f)
            }

            1->{
                // 内拉红外
                binding.ivCamDevicesLive.setImageDrawable(
                    resources?.getDrawable(R.drawable.selector_live_cam_i_btn_bg))
                binding.ivCamFrDevicesLive.setImageResource(R.mipmap.devices_img_live_i)
            }

            else->{
                // 后路
                binding.ivCamDevicesLive.setImageDrawable(
                    resources.getDrawable(R.drawable.selector_live_cam_r_btn_bg))
                binding.ivCamFrDevicesLive.setImageResource(R.mipmap.devices_img_live_r)
            }
        }



    }

    /**
     * Wires every control. Most handlers first check isEmrStatus and isRec, showing a toast
     * instead of acting when either blocks the action.
     */
    override fun setListener() {
        binding.llBackDevicesLive.setOnClickListener {
            handleBackPressed()
        }
        binding.llFullBack.setOnClickListener {
            switchScreen()
        }
        binding.llSetDevicesLive.setOnClickListener {
            // While recording in the emergency state, a confirmation dialog is shown first. While
            // recording normally, settings is refused with a toast. Otherwise goSetting runs
            // directly.
            if (isEmrStatus && isRec) {
                showEmerDialog(
                    "进入设置，记录仪将会停止录制，是否要进入？",
                    object : ConfirmCallback {
                        override fun onConfirm() {
                            goSetting()
                        }

                        override fun onCancel() {
                        }
                    }
                )

            } else if (isRec) {
                this.showToast(getString(R.string.live_stop_video))
            } else {
                goSetting()
            }
        }

        binding.ivMirrorVertical.setOnClickListener {
            isMirror = !isMirror
            // A scaleX of -1 flips the video left to right; tapping again restores 1.
            binding.ijkDevicesLive.scaleX = if (isMirror) -1f else 1f
            binding.ivMirrorVertical.setImageResource(if (isMirror) R.mipmap.ic_mirror_clicked else R.mipmap.ic_mirror)
        }

        binding.cvResolutionDevicesLive.setOnClickListener {
            // M500 设备的分辨率不可切换
            val resolvedSsid = resolveDeviceSsid()
            // Devices whose SSID contains this substring cannot change resolution; the check comes
            // before the emergency and recording checks.
            if (resolvedSsid.contains("M500")) {
                this.showToast(getString(R.string.switch_resolution_tip))
                return@setOnClickListener
            }

            if (isEmrStatus) {
                ToastUtils2.show(R.string.live_urgent_operate)
                return@setOnClickListener
            }
            if (isRec) {
                this.showToast(getString(R.string.live_stop_video))
            } else {
                // These devices change resolution through the settings flow instead of the local
                // popup.
                if (modelId == "LNDU-GB-X9"
                    || modelId == "LNDU-GB-X10"
                    || resolvedSsid.contains("LNDU-M2I")
                    || resolvedSsid.contains("LNDU-M2J")
                ) {
                    bicycleController.settingWithCallback("enter")
                    bicycleController.fetchParamValues(true)
                } else {
                    switchResolutionPopupView?.show()
                }
            }
        }
        binding.cvMicDevicesLive.setOnClickListener {
            // Only sends the request. isMic and the icon change when setMic later runs from a
            // handler message or a mic socket event.
            if (isMic) {
                bicycleController.setMic(false)
            } else {
                bicycleController.setMic(true)
            }
        }
        binding.cvPlayDevicesLive.setOnClickListener {
            // Does nothing unless a card is flagged. The dialog opens at once, and after 500 ms
            // the opposite of isRec at that moment is requested.
            if (AppConstants.hasTfCard == true) {
                if (isEmrStatus) {
                    ToastUtils2.show(R.string.live_urgent_operate)
                    return@setOnClickListener
                }
                showDialog()
                handler.postDelayed({
                    if (isRec) {
                        bicycleController.setRecording(false)
                    } else {
                        bicycleController.setRecording(true)
                    }
                }, 500)
            }
        }

        // Switching needs a model other than the first listed id and at least two cameras;
        // otherwise a no-rear toast shows. The emergency state blocks it before either check.
        binding.cvCamDevicesLive.setOnClickListener {
            val resolvedSsid = resolveDeviceSsid()
            Logger4.diag(
                "YIZHI_DIAG switch click modelId=$modelId,resolvedSsid=$resolvedSsid," +
                    "${wifiDiagnostic()},CamNum=${bicycleController.camNum}," +
                    "curCamNum=${bicycleController.curCamNum},curcamid=${bicycleController.curCamId}," +
                    "isEmrStatus=$isEmrStatus,lastDeviceInfo=${bicycleController.deviceInfoStatus}," +
                    "lastCamNum=${bicycleController.camNumStatus}"
            )
            if (isEmrStatus) {
                ToastUtils2.show(R.string.live_urgent_operate)
            } else {
                if (modelId != "LNDU-GB-X9"
                    && bicycleController.camNum >= 2
                ) {
                    showDialog()
                    binding.ivProgressDevicesLive.visibility = View.VISIBLE
                    // With three cameras the controller cycles lenses itself, with no delay.
                    if(bicycleController.curCamNum == 3){
                        bicycleController.switchLens()
                        return@setOnClickListener
                    }
                    // After 500 ms, asks for the front lens when the rear is active and the rear
                    // when the front is active.
                    handler.postDelayed({
                        if (bicycleController.curCamId == 0) {
                            bicycleController.switchLensFront(false)
                        } else {
                            bicycleController.switchLensFront(true)
                        }
                    },500)
                } else {
                    Logger4.diag(
                        "YIZHI_DIAG switch blocked reason=no_rear modelId=$modelId," +
                            "resolvedSsid=$resolvedSsid,CamNum=${bicycleController.camNum}," +
                            "curCamNum=${bicycleController.curCamNum},curcamid=${bicycleController.curCamId}"
                    )
                    this.showToast(resources.getString(R.string.live_no_rear))
                }

            }
        }

        binding.cvModeDevicesLive.setOnClickListener {
            this.showToast("暂不支持")
        }
        binding.cvAlbumDevicesLive.setOnClickListener {
            bicycleController.takePhoto()
        }

        // Tapping the video toggles the control panel between visible and gone.
        binding.flIjkDeviceLive.setOnClickListener {
            if (binding.llControlVDevicesLive.visibility == View.VISIBLE) {
                binding.llControlVDevicesLive.visibility = View.GONE
            } else {
                binding.llControlVDevicesLive.visibility = View.VISIBLE
            }
        }


        // The tag holds the full-screen flag that switchScreen reads and flips; it starts as
        // false, meaning portrait.
        binding.llFullDevicesLive.tag = false
        binding.llFullDevicesLive.setOnClickListener {
            switchScreen()
        }

        // Opens the album with the same checks as settings: confirmation while recording in the
        // emergency state, a toast while recording normally, and goToAlbum otherwise.
        binding.cvAlbumDevicesLive.setOnClickListener {
            if (isEmrStatus && isRec) {
                showEmerDialog(
                    "进入相册，记录仪将会停止录制，是否要进入？",
                    object : ConfirmCallback {
                        override fun onConfirm() {
                            goToAlbum()
                        }

                        override fun onCancel() {
                        }
                    }
                )
            } else {
                if (isRec) {
                    this.showToast(getString(R.string.live_stop_video))
                } else {
                    goToAlbum()
                }
            }
        }
    }

    /**
     * Two-button result for showEmerDialog; onCancel has an empty implementation at every call
     * site here.
     */
    interface ConfirmCallback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Shows the given text in a custom layout with confirm and cancel buttons. Each button closes
     * the dialog before running its callback.
     */
    private fun showEmerDialog(tips: String, callback: ConfirmCallback) {
        // 1. 创建AlertDialog.Builder对象
        val builder = AlertDialog.Builder(this)

        // 2. 设置布局及布局初始化
        val inflater = layoutInflater
        val dialogView =
            inflater.inflate(R.layout.dialog_custom_dd, null)

        builder.setView(dialogView)

        // 3. 创建并显示对话框
        val confirmTextView: TextView = dialogView.findViewById(R.id.text_content)
        val confirmButton: Button = dialogView.findViewById(R.id.button_confirm)
        val cancelButton: Button = dialogView.findViewById(R.id.button_cancel)

        confirmTextView.text = tips

        val customAlertDialog: Dialog = builder.create() // 先创建Dialog对象

        confirmButton.setOnClickListener {
            customAlertDialog.dismiss()
            callback.onConfirm()
        }
        cancelButton.setOnClickListener {
            customAlertDialog.dismiss()
            callback.onCancel()
        }
        customAlertDialog.show() // 再显示Dialog对象

        // Sets the window background after show, through window?., so a missing window is skipped.
        customAlertDialog.window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg) //设置Dialog背景
    }


    /**
     * Stores the flag the mic button reads to choose its next request, then sets the icon and text
     * colour to match.
     */
    fun setMic(isMic: Boolean) {
        this.isMic = isMic
        binding.tivMicVDevicesLive.setDrawableTop(
            binding.tivMicVDevicesLive, if (isMic) {
                R.mipmap.domestic_live_mic_on_r
            } else {
                R.mipmap.devices_live_mic_off_g
            }
        )
        binding.tivMicVDevicesLive.setTextColor(
            resources.getColor(
                if (isMic) {
                    cn.com.privemex.R.color.red_live
                } else {
                    R.color.gray_live
                }
            )
        )
    }

    /**
     * Cancels any running countdown before applying the new state. Turning on asks the controller
     * for the recorded duration; turning off resets the label to 00:00.
     */
    fun setRec(isRec: Boolean) {
        timer?.cancel()
        this.isRec = isRec
        if (isRec) {
            binding.gifDevicesLive.visibility = View.VISIBLE
            bicycleController.fetchRecDuration()
        } else {
            binding.gifDevicesLive.visibility = View.GONE
            binding.tvTimeDevicesLive.text = "00:00"
        }

        binding.tivPlayDevicesLive.setText(if (isRec) R.string.live_video_start else R.string.live_video_stop)
        binding.tivPlayDevicesLive.setTextColor(
            resources.getColor(
                if (isRec) {
                    cn.com.privemex.R.color.red_live
                } else {
                    R.color.gray_live
                }
            )
        )
        binding.tivPlayDevicesLive.setDrawableTop(binding.tivPlayDevicesLive,
            if (isRec) {
                R.mipmap.devices_live_img_play_v
            } else {
                R.mipmap.devices_live_img_stop_v
            }
        )
    }

    /**
     * Creates the dialog once and shows it non-cancelable when not already showing. Throwables,
     * such as showing on a closing window, are swallowed and logged.
     */
    fun showDialog() {
        try {
            if (dialog == null) {
                dialog = ProgressDialog(this@LiveBicycleActivity)
            }
            if (dialog != null && !dialog!!.isShowing()) {
                dialog!!.setCancelable(false)
                dialog!!.show()
            }
        } catch (e: Throwable) {
            logDebug("弹窗错误--------------------------------")
        }
    }

    /**
     * Loads the controller's rtspUrl into the player and starts it, then requests recording on
     * only when hasTfCard is exactly true; null or false requests it off.
     */
    fun startVideo() {
        binding.ijkDevicesLive.setUrl(bicycleController.rtspUrl)
        binding.ijkDevicesLive.start()
        binding.ijkDevicesLive.setScreenScale(3)
        if (AppConstants.hasTfCard == true) {
            bicycleController.setRecording(true)
        } else {
            bicycleController.setRecording(false)
        }
    }

    /**
     * isBreak is not read; the first call shows a non-cancelable notice whose OK button closes
     * this page, and later calls do nothing.
     */
    override fun wifiStatus(isBreak: Boolean) {
        if(!isShowExitDialog){
            isShowExitDialog = true
            MessageDialog.build(this).setCancelable(false)
                .setTitle(this@LiveBicycleActivity.resources.getString(R.string.album_note))
                .setMessage(this@LiveBicycleActivity.resources.getString(cn.com.privemex.R.string.dialog_activity_content))
                .setOnOkButtonClickListener { baseDialog, view ->
                    this@LiveBicycleActivity.finish()
                    false
                }.show()
        }
    }

    /**
     * true clears the emergency state silently; false sets it and shows a toast.
     */
    private fun showEmrDialog(isAble: Boolean) {
        if (isAble) {
            isEmrStatus = false
        } else {
            isEmrStatus = true
            ToastUtils2.show(R.string.live_urgent_now)
        }
    }

    /**
     * Runs the first poll immediately through the main handler.
     */
    private fun startPeriodicTask() {
        handler.postDelayed(runnable, 0)
    }

    private fun stopPeriodicTask() {
        handler.removeCallbacks(runnable)
    }

    /**
     * Toggles between landscape full screen and portrait, based on the tag set in setListener.
     * Landscape hides system bars and surrounding views and makes the player fill its parent;
     * portrait restores them.
     */
    private fun switchScreen() {
        if (binding.llFullDevicesLive.tag == false) {
            // 横屏⬇
            binding.llFullDevicesLive.tag = true

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  //隐藏虚拟导航栏
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ) //沉浸式显示

            setSystemBarInsetsEnabled(false)

            binding.flIjkDeviceLive.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            binding.clTitleDevicesLive.visibility = View.GONE
            binding.tvTips.visibility = View.GONE
            binding.clFunctionDevicesLive.visibility = View.GONE
            binding.tvDevicesNameLive.visibility = View.GONE
            binding.llFullBack.visibility = View.VISIBLE

        } else {
            // 竖屏⬇
            binding.llFullDevicesLive.tag = false

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE
            ) //显示

            applySystemBarAppearance()
            setSystemBarInsetsEnabled(true)

            // Restores the height saved in initVideo; when it is 0, the full-size params from
            // landscape are kept.
            if (screenHeight != 0) {
                //横屏高度为match_parent 复原为原先竖屏高度
                binding.flIjkDeviceLive.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeight
                )
            }

            binding.clTitleDevicesLive.visibility = View.VISIBLE
            binding.tvTips.visibility = View.VISIBLE
            binding.clFunctionDevicesLive.visibility = View.VISIBLE
            binding.tvDevicesNameLive.visibility = View.VISIBLE
            binding.llFullBack.visibility = View.GONE

        }
    }

    /**
     * Builds a log string with the system SSID (or the error's type and message), the SDK level
     * and the Wi-Fi permission states. It is used only in diagnostic logs.
     */
    private fun wifiDiagnostic(): String {
        val systemSsidResult = runCatching { NetworkInfoHelper.getWifiSsid(this).toString() }
        val systemSsid = if (systemSsidResult.isFailure) {
            "error:${systemSsidResult.exceptionOrNull()?.javaClass?.simpleName}:${systemSsidResult.exceptionOrNull()?.message}"
        } else {
            systemSsidResult.getOrNull()
        }
        val fineLocationGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // NEARBY_WIFI_DEVICES exists only from API 33 (TIRAMISU), so on older versions it counts
        // as granted.
        val nearbyWifiGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            checkSelfPermission(Manifest.permission.NEARBY_WIFI_DEVICES) ==
            PackageManager.PERMISSION_GRANTED
        return "systemSsid=$systemSsid,sdk=${Build.VERSION.SDK_INT}," +
            "fineLocationGranted=$fineLocationGranted,nearbyWifiGranted=$nearbyWifiGranted"
    }

    /**
     * On connect, casts the binder to the service's LocalBinder and registers this activity for
     * wifiStatus calls. On disconnect, the reference is dropped.
     */
    inner class WifiServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            wifiService = (service as WiFiMonitorService.LocalBinder).getService()
            wifiService?.setCallback(this@LiveBicycleActivity)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            wifiService = null
        }
    }
}
