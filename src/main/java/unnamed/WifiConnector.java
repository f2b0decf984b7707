/*
 * Fluent builder that runs a Wi-Fi attempt through three chained listeners sharing its fields;
 * start clears old receivers and enables Wi-Fi. Once Wi-Fi is on, wifiStateListener starts a scan,
 * and scanListener picks a ScanResult and either connects by BSSID or configures the network and
 * registers receivers for supplicant and network-state broadcasts. connectionListener ends the
 * attempt on success or failure, unregistering the connection receiver and stopping
 * connectionHandler before calling back. Setters must run before start, since the listeners read
 * the fields when broadcasts arrive. Messages go to a static replaceable StatusCallback or,
 * without one, to Log.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.thanosfisherman.wifiutils.TypeEnum;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.WifiConnectionReceiver;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;
import com.thanosfisherman.wifiutils.wifiScan.WifiScanReceiver;
import com.thanosfisherman.wifiutils.wifiState.WifiStateReceiver;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public final class WifiConnector implements WifiBuilder, WifiBuilder.SetupBuilder, WifiBuilder.ConnectionBuilder, WifiBuilder.BssidBuilder {
    /**
     * Serves as both the Log tag and the tag passed to a custom logger.
     */
    private static final String TAG = "cza";
    /**
     * Static, so toggling it silences or enables logging for every instance.
     */
    private static boolean loggingEnabled = true;
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final WifiStateReceiver wifiStateReceiver;
    private final WifiScanReceiver wifiScanReceiver;
    private final WifiConnectionReceiver wifiConnectionReceiver;
    private final ConnectionHandler connectionHandler;
    /**
     * Milliseconds; set by setBssidTimeout and passed only to the BSSID connect call.
     */
    private long scanTimeout = 30000;
    /**
     * Milliseconds; set by setTimeout and handed to connectionHandler when a configured network is
     * being joined.
     */
    private long connectTimeout = 30000;
    private @Nullable ConnectionCallback connectionCallback;
    private @Nullable ConnectFailureCallback connectFailureCallback;
    private @Nullable ScanResultsListener scanResultsListener;
    private @Nullable ScanResultSelector scanResultSelector;
    private @Nullable WifiEnableCallback wifiEnableCallback;
    /**
     * Network chosen for this attempt, either by the selector or by BSSID/SSID matching;
     * cancelConnection removes its configuration.
     */
    private @Nullable ScanResult scanResult;
    /**
     * Shared with ConnectionHandler and passed into each WifiUtils connect call.
     */
    private BleTaskHandler networkCache;
    private @Nullable String ssid;
    private @Nullable String bssid;
    private @Nullable String password;
    private @Nullable String securityType;

    private static @Nullable StatusCallback logger;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setLogger(StatusCallback logger) {
        WifiConnector.logger = logger;
    }

    /**
     * Set only by setHiddenNetwork; passed to the SSID lookup and to the scan-result connect.
     */
    private boolean isHidden;

    /**
     * Runs directly from enableWifi when Wi-Fi is already on, otherwise from wifiStateReceiver
     * after the enable broadcast.
     */
    private final @NonNull WifiStateListener wifiStateListener = new WifiStateListener() {
        @Override
        public void onWifiEnabled() {

            log("WIFI ENABLED...");
            // Unregistered first so a later state broadcast does not restart the scan.
            WifiUtils.unregisterReceiver(context, wifiStateReceiver);

            OptionalValue.of(wifiEnableCallback).ifPresent((consumerV1) -> consumerV1.onResult(true));

            // Scans only when someone needs the results: a scan listener, or a password. Every
            // connect setter assigns a password, so connectWith(ssid), with its empty password,
            // also scans.
            if (scanResultsListener != null || password != null) {
                log("START SCANNING....");
                boolean isStarted = wifiManager.startScan();
                if (isStarted) {
                    final IntentFilter scanIntent = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    WifiUtils.registerReceiver(context, wifiScanReceiver, scanIntent);
                } else {
                    // When the scan cannot start, every waiting party hears of it: the scan
                    // listener gets empty results, the BSSID callback gets false, and
                    // COULD_NOT_SCAN goes through the normal failure path.
                    OptionalValue.of(scanResultsListener).ifPresent((consumerV) -> consumerV.onScanResults(new ArrayList<>()));
                    OptionalValue.of(connectFailureCallback).ifPresent((consumerV) -> consumerV.onResult(false));
                    connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_SCAN);

                    log("ERROR COULDN'T SCAN");
                }
            }
        }
    };

    private final WifiScanListener scanListener = new WifiScanListener() {
        @Override
        public void onScanResultsReady() {
            log("GOT SCAN RESULTS");
            // Unregistered before reading results so further scan broadcasts do not repeat the
            // connect.
            WifiUtils.unregisterReceiver(context, wifiScanReceiver);
            List<ScanResult> scanResults = wifiManager.getScanResults();

            OptionalValue.of(scanResultsListener).ifPresent((consumerV) -> consumerV.onScanResults(scanResults));
            // A selector's pick survives only when no ssid is set and the BSSID path is not taken,
            // since both reassign scanResult.
            OptionalValue.of(scanResultSelector).ifPresent((keySelector) -> scanResult = keySelector.select(scanResults));

            // BSSID path, set up by connectWithBssid plus onBssidConnectionResult. It reports only
            // through connectFailureCallback and returns without reaching the SSID logic.
            if (connectFailureCallback != null && bssid != null && password != null) {
                scanResult = WifiUtils.findByBssid(bssid, scanResults);

                // Below Lollipop, or with no match, the callback gets false and no connect is
                // attempted.
                if (scanResult == null || !SdkVersions.isLollipopOrLater()) {
                    if (scanResult == null)
                        log("Couldn't find network. Possibly out of range");
                    connectFailureCallback.onResult(false);
                } else
                    WifiUtils.connectToBssid(wifiManager, networkCache, scanResult, password, scanTimeout, connectFailureCallback);

                return;
            }

            if (ssid != null) {
                // With connectWith(ssid, bssid, password), both values must match; otherwise only
                // the ssid is matched, with isHidden passed along.
                if (bssid != null) {
                    scanResult = WifiUtils.findBySsidAndBssid(ssid, bssid, scanResults);
                } else {
                    scanResult = WifiUtils.findBySsid(ssid, scanResults, isHidden);
                }
            }

            // Only a found network with a password is configured from its scan result; otherwise
            // the code falls back to connecting by ssid, securityType and password.
            if (scanResult != null && password != null) {
                boolean couldConfigureWifi = WifiUtils.connectToScanResult(context, wifiManager, connectivityManager, networkCache, scanResult, password, connectionListener, isHidden, ssid);
                if (couldConfigureWifi) {
                    // The receiver derived by c watches supplicant-state changes, and the base
                    // receiver watches network-state changes; connectionHandler then starts for
                    // this network with connectTimeout.
                    final IntentFilter supplicantIntent = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    final WifiConnectionReceiver connectionReceiver = wifiConnectionReceiver.c(scanResult, password, connectivityManager);
                    WifiUtils.registerReceiver(context, connectionReceiver, supplicantIntent);

                    final IntentFilter connectionIntent = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    WifiUtils.registerReceiver(context, wifiConnectionReceiver, connectionIntent);

                    connectionHandler.start(scanResult, connectTimeout);
                } else {
                    // A configuration failure goes through the same cleanup and callback as a
                    // failed connection.
                    connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_CONNECT);
                }

            } else {
                boolean couldConfigureWifi = WifiUtils.connectToSsid(context, wifiManager, connectivityManager, networkCache, ssid, securityType, password, connectionListener);
                if (couldConfigureWifi) {
                    // Same registration as above, but the supplicant receiver comes from d with
                    // the ssid, and scanResult may be null here.
                    final IntentFilter supplicantIntent = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    final WifiConnectionReceiver connectionReceiver = wifiConnectionReceiver.d(ssid, password, connectivityManager);
                    WifiUtils.registerReceiver(context, connectionReceiver, supplicantIntent);

                    final IntentFilter connectionIntent = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    WifiUtils.registerReceiver(context, wifiConnectionReceiver, connectionIntent);
                    connectionHandler.start(scanResult, connectTimeout);
                } else {
                    connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_CONNECT);
                }
            }
        }
    };

    /**
     * Single end point for an attempt: both outcomes unregister the connection receiver and stop
     * connectionHandler before calling connectionCallback.
     */
    private final WifiConnectListener connectionListener = new WifiConnectListener() {

        @Override
        public void onConnected() {
            log("CONNECTED SUCCESSFULLY");
            WifiUtils.unregisterReceiver(context, wifiConnectionReceiver);
            connectionHandler.stop();
            OptionalValue.of(connectionCallback).ifPresent(ConnectionCallback::success);
        }

        @Override
        public void onFailed(@NonNull ConnectionErrorCode errorCode) {
            WifiUtils.unregisterReceiver(context, wifiConnectionReceiver);
            connectionHandler.stop();

            // On failure, recent SDKs also reset WifiHelper, and restoreNetworks runs on every
            // SDK, both before the callback.
            if (SdkVersions.isRecentSdk())
                WifiHelper.getInstance().reset();
            WifiUtils.restoreNetworks(wifiManager);

            // The failure is logged only when a callback is set.
            OptionalValue.of(connectionCallback).ifPresent(consumerV -> {
                consumerV.failed(errorCode);
                log("DIDN'T CONNECT TO WIFI " + errorCode);
            });
        }
    };


    /**
     * Private, so instances come from create. The listener fields are initialized before this body
     * runs, so the receivers and connectionHandler built here get non-null listeners.
     */
    private WifiConnector(@NonNull Context context) {
        this.context = context;
        // The Wi-Fi service is looked up through the application context, and its absence aborts
        // construction with a RuntimeException.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            throw new RuntimeException("WifiManager is not supposed to be null");

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiStateReceiver = new WifiStateReceiver(wifiStateListener);
        wifiScanReceiver = new WifiScanReceiver(scanListener);
        networkCache = new BleTaskHandler();
        wifiConnectionReceiver = new WifiConnectionReceiver(connectionListener, wifiManager);
        connectionHandler = new ConnectionHandler(wifiManager, networkCache, connectionListener);
    }

    public static void log(String text) {
        if (loggingEnabled) {
            // Without a custom logger, messages go to Log.println at VERBOSE under TAG; a custom
            // logger receives the same priority and tag.
            OptionalValue.of(logger).orElse((priority, tag, message) -> Log.println(priority, TAG, message)).onStatus(Log.VERBOSE, TAG, text);
        }
    }

    public static WifiBuilder.SetupBuilder create(@NonNull Context context) {
        return new WifiConnector(context);
    }


    @Override
    public void cancelConnection() {
        // Drops all three receivers, removes the configuration of the chosen network if one was
        // picked, then restores networks.
        WifiUtils.unregisterReceiver(context, wifiStateReceiver);
        WifiUtils.unregisterReceiver(context, wifiScanReceiver);
        WifiUtils.unregisterReceiver(context, wifiConnectionReceiver);
        OptionalValue.of(scanResult).ifPresent((resultResult) -> removeHandler(resultResult));
        WifiUtils.restoreNetworks(wifiManager);
    }

    @Override
    public boolean isConnected() {
        return WifiUtils.isConnected(connectivityManager);
    }

    @NonNull
    @Override
    public ConnectionBuilder setTimeout(long timeoutMilliseconds) {
        this.connectTimeout = timeoutMilliseconds;
        return this;
    }

    @NonNull
    @Override
    public ConnectionBuilder connectWithScanResult(@NonNull String password, @Nullable ScanResultSelector targetNetworkSelector) {
        this.scanResultSelector = targetNetworkSelector;
        this.password = password;
        return this;
    }

    @NonNull
    @Override
    public ConnectionBuilder connectWith(@NonNull String ssid, @NonNull String bssid, @NonNull String password) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        return this;
    }

    @Override
    public boolean isConnectedTo(@NonNull String ssid) {
        return WifiUtils.isConnectedTo(wifiManager, connectivityManager, ssid);
    }

    @NonNull
    @Override
    public WifiBuilder scanWifi(ScanResultsListener scanResultsListener) {
        // A scan listener alone makes the chain scan and report results, even with no password
        // set.
        this.scanResultsListener = scanResultsListener;
        return this;
    }

    @NonNull
    @Override
    public WifiBuilder onConnectionResult(@Nullable ConnectionCallback callback) {
        connectionCallback = callback;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public WifiBuilder onBssidConnectionResult(@Nullable ConnectFailureCallback callback) {
        connectFailureCallback = callback;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public BssidBuilder connectWithBssid(@NonNull String bssid, @NonNull String password) {
        this.bssid = bssid;
        this.password = password;
        return this;
    }

    @Override
    public void enableWifi(@Nullable WifiEnableCallback callback) {

        // Stores the callback so wifiStateListener can report true; if Wi-Fi is off, the method
        // requests enabling and waits for the state broadcast.
        wifiEnableCallback = callback;
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        if (isWifiEnabled) {
            wifiStateListener.onWifiEnabled();
        } else {
            boolean wasSuccess = wifiManager.setWifiEnabled(true);
            if (wasSuccess) {
                final IntentFilter enableIntent = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                WifiUtils.registerReceiver(context, wifiStateReceiver, enableIntent);
                return;
            }
            // If enabling is refused, every waiting party is told: the callback and the BSSID
            // callback get false, the scan listener gets empty results, and COULD_NOT_ENABLE_WIFI
            // goes through connectionListener.
            OptionalValue.of(callback).ifPresent((callbackV) -> callbackV.onResult(false));
            OptionalValue.of(scanResultsListener).ifPresent((consumerV) -> consumerV.onScanResults(new ArrayList<>()));
            OptionalValue.of(this.connectFailureCallback).ifPresent((consumerV) -> consumerV.onResult(false));
            connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);

            log("COULDN'T ENABLE WIFI");
        }
    }

    @Override
    public void remove(@NonNull String networkSSID, @NonNull RemoveCallback callback) {
        if (connectivityManager == null) {
            callback.failed(RemoveErrorCode.COULD_NOT_GET_CONNECTIVITY_MANAGER);
            return;
        }

        if (wifiManager == null) {
            callback.failed(RemoveErrorCode.COULD_NOT_GET_WIFI_MANAGER);
            return;
        }

        // On recent SDKs, removal resets WifiHelper and reports success without using networkSSID;
        // older SDKs remove the saved network by name.
        if (SdkVersions.isRecentSdk()) {
            WifiHelper.getInstance().reset();
            callback.success();
        } else if (WifiUtils.removeNetwork(wifiManager, networkSSID)) {
            callback.success();
        } else {
            callback.failed(RemoveErrorCode.COULD_NOT_REMOVE);
        }
    }

    @NonNull
    @Override
    public ConnectionBuilder connectWith(@NonNull String ssid) {
        this.ssid = ssid;
        // An empty, non-null password still passes the scan and connect checks, which test only
        // for null.
        this.password = "";
        return this;
    }

    /**
     * @deprecated It does the same work as {@link #disconnect(DisconnectCallback)}
     */
    @Deprecated
    @Override
    public void disconnectFrom(@NonNull String networkSSID, @NonNull DisconnectCallback callback) {
        disconnect(callback);
    }

    @NonNull
    @Override
    public ConnectionBuilder connectWith(@NonNull String ssid, @NonNull String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    @Override
    public void enableWifi() {
        enableWifi(null);
    }


    private void removeHandler(ScanResult result) {
        WifiUtils.removeConfiguration(wifiManager, result);
    }

    @Override
    public void disableWifi() {
        // Receivers are dropped only when Wi-Fi was on; the message is logged either way.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            WifiUtils.unregisterReceiver(context, wifiStateReceiver);
            WifiUtils.unregisterReceiver(context, wifiScanReceiver);
            WifiUtils.unregisterReceiver(context, wifiConnectionReceiver);
        }
        log("WiFi Disabled");
    }

    @NonNull
    @Override
    public SetupBuilder setHiddenNetwork() {
        isHidden = true;
        return this;
    }

    @NonNull
    @Override
    public BssidBuilder setBssidTimeout(long timeoutInMillis) {
        this.scanTimeout = timeoutInMillis;
        return this;
    }

    @Override
    public void start() {
        // Clears receivers possibly left from an earlier run before enabling Wi-Fi, which begins
        // the scan and connect chain.
        WifiUtils.unregisterReceiver(context, wifiStateReceiver);
        WifiUtils.unregisterReceiver(context, wifiScanReceiver);
        WifiUtils.unregisterReceiver(context, wifiConnectionReceiver);
        enableWifi(null);
    }

    @Override
    public void disconnect(@NonNull DisconnectCallback callback) {
        if (connectivityManager == null) {
            callback.failed(DisconnectionErrorCode.COULD_NOT_GET_CONNECTIVITY_MANAGER);
            return;
        }

        if (wifiManager == null) {
            callback.failed(DisconnectionErrorCode.COULD_NOT_GET_WIFI_MANAGER);
            return;
        }

        // Recent SDKs disconnect and reset through WifiHelper and report success; older SDKs rely
        // on the result of WifiUtils.disconnect.
        if (SdkVersions.isRecentSdk()) {
            WifiHelper.getInstance().disconnect();
            WifiHelper.getInstance().reset();
            callback.success();
        } else if (WifiUtils.disconnect(wifiManager)) {
            callback.success();
        } else {
            callback.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
        }
    }

    @NonNull
    @Override
    public ConnectionBuilder connectWith(@NonNull String ssid, @NonNull String password, @NonNull TypeEnum capabilities) {
        this.ssid = ssid;
        this.password = password;
        // Stores the enum constant's name, which is later passed to connectToSsid as securityType.
        this.securityType = capabilities.name();
        return this;
    }

}
