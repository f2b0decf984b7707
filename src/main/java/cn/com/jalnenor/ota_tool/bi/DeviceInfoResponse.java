/*
 * Wraps the device-info reply, an info object plus an int result code, and turns its JSON text
 * into a BiDeviceInfo that is never null.
 */
package cn.com.jalnenor.ota_tool.bi;

import com.google.gson.Gson;

import unnamed.LogHelper;

public class DeviceInfoResponse {
    private BiDeviceInfo info;
    private int result;

    public static BiDeviceInfo parseBiDeviceInfo(String json) {
        BiDeviceInfo biDeviceInfo = new BiDeviceInfo();
        try {
            DeviceInfoResponse deviceInfoResponse = new Gson().fromJson(json, DeviceInfoResponse.class);
            // Gson returns null for empty input and leaves info null when that key is absent. In
            // both cases the caller gets the blank instance.
            return (deviceInfoResponse == null || deviceInfoResponse.getInfo() == null) ? biDeviceInfo : deviceInfoResponse.getInfo();
        } catch (Exception e) {
            // Malformed JSON lands here. The result code is never returned by this method in any
            // branch.
            e.printStackTrace();
            LogHelper.INSTANCE.logError("parseBiDeviceInfo Exception :" + e.toString());
            return biDeviceInfo;
        }
    }

    public BiDeviceInfo getInfo() {
        return this.info;
    }

    public int getResult() {
        return this.result;
    }

    public void setInfo(BiDeviceInfo biDeviceInfo) {
        this.info = biDeviceInfo;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
