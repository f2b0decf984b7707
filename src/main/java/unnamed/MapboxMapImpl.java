/*
 * Hosts a map view inside a given RelativeLayout, covered by a plain overlay view until a route is
 * shown. drawLine copies GPS entries into parallel point and speed lists and registers onMapReady
 * with the map view. onMapReady, onStyleLoaded and initMapInfo then load a style, place the
 * camera, install the route line, markers and car symbol, and notify the listener. updateLine
 * moves the car symbol between route points and recenters the camera when it drifts far.
 * applyTheme reloads the style. The visible, showMap and overlayGone flags decide when the overlay
 * goes and the map appears.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.common_sr.R;
import cn.com.privemex.gps.GpsInfoBean;

import com.jalnenor.map.MapUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

@SourceDebugInfo("SMAP\nMapboxMapImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MapboxMapImpl.kt\ncn/com/jalnenor/common_map/MapboxMapImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,594:1\n1855#2,2:595\n1855#2,2:598\n1855#2,2:600\n1855#2,2:602\n1#3:597\n*S KotlinDebug\n*F\n+ 1 MapboxMapImpl.kt\ncn/com/jalnenor/common_map/MapboxMapImpl\n*L\n147#1:595,2\n473#1:598,2\n482#1:600,2\n490#1:602,2\n*E\n")
public class MapboxMapImpl implements MapController {
    /**
     * Set only by the style-load callbacks; installRouteLayers does nothing while it is null.
     */
    @Nullable
    private Style style;
    @NonNull
    private final Context context;
    @NonNull
    private final RelativeLayout mParentLayout;
    @Nullable
    private MapView mapView;
    @Nullable
    private Drawable carDrawable;
    /**
     * False after updateUiState receives anything other than View.VISIBLE; scheduleHide and
     * showMapIfReady then leave the map hidden.
     */
    private boolean visible;

    /**
     * Rebuilt by each installRouteLayers call and set to null on a theme switch; updateRouteLine
     * skips while it is null.
     */
    @Nullable
    private SingleSymbolLayer mSingleSymbolLayer;
    @Nullable
    private GeoJsonSource lineSource;
    /**
     * Chooses the style, overlay color, line look and line-metrics option; starts from
     * ThemeUtils3.isDarkMode().
     */
    private boolean isDarkMode;

    @Nullable
    private View overlayView;
    @Nullable
    private Function3<? super Integer, ? super Integer, ? super String, UnitValue> mNotifyListener;

    /**
     * Parallel to speeds: entry i of each comes from the same GPS entry in drawLine, so an index
     * passed to updateLine addresses both.
     */
    @NonNull
    private List<Point> mPoints;
    @NonNull
    private List<String> speeds;
    /**
     * Camera center that moveCenterIfFar measures from; null until initMapInfo runs.
     */
    @Nullable
    private LatLng centerLatLng;
    @Nullable
    private MapboxMap mapboxMap;
    /**
     * Start and target of the latest car move, written by initMapInfo and updateRouteLine.
     */
    private double mStartLatitude;
    private double mStartLongitude;
    private double mTargetLatitude;
    private double mTargetLongitude;
    /**
     * Index of the point last passed to updateLine, or -1 after construction or drawLine, meaning
     * none yet.
     */
    private int lastDrawLineIndex;
    /**
     * True once route layers are installed for the current style; false again while a theme reload
     * is pending.
     */
    private boolean showMap = false;
    /**
     * True while a delayed overlay hide is pending, so scheduleHide posts at most one at a time.
     */
    private boolean overlayGone = false;
    @NonNull
    private static final String TAG = "MapboxMapImpl";
    @NonNull
    private static final String LINE_LAYER_ID = "line-layer";
    @NonNull
    private static final String LINE_SOURCE_ID = "line-source";
    @NonNull
    private static final String ROUTE_START_SOURCE_ID = "route-start-source";
    @NonNull
    private static final String ROUTE_START_LAYER_ID = "route-start-layer";
    @NonNull
    private static final String ROUTE_START_IMAGE_ID = "route-start-image";
    @NonNull
    private static final String ROUTE_END_SOURCE_ID = "route-end-source";
    @NonNull
    private static final String ROUTE_END_LAYER_ID = "route-end-layer";
    @NonNull
    private static final String ROUTE_END_IMAGE_ID = "route-end-image";
    private static final float ARROW_ICON_HALO_WIDTH = 8.0f;
    private static final int GRADIENT_START_R = 41;
    private static final int GRADIENT_START_G = 204;
    private static final int GRADIENT_START_B = 123;
    private static final int GRADIENT_MID_R = 7;
    private static final int GRADIENT_MID_G = 238;
    private static final int GRADIENT_MID_B = 251;
    private static final int GRADIENT_END_R = 253;
    private static final int GRADIENT_END_G = 80;
    private static final int GRADIENT_END_B = 80;
    @NonNull
    private static final String ROUTE_COLOR_HEX = "#F52035";
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Delay before the overlay is removed, in milliseconds as postDelayed takes it.
     */
    private static final long HIDE_DELAY_MS = 1000L;

    /**
     * Holds no state; the public constructor only forwards to the private one.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Attaches the map view and the overlay at once, but no map is requested until drawLine.
     */
    public MapboxMapImpl(@NonNull Context context, @NonNull RelativeLayout rlMapParent) {
        this.context = context;
        this.mParentLayout = rlMapParent;
        this.visible = true;
        this.mPoints = new ArrayList<>();
        this.speeds = new ArrayList<>();
        this.isDarkMode = ThemeUtils3.isDarkMode();

        LogHelper logger = LogHelper.INSTANCE;
        int childCount = rlMapParent.getChildCount();
        logger.logDebug("MapboxMapImpl init | attach MapView to rlMapParent childCount=" + childCount);
        // The map view starts INVISIBLE (4) and is added before the overlay, so the overlay, added
        // later to the same RelativeLayout, is drawn above it; both fill the parent (-1 is
        // MATCH_PARENT) through one shared params object.
        this.mapView = new MapView(context);
        this.mapView.setVisibility(4);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        rlMapParent.addView(this.mapView, params);
        View overlay = new View(context);
        // The overlay shows the theme background as a flat color until scheduleHide removes it.
        overlay.setBackgroundColor(this.getBackgroundColor());
        overlay.setVisibility(0);
        this.overlayView = overlay;
        rlMapParent.addView(overlay, params);
        logger.logDebug("MapboxMapImpl init | MapView attached isDark=" + this.isDarkMode + " styleUrl=" + this.getStyleUrl());
        // No point drawn yet, so the first updateLine with an index above 1 measures its gap from
        // -1.
        this.lastDrawLineIndex = -1;
    }

    /**
     * Recenters only when MapUtils.distanceBetween from the stored center exceeds 300; a result of
     * 250 leaves the camera alone, while 350 calls moveCamera, which also passes the target into
     * centerLatLng so the next check measures from there.
     */
    private final void moveCenterIfFar(LatLng target) {
        double moveDistance = MapUtils.distanceBetween(this.centerLatLng, target);
        if (moveDistance > 300.0) {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl updateMapCenter | move center distance=" + moveDistance + " target=(" + target.c() + "," + target.d() + ")");
            this.moveCamera(target);
        }

    }

    /**
     * Chooses a start point, sets the target to point index, then asks the symbol layer to move
     * between them. With last index 5, index 6 gives gap 1 and starts at point 5; index 10 gives
     * gap 5 and also starts at point 5, the last drawn one. Right after drawLine (last -1), index
     * 4 gives gap 5 and starts at max(-1, 0) = 0. For index 0 or 1 the start fields keep their
     * previous values.
     */
    private final void updateRouteLine(int index) {
        // Out-of-range indexes, negatives included, only log and leave lastDrawLineIndex
        // unchanged.
        if (index >= 0 && index < this.mPoints.size()) {
            if (this.mSingleSymbolLayer == null) {
                LogHelper.INSTANCE.logDebug("MapboxMapImpl updateRouteLine | skip mSingleSymbolLayer is null index=" + index);
            } else {
                if (index > 1) {
                    double indexGap = Math.abs((double) (index - this.lastDrawLineIndex));
                    // After a jump the animation starts from the last drawn point, otherwise from the previous one
                    if (indexGap > 2.0) {
                        int startIndex = (int) Math.max((double) this.lastDrawLineIndex, 0.0);
                        // A start index past the end of the points falls back to
                        // CollectionsKt.v3 of the points, or to 0.0 when that gives null.
                        if (startIndex < this.mPoints.size()) {
                            this.mStartLatitude = this.mPoints.get(startIndex).latitude();
                            this.mStartLongitude = this.mPoints.get(startIndex).longitude();
                        } else {
                            Point lastPoint = CollectionsKt.v3(this.mPoints);
                            this.mStartLatitude = lastPoint != null ? lastPoint.latitude() : 0.0;
                            lastPoint = CollectionsKt.v3(this.mPoints);
                            this.mStartLongitude = lastPoint != null ? lastPoint.longitude() : 0.0;
                            LogHelper.INSTANCE.logDebug("MapboxMapImpl updateRouteLine | index out of bounds targetIndex=" + startIndex + " size=" + this.mPoints.size());
                        }
                    } else {
                        int previousIndex = index - 1;
                        if (previousIndex < this.mPoints.size()) {
                            this.mStartLatitude = this.mPoints.get(previousIndex).latitude();
                            this.mStartLongitude = this.mPoints.get(previousIndex).longitude();
                        } else {
                            Point lastPoint = CollectionsKt.v3(this.mPoints);
                            this.mStartLatitude = lastPoint != null ? lastPoint.latitude() : 0.0;
                            lastPoint = CollectionsKt.v3(this.mPoints);
                            this.mStartLongitude = lastPoint != null ? lastPoint.longitude() : 0.0;
                        }
                    }
                }

                this.mTargetLatitude = this.mPoints.get(index).latitude();
                this.mTargetLongitude = this.mPoints.get(index).longitude();
                // Recorded before the validity check, so a skipped move still counts as drawn for
                // the next gap calculation.
                this.lastDrawLineIndex = index;
                double startLatitude = this.mStartLatitude;
                // The move is skipped when the start latitude lies outside -90..90 or the start
                // equals the target. Right after initMapInfo both are point 0, so updateLine(0) is
                // skipped. The camera check uses the start point, not the target.
                if (!(startLatitude > 90.0) && !(startLatitude < -90.0) && (startLatitude != this.mTargetLatitude || this.mStartLongitude != this.mTargetLongitude)) {
                    this.moveCenterIfFar(new LatLng(this.mStartLatitude, this.mStartLongitude));
                    SingleSymbolLayer symbolLayer = this.mSingleSymbolLayer;
                    symbolLayer.moveTo(this.mStartLongitude, this.mStartLatitude, this.mTargetLongitude, this.mTargetLatitude);
                } else {
                    LogHelper.INSTANCE.logDebug("MapboxMapImpl updateRouteLine | skip invalid or same position index=" + index);
                }

                return;
            }
        } else {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl updateRouteLine | skip index out of range index=" + index + " size=" + this.mPoints.size());
        }

    }

    /**
     * Places the car symbol at point 0 of mPoints, so the list must be non-empty;
     * installRouteLayers checks this before calling. The icon comes from the theme attribute or
     * the mipmap fallback.
     */
    private final void addArrowLayer() {
        this.carDrawable = this.loadDrawable(R.attr.dashcamImgMapCarLive, R.mipmap.map_car_icon_live);
        LogHelper.INSTANCE.logDebug("MapboxMapImpl addArrowLayer | carDrawableNull=" + (this.carDrawable == null));
        this.mSingleSymbolLayer = (new SingleSymbolLayer.Builder()).style(this.style).icon(this.carDrawable).latitude(this.mPoints.get(0).latitude()).longitude(this.mPoints.get(0).longitude()).build();
    }

    /**
     * Adds one marker: a bitmap registered under imageId, a single-point GeoJsonSource under
     * sourceId, and a SymbolLayer reading that source. installRouteLayers clears the same ids
     * through removeRouteLayers before each call.
     */
    private final void addRouteSymbol(Style style, String sourceId, String layerId, String imageId, Point point, int attrId, int fallbackResId) {
        Resources resources = this.context.getResources();
        Integer themedResId = ThemeUtils3.getAttrResourceId(this.context, attrId);
        // A themed id of 0 means the attribute gave no resource, so fallbackResId is used instead.
        if (themedResId.intValue() == 0) {
            themedResId = null;
        }

        int resId = themedResId != null ? themedResId : fallbackResId;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        style.b(imageId, bitmap);
        GeoJsonSource source = new GeoJsonSource(sourceId, Point.fromLngLat(point.longitude(), point.latitude()));
        style.p(source);
        SymbolLayer layer = new SymbolLayer(layerId, sourceId);
        LayerProperty[] properties = new LayerProperty[6];
        properties[0] = PropertyFactory.d1(imageId);
        properties[1] = PropertyFactory.P0("bottom");
        Boolean enabled = Boolean.TRUE;
        properties[2] = PropertyFactory.N0(enabled);
        properties[3] = PropertyFactory.b1(enabled);
        properties[4] = PropertyFactory.B1(new Float[]{0.0F, 8.0F});
        properties[5] = PropertyFactory.D1("viewport");
        style.l(layer.X0(properties));
    }

    /**
     * A theme reload reinstalls the route and schedules the overlay hide again. The camera move
     * and the listener call of initMapInfo are not repeated.
     */
    private static final void onThemeStyleLoaded(String styleUrl, MapboxMapImpl impl, Style loadedStyle) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl applyTheme | setStyle success url=" + styleUrl + " reinstallRoute=" + !impl.mPoints.isEmpty());
        impl.style = loadedStyle;
        // With no points there is nothing to install, so showMap stays false from applyTheme and
        // the map stays behind the overlay.
        if (!impl.mPoints.isEmpty()) {
            impl.installRouteLayers();
            impl.showMap = true;
            impl.scheduleHide();
        }

    }

    /**
     * Interpolates color along line progress with three stops: 0 gives rgb(41,204,123), 0.5 gives
     * rgb(7,238,251) and 1 gives rgb(253,80,80), the values of the GRADIENT_ constants. A point at
     * progress 0.25 blends the first two stops.
     */
    private final StyleExpression buildLineGradient() {
        StyleExpression.Interpolator interpolator = StyleExpression.interpolator();
        StyleExpression progress = StyleExpression.lineProgress();
        Integer endRed = 253;
        Integer endGreen = 80;
        Integer endBlue = 80;
        StyleExpression.Stop[] stops = new StyleExpression.Stop[]{StyleExpression.stop((Float) 0.0F, StyleExpression.rgb(41, 204, 123)), StyleExpression.stop((Float) 0.5F, StyleExpression.rgb(7, 238, 251)), StyleExpression.stop((Float) 1.0F, StyleExpression.rgb(endRed, endGreen, endBlue))};
        StyleExpression gradient = StyleExpression.interpolate(interpolator, progress, stops);
        return gradient;
    }

    /**
     * Dark mode draws the gradient at 6.0 and light mode a solid ROUTE_COLOR_HEX line at 4.0. Both
     * use literal ids equal to LINE_LAYER_ID and LINE_SOURCE_ID, so the layer reads the source
     * that installRouteLayers adds just before it.
     */
    private final LineLayer createLineLayer() {
        LineLayer line;
        if (this.isDarkMode) {
            line = (new LineLayer("line-layer", "line-source")).b0(PropertyFactory.H1("butt"), PropertyFactory.T1("round"), PropertyFactory.j2(6.0F), PropertyFactory.Q1(this.buildLineGradient()));
        } else {
            line = (new LineLayer("line-layer", "line-source")).b0(PropertyFactory.H1("butt"), PropertyFactory.T1("round"), PropertyFactory.j2(4.0F), PropertyFactory.I1(Color.parseColor("#F52035")));
        }

        return line;
    }

    /**
     * Each id is removed only if the style has it, so calling this on a style without a route does
     * nothing. Layers are removed first, then the sources they read, then the images.
     */
    private final void removeRouteLayers(Style style) {
        for (String id : CollectionsKt.O(new String[]{"route-start-layer", "route-end-layer", "line-layer"})) {
            if (style.t(id) != null) {
                style.H(id);
            }
        }

        for (String sourceId : CollectionsKt.O(new String[]{"route-start-source", "route-end-source", "line-source"})) {
            if (style.x(sourceId) != null) {
                style.K(sourceId);
            }
        }

        for (String imageId : CollectionsKt.O(new String[]{"route-start-image", "route-end-image"})) {
            if (style.r(imageId) != null) {
                style.F(imageId);
            }
        }

    }

    /**
     * Read from isDarkMode at call time, so applyTheme updates the flag before it requests a
     * style.
     */
    private final String getStyleUrl() {
        return this.isDarkMode ? "mapbox://styles/mapbox/dark-v10" : "mapbox://styles/mapbox/streets-v11";
    }

    /**
     * -1 is opaque white as an ARGB int.
     */
    private final int getBackgroundColor() {
        return this.isDarkMode ? Color.parseColor("#191919") : -1;
    }

    /**
     * Runs whenever drawLine has registered it through view.A. It stores the map, resets the views
     * to overlay over hidden map, and requests the style, whose callback continues in
     * onStyleLoaded.
     */
    private static final void onMapReady(MapboxMapImpl impl, MapboxMap map) {
        LogHelper logger = LogHelper.INSTANCE;
        logger.logDebug("MapboxMapImpl getMapAsync | success");
        impl.mapboxMap = map;
        impl.disableMapGestures();
        String styleUrl = impl.getStyleUrl();
        logger.logDebug("MapboxMapImpl setStyle | start url=" + styleUrl);
        impl.resetViewsForStyleLoad();
        MapboxMap currentMap = impl.mapboxMap;
        if (currentMap != null) {
            currentMap.L1(styleUrl, loadedStyle -> onStyleLoaded(styleUrl, impl, loadedStyle));
        }
    }

    private static final void onStyleLoaded(String styleUrl, MapboxMapImpl impl, Style loadedStyle) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl setStyle | success url=" + styleUrl + " pointCount=" + impl.mPoints.size());
        impl.style = loadedStyle;
        impl.initMapInfo();
    }

    /**
     * Passes false to five UiSettings calls; each is skipped when the map or its settings are
     * null.
     */
    private final void disableMapGestures() {
        UiSettings settings = mapboxMap != null ? mapboxMap.p0() : null;
        if (settings != null) {
            settings.q0(false);
        }

        if (settings != null) {
            settings.C0(false);
        }

        if (settings != null) {
            settings.L0(false);
        }

        if (settings != null) {
            settings.H0(false);
        }

        if (settings != null) {
            settings.l0(false);
        }

    }

    /**
     * Runs after a style has loaded. Empty points log and return with showMap left unchanged.
     * Otherwise start, target and center all become point 0, the camera moves there, the route is
     * installed and the overlay hide is scheduled. The listener then receives 10002, 0 and
     * speeds.get(0), the speed of the first GPS entry.
     */
    private final void initMapInfo() {

        if (this.mPoints.isEmpty()) {
            LogHelper.INSTANCE.logError("MapboxMapImpl initMapInfo | skip empty mPoints");
        } else {
            // Start equal to target makes updateLine(0) fail the same-position check.
            this.mStartLatitude = this.mPoints.get(0).latitude();
            this.mStartLongitude = this.mPoints.get(0).longitude();
            this.mTargetLatitude = this.mPoints.get(0).latitude();
            this.mTargetLongitude = this.mPoints.get(0).longitude();
            LogHelper.INSTANCE.logDebug("MapboxMapImpl initMapInfo | start=(" + this.mStartLatitude + "," + this.mStartLongitude + ") pointCount=" + this.mPoints.size());
            this.centerLatLng = new LatLng(this.mPoints.get(0).latitude(), this.mPoints.get(0).longitude());
            CameraPosition cameraPosition = (new CameraPosition.Builder()).e(this.centerLatLng).g(14.0).a(0.0).f(30.0).b();
            MapboxMap map = this.mapboxMap;
            if (map != null) {
                map.t(CameraUpdateFactory.b(cameraPosition), 1000);
            }

            this.installRouteLayers();
            this.showMap = true;
            this.scheduleHide();
            LogHelper.INSTANCE.logDebug("MapboxMapImpl initMapInfo | done notify speed=" + CollectionsKt.G2(this.speeds));
            Function3<? super Integer, ? super Integer, ? super String, UnitValue> listener = this.mNotifyListener;
            if (listener != null) {
                // drawLine fills speeds together with mPoints, so speeds is non-empty whenever
                // mPoints is.
                listener.invoke(10002, 0, this.speeds.get(0));
            }

        }
    }

    /**
     * The end marker is added only for two or more points, so a one-point route shows just the
     * start marker.
     */
    private final void addEndpoints(Style style) {
        this.addRouteSymbol(style, "route-start-source", "route-start-layer", "route-start-image", CollectionsKt.B2(this.mPoints), R.attr.dashcamImgMapStartLive, R.mipmap.map_start_icon_live);
        if (this.mPoints.size() > 1) {
            this.addRouteSymbol(style, "route-end-source", "route-end-layer", "route-end-image", CollectionsKt.p3(this.mPoints), R.attr.dashcamImgMapEndLive, R.mipmap.map_start_icon_live);
        }

    }

    /**
     * Needs a loaded style and a non-empty route. It removes the previous route layers and car
     * symbol before adding new ones, so a repeated call after drawLine or a theme switch leaves
     * one copy of each.
     */
    private final void installRouteLayers() {
        Style currentStyle = this.style;
        if (currentStyle == null) {
            LogHelper.INSTANCE.logError("MapboxMapImpl installRouteLayers | skip style is null");
        } else if (this.mPoints.isEmpty()) {
            LogHelper.INSTANCE.logError("MapboxMapImpl installRouteLayers | skip empty mPoints");
        } else {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl installRouteLayers | pointCount=" + this.mPoints.size() + " isDark=" + this.isDarkMode);
            this.removeRouteLayers(currentStyle);
            SingleSymbolLayer symbolLayer = this.mSingleSymbolLayer;
            if (symbolLayer != null) {
                symbolLayer.remove();
            }

            // Set to null before addArrowLayer rebuilds it, so the car symbol is built against the
            // current style.
            this.mSingleSymbolLayer = null;
            // One LineString feature through all points in list order, joining consecutive GPS
            // entries.
            FeatureCollection features = FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(LineString.fromLngLats(this.mPoints))});
            GeoJsonSource source;
            if (this.isDarkMode) {
                // Line metrics are needed for the gradient line of the dark theme
                source = new GeoJsonSource("line-source", features, (new GeoJsonOptions()).withLineMetrics(true));
            } else {
                source = new GeoJsonSource("line-source", features);
            }

            this.lineSource = source;
            // The source is added before the line layer that reads "line-source".
            currentStyle.p(source);
            LineLayer lineLayer = this.createLineLayer();
            currentStyle.l(lineLayer);
            this.addArrowLayer();
            this.addEndpoints(currentStyle);
            LogHelper.INSTANCE.logDebug("MapboxMapImpl installRouteLayers | line layer + endpoints + car icon added");
        }
    }

    /**
     * The new camera keeps the current zoom from map.S(). When centerLatLng is set it takes the
     * target's values, so moveCenterIfFar measures later moves from here.
     */
    private final void moveCamera(LatLng target) {
        LatLng center = this.centerLatLng;
        if (center != null) {
            center.f(target.c());
        }

        center = this.centerLatLng;
        if (center != null) {
            center.g(target.d());
        }

        MapboxMap map = this.mapboxMap;
        if (map != null) {
            CameraPosition cameraPosition = (new CameraPosition.Builder()).e(target).g(map.S().zoom).b();
            map.t(CameraUpdateFactory.b(cameraPosition), 1000);
        }

    }

    /**
     * Called before every style request: shows the overlay in the current theme color, hides the
     * map, and clears overlayGone so the next scheduleHide can post a new delayed hide.
     */
    private final void resetViewsForStyleLoad() {
        View overlay = this.overlayView;
        if (overlay != null) {
            overlay.setBackgroundColor(this.getBackgroundColor());
        }

        overlay = this.overlayView;
        if (overlay != null) {
            overlay.setVisibility(0);
        }

        MapView view = this.mapView;
        if (view != null) {
            view.setVisibility(4);
        }

        this.overlayGone = false;
    }

    /**
     * An attribute id of 0 means the theme defines no resource, so fallbackRes is used; the
     * drawable is loaded without a theme.
     */
    private final Drawable loadDrawable(int attr, int fallbackRes) {
        int themedResId = ThemeUtils3.getAttrResourceId(this.context, attr);
        int resId = themedResId != 0 ? themedResId : fallbackRes;
        return this.context.getResources().getDrawable(resId, null);
    }


    /**
     * The map becomes visible only when the page is visible, the route layers are installed and
     * the overlay is GONE; otherwise nothing changes.
     */
    private final void showMapIfReady() {
        if (this.visible && this.showMap) {
            View overlay = this.overlayView;
            if (overlay != null && overlay.getVisibility() == 8) {
                MapView view = this.mapView;
                if (view != null) {
                    view.setVisibility(0);
                }
            }
        }

    }

    // Hides the placeholder overlay after a delay, then shows the map
    private final void scheduleHide() {
        // Nothing happens until both visible and showMap are true. While a hide is pending,
        // further calls return early: two calls within one second post one runnable. If the
        // overlay is already GONE, the map is shown at once.
        if (this.visible && this.showMap) {
            View overlay = this.overlayView;
            if (overlay != null && overlay.getVisibility() != 8) {
                if (this.overlayGone) {
                    return;
                }

                this.overlayGone = true;

                mParentLayout.postDelayed(() -> {
                    // Clearing the flag first lets a later scheduleHide post again. showMapIfReady
                    // rechecks visible and showMap, so a page hidden during the delay keeps its
                    // map hidden.
                    this.overlayGone = false;
                    View pendingOverlay = this.overlayView;
                    if (pendingOverlay != null) {
                        pendingOverlay.setVisibility(View.GONE);
                    }
                    showMapIfReady();
                }, HIDE_DELAY_MS);
            } else {
                this.showMapIfReady();
            }

        }
    }

    @Override
    public void initMap2(@Nullable Bundle savedInstanceState, @NonNull FragmentManager fm) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl initMap(savedInstanceState) savedState=" + (savedInstanceState != null));
    }

    @Override
    public void applyTheme(boolean isDark) {
        // An unchanged theme does nothing. Before the map is ready, only the flag and overlay
        // color change, and onMapReady later picks up the new style. With a ready map, the route
        // references are dropped, the views reset and the matching style requested, continuing in
        // onThemeStyleLoaded.
        boolean wasDark = this.isDarkMode;
        if (wasDark == isDark) {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl applyTheme | skip same isDark=" + isDark);
        } else {
            LogHelper logger = LogHelper.INSTANCE;
            logger.logDebug("MapboxMapImpl applyTheme | " + wasDark + " -> " + isDark + " mapReady=" + (this.mapboxMap != null) + " pointCount=" + this.mPoints.size());
            this.isDarkMode = isDark;
            View overlay = this.overlayView;
            if (overlay != null) {
                overlay.setBackgroundColor(this.getBackgroundColor());
            }

            MapboxMap map = this.mapboxMap;
            if (map == null) {
                logger.logDebug("MapboxMapImpl applyTheme | skip MapboxMap not ready, theme flag updated only");
            } else {
                // updateRouteLine skips while this is null, until onThemeStyleLoaded rebuilds it
                // through installRouteLayers.
                this.mSingleSymbolLayer = null;
                this.lineSource = null;
                // showMap stays false until onThemeStyleLoaded reinstalls the layers and sets it
                // again. scheduleHide and showMapIfReady do nothing until then.
                this.showMap = false;
                String styleUrl = this.getStyleUrl();
                logger.logDebug("MapboxMapImpl applyTheme | setStyle start url=" + styleUrl);
                this.resetViewsForStyleLoad();
                MapboxMapImpl impl = this;

                map.L1(styleUrl, loadedStyle -> onThemeStyleLoaded(styleUrl, impl, loadedStyle));
            }
        }
    }

    @Override
    public void initMapLegacy() {
        // Only logs.
        LogHelper.INSTANCE.logDebug("MapboxMapImpl initMap()");
    }

    @Override
    public void drawLine(@NonNull List<GpsInfoBean> list) {
        if (list.isEmpty()) {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl drawLine | skip empty gps list");
        } else {
            LogHelper.INSTANCE.logDebug("MapboxMapImpl drawLine | gpsCount=" + list.size() + " isDark=" + this.isDarkMode + " mapViewNull=" + (this.mapView == null));
            this.mPoints.clear();
            this.speeds.clear();
            this.lastDrawLineIndex = -1;

            for (GpsInfoBean entry : list) {
                // Point.fromLngLat takes longitude first; speeds stores each entry's speed as text
                // at the same index.
                this.mPoints.add(Point.fromLngLat(entry.getLongitude(), entry.getLatitude()));
                this.speeds.add(String.valueOf(entry.getSpeed()));
            }

            // first and last are used only by the log line below.
            GpsInfoBean first = CollectionsKt.B2(list);
            GpsInfoBean last = CollectionsKt.p3(list);
            LogHelper.INSTANCE.logDebug("MapboxMapImpl drawLine | first=(" + first.getLatitude() + "," + first.getLongitude() + ") last=(" + last.getLatitude() + "," + last.getLongitude() + ")");
            UnitValue result;
            MapView view = this.mapView;
            if (view != null) {
                MapboxMapImpl impl = this;

                view.A(map -> onMapReady(impl, map));

                result = UnitValue.INSTANCE;
            } else {
                result = null;
            }

            // result is null only when mapView is null, as it is after onDestroy.
            if (result == null) {
                LogHelper.INSTANCE.logError("MapboxMapImpl drawLine | MapView is null, cannot getMapAsync");
            }

        }
    }

    @Override
    public void mapLifecycle(@NonNull String name) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl mapLifecycle | " + name + " mapViewNull=" + (this.mapView == null));
        // Dispatches on the string's hash, then confirms with equals, so an unknown name or a hash
        // collision falls through and does nothing. "onCreate" is accepted but does nothing.
        switch (name.hashCode()) {
            case -1401315045:
                if (name.equals("onDestroy")) {
                    MapView view = this.mapView;
                    if (view != null) {
                        view.H();
                    }

                    // After onDestroy these references are null, so later lifecycle names and
                    // drawLine find no map view and skip their view work.
                    this.mapboxMap = null;
                    this.mapView = null;
                    this.overlayView = null;
                    LogHelper.INSTANCE.logDebug("MapboxMapImpl mapLifecycle | onDestroy released");
                    return;
                }
                break;
            case -1340212393:
                if (name.equals("onPause")) {
                    MapView view = this.mapView;
                    if (view != null) {
                        view.J();
                    }

                    return;
                }
                break;
            case -1336895037:
                if (name.equals("onStart")) {
                    MapView view = this.mapView;
                    if (view != null) {
                        view.M();
                    }

                    return;
                }
                break;
            case -1012956543:
                if (name.equals("onStop")) {
                    MapView view = this.mapView;
                    if (view != null) {
                        view.N();
                    }

                    return;
                }
                break;
            case 1046116283:
                name.equals("onCreate");
                return;
            case 1463983852:
                if (name.equals("onResume")) {
                    MapView view = this.mapView;
                    if (view != null) {
                        view.K();
                    }

                    return;
                }
        }

    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public void setNotifyResult(@NonNull Function3<? super Integer, ? super Integer, ? super String, UnitValue> listener) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl setNotifyResult");
        this.mNotifyListener = listener;
    }

    @Override
    public void updateLine(int index) {
        this.updateRouteLine(index);
    }

    @Override
    public void updateUiState(int visibility) {
        LogHelper.INSTANCE.logDebug("MapboxMapImpl updateUiState | visibility=" + visibility + " mapViewNull=" + (this.mapView == null));
        // Any value other than 0 (View.VISIBLE), such as 4 or 8, makes the map view INVISIBLE and
        // leaves the overlay alone. Once the page is visible again, scheduleHide shows the map
        // after the overlay is gone.
        this.visible = visibility == 0;
        if (this.visible) {
            this.scheduleHide();
        } else {
            MapView view = this.mapView;
            if (view != null) {
                view.setVisibility(4);
            }
        }

    }

}
