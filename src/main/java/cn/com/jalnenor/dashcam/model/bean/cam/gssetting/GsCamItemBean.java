/*
 * Maps one file element of the listing onto five strings through Simple XML, kept unparsed so size
 * and time reach callers exactly as sent. Each field is a required element by the annotation
 * default, so a missing child makes deserialization fail.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.gssetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GsCamItemBean implements Serializable {

    @Element(name = "name")
    private String name_;

    @Element(name = "format")
    private String format_;

    @Element(name = "size")
    private String size_;

    /**
     * attr is held as free text, and no value for it is checked here.
     */
    @Element(name = "attr")
    private String attr_;

    @Element(name = "time")
    private String time_;

    public String getAttr_() {
        return attr_;
    }

    public String getFormat_() {
        return format_;
    }

    public String getName_() {
        return name_;
    }

    public String getSize_() {
        return size_;
    }

    public String getTime_() {
        return time_;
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

    /**
     * The printed prefix is MStarCamItemBean rather than this class name, so log searches must use
     * that prefix.
     */
    @Override
    public String toString() {
        return "MStarCamItemBean{" +
                "name_='" + name_ + '\'' +
                ", format_='" + format_ + '\'' +
                ", size_='" + size_ + '\'' +
                ", attr_='" + attr_ + '\'' +
                ", time_='" + time_ + '\'' +
                '}';
    }
}
