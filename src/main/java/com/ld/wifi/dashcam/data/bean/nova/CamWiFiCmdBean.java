/*
 * Reads a network name from SSID and its passphrase from PASSPHRASE. Both are optional, so either
 * may come back null.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CamWiFiCmdBean implements Serializable {

    @Element(name = "SSID",required = false)
    private String ssid;

    /**
     * The field is called pass but maps to the element PASSPHRASE. Renaming the field keeps the
     * mapping; changing the name attribute breaks it.
     */
    @Element(name = "PASSPHRASE",required = false)
    private String pass;

    public String getPass() {
        return pass;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "CamWiFiCmdBean{" +
                "ssid='" + ssid + '\'' +
                ", pass=" + pass +
                '}';
    }
}
