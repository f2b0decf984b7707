/*
 * Exposes two lookups: whether an SSID belongs to the dash camera's Wi-Fi, which DashCamUtil
 * decides, and the push registration ID held in SDKInitializationUtil.
 */
package cn.com.jalnenor.dashcam.router;

import cn.com.jalnenor.dashcam.utils.DashCamUtil;
import cn.com.jalnenor.dashcam.utils.SDKInitializationUtil;

public class ApprouterImplement {
    public boolean isDashCamWiFi(String ssidStr){
        return DashCamUtil.mIsDashCamWiFi(ssidStr);
    }

    public String getJpushRegisterID(){
        return SDKInitializationUtil.registerID;
    }
}
