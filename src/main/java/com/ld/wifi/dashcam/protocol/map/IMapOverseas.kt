/*
 * Shows a recorded GPS route on a Mapbox map that is created inside the given parent layout, with
 * an opaque mask view placed over it. Three asynchronous inputs must all arrive before a style is
 * chosen: the map from getMapAsync, the result of the offline region query, and the route points
 * from drawLine. The style is chosen from an offline region that contains the whole route, or
 * otherwise from the theme. Once the style loads, the route line, start and end pins and a car
 * marker are added to it. The mask is removed after a delay and the map is shown only while the
 * host asks for it, while updateLine moves the car along the points and reports each step through
 * the notifyResult listener.
 */
package com.ld.wifi.dashcam.protocol.map

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import com.jalnenor.map.MapUtils
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import kotlin.math.abs
import kotlin.math.max
import androidx.appcompat.content.res.AppCompatResources
import com.mapbox.mapboxsdk.LibraryLoader
import com.mapbox.mapboxsdk.style.expressions.Expression
import unnamed.CarMarker
import unnamed.LogHelper
import unnamed.MapboxTokenInitializer
import unnamed.ThemeResUtils
import unnamed.ThemeUtils3

/**
 * 海外 Mapbox 路线地图实现。
 *
 * 负责创建和销毁原生 mapView，并保持遮罩显示到底图和轨迹就绪后再隐藏。
 */
class IMapOverseas(
    val context: Context,
    private val rlMapParent: RelativeLayout,
) : IMapCommProtocol {

    /**
     * The layer, source and image ids are shared by the install code and clearRouteLayers, so a
     * renamed id must change in both places or old layers will stay on the map.
     */
    companion object {
        private const val MAP_MASK_DISMISS_DELAY_MS = 1_000L
        /**
         * Pins are shifted down by this many pixels in viewport space, measured from their bottom
         * anchor.
         */
        private const val ROUTE_PIN_TRANSLATE_Y_PX = 8f
        private const val ROUTE_LINE_COLOR_LIGHT = "#F52035"
        /**
         * These are the RGB stops of the dark-theme gradient at the start, middle and end of the
         * line.
         */
        private const val ROUTE_GRADIENT_START_R = 41
        private const val ROUTE_GRADIENT_START_G = 204
        private const val ROUTE_GRADIENT_START_B = 123
        private const val ROUTE_GRADIENT_MID_R = 7
        private const val ROUTE_GRADIENT_MID_G = 238
        private const val ROUTE_GRADIENT_MID_B = 251
        private const val ROUTE_GRADIENT_END_R = 253
        private const val ROUTE_GRADIENT_END_G = 80
        private const val ROUTE_GRADIENT_END_B = 80
        private const val PATH_LINE_SOURCE_ID = "line-source"
        private const val PATH_LINE_LAYER_ID = "line-layer"
        private const val ROUTE_START_SOURCE_ID = "route-start-source"
        private const val ROUTE_START_LAYER_ID = "route-start-layer"
        private const val ROUTE_START_IMAGE_ID = "route-start-image"
        private const val ROUTE_END_SOURCE_ID = "route-end-source"
        private const val ROUTE_END_LAYER_ID = "route-end-layer"
        private const val ROUTE_END_IMAGE_ID = "route-end-image"
    }

    /**
     * Set to null by mapLifecycle("onDestroy"); every later use is null-safe.
     */
    private var boxMapView: MapView? = null
    private var mapboxMap: MapboxMap? = null
    /**
     * Replaced in each setStyle callback, because the layers of the old style are dropped when a
     * new style loads.
     */
    private var mapStyle: Style? = null

    /**
     * Rebuilt on every install, and a null value makes updateRouteLine ignore all index updates.
     */
    private var singleSymbolLayer: CarMarker? = null
    private var lineSource: GeoJsonSource? = null

    /**
     * points and speedList are parallel lists that drawLine fills together, so one index reads the
     * same fix from both.
     */
    private val points: MutableList<Point> = ArrayList()
    private val speedList: MutableList<String> = ArrayList()
    private var carDrawable: Drawable? = null
    /**
     * These are the start and end coordinates of the next car animation, and initMapInfo seeds
     * both pairs with the first point.
     */
    private var oldLatitude = 0.0
    private var oldLongitude = 0.0
    private var newLatitude = 0.0
    private var newLongitude = 0.0
    /**
     * The last camera target, which updateMapCenter measures distance from; moveMapCenterTwo
     * changes it in place.
     */
    private var mCenterPoint: LatLng? = null
    /** 宿主要求的可见性，供异步底图和轨迹加载完成后决策。 */
    private var requestedVisible = false
    /** 当前 Style 是否已加载完成。 */
    private var mapStyleLoaded = false
    /** 保证 getMapAsync 只调用一次。 */
    private var mapAsyncStarted = false
    /** 防止遮罩隐藏的延迟任务被重复调度。 */
    private var maskDismissScheduled = false
    /**
     * Covers the map until the delayed dismissal sets it to GONE; nothing shown makes it visible
     * again.
     */
    private var mapMaskView: View? = null
    /**
     * The last style URL passed to setStyle by loadRouteStyleIfReady, used to skip reloading the
     * same style.
     */
    private var loadingStyleUrl: String? = null
    private var mIsRouteInstalled = false
    /**
     * -1 means no position has been shown yet; drawLine resets it to -1 for each new route.
     */
    private var preIndex: Int = -1
    private var notifyResult: ((Int?, Int?, String?) -> Unit)? = null

    /** 离线区域列表，查询返回前为空。 */
    private var offlineRegions: Array<OfflineRegion> = emptyArray()
    /** 底图必须等 offline 查询先完成，才能优先使用离线区域的样式。 */
    private var offlineQueryFinished = false
    private var isDark = ThemeUtils3.isDark()

    /**
     * The map view is created invisible and the mask is added after it, so the mask lies above it
     * in the RelativeLayout. The offline query and getMapAsync then run in parallel, and whichever
     * finishes last triggers the style load.
     */
    init {
        LibraryLoader.setLibraryLoader(object : LibraryLoader() {
            override fun load(name: String) {
                System.loadLibrary(name)
            }
        })
        MapboxTokenInitializer.initialize(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        boxMapView = MapView(context)
        // A SecurityException from onCreate is only logged, so the view is still added and used.
        try {
            boxMapView?.onCreate(null)
        } catch (error: SecurityException) {
            LogHelper.logError("IMapOverseas Mapbox telemetry phone-state denied: ${error.message}")
        }
        boxMapView?.visibility = View.INVISIBLE
        rlMapParent.addView(boxMapView, layoutParams)
        mapMaskView = View(context).apply {
            setBackgroundColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorPageBackground))
            visibility = View.VISIBLE
        }
        rlMapParent.addView(mapMaskView, layoutParams)
        queryOfflineRegions()
        startMapAsync()
    }

    /**
     * Layers are removed before sources, because Mapbox will not remove a source that a layer
     * still uses. Each removal checks that the item exists, so calling this on a fresh style does
     * nothing.
     */
    private fun Style.clearRouteLayers() {
        listOf(ROUTE_START_LAYER_ID, ROUTE_END_LAYER_ID, PATH_LINE_LAYER_ID).forEach { layerId ->
            if (getLayer(layerId) != null) removeLayer(layerId)
        }
        listOf(ROUTE_START_SOURCE_ID, ROUTE_END_SOURCE_ID, PATH_LINE_SOURCE_ID).forEach { sourceId ->
            if (getSource(sourceId) != null) removeSource(sourceId)
        }
        listOf(ROUTE_START_IMAGE_ID, ROUTE_END_IMAGE_ID).forEach { imageId ->
            if (getImage(imageId) != null) removeImage(imageId)
        }
    }

    /**
     * The start pin marks the first point, and the end pin is added only when there are at least
     * two points, so a route with one point shows only the start pin.
     */
    private fun Style.installRouteEndpointMarkers() {
        if (points.isEmpty()) return
        addRoutePinMarker(
            sourceId = ROUTE_START_SOURCE_ID,
            layerId = ROUTE_START_LAYER_ID,
            imageId = ROUTE_START_IMAGE_ID,
            point = points.first(),
            iconRes = R.attr.dashcamImgMapStartLive
        )
        if (points.size > 1) {
            addRoutePinMarker(
                sourceId = ROUTE_END_SOURCE_ID,
                layerId = ROUTE_END_LAYER_ID,
                imageId = ROUTE_END_IMAGE_ID,
                point = points.last(),
                iconRes = R.attr.dashcamImgMapEndLive
            )
        }
    }

    /**
     * The theme attribute is resolved to a drawable id and decoded into the style image. The pin
     * is a one-point source drawn by a symbol layer anchored at the icon bottom, with overlap and
     * placement checks disabled so collisions never hide it.
     */
    private fun Style.addRoutePinMarker(
        sourceId: String,
        layerId: String,
        imageId: String,
        point: Point,
        @AttrRes iconRes: Int
    ) {
        addImage(
            imageId,
            BitmapFactory.decodeResource(
                context.resources,
                ThemeResUtils.getAttrResId(context, iconRes)
            )
        )
        addSource(
            GeoJsonSource(
                sourceId,
                Point.fromLngLat(point.longitude(), point.latitude())
            )
        )
        addLayer(
            SymbolLayer(layerId, sourceId).withProperties(
                PropertyFactory.iconImage(imageId),
                PropertyFactory.iconAnchor("bottom"),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconTranslate(arrayOf(0f, ROUTE_PIN_TRANSLATE_Y_PX)),
                PropertyFactory.iconTranslateAnchor("viewport")
            )
        )
    }

    /**
     * The dark line is 6 wide and colored by a gradient, while the light line is 4 wide in one
     * solid color. A line gradient needs line metrics on its source, which installRouteLayers
     * enables only in dark mode, so the two branches must change together.
     */
    private fun buildRouteLineLayer(): LineLayer = if (isDark) {
        LineLayer(PATH_LINE_LAYER_ID, PATH_LINE_SOURCE_ID).withProperties(
            PropertyFactory.lineCap("butt"),
            PropertyFactory.lineJoin("round"),
            PropertyFactory.lineWidth(6f),
            PropertyFactory.lineGradient(buildDarkRouteGradient())
        )
    } else {
        LineLayer(PATH_LINE_LAYER_ID, PATH_LINE_SOURCE_ID).withProperties(
            PropertyFactory.lineCap("butt"),
            PropertyFactory.lineJoin("round"),
            PropertyFactory.lineWidth(4f),
            PropertyFactory.lineColor(Color.parseColor(ROUTE_LINE_COLOR_LIGHT))
        )
    }

    /**
     * Colors are interpolated linearly along lineProgress, from 0 at the first point to 1 at the
     * last. For example, at progress 0.25 the color is halfway between the start and middle stops:
     * (41+7)/2, (204+238)/2, (123+251)/2 gives rgb(24, 221, 187).
     */
    private fun buildDarkRouteGradient(): Expression = Expression.interpolate(
        Expression.linear(),
        Expression.lineProgress(),
        Expression.stop(0f, Expression.rgb(ROUTE_GRADIENT_START_R, ROUTE_GRADIENT_START_G, ROUTE_GRADIENT_START_B)),
        Expression.stop(0.5f, Expression.rgb(ROUTE_GRADIENT_MID_R, ROUTE_GRADIENT_MID_G, ROUTE_GRADIENT_MID_B)),
        Expression.stop(1f, Expression.rgb(ROUTE_GRADIENT_END_R, ROUTE_GRADIENT_END_G, ROUTE_GRADIENT_END_B))
    )

    private fun currentStyleUrl(): String =
        if (isDark) "mapbox://styles/mapbox/dark-v10" else "mapbox://styles/mapbox/streets-v11"

    /**
     * Returns the first region whose bounds contain every route point. Regions without a
     * definition or bounds are skipped, and a single point outside a region's bounds rules that
     * region out. An empty route returns null.
     */
    private fun findRouteOfflineRegion(): OfflineRegion? {
        if (points.isEmpty()) return null
        return offlineRegions.firstOrNull { region ->
            val bounds = region.definition?.bounds ?: return@firstOrNull false
            points.all { point ->
                bounds.contains(LatLng(point.latitude(), point.longitude()))
            }
        }
    }

    /**
     * Does nothing when the theme is unchanged. The mask color is updated even before the map
     * exists. When the map is ready, the style is reloaded using the same offline-first choice as
     * loadRouteStyleIfReady.
     */
    override fun applyTheme(isDark: Boolean) {
        if (this.isDark == isDark) return
        this.isDark = isDark
        mapMaskView?.setBackgroundColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorPageBackground))
        val map = mapboxMap ?: return
        val styleUrl = findRouteOfflineRegion()?.definition?.styleURL?.takeIf { it.isNotBlank() } ?: currentStyleUrl()
        map.setStyle(styleUrl) { style ->
            LogHelper.logDebug("IMapOverseas.applyTheme $styleUrl")
            mapStyle = style
            mapStyleLoaded = true
            if (points.isNotEmpty()) {
                // The old marker and source belonged to the replaced style, so they are cleared
                // instead of removed, which stops installRouteLayers from calling remove() on
                // them.
                singleSymbolLayer = null
                lineSource = null
                installRouteLayers(style)
                mIsRouteInstalled = true
            }
            revealMapViewIfReady()
        }
    }

    /**
     * Clears any earlier route, then adds the whole route as one LineString feature, its line
     * layer, the car marker at the first point and the pins. Pins are added after the line, so
     * they are drawn above it.
     */
    private fun installRouteLayers(style: Style) {
        if (points.isEmpty()) return
        style.clearRouteLayers()
        singleSymbolLayer?.remove()
        singleSymbolLayer = null

        val lineString = LineString.fromLngLats(points)
        val feature = Feature.fromGeometry(lineString)
        val featureCollection = FeatureCollection.fromFeatures(arrayOf(feature))
        lineSource = if (isDark) {
            GeoJsonSource(
                PATH_LINE_SOURCE_ID,
                featureCollection,
                GeoJsonOptions().withLineMetrics(true)
            )
        } else {
            GeoJsonSource(PATH_LINE_SOURCE_ID, featureCollection)
        }
        style.addSource(lineSource!!)
        style.addLayer(buildRouteLineLayer())

        addArrowLayer()
        style.installRouteEndpointMarkers()
    }

    /**
     * Replaces the route and marks it as not installed. If the chosen style URL matches the
     * current one, loadRouteStyleIfReady returns at once and installRouteIfReady draws on the
     * loaded style. If the URL differs, mapStyleLoaded becomes false and installing waits for the
     * setStyle callback.
     */
    override fun drawLine(list: List<GpsInfoBean>) {
        LogHelper.logDebug("IMapOverseas.drawLine points=${list.size}")
        points.clear()
        speedList.clear()
        for (bean in list) {
            val point = Point.fromLngLat(bean.longitude, bean.latitude)
            points.add(point)
            speedList.add(bean.speed.toString())
        }
        preIndex = -1
        mIsRouteInstalled = false
        loadRouteStyleIfReady("drawLine")
        installRouteIfReady()
    }

    /**
     * Guarded so that getMapAsync is registered once, even if called again.
     */
    private fun startMapAsync() {
        if (mapAsyncStarted) return
        mapAsyncStarted = true
        val mapView = boxMapView ?: return
        mapView.getMapAsync { map ->
            LogHelper.logDebug("IMapOverseas.getMapAsync")
            mapboxMap = map
            initUiSetting()
            loadRouteStyleIfReady("mapReady")
        }
    }

    /** offline 查询和 mapboxMap 都就绪且有轨迹点后再选择并加载 style。 */
    private fun loadRouteStyleIfReady(reason: String) {
        // Any missing input stops the load here, and the callback of whichever input arrives last
        // calls this again.
        val map = mapboxMap ?: return
        if (!offlineQueryFinished) return
        if (points.isEmpty()) return

        val region = findRouteOfflineRegion()
        val styleUrl = region?.definition?.styleURL?.takeIf { it.isNotBlank() } ?: currentStyleUrl()
        // A repeated request for the same URL keeps the current style and its layers.
        if (loadingStyleUrl == styleUrl) return
        loadingStyleUrl = styleUrl
        // Both flags are reset so that installing and revealing wait for the new style's callback.
        mapStyleLoaded = false
        mIsRouteInstalled = false
        LogHelper.logDebug("IMapOverseas.loadStyle source=$reason offline=${region != null} style=$styleUrl")
        map.setStyle(styleUrl) { style ->
            LogHelper.logDebug("IMapOverseas.setStyle loaded=$styleUrl")
            mapStyle = style
            mapStyleLoaded = true
            installRouteIfReady()
        }
    }

    private fun initUiSetting() {
        val settings = mapboxMap?.uiSettings ?: return
        settings.setLogoEnabled(false)
        settings.setAttributionEnabled(false)
        settings.setTiltGesturesEnabled(false)
        settings.setRotateGesturesEnabled(false)
        settings.setCompassEnabled(false)
    }

    /**
     * Both success and error mark the query as finished, and an error counts as having no offline
     * regions, so the style falls back to the theme URL.
     */
    private fun queryOfflineRegions() {
        val manager = OfflineManager.getInstance(context)
        manager.listOfflineRegions(object : OfflineManager.ListOfflineRegionsCallback {
            override fun onList(offlineRegions: Array<OfflineRegion>?) {
                this@IMapOverseas.offlineRegions = offlineRegions ?: emptyArray()
                offlineQueryFinished = true
                LogHelper.logDebug("IMapOverseas.offline regions=${this@IMapOverseas.offlineRegions.size}")
                loadRouteStyleIfReady("offlineList")
            }

            override fun onError(error: String) {
                offlineRegions = emptyArray()
                offlineQueryFinished = true
                LogHelper.logDebug("IMapOverseas.offline query failed error=$error")
                loadRouteStyleIfReady("offlineError")
            }
        })
    }

    /** style 已加载且轨迹尚未安装时安装轨迹，并尝试隐藏遮罩、显示地图。 */
    private fun installRouteIfReady() {
        // All three conditions are checked so that the route is installed once per drawLine and
        // style load.
        if (points.isNotEmpty() && mapStyleLoaded && !mIsRouteInstalled) {
            LogHelper.logDebug("IMapOverseas.installRoute visible=$requestedVisible")
            initMapInfo()
            // This is set before tryDismissMaskAndReveal because that method requires it.
            mIsRouteInstalled = true
            tryDismissMaskAndReveal()
        }
    }

    /**
     * Seeds the animation coordinates and the camera center with the first point, and animates the
     * camera there over 1000 ms at zoom 14, bearing 180 and tilt 30. It then installs the layers
     * and reports code 101 with index 0 and the first speed.
     */
    private fun initMapInfo() {
        oldLatitude = points[0].latitude()
        oldLongitude = points[0].longitude()
        newLatitude = points[0].latitude()
        newLongitude = points[0].longitude()
        LogHelper.logDebug("IMapOverseas.initMapInfo lat=$newLatitude lng=$newLongitude")
        mCenterPoint = LatLng(points[0].latitude(), points[0].longitude())
        val position = CameraPosition.Builder()
            .target(mCenterPoint)
            .zoom(14.0)
            .bearing(180.0)
            .tilt(30.0)
            .build()
        mapboxMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000)
        mapStyle?.let(::installRouteLayers)
        notifyResult?.invoke(101, 0, speedList[0])
    }

    override fun updateLine(index: Int) {
        updateRouteLine(index)
    }

    /**
     * Only View.VISIBLE counts as visible, so INVISIBLE and GONE both hide the map. Hiding leaves
     * the mask state as it is.
     */
    override fun updateUiState(isVisibility: Int) {
        LogHelper.logDebug("IMapOverseas.updateUiState vis=$isVisibility")
        if (isVisibility == View.VISIBLE) {
            requestedVisible = true
            tryDismissMaskAndReveal()
        } else {
            requestedVisible = false
            hideMapView()
        }
    }

    /** 不可见时直接隐藏底图。 */
    private fun hideMapView() {
        boxMapView?.visibility = View.INVISIBLE
    }

    override fun setNotifyResult(listener: (Int?, Int?, String?) -> Unit) {
        notifyResult = listener
    }

    /** 遮罩仍在时延迟隐藏遮罩后再显示底图；遮罩已隐藏则直接显示。 */
    private fun tryDismissMaskAndReveal() {
        // Waits for a loaded style, an installed route and a visible host before touching the
        // mask.
        if (!mapStyleLoaded || !mIsRouteInstalled || !requestedVisible) return
        val maskView = mapMaskView
        // If the mask is already dismissed, the map is shown at once with no delay.
        if (maskView == null || maskView.visibility == View.GONE) {
            revealMapViewIfReady()
            return
        }
        // While a dismissal is pending, further calls are folded into it.
        if (maskDismissScheduled) return
        maskDismissScheduled = true
        // After the delay the mask is removed even if the host has since hidden the map.
        // revealMapViewIfReady checks again, so the map stays hidden in that case. mapMaskView is
        // read again because onDestroy may have cleared it.
        rlMapParent.postDelayed({
            maskDismissScheduled = false
            LogHelper.logDebug("IMapOverseas.dismissMask")
            mapMaskView?.visibility = View.GONE
            revealMapViewIfReady()
        }, MAP_MASK_DISMISS_DELAY_MS)
    }

    /**
     * Shows the map only when the style, the route, the host request and a dismissed mask are all
     * in place.
     */
    private fun revealMapViewIfReady() {
        val maskView = mapMaskView
        if (!mapStyleLoaded || !requestedVisible || !mIsRouteInstalled ||
            maskView == null || maskView.visibility != View.GONE
        ) return
        LogHelper.logDebug("IMapOverseas.revealMapView")
        boxMapView?.visibility = View.VISIBLE
    }

    /**
     * Keeps the current zoom and changes only the target, animating over 1000 ms.
     */
    private fun moveMapCenterTwo(target: LatLng) {
        mCenterPoint?.latitude = target.latitude
        mCenterPoint?.longitude = target.longitude
        val position = CameraPosition.Builder()
            .target(target)
            .zoom(mapboxMap!!.cameraPosition.zoom)
            .build()
        mapboxMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000)
    }

    /**
     * Reads the mapStyle field instead of taking a style argument, so every caller sets mapStyle
     * before installRouteLayers runs.
     */
    private fun addArrowLayer() {
        carDrawable = AppCompatResources.getDrawable(context, ThemeResUtils.getAttrResId(context, R.attr.dashcamImgMapCarLive))
        singleSymbolLayer = CarMarker.Builder()
            .setStyle(mapStyle)
            .setIcon(carDrawable)
            .setLatitude(points[0].latitude())
            .setLongitude(points[0].longitude())
            .build()
    }

    /**
     * Out-of-range indexes, or a route whose marker is not yet installed, are ignored. For indexes
     * 0 and 1 the start point keeps its earlier value.
     */
    private fun updateRouteLine(changePoint: Int) {
        if (changePoint < 0 || changePoint >= points.size) return
        if (singleSymbolLayer == null) return

        // 索引大于 1 时才更新起点：跳跃超过两个点时取上一次的索引，否则取前一个点。
        if (changePoint > 1) {
            // Example: with preIndex 3 and index 10 the jump is 7, so the car starts from
            // points[3]. With preIndex 4 and index 5 it starts from points[4]. With preIndex -1
            // and index 5, max clamps the start to points[0].
            if (abs((changePoint - preIndex).toDouble()) > 2.0) {
                oldLatitude = points[max(preIndex, 0)].latitude()
                oldLongitude = points[max(preIndex, 0)].longitude()
            } else {
                oldLatitude = points[changePoint - 1].latitude()
                oldLongitude = points[changePoint - 1].longitude()
            }
        }
        newLatitude = points[changePoint].latitude()
        newLongitude = points[changePoint].longitude()
        preIndex = changePoint

        // preIndex is already updated when a latitude outside -90 to 90 ends the update here.
        if (oldLatitude > 90 || oldLatitude < -90) return

        // When the start and end are the same, there is no animation and no notification.
        if (oldLatitude == newLatitude && oldLongitude == newLongitude) return

        // The camera check uses the start point of the animation, not its end.
        updateMapCenter(LatLng(oldLatitude, oldLongitude))

        singleSymbolLayer?.animateFromTo(oldLongitude, oldLatitude, newLongitude, newLatitude)
        // Reports code 102 with the index and its speed after each step that moves.
        notifyResult?.invoke(102, changePoint, speedList[changePoint])
    }

    private fun updateMapCenter(newPoint: LatLng) {
        // The camera moves only when the point is more than 300, in the units MapUtils.haversine
        // returns, from the current center.
        val distance = MapUtils.haversine(mCenterPoint, newPoint)
        if (distance > 300) {
            moveMapCenterTwo(newPoint)
        }
    }

    /**
     * Names that do not match are ignored. "onCreate" does nothing because init already called
     * onCreate(null). "onDestroy" clears the references, so later calls and a pending mask task do
     * nothing.
     */
    override fun mapLifecycle(name: String) {
        when (name) {
            "onStart" -> boxMapView?.onStart()
            "onResume" -> boxMapView?.onResume()
            "onPause" -> boxMapView?.onPause()
            "onStop" -> boxMapView?.onStop()
            "onDestroy" -> {
                boxMapView?.onDestroy()
                mapboxMap = null
                boxMapView = null
                mapMaskView = null
            }
            "onCreate" -> {}
        }
    }
}
