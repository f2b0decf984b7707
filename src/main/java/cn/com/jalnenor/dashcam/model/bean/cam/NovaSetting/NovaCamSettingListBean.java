/*
 * Reads one MenuList element. Its Option children appear without a wrapper and become
 * NovaCamSettingItemBean entries. strict=false lets other children of MenuList be ignored, and
 * with no Option children the list stays null.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class NovaCamSettingListBean implements Serializable {

    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "NovaCamSettingListBean{" +
                "option=" + option +
                '}';
    }
}
