/*
 * Holds one file entry from the MStarCamBean listing, with its attr, format, name, size and time
 * child elements each kept as a String, so no number or date parsing happens here. Each @Element
 * uses Simple's default required setting, so a missing child makes reading the entry fail. The
 * fields are declared after the accessors; Simple matches them by their annotations, not by their
 * position in the class.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MStarCamItemBean implements Serializable {
    public String getAttr_() {
        return this.attr_;
    }

    public String getFormat_() {
        return this.format_;
    }

    public String getName_() {
        return this.name_;
    }

    public String getSize_() {
        return this.size_;
    }

    public String getTime_() {
        return this.time_;
    }

    public void setAttr_(String attr_) {
        this.attr_ = attr_;
    }

    public void setFormat_(String format_) {
        this.format_ = format_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setSize_(String size_) {
        this.size_ = size_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public String toString() {
        // Prints every mapped field, starting with name_.
        return "MStarCamItemBean{name_='" + this.name_ + '\'' + ", format_='" + this.format_ + '\'' + ", size_='" + this.size_ + '\'' + ", attr_='" + this.attr_ + '\'' + ", time_='" + this.time_ + '\'' + '}';
    }

    @Element(name = "attr")
    private String attr_;
    @Element(name = "format")
    private String format_;
    @Element(name = "name")
    private String name_;
    @Element(name = "size")
    private String size_;
    @Element(name = "time")
    private String time_;
}
