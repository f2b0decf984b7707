/*
 * Shows camera setting menus as RecyclerView rows, one row per MstarMenu, each in one of four
 * layouts. getItemViewType picks the layout from the menu's own view type or, failing that, from
 * its item list. onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it by
 * testing the holder's class. Row labels come from MstarMenuTitleHelper, and value text passes
 * through translate, which maps raw camera value strings to string resources. Switch taps go to
 * the ValueChangeListener and option or interactive taps go to the ItemClickListener; both fields
 * are read when the click happens, so a listener set after binding still receives events.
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

import cn.com.jalnenor.dashcam.adapter.mstar.MstarMenuTitleHelper;
import unnamed.Logger4;

public class MstarBL990SSettingAdapter extends RecyclerView.Adapter<MstarBL990SSettingAdapter.ViewHolder> {
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. A number from
     * MstarMenu.getViewType() is returned unchanged, so a menu that sets its own type must use one
     * of these four values to reach a matching case in onCreateViewHolder.
     */
    public static final int viewTypeSwitch = 0;
    public static final int viewTypeOption = 1;
    public static final int viewTypeReadonly = 2;
    public static final int viewTypeInteractive = 3;
    /**
     * Used only by translate, to reach getResources() for the localized value strings.
     */
    private Activity activity;

    /**
     * The adapter holds this list by reference and reads it on every count and bind call, so after
     * the caller changes it the RecyclerView must be told through a notify call.
     */
    private List<MstarMenu> menus;

    /**
     * Null until setValueChangeListener is called; the switch click handler checks for null, so
     * taps before then have no effect beyond toggling the switch.
     */
    private ValueChangeListener valueChangeListener;
    /**
     * Null until setItemClickListener is called; option and interactive row taps are dropped while
     * it is null.
     */
    private ItemClickListener itemClickListener;

    public MstarBL990SSettingAdapter(Activity activity, List<MstarMenu> menus) {
        this.menus = menus;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The menus list must be non-null; its size is the row count.
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An explicit view type on the menu wins, and a type is derived from the items only when
        // getViewType() returns null. viewTypeReadonly can only come from this explicit value,
        // because resolveViewType never returns it.
        MstarMenu menu = menus.get(position);
        Integer viewType = menu.getViewType();
        if (viewType != null) {
            return viewType;
        }

        return resolveViewType(menu);
    }

    /**
     * Derives a layout from the item list. A null or empty list gives an interactive row. Exactly
     * two items, one of them with an id equal to "ON" ignoring case, give a switch, and anything
     * else gives an option row. For example, ids ON and OFF give a switch, ids on and off also
     * give a switch, and three items that include ON give an option row because the size test
     * fails first.
     */
    private int resolveViewType(MstarMenu menu) {
        List<MstarMenuItem> itemList = menu.getItemList();
        if (itemList == null || itemList.size() == 0) {
            return viewTypeInteractive;
        }

        // The ON test runs only when there are exactly two items, and the id of the other item is
        // not examined.
        if (itemList.size() == 2) {
            for (MstarMenuItem item : itemList) {
                if ("ON".equalsIgnoreCase(item.getId())) {
                    return viewTypeSwitch;
                }
            }
        }

        return viewTypeOption;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MstarMenu menu = menus.get(position);
        // The label comes from the helper singleton, which is given both the menu id and its
        // title, rather than from the title alone.
        String label=MstarMenuTitleHelper.getInstance().getLocalizedMenuId(menu.getId(),menu.getTitle());
        holder.getNameText().setText(label);

        // Branches on the runtime class chosen in onCreateViewHolder. The four subclasses all
        // extend ViewHolder directly and none extends another, so at most one test matches.
        // Readonly rows get value text but no click listener.
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            // This test ignores case, as resolveViewType does when it matches "ON". A menu
            // whose item id is "on" therefore shows as a switch and starts checked.
            boolean checked = "ON".equalsIgnoreCase(menu.getItemId());
            switchViewHolder.getSwitchView().setChecked(checked);
            // A click listener is used rather than a checked-change listener, so the setChecked
            // call during binding does not report a change. SwitchCompat toggles itself before
            // click listeners run, so isChecked() here is already the new state. The position is
            // the one captured when the row was bound.
            switchViewHolder.getSwitchView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChanged(position, switchViewHolder.getSwitchView().isChecked());
                    }
                }
            });
        } else if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // translate returns an empty string for null, so the value text is never set to null.
            String msg=translate(menu.getItemText());
            optionViewHolder.getValueText().setText(msg);
            // The whole row layout is the tap target, and only the position is reported; the
            // listener decides what to show for the menu.
            optionViewHolder.getLayout().setOnClickListener(view->{
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        } else if (holder instanceof ReadonlyViewHolder) {
            ((ReadonlyViewHolder) holder).getValueText().setText(translate(menu.getItemText()));
        } else if (holder instanceof InteractiveViewHolder) {
            InteractiveViewHolder interactiveViewHolder = (InteractiveViewHolder) holder;
            interactiveViewHolder.getValueText().setText(translate(menu.getItemText()));
            // Same effect as an option row tap: notifyItemClick forwards only the position and
            // does not use the view argument.
            interactiveViewHolder.getLayout().setOnClickListener(view->{notifyItemClick(position, view);});
        } else {
            // Reached only for a holder that is none of the four subclasses; the row keeps just
            // its label.
            Logger4.log(String.format("暂不支持的设置项视图： %s", holder));
        }
    }

    /**
     * Shared forwarder for interactive row taps, which does nothing while no ItemClickListener is
     * set.
     */
    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Maps a raw camera value string to a localized resource string by exact, case-sensitive
     * match, with several spellings mapping to one resource. For example, "5MIN" and "5 min" both
     * give settings_minute_5, while "Off" matches no case and comes back unchanged, as does any
     * other unknown string. A null input gives an empty string before the resources are touched.
     */
    private String translate(String msg) {
        if(msg == null){
            return "";
        }
        // A String switch compares with equals(), so case and spacing must match a case label
        // exactly.
        switch (msg){
            case "1 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "2 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "4 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "ON":
                msg = this.activity.getResources().getString(R.string.settings_on);
                break;
            case "OFF":
            case "off":
                msg = this.activity.getResources().getString(R.string.settings_off);
                break;
            case "EVN200":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVN167":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN133":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN100":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN067":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EV0":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVP033":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVP067":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP100":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP133":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            // Minute and hour values are accepted in two spellings, with and without a space
            // before the unit.
            case "5MIN":
            case "5 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "3MIN":
            case "3 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "2MIN":
            case "2 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_2);
                break;
            case "1MIN":
            case "1 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_1);
                break;
            // Level values list their case variants one by one, and the middle level also accepts
            // "Middle" and "middle".
            case "LOW":
            case "low":
            case "Low":
                msg = this.activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "MID":
            case "mid":
            case "Middle":
            case "middle":
                msg = this.activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
            case "high":
            case "High":
                msg = this.activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "2H":
            case "2 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "8H":
            case "8 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_8);
                break;
            case "12H":
            case "12 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_24);
                break;
            case "DATE":
                msg = this.activity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "DATELOGO":
                msg = this.activity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "English":
                msg = this.activity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                msg = this.activity.getResources().getString(R.string.settings_language_german);
                break;
            case "Czech":
                msg = this.activity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Slovak":
                msg = this.activity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Polish":
                msg = this.activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Magyar":
                msg = this.activity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Beep":
                msg = this.activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                msg = this.activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "SAFETY_MODE":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            case "PHOTO_MODE":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "LIMIT80":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "LESS4":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "LESS2":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "PLUS0":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
        }
        // A string that matched no case reaches this point unchanged.
        return msg;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one layout per view type with attachToRoot set to false, because RecyclerView
        // attaches item views itself.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeSwitch:
                viewHolder = new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_switch, parent, false));
                break;
            case viewTypeOption:
                viewHolder = new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_option, parent, false));
                break;
            case viewTypeReadonly:
                viewHolder = new ReadonlyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_readonly, parent, false));
                break;
            case viewTypeInteractive:
                viewHolder = new InteractiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_interactive, parent, false));
                break;
            default:
                Logger4.log("暂不支持的设置项类型: " + viewType);
        }
        return viewHolder;
    }

    /**
     * Replaces any earlier listener; passing null stops switch reports, because the click handler
     * checks for null.
     */
    public void setValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null makes row taps do nothing.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * checked is the switch state after the tap.
     */
    public interface ValueChangeListener {
        void onValueChanged(int position, boolean checked);
    }

    /**
     * position is the adapter position captured when the tapped row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Base holder for all four row kinds. Every row layout needs item_name_text, because every
     * bind sets the label, and option and interactive layouts also need setting_layout as their
     * tap target. findViewById returns null for an id that is missing from the inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.setting_layout);
            nameText = itemView.findViewById(R.id.item_name_text);
        }

        public TextView getNameText() {
            return nameText;
        }


        public RelativeLayout getLayout() {
            return layout;
        }
    }

    /**
     * Switch rows also need an item_value_switch view, whose checked state is set from the menu on
     * every bind.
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
     * The three value holders each look up item_value_text in their own layout. They share the
     * same shape and stay separate classes so that onBindViewHolder can tell the row kinds apart
     * by class.
     */
    public static class OptionViewHolder extends ViewHolder {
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
     * Bound with translated text only; no tap handling is attached to this kind.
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
     * Bound like an option row, with its tap routed through notifyItemClick.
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

}
