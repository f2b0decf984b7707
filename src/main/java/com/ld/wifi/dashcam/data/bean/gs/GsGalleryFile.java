/*
 * Maps one file entry of an XML gallery listing through Simple XML annotations. Every field is an
 * optional string element, so a missing tag leaves it null and numeric text such as size stays
 * unparsed.
 */
package com.ld.wifi.dashcam.data.bean.gs;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser ignore unknown child elements instead of failing.
 */
@Root(strict = false)
public class GsGalleryFile implements Serializable {
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "attr", required = false)
    private String attr;
    @Element(name = "size", required = false)
    private String size;
    @Element(name = "time", required = false)
    private String time;
    @Element(name = "format", required = false)
    private String format;

    public String getAttr() {
        return attr;
    }

    public String getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }
}
