/*
 * Reacts to the answer of a location permission request that comes before adding a Wi-Fi device. A
 * denial is logged and reported at once as a permission-denied result. A grant is logged, and a
 * coroutine on the given scope checks internet access, prepares the local Wi-Fi and hands the
 * connection to WifiConnectTool.connectToWifiWithChecks. Outcomes return through onResult, either
 * wrapped by addWifiDeviceResultCallback or, when only BLE connects, through the middleware's
 * addTailCallFor with addTailResultCallback.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import android.view.View
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.WifiConnectTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AddDeviceFlowLogger
import unnamed.DeviceResult
import unnamed.LogHelper
import unnamed.NetworkUtils2

internal class AddWifiDevicePermissionCallback(
    private val onResult: (DeviceResult) -> Unit,
    private val scope: CoroutineScope,
    private val middleware: DeviceManagerMiddlewareImpl,
    private val context: Context,
    private val view: View

) : (Boolean) -> Unit {
    override fun invoke(locationGranted: Boolean) {
        // Returns right after the failure result, so no connection attempt starts without location
        // permission.
        if (!locationGranted) {
            AddDeviceFlowLogger.logFailure(
                "add_wifi_permission_fail",
                "requestLocationPermission",
                "perm=location"
            )
            onResult(DeviceResult.permissionDenied())
            return
        }
        AddDeviceFlowLogger.logSuccess(
            "add_wifi_permission_ok",
            "requestLocationPermission"
        )
        scope.launch {
            // Passed unchanged as otaType to addTailCallFor below.
            var mDeviceNetworkingType = 2
            
            val hasInternet = middleware.networkUtil.hasInternet()

            val tool = WifiConnectTool
            val localWifiPrepared = tool.prepareLnduWifi(context, "add_click")
            // Logs only when the global LNDU flag is set or the local Wi-Fi was prepared.
            if (CommonController.mIsLNDU || localWifiPrepared) {
                LogHelper.logDebug(
                    "LNDU add wifi add_click hasInternet=$hasInternet localWifiPrepared=$localWifiPrepared ssid=${NetworkUtils2.getWifiSsid(context)}"
                )
            }
            // When the local Wi-Fi was prepared, the tool is told there is no internet, and the
            // prepared flag, not CommonController.mIsLNDU, decides isLNDU.
            tool.connectToWifiWithChecks(
                context = context,
                anchorView = view,
                hasInternet = hasInternet && !localWifiPrepared,
                isLNDU = localWifiPrepared,
                onResult = addWifiDeviceResultCallback(onResult),
                onBleOnlyConnected = {
                    scope.launch {
                        // Runs in a new coroutine on the same scope, because the BLE-only callback
                        // is a plain lambda.
                        middleware.addTailCallFor(
                            context = context,
                            otaType = mDeviceNetworkingType,
                            onTailCallResult = addTailResultCallback(onResult),
                        )
                    }
                }
            )
        }
    }

}
