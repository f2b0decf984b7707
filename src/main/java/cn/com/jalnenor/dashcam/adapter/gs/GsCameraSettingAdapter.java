/*
 * Shows the camera's settings as a RecyclerView list of four row kinds: section titles, tappable
 * value rows, on/off switches and a storage display row. getItemViewType picks the kind from each
 * GsSettingBean, onCreateViewHolder inflates the matching layout, and the payload-aware
 * onBindViewHolder fills it. While binding, raw camera values become localized labels through
 * translateValue, and storage figures are read from DashCamApplication.gsCurrentValues through
 * getStorageText. Taps and user-made switch changes go to ItemClickListener and
 * SwitchChangeListener along with the adapter's list and the row position. updateItem lets callers
 * replace a bean in that same list.
 */
package cn.com.jalnenor.dashcam.adapter.gs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingBean;

import com.jalnenor.logmanager.util.UtilsKt;

import java.math.BigDecimal;
import java.util.List;

/**
 * The items list is kept by reference, not copied, so changes the caller makes to it, or makes
 * through updateItem and getItems, are what the next bind shows.
 */
public class GsCameraSettingAdapter extends RecyclerView.Adapter<GsCameraSettingAdapter.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SWITCH = 2;
    private static final int TYPE_DISPLAY = 3;
    private List<GsSettingBean> items;
    private Context context;
    /**
     * Called without a null check whenever a value row is tapped, so it must be set through
     * setItemClickListener before any row can be clicked.
     */
    private ItemClickListener itemClickListener;
    /**
     * Like itemClickListener, this must be set before the user first toggles a switch.
     */
    private SwitchChangeListener switchChangeListener;


    /**
     * Builds the "available/total" storage label from the first entry in
     * DashCamApplication.gsCurrentValues whose cmd is 1028. Each value is divided by 1024,
     * rounded half-up to two decimals and given a "G" suffix. For example, available "1536" and
     * total "30720" give "1.50G/30.00G".
     */
    private String getStorageText() {
        // Each entry's cmd string is parsed as an integer, so every entry met before the storage
        // entry needs a numeric cmd.
        for (GsGetSettingBean.CurrentValuesBean bean : DashCamApplication.gsCurrentValues) {
            if (Integer.parseInt(bean.getCmd()) == 1028) {
                String available = bean.getAvailable();
                String totalSpace = bean.getTotalSpace();
                if (available != null && totalSpace != null) {
                    BigDecimal bdAvailable = new BigDecimal(available);
                    BigDecimal bdTotalSpace = new BigDecimal(totalSpace);
                    BigDecimal divisor = new BigDecimal("1024");
                    // Scale 2 with HALF_UP rounds, for example, 1000 / 1024 = 0.9765625 up to
                    // 0.98.
                    BigDecimal availableGB = bdAvailable.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal totalSpaceGB = bdTotalSpace.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                    return availableGB.toString() + "G/" + totalSpaceGB.toString() + "G";
                }
                // Only the first cmd 1028 entry is used. If its figures are null, the loop stops
                // here and the placeholder below is returned without searching further.
                break;
            }
        }
        // Also returned when gsCurrentValues holds no cmd 1028 entry at all.
        return "0G/0G";
    }

    public GsCameraSettingAdapter(Context context, List<GsSettingBean> list) {
        this.items = list;
        this.context = context;
    }

    /**
     * Maps a raw value string reported by the camera to a localized label from the string
     * resources. A value with no case is returned unchanged, so for example "1080P" is shown as
     * sent. Null returns null.
     */
    private String translateValue(String str) {
        String valueTemp = str;
        if (valueTemp == null) {
            return null;
        }

        Log.d("haisi", "initText " + valueTemp);

        // A String switch matches with equals, so it is exact and case-sensitive. That is why
        // spellings such as "Off"/"OFF" or "2MIN"/"2MINS" share a case, and why surrounding spaces
        // defeat every case; the value-row callers trim first.
        switch (valueTemp) {
            case "Off":
            case "OFF":
                str = DashCamApplication.getContext().getString(R.string.settings_off);
                break;
            case "ON":
                str = DashCamApplication.getContext().getString(R.string.settings_on);
                break;

            case "1S":
                str = DashCamApplication.getContext().getString(R.string.settings_second_1);
                break;
            case "1/2S":
                str = DashCamApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                str = DashCamApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "1MIN":
                str = DashCamApplication.getContext().getString(R.string.settings_minute_1);
                break;
            case "2MIN":
            case "2MINS":
                str = DashCamApplication.getContext().getString(R.string.settings_minute_2);
                break;
            case "3MIN":
            case "3MINS":
                str = DashCamApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                str = DashCamApplication.getContext().getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                str = DashCamApplication.getContext().getString(R.string.settings_minute_10);
                break;

            // Full language names and short codes are both accepted, and "zh" and "SChinese" map
            // to different resources.
            case "English":
            case "en":
                str = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "SChinese":
                str = DashCamApplication.getContext().getString(R.string.settings_language_sc);
                break;
            case "zh":
                str = DashCamApplication.getContext().getString(R.string.settings_language_zh);
                break;
            case "TChinese":
                str = DashCamApplication.getContext().getString(R.string.settings_language_tc);
                break;
            case "German":
            case "de":
                str = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "French":
                str = DashCamApplication.getContext().getString(R.string.settings_language_french);
                break;
            case "Japanese":
                str = DashCamApplication.getContext().getString(R.string.settings_language_japanese);
                break;
            case "Korean":
                str = DashCamApplication.getContext().getString(R.string.settings_language_korean);
                break;
            case "Thai":
                str = DashCamApplication.getContext().getString(R.string.settings_language_thai);
                break;
            case "Vietnam":
                str = DashCamApplication.getContext().getString(R.string.settings_language_vietnam);
                break;
            case "cz":
                str = DashCamApplication.getContext().getString(R.string.settings_language_cz);
                break;
            case "pl":
                str = DashCamApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                str = DashCamApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "sk":
                str = DashCamApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "Spanish":
                str = DashCamApplication.getContext().getString(R.string.settings_language_spanish);
                break;

            case "Low":
            case "LOW":
                str = DashCamApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "Middle":
            case "MIDDLE":
            case "MID":
                str = DashCamApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "High":
            case "HIGH":
                str = DashCamApplication.getContext().getString(R.string.settings_audio_high);
                break;
            case "MUTE":
                str = DashCamApplication.getContext().getString(R.string.settings_audio_mute);
                break;
            case "NORMAL":
                str = DashCamApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                str = DashCamApplication.getContext().getString(R.string.settings_timelapse);
                break;
            case "1FPS/S":
            case "1FPS":
                str = DashCamApplication.getContext().getString(R.string.setting_item);
                break;
            case "5FPS":
            case "5FPS/S":
                str = DashCamApplication.getContext().getString(R.string.setting_fps_unit_5);
                break;
            case "10FPS":
            case "10FPS/S":
                str = DashCamApplication.getContext().getString(R.string.setting_fps_unit_10);
                break;
            case "4HOUR":
            case "4H":
                str = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_4h);
                break;

            case "1HOUR":
            case "1H":
                str = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2HOUR":
            case "2H":
                str = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "10DAYS":
            case "10DAY":
                str = DashCamApplication.getContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAYS":
            case "15DAY":
                str = DashCamApplication.getContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS":
            case "30DAY":
                str = DashCamApplication.getContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS":
            case "60DAY":
                str = DashCamApplication.getContext().getString(R.string.hi_setting_60days);
                break;

            // These are matched only as whole strings, so "10DAY" above never reaches the DAY
            // case.
            case "AUTO":
                str = DashCamApplication.getContext().getString(R.string.setting_irled_auto);
                break;
            case "DAY":
                str = DashCamApplication.getContext().getString(R.string.setting_irled_day);
                break;
            case "NIGHT":
                str = DashCamApplication.getContext().getString(R.string.setting_irled_night);
                break;
            case "LEVEL0":
                str = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level0);
                break;
            case "LEVEL1":
                str = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level1);
                break;
            case "LEVEL2":
                str = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level2);
                break;
            case "GSENSOR":

                // For "GSENSOR" and "LAPSE_1", the label depends on the Wi-Fi SSID. When the SSID
                // contains "LNDU-S17" another resource is chosen, so the same raw value can read
                // differently depending on which network the phone is on.
                if(UtilsKt.getWifiSsid(DashCamApplication.getContext()).contains("LNDU-S17")){
                    str = DashCamApplication.getContext().getString(R.string.mstar_settings_parkmode);
                }else{
                    str = DashCamApplication.getContext().getString(R.string.setting_sensitivity_gsensor);
                }
                break;
            case "MTDCT":
                str = DashCamApplication.getContext().getString(R.string.cam_settings_detection);
                break;

            case "LAPSE_1":
                if(UtilsKt.getWifiSsid(DashCamApplication.getContext()).contains("LNDU-S17")){
                    str = DashCamApplication.getContext().getString(R.string.nova_setting_monitoring);
                }else{
                    str = DashCamApplication.getContext().getString(R.string.settings_time_lapse);
                }
                break;
        }

        // Unmatched values arrive here with str still equal to the input.
        return str;
    }

    /**
     * Common holder type whose fields the subclasses fill. Each subclass looks up only the views
     * its own layout has, so the rest stay null; for example, a HolderSwitch has no valueText, and
     * a HolderTitle has only titleText.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public RelativeLayout itemLayout;
        public SwitchCompat switchView;
        public TextView titleText;



        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public class HolderTitle extends ViewHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hi_setting_text);
            // Overrides whatever text color the title layout sets.
            titleText.setTextColor(Color.RED);
        }
    }

    public class HolderItem extends ViewHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            valueText = itemView.findViewById(R.id.tv_item_title);
            itemLayout = itemView.findViewById(R.id.re_nova);

        }
    }

    /**
     * Uses the same view ids as HolderItem but is built from the item_gs_display layout. It serves
     * the storage row and gets no click listener on a full bind.
     */
    public class HolderDisplay extends ViewHolder {
        HolderDisplay(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            valueText = itemView.findViewById(R.id.tv_item_title);
            itemLayout = itemView.findViewById(R.id.re_nova);

        }
    }

    public class HolderSwitch extends ViewHolder {
        HolderSwitch(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);

        }
    }


    /**
     * Every code that getItemViewType can return has a case here. Views are inflated with
     * attachToRoot false because RecyclerView attaches them itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(inflater.inflate(R.layout.item_hisetting_title, parent, false));
            case TYPE_ITEM:
                return new HolderItem(inflater.inflate(R.layout.item_hisetting, parent, false));
            case TYPE_SWITCH:
                return new HolderSwitch(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
            case TYPE_DISPLAY:
                return new HolderDisplay(inflater.inflate(R.layout.item_gs_display, parent, false));
        }
        return null;
    }


    /**
     * Left empty because all binding is done in the payload overload below, which RecyclerView
     * calls.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation only forwards to the empty two-argument method above.
        super.onBindViewHolder(holder, position, payloads);


            // An empty payload list means a full bind, chosen by holder subclass. A non-empty
            // list, from notifyItemChanged with a payload, takes the short path at the bottom,
            // which refreshes only the name, value and click handler.
            if (payloads.isEmpty()) {
                if (holder instanceof HolderTitle) {
                    HolderTitle thisHolder = (HolderTitle) holder;
                    thisHolder.titleText.setText(items.get(position).getSubTopic());
                } else if (holder instanceof HolderItem) {
                    HolderItem thisHolder = (HolderItem) holder;
                    thisHolder.nameText.setText(items.get(position).getName());

                    if (items.get(position).getCmd() == 1028) {
                        thisHolder.valueText.setText(getStorageText());
                    } else if(items.get(position).getCmd() == 1040) {

                        // For cmd 1040, an empty or null title blanks the value; otherwise the
                        // trimmed title is translated.
                        if (TextUtils.isEmpty(items.get(position).getItem_title())) {
                            thisHolder.valueText.setText("");
                        } else {
                            Log.i("gs_setting", "98" + translateValue(items.get(position).getItem_title().trim()));
                                thisHolder.valueText.setText(translateValue(items.get(position).getItem_title().trim()));

                        }

                    }
                    else {
                        // For other commands, the values "0" and "READY" show as blank. A null
                        // title skips trim and reaches translateValue as null, which returns null
                        // for setText.
                        if (!"0".equals(items.get(position).getItem_title()) && !"READY".equals(items.get(position).getItem_title())) {
                            Log.i("gs_setting", "104" + items.get(position).getItem_title());

                            if (items.get(position).getItem_title() != null) {
                                Log.i("gs_setting", "107" + translateValue(items.get(position).getItem_title().trim()));
                                thisHolder.valueText.setText(translateValue(items.get(position).getItem_title().trim()));
                            }
                            else {
                                Log.i("gs_setting", "110" + translateValue(items.get(position).getItem_title()));
                                thisHolder.valueText.setText(translateValue(items.get(position).getItem_title()));
                            }
                        } else {
                            thisHolder.valueText.setText("");

                        }
                    }

                     // Forwards the position from this bind together with the adapter's list, so
                     // the listener reads the bean currently stored at that index.
                     thisHolder.itemLayout.setOnClickListener(
                            v -> {
                                itemClickListener.onItemClick(items, position);
                            }

                    );
                } else if (holder instanceof HolderDisplay) {
                    HolderDisplay thisHolder = (HolderDisplay) holder;
                    thisHolder.nameText.setText(items.get(position).getName());
                    // The display row always shows the storage text, whatever its item_title
                    // holds.
                    thisHolder.valueText.setText(getStorageText());
                } else if (holder instanceof HolderSwitch) {
                    HolderSwitch thisHolder = (HolderSwitch) holder;
                    thisHolder.nameText.setText(items.get(position).getName());
                    // Checked when the camera reports "1" or "ON"; any other value, null included,
                    // leaves the switch unchecked.
                    thisHolder.switchView.setChecked(("1".equals(items.get(position).getItem_title())) || ("ON".equals(items.get(position).getItem_title())));
                    // The new listener is attached after setChecked, but a recycled switch still
                    // carries the previous bind's listener during that setChecked call. That is
                    // why onSwitchToggled filters on isPressed.
                    thisHolder.switchView.setOnCheckedChangeListener(
                            (v, isChecked) -> {
                                onSwitchToggled(position, v, isChecked);

                            }
                    );

                }
            } else {
                // Expects a holder whose nameText, valueText and itemLayout are all set, as in
                // HolderItem and HolderDisplay. Unlike the full bind, the value is translated
                // without trimming.
                ViewHolder thisHolder = holder;
                thisHolder.nameText.setText(items.get(position).getName());

                thisHolder.valueText.setText(translateValue(items.get(position).getItem_title()));
                thisHolder.itemLayout.setOnClickListener(
                        v -> {
                            onItemViewClick(position, v);
                        }

                );
            }



    }

    /**
     * Forwards only changes made by a user press. setChecked calls made while binding leave the
     * switch unpressed and return early here, so rebinding sends no changes to
     * switchChangeListener.
     */
    private void onSwitchToggled(int position, CompoundButton v, boolean isChecked) {
        if (!v.isPressed()) {
            return;
        }
        switchChangeListener.onSwitchChanged(items, position, isChecked);

    }


    public void setSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }


    /**
     * 设置list 后在 adapter 更新 对应item
     */
    public void updateItem(int position, GsSettingBean gsViewFileBean) {
        // The list must already have an entry at position. Nothing is notified here, so the caller
        // must call notifyItemChanged, with or without a payload, for the row to redraw.
        this.items.set(position, gsViewFileBean);
    }



    private void onItemViewClick(int position, View v) {
        itemClickListener.onItemClick(items, position);
    }

    @Override
    public int getItemViewType(int position) {

        // Checks run in order. A non-null subTopic makes a title row whatever else the bean holds,
        // and a switch flag of "1" wins over the storage cmd, so a bean with cmd 1028 and switch
        // "1" is shown as a switch. equals is called on getSwitch, so non-title beans need a
        // non-null switch value.
        if (items.get(position).getSubTopic() != null) {
            return TYPE_TITLE;
        } else {
            if (items.get(position).getSwitch().equals("1")) {
                return TYPE_SWITCH;
            } else if (items.get(position).getCmd() == 1028) {
                return TYPE_DISPLAY;
            }
            return TYPE_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<GsSettingBean> getItems() {
        return items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Receives the adapter's list and the tapped row's index.
     */
    public interface ItemClickListener {
        void onItemClick(List<GsSettingBean> list, int settingPosition);

    }

    /**
     * isChecked is the switch's state after the user's press.
     */
    public interface SwitchChangeListener {
        void onSwitchChanged(List<GsSettingBean> list, int settingPosition, boolean isChecked);
    }


}
