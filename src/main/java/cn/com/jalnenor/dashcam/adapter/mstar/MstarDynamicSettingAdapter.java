/*
 * Lists camera setting menus in a RecyclerView, giving each menu one of five row layouts.
 * getItemViewType returns a type already stored on the menu, and otherwise asks resolveViewType,
 * which derives one from the menu ID and item list and stores it for menus without items.
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills the name
 * and the current value, turning device value strings into display text through localizeValue.
 * Switch taps go to the SwitchChangeListener and option or interactive row taps go to the
 * ItemClickListener, each only if one is set.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;

import java.util.List;

import unnamed.PlateUtils;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarMenuTitleHelper;

/**
 * Mstar 动态设置项适配器
 * <p>
 * 未预设视图类型时，根据 {@link MstarMenu} 的 ID 和 itemList
 * 中 {@link MstarMenuItem} 的 ID 确定视图类型：
 * <ul>
 *   <li>{@link #TYPE_SWITCH}       — 两个值且其中一个为 "ON" → 开关</li>
 *   <li>{@link #TYPE_OPTION}       — 其他选项值 → 下拉选择</li>
 *   <li>{@link #TYPE_READONLY}      — 无值且 ID 为 addSDinfo 或 EdogVersion → 只读显示</li>
 *   <li>{@link #TYPE_INTERACTIVE}   — 其他无值项 → 可点击交互</li>
 *   <li>{@link #TYPE_GROUP_HEAD}    — ID 为 addWatermarking → 分组标题</li>
 * </ul>
 */
public class MstarDynamicSettingAdapter extends RecyclerView.Adapter<MstarDynamicSettingAdapter.ViewHolder> {

    /** 开关类型（两个值且其中一个为 ON） */
    public static final int TYPE_SWITCH = 0;

    /** 多选项下拉类型 */
    public static final int TYPE_OPTION = 1;

    /** 只读类型（无选项且 ID 为 addSDinfo 或 EdogVersion） */
    public static final int TYPE_READONLY = 2;

    /** 交互类型（其他无选项项，可点击） */
    public static final int TYPE_INTERACTIVE = 3;
    /**
     * Heading row, used for the menu whose ID is addWatermarking whatever its items; its name text
     * is left alone and its heading shows the localized ID.
     */
    public static final int TYPE_GROUP_HEAD = 4;

    /**
     * Held by reference; resolveViewType writes view types into these menu objects, so cached
     * types live on the caller's menus.
     */
    private List<MstarMenu> menus;
    /**
     * Used for string resources in localizeValue.
     */
    private Activity activity;
    /**
     * Both listeners are optional; each click handler checks for null and does nothing when unset.
     */
    private SwitchChangeListener switchListener;
    private ItemClickListener itemClickListener;

    public MstarDynamicSettingAdapter(Activity activity, List<MstarMenu> menus) {
        this.menus = menus;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The same menu list backs the count, the type lookup and the binding, so positions agree
        // across all three.
        MstarMenu menu = menus.get(position);
        // A stored type wins over resolution, whether a caller set it or resolveViewType cached it
        // earlier, so a cached menu keeps its row type even if its items change later.
        Integer viewType = menu.getViewType();
        if (viewType != null) {
            return viewType;
        }
        // 根据菜单项数据自动确定类型
        return resolveViewType(menu);
    }

    /**
     * 根据 MstarMenu 的 itemList 确定视图类型
     */
    private int resolveViewType(MstarMenu menu) {
        List<MstarMenuItem> itemList = menu.getItemList();
        // Menus without items, other than the heading ID, get their type stored on the menu, and
        // later calls to getItemViewType return it from there. Other menus are resolved again on
        // every call.
        if ((itemList == null || itemList.size() == 0) && !"addWatermarking".equals(menu.getId())) {
            if ("addSDinfo".equals(menu.getId()) || "EdogVersion".equals(menu.getId())) {
                menu.setViewType(TYPE_READONLY);
                return TYPE_READONLY;
            } else {
                menu.setViewType(TYPE_INTERACTIVE);
                return TYPE_INTERACTIVE;
            }
        }
        // Reached with the heading ID whether or not it has items, since the first branch excludes
        // it; this type is not stored on the menu.
        if("addWatermarking".equals(menu.getId())){
            return TYPE_GROUP_HEAD;
        }
        // 两个值且其中一个为 ON → 开关
        if (itemList != null && itemList.size() == 2) {
            boolean hasOnOff = false;
            for (MstarMenuItem item : itemList) {
                if ("ON".equalsIgnoreCase(item.getId())) {
                    hasOnOff = true;
                    break;
                }
            }
            if (hasOnOff) return TYPE_SWITCH;
        }

        // 其他 → 下拉选择

        return TYPE_OPTION;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The position is read once here and captured by the click handlers set below.
        MstarMenu menu = menus.get(position);
        // The display name comes from MstarMenuTitleHelper, given both the menu ID and the device
        // title.
        String nameText = MstarMenuTitleHelper.getInstance().getLocalizedMenuId(menu.getId(), menu.getTitle());
        // Rows for the heading ID skip the name text; their label is set through headText below.
        if(!"addWatermarking".equals(menu.getId())){
            holder.getNameText().setText(nameText);
        }

        // The holder's class, chosen in onCreateViewHolder from the view type, decides which
        // branch fills the row.
        if (holder instanceof SwitchViewHolder) {
            final SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
            // The switch is on when the current item ID is "ON" in any case, as resolveViewType
            // matches it. Any other value, including null, shows it off.
            boolean checked = "ON".equalsIgnoreCase(menu.getItemId());
            // Set on every bind because holders are reused, so a row never keeps the previous
            // menu's state.
            switchHolder.getSwitchView().setChecked(checked);
            // A click listener rather than a checked-change listener, so the setChecked above does
            // not report a change on rebind. By the time onClick runs the switch has already
            // toggled, so isChecked gives the new state.
            switchHolder.getSwitchView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchListener != null) {
                        // Passes the position captured at bind time, along with the switch view
                        // itself.
                        switchListener.onSwitchChanged(position,
                                switchHolder.getSwitchView().isChecked(),
                                switchHolder.getSwitchView());
                    }
                }
            });
        } else if (holder instanceof OptionViewHolder) {
            final OptionViewHolder optionHolder = (OptionViewHolder) holder;
            // Plate menus are matched by either ID or title, and their stored text goes through
            // PlateUtils.unicodeToString before the value lookup.
            if ("LicensePlate".equals(menu.getId())||"LicensePlate".equals(menu.getTitle())||
                    "CarPlateNumber".equals(menu.getId())||"CarPlateNumber".equals(menu.getTitle())) {
                optionHolder.getValueText().setText(localizeValue(PlateUtils.unicodeToString(menu.getItemText())));
            }else{
                optionHolder.getValueText().setText(localizeValue(menu.getItemText()));
            }
            // The whole setting layout takes the tap and reports only the position.
            optionHolder.getSettingLayout().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        } else if (holder instanceof ReadonlyViewHolder) {
            ((ReadonlyViewHolder) holder).getValueText().setText(localizeValue(menu.getItemText()));
        } else if (holder instanceof InteractiveViewHolder) {
            // Read-only rows above get no click handler; interactive rows show their value the
            // same way but can be tapped.
            final InteractiveViewHolder interactiveHolder = (InteractiveViewHolder) holder;
            interactiveHolder.getValueText().setText(localizeValue(menu.getItemText()));
            // Goes through onInteractiveClick, which reports the position just as option rows do.
            interactiveHolder.getSettingLayout().setOnClickListener(v -> onInteractiveClick(position, v));
        } else if (holder instanceof MstarGroupHeadVH) {
            MstarGroupHeadVH vh = (MstarGroupHeadVH) holder;
            // The heading shows the menu ID run through localizeValue, which maps addWatermarking
            // to the watermarking label; any other ID is shown as it is.
            String groupName = menu.getId();
            vh.headText.setText(localizeValue(groupName));
        }
    }

    /**
     * Reports only the position; the tapped view is not passed on.
     */
    private void onInteractiveClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * 将设备返回的英文值替换为本地化字符串。
     * 未匹配到的值保持原样输出。
     */
    private String localizeValue(String raw) {
        // Null becomes an empty string, so the row shows a blank value.
        if (raw == null) return "";
        // A String switch matches exactly, including case, so every device spelling needs its own
        // case. For example "Low", "LOW" and "low" all map to the low label, while "lOw" is
        // returned unchanged.
        switch (raw) {
            // ---- Language / 语言 ----
            case "English":       return activity.getResources().getString(R.string.settings_language_english);
            case "SChinese":
            case "Schinese":      return activity.getResources().getString(R.string.settings_language_sc);
            case "Tchinese":      return activity.getResources().getString(R.string.settings_language_tc);
            case "French":        return activity.getResources().getString(R.string.settings_language_french);
            case "German":        return activity.getResources().getString(R.string.settings_language_german);
            case "Italian":       return activity.getResources().getString(R.string.settings_language_italian);
            case "Japanese":      return activity.getResources().getString(R.string.settings_language_japanese);
            case "Thai":          return activity.getResources().getString(R.string.settings_language_thai);
            case "Russian":       return activity.getResources().getString(R.string.settings_language_russian);
            case "Polish":        return activity.getResources().getString(R.string.settings_language_polish);
            case "Magyar":        return activity.getResources().getString(R.string.settings_language_magyar);
            case "Slovak":        return activity.getResources().getString(R.string.settings_language_slovak);
            case "Czech":         return activity.getResources().getString(R.string.settings_language_czech);
            case "Spanish":       return activity.getResources().getString(R.string.settings_language_spanish);

            // ---- 时间间隔 ----
            case "15D":           return activity.getResources().getString(R.string.mstar_settings_15d);
            case "30D":           return activity.getResources().getString(R.string.mstar_settings_30d);
            case "60D":           return activity.getResources().getString(R.string.mstar_settings_60d);
            // Several spellings map to one label; "1MIN", "1 Min" and "1 min" all give the
            // one-minute string.
            case "1MIN":
            case "1 Min":
            case "1 min":       return activity.getResources().getString(R.string.settings_minute_1);
            case "2MIN":
            case "2 min":
            case "2 Mins":      return activity.getResources().getString(R.string.settings_minute_2);
            case "3MIN":
            case "3 min":
            case "3 Mins":      return activity.getResources().getString(R.string.settings_minute_3);
            case "5MIN":
            case "5 min":
            case "5 Mins":      return activity.getResources().getString(R.string.settings_minute_5);
            case "30S":           return activity.getResources().getString(R.string.settings_item_30s);
            case "60S":           return activity.getResources().getString(R.string.settings_item_60s);
            case "120S":          return activity.getResources().getString(R.string.settings_item_120s);
            case "1FSEC":
            case "1SEC":
            case "1 FPS":       return activity.getResources().getString(R.string.settings_1fsec);

            // ---- E-Dog / 电子狗 ----
            case "Beep":          return activity.getResources().getString(R.string.settings_e_dog_beep);
            case "Voice":         return activity.getResources().getString(R.string.settings_e_dog_voice);
            case "LESS4":         return activity.getResources().getString(R.string.e_dog_setting_less4);
            case "LESS2":         return activity.getResources().getString(R.string.e_dog_setting_less2);
            case "PLUS0":         return activity.getResources().getString(R.string.e_dog_setting_plus0);
            case "PLUS2":         return activity.getResources().getString(R.string.e_dog_setting_plus2);
            case "PLUS4":         return activity.getResources().getString(R.string.e_dog_setting_plus4);
            case "LIMIT80":       return activity.getResources().getString(R.string.e_dog_setting_limit80);
            case "LIMIT100":      return activity.getResources().getString(R.string.e_dog_setting_limit100);
            case "LIMIT110":      return activity.getResources().getString(R.string.e_dog_setting_limit110);
            case "LIMIT120":      return activity.getResources().getString(R.string.e_dog_setting_limit120);
            case "PHOTO_MODE":    return activity.getResources().getString(R.string.e_dog_setting_photo);
            case "SAFETY_MODE":   return activity.getResources().getString(R.string.e_dog_setting_safety);

            // ---- Video Watermarking / 视频水印---
            case "addWatermarking": return activity.getResources().getString(R.string.cam_setting_video_watermarking);
            // TIME, DATE and COLL map to existing setting labels; COLL shares its label with
            // Collision below.
            case "TIME":          return activity.getResources().getString(R.string.settings_time_lapse_video);
            case "DATE":          return activity.getResources().getString(R.string.settings_time_stamp);
            case "COLL":          return activity.getResources().getString(R.string.settings_collision_detection);

            // ---- Collision Detection / 碰撞检测 ----
            case "OFF":
            case "off":
            case "Off":
            // Off is matched in three letter cases plus GsensorOff.
            case "GsensorOff":  return activity.getResources().getString(R.string.settings_off);
            case "Motion Detect": return activity.getResources().getString(R.string.cam_settings_detection);
            case "Collision":
            case "Collision Detection Parking Mode": return activity.getResources().getString(R.string.settings_collision_detection);

            // ---- Gsensor / Parking Sensitivity ----
            case "GsensorLow":  return activity.getResources().getString(R.string.settings_audio_low);
            // Only LEVEL0, LEVEL2 and LEVEL4 are mapped, to low, medium and high; any other LEVEL
            // value is shown raw.
            case "LEVEL0":
            case "Low":
            case "LOW":
            case "low":         return activity.getResources().getString(R.string.settings_audio_low);
            case "LEVEL2":
            case "Medium":
            case "Middle":
            case "middle":
            case "MID":
            case "mid":
            case "GsensorMedium": return activity.getResources().getString(R.string.settings_audio_mid);
            case "LEVEL4":
            case "GsensorHigh":
            case "HIGH":
            case "High":
            case "high":        return activity.getResources().getString(R.string.settings_audio_high);
            case "Normal":      return activity.getResources().getString(R.string.mstar_settings_normal);

            // ---- Common On/Off ----
            case "ON":            return activity.getResources().getString(R.string.settings_on);

            // ---- Screen / 屏幕 ----
            case "Screen Saver Off":
            case "AlwaysLight":
            case "ScreenSaverOff":return activity.getResources().getString(R.string.settings_item_screen_saver);
            case "Screen Off After 1-Min":
            case "ScreenOffAfter1Min"://Screen Off After 1 Min
                return activity.getResources().getString(R.string.settings_item_screen_off_after_1min);
            case "ScreenOffAfter3Min"://Screen Off After 3 Min
                return activity.getResources().getString(R.string.settings_item_screen_off_after_3min);
            case "ScreenOffAfter5Min"://Screen Off After 5 Min
                return activity.getResources().getString(R.string.settings_item_screen_off_after_5min);

            // ---- Nova ----
            case "always":
            case "Always":      return activity.getResources().getString(R.string.nova_setting_always);

            // ---- Time Lapse FPS / 延时拍摄帧率 ----
            case "TIMELAPSE":
            // TIMELAPSE shares the one-frame-per-second label with "1 FPS/s".
            case "1 FPS/s":     return activity.getResources().getString(R.string.setting_fps_unit_1);
            case "2 FPS/s":     return activity.getResources().getString(R.string.setting_fps_unit_2);
            case "4 FPS/s":     return activity.getResources().getString(R.string.setting_fps_unit_4);
            case "5 FPS/s":     return activity.getResources().getString(R.string.setting_fps_unit_5);
            case "10 FPS/s":    return activity.getResources().getString(R.string.setting_fps_unit_10);
            case "DATELOGO":    return activity.getResources().getString(R.string.settings_time_stamp_logo);

            // ---- Date Format / 日期格式 ----
            case "DDMMYY":
            case "DD/MM/YY":    return activity.getResources().getString(R.string.settings_date_format_dmy);
            case "MMDDYY":
            case "MM/DD/YY":    return activity.getResources().getString(R.string.settings_date_format_mdy);
            case "YYMMDD":
            case "YY/MM/DD":    return activity.getResources().getString(R.string.settings_date_format_ymd);

            // ---- Hour Format / 小时格式 ----
            case "24Hours":
            case "24 h":
            case "24H":         return activity.getResources().getString(R.string.settings_hour_24);
            case "12Hours":
            case "12 h":
            case "12H":         return activity.getResources().getString(R.string.settings_hour_12);
            case "8Hours":
            case "8 h":
            case "8H":          return activity.getResources().getString(R.string.settings_hour_8);
            // 4H and 1H have only the short spelling, so "4 h" or "1Hours" would be shown raw.
            case "4H":          return activity.getResources().getString(R.string.settings_hour_4);
            case "2Hours":
            case "2 h":
            case "2H":          return activity.getResources().getString(R.string.settings_hour_2);
            case "1H":          return activity.getResources().getString(R.string.settings_hour_1);

            // ---- DATE FORMAT RIGHT / 日期格式 ----
            case "MDY":
            // Values that arrive with a leading carriage return map the same as the plain ones.
            case "\rMDY":
                return activity.getResources().getString(R.string.settings_date_format_mdy);
            case "DMY":
            case "\rDMY":
                return activity.getResources().getString(R.string.settings_date_format_dmy);
            case "YMD":
            case "\rYMD":
                return activity.getResources().getString(R.string.settings_date_format_ymd);

            // ---- EVN Exposure Values / 曝光补偿 ----
            case "EV0":         return activity.getResources().getString(R.string.settings_res_value_EV0);
            case "EVN033":
            // Both two-digit and three-digit forms, e.g. EVN33 and EVN033, give the same label;
            // only the 0.33 and 0.67 steps are matched in both forms.
            case "EVN33":       return activity.getResources().getString(R.string.settings_res_value_EVN033);
            case "EVN067":
            case "EVN67":       return activity.getResources().getString(R.string.settings_res_value_EVN067);
            case "EVN100":      return activity.getResources().getString(R.string.settings_res_value_EVN100);
            case "EVN133":      return activity.getResources().getString(R.string.settings_res_value_EVN133);
            case "EVN167":      return activity.getResources().getString(R.string.settings_res_value_EVN167);
            case "EVN200":      return activity.getResources().getString(R.string.settings_res_value_EVN200);
            case "EVP033":
            case "EVP33":       return activity.getResources().getString(R.string.settings_res_value_EVP033);
            case "EVP067":
            case "EVP67":       return activity.getResources().getString(R.string.settings_res_value_EVP067);
            case "EVP100":      return activity.getResources().getString(R.string.settings_res_value_EVP100);
            case "EVP133":      return activity.getResources().getString(R.string.settings_res_value_EVP133);
            case "EVP167":      return activity.getResources().getString(R.string.settings_res_value_EVP167);
            case "EVP200":      return activity.getResources().getString(R.string.settings_res_value_EVP200);
            case "PARKMODE":    return activity.getResources().getString(R.string.mstar_settings_parkmode);

            // Anything unmatched is shown exactly as the device sent it.
            default:              return raw;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewHolder holder = null;

        switch (viewType) {
            case TYPE_SWITCH:
                // Each layout is inflated against the parent for its layout params but not
                // attached, since RecyclerView attaches rows itself.
                View switchView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_mstar_setting_switch, viewGroup, false);
                holder = new SwitchViewHolder(switchView);
                break;
            case TYPE_OPTION:
                View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_mstar_setting_option, viewGroup, false);
                holder = new OptionViewHolder(optionView);
                break;
            case TYPE_READONLY:
                View readonlyView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_mstar_setting_readonly, viewGroup, false);
                holder = new ReadonlyViewHolder(readonlyView);
                break;
            case TYPE_INTERACTIVE:
                View interactiveView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_mstar_setting_interactive, viewGroup, false);
                holder = new InteractiveViewHolder(interactiveView);
                break;
            case TYPE_GROUP_HEAD:
                View groupHeadView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.recyclerview_mstar_group_head, viewGroup, false);
                holder = new MstarGroupHeadVH(groupHeadView);
                break;
        }
        return holder;
    }

    /**
     * The click handlers read these fields when tapped, so a listener set after binding takes
     * effect without rebinding.
     */
    public void setSwitchListener(SwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SwitchChangeListener {
        /**
         * isChecked is the switch state after the tap; position is the adapter position at bind
         * time.
         */
        void onSwitchChanged(int position, boolean isChecked, SwitchCompat switchView);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // ==================== ViewHolders ====================

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up by ID in every row layout; a layout without one of these IDs leaves the field
         * null.
         */
        private RelativeLayout settingLayout;
        private TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            settingLayout = itemView.findViewById(R.id.setting_layout);
            nameText = itemView.findViewById(R.id.item_name_text);
        }

        public TextView getNameText() {
            return nameText;
        }

        public RelativeLayout getSettingLayout() {
            return settingLayout;
        }
    }

    /**
     * 开关类型 ViewHolder
     */
    public static class SwitchViewHolder extends ViewHolder {
        private SwitchCompat switchView;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.item_value_switch);
        }

        public SwitchCompat getSwitchView() {
            return switchView;
        }
    }

    /**
     * 选项类型 ViewHolder
     */
    public static class OptionViewHolder extends ViewHolder {
        /**
         * Option, read-only and interactive holders each find their value text under the same ID,
         * item_value_text.
         */
        private TextView valueText;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    /**
     * 只读类型 ViewHolder
     */
    public static class ReadonlyViewHolder extends ViewHolder {
        private TextView valueText;

        public ReadonlyViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    /**
     * 交互类型 ViewHolder
     */
    public static class InteractiveViewHolder extends ViewHolder {
        private TextView valueText;

        public InteractiveViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }
    /**
     * Heading holder; onBindViewHolder writes the localized menu ID straight into the public
     * headText field.
     */
    public class MstarGroupHeadVH extends ViewHolder {

        public TextView headText;

        public MstarGroupHeadVH(@NonNull View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.tv_group_head);
        }
    }

}
