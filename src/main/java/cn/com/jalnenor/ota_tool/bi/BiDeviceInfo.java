package cn.com.jalnenor.ota_tool.bi;

/**
 * Gson fills this by field name, so each field name must match the device's JSON key exactly.
 * Renaming a field silently leaves it null or 0. A key absent from the JSON leaves the field at
 * null for strings and 0 for ints.
 */
public class BiDeviceInfo {
    private String apPwd;
    private String bssid;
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

    public void setApPwd(String str) {
        this.apPwd = str;
    }

    public void setBssid(String str) {
        this.bssid = str;
    }

    public void setCamnum(int i) {
        this.camnum = i;
    }

    public void setCurcamid(int i) {
        this.curcamid = i;
    }

    public void setHwver(String str) {
        this.hwver = str;
    }

    public void setOtaver(String str) {
        this.otaver = str;
    }

    public void setSoftver(String str) {
        this.softver = str;
    }

    public void setSsid(String str) {
        this.ssid = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    public void setWifireboot(int i) {
        this.wifireboot = i;
    }

    @Override
    public String toString() {
        // Prints every field, with string values in single quotes. A null string appears as null.
        return "BiDeviceInfo{uuid='" + this.uuid + '\'' + ", otaver='" + this.otaver + '\'' + ", softver='" + this.softver + '\'' + ", hwver='" + this.hwver + '\'' + ", ssid='" + this.ssid + '\'' + ", apPwd='" + this.apPwd + '\'' + ", bssid='" + this.bssid + '\'' + ", camnum=" + this.camnum + ", curcamid=" + this.curcamid + ", wifireboot=" + this.wifireboot + '}';
    }
}
