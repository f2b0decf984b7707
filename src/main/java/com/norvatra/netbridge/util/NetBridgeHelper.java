/*
 * Starts and stops the bridge service after checking that mobile data is on and that the user has
 * granted VPN consent. When consent is missing and the context is an Activity, start opens the
 * system consent screen, returns false and starts no service; the Activity gets the result under
 * REQUEST_CODE_START_NETBRIDGE.
 */
package com.norvatra.netbridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import com.norvatra.netbridge.service.NetBridgeService;

public class NetBridgeHelper {
    private static final String TAG = "NetBridgeHelper";

    public static final int REQUEST_CODE_START_NETBRIDGE = 10086;

    /**
     * 未拥有VPN权限且context为Activity时，发起权限申请并返回false，结果以REQUEST_CODE_START_NETBRIDGE回调给该Activity
     */
    public static boolean start(Context context) {
        // Defaults to true, so if isDataEnabled fails by reflection the error is logged and data
        // counts as on.
        boolean dataEnabled = true;

        try {
            dataEnabled = NetUtil.isDataEnabled(context);
        } catch (ReflectiveOperationException roe) {
            Log.e(TAG, "isDataEnabled catch an exception: " + roe.getMessage());
        }

        if (!dataEnabled) {
            Log.w(TAG, "Mobile network is off");
            // Returns true although nothing was started. False is reserved for a pending consent
            // dialog.
            return true;
        }

        // prepare returns null when this app already holds VPN consent, and otherwise an Intent
        // for the system consent screen.
        Intent intent = VpnService.prepare(context);
        if (intent != null) {//申请“连接”VPN网络权限
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, REQUEST_CODE_START_NETBRIDGE);
            } else {
                // dataEnabled is always true here, so a non-Activity context that lacks consent
                // gets true and no service is started.
                return dataEnabled;
            }
        } else {//已拥有“连接”VPN网络权限
            NetBridgeService.start(context);
            return true;
        }

        return false;
    }

    public static void stop(Context context) {
        NetBridgeService.stop(context);
    }
}
