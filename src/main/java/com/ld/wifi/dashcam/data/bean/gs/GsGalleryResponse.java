/*
 * Root of an XML gallery listing: an optional amount count plus every file element, read inline
 * without a wrapper element into GsGalleryFile objects. files stays null when none appear.
 */
package com.ld.wifi.dashcam.data.bean.gs;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GsGalleryResponse implements Serializable {
    @Element(name="amount", required = false)
    private int amount;

    @ElementList(entry = "file", inline = true, required = false)
    private List<GsGalleryFile> files;

    public int getAmount() {
        return amount;
    }

    public List<GsGalleryFile> getFiles() {
        return files;
    }
}
