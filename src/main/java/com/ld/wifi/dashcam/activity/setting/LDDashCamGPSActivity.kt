/*
 * Shows live GPS readings from a dashcam: satellite count, longitude, latitude, speed, and a bar
 * chart of per-satellite signal strength. Events from bus codes 9002 and 9003 reach rxBusEvent,
 * which picks a parser by AppConfig.connectType. Each parser builds a SyncStateMessage, stores it
 * in syncState and posts message 1 to the handler, which copies it into the views and chart. For
 * connectType 5 the page sends GPSDisplay ON in initData and sends OFF once, on back press or in
 * onDestroy, with gpsOffSent guarding against a second OFF.
 */
package com.ld.wifi.dashcam.activity.setting

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.view.View
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.gps.GPSAxisValueFormatter
import com.ld.wifi.dashcam.data.gps.SyncStateMessage
import com.ld.wifi.dashcam.databinding.ActivityGpsInformationBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.DashcamRepository
import unnamed.DashcamThemeUiHelper
import unnamed.DebugLog3
import unnamed.EventBus2
import unnamed.JsonUtil
import unnamed.formatSpeedText
import unnamed.ResponseSubscriber
import unnamed.Subscribe
import unnamed.ThemeUtils3
import unnamed.TitleBar
import com.github.mikephil.charting.animation.Easing

/**
 * GPS information page.
 */
class LDDashCamGPSActivity : AbstractActivity<ActivityGpsInformationBinding, LDDashCamSettingModel>(), View.OnClickListener,
    OnChartValueSelectedListener {
    private var protocol: ILDDashCamProtocol? = null
    /**
     * Time of the last event that passed the 3-second throttle; starting at 0 lets the first event
     * through.
     */
    private var lastEventTime: Long = 0L
    private val settingRequest = DashcamRepository()
    private var gson: Gson? = Gson()
    /**
     * Latest parsed reading, replaced by every parser before it posts message 1; the handler reads
     * it when the message is handled, so two quick posts can both show the newer reading.
     */
    private var syncState = SyncStateMessage()
    private var tag = "LDDashCamGPSActivity"
    /**
     * Shared by sendGpsOff and runAfterGpsOff so OFF goes out at most once, whichever of back
     * press or destroy comes first.
     */
    private var gpsOffSent = false
    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * activity; the view updates below run there.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                try {
                    // The text fields are set before the chart, so if the chart part throws, the
                    // new texts stay and the exception is only logged.
                    binding.gpsNumber.setText(syncState.payload.satelliteNum)
                    binding.gpsLong.setText(syncState.payload.longitude)
                    binding.gpsLatitude.setText(syncState.payload.latitude)
                    binding.gpsSpeed.setText(syncState.payload.speed)
                    val datas = ArrayList<BarEntry>()
                    // Stored globally so initChart can redraw this reading the next time the page
                    // opens.
                    AppConfig.gpsSatIds = syncState.payload.starId
                    AppConfig.gpsSatSnr = syncState.payload.strength
                    // The loop runs over the id count and indexes strengths by the same position:
                    // ids ["3","7"] with strengths ["25","31"] give bars (0,25) and (1,31); a
                    // shorter or non-numeric strength list throws into the catch below.
                    for (i in 0 until AppConfig.gpsSatIds.size) {
                        val value = AppConfig.gpsSatSnr[i].toFloat()
                        datas.add(BarEntry(i.toFloat(), value))
                    }
                    binding.sgChart.animateY(1000, Easing.Linear)
                    // The formatter is rebuilt with the new id list so the x labels match the new
                    // bars.
                    val gpsAxisValueFormatter = GPSAxisValueFormatter(binding.sgChart, AppConfig.gpsSatIds)
                    val xAxis = binding.sgChart.getXAxis()
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.setDrawGridLines(false)
                    xAxis.setGranularity(1f)
                    xAxis.setLabelCount(15)
                    xAxis.valueFormatter = gpsAxisValueFormatter
                    setData(datas)
                    binding.sgChart.invalidate()
                } catch (e: Exception) {
                    DebugLog3.log("invalidate error:" + e.message)
                }
            }
        }
    }

    /**
     * Registers for bus events first; in connectType 5 it fills the fields from cached settings,
     * then asks the camera to start sending GPS data.
     */
    override fun initData() {
        super.initData()
        EventBus2.getDefault().register(this)
        if (isGpsMode()) {
            loadGsGpsSettings()
            switchGpsInfo("ON")
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.settings_gps_info))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                // In connectType 5 the page finishes only after the OFF request answers or fails,
                // so OFF is sent before the page goes away.
                runAfterGpsOff { finish() }
            }
        })
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
        initChart()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; it does nothing when the back button already sent OFF.
        sendGpsOff()
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {

    }

    /**
     * In connectType 5, non-GPS events are dropped before the throttle so they don't use up the
     * 3-second window. In connectType 6, every event goes straight to its parser with no throttle.
     * For the other types, events at 0, 1000 and 3500 ms leave only the first and last handled.
     */
    @Subscribe(code = 9002)
    fun rxBusEvent(event: String?) {
        if (AppConfig.connectType == 5 && !isGpsDataPack(event)) {
            return
        }
        if (AppConfig.connectType == 6) {
            parseYizhiGps(event)
            return
        }
        // handle at most one event every 3 seconds
        val now = System.currentTimeMillis()
        if (now - lastEventTime < 3000) {
            return
        }
        lastEventTime = now
        when (AppConfig.connectType) {
            1 -> parseSyncState(event)
            5 -> parseGsGps(event)
            2 -> parseCamListGps(event)
            else -> {}
        }
    }

    /**
     * Events on code 9003 take the same path as those on 9002.
     */
    @Subscribe(code = 9003)
    fun rxBusGsEvent(event: String?) {
        rxBusEvent(event)
    }

    /**
     * Reads the first JSON object in the event and accepts it only when eventid is GPS_DATA_PACK
     * and a payload object exists; missing fields become empty strings or empty lists.
     */
    private fun parseGsGps(event: String?) {
        val json = extractJsonObject(event) ?: return
        try {
            val root = JSONObject(json)
            if (root.optString("eventid") != "GPS_DATA_PACK") return
            val payloadObject = root.optJSONObject("payload") ?: return
            val payload = SyncStateMessage.PayloadBean().apply {
                satelliteNum = payloadObject.optString("SatelliteNum")
                longitude = payloadObject.optString("Longitude")
                latitude = payloadObject.optString("Latitude")
                speed = payloadObject.optString("Speed")
                starId = toStringList(payloadObject.optJSONArray("StarId"))
                strength = toStringList(payloadObject.optJSONArray("Strength"))
            }
            syncState = SyncStateMessage().apply { this.payload = payload }
            handler.sendEmptyMessage(1)
        } catch (e: Exception) {
            // Only the first 120 characters of the raw event are logged.
            DebugLog3.log("$tag parseGsGps error:" + e.message + " raw=" + event?.take(120))
        }
    }

    private fun parseSyncState(event: String?) {
        // A null Gson result ends the method; otherwise syncState is replaced even when the event
        // is not a GPS packet, but only GPS_DATA_PACK triggers a redraw.
        val message = gson?.fromJson(event, SyncStateMessage::class.java) ?: return
        syncState = message
        if (message.eventid.equals("GPS_DATA_PACK")) {
            handler.sendEmptyMessage(1)
        }
    }

    private fun parseCamListGps(event: String?) {
        val bean = JsonUtil.parse(event, CamListCmdBean::class.java) as? CamListCmdBean ?: return
        // An empty longitude skips the whole reading, including the chart.
        if (android.text.TextUtils.isEmpty(bean.longitude)) return
        val payload = SyncStateMessage.PayloadBean().apply {
            longitude = bean.longitude
            latitude = bean.latitude
            satelliteNum = bean.satelliteNum
            speed = bean.speed
            // Each menu option gives one satellite; its id and strength go into two parallel lists
            // at the same position.
            val options = bean.getMenuList().getOption()
            val starIdList = ArrayList<String>(options.size)
            val strengthList = ArrayList<String>(options.size)
            for (option in options) {
                starIdList.add(option.starId)
                strengthList.add(option.strength)
            }
            starId = starIdList
            strength = strengthList
        }
        syncState = SyncStateMessage().apply { this.payload = payload }
        handler.sendEmptyMessage(1)
    }

    /**
     * One event may hold several JSON objects back to back; the loop removes one object at a time
     * and ends when the rest is blank or holds no complete object. Every accepted object posts its
     * own redraw.
     */
    private fun parseYizhiGps(event: String?) {
        if (event == null || event.isBlank()) return
        var remain: String = event
        while (remain.isNotBlank()) {
            val json = extractJsonObject(remain) ?: break
            val offset = remain.indexOf(json)
            // remain is cut before any check, so a skipped or malformed object still moves the
            // loop forward: "{msgid x}{msgid gps_info}" skips the first and handles the second.
            remain = remain.substring(offset + json.length)
            try {
                val root = JSONObject(json)
                val msgId = root.optString("msgid")
                if (msgId != "gps_info" && msgId != "gps") continue
                val info = root.optJSONObject("info") ?: continue
                // A "gps" message needs both satellite arrays; a "gps_info" message without them
                // gives empty lists and an empty chart.
                if (msgId == "gps" && (info.optJSONArray("StarId") == null || info.optJSONArray("Strength") == null)) {
                    continue
                }
                val payload = SyncStateMessage.PayloadBean().apply {
                    longitude = info.optString("Longitude")
                    latitude = info.optString("Latitude")
                    speed = formatSpeedText(info.optString("Speed"))
                    // A missing or non-numeric SatelliteNum shows as "0".
                    satelliteNum = info.optInt("SatelliteNum", 0).toString()
                    starId = toStringList(info.optJSONArray("StarId"))
                    strength = toStringList(info.optJSONArray("Strength"))
                }
                syncState = SyncStateMessage().apply { this.payload = payload }
                handler.sendEmptyMessage(1)
            } catch (e: Exception) {
                DebugLog3.log("$tag parseYizhiGps error:" + e.message)
            }
        }
    }

    /**
     * Returns the first balanced JSON object in the text, ignoring braces inside string literals.
     */
    private fun extractJsonObject(event: String?): String? {
        // Whitespace and then NUL characters are stripped from both ends before scanning.
        val raw = event?.trim()?.trim('\u0000') ?: return null
        val start = raw.indexOf('{')
        if (start < 0) return null
        var depth = 0
        var inString = false
        var escaped = false
        // Braces count only outside string literals, and a backslash skips the next character
        // inside a string: for {"a":"}"} the inner brace is ignored and the whole text comes back.
        // An object that never closes gives null.
        for (index in start until raw.length) {
            val ch = raw[index]
            if (inString) {
                if (escaped) {
                    escaped = false
                } else if (ch == '\\') {
                    escaped = true
                } else if (ch == '"') {
                    inString = false
                }
                continue
            }
            when (ch) {
                '"' -> inString = true
                '{' -> depth++
                '}' -> {
                    depth--
                    if (depth == 0) {
                        return raw.substring(start, index + 1)
                    }
                }
            }
        }
        return null
    }

    /**
     * Malformed JSON counts as "not a GPS packet" rather than throwing.
     */
    private fun isGpsDataPack(event: String?): Boolean {
        val json = extractJsonObject(event) ?: return false
        return try {
            JSONObject(json).optString("eventid") == "GPS_DATA_PACK"
        } catch (e: Exception) {
            false
        }
    }

    private fun isGpsMode(): Boolean = AppConfig.connectType == 5

    private fun sendGpsOff() {
        if (!isGpsMode() || gpsOffSent) return
        gpsOffSent = true
        switchGpsInfo("OFF")
    }

    /**
     * Sends OFF and runs the action from the request callback; if OFF is not needed or was already
     * sent, the action runs at once.
     */
    private fun runAfterGpsOff(action: () -> Unit) {
        if (isGpsMode() && !gpsOffSent) {
            gpsOffSent = true
            switchGpsInfo("OFF", action)
        } else {
            action()
        }
    }

    private fun toStringList(array: JSONArray?): List<String> {
        if (array == null || array.length() == 0) return emptyList()
        val result = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            // Each element is turned into text, so the number 12 becomes "12".
            result.add(array.opt(i).toString())
        }
        return result
    }

    override fun onValueSelected(entry: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    private fun loadGsGpsSettings() {
        // The cached setting list stores cmd as text, so the id is compared as "1026"; a missing
        // entry leaves the fields unchanged, and a null field shows as empty.
        val item = GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == GPS_CMD_ID.toString() } ?: return
        binding.gpsNumber.setText(item.number ?: "")
        binding.gpsLong.setText(item.longitude ?: "")
        binding.gpsLatitude.setText(item.latitude ?: "")
        binding.gpsSpeed.setText(item.speed ?: "")
    }

    /**
     * Both y axes are fixed to 0–50, so strengths are always drawn on that scale. The x-axis setup
     * matches the one the handler repeats on each update.
     */
    private fun initChart() {
        binding.sgChart.setOnChartValueSelectedListener(this)
        binding.sgChart.setDrawBarShadow(false)
        binding.sgChart.setDrawValueAboveBar(true)
        binding.sgChart.description.isEnabled = false
        binding.sgChart.setMaxVisibleValueCount(50)
        binding.sgChart.setPinchZoom(false)
        binding.sgChart.setDrawGridBackground(false)
        val gpsAxisValueFormatter = GPSAxisValueFormatter(binding.sgChart, AppConfig.gpsSatIds)
        val xAxis = binding.sgChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(15)
        xAxis.valueFormatter = gpsAxisValueFormatter
        val leftAxis = binding.sgChart.getAxisLeft()
        leftAxis.setLabelCount(8, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setSpaceTop(30f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setAxisMaximum(50f)
        val rightAxis = binding.sgChart.getAxisRight()
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(8, false)
        rightAxis.setSpaceTop(30f)
        rightAxis.setAxisMinimum(0f)
        rightAxis.setAxisMaximum(50f)
        val legend = binding.sgChart.getLegend()
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setDrawInside(false)
        legend.form = Legend.LegendForm.SQUARE
        legend.setFormSize(9f)
        legend.setTextSize(11f)
        val defaultGps =
            arrayOf("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0")
        val datas: ArrayList<BarEntry> = ArrayList<BarEntry>()
        // Without a stored reading, twelve zero-height bars are drawn so the chart has its layout
        // before the first packet.
        if (AppConfig.gpsSatIds == null || AppConfig.gpsSatSnr == null) {
            for (i in defaultGps.indices) {
                val value: Float = defaultGps.get(i).toFloat()
                datas.add(BarEntry(i.toFloat(), value))
            }
            setData(datas)
        } else {
            // Stored data from an earlier visit is drawn for each satellite that has a stored
            // strength, and a non-numeric strength is drawn as a zero-height bar.
            for (i in 0 until minOf(AppConfig.gpsSatIds.size, AppConfig.gpsSatSnr.size)) {
                val value: Float = AppConfig.gpsSatSnr.get(i).toFloatOrNull() ?: 0f
                datas.add(BarEntry(i.toFloat(), value))
            }
            setData(datas)
        }
    }

    /**
     * switch gs gps info
     */
    private fun switchGpsInfo(onOff: String, after: (() -> Unit)? = null) {
        // The callback runs on success and on error, so a failed request never blocks the page
        // from finishing.
        settingRequest.getPropertyInGSWithValue("set", "GPSDisplay", onOff, object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String) {
                after?.invoke()
            }

            override fun onErrorResponse(throwable: Throwable) {
                DebugLog3.log("$tag switchGsGpsInfo error:" + throwable.message)
                after?.invoke()
            }
        })
    }

    /**
     * When the chart already has a data set, only its values and color are swapped and the chart
     * is told to recalculate. This keeps the label and bar width set on first creation; otherwise
     * a new data set is built.
     */
    private fun setData(gps: ArrayList<BarEntry>) {
        val color = getThemeColor()
        if (binding.sgChart.data != null &&
            binding.sgChart.data.dataSetCount > 0
        ) {
            val dataSet = binding.sgChart.data!!.getDataSetByIndex(0) as BarDataSet
            dataSet.values = gps
            dataSet.setColor(color)
            binding.sgChart.data!!.notifyDataChanged()
            binding.sgChart.notifyDataSetChanged()
        } else {
            val dataSet = BarDataSet(
                gps, resources.getString(R.string.settings_gps_data)
            )
            dataSet.setColor(color)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(dataSet)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.6f
            binding.sgChart.data = data
        }
    }

    private fun getThemeColor(): Int {
        // Dark theme takes the color from the theme attribute; light theme uses the fixed app
        // color.
        return if (ThemeUtils3.isDark()) {
            DashcamThemeUiHelper.getThemeColor(this, R.attr.dashcamColorLinkHighlight)
        } else {
            getResources().getColor(R.color.app_theme_color)
        }
    }

    private companion object {
        /**
         * Id of the GPS entry in GlobalApplication.mGSGetSettingList, matched by its text form.
         */
        private const val GPS_CMD_ID = 1026
    }

}
