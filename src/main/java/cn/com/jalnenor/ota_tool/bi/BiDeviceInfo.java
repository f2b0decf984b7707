/*
 * Holds one device's reported identity, versions, Wi-Fi details and camera counters as a plain
 * mutable bean. DeviceInfoResponse fills it through Gson, which matches the JSON keys to these
 * field names and writes the fields directly, so the setters are only needed by code that builds
 * an instance by hand.
 */
package cn.com.jalnenor.ota_tool.bi;

public class BiDeviceInfo {
    private String apPwd;
    private String bssid;
    /**
     * The int fields keep 0 and the String fields keep null when the JSON omits the key, or when
     * parseBiDeviceInfo falls back to a blank instance.
     */
    private int camnum;
    private int curcamid;
    private String hwver;
    private String otaver;
    private String softver;
    private String ssid;
    private String uuid;
    private int wifireboot;

    public String getApPwd() {
        return apPwd;
    }

    public String getBssid() {
        return bssid;
    }

    public int getCamnum() {
        return camnum;
    }

    public int getCurcamid() {
        return curcamid;
    }

    public String getHwver() {
        return hwver;
    }

    public String getOtaver() {
        return otaver;
    }

    public String getSoftver() {
        return softver;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWifireboot() {
        return wifireboot;
    }

    public void setApPwd(String apPwd) {
        this.apPwd = apPwd;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCamnum(int camnum) {
        this.camnum = camnum;
    }

    public void setCurcamid(int curcamid) {
        this.curcamid = curcamid;
    }

    public void setHwver(String hwver) {
        this.hwver = hwver;
    }

    public void setOtaver(String otaver) {
        this.otaver = otaver;
    }

    public void setSoftver(String softver) {
        this.softver = softver;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWifireboot(int wifireboot) {
        this.wifireboot = wifireboot;
    }

    @Override
    public String toString() {
        // Prints every field, with String values in single quotes. A null String prints as 'null',
        // so a blank instance reads uuid='null' and so on, ending with camnum=0, curcamid=0,
        // wifireboot=0.
        return "BiDeviceInfo{uuid='" + this.uuid + '\'' + ", otaver='" + this.otaver + '\'' + ", softver='" + this.softver + '\'' + ", hwver='" + this.hwver + '\'' + ", ssid='" + this.ssid + '\'' + ", apPwd='" + this.apPwd + '\'' + ", bssid='" + this.bssid + '\'' + ", camnum=" + this.camnum + ", curcamid=" + this.curcamid + ", wifireboot=" + this.wifireboot + '}';
    }
}
