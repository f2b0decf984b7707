/*
 * Shows a map centred on the device's location, lets the user name the visible area and download
 * it as an offline region, and then routes the user back to a main screen. initView creates the
 * map view and loadMapView sets its style. onResume reads the WiFi name and transport type, then
 * subscribes to network changes; each change runs a reachability probe that sets connected.
 * Location permission starts location updates, which move the camera and the marker. The confirm
 * button leads through the rename dialog to downloadRegion, createOfflineRegion and
 * initOfflineDownload, whose observer drives the progress, success and failure popups. The flags
 * mStyleLoaded, mIsShowMarker, mDownloadFinished and mDownloadOrCancelFail are shared between
 * these callbacks.
 */
package com.jalnenor.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator;
import com.jalnenor.commen_tools.netutil.NetworkUtil;
import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_constant.CommonController;
import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView;
import com.jalnenor.common_xpopup.impl.DownloadTipsPopupView;
import com.jalnenor.common_xpopup.impl.RenamePopupView;
import com.jalnenor.map.base.MapThemedActivity;
import com.jalnenor.map.databinding.ActivityMapBinding;
import com.hjq.permissions.XXPermissions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConnectivityRx;
import unnamed.ListSelectionListener;
import unnamed.ResponseMapper;
import unnamed.ToastUtil;
import unnamed.ToolUtilsKt;
import unnamed.UrlRequestBuilder;
import com.dalterex.libs.utils.SystemUtils;
import unnamed.ThemeUtils3;
import unnamed.LogHelper;
import unnamed.CameraUtilsKt;
import unnamed.NetworkUtils2;
import unnamed.ViewUtils3;

/**
 * Handles clicks for the cancel, back and confirm views, which initView registers with this
 * activity as their listener.
 */
public class MapActivity extends MapThemedActivity implements View.OnClickListener {

    private static final String TAG = "bieji";
    /**
     * Fully qualified name loaded by reflection in resolveMainActivityClass whenever
     * isCarLifeOrDashcam() is true.
     */
    private static final String COMMUNITY_MAIN_ACTIVITY = "cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity";
    /**
     * Charset used to turn the region name into the metadata bytes stored with the offline region.
     */
    public static final String ENCODING_UTF8 = "UTF-8";

    private MapboxMap mapboxMap;
    private boolean mIsFromLive;
    private boolean mIsFromPlay;
    /**
     * Result of the most recent reachability probe. showRenameDialog checks it before offering a
     * download, and handleBackNavigation checks it when choosing how to exit.
     */
    private boolean connected;
    /**
     * Transport type read in each onResume; subscribeNetworkState binds the process to it only
     * when it is greater than -1.
     */
    private int networkType;
    /**
     * Only the entry at index 0 is ever probed by checkConnectivity.
     */
    private List<String> urlStrings = new ArrayList<String>();
    private int mTotalOutMobile = 2;
    /**
     * Raised by one on every download error. It is reset only when a new download starts.
     */
    private int retryCount = 0;
    /**
     * True between onResume and onPause or onDestroy; onConnectedChanged records connectivity at
     * all times but only reacts to it while this is true.
     */
    private boolean mResume = false;
    /**
     * Upper and lower camera zoom limits applied in configureMap; mZoom follows the camera on
     * every idle event and seeds both the download zoom range and the camera zoom.
     */
    private double maxZoom = 10;
    private double minZoom = 7;
    private double mZoom = 10;
    private boolean firstOpen = true;
    /**
     * Latest fix, and the fix at which the camera was last moved; the previous pair starts at 0.0,
     * so the first fix normally passes the movement threshold.
     */
    private double latitude, longitude;
    private double previousLatitude, previousLongitude;
    protected LocationManager locationManager;
    private Disposable disposableConn;
    private Disposable disposableState;
    private SharedPreferences sharedPreferences;
    private Icon startIcon;
    private Marker currentMarker;
    /**
     * Latch so that a single failure toast is shown for each download; the rename dialog clears it
     * just before downloadRegion starts.
     */
    private boolean mDownloadOrCancelFail = false;
    /**
     * Names from a string-array resource; handleBackNavigation treats a WiFi name containing any
     * of them as a connection to the device itself.
     */
    String[] wifiDevNames;
    /**
     * Read in onResume; null, empty or a value containing "unknown" is treated as having no usable
     * WiFi name.
     */
    private String wifiName;
    private ActivityMapBinding binding2;
    private DownloadTipsPopupView downloadTipsPopup;
    /**
     * Popups kept in fields so that their show methods can return early while one is already
     * visible, instead of stacking duplicates.
     */
    private DeleteConfirmPopupView networkTipsPopup, permissionPopup, languageTipsPopup;
    private OfflineManager offlineManager;
    private OfflineRegion offlineRegion;
    /**
     * Assigned in initView after loadMapView; every XPopup builder in this class uses it.
     */
    private Context context;
    /**
     * Set only by a style-load callback; confirm clicks are ignored until it is true.
     */
    private boolean mStyleLoaded;
    /**
     * Set by the success dialog and by cancelling, so later status callbacks of the same region
     * cannot open a second success dialog; cleared when a new download starts.
     */
    private boolean mDownloadFinished;
    /**
     * Set when the no-network popup is shown and not cleared in this class, so onConnectedChanged
     * opens that popup from a disconnect only once.
     */
    private boolean mOpenNetworkPopup = false;
    /**
     * Becomes true once the first location marker is placed; it then keeps the location hint
     * hidden and, together with mStyleLoaded, lets showMapIfReady reveal the map.
     */
    private boolean mIsShowMarker = false;


    @NonNull
    @Override
    public ViewBinding inflateBinding() {
        // Kept in binding2 because every later view access in this class goes through it.
        binding2 = ActivityMapBinding.inflate(getLayoutInflater());
        return binding2;
    }

    /**
     * Hides the location hint first, so the hint stays hidden when neither fine nor coarse
     * location is granted and the method returns early.
     */
    public void startLocationUpdates() {
        binding2.clLocation.setVisibility(View.GONE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!mIsShowMarker) {
            binding2.clLocation.setVisibility(View.VISIBLE);
        }
        // Intervals of 0 ms and 0 m ask the provider for every fix it produces; GPS and network
        // are registered independently, so both can feed the same listener.
        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            Log.i("bieji", "GPS定位");
        }
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            Log.i("bieji", "网络定位");
        } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
            Log.i("bieji", "无法定位");
            binding2.clLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Receives fixes from both providers and moves the camera only for a large enough change in
     * latitude.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            try {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Only the latitude distance is compared with 0.01 degrees; for example, with the
                // previous value at 31.230 a fix at 31.235 (diff 0.005) is ignored, while 31.245
                // (diff 0.015) moves the camera.
                double latitudeDiff = Math.abs(latitude - previousLatitude);
                Log.i("bieji", "absDiff:" + latitudeDiff);
                if (mapboxMap != null && latitudeDiff > 0.01) {
                    // Both coordinates must differ as well. Because the previous pair is updated
                    // only when the camera moves, slow drift accumulates until it exceeds 0.01
                    // degrees from the last camera position.
                    if (previousLatitude != latitude && previousLongitude != longitude) {
                        previousLatitude = latitude;
                        previousLongitude = longitude;
                        moveCameraToCurrentLocation();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //检查手机权限
    public void requestPhonePermissions() {
        XXPermissions permissions = XXPermissions.with(this);
        XXPermissions.setCheckMode(false);
        permissions.permission(Manifest.permission.READ_PHONE_STATE);
        permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        // The boolean is true only when every requested permission was granted, and only then does
        // the rename dialog open.
        permissions.request(new ListSelectionListener() {
            @Override
            public void onSelectionChanged(@NonNull List<String> grantedPermissions, boolean all) {
                if (all) {
                    showRenameDialog();
                } else {
                    Log.i("bieji", "权限没有全部同意");
                }
            }

            @Override
            public void onSelectionCleared(@NonNull List<String> permissions, boolean doNotAskAgain) {
                Log.i("bieji", "" + doNotAskAgain + permissions);
                // The settings popup appears only when phone state is still denied and the denial
                // is permanent; an ordinary denial only logs.
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (doNotAskAgain) {
                        showPermissionDialog(permissions);
                    }
                }
            }
        });
    }

    //检查位置权限
    public void requestLocationPermissions() {
        XXPermissions permissions = XXPermissions.with(this);
        XXPermissions.setCheckMode(false);
        permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.request(new ListSelectionListener() {
            @Override
            public void onSelectionChanged(@NonNull List<String> grantedPermissions, boolean all) {
                if (all) {
                    // Location updates are registered here on every resume, because onPause
                    // removes them.
                    startLocationUpdates();
                } else {
                    Log.i("bieji", "权限没有全部同意");
                }
            }

            @Override
            public void onSelectionCleared(@NonNull List<String> permissions, boolean doNotAskAgain) {
                Log.i("bieji", "" + doNotAskAgain + permissions);
                // As with phone permissions, the settings popup is shown only for a permanent
                // denial of fine location.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (doNotAskAgain) {
                        showPermissionDialog(permissions);
                    }
                }
            }
        });
    }

    /**
     * Progress popup for a running download; it cannot be closed by the back key or an outside
     * touch, and its only action opens the cancel confirmation.
     */
    public void showDownloadTips() {
        if (downloadTipsPopup != null && downloadTipsPopup.isShow()) {
            return;
        }
        downloadTipsPopup = new DownloadTipsPopupView(this);
        downloadTipsPopup.setResultListener((txtContent) -> {
            showCancelDownloadDialog();
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .asCustom(downloadTipsPopup)
                .show();
    }

    //弹窗提示开启WIF网络
    public void showNoNetworkDialog() {
        if (networkTipsPopup != null && networkTipsPopup.isShow()) {
            return;
        }
        // A new popup is built each time one is not already visible; the button result opens the
        // WiFi settings screen.
        networkTipsPopup = new DeleteConfirmPopupView(this);
        networkTipsPopup.setTitleAndContent(getResources().getString(R.string.please_connect_network), getResources().getString(R.string.please_connect_network_tips));
        networkTipsPopup.setSaveText(getResources().getString(R.string.go_to_open));
        networkTipsPopup.setResultListener((txtContent) -> {
            openWifiSettings(txtContent);
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .asCustom(networkTipsPopup)
                .show();
        // Recorded so that onConnectedChanged does not open this popup again on later disconnects.
        mOpenNetworkPopup = true;
    }

    /**
     * The popup result text is ignored; the popup action only opens the system language settings.
     */
    private void openLocaleSettings(String txtContent) {
        // 跳转到语言设置界面
        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }

    //跳转到wifi设置
    private void openWifiSettings(String txtContent) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    //权限弹窗提示开权限
    public void showPermissionDialog(List<String> permissions) {
        if (permissionPopup != null && permissionPopup.isShow()) {
            return;
        }
        // Offered after a permanent denial; its action passes the denied permissions to the
        // settings screen of the permission library.
        permissionPopup = new DeleteConfirmPopupView(this);
        permissionPopup.setContentText(getResources().getString(R.string.open_state_tips));
        permissionPopup.setSaveText(getResources().getString(R.string.go_to_open));
        permissionPopup.setResultListener((txtContent) -> {
            onOpenSettingsClick(permissions, txtContent);
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .asCustom(permissionPopup)
                .show();
    }

    private void onOpenSettingsClick(List permissions, String txtContent) {
        // Closes the popup before leaving, so it is not still on screen when the user returns.
        permissionPopup.close();
        XXPermissions.startPermissionActivity(MapActivity.this, permissions);
    }

    /**
     * Runs on every successful probe while resumed, so the map is requested again and its style
     * reloaded after each reconnect.
     */
    public void onNetworkConnected() {
        if (networkTipsPopup != null && networkTipsPopup.isShow()) {
            networkTipsPopup.close();
        }
        loadMapView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Private preferences that in this class hold only the flag recording that the language
        // tip was shown.
        sharedPreferences = this.getSharedPreferences("my_map_mark", Context.MODE_PRIVATE);

        mapView = findViewById(R.id.mapbox_view_v620);
        // As OfflineMapInfoActivity does: the map view delivers no map before its onCreate.
        mapView.onCreate(savedInstanceState);
        wifiDevNames = AppHolder.application.getResources().getStringArray(R.array.wifi_dev_new);
        // Intent extras recording where the map was opened from; handleExit and
        // handleBackNavigation route the exit on them.
        mIsFromLive = getIntent().getBooleanExtra("from_live", false);
        mIsFromPlay = getIntent().getBooleanExtra("from_play", false);

        // Bitmap icon reused for every current-location marker.
        this.startIcon = IconFactory.getInstance(this).fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.offline_download_start_icon));

        NetworkUtil.INSTANCE.init(AppHolder.application);
        loadMapView();
        context = MapActivity.this;

        binding2.tvSelectorSize.setText(getString(R.string.download_size_tips));
        binding2.tvCancelBtn.setOnClickListener(this);
        binding2.ivBackOffline.setOnClickListener(this);
        binding2.tvConfirmBtn.setOnClickListener(this);

        //button状态
        ViewUtils3.applyButtonStyle(binding2.tvCancelBtn, binding2.tvConfirmBtn);

        //apple.com域名用于网络连接检测
        urlStrings.add("https://captive.apple.com");
        String language = Locale.getDefault().getLanguage();
        Log.i("bieji", "language:" + language);
        // The language tip is shown at most once, and only for a Turkish device locale.
        boolean languageTipsShown = sharedPreferences.getBoolean("is_language_tips", false);
        if ("tr".equals(language) && !languageTipsShown) {
            //彈窗提示需要切英语
            showLanguageTips();
        }
    }

    private void showLanguageTips() {
        // commit() writes the flag synchronously before the popup appears, so the tip is not shown
        // again even if the activity is closed while it is open.
        sharedPreferences.edit().putBoolean("is_language_tips", true).commit();
        String txtContent = getResources().getString(R.string.map_language_tips);
        String btnTxt = getResources().getString(R.string.language_change_btn);
        languageTipsPopup = new DeleteConfirmPopupView(this);
        languageTipsPopup.setContentText(txtContent);
        languageTipsPopup.setSaveText(btnTxt);
        languageTipsPopup.alignLeft();//设置文字靠左
        languageTipsPopup.setResultListener((txtContent2) -> {
            openLocaleSettings(txtContent2);
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .asCustom(languageTipsPopup)
                .show();
    }

    public void loadMapView() {
        // Each call asks for the map again; the callback stores it, applies the UI and zoom
        // settings, gets the OfflineManager and then sets a style.
        mapView.getMapAsync((mapboxMap) -> {
            this.mapboxMap = mapboxMap;
            configureMap();
            offlineManager = OfflineManager.getInstance(MapActivity.this);
            // In that area a bundled asset style is used; everywhere else the dark or light style
            // URL follows the current theme.
            if (MapUtils.isVietnameseArea()) {
                mapboxMap.setStyle(new Style.Builder().fromUri("asset://third_party_vector_style.json"), (style -> {
                    mStyleLoaded = true;
                    showMapIfReady();
                    // Both branches refresh the button styling only when a probe has already
                    // reported a connection.
                    if (connected) {
                        Log.i("bieji", "LoadStyle success mIsConnected");
                        ViewUtils3.applyButtonStyle(binding2.tvCancelBtn, binding2.tvConfirmBtn);
                    }
                }));
            } else {
                String previewStyleUrl = getStyleUrl();
                Log.i("bieji", "initMapView previewStyleUrl=" + previewStyleUrl);
                mapboxMap.setStyle(previewStyleUrl, (style -> {
                    mStyleLoaded = true;
                    showMapIfReady();
                    if (connected) {
                        Log.i("bieji", "LoadStyle success mIsConnected");
                        ViewUtils3.applyButtonStyle(binding2.tvCancelBtn, binding2.tvConfirmBtn);
                    }
                }));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Cancel and back both use the same exit routing as the hardware back key.
        if (view.getId() == R.id.tv_cancel_btn || view.getId() == R.id.iv_back_offline) {
            handleExit();
        } else if (view.getId() == R.id.tv_confirm_btn) {
            // A download needs the style to have loaded, because downloadRegion reads the visible
            // region from the loaded map.
            if (!mStyleLoaded) {
                Log.i("bieji", "地图加载Style失败,地图没有正常加载 不可以下载");
                return;
            }
            Log.i("bieji", "是不是华为:" + SystemUtils.isHuawei());
            // When that check is true, phone-state and fine-location permissions are requested
            // first, and the rename dialog opens only if both are granted.
            if (SystemUtils.isHuawei()) {
                requestPhonePermissions();
            } else {
                showRenameDialog();
            }
        }
    }

    private void showRenameDialog() {
        if (connected) {
            RenamePopupView renamePopupView = new RenamePopupView(this);
            renamePopupView.setCancelText(getResources().getString(R.string.cam_album_cancel));
            renamePopupView.setTexts(getResources().getString(R.string.map_name), "", "");
            renamePopupView.setResultListener((txtContent) -> {
                // The entered name gets a millisecond timestamp, so "Home" becomes something like
                // "Home:1234567890" and equal names stay distinct.
                String regionName = txtContent + ":" + System.currentTimeMillis();
                mDownloadOrCancelFail = false;
                downloadRegion(regionName);
            });
            new XPopup.Builder(context)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .dismissOnTouchOutside(false)
                    .asCustom(renamePopupView)
                    .show();
        } else {
            // Without a successful probe the user is asked to open WiFi settings instead of being
            // offered a download.
            showNoNetworkDialog();
        }
    }

    /**
     * The status observer can report completion more than once, so the flag lets only the first
     * report close the progress popup and open this dialog; the argument is unused.
     */
    private void showDownloadSuccessDialog(String txtContent) {
        if (!mDownloadFinished) {
            mDownloadFinished = true;
            dismissDownloadTips();
            DeleteConfirmPopupView downloadSuccessTipsPopup = new DeleteConfirmPopupView(this);
            downloadSuccessTipsPopup.setTitleAndContent(getResources().getString(R.string.download_successfully), getResources().getString(R.string.download_successfully_tips));
            downloadSuccessTipsPopup.setCancelText("-");
            downloadSuccessTipsPopup.setSaveText(getResources().getString(R.string.btn_back));
            downloadSuccessTipsPopup.setResultListener((txtContent2) -> {
                handleExit();
            });
            new XPopup.Builder(context)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .dismissOnTouchOutside(false)
                    .asCustom(downloadSuccessTipsPopup)
                    .show();
        }
    }

    /**
     * 处理返回键逻辑
     */
    private void handleExit() {
        // Three paths: live entry in the CarLife/dashcam packages exits at once, no usable WiFi
        // name exits at once, and otherwise the process is rebound to the device WiFi before
        // exiting.
        if (mIsFromLive && isCarLifeOrDashcam()) {
            LogHelper.INSTANCE.logDebug("MapActivity live back skips dashcam WiFi rebind");
            handleBackNavigation();
            return;
        }
        if (wifiName == null || wifiName.isEmpty() || wifiName.contains("unknown")) {
            handleBackNavigation();
            return;
        }
        // Exit continues only when the rebind delivers a network; a null network leaves the user
        // on this screen.
        NetworkBindCoordinator.bindWifiLocalForDashcam(MapActivity.this, network -> {
            if (network != null) {
                handleBackNavigation();
            }
        });
    }

    /**
     * Chooses between finish() and a fresh main task. For example, an entry from play, a WiFi name
     * containing a device name, mobile data off, an unfinished download and a successful probe
     * lead to finish().
     */
    private void handleBackNavigation() {
        Log.i("bieji", "mIsFromLive:" + mIsFromLive + "  mIsConnected:" + connected + "  wifiName:" + wifiName);
        Log.i("bieji", "MANUFACTURER:" + Build.MANUFACTURER + "  MODEL:" + Build.MODEL);
        if (mIsFromLive && isCarLifeOrDashcam()) {
            LogHelper.INSTANCE.logDebug("MapActivity live exit navigate Main and clear task");
            navigateToMain();
            return;
        }
        // Entries that came neither from live nor from play always just finish.
        if (mIsFromLive || mIsFromPlay) {
            if (wifiName == null || wifiName.isEmpty() || wifiName.contains("unknown")) {
                navigateToMain();
                return;
            }

            if (ToolUtilsKt.isMobileDataEnabled(MapActivity.this)) {
                navigateToMain();
                return;
            }

            if (mDownloadFinished) {
                navigateToMain();
                return;
            }

            if (connected) {
                boolean skipIntent = false;
                // Substring match, so a WiFi name that contains a device name anywhere counts.
                for (String dev : wifiDevNames) {
                    if (wifiName.contains(dev)) {
                        Log.i("bieji", "连接着记录仪wifi,直接结束自己:" + dev);
                        skipIntent = true;
                        break;
                    }
                }

                if (skipIntent) {
                    finish();
                } else {
                    navigateToMain();
                }
            } else {
                // Without a connection the activity only finishes and returns to the previous
                // screen.
                finish();
            }
        } else {
            finish();
        }
    }

    private void navigateToMain() {
        // On the devices matched by isLnduDevice the process is moved to cellular before the main
        // screen starts; elsewhere this does nothing.
        bindCellularNetwork();
        try {
            Log.i("bieji", "返回首页并清空其他Activity");
            Class<?> mainClass = resolveMainActivityClass();
            Intent startActivity = new Intent(MapActivity.this, mainClass);
            // NEW_TASK with CLEAR_TASK drops every other activity in the task, so the main screen
            // becomes the only one left.
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LogHelper.INSTANCE.logDebug("MapActivity navigate Main class=" + mainClass.getName() + " clearTask=true");
            startActivity(startActivity);
            finish();
        } catch (Exception e) {
            // A missing class or start failure goes to the package launch screen for the
            // CarLife/dashcam packages; elsewhere it is only logged and this activity stays open.
            if (isCarLifeOrDashcam()) {
                LogHelper.INSTANCE.logError("MapActivity preferred Main failed: " + e.getMessage());
                fallbackToLauncher();
            } else {
                e.printStackTrace();

                Log.e("bieji", "gotoMain error: " + e.getMessage());
            }
        }
    }

    private void bindCellularNetwork() {
        if (!isLnduDevice()) {
            return;
        }
        try {
            NetworkUtil.INSTANCE.bindNetworkPreferCellular();
        } catch (Exception e) {
            Log.e("bieji", "bindCellularNetwork error: " + e.getMessage());
        }
    }

    /**
     * Rules are tested in order and the first match wins; checks use contains() on the package
     * name, so a package containing two tested names gets the earlier target, and any other
     * package gets the final default.
     */
    private Class<?> resolveMainActivityClass() throws ClassNotFoundException {
        String currentPackage = getPackageName();
        if (isCarLifeOrDashcam()) {
            return Class.forName(COMMUNITY_MAIN_ACTIVITY);
        }
        if (currentPackage.contains("cn.com.jalnenor.lingdu")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainFourGActivity");
        }
        if (CommonController.INSTANCE.getMIsLNDU()) {
            return Class.forName("com.jalnenor.arphaplus.MainActivity");
        }
        if (CommonController.INSTANCE.getMIsGearit()) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
        }
        if (currentPackage.contains("cn.com.jalnenor.dashcam.kacam")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainFourGActivity");
        }
        if (currentPackage.contains("cn.com.jalnenor.azdome")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
        }
        if (currentPackage.contains("com.nexio.dashcam")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
        }
        if (currentPackage.contains("com.jzones.dashcam.global")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
        }
        if (currentPackage.contains("cn.com.boat.boAtHiveCam")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
        }
        if (currentPackage.contains("cn.com.jalnenor.new.trapo")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity");
        }
        if (currentPackage.contains("cn.com.jalnenor.dashcam.dekka")) {
            return Class.forName("cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity");
        }
        if (currentPackage.contains("com.ld.dashcam")) {
            return Class.forName("com.ld.dashcam.activity.MainActivity");
        }
        return Class.forName("cn.com.jalnenor.azdome.ui.activity.MainActivity");
    }

    private void fallbackToLauncher() {
        // Uses the package's own launcher entry; if there is none, finishAffinity() closes this
        // activity and those below it in the same affinity.
        Intent fallbackIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (fallbackIntent != null) {
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LogHelper.INSTANCE.logDebug("MapActivity fallback package entry clearTask=true");
            startActivity(fallbackIntent);
            finish();
        } else {
            LogHelper.INSTANCE.logError("MapActivity fallback package entry unavailable; finish task");
            finishAffinity();
        }
    }

    private boolean isCarLifeOrDashcam() {
        String packageName = getPackageName();
        // An exact name match, so a package that only starts with cn.com.jalnenor.dashcam does
        // not count.
        return CommonController.INSTANCE.getMIsCarLife() ||
                "cn.com.jalnenor.dashcam".equals(packageName) ||
                "cn.com.jalnenor.dashcam.debug".equals(packageName);
    }

    private boolean isLnduDevice() {
        // True from the controller flag or an exact package-name match.
        return CommonController.INSTANCE.getMIsLNDU() || getPackageName().equals("com.lingduiot.lndu");
    }

    /**
     * 开始下载
     */
    private void downloadRegion(final String regionName) {
        // Shows the progress popup and clears the counters before the region exists, so the popup
        // is already visible when the first status arrives.
        resetDownloadState();
        // Always the theme's style URL, even in the area whose preview uses the bundled asset
        // style.
        String styleUrl = getStyleUrl();
        Log.i("bieji", "downloadRegion styleUrl=" + styleUrl + " isDark=" + ThemeUtils3.isDark());
        LatLngBounds bounds = mapboxMap.getProjection().getVisibleRegion().latLngBounds;
        double minZoom = this.mZoom;
        Log.i("bieji", "maxZoom :" + minZoom + "  minZoom:" + minZoom);
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                styleUrl, bounds, minZoom, minZoom + 3, this.getResources().getDisplayMetrics().density);

        byte[] metadata;
        try {
            String json = regionName;
            metadata = json.getBytes(ENCODING_UTF8);
        } catch (Exception exception) {
            Log.e("Failed to encode metadata: %s", exception.getMessage());
            // Null metadata is passed on if encoding throws, so the region can still be created
            // without a name.
            metadata = null;
        }
        Log.i("bieji", "offlineManager:" + offlineManager);
        offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
            @Override
            public void onCreate(OfflineRegion offlineRegion) {
                Log.d("bieji", "Offline region created:" + regionName);
                // Stored in a field because the cancel dialog later stops and deletes this same
                // region.
                MapActivity.this.offlineRegion = offlineRegion;
                initOfflineDownload();
            }

            @Override
            public void onError(String error) {
                Log.e("bieji", "Error: " + error);
                MapActivity.this.onDownloadFailed();
            }
        });
    }

    /**
     * Chooses the dark style when the theme is dark and the streets style otherwise; both the
     * preview and the download definition use it.
     */
    private String getStyleUrl() {
        boolean isDarkMode = ThemeUtils3.isDark();
        return isDarkMode ? "mapbox://styles/mapbox/dark-v10" : "mapbox://styles/mapbox/streets-v11";
    }

    private void resetDownloadState() {
        retryCount = 0;
        mDownloadFinished = false;
        showDownloadTips();
    }

    /**
     * Progress updates are dropped when the popup is closed or was never shown.
     */
    private void updateDownloadProgress(int progress) {
        if (downloadTipsPopup != null && downloadTipsPopup.isShow()) {
            downloadTipsPopup.setCircleProgress(progress);
        }
    }

    /**
     * Several errors of one download arrive through separate callbacks; the latch turns them into
     * a single toast and a single dismissal.
     */
    private void onDownloadFailed() {
        if (mDownloadOrCancelFail) {
            return;
        }
        mDownloadOrCancelFail = true;
        ToastUtil.show(MapActivity.this, getResources().getString(R.string.map_download_error));
        dismissDownloadTips();
    }


    @Override
    protected void onDestroy() {
        // Cleared before anything else, so a probe result that arrives during teardown does not
        // try to open popups.
        mResume = false;
        super.onDestroy();
        Log.i("bieji", "MapActivity onDestroy");
        if (disposableState != null) {
            Log.i("bieji", "onDestroy dispose");
            // Both subscriptions are disposed so their callbacks stop touching views of a
            // destroyed activity.
            disposableState.dispose();
        }
        if (disposableConn != null) {
            Log.i("bieji", "onDestroy dispose2 ");
            disposableConn.dispose();
        }
        // 未授予定位权限时 locationManager 可能未初始化
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Must follow the map-view lifecycle after onCreate in initView, with onPause and onResume
        // in between.
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed, so the custom exit routing replaces the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Probe results that arrive while paused are stored in connected but do not open popups.
        mResume = false;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WiFi name and transport type are read before subscribing, so the binding in the
        // subscription uses the values of this resume.
        wifiName = CameraUtilsKt.getWifiName(AppHolder.application);
        networkType = NetworkUtil.INSTANCE.getActiveTransportType(this);
        Log.i("bieji", "type:" + networkType);
        mResume = true;
        mapView.onResume();
        // Reset to 2 on each resume.
        mTotalOutMobile = 2;
        subscribeNetworkState();
        // Runs on every resume, so each resume with GPS off opens a new GPS popup.
        checkGpsEnabled();
        requestLocationPermissions();
    }

    /**
     * 判断当前网络是否可以用
     */
    private void subscribeNetworkState() {
        // Disposing the earlier subscription keeps repeated resumes from stacking observers.
        if (disposableState != null) {
            disposableState.dispose();
        }
        disposableState = ConnectivityRx.observeNetworkType(getApplicationContext())
                .subscribeOn(Schedulers.io())//申请网络IO线程做转换
                .observeOn(AndroidSchedulers.mainThread())//向主线程发送请求
                .subscribe((networkTypeInfo) -> {
                    networkTypeInfo.refresh();
                    Log.i("bieji", "mNetworkType:" + networkType);
                    // Binds using networkType captured in onResume rather than a value taken from
                    // the emitted info.
                    if (networkType > -1) {
                        NetworkUtils2.bindProcessToNetworkType(this, networkType);
                    }
                    // Every network change triggers a new probe.
                    checkConnectivity();
                });
    }

    private void checkConnectivity() {
        String requestURL = urlStrings.get(0);
        // The probe request runs on an IO thread and its Boolean result is delivered on the main
        // thread, where views may be touched.
        disposableConn = ConnectivityRx.fetch(UrlRequestBuilder.newBuilder()
                        .url(requestURL)
                        .map(new ResponseMapper())
                        .build())
                .subscribeOn(Schedulers.io())//申请网络IO线程做转换
                .observeOn(AndroidSchedulers.mainThread())//向主线程发送请求
                .subscribe((isConnected) -> {
                    this.onConnectedChanged(isConnected);
                });
    }

    /**
     * Stores the result first, so showRenameDialog sees the latest state even when the activity is
     * paused.
     */
    private void onConnectedChanged(Boolean isConnected) throws Exception {
        connected = isConnected;
        Log.i("bieji", "mIsConnected:" + connected);
        if (mResume) {
            if (isConnected) {
                onNetworkConnected();
                Log.i("bieji", "mLoadStyleEnd:" + mStyleLoaded);
                if (mStyleLoaded) {
                    Log.i("bieji", "mIsConnected LoadStyle success");
                    ViewUtils3.applyButtonStyle(binding2.tvCancelBtn, binding2.tvConfirmBtn);
                }
            } else {
                if (!mOpenNetworkPopup) {
                    showNoNetworkDialog();
                }
            }
        }
    }

    //进入GPS设置，硬件设置
    private void checkGpsEnabled() {
        // A local manager separate from the field, used only to check whether the GPS provider is
        // enabled.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gpsEnabled) {
            DeleteConfirmPopupView deleteConfirmPopupView = new DeleteConfirmPopupView(this);
            deleteConfirmPopupView.setTitleAndContent(getResources().getString(R.string.gps_note), getResources().getString(R.string.location_service_off_tip3));
            // A "-" cancel text, as in the success dialog; the only real action opens the
            // location-source settings.
            deleteConfirmPopupView.setCancelText("-");
            deleteConfirmPopupView.setSaveText(getResources().getString(R.string.go_to_open));
            deleteConfirmPopupView.setResultListener((txtContent) -> {
                openLocationSettings(txtContent);
            });
            new XPopup.Builder(context)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .dismissOnTouchOutside(false)
                    .asCustom(deleteConfirmPopupView)
                    .show();
        }
    }

    private void openLocationSettings(String txtContent) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The map view is set visible only after both the style has loaded and a marker exists; either
     * callback can finish last, so both call this method.
     */
    private void showMapIfReady() {
        if (mStyleLoaded && mIsShowMarker) {
            if (mapView != null) {
                mapView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void configureMap() {
        UiSettings uiSettings = mapboxMap.getUiSettings();
        // Compass, logo and attribution are hidden while tilt and rotate gestures stay on.
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setAttributionEnabled(false);

        // Clamps the camera to zoom 7 to 10, so mZoom, and with it the start of a download range,
        // stays within these limits.
        mapboxMap.setMaxZoomPreference(maxZoom);
        mapboxMap.setMinZoomPreference(minZoom);
        mapboxMap.addOnMapClickListener((point) -> {
            Log.i("bieji", "onMapClick: latitude:" + point.getLatitude()
                    + "  longitude:" + point.getLongitude());
            // Returning false leaves the click unconsumed for other listeners.
            return false;
        });


        mapboxMap.addOnCameraIdleListener(() -> {
            // Keeps mZoom equal to the camera zoom after every gesture or animation, for downloads
            // and later camera moves.
            mZoom = mapboxMap.getCameraPosition().zoom;
            Log.i("bieji", "420zzz地图出来了?");
        });
    }

    private void moveCameraToCurrentLocation() {
        binding2.clLocation.setVisibility(View.GONE);
        LatLng current = new LatLng(latitude, longitude);

        // Zoom stays at the current level, the bearing is 0 in that area and 180 elsewhere, the
        // tilt is 30 degrees and the animation lasts 1000 ms.
        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(current.getLatitude(), current.getLongitude()))
                .zoom(mZoom)// Sets the zoom
                .bearing(MapUtils.isVietnameseArea() ? 0 : 180) // Sets the bearing.
                .tilt(30).build(); // Set the camera pitch (tilt)
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000);
        // The old marker is removed first, so at most one location marker is on the map.
        if (currentMarker != null) {
            mapboxMap.removeMarker(currentMarker);
        }
        currentMarker = mapboxMap.addMarker(new MarkerOptions().icon(startIcon).position(new LatLng(current.getLatitude(), current.getLongitude())));
        mIsShowMarker = true;
        showMapIfReady();
        Log.i("bieji", "addCurrentMarker 248");
    }

    /**
     * 开始下载
     */
    private void initOfflineDownload() {
        // Grouping and at most one fraction digit: 23.456 becomes "23.5" and 0 becomes "0".
        DecimalFormat formatter = new DecimalFormat("#,##0.#");
        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
            @Override
            public void mapboxTileCountLimitExceeded(long limit) {
                Log.e("bieji", "Mapbox tile count limit exceeded:" + limit);
                MapActivity.this.onDownloadFailed();
            }

            @Override
            public void onError(OfflineRegionError error) {
                Log.e("bieji", "下载错误");
                Log.e("bieji", error.getMessage());
                // Counts the errors of this download attempt.
                retryCount = retryCount + 1;
                MapActivity.this.onDownloadFailed();
            }

            @Override
            public void onStatusChanged(OfflineRegionStatus status) {
                // Compute a percentage
                double percentage;
                // A required count of zero gives 0 percent instead of dividing by zero.
                if (status.getRequiredResourceCount() > 0) {
                    // The value is status.getCompletedResourceCount() * 100 / status.getRequiredResourceCount(). For example, 46
                    // * 100 / 200 = 23.
                    percentage = status.getCompletedResourceCount() * 100.0 / status.getRequiredResourceCount();
                } else {
                    percentage = 0;
                }
                Log.i("bieji", "percentage:" + percentage);
                String percentText = formatter.format(percentage);
                Log.i("bieji", "str:" + percentText);

                if (downloadTipsPopup != null && downloadTipsPopup.isShow()) {
                    downloadTipsPopup.setProgressText(percentText + "%");
                }
                // A percentage of 100 or more counts as success even when status.isComplete() is false.
                if (status.isComplete() || percentage >= 100) {
                    MapActivity.this.showDownloadSuccessDialog(getResources().getString(R.string.download_successfully));
                } else {
                    // Rounded to the nearest whole number for the progress ring, so 22.6 becomes
                    // 23.
                    updateDownloadProgress((int) Math.round(percentage));
                    Log.e("bieji", String.valueOf(percentage));
                }
            }
        });
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    /**
     * 点击取消下载
     */
    private void showCancelDownloadDialog() {
        // Confirming stops the region, deletes it and marks the download finished, so a later
        // completion status cannot open the success dialog.
        DeleteConfirmPopupView deleteConfirmPopupView = new DeleteConfirmPopupView(this);
        deleteConfirmPopupView.setTitleAndContent(getResources().getString(R.string.cancel_download), getResources().getString(R.string.download_canceled_tips));
        deleteConfirmPopupView.setResultListener((txtContent) -> {
            dismissDownloadTips();
            offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            // The delete result goes to OfflineDeleteCallback, which only logs errors.
            offlineRegion.delete(new OfflineDeleteCallback(this));
            mDownloadFinished = true;
            dismissDownloadTips();
            ToastUtil.show(MapActivity.this, getResources().getString(R.string.download_canceled));
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .asCustom(deleteConfirmPopupView)
                .show();
    }

    private void dismissDownloadTips() {
        if (downloadTipsPopup != null && downloadTipsPopup.isShow()) {
            // The ring is reset to 0 before the popup closes.
            downloadTipsPopup.setCircleProgress(0);
            downloadTipsPopup.close();
        }
    }

}
