/*
 * Wraps the single File element inside each ALLFile entry of a file listing, so CamFileBean can
 * hold a list of these wrappers.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ALLFile", strict = false)
public class CamFileALLFileBean implements Serializable {

    /**
     * Required by default, so an ALLFile entry with no File child fails the read.
     */
    @Element(name = "File")
    private DashCamFileBean File;

    public DashCamFileBean getFile() {
        return File;
    }

    public void setFile(DashCamFileBean file) {
        File = file;
    }

    @Override
    public String toString() {
        return "CamFileALLFileBean{" +
                "File=" + File +
                '}';
    }
}
