package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

/**
 * One live/record resolution a Nova camera offers: its index (sent back to pick it), size,
 * frame rate ("-1" when the camera gives none) and display name.
 */
public class DashCamResolutionListBean {

    private String index;

    private String size;

    private String frameRate;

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
