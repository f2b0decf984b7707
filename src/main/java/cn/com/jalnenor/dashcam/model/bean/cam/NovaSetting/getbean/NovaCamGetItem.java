/*
 * Describes one camera setting entry: a command code, an item value, the raw command name, and
 * either a list of option beans or a text value, depending on which constructor is used. The
 * display name Nova_Name is resolved once during construction, taking the NovaCmdHelper label when
 * one exists and the raw name otherwise. Later setter calls change fields without recomputing
 * Nova_Name.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.privemex.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.List;

public class NovaCamGetItem implements Serializable {
    private int Nova_Cmd;
    private int Nova_Item;
    /**
     * Derived during construction; setNova_Cmd and setNova_CmdName do not update it.
     */
    private String Nova_Name;
    private String Nova_CmdName;
    private String Nova_Name_Text;
    private List<NovaCamSettingItemBean> itemBeans;

    /**
     * Option-list form; Nova_Name_Text stays null for items built this way.
     */
    public NovaCamGetItem(int nova_cmd, String nova_CmdName, int nova_item, List<NovaCamSettingItemBean> itemBeans) {
        this.Nova_Cmd = nova_cmd;
        this.Nova_Item = nova_item;
        this.Nova_CmdName = nova_CmdName;
        this.itemBeans = itemBeans;

        NovaItemText(nova_cmd, itemBeans);
        NovaResetName(nova_cmd, nova_CmdName);
    }

    /**
     * Text form; itemBeans stays null, so getItemBeans returns null for items built this way.
     */
    public NovaCamGetItem(int nova_cmd, String nova_CmdName, int nova_item, String Nova_Name_Text) {
        this.Nova_Cmd = nova_cmd;
        this.Nova_Item = nova_item;
        this.Nova_CmdName = nova_CmdName;
        this.Nova_Name_Text = Nova_Name_Text;

        NovaResetName(nova_cmd, nova_CmdName);
    }

    private void NovaItemText(int nova_cmd, List<NovaCamSettingItemBean> itemBeans) {

        PreferencesUtil preferencesUtil = new PreferencesUtil(DashCamApplication.getContext(), true);
    }

    private void NovaResetName(int nova_cmd, String nova_CmdName) {
        // The assignment inside the condition stores the lookup result first. Code 2002 therefore
        // takes the resolution label even when nova_CmdName differs, while an unmapped code such
        // as 1234 keeps nova_CmdName as given, which may itself be null.
        if ((Nova_Name = NovaCmdHelper.getCmdName(nova_cmd)) == null) {
            Nova_Name = nova_CmdName;
        }
    }


    public List<NovaCamSettingItemBean> getItemBeans() {
        return itemBeans;
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public void setItemBeans(List<NovaCamSettingItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    public void setNova_CmdName(String nova_CmdName) {
        Nova_CmdName = nova_CmdName;
    }

    public void setNova_Item(int nova_item) {
        Nova_Item = nova_item;
    }

    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }
}
