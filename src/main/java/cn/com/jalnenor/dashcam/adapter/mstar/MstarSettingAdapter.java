/*
 * Shows a dash camera's menu settings as rows in a RecyclerView, with one of four row layouts per
 * menu. getItemViewType picks the layout, either from the type stored on the menu or, when that is
 * null, from its option list in resolveViewType. onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills in the row title, shows the current value as localized text through
 * translateValue, and connects taps to the two optional listeners. The listeners are read only
 * when a tap happens, so they can be set before or after the rows are bound.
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

import unnamed.LogUtil;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarMenuTitleHelper;

/**
 * Mstar 设置项适配器
 */
public class MstarSettingAdapter extends RecyclerView.Adapter<MstarSettingAdapter.ViewHolder> {
    /**
     * These four view-type codes are both what getItemViewType returns and the cases
     * onCreateViewHolder switches on. A menu's explicit view type has to use one of these values
     * to get a layout. TYPE_READONLY is only reached through that explicit type, because
     * resolveViewType never returns it.
     */
    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_OPTION = 1;
    public static final int TYPE_READONLY = 2;
    public static final int TYPE_INTERACTIVE = 3;
    /**
     * The caller's list is kept as given, not copied. getItemCount and binding read it live, so
     * the caller must keep it in step with any notify calls it makes.
     */
    private List<MstarMenu> menus;
    /**
     * This listener is optional. It is null until setSwitchListener is called, and switch taps are
     * ignored while it is null.
     */
    private SwitchListener switchListener;
    private ItemClickListener itemClickListener;
    /**
     * The activity is used only to look up localized strings in translateValue.
     */
    private Activity activity;


    public MstarSettingAdapter(Activity activity, List<MstarMenu> menus) {
        this.menus = menus;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * 获取指定位置的item类型
     *
     * @param position 位置
     */
    @Override
    public int getItemViewType(int position) {
        // An explicit view type on the menu wins over the type derived from its options. For
        // example, a menu with view type 2 is shown read-only even if its options are ON and OFF.
        MstarMenu menu = menus.get(position);
        Integer viewType = menu.getViewType();
        if (viewType != null) {
            return viewType;
        }
        // With no explicit type, the layout comes from the option list. For example, options [ON,
        // OFF] give TYPE_SWITCH, and an empty list gives TYPE_INTERACTIVE.
        return resolveViewType(menu);
    }

    /**
     * 绑定 ViewHolder
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MstarMenu menu = menus.get(position);
        // 设置设置项名称
        String itemName = MstarMenuTitleHelper.getInstance().getLocalizedMenuId(menu.getId(), menu.getTitle());
        // The title comes from the title helper, which is given both the menu id and the menu's
        // own title.
        holder.getNameText().setText(itemName);

        // 区分类型，对不同类型进行赋值、事件绑定
        // 开关类型
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            // "ON" in any case checks the switch, as resolveViewType matches it. Null leaves it
            // unchecked.
            boolean isOn = "ON".equalsIgnoreCase(menu.getItemId());
            switchViewHolder.getSwitchView().setChecked(isOn);
            // A SwitchCompat flips its checked state before it runs its click listener, so
            // isChecked() here already holds the state the user just chose. The position is the
            // one captured at bind time.
            switchViewHolder.getSwitchView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch still toggles visually when no listener is set. The change is
                    // simply not reported.
                    if (switchListener != null) {
                        switchListener.onValueChanged(position, switchViewHolder.getSwitchView().isChecked());
                    }
                }
            });
            // 可选项类型
        } else if (holder instanceof OptionViewHolder) {
            OptionViewHolder cameraLoadingViewHolder = (OptionViewHolder) holder;
            // An option row shows the current value's text after translation. Tapping anywhere on
            // the row's setting layout reports only the position, and the listener decides what to
            // show next.
            cameraLoadingViewHolder.getValueText().setText(translateValue(menu.getItemText()));
            cameraLoadingViewHolder.getSettingLayout().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            // 只读类型
        } else if (holder instanceof ReadonlyViewHolder) {
            ReadonlyViewHolder readonlyViewHolder = (ReadonlyViewHolder) holder;
            // A read-only row gets its value text but no click handler, so tapping it does
            // nothing.
            readonlyViewHolder.getValueText().setText(translateValue(menu.getItemText()));
        } else if (holder instanceof InteractiveViewHolder) {
            InteractiveViewHolder interactiveViewHolder = (InteractiveViewHolder) holder;
            interactiveViewHolder.getValueText().setText(translateValue(menu.getItemText()));
            // An interactive row reports its taps through the same ItemClickListener as option
            // rows, by way of notifyItemClick.
            interactiveViewHolder.getSettingLayout().setOnClickListener(v -> notifyItemClick(position, v));
        } else {
            // This branch is reached only by a holder that is none of the four subclasses.
            // onCreateViewHolder never creates such a holder.
            LogUtil.log(String.format("暂不支持的设置项视图： %s", holder));
        }
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   父容器
     * @param viewType item类型
     * @return ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Each case inflates a different row layout with attachToRoot false, because RecyclerView
        // attaches the row itself. Each holder expects its layout to contain the view ids it looks
        // up.
        switch (viewType) {
            case TYPE_SWITCH:
                viewHolder = new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_switch, parent, false));
                break;
            case TYPE_OPTION:
                viewHolder = new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_option, parent, false));
                break;
            case TYPE_READONLY:
                viewHolder = new ReadonlyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_readonly, parent, false));
                break;
            case TYPE_INTERACTIVE:
                viewHolder = new InteractiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_interactive, parent, false));
                break;
            // Any view type other than the four constants, such as an unexpected value stored on a
            // menu, ends up here.
            default:
                viewHolder = null;
                LogUtil.log("暂不支持的设置项类型: " + viewType);
                break;
        }
        return viewHolder;
    }

    /**
     * 设置　Switch 监听器
     */
    public void setSwitchListener(SwitchListener switchListener) {
        // Setting null disables switch callbacks. Rows that are already bound pick up the new
        // listener on their next tap.
        this.switchListener = switchListener;
    }

    /**
     * 设置　Item 监听器
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 根据菜单项选项内容解析视图类型。
     */
    private int resolveViewType(MstarMenu menu) {
        // A null or empty option list means there is nothing to choose from inline, so the row is
        // treated as interactive.
        List<MstarMenuItem> itemList = menu.getItemList();
        if (itemList == null || itemList.size() == 0) {
            return TYPE_INTERACTIVE;
        }
        
        // 两个值且有 ON，判断为开关类型
        if (itemList.size() == 2) {
            // The switch rule needs exactly two options, one of whose ids is "ON" in any letter
            // case. For example, [On, Off] gives a switch, while [ON, OFF, AUTO] has three options
            // and falls through to TYPE_OPTION.
            for (MstarMenuItem item : itemList) {
                if ("ON".equalsIgnoreCase(item.getId())) {
                    return TYPE_SWITCH;
                }
            }
        }
        
        // 其他情况统一当作选项类型
        return TYPE_OPTION;
    }

    /**
     * 通知监听方 Item 点击事件。
     */
    private void notifyItemClick(int position, View view) {
        // The view argument is not read. Only the position reaches the listener.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * 翻译值为语言文本
     *
     * @param value 值
     * @return 语言文本
     */
    private String translateValue(String value) {
        // A null value becomes an empty string, so the TextView is cleared instead of keeping text
        // left over from a recycled row.
        if (value == null) {
            return "";
        }
        // Matching is exact and case-sensitive, and each accepted spelling is listed as its own
        // case. Any value not listed is returned unchanged and shown as is. For example, "Off"
        // displays as "Off", while "off" and "OFF" map to the localized off text.
        switch (value) {
            case "ON": //开
                value = activity.getResources().getString(R.string.settings_on);
                break;
            case "OFF":
            case "off":
                value = activity.getResources().getString(R.string.settings_off);
                break;
            // Durations are accepted both in a compact form like "2MIN" and in a spaced form like
            // "2 min". Both spellings map to the same localized string.
            case "2MIN":
            case "2 min":
                value = activity.getResources().getString(R.string.settings_minute_2);
                break;
            case "3MIN":
            case "3 min":
                value = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5 min":
                value = activity.getResources().getString(R.string.settings_minute_5);
                break;
            // "TIMELAPSE" is shown with the same text as "1 FPS/s".
            case "1 FPS/s":
            case "TIMELAPSE":
                value = activity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "2 FPS/s":
                value = activity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "4 FPS/s":
                value = activity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "1MIN":
            case "1 min":
                value = activity.getResources().getString(R.string.settings_minute_1);
                break;
            // Hour values follow the same two-spelling pattern as minutes, so "8H" and "8 h" both
            // map to settings_hour_8.
            case "2H":
            case "2 h":
                value = activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "8H":
            case "8 h":
                value = activity.getResources().getString(R.string.settings_hour_8);
                break;
            case "12H":
            case "12 h":
                value = activity.getResources().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                value = activity.getResources().getString(R.string.settings_hour_24);
                break;
            // Level values accept several letter cases, and mid also accepts "middle" and
            // "Middle". Each group maps to one audio-level string.
            case "Low":
            case "LOW":
            case "low":
                value = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "mid":
            case "middle":
            case "Middle":
            case "MID":
                value = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "High":
            case "high":
            case "HIGH":
                value = activity.getResources().getString(R.string.settings_audio_high);
                break;
            // Language names are matched by their exact English spelling with an initial capital.
            case "English":
                value = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                value = activity.getResources().getString(R.string.settings_language_german);
                break;
            case "Czech":
                value = activity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Polish":
                value = activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Slovak":
                value = activity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Magyar":
                value = activity.getResources().getString(R.string.settings_language_magyar);
                break;
            // Exposure codes have two spellings for some steps, such as "EVP067" and "EVP67". The
            // others have only a three-digit form, such as "EVP133".
            case "EV0":
                value = activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVP067":
            case "EVP67":
                value = activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP033":
            case "EVP33":
                value = activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVN067":
            case "EVN67":
                value = activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
            case "EVN33":
                value = activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVP133":
                value = activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                value = activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                value = activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "EVP100":
                value = activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVN100":
                value = activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN133":
                value = activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                value = activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN200":
                value = activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            // "DATELOGO" and "DATE" are separate cases, so neither one is mistaken for the other.
            case "DATELOGO":
                value = activity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "DATE":
                value = activity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "Beep":
                value = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                value = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            // These codes map to the e_dog_setting strings, and each listed code has its own
            // string.
            case "LESS2":
                value = activity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "LESS4":
                value = activity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "PLUS0":
                value = activity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                value = activity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                value = activity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "SAFETY_MODE":
                value = activity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            case "PHOTO_MODE":
                value = activity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "LIMIT80":
                value = activity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                value = activity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                value = activity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                value = activity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
        }
        // Here value is either the localized string found by the switch or the original text when
        // no case matched.
        return value;
    }

    /**
     * The position passed to onValueChanged is the adapter position at bind time, and isChecked is
     * the switch's state after the tap.
     */
    public interface SwitchListener {
        void onValueChanged(int position, boolean isChecked);
    }

    /**
     * Option rows and interactive rows both use this callback, so the receiver can tell them apart
     * only by looking up the menu at that position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This base holder finds the title and the tappable setting layout that every row type shares.
     * findViewById returns null if an inflated layout lacks one of these ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout settingLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.settingLayout = itemView.findViewById(R.id.setting_layout);
            this.nameText = itemView.findViewById(R.id.item_name_text);
        }

        public TextView getNameText() {
            return nameText;
        }

        public RelativeLayout getSettingLayout() {
            return settingLayout;
        }
    }

    /**
     * This holder is for TYPE_SWITCH rows. It adds the switch that onBindViewHolder checks or
     * unchecks from the menu's item id.
     */
    public static class SwitchViewHolder extends ViewHolder {
        private SwitchCompat switchView;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.switchView = itemView.findViewById(R.id.item_value_switch);
        }

        public SwitchCompat getSwitchView() {
            return switchView;
        }
    }

    /**
     * This holder is for TYPE_OPTION rows. It adds the value text, while the inherited setting
     * layout takes the tap.
     */
    public static class OptionViewHolder extends ViewHolder {
        private TextView valueText;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    /**
     * This holder is for TYPE_READONLY rows. It uses the same value-text id as the option holder
     * but gets no click handling when bound.
     */
    public static class ReadonlyViewHolder extends ViewHolder {
        private TextView valueText;

        public ReadonlyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    /**
     * This holder is for TYPE_INTERACTIVE rows. It has the same structure as the option holder,
     * and its taps go through notifyItemClick.
     */
    public static class InteractiveViewHolder extends ViewHolder {
        private TextView valueText;

        public InteractiveViewHolder(@NonNull View itemView) {
            super(itemView);
            this.valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }
}
