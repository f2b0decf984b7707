/*
 * Binds a settings list with three row kinds: type 1 is a section header, type 2 is a title with a
 * displayed value, and type 3 is a title with an on/off switch. The constructor links each type
 * code to a layout. convert then fills each row from the item's mParamsItem title and value,
 * turning known duration codes into localized labels through localizeTime. It also shows or hides
 * a tip line depending on an exact title match.
 */
package com.brisarel.motorcyclelib.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import cn.com.privemex.global.GlobalApplication;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.entity.VideoSettingBean;
import com.brisarel.motorcyclelib.view.TextImageView;

import java.util.List;
import java.util.Objects;

import unnamed.Logger4;

public class VideoSettingAdapter extends BaseMultiItemQuickAdapter<VideoSettingBean, BaseViewHolder> {

    /**
     * Type codes 1, 2 and 3 must match what VideoSettingBean.getItemType returns. convert's switch
     * has no branch for any other code, so such a row gets no data set.
     */
    public VideoSettingAdapter(List<VideoSettingBean> data) {
        super(data);
        addItemType(1, R.layout.item_setting_title);
        addItemType(2, R.layout.item_bi_setting);
        addItemType(3, R.layout.item_setting_switch);
        // Only the switch in the type 3 layout carries this id. Registering it makes taps on the
        // switch reach a child-click listener set on this adapter. convert only sets its checked
        // state and attaches no listener.
        addChildClickViewIds(R.id.tv_nova_set_bi);
    }

    /**
     * Resolves strings through GlobalApplication's context, so no view or activity context is
     * needed.
     */
    private String getString(int id) {
        return GlobalApplication.getContext().getResources().getString(id);
    }

    /**
     * Matching is exact and case-sensitive. "2MIN" becomes the settings_record_time_2 string, but
     * "2min" or "5MIN" comes back unchanged. A null value returns null before the log call.
     */
    private String localizeTime(String s) {
        if (s == null) return null;
        Log.d("biSetting", "initText " + s);
        switch (s) {
            case "1MIN":
                return getString(R.string.settings_record_time_1);
            case "2MIN":
                return getString(R.string.settings_record_time_2);
            case "3MIN":
                return getString(R.string.settings_record_time_3);
            case "4hour":
                return getString(R.string.settings_time_lapse_parking_mode_4);
            case "8hour":
                return getString(R.string.settings_time_lapse_parking_mode_8);
            case "12hour":
                return getString(R.string.settings_time_lapse_parking_mode_12);
            case "24hour":
                return getString(R.string.settings_time_lapse_parking_mode_24);
            case "Always":
                return getString(R.string.settings_time_lapse_parking_mode_0);
            default:
                return s;
        }
    }

    /**
     * Runs for every bound or recycled row, so each branch sets every view state it uses instead
     * of relying on what a previous row left behind.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoSettingBean item) {
        switch (item.getItemType()) {
            case 1:
                TextImageView textView = helper.getView(R.id.hi_setting_text);
                textView.setText(item.mParamsItem.getTitle());
                // Only a header whose title equals this exact string gets the left drawable. Any
                // other title, including null, skips the call.
                if (Objects.equals(item.mParamsItem.getTitle(), "基本设置")) {
                    textView.setDrawableLeft(textView, R.mipmap.settings_video);
                }
                break;
            case 2:
                helper.setText(R.id.tv_item, item.mParamsItem.getTitle());
                // A null value stays null through localizeTime and is passed to setText as null.
                String s = localizeTime(item.mParamsItem.getValue());
                helper.setText(R.id.tv_item_title, s);
                TextView tv_bi_tipss = helper.getView(R.id.tv_bi_tipss);
                if (Objects.equals(item.mParamsItem.getTitle(), "记录仪WiFi密码")) {
                    tv_bi_tipss.setVisibility(View.VISIBLE);
                    tv_bi_tipss.setText("修改密码后,需要到系统[Wi-Fi]设置，[修改密码]重新输入新密码");
                } else {
                    // Hiding the tip in this branch matters because views are recycled. Without
                    // it, a row reused after showing the password tip would keep showing it under
                    // another title.
                    tv_bi_tipss.setVisibility(View.GONE);
                }
                break;
            case 3:
                helper.setText(R.id.tv_item_switch, item.mParamsItem.getTitle());
                TextView tv_item_switch_tips = helper.getView(R.id.tv_item_switch_tips);
                if (Objects.equals(item.mParamsItem.getTitle(), "停车监控")) {
                    tv_item_switch_tips.setVisibility(View.VISIBLE);
                    tv_item_switch_tips.setText("(需要搭配降压线才能使用此功能)");
                } else {
                    tv_item_switch_tips.setVisibility(View.GONE);
                }
                SwitchCompat switchCompat = helper.getView(R.id.tv_nova_set_bi);
                Logger4.log("dddd:"+item.mParamsItem.getValue());
                // Any value other than exactly "off" checks the switch. "on", "OFF" and null all
                // give checked, since the comparison is case-sensitive and null never equals
                // "off".
                switchCompat.setChecked(!Objects.equals(item.mParamsItem.getValue(), "off"));
                break;
        }
    }
}
