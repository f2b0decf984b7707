/*
 * Holds a Wi-Fi channel, password and SSID as plain strings with getters and setters; nothing is
 * validated or converted, so the channel stays a string.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

public class HiWifiInfo {

    private String wifichannel;
    private String wifiPassword;
    private String wifissid;

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public String getWifissid() {
        return wifissid;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }
}
