/*
 * Maps a MenuList element to the Option entries it contains, one CamListCmdBeanMenuListOption per
 * entry; unlike most beans here, it does not implement Serializable.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class CamListCmdBeanMenuList {

    /**
     * Entries named Option are read inline; when none appear the list stays null, so callers must
     * check it before iterating.
     */
    @ElementList(inline = true,entry = "Option", required = false)
    private List<CamListCmdBeanMenuListOption> option;

    public List<CamListCmdBeanMenuListOption> getOption() {
        return option;
    }

    public void setOption(List<CamListCmdBeanMenuListOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuList{" +
                "option=" + option +
                '}';
    }
}
