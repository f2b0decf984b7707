/*
 * Maps a camera settings reply with Simple XML: a required integer Cmd, a required Name, and
 * MenuList elements placed directly under the root, each read into a NovaCamSettingListBean. @Root
 * here keeps the default strict mode, so an element no field declares makes parsing fail.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class NovaCamSettingBean implements Serializable {


    @Element(name = "Cmd")
    private int cmd;
    @Element(name = "Name")
    private String name;
    /**
     * Null rather than an empty list when the reply has no MenuList element.
     */
    @ElementList(name = "MenuList", inline = true, required = false)
    private List<NovaCamSettingListBean> menu;

    public int getCmd() {
        return cmd;
    }

    public String getName() {
        return name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "NovaCamSettingBean{" +
                "cmd='" + cmd + '\'' +
                ", name='" + name + '\'' +
                ", menu=" + menu +
                '}';
    }

}
