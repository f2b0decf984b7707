/*
 * Shows one downloaded offline map region: its name and size, a fixed preview map centred on it,
 * and rename and delete actions. initView reads the names from the intent extras, wires the
 * buttons and creates the map view, then loadOfflineRegions finds the region whose UTF-8 metadata
 * equals mapNameReal. A match posts message 10001, whose handler requests the map asynchronously.
 * onMapReady sets a style, and once it loads, showRegionBounds moves the camera and adds a marker.
 * showMapView reveals the map only after both styleLoaded and cameraReady are set. Renaming
 * rewrites the region metadata, and deleting removes the region and closes the screen.
 */
package com.jalnenor.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView;
import com.jalnenor.common_xpopup.impl.RenamePopupView;
import com.jalnenor.map.base.MapThemedActivity;
import com.jalnenor.map.databinding.ActivityOfflineMapInfoBinding;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RegionInfo;
import unnamed.RegionPreviewUtils;
import unnamed.ThemeUtils3;

/**
 * Implements OnClickListener so a single onClick method serves the delete, rename and back
 * buttons, told apart by view id.
 */
public class OfflineMapInfoActivity extends MapThemedActivity implements View.OnClickListener {
    public static final String ENCODING_NAME = "UTF-8";
    /**
     * Assigned in inflateBinding; initView and the rename callback dereference it.
     */
    private ActivityOfflineMapInfoBinding binding4;
    private OfflineManager offlineManager;
    private static final String TAG4 = "OfflineMapInfoActivity";
    /**
     * mapName is the label shown on screen and pre-filled in the rename dialog, while mapNameReal
     * is the full string stored as region metadata and used to find the region.
     */
    private String mapName, mapSize;
    private String  mapNameReal;
    private Icon startIcon;
    private Handler handler;
    /**
     * Stays null until loadOfflineRegions finds a match; updateMetadata and deleteRegion check it
     * before use.
     */
    private OfflineRegion offlineRegion;
    private MapboxMap mapboxMap;
    private double previewZoom;
    /**
     * Both flags must be true before showMapView makes the map visible.
     */
    private boolean cameraReady = false;
    private boolean styleLoaded = false;
    private RegionInfo regionInfo;

    /**
     * Holds the activity through a WeakReference, so queued messages don't keep a strong reference
     * to the activity.
     */
    public static class ActivityHandler extends Handler {
        WeakReference<OfflineMapInfoActivity> activityRef;

        ActivityHandler(OfflineMapInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001 is the only code handled, and sendMessageWhat posts it only after a region
            // match, so the map is requested only once offlineRegion is set.
            if (msg.what == 10001) {
                activityRef.get().requestMap();
            }
        }
    }

    private void requestMap() {
        // getMapAsync calls onMapReady once the map is ready, which chains into the style load and
        // then the preview.
        mapView.getMapAsync(this::onMapReady);
    }

    private void tryShowPreview() {
        // The flag is set even if the region or map is missing, but the bounds are drawn only when
        // both exist.
        styleLoaded = true;
        if (offlineRegion != null && mapboxMap != null) {
            showRegionBounds();
        }
    }

    private void showMapView() {
        // Returns early until the style has loaded and the camera has been placed, so the map
        // isn't shown half set up.
        if (!styleLoaded || !cameraReady || mapView == null) {
            return;
        }
        mapView.setVisibility(View.VISIBLE);
    }

    private void sendMessageWhat(int what) {
        // Message.obtain takes a message from the shared pool rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void updateMetadata(String newName) {
        byte[] metadata = null;
        try {
            // Encodes with UTF-8, the same charset buildRegionInfo uses to decode, so stored names
            // round-trip.
            metadata = newName.getBytes("UTF-8");
        } catch (Exception exception) {
            Log.e("Failed to encode metadata: %s", exception.getMessage());
        }

        if (offlineRegion == null) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.offline_update_error),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The result is reported only by toast: success on onUpdate, the error string on onError.
        offlineRegion.updateMetadata(metadata, new OfflineRegion.OfflineRegionUpdateMetadataCallback() {
            @Override
            public void onUpdate(byte[] metadata) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.offline_update_success),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.offline_update_error),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteRegion() {
        if (offlineRegion != null) {
            // Does nothing when no region matched. On success it toasts and finishes the activity;
            // on error it only logs.
            offlineRegion.delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                @Override
                public void onDelete() {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.album_del_done),
                            Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG4, "Error: " + error);
                }
            });
        }
    }

    private RegionInfo buildRegionInfo(OfflineRegion offlineRegion) {
        String name;
        try {
            // Metadata is the region name as UTF-8 bytes. Any decode exception falls through to
            // the "no name" fallback.
            String metadata = new String(offlineRegion.getMetadata(), ENCODING_NAME);
            // getStatus is asynchronous and only logs the completed resource plus tile size; it
            // has no effect on the returned RegionInfo.
            offlineRegion.getStatus(new OfflineRegion.OfflineRegionStatusCallback() {
                @Override
                public void onStatus(OfflineRegionStatus status) {
                    Log.i(TAG4, "mapSizeInKB:" + (double) (status.getCompletedResourceSize() + status.getCompletedTileSize()));
                }

                @Override
                public void onError(String error) {
                }
            });
            name = metadata;
        } catch (Exception exception) {
            name = "no name";
            Log.e(TAG4, "Failed to decode metadata:" + exception.getMessage());
        }
        Log.i("bieji", "11:" + name);
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.setName(name);
        // Fixed size text; the real region size is only logged above
        String size = "123" + "MB";
        regionInfo.setSize(size);
        return regionInfo;
    }

    private void configureMapUi() {
        // Turns the map into a fixed preview: zoom and scroll gestures are off, only tilt and
        // rotate stay on, and the compass, logo and attribution are hidden.
        UiSettings uiSettings = mapboxMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setAttributionEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        mapboxMap.addOnMapClickListener(OfflineMapInfoActivity::onMapClick);
    }

    private static boolean onMapClick(LatLng point) {
        Log.i("bieji", "onMapClick: latitude:" + point.getLatitude() + "  longitude:" + point.getLongitude());
        // Returning false leaves the click unconsumed, so other map click listeners still receive
        // it.
        return false;
    }

    /**
     * The popup's value is ignored; any confirm triggers the delete.
     */
    private void onDeleteConfirmed(String value) {
        deleteRegion();
    }

    private void onRenameConfirmed(String value) {
        // The label changes at once, before the metadata write reports success or failure.
        binding4.tvMapName.setText(value);
        String oldName = MapUtils.getMapName(mapNameReal);
        // Only the first occurrence is swapped. For example, with oldName "A" and mapNameReal
        // "A-A", renaming to "B" stores "B-A".
        String newName = mapNameReal.replaceFirst(Pattern.quote(oldName), Matcher.quoteReplacement(value));
        // mapName is updated so that reopening the dialog pre-fills the new name. mapNameReal is
        // left as it was.
        this.mapName = value;
        updateMetadata(newName);
    }

    private void onNormalStyleLoaded(Style style) {
        tryShowPreview();
    }

    private void onPreviewStyleLoaded(Style style) {
        tryShowPreview();
    }

    private void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        configureMapUi();
        // The Vietnamese-area branch loads a style bundled as an asset; other areas use the
        // preview style URL derived from the region. Both callbacks go to tryShowPreview.
        if (MapUtils.isVietnameseArea()) {
            Style.Builder builder = new Style.Builder()
                    .fromUri("asset://third_party_vector_style.json");
            this.mapboxMap.setStyle(builder, this::onNormalStyleLoaded);
        } else {
            String previewStyle = RegionPreviewUtils.getPreviewStyleUrl(offlineRegion);
            // The log guards a null region and definition itself rather than relying on the region
            // having been set.
            Log.i(TAG4, "OfflineMapInfo previewStyleUrl=" + previewStyle
                    + " isDarkUi=" + ThemeUtils3.isDark()
                    + " regionStyle="
                    + (offlineRegion != null && offlineRegion.getDefinition() != null
                    ? offlineRegion.getDefinition().getStyleURL()
                    : "null"));
            this.mapboxMap.setStyle(previewStyle, this::onPreviewStyleLoaded);
        }
    }

    private void showRegionBounds() {
        // Requires offlineRegion and mapboxMap to be non-null, which tryShowPreview checks before
        // calling.
        OfflineRegionDefinition definition = offlineRegion.getDefinition();
        LatLngBounds bounds = definition.getBounds();
        double regionZoom = RegionPreviewUtils.getPreviewZoom(offlineRegion);
        Log.i(TAG4, "previewZoom:" + regionZoom
                + " minZoom:" + definition.getMinZoom()
                + " maxZoom:" + definition.getMaxZoom());
        // The camera targets the centre of the region bounds, at the zoom computed by
        // RegionPreviewUtils rather than the definition's min or max zoom.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(bounds.getCenter())
                .zoom(regionZoom)
                .build();
        this.mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // startIcon must already be built, which initView does before starting the region lookup.
        this.mapboxMap.addMarker(new MarkerOptions().icon(startIcon).position(bounds.getCenter()));
        // Setting cameraReady before showMapView lets the visibility check pass, because
        // tryShowPreview has already set styleLoaded.
        cameraReady = true;
        showMapView();
    }

    @Override
    public ViewBinding inflateBinding() {
        // Keeps the binding in binding4 so initView and the rename callback can reach the views.
        binding4 = ActivityOfflineMapInfoBinding.inflate(getLayoutInflater());
        return binding4;
    }

    public void loadOfflineRegions() {
        // The list is delivered to the callback. An empty or null result returns silently, so the
        // map is never requested.
        offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                if (offlineRegions == null || offlineRegions.length == 0) {
                    return;
                }

                // The first region whose decoded name equals mapNameReal becomes offlineRegion and
                // posts one 10001 message. With several matches the first one wins and the map is
                // requested once. If mapNameReal is null, nothing matches.
                for (OfflineRegion offlineRegion : offlineRegions) {
                    // buildRegionInfo also starts a status request for each region it checks
                    // before a match is found.
                    RegionInfo region = buildRegionInfo(offlineRegion);
                    if(region.getName().equals(mapNameReal)){
                        OfflineMapInfoActivity.this.offlineRegion = offlineRegion;
                        sendMessageWhat(10001);
                        break;
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG4, "Error: " + error);
            }
        });
    }

    @Override
    protected void initView(Bundle bundle) {
        Bundle bundleExtra = getIntent().getExtras();
        // Without extras all three names stay null. The labels then show nothing and no region can
        // match mapNameReal.
        if (bundleExtra != null) {
            mapName = bundleExtra.getString("map_name");
            mapSize = bundleExtra.getString("map_size");
            mapNameReal = bundleExtra.getString("map_name_real");
        }
        binding4.tvMapDelete.setOnClickListener(this);
        binding4.ivMapRename.setOnClickListener(this);
        binding4.ivBackOffline.setOnClickListener(this);
        binding4.tvMapName.setText(this.mapName);
        binding4.tvMapSize.setText(this.mapSize);
        if (ThemeUtils3.isDark()) {
            // In the dark theme the rename icon is tinted with the secondary text colour; SRC_IN
            // keeps its shape and replaces its colour.
            binding4.ivMapRename.setColorFilter(
                    ThemeUtils3.resolveColor(this, R.attr.mapColorTextSecondary),
                    PorterDuff.Mode.SRC_IN);
        }
        Log.i("bieji", "mMapName:" + mapName);
        // The handler must exist before loadOfflineRegions, because a match calls sendMessageWhat
        // on it.
        this.handler = new ActivityHandler(this);
        mapView = findViewById(R.id.mapbox_view_info);
        // The map view needs onCreate before use, so an empty Bundle is passed when there is no
        // saved state.
        if (bundle != null) {
            mapView.onCreate(bundle);
        } else {
            mapView.onCreate(new Bundle());
        }
        // The offline manager and the marker icon are set up before loadOfflineRegions, whose
        // callbacks use both.
        offlineManager = OfflineManager.getInstance(this);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.offline_download_start_icon);
        startIcon = IconFactory.getInstance(this).fromBitmap(bitmap);
        loadOfflineRegions();
    }

    private void showDeleteDialog() {
        DeleteConfirmPopupView deleteConfirmPopupView = new DeleteConfirmPopupView(this);
        deleteConfirmPopupView.setContentText(getResources().getString(
                R.string.delete_offline_tips));
        deleteConfirmPopupView.setSaveText(getString(R.string.offline_map_delete_confirm));
        // The popup can't be closed by back or an outside touch, so the user must pick one of its
        // buttons.
        deleteConfirmPopupView.setDarkMode(true);
        deleteConfirmPopupView.setResultListener(this::onDeleteConfirmed);
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(deleteConfirmPopupView)
                .show();
    }

    private void showRenameDialog() {
        RenamePopupView renamePopupView = new RenamePopupView(this);
        renamePopupView.setCancelText(getResources().getString(
                R.string.cam_album_cancel));
        // The dialog's second text is pre-filled with the current display name, not the full
        // mapNameReal.
        renamePopupView.setTexts(
                getResources().getString(R.string.offline_map_rename),
                mapName, "");
        renamePopupView.setSaveText(getString(R.string.btn_save));
        renamePopupView.setResultListener(this::onRenameConfirmed);
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(renamePopupView)
                .show();
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        int id = v.getId();
        if (id == R.id.tv_map_delete) {
            showDeleteDialog();
        } else if (id == R.id.iv_map_rename) {
            showRenameDialog();
        } else if (id == R.id.iv_back_offline) {
            finish();
        }
    }
}
