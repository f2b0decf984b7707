/*
 * Root of a resolution-list reply: each inline entry under LIST becomes a
 * DashCamResolutionListBean, and unknown elements are skipped because strict is false.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 摄像头分辨率配置列表
 */
@Root(name = "LIST", strict = false)
public class CamResolutionBean implements Serializable {

    /**
     * Optional, so a LIST with no entries leaves Item null instead of an empty list.
     */
    @ElementList(inline = true,name = "Item",required = false)
    private List<DashCamResolutionListBean> Item;



    public List<DashCamResolutionListBean> getItem() {
        return Item;
    }

    public void setItem(List<DashCamResolutionListBean> item) {
        Item = item;
    }

    @Override
    public String toString() {
        return "CamResolutionBean{" +
                "Item=" + Item +
                '}';
    }
}
