/*
 * Shows a geofence on an AMap MapView inside a supplied container: restoreFragment builds the map,
 * then renderFence draws the fence circle, a centre dot and an optional rotated car marker and
 * fits the camera around the circle. queryDevices runs an asynchronous POI keyword search and
 * turns the hits into MapDataItem suggestions. The mapView field is shared by all methods, so
 * restoreFragment must run first; until then and after destroy, every map call quietly does
 * nothing. The released flag lets destroy silence search callbacks that arrive late. onResume,
 * onPause and onSaveInstanceState forward the host's lifecycle to the MapView.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.jalnenor.fourth.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

@SourceDebugExtension({"SMAP\nFenceMapController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FenceMapController.kt\ncom/blackview/fourth/fence/FenceMapController\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,245:1\n1#2:246\n*E\n"})
public final class FenceMapController implements CameraRenderer {
    @NonNull
    private final Context context;
    @NonNull
    private final ViewGroup container;
    @NonNull
    private final View loadingMask;
    // Set to false by restoreFragment and to true by destroy; the search callback checks it and
    // drops results once the controller is released.
    private boolean released;
    // Null before restoreFragment and after destroy; each method reads it into a local and checks
    // for null before using the map.
    @Nullable
    private MapView mapView;
    
    public FenceMapController(@NonNull
    Context context, @NonNull
    ViewGroup container, @NonNull
    View loadingMask) {
        super();
        this.context = context;
        this.container = container;
        this.loadingMask = loadingMask;
    }
    
    @Override
    public void restoreFragment(@Nullable
    Bundle savedInstanceState, @NonNull
    FragmentManager fragmentManager, @NonNull
    Function0<kotlin.Unit> onReady) {
        released = false;
        // Both privacy flags are set before the MapView is constructed, because the AMap map and
        // search SDKs check this consent state before they work.
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        MapView view = new MapView(context);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // MapView needs its own onCreate, with the saved state, before getMap is used; the host's
        // later lifecycle calls arrive through onResume, onPause and onSaveInstanceState.
        view.onCreate(savedInstanceState);
        this.mapView = view;
        // The mask covers the map until the first-frame callback below hides it, so it stays
        // visible if the map never loads.
        loadingMask.setVisibility(View.VISIBLE);
        MapView mapView = this.mapView;
        if (mapView != null) {
            AMap map = mapView.getMap();
            if (map != null) {
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setScaleControlsEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);
                if (ThemeUtils3.isDark()) {
                    // 3 is the night map type
                    map.setMapType(3);
                    LogHelper.logDebug("FenceMap AMap night mode enabled");
                }
                map.setOnMapLoadedListener(() -> {
                    loadingMask.setVisibility(View.GONE);
                    LogHelper.logDebug("FenceMap AMap first frame ready");
                });
            }
        }
        // onReady fires synchronously, before the map has loaded, so callers may draw while the
        // loading mask is still showing.
        onReady.invoke();
    }
    
    @Override
    public void moveCamera(@NonNull
    MapPosition point, float zoomTo) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            AMap map = mapView.getMap();
            if (map != null) {
                // Animates, not jumps, to the point at the given zoom level.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(point), zoomTo));
            }
        }
    }
    
    @Override
    public void renderFence(@NonNull
    MapPosition center, @Nullable
    MapPosition car, double radius, @Nullable
    Boolean heading) {
        MapView mapView = this.mapView;
        AMap map;
        if (mapView != null) {
            map = mapView.getMap();
        } else {
            map = null;
        }
        if (map == null) {
            return;
        }
        LatLng centerLatLng = toLatLng(center);
        // Clearing first removes the previous circle and markers, so each call redraws the whole
        // fence and repeated calls don't stack overlays.
        map.clear();
        // AMap circle radii are in metres, the same unit fitBoundsAround uses to work out the
        // camera box.
        map.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.WHITE)
                .fillColor(Color.parseColor("#200078FA")).strokeWidth(10.0F));
        map.addMarker(new MarkerOptions().position(centerLatLng).anchor(0.5F, 0.5F)
                .icon(BitmapDescriptorFactory.fromBitmap(createDotBitmap())));
        if (car != null) {
            // A car position that fails isValid is treated as absent, so only the circle and
            // centre dot are drawn.
            if (!car.isValid()) {
                car = null;
            }
            if (car != null) {
                LatLng carLatLng = toLatLng(car);
                // The bearing runs from the car towards the fence centre, in degrees within [0,
                // 360).
                float bearing = bearingBetween(carLatLng, centerLatLng);
                float rotation;
                // Example with a bearing of 90: TRUE gives rotation 270; FALSE first flips the
                // bearing to 270 and gives rotation 90; null leaves the marker unrotated at 0.
                if (Boolean.TRUE.equals(heading)) {
                    rotation = 360.0F - bearing;
                } else if (Boolean.FALSE.equals(heading)) {
                    bearing = (bearing + 180.0F) % 360.0F;
                    rotation = 360.0F - bearing;
                } else {
                    // no heading known
                    rotation = 0.0F;
                }
                // The car icon is the drawable rendered into an 80 by 130 pixel bitmap, centred on
                // the car position.
                map.addMarker(new MarkerOptions().position(carLatLng).anchor(0.5F, 0.5F).rotateAngle(rotation)
                        .icon(BitmapDescriptorFactory.fromBitmap(loadDrawableBitmap(R.drawable.new_car_location_img, 80, 130))));
            }
        }
        // The camera is fitted to the circle only, not the car, so a car outside the fence can
        // fall outside the view.
        fitBoundsAround(centerLatLng, radius);
    }
    
    @Override
    public void destroy() {
        // The flag is set first so a search finishing during or after teardown doesn't invoke its
        // callback.
        released = true;
        MapView mapView = this.mapView;
        if (mapView != null) {
            AMap map = mapView.getMap();
            if (map != null) {
                map.clear();
            }
        }
        MapView current = this.mapView;
        if (current != null) {
            // onDestroy runs before the view leaves the container; nulling the field afterwards
            // turns any later call, including a second destroy, into a no-op apart from the log
            // line.
            current.onDestroy();
            container.removeView(current);
        }
        this.mapView = null;
        LogHelper.logDebug("FenceMap AMap released");
    }
    
    // Computes the initial great-circle bearing between two points; atan2 gives a value in [-180,
    // 180], and adding 360 then taking the remainder maps it to [0, 360), so -90 becomes 270.
    private final float bearingBetween(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double toLat = Math.toRadians(to.latitude);
        double deltaLng = Math.toRadians(to.longitude - from.longitude);
        double degrees = Math.toDegrees(Math.atan2(Math.sin(deltaLng) * Math.cos(toLat),
                Math.cos(fromLat) * Math.sin(toLat)
                - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(deltaLng)));
        double full = 360;
        return (float) ((degrees + full) % full);
    }
    
    private final Bitmap createDotBitmap() {
        // The dot is 15 dp square with a 2 dp stroke; at density 2.0 that is a 30 px bitmap with a
        // 4 px stroke.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, context.getResources().getDisplayMetrics());
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, context.getResources().getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = size / 2.0F;
        // The radius is pulled in by half the stroke width so the white outline stays inside the
        // bitmap: with size 30 and stroke 4, the centre is 15 and the radius 13, so the stroke
        // spans 11 to 15 from the centre.
        float radius = center - strokeWidth / 2.0F;
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.BLUE);
        canvas.drawCircle(center, center, radius, fillPaint);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(center, center, radius, strokePaint);
        return bitmap;
    }
    
    // If the resource can't be loaded, the result is a blank transparent bitmap of the requested
    // size rather than null.
    private final Bitmap loadDrawableBitmap(int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
        return bitmap;
    }
    
    private final void fitBoundsAround(LatLng center, double radius) {
        // roughly 111319.9 metres per degree
        double lngDelta = radius / (Math.cos(Math.toRadians(center.latitude)) * 111319.9);
        double latDelta = radius / 111319.9;
        LatLngBounds bounds = new LatLngBounds(new LatLng(center.latitude - latDelta, center.longitude - lngDelta),
                new LatLng(center.latitude + latDelta, center.longitude + lngDelta));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, context.getResources().getDisplayMetrics());
        // The camera move is posted to the container's queue so it runs after pending layout; it
        // reads mapView when it runs, so a destroy in between makes it a no-op.
        container.post(() -> {
            try {
                MapView mapView = this.mapView;
                AMap map;
                if (mapView != null && (map = mapView.getMap()) != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                }
            } catch (Throwable e) {
                // Any failure of the bounds animation is logged and swallowed, so a camera error
                // never crashes rendering.
                LogHelper.logDebug("FenceMap AMap fit bounds failed=" + e.getMessage());
            }
        });
    }
    
    @Override
    public void addDataListener(@NonNull
    MapDataItem suggestion, @NonNull
    Function2<? super MapPosition, ? super String, kotlin.Unit> result) {
        // A suggestion without a position is ignored and result is never invoked for it.
        MapPosition position = suggestion.getPosition();
        if (position != null) {
            result.invoke(position, suggestion.getTitle());
        }
    }
    
    @Override
    public void queryDevices(@NonNull
    String query, @NonNull
    Function1<? super List<MapDataItem>, kotlin.Unit> callback) {
        try {
            // A blank query answers at once, on the caller's thread, with an empty list and starts
            // no search.
            if (StringsKt.isBlank(query)) {
                callback.invoke(CollectionsKt.<MapDataItem>emptyList());
                return;
            }
            // Empty type and city leave the keyword search unrestricted; only the first page of up
            // to 10 results is asked for.
            PoiSearchV2.Query poiQuery = new PoiSearchV2.Query(query, "", "");
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(0);
            PoiSearchV2 search = new PoiSearchV2(context, poiQuery);
            search.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(@Nullable PoiItemV2 item, int code) {}

                @Override
                public void onPoiSearched(@Nullable PoiResultV2 result, int code) {
                    // After destroy the callback is never invoked, so callers can't rely on always
                    // getting an answer.
                    if (released) {
                        return;
                    }
                    // 1000 is the success code
                    if (code != 1000) {
                        LogHelper.logDebug("FenceMap AMap search failed=" + code);
                        callback.invoke(CollectionsKt.<MapDataItem>emptyList());
                        return;
                    }
                    List<PoiItemV2> pois;
                    if (result != null) {
                        pois = result.getPois();
                    } else {
                        pois = null;
                    }
                    // A null result or a null POI list also gives an empty list.
                    Iterable<PoiItemV2> items = pois == null ? CollectionsKt.<PoiItemV2>emptyList() : pois;
                    // collectionSizeOrDefault returns the list's size when it is a Collection and
                    // 10 otherwise; here it only presizes the output.
                    List<MapDataItem> suggestions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (PoiItemV2 item : items) {
                        suggestions.add(toSuggestion(item));
                    }
                    callback.invoke(suggestions);
                }
            });
            search.searchPOIAsyn();
        } catch (Throwable t) {
            // Errors from building or starting the search, including checked ones, are rethrown
            // unchanged to the caller.
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public void onResume() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onResume();
        }
    }
    
    @Override
    public void onPause() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onPause();
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull
    Bundle outState) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
    
    private final LatLng toLatLng(MapPosition position) {
        return new LatLng(position.getLatitude(), position.getLongitude());
    }
    
    // Missing id, title or snippet become empty strings, and a missing point gives a null
    // position, which addDataListener then skips.
    private final MapDataItem toSuggestion(PoiItemV2 item) {
        LatLonPoint latLonPoint = item.getLatLonPoint();
        String poiId = item.getPoiId();
        String id = poiId == null ? "" : poiId;
        String title = item.getTitle();
        String name = title == null ? "" : title;
        String snippet = item.getSnippet();
        String address = snippet != null ? snippet : "";
        MapPosition position = latLonPoint != null ? new MapPosition(latLonPoint.getLatitude(), latLonPoint.getLongitude()) : null;
        return new MapDataItem(id, name, address, position);
    }

    // Rethrows checked exceptions (such as from the search constructor) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
