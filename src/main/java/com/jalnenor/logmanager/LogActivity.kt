/*
 * Collects a feedback report (type, text, contact, up to three images or videos, app logs and
 * optionally a downloaded device log) and uploads it with device details as form parameters and
 * files. initExtra reads the launch extras and decides whether the device-log row is hidden.
 * initView restores any draft held in FeedbackCache, and setListener wires the inputs. Media from
 * the system document picker goes through onPickResult, which enforces count and size limits,
 * copies items into the cache directory and rebuilds the adapter list, where a Photo whose path is
 * "add" acts as the add-more tile. Submitting validates the contact, gathers files and copies app
 * logs into a logcache folder, then uploadFeedback posts everything behind a cancellable progress
 * dialog and empties that folder afterward.
 */
package com.jalnenor.logmanager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnenor.logmanager.databinding.ActivityFeedBackBinding
import com.jalnenor.logmanager.feedback.DashCamLogDownloadActivity
import com.jalnenor.logmanager.feedback.FeedbackThemedActivity
import com.jalnenor.logmanager.util.DeviceUtil
import com.jalnenor.logmanager.util.getLogDirectory
import com.jalnenor.logmanager.util.getVersionName
import com.jalnenor.logmanager.util.isNetworkOnline
import com.jalnenor.logmanager.util.logMessage
import com.jalnenor.logmanager.util.addKeyboardVisibilityListener
import com.jalnenor.logmanager.util.postFeedbackAsync
import com.jalnenor.logmanager.util.showActivityToast
import com.jalnenor.logmanager.view.BaseDialogFragment
import com.jalnenor.logmanager.view.LogManagerDialog
import com.jalnenor.logmanager.view.ProgressDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.min
import unnamed.CheckBoxHelper
import unnamed.FeedbackCache
import unnamed.GlideImageEngine2

@Route(path = "/log/feedback")
class LogActivity : FeedbackThemedActivity<ActivityFeedBackBinding>(ActivityFeedBackBinding::inflate) {

    private var linkWifi: String? = null       // 所连接的wifi
    private var lingWifiIp: String? = null     // 仪表机ip
    private var brand: String? = null          // 设备型号
    private var logPath: String? = null        // 日志位置

    /**
     * Time of the last click accepted by isFastClick, in epoch milliseconds; the starting 0 makes
     * the delta huge, so the first click always passes.
     */
    private var lastClickTime: Long = 0
    private var tag = "LogActivity"
    /**
     * Sent as wirelessData: "1" while true, "0" when false; it keeps this default only when the
     * intent carries no extras at all.
     */
    private var isGpsOpen = true
    private var account: String? = ""
    private var wifiName: String? = ""      // 仪表机wifi名称
    private var wifiPassword: String? = ""  // 仪表机wifi密码

    /**
     * -1 means no protocol extra was given; only SUPPORTED_PROTOCOL counts toward isLegacyDevice.
     */
    private var deviceProtocol = -1
    /**
     * Currently selected type button; its identity picks feedbackType on submit and its text is
     * what saveFeedbackState stores.
     */
    private var selectedTypeButton: TextView? = null
    private var downloadedLogPath: String? = null             // 下载日志路径
    /**
     * When true, the device-log row, its download action, the saved log path and the dash cam
     * archive in submissions are all skipped; only initExtra assigns it.
     */
    private var hideDeviceLog: Boolean = false

    /**
     * Used as a whole-string match in isValidContact, so a value whose domain lacks a final dot
     * and at least two letters fails.
     */
    private val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"
    /**
     * Lazy because binding is usable only once the view is inflated; this order is the order
     * initView scans when restoring a saved type.
     */
    private val feedbackTypeButtons by lazy {
        listOf(
            binding.btnDeviceIssue,
            binding.btnAppIssue,
            binding.btnDataPlan,
            binding.btnAccountIssue,
            binding.btnProductSuggestion,
            binding.btnOther
        )
    }

    /**
     * Grid adapter for selected media, created in initView; handleBackPress and setListener read
     * it, so they must not run before it is assigned.
     */
    lateinit var adapter: ImgAdapter
    /**
     * Paths restored from FeedbackCache in initView, kept before missing or oversized files are
     * filtered out.
     */
    private val initialPhotoPaths = mutableListOf<String>()

    // 返回键
    private fun handleBackPress() {
        // Closes at once only when contact and text are blank, the log row is blank or hidden, and
        // no media tile is listed; otherwise the user is asked before anything is discarded.
        if (binding.etFeedbackPhone.text.toString().isBlank() &&
            binding.etFeedbackText.text.toString().isBlank() &&
            (hideDeviceLog || binding.tvDeviceLogInfo.text.toString().isBlank()) &&
            adapter.data.size <= 0
        ) {
            finish()
        } else {
            showExitConfirmDialog()
        }
    }

    // 退出添加意见提示框
    private fun showExitConfirmDialog() {
        // The dialog gets two listeners: one clears the cached draft and closes, the other stores
        // the current input through saveFeedbackState so initView can restore it next time, then
        // closes.
        LogManagerDialog.createWithAll(
            resources.getString(R.string.vpn_title),
            null, resources.getString(R.string.feed_back_exit_tip), Gravity.CENTER,
            resources.getString(R.string.device_download_log_cancel),
            resources.getString(R.string.confirm), object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    FeedbackCache.clear(this@LogActivity) // 清除缓存
                    finish()
                }
            },
            object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    saveFeedbackState()
                    finish()
                }
            }
        ).showDialog(supportFragmentManager, "showSubmitSwitchNetPop")
    }

    // 判断当前是否为遗留设备
    private fun isLegacyDevice(): Boolean {
        // Example: protocol 3 qualifies whatever the name; protocol -1 with Wi-Fi name " S50-01 "
        // qualifies because isSpecialDevice trims and lowercases it to "s50-01", which contains
        // "s50".
        return isSupportedProtocol(deviceProtocol) || isSpecialDevice(wifiName)
    }

    // 特殊设备
    private fun isSpecialDevice(deviceName: String?): Boolean {
        val normalizedName = deviceName.orEmpty().trim().lowercase(Locale.ROOT)
        // Substring match, not exact; the blank check matters because every string contains the
        // empty string, and a null name becomes empty and matches none of the listed names.
        return SPECIAL_DEVICE_NAMES.any { it.isNotBlank() && normalizedName.contains(it) }
    }

    // 支持的协议
    private fun isSupportedProtocol(protocol: Int): Boolean {
        return protocol == SUPPORTED_PROTOCOL
    }

    // 显示下载的仪表机日志区域
    private fun showDeviceLogRow(fileName: String, fileSize: String) {
        // Keeps the row hidden for devices where initExtra hid it, even if a download result
        // arrives.
        if (hideDeviceLog) return
        val logTip = "${getString(R.string.device_logs)} $fileName ($fileSize)"
        binding.tvDeviceLogInfo.text = logTip
        // Adds the underline flag while keeping whatever paint flags are already set.
        binding.tvDeviceLogInfo.paintFlags = binding.tvDeviceLogInfo.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvDeviceLogInfo.isVisible = true
    }

    // 获取日志提示框
    private fun showGetLogTipDialog(confirmListener: LogManagerDialog.OnClickListener) {
        LogManagerDialog.createWithTitleAndButtons(
            resources.getString(R.string.vpn_title),
            null, resources.getString(R.string.feedback_get_log_tip),
            resources.getString(R.string.device_connect_fail_un_set),
            resources.getString(R.string.confirm),
            confirmListener
        ).showDialog(supportFragmentManager, "showGetLogTipDialog")
    }

    // 网络不可用提示框
    private fun showNetworkErrorDialog() {
        // The confirm action opens the system Wi-Fi settings so the user can get online before
        // submitting again.
        LogManagerDialog.createWithCancelConfirm(null,
            resources.getString(R.string.network_error_tip),
            resources.getString(R.string.device_connect_fail_un_set),
            resources.getString(R.string.device_connect_fail_go_set),
            object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            },
        ).showDialog(supportFragmentManager, "showSubmitSwitchNetPop")
    }

    // 设备连接失败提示框
    fun showDeviceConnectFailDialog() {
        // The confirm action opens the general system settings screen in a new task.
        LogManagerDialog.createWithCancelConfirm(
            resources.getString(R.string.device_connect_fail_tip1),
            resources.getString(R.string.device_connect_fail_tip2),
            resources.getString(R.string.device_connect_fail_un_set),
            resources.getString(R.string.device_connect_fail_go_set),
            object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            },
        ).showDialog(supportFragmentManager, "LogManagerDialog2")
    }

    // 上传处理
    private fun submitFeedback() {
        // A blank contact is allowed; only non-blank input is validated, and isValidContact shows
        // its own toast before returning false.
        val contact = binding.etFeedbackPhone.text.toString()
        if (contact.trim().isNotEmpty()) {
            if (!isValidContact(binding.etFeedbackPhone.text.toString())) return
        }

        val fileList = mutableListOf<File>()
        // Builds the upload list from the adapter, skipping the "add" tile and blank paths; the
        // first oversized video aborts the whole submission after every oversized entry is pruned
        // from the grid.
        for (item in adapter.data) {
            if (item.path != "add") {
                val itemPath = item.path
                if (itemPath == null || itemPath.isBlank()) continue
                val file = File(item.path)
                if (isOversizedVideo(file, item.type)) {
                    removeOversizedPhotos()
                    showActivityToast(getString(R.string.feedback_video_size_limit_tip))
                    return
                }
                fileList.add(file)
            }
        }
        val params = mutableMapOf<String, String>().apply {
            put("phonePlatform", "Android")
            // Brand and model are joined by a colon and the SDK level is sent as a number string;
            // location and localNetwork are always sent as "1".
            put("phoneModel", "${Build.BRAND}:${Build.MODEL}")
            put("osVersion", "${Build.VERSION.SDK_INT}")
            put("location", "1")
            put("localNetwork", "1")
            put("wirelessData", if (!isGpsOpen) "0" else "1")
            lingWifiIp?.let { put("ipAddress", it) }
            put("countryName", Locale.getDefault().language)
            put("operatorName", DeviceUtil.getOperatorName(this@LogActivity)!!)
            put("appId", packageName)
            put("appName", DeviceUtil.getAppName(application))
            put("appVersion", getVersionName(this@LogActivity))
            // The brand extra is used when present; otherwise the phone's own device name is sent.
            if (!brand.isNullOrEmpty()) {
                put("deviceModel", brand!!)
            } else {
                put("deviceModel", DeviceUtil.getDeviceName())
            }
            linkWifi?.let { put("deviceWifi", it) }
            put("firmwareVersion", "")
            put("bluetoothName", "")
            put("feedbackContent", binding.etFeedbackText.text.toString())
            put("contactInfo", binding.etFeedbackPhone.text.toString())
            put("userId", "")
            // 添加反馈类型参数
            put("feedbackType", when (selectedTypeButton) {
                binding.btnDeviceIssue -> "DEVICE"
                binding.btnAppIssue -> "APP"
                binding.btnDataPlan -> "PLAN"
                binding.btnAccountIssue -> "ACCOUNT"
                binding.btnProductSuggestion -> "SUGGESTION"
                else -> "OTHER"
            })
        }

        logMessage("params:$params")


        // The logPath extra is tried first, then a fixed logger folder under the app's external
        // files, then the lingdu_log folder; if none exists, no app logs are attached.
        var logDir = if(!logPath.isNullOrEmpty()) {
            File(logPath!!)
        }else {
            File("/storage/emulated/0/Android/data/$packageName/files/Download/logger")
        }

        if (logDir.exists()) {
            copyLogFilesToCache(logDir, fileList)
        } else {
            val zipFile = File("/storage/emulated/0/Android/data/$packageName/files/Download/lingdu_log")
            if (zipFile.exists()) {
                copyLogFilesToCache(zipFile, fileList)
            }
        }

        // Attaches DashCamLogs.tar.gz from getLogDirectory whenever it exists, regardless of
        // downloadedLogPath.
        if (!hideDeviceLog) {
            val logDownDir = getLogDirectory(this@LogActivity)
            val zipFile = File(logDownDir, "DashCamLogs.tar.gz")
            if (zipFile.exists()) {
                fileList.add(zipFile)
            }
        }

        uploadFeedback(params, fileList)
    }

    /**
     * 复制日志文件到缓存目录，并添加最新的日志文件
     */
    private fun copyLogFilesToCache(logDir: File, fileList: MutableList<File>) {
        // Copies go into a logcache folder, which clearLogCache empties once the upload succeeds
        // or fails.
        val cacheDir = File("/storage/emulated/0/Android/data/$packageName/files/Download/logcache")
        if (!cacheDir.exists()) cacheDir.mkdirs()

        val allFiles = logDir.listFiles()!!

        for (file in allFiles) {
            val cacheFile = File(cacheDir, file.name)
            // copyTo with overwrite = false throws if the target exists, so any earlier copy is
            // deleted first. lastModified is carried over so the sort below follows the source
            // files' times, and a subdirectory is copied as an empty directory.
            if (cacheFile.exists()) cacheFile.delete()
            File(file.path).copyTo(cacheFile, overwrite = false).setLastModified(file.lastModified())
        }

        // Sorted oldest first; a null listing adds nothing.
        val logFileList = cacheDir.listFiles()?.sortedBy { it.lastModified() }
        if (logFileList != null && logFileList.isNotEmpty()) {
            // Takes at most the two newest entries by modification time, newest first. For
            // example, 5 cached files give indices 4 and 3, and 1 file gives index 0 only.
            val fileNumber = min(2, logFileList.size)
            for (i in 1..fileNumber) {
                fileList.add(logFileList[logFileList.size - i])
            }
        }
    }

    private fun uploadFeedback(params: MutableMap<String, String>, fileList: List<File>) {
        // A single-element array lets the cancel listener and the network callback share one
        // mutable flag; the holder likewise lets the callback reach the dialog created here.
        val isCancel = booleanArrayOf(false)

        val progressDialogHolder = arrayOfNulls<BaseDialogFragment<*>>(1)

        progressDialogHolder[0] = ProgressDialog.create(
            resources.getString(R.string.upload_feed_back_tip1),
            resources.getString(R.string.upload_feed_back_tip2),
            ProgressCancelListener(isCancel)
        ).also { it.showDialog(supportFragmentManager, "ProgressDialog") }

        // UI work is posted with runOnUiThread so it runs on the main thread whichever thread
        // delivers the callback; on failure, the dialog is dismissed and a toast shown only if the
        // user did not cancel.
        postFeedbackAsync(params, fileList, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(tag, "提交意见反馈:onFailure->$e")
                runOnUiThread {
                    if (!isCancel[0]) {
                        (progressDialogHolder[0] as ProgressDialog).dismissDialog()
                        showActivityToast(getString(R.string.input3)) // 上传失败
                    }
                }
                clearLogCache()
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful is read before close, which releases the response. The dialog is
                // dismissed in every case, but the result is shown only when not cancelled.
                val success = response.isSuccessful
                response.close()
                Log.e(tag, "提交意见反馈success")
                runOnUiThread {
                    (progressDialogHolder[0] as ProgressDialog).dismissDialog()
                    if (!isCancel[0]) {
                        if (success) {
                            showUploadSuccessDialog()
                        } else {
                            showActivityToast(getString(R.string.input3)) // 上传失败
                        }
                    }
                }
                // Runs after either outcome on the callback's thread, so the cached log copies are
                // removed whether or not the upload succeeded.
                clearLogCache()
            }
        })
    }

    /**
     * Only raises the shared flag, which both callbacks check before reporting a result.
     */
    class ProgressCancelListener(private val isCancel: BooleanArray): ProgressDialog.CancelListener {
        override fun onCancel() {
            isCancel[0] = true
        }
    }

    private fun clearLogCache() {
        val logCacheDir = File("/storage/emulated/0/Android/data/$packageName/files/Download/logcache")
        // A missing folder lists as null and nothing happens; only direct entries are deleted, and
        // File.delete leaves non-empty subfolders in place.
        logCacheDir.listFiles()?.forEach { it?.delete() }
    }


    private fun showUploadSuccessDialog() {
        LogManagerDialog.createWithTitleTip2Gravity(
            resources.getString(R.string.vpn_title),
            resources.getString(R.string.upload_feed_back_success_tip), Gravity.CENTER,
            object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    // Clears the draft so a later visit starts empty.
                    FeedbackCache.clear(this@LogActivity) // 清除缓存
                    finish()
                }
            }
        ).showDialog(supportFragmentManager, "LogManagerDialog6")
    }

    private fun launchDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        pickMediaLauncher.launch(intent)
    }

    // 反馈类型的按钮单击事件处理
    private fun onTypeButtonClick(textview: TextView, activity: LogActivity, view: View) {
        // Radio-style selection: clicking the selected button changes nothing, so one type always
        // stays selected.
        if (textview != activity.selectedTypeButton) {
            activity.selectedTypeButton?.isSelected = false
            activity.selectedTypeButton = textview
            textview.isSelected = true
        }
    }

    // 反馈提交按钮处理
    private fun onSubmitClick(view: View) {
        // With no network, submitFeedback is not attempted and a dialog offers the Wi-Fi settings
        // instead.
        if (isNetworkOnline(this)) {
            submitFeedback()
        } else {
            showNetworkErrorDialog()
        }
    }

    // 删除超大视频
    private fun removeOversizedPhotos() {
        // Keeps entries that are real files and not oversized videos; updatePhotoList re-adds the
        // "add" tile when 1 or 2 remain.
        updatePhotoList(ArrayList(adapter.data.filter {
            it.path != "add" && !it.path.isNullOrBlank() && !isOversizedVideo(File(it.path), it.type)
        }))
    }

    // 请求位置权限
    private fun runWithLocationPermission(permissionOkInvoke: () -> Unit) {
        // Runs the action only when fine location is granted; denials are handled by
        // LocationPermissionCallback.
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(LocationPermissionCallback(permissionOkInvoke, this@LogActivity))
    }

    private fun onFeedbackFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Hides the submit bar while this field has focus; the keyboard listener in
            // setListener shows it again after the keyboard closes.
            binding.layoutSubmit.isVisible = false
        }
    }

    private fun onContactFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.layoutSubmit.isVisible = false
        }
    }

    // 反馈时下载日志处理
    private fun onDownloadLogClick(view: View) {
        if (hideDeviceLog) return
        showGetLogTipDialog(object : LogManagerDialog.OnClickListener {
            override fun onClick() {
                // A second confirm within 1.5 s is ignored, so the download screen is not started
                // twice.
                if (isFastClick()) return
                runWithLocationPermission {
                    // 跳转下载日志页
                    val intent = Intent(this@LogActivity, DashCamLogDownloadActivity::class.java).apply {
                        // Passes the device Wi-Fi name and password from the launch extras to the
                        // download screen.
                        putExtra("WIFI_NAME", wifiName)
                        putExtra("WIFI_PASS", wifiPassword)
                    }
                    // The request code must match the check in onActivityResult.
                    startActivityForResult(intent, DashCamLogDownloadActivity.REQUEST_CODE)
                }
            }
        })
    }

    /**
     * onGranted acts only when every requested permission is granted. onDenied stays silent unless
     * the denial is permanent, and then offers a dialog whose button opens the permission settings
     * page.
     */
    class LocationPermissionCallback(
        private val permissionOkInvoke: () -> Unit,
        private val activity: LogActivity
    ) : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (!allGranted) return
                permissionOkInvoke()
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                if (!doNotAskAgain) return
                LogManagerDialog.createWithTitleTip2Gravity(
                    title = activity.resources.getString(R.string.vpn_title),
                    tip2 = activity.resources.getString(R.string.location_permission_tip),
                    gravity = Gravity.CENTER,
                    onClickListener = PermissionSettingsListener(activity, permissions)
                )?.showDialog(activity.supportFragmentManager, "LogManagerDialog0")
            }

        class PermissionSettingsListener(
            private val activity: LogActivity,
            private val permissions: List<String>
        ) : LogManagerDialog.OnClickListener {
            override fun onClick() {
                XXPermissions.startPermissionActivity(activity, permissions)
            }
        }
    }

    // 根据点击的控件id，判断图片对象移除还是添加图片
    private fun onPhotoItemClick(imgAdapter: ImgAdapter, activity: LogActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // After the tapped item is removed, the tile and visibility are repaired according to the
        // remaining size.
        when (view.id) {
            R.id.iv_item_close -> {
                imgAdapter.removeAt(position)
                val data = imgAdapter.data as MutableList<Photo>
                val addPhoto = Photo(null, null, "add", 0L, 0, 0, 0, 0L, 0L, null)

                // Size 2 without a tile gets one appended, so [a, b, c] minus b becomes [a, c,
                // add]. Size 1 gets a tile unless it already holds one, in which case, as at size
                // 0, the grid gives way to the large add button.
                when {
                    imgAdapter.data.size == 2 && !data.contains(addPhoto) -> imgAdapter.addData(addPhoto)
                    imgAdapter.data.size == 0 -> {
                        activity.binding.photoFeedRecyclerView.isVisible = false
                        binding.layoutAdd.isVisible = true
                    }
                    imgAdapter.data.size == 1 -> when {
                        !data.contains(addPhoto) -> imgAdapter.addData(addPhoto)
                        else -> {
                            activity.binding.photoFeedRecyclerView.isVisible = false
                            binding.layoutAdd.isVisible = true
                        }
                    }
                }
            }
            R.id.iv_item_add -> {
                // Passes the current list with the tile included; pickPhotos drops the tile on the
                // system-picker path.
                activity.pickPhotos(imgAdapter.data as MutableList<Photo>)
            }
        }
    }

    /** 选择照片 */
    private fun pickPhotos(photo: List<Photo>) {
        // The current selection minus the tile is stored first because onPickResult builds on it
        // when the picker returns.
        if (useSystemPicker()) {
            selectedPhotos = ArrayList(photo.filterNot { it.path == "add" })
            launchDocumentPicker()
            return
        }
        EasyPhotos.createAlbum(this, false, false, GlideImageEngine2.getInstance())
            .setFileProviderAuthority("${packageName}.fileprovider")
            .setCount(3).setVideoMaxSecond(60).setSelectedPhotos(photo as ArrayList<Photo>).complexSelector(false, 1, 2)
            .start(object : SelectCallback() {
                override fun onResult(photos: java.util.ArrayList<Photo>, isOriginal: Boolean) {
                    logMessage(photos.toString())
                    binding.photoFeedRecyclerView.isVisible = photos.size > 0
                    binding.layoutAdd.isVisible = photos.size <= 0
                    // Adds the tile while fewer than three items are chosen.
                    if (photos.size < 3) photos.add(Photo(null, null, "add", 0L, 0, 0, 0, 0L, 0L, null))
                    adapter.setList(photos)
                }
                override fun onCancel() {}
            })
    }

    // 检测视频是否超过大小限制
    private fun isOversizedVideo(file: File, mimeType: String? = null): Boolean {
        // An explicit type wins unless it is blank; otherwise the extension decides. Example: a
        // 150 MB a.mp4 with no type is oversized, a 150 MB a.jpg is not, and a missing file never
        // is.
        val resolvedMimeType = mimeType?.takeIf { it.isNotBlank() } ?: getMimeTypeFromPath(file.path)
        return resolvedMimeType.startsWith("video/") && file.exists() && file.length() > MAX_VIDEO_SIZE
    }

    // 判断 Uri 对应文件是否超过 100M
    private fun isUriOversized(uri: Uri): Boolean {
        // An unknown size comes back as -1, which is not oversized; onPickResult checks the copied
        // file's length again.
        return getFileSize(uri) > MAX_VIDEO_SIZE
    }

    // 先从媒体库查询大小，查不到时再通过文件描述符获取
    private fun getFileSize(uri: Uri): Long {
        try {
            // The provider's SIZE column is used when present and non-negative; otherwise the
            // descriptor length, which can be -1 when unknown. Any exception also gives -1.
            contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex >= 0 && cursor.moveToFirst() && !cursor.isNull(sizeIndex)) {
                    val size = cursor.getLong(sizeIndex)
                    if (size >= 0L) return size
                }
            }
            return contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        } catch (e: Exception) {
            return -1L
        }
    }

    private fun getMimeType(uri: Uri): String {
        return contentResolver.getType(uri) ?: ""
    }

    // 根据文件后缀判断图片或视频类型
    private fun getMimeTypeFromPath(path: String?): String {
        if (path.isNullOrBlank()) return ""
        val lowerPath = path.lowercase(Locale.US)
        return when {
            lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".png") ||
                lowerPath.endsWith(".webp") || lowerPath.endsWith(".gif") || lowerPath.endsWith(".bmp") -> "image/*"
            lowerPath.endsWith(".mp4") || lowerPath.endsWith(".mov") || lowerPath.endsWith(".m4v") ||
                lowerPath.endsWith(".3gp") || lowerPath.endsWith(".avi") || lowerPath.endsWith(".mkv") ||
                lowerPath.endsWith(".webm") -> "video/*"
            else -> ""
        }
    }

    private fun getPhotoMimeType(photo: Photo): String {
        // Same precedence as isOversizedVideo: the stored type if non-blank, else the path
        // extension.
        return photo.type?.takeIf { it.isNotBlank() } ?: getMimeTypeFromPath(photo.path)
    }

    private fun File.toPhoto(mimeType: String = getMimeTypeFromPath(absolutePath)): Photo {
        // Length is clamped before toInt so a file over Int.MAX_VALUE bytes does not wrap;
        // 3,000,000,000 would otherwise become -1,294,967,296.
        return Photo(null, null, absolutePath, 0L, 0, length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), 0, 0L, 0L, mimeType)
    }

    private fun updatePhotoList(photos: java.util.ArrayList<Photo>) {
        binding.photoFeedRecyclerView.isVisible = photos.size > 0
        binding.layoutAdd.isVisible = photos.size <= 0
        // The tile is added only for 1 or 2 items: with none, the large add button shows instead,
        // and 3 is the limit.
        if (photos.size in 1..2) photos.add(Photo(null, null, "add", 0L, 0, 0, 0, 0L, 0L, null))
        adapter.setList(photos)
    }

    private fun saveFeedbackState() {
        // The type is saved by its visible text, which initView matches against button labels; if
        // no label matches, the default selection stays.
        val selectedType = selectedTypeButton?.text?.toString().orEmpty()
        val content = binding.etFeedbackText.text.toString()
        val contact = binding.etFeedbackPhone.text.toString()
        val logSwitchOn = binding.vAppLogSwitch.isChecked
        // 隐藏时清空缓存
        val logInfo = if (hideDeviceLog) {
            ""
        } else {
            binding.tvDeviceLogInfo.text.toString()
        }
        // 使用实际存在的路径列表，而非 adapter 数据（可能包含未复制成功的项）
        val photoPaths = adapter.data
            .filter {
                // Same filter as restoration: skips the tile, blank or missing paths, and
                // oversized videos.
                it.path != "add" &&
                it.path?.isNotBlank() == true &&
                File(it.path!!).exists() &&
                !isOversizedVideo(File(it.path!!), it.type)
            }
            .map { it.path!! }
            .toMutableList()

        FeedbackCache.setType(this, selectedType)
        FeedbackCache.setContent(this, content)
        FeedbackCache.setContact(this, contact)
        FeedbackCache.setImages(this, photoPaths) // 存储实际存在的路径
        FeedbackCache.setLogSwitch(this, logSwitchOn)
        // Log path and info are stored empty when the row is hidden, so nothing stale is restored.
        FeedbackCache.setLogPath(this, if (hideDeviceLog) "" else downloadedLogPath.orEmpty())
        FeedbackCache.setLogInfo(this, logInfo)
    }

    // 校验输入是否为邮箱或手机号码
    private fun isValidContact(input: String): Boolean {
        // Order matters: a valid email passes first, anything under 10 characters fails, an
        // all-digit value passes only at exactly 11, and anything else fails. "12345" shows
        // input4, "1234567890" shows input5, "12345678901" passes and "abcdefghijk" shows input6.
        return when {
            input.matches(emailRegex.toRegex()) -> true
            input.length < 10 -> {
                showActivityToast(getString(R.string.input4))
                false
            }
            input.toLongOrNull() != null -> {
                if (input.length == 11) {
                    true
                } else {
                    showActivityToast(getString(R.string.input5))
                    false
                }
            }
            else -> {
                showActivityToast(getString(R.string.input6))
                false
            }
        }
    }

    /**
     * Registered as a property initializer during construction, since registerForActivityResult
     * must be called before the activity is started.
     */
    private val pickMediaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickResult(this, result)
        }

    override fun initExtra() {
        // With no extras nothing changes and hideDeviceLog stays false; with extras, missing keys
        // read as null, false or -1.
        intent?.extras?.let {
            linkWifi = it.getString("link_wifi")
            lingWifiIp = it.getString("ling_wifi_ip")
            isGpsOpen = it.getBoolean("isGPSOpen")
            brand = it.getString("brand")
            logPath = it.getString("logPath")
            account = it.getString("account")
            wifiName = it.getString("WifiName")
            wifiPassword = it.getString("WifiPass")
            deviceProtocol = it.getInt(EXTRA_DEVICE_PROTOCOL, -1)
            val hideDeviceLogFromExtra = it.getBoolean(EXTRA_HIDE_DEVICE_LOG_ROW, false)
            // Depends on deviceProtocol and wifiName assigned just above, so it must follow them.
            // Example: protocol 3 without the hide extra gives false; protocol -1 with a
            // non-matching name gives true.
            hideDeviceLog = hideDeviceLogFromExtra || !isLegacyDevice()
        }
    }

    private fun copyUriToCacheFile(uri: Uri, mimeType: String): File? {
        return try {
            // A null stream returns null; any exception is printed and also yields null, which
            // onPickResult treats as a skipped item.
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            val extension = when {
                mimeType.startsWith("video/") -> ".mp4"
                mimeType.startsWith("image/") -> ".jpg"
                else -> ".tmp"
            }
            // Named from the current time, with an extension chosen only by the type's category,
            // in the activity's cache directory rather than logcache.
            val targetFile = File(cacheDir, "feedback_${System.currentTimeMillis()}$extension")
            inputStream.use { input ->
                FileOutputStream(targetFile).use { outputStream -> input.copyTo(outputStream) }
            }
            targetFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    protected fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val delta = now - lastClickTime
        // Example: a click accepted at 10,000 ms; one at 10,800 gives delta 800 and is rejected
        // without moving lastClickTime; one at 11,600 gives 1,600 and is accepted. A delta of 0 is
        // also accepted.
        if (delta in 1 until 1500) {
            return true
        }
        lastClickTime = now
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the download screen counts. The row updates only if a
        // download was reported with a file name, and the path is kept for saveFeedbackState.
        if (requestCode == DashCamLogDownloadActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            val hasDownload = data?.getBooleanExtra("has_download", false) ?: false
            val fileName = data?.getStringExtra("log_file_name").orEmpty()
            val fileSize = data?.getStringExtra("log_file_size").orEmpty()
            val filePath = data?.getStringExtra("log_file_path").orEmpty()

            if (!hideDeviceLog && hasDownload && fileName.isNotEmpty()) {
                showDeviceLogRow(fileName, fileSize)
                downloadedLogPath = filePath
            }
        }
    }

    override fun initView() {
        getPageHead2().setTitle(getString(R.string.feedback_problem))
        getPageHead2().setOnBackListener {
            handleBackPress()
        }
        getPageHead2().setBackVisible(true)
        // Device issue is the default type; a cached type found below replaces it.
        binding.btnDeviceIssue.isSelected = true
        selectedTypeButton = binding.btnDeviceIssue
        feedbackTypeButtons.forEach { button ->
            button.setOnClickListener { onTypeButtonClick(button, this@LogActivity, it) }
        }

        adapter = ImgAdapter()
        binding.photoFeedRecyclerView.apply {
            // Three columns for the three-item limit; the grid starts hidden until media exist.
            layoutManager = GridLayoutManager(this@LogActivity, 3)
            setHasFixedSize(true)
            adapter = this@LogActivity.adapter
            visibility = View.GONE
        }

        val savedType = FeedbackCache.getType(this)
        val savedContent = FeedbackCache.getContent(this)
        val savedContact = FeedbackCache.getContact(this)
        val savedLogSwitchOn = FeedbackCache.isLogSwitchOn(this)
        val savedLogInfo = FeedbackCache.getLogInfo(this)
        val savedLogPath = FeedbackCache.getLogPath(this)
        initialPhotoPaths.clear()
        initialPhotoPaths.addAll(FeedbackCache.getImages(this))

        feedbackTypeButtons.forEach { button ->
            if (button.text.toString() == savedType) {
                selectedTypeButton?.isSelected = false
                selectedTypeButton = button
                button.isSelected = true
            }
        }
        binding.etFeedbackText.setText(savedContent)
        // A cached contact wins over the account extra.
        if (savedContact.isNotEmpty()) {
            binding.etFeedbackPhone.setText(savedContact)
        } else if (!account.isNullOrEmpty()) {
            binding.etFeedbackPhone.setText(account)
        }
        binding.vAppLogSwitch.isChecked = savedLogSwitchOn
        CheckBoxHelper.setup(binding.vAppLogSwitch)
        binding.rlBottom1.isVisible = !hideDeviceLog
        // When the row is hidden, any cached log path is dropped too, so saveFeedbackState cannot
        // store it again.
        if (hideDeviceLog) {
            downloadedLogPath = null
            binding.tvDeviceLogInfo.text = ""
            binding.tvDeviceLogInfo.isVisible = false
        } else {
            binding.tvDeviceLogInfo.text = savedLogInfo
            if (!savedLogPath.isNullOrBlank()) {
                downloadedLogPath = savedLogPath
            }
        }

        if (initialPhotoPaths.isNotEmpty()) {
            // Restored items get their type from the extension, and a tile is added when fewer
            // than three remain. If every path is filtered out, the list holds only the tile and
            // the grid still shows.
            val initialPhotos = initialPhotoPaths
                .filter { it.isNotBlank() && File(it).exists() && !isOversizedVideo(File(it)) }
                .map { path ->
                    val file = File(path)
                    Photo(file.name, null, path, 0L, 0, file.length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), 0,
                        0L, 0L, getMimeTypeFromPath(path))
                }
                .toMutableList()
            if (initialPhotos.size < 3) {
                initialPhotos.add(Photo("add", null, "add", 0L, 0, 0, 0, 0L, 0L, null))
            }
            adapter.setList(initialPhotos)
            binding.photoFeedRecyclerView.isVisible = initialPhotos.isNotEmpty()
            binding.layoutAdd.isVisible = initialPhotos.isEmpty()
            photosLoaded = true
        }

        if (!useSystemPicker()) requestStoragePermissions()
    }

    private var photosLoaded = false

    private fun useSystemPicker(): Boolean {
        return true
    }

    private fun onPickPhotosClick(view: View) {
        pickPhotos(adapter.data)
    }

    private fun requestStoragePermissions() {
        val permissions = XXPermissions.with(this)
        // Returns early when either the media pair or the legacy storage pair is already granted;
        // otherwise requests the pair that fits the SDK level.
        if (XXPermissions.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO) ||
            XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            return
        } else {
            val isHuaweiAndroid12 = DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || isHuaweiAndroid12) {
                permissions.permission(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.permission(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                permissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        permissions.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                preloadEasyPhotos()
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                showActivityToast("Permission denial")
                XXPermissions.startPermissionActivity(this@LogActivity, permissions)
            }
        })
    }

    private var selectedPhotos: ArrayList<Photo> = arrayListOf()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so it goes through the same discard-or-save check as the header
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setListener() {
        // The submit bar hides while the keyboard is up and reappears 500 ms after it closes.
        addKeyboardVisibilityListener { isShown ->
            if (isShown) {
                binding.layoutSubmit.isVisible = false
            } else {
                binding.layoutSubmit.postDelayed({ binding.layoutSubmit.isVisible = true }, 500L)
            }
        }
        binding.etFeedbackPhone.setOnFocusChangeListener { view, hasFocus -> onContactFocusChange(view, hasFocus) }
        binding.etFeedbackText.setOnFocusChangeListener { view, hasFocus -> onFeedbackFocusChange(view, hasFocus) }
        binding.layoutAdd.setOnClickListener { onPickPhotosClick(it) }
        binding.layoutSubmit.setOnClickListener { onSubmitClick(it) }
        binding.tvGetDeviceLog.setOnClickListener { onDownloadLogClick(it) }
        val imgAdapter = adapter
        // Child clicks on the close and add icons go to onPhotoItemClick with the adapter captured
        // here.
        imgAdapter.setOnItemChildClickListener { baseAdapter, view, position ->
            onPhotoItemClick(imgAdapter, this@LogActivity, baseAdapter, view, position)
        }
        binding.etFeedbackText.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length over 150; 42 characters gives "42/150".
                binding.tvInputNum.text = "${binding.etFeedbackText.text.toString().length}/150"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onPickResult(activity: LogActivity, result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            return
        }

        // Starts from the selection saved in pickPhotos, so existing items count toward the
        // limits.
        val newPhotos = java.util.ArrayList(activity.selectedPhotos.filterNot { it.path == "add" })
        var imageCount = newPhotos.count { activity.getPhotoMimeType(it).startsWith("image/") }
        var videoCount = newPhotos.count { activity.getPhotoMimeType(it).startsWith("video/") }
        var removedOversizedVideo = false

        // 图片最多 2 张、视频最多 1 个、总数最多 3 个
        fun addPhotoFromUri(uri: Uri) {
            // Checks run in this order: total, per-type quota, type, reported size, then copy and
            // actual size. Example: with one image and one video already chosen, picking two
            // images adds the first (total 3) and drops the second.
            if (newPhotos.size >= 3) return
            val mimeType = activity.contentResolver.getType(uri) ?: ""
            val isImage = mimeType.startsWith("image/")
            val isVideo = mimeType.startsWith("video/")

            if (isImage && imageCount >= 2) return
            if (isVideo && videoCount >= 1) return
            if (!isImage && !isVideo) return

            // The reported size may be unknown (-1), so a video can pass here and still be removed
            // after copying.
            if (isVideo && activity.isUriOversized(uri)) {
                removedOversizedVideo = true
                return
            }

            val file = activity.copyUriToCacheFile(uri, mimeType) ?: return
            if (isVideo && file.length() > MAX_VIDEO_SIZE) {
                removedOversizedVideo = true
                file.delete()
                return
            }

            newPhotos.add(with(activity) { file.toPhoto(mimeType) })
            if (isImage) imageCount++
            if (isVideo) videoCount++
        }

        // Multiple picks arrive in clipData and a single pick in data; items beyond the limits are
        // dropped silently, and only oversized videos produce a toast.
        val clipData = result.data?.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                addPhotoFromUri(clipData.getItemAt(i).uri)
            }
        } else {
            result.data?.data?.let { addPhotoFromUri(it) }
        }
        if (removedOversizedVideo) {
            showActivityToast(activity.getString(R.string.feedback_video_size_limit_tip))
        }
        // Rebuilds the grid, re-adding the tile when 1 or 2 items remain.
        activity.updatePhotoList(newPhotos)
    }

    private fun preloadEasyPhotos() {
        EasyPhotos.preLoad(this)
    }

    private companion object {
        const val EXTRA_HIDE_DEVICE_LOG_ROW = "extra_hide_device_log_row"
        const val EXTRA_DEVICE_PROTOCOL = "DeviceProtocol"
        /**
         * The only protocol value isSupportedProtocol accepts.
         */
        const val SUPPORTED_PROTOCOL = 3
        /**
         * 100 × 1024 × 1024 bytes, used for both file and URI size checks.
         */
        const val MAX_VIDEO_SIZE = 104857600L
        /**
         * Lowercase because isSpecialDevice lowercases the name before substring matching.
         */
        val SPECIAL_DEVICE_NAMES = setOf("dai170c", "s58", "s50")
    }

}
