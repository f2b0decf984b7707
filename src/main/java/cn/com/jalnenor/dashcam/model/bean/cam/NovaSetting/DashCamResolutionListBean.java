package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One live/record resolution a Nova camera offers: its index (sent back to pick it), size,
 * frame rate ("-1" when the camera gives none) and display name: one Item of the 3030 reply.
 */
@Root(name = "Item", strict = false)
public class DashCamResolutionListBean {

    @Element(name = "Index")
    private String index;

    @Element(name = "Size")
    private String size;

    @Element(name = "FrameRate", required = false)
    private String frameRate;

    @Element(name = "Name", required = false)
    private String name;

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public String getName() {
        return name;
    }
}
