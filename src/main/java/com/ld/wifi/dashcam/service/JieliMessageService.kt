/*
 * Runs as a started foreground service that owns the session with a Jieli dashcam: it asks the
 * shared Jieli client to connect or disconnect, and turns each device notification into stored
 * settings, runtime flags, system broadcasts and EventBus2 posts. Two listeners registered in
 * onCreate drive everything: the notify listener sends each topic through handleNotifyTopic, and
 * the connect-state listener rebuilds or tears down the UDP client, heartbeat and realtime stream.
 * A main-looper handler serializes connect, disconnect and heartbeat-timeout work. The released
 * flag makes teardown run once and stops a late connected state from recreating the UDP client.
 */
package com.ld.wifi.dashcam.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.google.gson.Gson
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import com.jieli.lib.dv.control.json.bean.NotifyInfo
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener
import com.jieli.lib.dv.control.udp.UdpClient
import com.jieli.lib.dv.control.utils.Code
import com.ld.wifi.dashcam.protocol.jieli.JieliClientManager
import com.ld.wifi.dashcam.protocol.jieli.support.ClearThumbTask
import com.ld.wifi.dashcam.protocol.jieli.support.HeartbeatTask
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRealtimeStreamManager
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRtsUtils
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import cn.com.jalnenor.dashcam.jieli.bean.TimeFormate

import java.lang.ref.WeakReference
import java.util.Calendar

import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.CameraPrefs
import unnamed.EventBus2
import unnamed.RunningKeys
import unnamed.ServiceCallbacks

/**
 * Exposes no binder, so it is driven only by start intents carrying a service_command extra and by
 * callbacks from the client.
 */
class JieliMessageService : Service(), ServiceCallbacks, RunningKeys {

    /**
     * MSG_CONNECT and MSG_DISCONNECT sit next to the literal 16 that handleMessage treats as
     * heartbeat timeout, so new message codes must not reuse 16, 17 or 18.
     */
    companion object {
        private const val MSG_CONNECT = 17
        private const val MSG_DISCONNECT = 18
        private const val CONNECT_DELAY_MS = 300L
        private const val NOTIFICATION_CHANNEL_ID = "jieli_connection"
        private const val FOREGROUND_NOTIFICATION_ID = 19020
    }

    /**
     * Volatile because the listener callbacks, which may run on another thread, read it in
     * recreateUdpClient after release may already have set it.
     */
    @Volatile
    private var released = false
    private var heartbeatTask: HeartbeatTask? = null
    private var clearThumbTask: ClearThumbTask? = null
    /**
     * The client is built by JieliClientManager.get on first use, which normally happens in
     * onCreate when the listeners are registered.
     */
    private val clientLazy = lazy { JieliClientManager.get(this) }
    private val client get() = clientLazy.value
    private val gson = Gson()
    /**
     * This handler is also given to HeartbeatTask in startHeartbeat, which ties heartbeat timing
     * to the main looper.
     */
    private val handler = ServiceHandler(this)
    /**
     * frameRate and sampleRate hold the last parsed values and only appear in debug logs;
     * sampleRate is written by both the front and the rear parameter handlers, so its value is
     * whichever arrived last.
     */
    private var frameRate: Int = 30
    private var sampleRate: Int = 8000

    /**
     * Holds the service weakly so that queued delayed messages do not keep a destroyed service
     * alive.
     */
    private class ServiceHandler(service: JieliMessageService) :
        Handler(Looper.getMainLooper()) {
        private val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            // If the service has already been collected, any pending connect, disconnect or
            // timeout message is dropped.
            val service = serviceRef.get() ?: return
            when (msg.what) {
                // heartbeat timeout
                16 -> {
                    // Heartbeat timeout stops the task first so it cannot fire again, and then
                    // forces a disconnect. A failing disconnect is only logged, so the Disconnect
                    // event is still posted.
                    AppLogger.logError("JL heartbeat timeout")
                    service.stopHeartbeat()
                    runCatching { service.client.disconnect() }
                        .onFailure { AppLogger.logError("JL heartbeat disconnect failed: ${it.message}") }
                    EventBus2.getInstance().post(9002, "{\"Disconnect\":true}")
                }
                MSG_CONNECT -> {
                    // Takes the IP from msg.obj. A null, non-string or blank value falls back to
                    // the default address, so a start intent without connect_ip still connects.
                    val ip = (msg.obj as? String)?.ifBlank { "192.168.1.1" } ?: "192.168.1.1"
                    // Skips the connect call while a session is up, so a repeated connect command
                    // does not restart a live link.
                    if (!service.client.isConnected) {
                        service.client.connect(ip, 3333)
                    }
                }
                MSG_DISCONNECT -> {
                    service.client.disconnect()
                }
            }
        }
    }

    /**
     * Applies rear-camera stream parameters. Each key is used only when it is non-empty and all
     * digits, which rejects negative or decimal values, so a partial map updates only the fields
     * it carries. The adjusted resolution is stored as both rear record level and rear level.
     */
    private fun applyPullVideoParams(map: Map<String, String>?) {
        if (map == null) return
        val widthText = map["w"]
        val heightText = map["h"]
        if (!TextUtils.isEmpty(widthText) && TextUtils.isDigitsOnly(widthText) &&
            !TextUtils.isEmpty(heightText) && TextUtils.isDigitsOnly(heightText)) {
            val resolution = JieliRtsUtils.adjustRtsResolution(
                widthText!!.toInt(),
                heightText!!.toInt()
            )
            deviceSettings.setRearRecordLevel(resolution)
            deviceSettings.setRearLevel(resolution)
        }
        val formatText = map["format"]
        if (!TextUtils.isEmpty(formatText) && TextUtils.isDigitsOnly(formatText)) {
            // Format is reduced to two values: "0" stays 0 and any other digit string becomes 1,
            // so "2" is stored as 1.
            deviceSettings.setRearFormat(if (formatText!!.toInt() == 0) 0 else 1)
        }
        val frameRateText = map["fps"]
        if (!TextUtils.isEmpty(frameRateText) && TextUtils.isDigitsOnly(frameRateText)) {
            deviceSettings.setRearRate(frameRateText!!.toInt())
        }
        val sampleRateText = map["rate"]
        if (!TextUtils.isEmpty(sampleRateText) && TextUtils.isDigitsOnly(sampleRateText)) {
            sampleRate = sampleRateText!!.toInt()
            deviceSettings.setRearSampleRate(sampleRate)
        }
        AppLogger.logDebug("JL PULL_VIDEO_PARAM frameRate=$frameRate sampleRate=$sampleRate")
    }

    /**
     * Records whether a rear camera exists. Status "1" means present; any other value, or a
     * missing key, clears it and returns before the size, format and frame-rate fields are read.
     */
    private fun applyPullVideoStatus(map: Map<String, String>?) {
        if (map == null) return
        val status = "1" == map["status"]
        deviceSettings.setExistRearView(status)
        AppLogger.logDebug("JL PULL_VIDEO_STATUS rear=$status cams=${JieliRuntime.availableCameraIds()}")
        if (!status) return
        val widthText = map["w"]
        val heightText = map["h"]
        if (!TextUtils.isEmpty(widthText) && TextUtils.isDigitsOnly(widthText) &&
            !TextUtils.isEmpty(heightText) && TextUtils.isDigitsOnly(heightText)) {
            // Unlike applyPullVideoParams, only the rear level is set here; the rear record level
            // and the sample rate keep their values.
            deviceSettings.setRearLevel(
                JieliRtsUtils.adjustRtsResolution(widthText!!.toInt(), heightText!!.toInt())
            )
        }
        val formatText = map["format"]
        if (!TextUtils.isEmpty(formatText) && TextUtils.isDigitsOnly(formatText)) {
            deviceSettings.setRearFormat(if (formatText!!.toInt() == 0) 0 else 1)
        }
        val frameRateText = map["fps"]
        if (!TextUtils.isEmpty(frameRateText) && TextUtils.isDigitsOnly(frameRateText)) {
            deviceSettings.setRearRate(frameRateText!!.toInt())
        }
    }

    /**
     * A non-empty status is stored as record state 1 for "1" and 2 for anything else, and the
     * record state is marked as known.
     */
    private fun handleVideoFinish(map: Map<String, String>?) {
        val status = map?.get("status")
        if (!TextUtils.isEmpty(status)) {
            deviceSettings.setRecordState(if ("1" == status) 1 else 2)
            JieliRuntime.hasRecordState = true
        }
        // A media-file refresh is requested only when the notify carries a non-empty desc. It uses
        // the current camera type, so the list matches the stream in view; any result other than 1
        // is only logged.
        if (!TextUtils.isEmpty(map?.get("desc"))) {
            val cameraType = deviceSettings.getCameraType()
            AppLogger.logDebug("JL VIDEO_FINISH request media cameraType=$cameraType")
            client.tryToRequestMediaFiles(cameraType) { result ->
                if (result != 1) {
                    AppLogger.logError("JL VIDEO_FINISH media request failed")
                }
            }
        } else {
            AppLogger.logError("JL VIDEO_FINISH desc is null")
        }
    }

    /**
     * Front-camera version of the stream parameter parsing. It also stores the raw height through
     * setCurrentH, and it updates the frameRate field, which the rear handlers never do.
     */
    private fun applyVideoParams(map: Map<String, String>?) {
        if (map == null) return
        AppLogger.logDebug("JL VIDEO_PARAM=$map")
        val widthText = map["w"]
        val heightText = map["h"]
        if (!TextUtils.isEmpty(widthText) && TextUtils.isDigitsOnly(widthText) &&
            !TextUtils.isEmpty(heightText) && TextUtils.isDigitsOnly(heightText)) {
            val widthValue = widthText!!.toInt()
            val heightValue = heightText!!.toInt()
            // For example, w=1280 and h=720 are both parsed, JieliRtsUtils.adjustRtsResolution
            // maps the pair to a level, that level is stored as front record level and front
            // level, and 720 goes to setCurrentH.
            val resolution = JieliRtsUtils.adjustRtsResolution(widthValue, heightValue)
            deviceSettings.setFrontRecordLevel(resolution)
            deviceSettings.setFrontLevel(resolution)
            deviceSettings.setCurrentH(heightValue)
        }
        val formatText = map["format"]
        if (!TextUtils.isEmpty(formatText) && TextUtils.isDigitsOnly(formatText)) {
            deviceSettings.setFrontFormat(if (formatText!!.toInt() == 0) 0 else 1)
        }
        val frameRateText = map["fps"]
        if (!TextUtils.isEmpty(frameRateText) && TextUtils.isDigitsOnly(frameRateText)) {
            frameRate = frameRateText!!.toInt()
            deviceSettings.setFrontRate(frameRate)
        }
        val sampleRateText = map["rate"]
        if (!TextUtils.isEmpty(sampleRateText) && TextUtils.isDigitsOnly(sampleRateText)) {
            sampleRate = sampleRateText!!.toInt()
            deviceSettings.setFrontSampleRate(sampleRate)
        }
        AppLogger.logDebug("JL VIDEO_PARAM frameRate=$frameRate sampleRate=$sampleRate")
    }

    /**
     * Synchronized with closeUdpClient so the two never interleave their read-then-clear of
     * udpClient. It is called when the CTP link reports state 0, using the connected IP.
     */
    @Synchronized
    private fun recreateUdpClient(ip: String) {
        if (released) {
            AppLogger.logDebug("JL UDP client create skipped, service released")
            return
        }
        // With no tracked client it closes the UdpClient singleton instead, so a client left open
        // from an earlier session is shut down before a new one is created.
        val oldClient = udpClient ?: UdpClient.getInstance()
        udpClient = null
        runCatching { oldClient.closeClient(false) }.onSuccess {
            AppLogger.logDebug("JL UDP client closed, reason=before_create")
        }.onFailure {
            AppLogger.logError("JL UDP client close failed, reason=before_create, error=${it.message}")
        }
        // The field is set before createClient runs. If creation throws, closeUdpClient then finds
        // and clears it, so a failed client is never kept.
        val createdClient = UdpClient.getInstance()
        udpClient = createdClient
        runCatching {
            createdClient.createClient(ip, 2228)
            AppLogger.logDebug("JL UDP client created, ip=$ip, port=2228")
        }.onFailure {
            AppLogger.logError("JL UDP client create failed, ip=$ip, error=${it.message}")
            closeUdpClient("create_failed")
        }
    }

    @Volatile
    private var udpClient: UdpClient? = null
    /**
     * Settings are applied before the raw NotifyInfo is serialized with Gson and posted, so
     * EventBus2 subscribers read values that are already updated. Null notifications are dropped
     * without a post.
     */
    private val notifyListener = OnNotifyListener { data ->
        if (data == null) {
            return@OnNotifyListener
        }
        handleNotifyTopic(data)
        EventBus2.getInstance().post(9002, gson.toJson(data))
    }

    /**
     * Every non-null state is posted as jlState JSON before it is acted on. State 0 builds the UDP
     * client; states -1, 1, 3 and 4 tear down the heartbeat, the realtime stream and UDP. Any
     * other state is only posted.
     */
    private val connectStateListener = OnConnectStateListener { state ->
        if (state == null) return@OnConnectStateListener
        AppLogger.logDebug("JL CTP state=$state")
        EventBus2.getInstance().post(9002, "{\"jlState\":$state}")
        when (state) {
            0 -> recreateUdpClient(client.connectedIP)
            -1, 1, 3, 4 -> {
                AppLogger.logError("JL stop HeartbeatTask, state=$state")
                stopHeartbeat()
                JieliRealtimeStreamManager.release("ctp_state_$state")
                closeUdpClient("ctp_state_$state")
            }
        }
    }

    /**
     * Runs once, since both onDestroy and onTaskRemoved call it. The listeners are unregistered
     * first so no new callback restarts work, then queued handler messages are removed so a
     * pending connect or timeout cannot fire during teardown.
     */
    private fun release() {
        if (released) {
            AppLogger.logDebug("JL MessageService release skipped, already released")
            return
        }
        released = true
        AppLogger.logDebug("JL MessageService release")
        client.unregisterNotifyListener(notifyListener)
        client.unregisterConnectStateListener(connectStateListener)
        handler.removeCallbacksAndMessages(null)
        clearThumbTask?.stopClear()
        clearThumbTask = null
        stopHeartbeat()
        JieliRealtimeStreamManager.release("service_release")
        closeUdpClient("service_release")
    }

    private fun startForegroundNotification() {
        // Below Android O it returns without calling startForeground. From O on it creates the
        // channel, which the platform allows again for an existing id, and posts the ongoing
        // notification on every start command.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Dashcam connection",
                NotificationManager.IMPORTANCE_LOW
            )
        )
        val notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_info_details)
            .setContentTitle("Dashcam connection")
            .setContentText("Connected to dashcam")
            .setOngoing(true)
            .build()
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }

    private fun stopHeartbeat() {
        // Stops the task only if it reports running, but always drops the reference so that
        // startHeartbeat can build a fresh task later.
        heartbeatTask?.takeIf { it.isHeartbeatTaskRunning() }?.stopRunning()
        heartbeatTask = null
    }

    /**
     * Maps the online flag to three SD states: "1" is present and healthy, "2" is present with an
     * error, and anything else, including null, is absent.
     */
    private fun handleSdStatus(status: String?) {
        AppLogger.logDebug("JL TF_STATUS online=$status")
        when (status) {
            "1" -> {
                AppConfig.Flags.jlSdPresent = true
                AppConfig.Flags.jlSdError = false
                AppConfig.sdCardReady = true
            }
            "2" -> {
                AppConfig.Flags.jlSdError = true
                AppConfig.Flags.jlSdPresent = true
                AppConfig.sdCardReady = false
            }
            else -> {
                AppConfig.Flags.jlSdPresent = false
                AppConfig.Flags.jlSdError = false
                AppConfig.sdCardReady = false
            }
        }

        // Only "1" counts as an existing card here, so an erroring card ("2") is broadcast with
        // TF_state false.
        val intent = Intent("com.jieli.dv.running2_sdcard_state")
        if ("1" == status) {
            deviceInfo.setSdcardExist(true)
            intent.putExtra("TF_state", true)
        } else {
            deviceInfo.setSdcardExist(false)
            intent.putExtra("TF_state", false)
        }
        sendBroadcast(intent)
    }

    @Synchronized
    private fun closeUdpClient(reason: String) {
        // Returns at once when no client is tracked, which makes repeated teardown from state
        // changes and release harmless.
        val oldClient = udpClient ?: return
        udpClient = null
        runCatching { oldClient.closeClient(false) }.onSuccess {
            AppLogger.logDebug("JL UDP client closed, reason=$reason")
        }.onFailure {
            AppLogger.logError("JL UDP client close failed, reason=$reason, error=${it.message}")
        }
    }

    /**
     * Creates at most one task. Keep-alive responses from the task are forwarded to the client,
     * and a later interval notify only retunes the existing task.
     */
    private fun startHeartbeat() {
        if (heartbeatTask == null) {
            heartbeatTask = HeartbeatTask(handler) { response ->
                client.tryToKeepAlive(response)
            }.also { it.start() }
        }
    }

    /**
     * Both getters read JieliRuntime on every access instead of caching, so they always use the
     * runtime's current objects.
     */
    private val deviceSettings get() = JieliRuntime.deviceSettingInfo
    private val deviceInfo get() = JieliRuntime.jieLiInfo

    /**
     * Only logs. Width, height, fps and duration must all parse as positive integers, otherwise
     * the notify is silently ignored.
     */
    private fun logDetectionVideo(map: Map<String, String>?) {
        if (map == null) return
        val width = map["w"]?.toIntOrNull() ?: return
        val height = map["h"]?.toIntOrNull() ?: return
        val fps = map["fps"]?.toIntOrNull() ?: return
        val duration = map["t"]?.toIntOrNull() ?: return
        if (width <= 0 || height <= 0 || fps <= 0 || duration <= 0) return
        AppLogger.logDebug("JL detection video w=$width h=$height fps=$fps duration=$duration")
    }

    /**
     * Accepts only digit strings. The saved default "-1" can never equal a digit string, so the
     * first valid language always broadcasts a change and is saved; for example, "3" broadcasts
     * and stores "3", and a later "3" only logs.
     */
    private fun handleLanguage(lan: String?) {
        if (!TextUtils.isEmpty(lan) && TextUtils.isDigitsOnly(lan)) {
            deviceSettings.setLanIndex(lan)
            val savedLan = CameraPrefs.getPrefs(applicationContext)
                .getString("language_code", "-1")
            if (lan != savedLan) {
                sendBroadcast(Intent("com.jieli.dv.running2_language_change"))
                CameraPrefs.putString(applicationContext, "language_code", lan)
            } else {
                AppLogger.logDebug("JL language unchanged lan=$lan")
            }
        } else {
            AppLogger.logDebug("JL language invalid lan=$lan")
        }
    }

    private fun handleNotifyTopic(data: NotifyInfo) {
        // Keep-alive notifies arrive repeatedly, so they are left out of this general log line.
        if ("CTP_KEEP_ALIVE" != data.topic) {
            AppLogger.logDebug("JL Device Notify=$data")
        }
        val topic = data.topic
        if (TextUtils.isEmpty(topic)) return
        // Any notify with a non-zero error type goes to handleNotifyError and skips normal topic
        // parsing. The !! is safe because an empty topic has already returned.
        if (0 != data.errorType) {
            handleNotifyError(data, topic!!)
            return
        }

        AppLogger.logDebug("JL topic=$topic")
        val map = data.params
        // Most setting topics follow one pattern: a boolean flag is true only for "1", with a
        // missing map or key giving false; numeric values are applied only when non-empty and all
        // digits, so bad input leaves the stored value unchanged.
        when (topic) {
            "PULL_VIDEO_STATUS" -> applyPullVideoStatus(map)
            "PULL_VIDEO_PARAM" -> applyPullVideoParams(map)
            "OPEN_PULL_RT_STREAM" -> deviceSettings.setCameraType(2)
            "DEV_REQ_PROJECTION", "APP_SET_PROJECTION" -> handleProjection(map, "DEV_REQ_PROJECTION" == topic)
            "APP_ACCESS" -> {
                // On APP_ACCESS the device clock is set to the phone's current local time, and
                // access is broadcast as allowed whether or not the date sync succeeds.
                val now = TimeFormate.formatDate(Calendar.getInstance().time)
                AppLogger.logDebug("JL APP_ACCESS sync date=$now")
                client.tryToSyncDevDate(now) { result ->
                    if (result != 1) {
                        AppLogger.logError("JL sync date failed")
                    }
                }
                sendBroadcast(Intent("com.jieli.dv.running2_dev_access").putExtra("allow_access", true))
                // Only one ClearThumbTask runs at a time. Its finish callback clears the field so
                // a later access can start another.
                if (clearThumbTask == null) {
                    clearThumbTask = ClearThumbTask().apply {
                        setOnClearThumbTaskListener { clearThumbTask = null }
                        start()
                    }
                }
            }
            "SD_STATUS" -> handleSdStatus(map?.get("online"))
            "TF_CAP" -> {
                if (map != null) {
                    // Missing or non-numeric capacity values are stored as 0 rather than skipped.
                    deviceSettings.setLeftStorage(map["left"]?.toIntOrNull() ?: 0)
                    deviceSettings.setTotalStorage(map["total"]?.toIntOrNull() ?: 0)
                }
            }
            "LAPSE_REC" -> JieliRuntime.lapseRecIndex = map?.get("gap")
            "GRA_SEN" -> if (map != null && !TextUtils.isEmpty(map["gra"]) && TextUtils.isDigitsOnly(map["gra"])) {
                deviceSettings.setGravitySensor(map["gra"]!!.toInt())
            }
            "VIDEO_LOOP" -> if (map != null && !TextUtils.isEmpty(map["cyc"]) && TextUtils.isDigitsOnly(map["cyc"])) {
                deviceSettings.setVideoLoop(map["cyc"]!!.toInt())
            }
            "VIDEO_INV" -> if (map != null && !TextUtils.isEmpty(map["gap"]) && TextUtils.isDigitsOnly(map["gap"])) {
                deviceSettings.setVideoInv(map["gap"]!!.toInt())
            }
            "VIDEO_RDER" -> if (map != null && !TextUtils.isEmpty(map["rder"])) {
                deviceSettings.setRder(map["rder"])
            }
            "PHOTO_RESO" -> if (map != null && !TextUtils.isEmpty(map["res"]) && TextUtils.isDigitsOnly(map["res"])) {
                deviceSettings.setPhotoReso(map["res"]!!.toInt())
            }
            "PHOTO_QUALITY" -> if (map != null && !TextUtils.isEmpty(map["qua"]) && TextUtils.isDigitsOnly(map["qua"])) {
                deviceSettings.setPhotoQualityIndex(map["qua"]!!.toInt())
            }
            "BURST_SHOT" -> deviceSettings.setBurstShot("1" == map?.get("cyt"))
            "SELF_TIMER" -> if (map != null && !TextUtils.isEmpty(map["phm"]) && TextUtils.isDigitsOnly(map["phm"])) {
                deviceSettings.setSelfTime(map["phm"]!!.toInt())
            }
            "PHOTO_DATE" -> deviceSettings.setPhotoDate("1" == map?.get("dat"))
            "VIDEO_DATE" -> deviceSettings.setVideoDate("1" == map?.get("dat"))
            "PHOTO_EXP" -> if (map != null && !TextUtils.isEmpty(map["exp"]) && TextUtils.isDigitsOnly(map["exp"])) {
                deviceSettings.setPhotoExp(map["exp"]!!.toInt())
            }
            "PHOTO_ISO" -> if (map != null && !TextUtils.isEmpty(map["iso"]) && TextUtils.isDigitsOnly(map["iso"])) {
                deviceSettings.setPhotoIso(map["iso"]!!.toInt())
            }
            "MOVE_CHECK" -> deviceSettings.setMoveCheck("1" == map?.get("mot"))
            "ANTI_TREMOR" -> deviceSettings.setAntiTremor("1" == map?.get("sok"))
            "MONITOR_MODE" -> if (map != null && !TextUtils.isEmpty(map["pgm"])) {
                deviceSettings.setPgm(map["pgm"])
            }
            "MONITOR_TIME" -> if (map != null && !TextUtils.isEmpty(map["pgt"])) {
                deviceSettings.setPgt(map["pgt"])
            }
            "TV_MODE" -> if (map != null && !TextUtils.isEmpty(map["tvm"]) && TextUtils.isDigitsOnly(map["tvm"])) {
                deviceSettings.setTvMode(map["tvm"]!!.toInt())
            }
            "VIDEO_REAR_MIRROR" -> deviceSettings.setRear("1" == map?.get("rear"))
            "VIDEO_PAR_CAR" -> deviceSettings.setVideoParCarIndex(map?.get("par"))
            "VIDEO_TIMEZONE" -> if (map != null && !TextUtils.isEmpty(map["timezone"])) {
                deviceSettings.setTimezone(map["timezone"])
            }
            "VIDEO_EXP" -> if (map != null && map["exp"] != null) {
                try {
                    deviceSettings.setVideoExp(map["exp"]!!.toInt())
                } catch (_: Throwable) {
                }
            }
            "DOUBLE_VIDEO" -> deviceSettings.setDoubleVideo("1" == map?.get("two"))
            "VIDEO_EDOG" -> deviceSettings.setEdog("1" == map?.get("edog"))
            "BOARD_VOICE" -> deviceSettings.setOpenBootSound("1" == map?.get("bvo"))
            "KEY_VOICE" -> deviceSettings.setKeyVoice("1" == map?.get("kvo"))
            "SPEAKER_VOLUME" -> map?.get("vol")?.takeIf { it.isNotEmpty() }?.let { deviceSettings.setVolume(it) }
            "RT_TALK_CTL" -> map?.let {
                val openTalk = "1" == it["status"]
                AppLogger.logDebug("JL RT_TALK_CTL=$openTalk")
                deviceSettings.setRTVoice(openTalk)
            }
            "VIDEO_MIC" -> deviceSettings.setVideoMic("1" == map?.get("mic"))
            "AUTO_SHUTDOWN" -> if (map != null && !TextUtils.isEmpty(map["aff"]) && TextUtils.isDigitsOnly(map["aff"])) {
                deviceSettings.setAutoShutdown(map["aff"]!!.toInt())
            }
            "SCREEN_PRO" -> if (map != null && !TextUtils.isEmpty(map["pro"]) && TextUtils.isDigitsOnly(map["pro"])) {
                deviceSettings.setScreenOn(map["pro"]!!.toInt())
            }
            "LIGHT_FRE" -> if (map != null && !TextUtils.isEmpty(map["fre"]) && TextUtils.isDigitsOnly(map["fre"])) {
                deviceSettings.setLightFrequece(map["fre"]!!.toInt())
            }
            "FW_VERSION" -> if (map != null && !TextUtils.isEmpty(map["ver"])) {
                deviceSettings.setFwVersion(map["ver"])
                AppConfig.firmwareVersion = map["ver"]
            }
            "LANGUAGE" -> {
                val lan = map?.get("lag")
                handleLanguage(lan)
            }
            "VIDEO_SIZE" -> JieliRuntime.videoSizeIndex = map?.get("val")
            "AP_SSID_INFO" -> {
                JieliRuntime.jlWifiName = map?.get("ssid")
                // A missing password falls back to a fixed default string, while a missing SSID is
                // stored as null.
                JieliRuntime.jlWifiPwd = map?.get("pwd") ?: "12345678"
                deviceSettings.setWifiName(JieliRuntime.jlWifiName)
                deviceSettings.setWifiPwd(JieliRuntime.jlWifiPwd)
            }
            "UUID" -> if (map != null && !TextUtils.isEmpty(map["uuid"])) {
                AppLogger.logDebug("JL device uuid=${map["uuid"]}")
                deviceInfo.setUUID(map["uuid"])
            }
            "VIDEO_ROTATE" -> if (map != null && map["rota"] != null) {
                try {
                    deviceSettings.setVideoRotate(map["rota"]!!.toInt())
                } catch (_: Throwable) {
                }
            }
            "VIDEO_BUMPING" -> logDetectionVideo(map)
            "VIDEO_WDR" -> deviceSettings.setVideoWdr("1" == map?.get("wdr"))
            "VIDEO_SYNC" -> deviceSettings.setStatesync("1" == map?.get("statesync"))
            "BAT_STATUS" -> if (map != null && !TextUtils.isEmpty(map["level"]) && TextUtils.isDigitsOnly(map["level"])) {
                deviceSettings.setBatStatus(map["level"]!!.toInt())
            }
            "CAMERA_CAPABILITY" -> {
                // A missing capability value is stored as an empty string, never null.
                JieliRuntime.cameraCapabilityRaw = map?.get("value") ?: ""
                AppLogger.logDebug("JL CAMERA_CAPABILITY=${JieliRuntime.cameraCapabilityRaw} rear=${deviceSettings.isExistRearView} cams=${JieliRuntime.availableCameraIds()}")
            }
            "FORWARD_MEDIA_FILES_LIST" -> AppConfig.NetworkUrls.forwardMediaFilesList = map?.get("path")
            "BEHIND_MEDIA_FILES_LIST" -> AppConfig.NetworkUrls.behindMediaFilesList = map?.get("path")
            "DATE_SHOW" -> deviceSettings.setDateIndex(map?.get("dati"))
            "PHOTO_SHARPNESS" -> if (map != null && !TextUtils.isEmpty(map["acu"]) && TextUtils.isDigitsOnly(map["acu"])) {
                deviceSettings.setPhotoSharpness(map["acu"]!!.toInt())
            }
            "RTF_RES" -> JieliRuntime.hasFrontCamera = true
            "VIDEO_CTRL" -> {
                // Same mapping as VIDEO_FINISH: "1" means recording (1) and any other non-empty
                // status means state 2.
                val status = map?.get("status")
                if (!TextUtils.isEmpty(status)) {
                    deviceSettings.setRecordState(if ("1" == status) 1 else 2)
                    JieliRuntime.hasRecordState = true
                }
            }
            "OPEN_RT_STREAM" -> deviceSettings.setCameraType(1)
            "VIDEO_FINISH" -> handleVideoFinish(map)
            "CTP_KEEP_ALIVE" -> heartbeatTask?.resetTimeoutCount()
            "VIDEO_PARAM" -> applyVideoParams(map)
            "FORMAT" -> {
                sendBroadcast(Intent("com.jieli.dv.running2_format_sdcard"))
            }
            "GEN_CHK" -> if (map != null && "1" == map["status"]) {
                // A collision video is requested only when status is "1"; the result callback is
                // ignored.
                client.tryToCollisionVideo { }
            }
            "VIDEO_RECORD_STATE" -> {
                val recordState = map?.get("recordState")
                // Unlike VIDEO_CTRL, only "1" and "0" change the state here, so other values leave
                // the record state and its known flag as they are.
                if ("1" == recordState) {
                    deviceSettings.setRecordState(1)
                    JieliRuntime.hasRecordState = true
                } else if ("0" == recordState) {
                    deviceSettings.setRecordState(2)
                    JieliRuntime.hasRecordState = true
                }
                AppLogger.logDebug("JL VIDEO_RECORD_STATE recordState=${map?.get("recordState")}")
            }
            "KEEP_ALIVE_INTERVAL" -> if (map != null && null != map["timeout"]) {
                // The heartbeat starts only once a numeric timeout arrives; a non-numeric value
                // returns from the whole handler. The timeout is split into six parts: for
                // timeout=30 the task gets period 5 and count 6.
                val interval = map["timeout"]!!.toIntOrNull() ?: return
                startHeartbeat()
                heartbeatTask?.setPeriodAndTimeout(interval / 6, 6)
                AppLogger.logDebug("JL Timeout interval=$interval")
            }
        }
    }

    /**
     * Logs the library's description of the error code, then undoes the state that each failed
     * request was meant to set.
     */
    private fun handleNotifyError(data: NotifyInfo, topic: String) {
        AppLogger.logError("JL Topic $topic, error=${Code.getCodeDescription(data.errorType)}")
        when (topic) {
            "DEV_REQ_PROJECTION", "APP_SET_PROJECTION" -> {
                deviceSettings.setOpenProjection(false)
                sendBroadcast(Intent("com.jieli.dv.running2_projection_status").putExtra("projection_status", false))
            }
            "CLOSE_PULL_RT_STREAM" -> {
                // A failed rear-stream close still marks the rear view as gone. When the error
                // type is 15 and the rear stream (type 2) is selected, the camera type falls back
                // to the front stream (type 1).
                deviceSettings.setExistRearView(false)
                AppLogger.logDebug("JL CLOSE_PULL clear rear, cams=${JieliRuntime.availableCameraIds()}")
                if (15 == data.errorType && deviceSettings.getCameraType() == 2) {
                    deviceSettings.setCameraType(1)
                }
            }
            "APP_ACCESS" -> sendBroadcast(Intent("com.jieli.dv.running2_dev_access").putExtra("allow_access", false))
        }
    }

    /**
     * Both projection topics store and broadcast the new status, but only a device request that
     * opens projection also starts the screenshot task.
     */
    private fun handleProjection(map: Map<String, String>?, requestScreenShot: Boolean) {
        if (map == null) return
        val openProjection = "1" == map["status"]
        if (requestScreenShot && openProjection) {
            client.tryToScreenShotTask(true, 640, 480, 30) { }
        }
        deviceSettings.setOpenProjection(openProjection)
        sendBroadcast(Intent("com.jieli.dv.running2_projection_status").putExtra("projection_status", openProjection))
    }

    override fun onCreate() {
        super.onCreate()
        // The listeners are registered once per service instance, and release unregisters them.
        client.registerNotifyListener(notifyListener)
        client.registerConnectStateListener(connectStateListener)
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    /**
     * Every start, including a sticky restart with a null intent, first brings the service to the
     * foreground. Commands other than 1 and 2 do nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        val command = intent?.getIntExtra("service_command", -1) ?: return Service.START_STICKY
        when (command) {
            1 -> {
                val ip = intent.getStringExtra("connect_ip")
                // Any pending connect is removed before a new one is queued, so connect commands
                // within CONNECT_DELAY_MS of each other merge into one attempt that uses the
                // latest IP.
                handler.removeMessages(MSG_CONNECT)
                handler.sendMessageDelayed(handler.obtainMessage(MSG_CONNECT, ip), CONNECT_DELAY_MS)
            }
            2 -> {
                // The pending connect is cancelled first; otherwise a queued connect could reopen
                // the link just after this disconnect.
                handler.removeMessages(MSG_CONNECT)
                client.disconnect()
            }
        }
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Removing the app's task tears everything down and stops the service; the release that
     * onDestroy runs afterwards is then skipped.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        release()
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
