/*
 * Holds one camera setting row: a numeric command, an item value, a display name, optional name
 * and sub-topic texts, and a list of option beans. The first constructor copies the given option
 * beans into fresh ones and then derives the display name from the command number. Known commands
 * get a localized string, some of them chosen by camera-model checks, and the raw command name is
 * used otherwise. The other two constructors skip the bean list. One sets a sub-topic heading; the
 * other keeps a caller-supplied name text next to the derived name. Setting the beans later
 * repeats the copy rule against whatever command is stored at that moment.
 */
package com.ld.wifi.dashcam.data.bean.nova.getbean;

import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean;
import com.ld.wifi.dashcam.protocol.nova.LingduNovatekLiveModelUtil;
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;

public class NovaCamGetItem implements Serializable {
    private int Nova_Cmd, Nova_Item;
    /**
     * Nova_Name is derived from the command in two constructors. Nova_Name_Text is set only by the
     * third constructor or its setter, and SubTopic only by the second constructor or its setter,
     * so any of them can be null.
     */
    private String Nova_CmdName, Nova_Name, Nova_Name_Text, SubTopic;
    private List<NovaCamSettingItemBean> itemBeans;

    public NovaCamGetItem(int nova_Cmd, String nova_CmdName, int nova_Item, List<NovaCamSettingItemBean> beans) {
        Nova_Cmd = nova_Cmd;
        Nova_Item = nova_Item;
        Nova_CmdName = nova_CmdName;
        // The copy depends only on the command, so it may run before the name lookup; after this
        // line itemBeans is never null, at worst an empty list.
        itemBeans = NovaItemText(nova_Cmd, beans);
        NovaResetName(nova_Cmd, nova_CmdName);
    }


    /**
     * Builds a new list instead of reusing the caller's, copying index and id from each entry. The
     * shadowing parameter, not the field, decides the idItem rule. Null entries are skipped, so
     * the result can be shorter: for input [A, null, B] with command 2002 it holds two copies
     * whose idItem equals their id. With 3028 or 6855 the two copies keep whatever idItem a new
     * bean starts with.
     */
    private List<NovaCamSettingItemBean> NovaItemText(int Nova_Cmd, List<NovaCamSettingItemBean> itemBeans) {
        List<NovaCamSettingItemBean> beans = new ArrayList<>();
        // The size check only catches an empty list; null or empty input yields an empty list, not
        // null.
        if (itemBeans == null || itemBeans.size() <= 0) return beans;
        for (int i = 0; i < itemBeans.size(); i++) {
            NovaCamSettingItemBean itemBean = itemBeans.get(i);
            if (itemBean == null) continue;
            NovaCamSettingItemBean bean = new NovaCamSettingItemBean();
            bean.setIndex(itemBean.getIndex());
            bean.setId(itemBean.getId());
            if (!isPipCmd(Nova_Cmd)) {
                bean.setIdItem(itemBean.getId());
            }
            beans.add(bean);
        }
        return beans;
    }

    /**
     * These two command numbers are the only ones whose copied beans skip idItem; both also appear
     * as named cases in the name lookup.
     */
    private boolean isPipCmd(int cmd) {
        return cmd == 3028 || cmd == 6855;
    }

    /**
     * Every known case reads a string from the application context's resources, so the application
     * context must be available before any constructor that calls this runs. The parameter names
     * shadow the fields, while the assignment goes to the Nova_Name field. Several commands share
     * a label: 6778 and 6790, 6780 and 6789, 6840 and 6646 with 7781, and 3101 with 6802.
     */
    private void NovaResetName(int Nova_Cmd, String Nova_CmdName) {
        switch (Nova_Cmd) {
            // The label depends on the camera model; on V300 it matches the label for 8926. Each
            // branch breaks on its own, so neither falls through into the 2002 case.
            case 3028:
                if (NovaXudongModelUtil.isV300()) {
                    Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.nova_setting_bean_screen_display);
                    break;
                } else {
                    Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_setting_picture_effect);
                    break;
                }
            case 2002:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_resolution);
                break;
            case 1002:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_setting_photo_quality);
                break;
            case 2003:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.sendOtherWifi);
                break;
            case 2004:
                // M660 shows the same label as command 6866; other models get the other string.
                if (NovaXudongModelUtil.isM660()) {
                    Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.cam_settings_hdr);
                } else {
                    Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.hi_setting_bean_wdr);
                }
                break;
            case 2005:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_exposure);
                break;
            case 2006:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.cam_settings_detection);
                break;
            case 2007:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_item_mic);
                break;
            case 2008:
                // For the Ld06 model this command gets the same label as 6777.
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(LingduNovatekLiveModelUtil.isLd06() ?
                        R.string.watermark_time : R.string.settings_time_stamp);
                break;
            case 2009:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_remaining_time_recording);
                break;
            case 2011:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_g_sensor_sensitivity);
                break;
            case 2012:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_auto_video);
                break;
            case 3007:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_auto_sleep);
                break;
            case 3008:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_language);
                break;
            case 3009:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_tv_system);
                break;
            case 3101:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_setting_parking_monitoring);
                break;
            case 6777:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.watermark_time);
                break;
            case 6778:
            case 6790:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_livespeed);
                break;
            case 6779:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.mstar_setting_bean_gps_osd);
                break;
            case 6780:
            case 6789:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.nova_setting_bean_bitmap_osd);
                break;
            case 6788:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.date_stamp);
                break;
            case 6791:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.cam_settings_date_format);
                break;
            case 6793:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_mirror_rear_camera);
                break;
            case 6794:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_rear_camera_inversion);
                break;
            case 6800:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_bean_timezone_setting);
                break;
            case 6801:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.wifi_hi_setting_bean_video_encode);
                break;
            case 6802:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_setting_parking_monitoring);
                break;
            case 6803:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_timelapse);
                break;
            case 6804:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_bean_gps_osd);
                break;
            case 6805:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_bean_speed_unit);
                break;
            case 6806:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_gps_info);
                break;
            case 6807:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_bean_volume);
                break;
            case 6808:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_boot_up_tone);
                break;
            case 6809:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_bean_luminaire_frequency);
                break;
            case 6810:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.dash_plate_car);
                break;
            case 6813:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_voice_control);
                break;
            case 6814:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_voice_control_describe);
                break;
            case 6816:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.nova_setting_adas_driving_mode);
                break;
            case 6817:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.wifi_setting_fatigue_reminder);
                break;
            case 6820:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_mstar_timelapse_time);
                break;
            case 6836:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_sd_format_reminding);
                break;
            case 6837:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_lcd_power);
                break;
            case 6838:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_model_stamp);
                break;
            case 6839:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_logo_stamp);
                break;
            case 6840:
            case 6646:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_licenseplateosd);
                break;
            case 6844:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_collision_detection);
                break;
            case 7781:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.setting_licenseplateosd);
                break;
            case 8926:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.nova_setting_bean_screen_display);
                break;
            case 6851:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.left_mirror);
                break;
            case 6852:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.left_rotate);
                break;
            case 6853:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.right_mirror);
                break;
            case 6854:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.right_rotate);
                break;
            case 6855:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.pip_CAM_PIP);
                break;
            case 6866:
                Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.cam_settings_hdr);
                break;
            // Unknown commands whose name is VoiceControlDescribe or VoiceControlCmd reuse the
            // label of 6814. Any other name is shown raw. Calling equals on the literal keeps a
            // null name from throwing, and a null name then leaves Nova_Name null.
            default:
                if ("VoiceControlDescribe".equals(Nova_CmdName) || "VoiceControlCmd".equals(Nova_CmdName)) {
                    Nova_Name = GlobalApplication.getAppContext().getResources().getString(R.string.settings_voice_control_describe);
                } else {
                    Nova_Name = Nova_CmdName;
                }
        }
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public List<NovaCamSettingItemBean> getItemBeans() {
        return itemBeans;
    }

    /**
     * Changing the command does not rerun the name lookup or recopy existing beans. Set it before
     * setItemBeans if both change, because the bean copy reads this field.
     */
    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    public void setNova_Item(int nova_Item) {
        Nova_Item = nova_Item;
    }

    public void setNova_CmdName(String nova_CmdName) {
        Nova_CmdName = nova_CmdName;
    }

    /**
     * Overrides the derived display name; nothing recomputes it afterwards.
     */
    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    /**
     * The list is copied again under the copy rules above. With Nova_Cmd at 3028 the stored copies
     * have no idItem taken from id, while with 2002 they do.
     */
    public void setItemBeans(List<NovaCamSettingItemBean> itemBeans) {
        this.itemBeans = NovaItemText(Nova_Cmd, itemBeans);
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    /**
     * Sets only command, item and sub-topic. Nova_CmdName, Nova_Name and itemBeans stay null here.
     * A null txtTop throws NullPointerException in TopText, because a switch on a String
     * dereferences it.
     */
    public NovaCamGetItem(int cmd, int item, String txtTop) {
        Nova_Cmd = cmd;
        Nova_Item = item;
        TopText(txtTop);
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }

    /**
     * Unlike the first constructor, this one leaves itemBeans null. nameText is stored unchanged
     * beside the name derived from cmd and cmdName.
     */
    public NovaCamGetItem(int cmd, String cmdName, int item, String nameText) {
        Nova_Cmd = cmd;
        Nova_Item = item;
        Nova_CmdName = cmdName;
        Nova_Name_Text = nameText;
        NovaResetName(cmd, cmdName);
    }

    /**
     * Only the exact, case-sensitive text Video Watermarking is replaced by a localized string
     * fetched through ResourceUtils; any other heading is kept as given.
     */
    private void TopText(String txtTop) {
        switch (txtTop) {
            case "Video Watermarking":
                SubTopic = ResourceUtils.getString(R.string.cam_setting_video_watermarking);
                break;
            default:
                SubTopic = txtTop;
        }
    }
}
