package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Option of a Nova camera settings menu (Simple XML): its index and its id. strict = false
 * skips other child elements of an Option.
 */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean implements Serializable {

    @Element(name = "Index", required = false)
    private Integer index;
    @Element(name = "Id", required = false)
    private String id;

    public NovaCamSettingItemBean() {
    }

    /**
     * A missing id reads as "".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
