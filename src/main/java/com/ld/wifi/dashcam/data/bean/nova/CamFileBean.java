/*
 * Root of a file listing under a LIST element; unknown elements are skipped because strict is
 * false.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class CamFileBean implements Serializable {

    /**
     * The list is inline, so ALLFile entries sit directly under LIST with no wrapper element. When
     * none are present the field stays null, so check it before iterating.
     */
    @ElementList(name = "ALLFile", inline = true, required = false)
    public List<CamFileALLFileBean> ALLFile;

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }

    public void setALLFile(List<CamFileALLFileBean> ALLFile) {
        this.ALLFile = ALLFile;
    }

    @Override
    public String toString() {
        return "CamFileBean{" +
                "ALLFile=" + ALLFile +
                '}';
    }
}
