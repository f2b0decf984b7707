/*
 * Root of the settings-list reply: each Item directly under LIST is read into a NovaCamSettingBean
 * and exposed through getItem.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * NovaCam 的设置项列表
 */

@Root(name = "LIST", strict = false)
public class NovaCamBean implements Serializable {

    /**
     * Entries are named Item and read inline; a reply without them leaves mItem null.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> mItem;

    public List<NovaCamSettingBean> getItem() {
        return mItem;
    }

    public void setItem(List<NovaCamSettingBean> item) {
        this.mItem = item;
    }

    @Override
    public String toString() {
        return "NovaCamBean{" +
                "item=" + mItem +
                '}';
    }
}
