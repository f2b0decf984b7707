/*
 * Maps an XML reply with root LIST onto RMCInfo strings via Simple XML, ignoring unknown elements.
 */
package com.ld.wifi.dashcam.data.gps;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class OnlineGpsInfo implements Serializable {
    /**
     * Entries sit directly under the root; with none present the field stays null.
     */
    @ElementList(entry = "RMCInfo", inline = true, required = false)
    private List<String> RMCInfo;

    public List<String> getRMCInfo() {
        return this.RMCInfo;
    }

    public void setRMCInfo(List<String> RMCInfo) {
        this.RMCInfo = RMCInfo;
    }

    @Override
    public String toString() {
        return "OnlineGpsInfo{RMCInfo=" + this.RMCInfo + '}';
    }
}
