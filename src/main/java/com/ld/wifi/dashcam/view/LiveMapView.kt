/*
 * Shows a live dashcam GPS feed on a Mapbox map inside a RelativeLayout, with a mask overlay, a
 * map on/off switch and a speed panel. The host forwards lifecycle calls and pushes each
 * CamListCmdBean into onDataUpdate. onDataUpdate parses the coordinates and checks them against
 * the downloaded offline regions, then appends the accepted fix to a point list and posts message
 * 10003. MapHandler handles 10003 by starting the route on first use (camera, start marker, line
 * layer, car marker) and then posting 10002, which redraws the line, follows with the camera and
 * animates the car. The offline region listing runs asynchronously and posts 10004, and zero or
 * real fixes post 10006 or 10005. Shared flags such as showingMap, dataReceived, waitingForFix and
 * inBounds decide at each step whether the map is shown or anything is drawn.
 */
package com.ld.wifi.dashcam.view

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.map.MapUtils
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.databinding.ViewLiveMapBinding
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.lang.ref.WeakReference
import unnamed.CameraPrefs
import unnamed.CarMarker
import unnamed.LogHelper
import unnamed.ThemeResolver
import unnamed.ThemeUtils3

/**
 * The JvmOverloads constructors let the view be inflated from XML. Construction inflates the
 * binding, starts the offline query and requests the map asynchronously, so no map call can work
 * until the getMapAsync callback has run.
 */
class LiveMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // ====================== Constants ======================
    private val defaultZoom = 16.0
    /**
     * Id of the route line layer that drawRoute adds to the style. Ids must be unique within one
     * style, so drawRoute runs once per route start and is guarded by routeStarted.
     */
    private val lineLayerId = "line-layer"
    /**
     * Id of the line source that drawRoute registers and that the layer above reads from.
     */
    private val lineSourceId = "line-source"

    // ====================== View Binding ======================
    private var _binding: ViewLiveMapBinding? = null
    /**
     * Non-null accessor for _binding. _binding is set in init and never cleared in this class, so
     * every access after construction succeeds.
     */
    private val binding: ViewLiveMapBinding get() = _binding!!

    // ====================== State Flags ======================
    private var pending = false
    /**
     * Set by onResume and cleared by onPause. onDataUpdate and updateLocation do nothing while it
     * is false.
     */
    private var resumed = false
    private val logTag: String = "LiveMapView"
    /**
     * Cleared on each onResume, so the first non-blank speed unit seen after a resume is written
     * to CameraPrefs once.
     */
    private var speedUnitSaved = false
    /**
     * Set when the user confirms the download prompt. The next onResume hides the buttons and
     * queries the offline regions again.
     */
    private var downloadRequested = false
    /**
     * Set by the first fix that falls outside the offline regions and never cleared here. Later
     * out-of-range fixes skip the early updateMapState call and go through updateInBoundsState
     * instead.
     */
    private var outOfBoundsNotified = false
    /**
     * Latch for updateInBoundsState. onResume and every in-range fix clear it, so a run of
     * out-of-range fixes changes the icon and hides the map only on its first fix.
     */
    private var boundsHandled = false
    private var carIcon: Drawable? = null

    // ====================== Map Core ======================
    private var mapboxMap: MapboxMap? = null
    private var mapStyle: Style? = null
    /**
     * Set inside getMapAsync. MapHandler will not call updateLocation before it is true.
     */
    private var mapLoaded = false
    /**
     * Set once setStyle's callback delivers the style. updateMapVisibility returns early until
     * then.
     */
    private var styleLoaded = false
    /**
     * Car marker created by startRoute. updateLocation returns while it is null, so no animation
     * can run before the route starts.
     */
    private var tracker: CarMarker? = null
    /**
     * A non-null value means the start marker has already been added, so moveToStartPoint adds it
     * only once.
     */
    private var startMarker: Icon? = null

    private var startIcon: Drawable? = null

    // ====================== Map Config ======================
    private var centerPoint: LatLng? = null
    /**
     * Rounded zoom kept by syncZoom and used by moveCamera, so following keeps the zoom level the
     * user last chose.
     */
    private var currentZoom = defaultZoom

    private val followZoom = 13.0
    private val maxTrailPoints = 300
    /**
     * Line source created by drawRoute. updateLocation replaces its GeoJSON with the whole point
     * list on every update.
     */
    private var geoSource: GeoJsonSource? = null
    /**
     * The camera follows only when the previous fix lies more than this many meters from
     * centerPoint. For example, a 7 m step keeps the camera still, while a 12 m step animates it.
     */
    private val moveThresholdMeters = 10

    // ====================== Offline Map ======================
    private var offlineManager: OfflineManager? = null
    /**
     * Set when listing the offline regions fails. While it is true, startRoute moves the camera
     * but draws nothing.
     */
    private var offlineQueryFailed = false
    /**
     * True when the listing returned at least one region. updateMapState does nothing while it is
     * false.
     */
    private var haveOfflineMap = false
    /**
     * Result of MapUtils.decideLatLngRange for the latest fix. It gates both the switch toggle and
     * the drawing of the route.
     */
    private var inBounds = false
    /**
     * Null until the first listing succeeds. The bounds check receives it as it is.
     */
    private var offlineRegions: Array<OfflineRegion>? = null

    // ====================== Route Data ======================
    private var points: MutableList<Point>? = arrayListOf()
    /**
     * Set once startRoute has drawn the route. After that, message 10003 goes straight to posting
     * 10002.
     */
    private var routeStarted = false
    private var startLongitude = 0.0
    private var startLatitude = 0.0
    /**
     * Longitude of the current fix as parsed by parseCoordinate.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Last stored point taken before each append. It stays 0,0 until the second fix, which
     * updateLocation uses as its signal to skip drawing.
     */
    private var prevLongitude = 0.0
    private var prevLatitude = 0.0
    /**
     * Raw speed text from the bean. updateLocation splits it into a value and a unit through
     * MapUtils.getSpeedUnit.
     */
    private var speed: String? = null

    private var fallbackCode = 3028

    // ====================== Flow State ======================
    private var waitingForFix = true
    /**
     * Set by the first onDataUpdate while resumed. updateButtons shows the switch, the tips icon
     * and their labels only once it is true.
     */
    private var dataReceived = false
    /**
     * Whether the map should be shown. onDataUpdate stores no point while it is false, so hidden
     * periods leave gaps in the trail.
     */
    private var showingMap = false
    /**
     * Set by updateMapState(true), but only when offline maps exist, and cleared by the next real
     * fix. With offline maps, a run of zero fixes hides the map once and later zero fixes fall
     * through to the 0.0 check.
     */
    private var zeroLocationReported = false
    /**
     * When true, onDataUpdate keeps the previous inBounds value instead of checking again.
     */
    private var boundsCheckDisabled = false
    private var protocol: ILDDashCamProtocol? = null
    private var clickListener: OnViewClickListener? = null

    // ====================== Handler ======================
    private var handler: Handler? = null

    /* -------------------------------------------------------------------------
     * Public APIs
     * ------------------------------------------------------------------------- */

    init {
        // Initialize ViewBinding here
        _binding = ViewLiveMapBinding.inflate(LayoutInflater.from(context), this, true)
        // initViews must run first because it creates the handler that the offline query callback
        // posts 10004 to.
        initViews()
        bindClickListeners()
    }

    /**
     * Pending messages and delayed mask hides are dropped here. After this call,
     * sendHandlerMessage does nothing because the handler is null.
     */
    fun onDestroy() {
        binding.mapboxViewLive.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun onPause() {
        resumed = false
        binding.mapboxViewLive.onPause()
    }

    /**
     * Resuming re-arms the speed-unit save and the bounds latch. After a download request, it
     * hides the buttons until new data arrives and lists the offline regions again so new regions
     * are picked up.
     */
    fun onResume() {
        resumed = true
        speedUnitSaved = false
        boundsHandled = false
        binding.mapboxViewLive.onResume()
        if (downloadRequested) {
            dataReceived = false
            updateButtons()
            downloadRequested = false
            queryOfflineMap()
        }
    }

    fun onStart() {
        binding.mapboxViewLive.onStart()
    }

    fun onStop() {
        binding.mapboxViewLive.onStop()
    }

    /**
     * Does nothing when there are no offline regions. When isMap is false, the map is shown,
     * subject to updateMapVisibility's style and mask checks. When it is true, the map is hidden
     * and the zero-location case is marked as reported. Messages 10005 and 10006 call this, and
     * onDataUpdate calls it directly.
     */
    fun updateMapState(isMap: Boolean) {
        if (!haveOfflineMap) return
        updateButtons()
        if (!isMap) {
            showingMap = true
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, true))
            showingMap = true
            updateMapVisibility()
        } else {
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, false))
            showingMap = false
            hideMapView()
            zeroLocationReported = true
        }
    }

    /**
     * Passes the call to updateMapIcon only the first time after boundsHandled was cleared, then
     * latches.
     */
    fun updateInBoundsState(isMap: Boolean) {
        Log.i(logTag, "mUpdateByIsInBounds:$boundsHandled")
        if (!boundsHandled) updateMapIcon(isMap)
        boundsHandled = true
    }

    /**
     * Runs on message 10004 after each offline listing. It shows the map when regions exist and
     * hides it otherwise, without checking inBounds.
     */
    fun refreshOfflineState() {
        Log.i(logTag, "mHaveOfflineMap:$haveOfflineMap")
        updateButtons()
        if (haveOfflineMap) {
            showingMap = true
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, true))
            showingMap = true
            updateMapVisibility()
        } else {
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, false))
            showingMap = false
            hideMapView()
        }
    }


    fun setOnViewClickListener(listener: OnViewClickListener) {
        this.clickListener = listener
    }

    fun setRecorderProtocol(protocol: ILDDashCamProtocol) {
        this.protocol = protocol
    }


    /* -------------------------------------------------------------------------
     * Init
     * ------------------------------------------------------------------------- */

    private fun initViews() {
        // MapHandler casts the view's context to Activity, so this view must be created with an
        // Activity context.
        handler = MapHandler(this)
        offlineManager = OfflineManager.getInstance(context)

        // Show the map mask by default
        binding.llMapMask.isVisible = true

        queryOfflineMap()

        carIcon = ThemeResolver.resolveDrawable(context, R.attr.dashcamImgMapCarLive)

        // Map setup is asynchronous. mapboxMap is set here, but styleLoaded is only set in
        // setStyle's callback, so updateMapVisibility is tried again there after earlier calls
        // returned early.
        binding.mapboxViewLive.getMapAsync { glMap ->
            mapLoaded = true
            mapboxMap = glMap
            // ① UI 基础配置（在 style 就绪前可先设好）
            val settings = mapboxMap!!.uiSettings
            settings.setCompassEnabled(false)
            settings.setLogoEnabled(false)
            settings.setTiltGesturesEnabled(true)
            settings.setRotateGesturesEnabled(true)
            settings.setAttributionEnabled(false)
            // ② 注册相机回调，同步 zoom
            mapboxMap!!.addOnCameraMoveListener { syncZoom() }
            val style = getMapStyleUrl()

            mapboxMap!!.setStyle(style) { style ->
                Log.i(
                    logTag,
                    "mMapStyle onStyleLoaded() dark=${ThemeUtils3.isDark()}"
                )
                this@LiveMapView.mapStyle = style
                this@LiveMapView.styleLoaded = true
                updateMapVisibility()
            }
        }
    }

    /* -------------------------------------------------------------------------
     * Offline Map Query
     * ------------------------------------------------------------------------- */

    private fun queryOfflineMap() {
        Log.i(logTag, "查询离线地图 queryListMap")
        // 这个 inner class 实现的是接口的 onList() 和 onError() 方法
        offlineManager!!.listOfflineRegions(object : OfflineManager.ListOfflineRegionsCallback {
            override fun onList(newOfflineRegions: Array<OfflineRegion>) {
                // An empty list counts as having no offline map, just like an error, but it leaves
                // offlineQueryFailed false, so startRoute is not blocked.
                haveOfflineMap = newOfflineRegions.isNotEmpty()
                if (!haveOfflineMap) {
                    Log.i(logTag, "还没有下载任何区域")
                }
                offlineRegions = newOfflineRegions
                offlineQueryFailed = false
                sendHandlerMessage(10004)
            }

            override fun onError(error: String) {
                Log.i(logTag, "onError")
                offlineQueryFailed = true
                haveOfflineMap = false
                sendHandlerMessage(10004)
            }
        })
    }

    /* -------------------------------------------------------------------------
     * Click Handling
     * ------------------------------------------------------------------------- */

    private fun bindClickListeners() {
        // The switch runs the whole onSwitchClick decision, and the tips icon always shows the
        // note popup.
        binding.ivMapOnOff.setOnClickListener { onSwitchClick() }
        binding.ivMapTips.setOnClickListener { showErrorPopup(0) }
    }

    /**
     * Confirming the popup sets downloadRequested and notifies the host listener. The flag is used
     * up in onResume, which then lists the offline regions again.
     */
    private fun showImageQualityTips() {

        val tipContent = when {
            !haveOfflineMap -> {
                resources.getString(R.string.live_image_quality_tips)
            }
            !inBounds -> {
                resources.getString(R.string.live_image_quality_tips)
            }
            else -> {
                resources.getString(R.string.live_image_quality_tips)
            }
        }

        val popup = DeleteConfirmPopupView(
            context
        ).apply {
            alignCenter()
            setTitleAndContent(resources.getString(R.string.album_note), tipContent)
            setSaveText(resources.getString(R.string.go_to_download))
            setResultListener {
                downloadRequested = true
                clickListener?.onViewClick()
            }
        }
        XPopup.Builder(context).autoOpenSoftInput(false)
            .asCustom(popup).show()
    }


    /**
     * A statue of 1 shows the failed-to-open-map title and text, while 0 and any other value show
     * the note text. The result listener is empty, so the popup only informs.
     */
    private fun showErrorPopup(statue: Int) {

        var popupTitle: String
        var popupContent: String

        when (statue) {
            0 -> {
                popupTitle = resources.getString(R.string.album_note)
                popupContent = resources.getString(R.string.failed_to_open_tips_two_new)
            }

            1 -> {
                popupTitle = resources.getString(R.string.failed_to_open_map)
                popupContent = resources.getString(R.string.failed_to_open_tips_three)
            }

            else -> {
                popupTitle = resources.getString(R.string.album_note)
                popupContent = resources.getString(R.string.failed_to_open_tips_two_new)
            }
        }

        LogHelper.logDebug("loginTipPop")

        val deleteConfirmPopup = DeleteConfirmPopupView(context)
        deleteConfirmPopup.setTitleAndContent(popupTitle, popupContent)
        deleteConfirmPopup.setCancelText("-")
        deleteConfirmPopup.setSaveText(resources.getString(R.string.wifi_gallery_tips_btn))
        deleteConfirmPopup.alignCenter()
        deleteConfirmPopup.setResultListener { mText: String? -> }
        XPopup.Builder(context).autoOpenSoftInput(false)
            .asCustom(deleteConfirmPopup).show()
    }

    /**
     * The checks run in this order. With no data yet, it hides the speed panel and shows the
     * download prompt, or the failure popup if regions exist. With data but no fix, it shows the
     * failure popup. Only with regions and an in-range fix does it toggle showingMap and the icon;
     * otherwise it shows the download prompt.
     */
    fun onSwitchClick() {
        if (!dataReceived) {
            binding.clSpeed.isVisible = false
            if (!haveOfflineMap)
                showImageQualityTips()
            else
                showErrorPopup(1)
            return
        }
        if (waitingForFix) {
            showErrorPopup(1)
            return
        }
        if (haveOfflineMap && inBounds) {
            if (!showingMap) {
                binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, true))
                binding.clSpeed.isVisible = true
                showingMap = true
                updateMapVisibility()
            } else {
                binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, false))
                binding.clSpeed.isVisible = false
                hideMapView()
                showingMap = false
            }
        } else showImageQualityTips()
    }

    /* -------------------------------------------------------------------------
     * Data Update
     * ------------------------------------------------------------------------- */

    fun onDataUpdate(bean: CamListCmdBean?) {
        // Ignored while paused and for a null bean, so dataReceived can only become true after
        // onResume.
        if (!resumed) return
        val info = bean ?: return

        dataReceived = true
        updateButtons()

        // A fix counts as zero only when both strings start with "0.0". For example, "0.0" with
        // "113.2" is treated as real. The first real fix after a zero fix posts 10005 to show the
        // map. A zero fix posts 10006, also hides the map directly, and returns.
        if ((!(info.longitude.startsWith("0.0") && info.latitude.startsWith("0.0")))) {
            if (waitingForFix) {
                waitingForFix = false
                zeroLocationReported = false
                sendHandlerMessage(10005)
            }
        } else {
            waitingForFix = true
            if (!zeroLocationReported) {
                sendHandlerMessage(10006)
                updateMapState(true)
                return
            }
        }

        speed = info.speed
        // Check the previous point from the historical list before updating current values
        points?.let {
            if (it.size > 0) {
                prevLatitude = it[it.size - 1].latitude()
                prevLongitude = it[it.size - 1].longitude()
            }
        }

        // Hemisphere letters are handled in parseCoordinate, and unparseable text comes back as
        // 0.0, which the next check rejects.
        latitude = parseCoordinate(info.latitude)
        longitude = parseCoordinate(info.longitude)

        // Rejects zero on either axis and latitudes outside ±90. Longitude range is not checked
        // here.
        if (latitude == 0.0 || longitude == 0.0 || latitude < -90 || latitude > 90) return

        if (!boundsCheckDisabled) {
            // Result of checking the fix against the current offlineRegions, which may be null
            // before the first listing.
            inBounds = MapUtils.decideLatLngRange(
                latitude, longitude, offlineRegions
            )
            if (!inBounds) {
                if (!outOfBoundsNotified) {
                    Log.i(logTag, "不在范围内:")
                    outOfBoundsNotified = true
                    updateMapState(true)
                    return
                }
            } else {
                Log.i(logTag, "在范围内:")
                boundsHandled = false
            }
        }
        Log.i(logTag, "mIsInBounds:$inBounds")

        // An out-of-range fix after the first notice goes through the latched updateInBoundsState
        // and stores nothing.
        if (!inBounds) {
            updateInBoundsState(true)
            return
        }
        if (!showingMap) return

        // Add the new point to the historical list
        if (points!!.isEmpty()) {
            // The first stored point records the route start.
            startLongitude = longitude
            startLatitude = latitude
        }
        val newPoint = Point.fromLngLat(longitude, latitude)
        points!!.add(newPoint)

        // Message 10003 starts the route if it has not started yet and then queues 10002 to
        // redraw. Both run on the handler's thread.
        sendHandlerMessage(10003)

        // Only schedule the mask hide if it's still visible
        if (!binding.llMapMask.isGone) {
            scheduleHideMapOverlay()
        }
    }

    fun getMPoints(): MutableList<Point>? {
        return points
    }

    fun setMPoints(points: MutableList<Point>?) {
        this.points = points
    }

    /* -------------------------------------------------------------------------
     * Route Logic
     * ------------------------------------------------------------------------- */

    private fun startRoute() {
        // It can return after moving the camera but before setting routeStarted, for example when
        // the offline query failed. A later 10003 then tries again and moves the camera again.
        if (!mapLoaded) {
            Log.i(logTag, "地图还没有准备号")
            return
        }
        if (mapStyle == null) {
            Log.i(logTag, "mMapStyle初始化失败")
            return
        }

        moveToStartPoint()

        // createTracker reads the last element, so the list must not be empty here.
        if (points!!.size < 1) return
        if (offlineQueryFailed) {
            Log.i(logTag, "离线地图查询失败")
            return
        }

        routeStarted = true
        drawRoute()
        createTracker()
    }

    private fun moveToStartPoint() {
        // This centers on the latest fix, not on the stored start coordinates, animates over 1000
        // ms, and adds a start marker at that spot the first time.
        centerPoint = LatLng(latitude, longitude)
        val camera = CameraPosition.Builder().target(centerPoint)
            .zoom(defaultZoom).bearing(180.0).tilt(30.0).build()
        mapboxMap!!.animateCamera(
            CameraUpdateFactory.newCameraPosition(camera), 1000
        )
        if (startMarker == null) addStartMarker(centerPoint!!)
    }

    /**
     * Places the car marker at the newest stored point. The preceding checks in startRoute make
     * sure that point exists.
     */
    private fun createTracker() {
        tracker = CarMarker.Builder().setStyle(mapStyle)
            .setIcon(carIcon).setLatitude(points!![points!!.size - 1].latitude())
            .setLongitude(points!![points!!.size - 1].longitude()).build()
    }

    /**
     * Decodes the theme's start image into a Mapbox icon. Storing it in startMarker keeps
     * moveToStartPoint from adding the marker again.
     */
    private fun addStartMarker(position: LatLng) {
        startMarker = IconFactory.getInstance(context).fromBitmap(
            BitmapFactory.decodeResource(
                resources, ThemeResolver.resolveResourceId(context, R.attr.dashcamImgMapStartLive)
            )
        )
        mapboxMap!!.addMarker(MarkerOptions().position(position).icon(startMarker))
    }

    /**
     * Creates the line source and layer once, with a fixed width and colour. Later changes to the
     * line come only from geoSource.setGeoJson in updateLocation.
     */
    private fun drawRoute() {
        val featureCollection = FeatureCollection
            .fromFeatures(arrayOf(Feature.fromGeometry(LineString.fromLngLats(points!!))))
        geoSource = GeoJsonSource(lineSourceId, featureCollection)
        mapStyle!!.addSource(geoSource!!)
        mapStyle!!.addLayer(
            LineLayer(lineLayerId, lineSourceId).withProperties(
                PropertyFactory.lineCap("butt"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(8f),
                PropertyFactory.lineColor(Color.parseColor("#F52035"))
            )
        )
    }

    /* -------------------------------------------------------------------------
     * Update Location (Map View Update)
     * ------------------------------------------------------------------------- */

    private fun updateLocation() {
        // Nothing is drawn until two points are stored, because the previous point comes from
        // the last entry before each append. The first fix stores A with prev still 0,0; the
        // second sets prev to A, stores B, and the tracker then moves from A to B.
        if (!resumed || tracker == null) return
        if (prevLatitude > 90 || prevLatitude < -90) return
        if (prevLatitude > 90 || prevLatitude < -90) return
        if (prevLatitude == 0.0 && prevLongitude == 0.0) return

        // The speed panel is shown as soon as a segment can be drawn, even if the switch hid it
        // earlier.
        if (binding.clSpeed.isGone) binding.clSpeed.isVisible = true

        // Calls MapUtils.getSpeedUnit twice with selector 0 and 1. The first result goes to
        // tvSpeed and the second to tvSpeedUnit.
        binding.tvSpeed.text = MapUtils.getSpeedUnit(speed, 0)
        val unit = MapUtils.getSpeedUnit(speed, 1)
        binding.tvSpeedUnit.text = unit

        // Persists the unit at most once per resume and skips blank units, so the saved value is
        // only overwritten by a real unit.
        if (!speedUnitSaved) {
            if (!unit!!.isBlank()) {
                speedUnitSaved = true
                unit.let {
                    CameraPrefs.putString(
                        GlobalApplication.getAppContext(),
                        "speed_unit_key",
                        it
                    )
                }
                LogHelper.logDebug("speedUnit=$unit")
            }
        }

        // The camera follows the previous fix, not the new one, and only beyond
        // moveThresholdMeters.
        moveCameraIfFar(LatLng(prevLatitude, prevLongitude))
        geoSource?.setGeoJson(FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(points!!)))
        )

        // Moves the car from the previous point to the current fix, matching the last segment
        // added to the line above.
        tracker!!.animateFromTo(
            prevLongitude, prevLatitude, longitude, latitude
        )
    }

    /**
     * Example: with centerPoint at A and a new point 15 m away, 15 > 10, so the camera moves and
     * centerPoint becomes that point. The next 5 m step leaves the camera still.
     */
    private fun moveCameraIfFar(newPoint: LatLng) {
        if (distanceBetween(centerPoint, newPoint) > moveThresholdMeters) {
            moveCamera(newPoint)
        }
    }

    /**
     * Writes the target into centerPoint itself, so the next distance check measures from here.
     */
    private fun moveCamera(target: LatLng) {
        centerPoint!!.latitude = target.latitude
        centerPoint!!.longitude = target.longitude
        val camera = CameraPosition.Builder().target(target).zoom(currentZoom).build()
        mapboxMap!!.animateCamera(
            CameraUpdateFactory.newCameraPosition(camera), 1000
        )
    }

    // Distance in meters between two map points
    private fun distanceBetween(point1: LatLng?, point2: LatLng): Double {
        // The Location objects only carry coordinates for distanceTo, which returns meters as a
        // Float that is widened to Double here.
        val fromLocation = Location("")
        fromLocation.latitude = point1!!.latitude
        fromLocation.longitude = point1.longitude
        val toLocation = Location("")
        toLocation.latitude = point2.latitude
        toLocation.longitude = point2.longitude
        return fromLocation.distanceTo(toLocation).toDouble()
    }

    /* -------------------------------------------------------------------------
     * UI Visibility Helpers
     * ------------------------------------------------------------------------- */

    private fun updateButtons() {
        // The two icons and their two text labels appear together once data has arrived.
        binding.ivMapOnOff.isVisible = dataReceived
        binding.ivMapTips.isVisible = dataReceived
        binding.root.findViewById<View>(R.id.tv_map_on_off).isVisible = dataReceived
        binding.root.findViewById<View>(R.id.tv_map_tips).isVisible = dataReceived
    }


    /**
     * Same show or hide logic as updateMapState, but without the offline-map check and without
     * marking the zero-location case.
     */
    private fun updateMapIcon(isMap: Boolean) {
        updateButtons()
        if (!isMap) {
            showingMap = true
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, true))
            showingMap = true
            updateMapVisibility()
        } else {
            binding.ivMapOnOff.setImageResource(ThemeResolver.resolveMapIcon(context, false))
            showingMap = false
            hideMapView()
        }
    }

    /**
     * The map view is made visible only when all three conditions hold: the style is loaded,
     * showingMap is true and the mask is gone. Otherwise its visibility is left unchanged.
     */
    private fun updateMapVisibility() {
        if (!styleLoaded) return
        if (!showingMap) return

        // Show the actual map view once the mask is gone
        if (binding.llMapMask.isGone) {
            binding.mapboxViewLive.isVisible = true
        }
    }

    private fun hideMapView() {
        // INVISIBLE rather than GONE, so the map view keeps its layout size while hidden.
        binding.mapboxViewLive.isInvisible = true
    }

    /**
     * Every stored point while the mask is visible posts another delayed hide. hideMapOverlay
     * returns early once the mask is gone, so only the first one does the work.
     */
    private fun scheduleHideMapOverlay() {
        if (binding.llMapMask.isGone) {
            updateMapVisibility()
            return
        }
        handler?.postDelayed({ hideMapOverlay() }, 1000)
    }

    /**
     * Removing the mask centers the camera on the latest fix before the map view is shown.
     */
    private fun hideMapOverlay() {
        if (binding.llMapMask.isGone) return
        Log.i(logTag, "地图蒙层移除并尝试显示 MapView")
        binding.llMapMask.isGone = true
        moveToStartPoint()
        updateMapVisibility()
    }

    /* -------------------------------------------------------------------------
     * Handler
     * ------------------------------------------------------------------------- */

    private fun sendHandlerMessage(what: Int) {
        // Takes a Message from the platform pool. Once onDestroy has nulled the handler, the
        // message is never sent.
        val msg = Message.obtain().apply { this.what = what }
        handler?.sendMessage(msg)
    }

    /* -------------------------------------------------------------------------
     * Utils
     * ------------------------------------------------------------------------- */

    private fun parseCoordinate(raw: String?): Double {
        // Examples: "22.5N" gives 22.5, "113.9W" gives -113.9 and "12.3" gives 12.3, while null or
        // unparseable text stays 0.0.
        var value = 0.0
        if (raw != null) {
            // When any hemisphere letter appears, only digits, the point and a minus sign are kept
            // and parsed; S or W makes the value negative. Malformed text here yields 0.0.
            if (raw.contains("N") || raw.contains("n") || raw.contains("W") || raw.contains("w") || raw.contains(
                    "s"
                ) || raw.contains("S") || raw.contains("E") || raw.contains("e")
            ) {
                // The sign comes from the letter, so "-22.5S" and "22.5S" both give -22.5 through
                // abs.
                val negative = raw.contains("S") || raw.contains("s") || raw.contains("W") || raw.contains("w")
                val sub = raw.filter { it.isDigit() || it == '.' || it == '-' }
                try {
                    value = if (negative) -Math.abs(sub.toDouble()) else sub.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    value = raw.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return value
    }

    /**
     * Supplied by the host and called when the user confirms the download prompt.
     */
    interface OnViewClickListener {
        fun onViewClick()
    }

    /* -------------------------------------------------------------------------
     * Map Style by theme
     * ------------------------------------------------------------------------- */
    private fun getMapStyleUrl(): String {
        // The theme is read once, when the style is set in initViews, so a theme change made later
        // does not restyle this map.
        val isDark = ThemeUtils3.isDark()
        return if (isDark) "mapbox://styles/mapbox/dark-v10" else "mapbox://styles/mapbox/streets-v11"
    }

    /* -------------------------------------------------------------------------
     * Keep the rounded camera zoom for later camera moves
     * ------------------------------------------------------------------------- */
    private fun syncZoom() {
        // Runs on every camera move. For example, 14.73 rounds to 15.0 and 14.49 to 14.0, and
        // moveCamera later uses that level.
        val pos = mapboxMap!!.cameraPosition
        val rawZoom = pos.zoom // e.g. 14.73

        // Round to nearest int and keep as Double
        val rounded = Math.round(rawZoom).toDouble()

        if (currentZoom != rounded)
            currentZoom = rounded
    }

    /**
     * Handler that dispatches map update messages to the view.
     */
    class MapHandler(view: LiveMapView) : Handler() {
        var tag: String = "NovaHandler"
        var activity: Activity
        var viewRef: WeakReference<LiveMapView>

        init {
            this.activity = view.context as Activity
            this.viewRef = WeakReference(view)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 10002 runs updateLocation only once the map is loaded, and
                // updateLocation then waits for the tracker as well.
                10002 -> if (isMapReady(viewRef.get()!!)) {
                    refreshLocation(viewRef.get()!!)
                }

                10003 -> {
                    if (!isRouteStarted(viewRef.get()!!))
                        startRouteFromView(viewRef.get()!!)
                    // Queues 10002 rather than calling updateLocation directly, so the redraw runs
                    // after this message and any messages already waiting.
                    sendHandlerMessage(viewRef.get()!!, 10002)
                }

                10004 -> {
                    // Posted after every offline region listing, whether it succeeded or failed.
                    viewRef.get()!!.refreshOfflineState()
                }

                10005 -> {
                    // Posted on the first real fix after zero fixes.
                    viewRef.get()!!.updateMapState(false)
                }

                10006 -> {
                    // Posted on a zero fix that has not been reported yet.
                    viewRef.get()!!.updateMapState(true)
                }
            }
        }
    }

    /**
     * Let MapHandler reach the view's private route and location members through a passed-in
     * instance.
     */
    companion object {
        private fun refreshLocation(view: LiveMapView) {
            view.updateLocation()
        }

        private fun startRouteFromView(view: LiveMapView) {
            view.startRoute()
        }

        private fun sendHandlerMessage(view: LiveMapView, code: Int) {
            view.sendHandlerMessage(code)
        }

        private fun isMapReady(view: LiveMapView): Boolean = view.mapLoaded

        private fun isRouteStarted(view: LiveMapView): Boolean = view.routeStarted
    }
}
