/*
 * Shows a camera settings list in a RecyclerView with three row kinds: section titles, value rows
 * that open on tap, and on/off switch rows. getItemViewType picks the kind from each
 * HiSettingBean, onCreateViewHolder inflates the matching holder, and the payload overload of
 * onBindViewHolder fills it. Taps go to the ItemClickListener and user-made switch changes go to
 * the SwitchChangeListener, each receiving the whole list and the row index. updateSetting,
 * insertSetting and removeSetting change the shared list without notifying, so the caller must
 * send the matching notify call.
 */
package cn.com.jalnenor.dashcam.adapter.hi;

import android.content.Context;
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
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingBean;

import java.util.List;

public class HiCameraSettingAdapter extends RecyclerView.Adapter<HiCameraSettingAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 0, TYPE_ITEM = 1, TYPE_SWITCH = 2;
    /**
     * The list is edited in place by the update, insert and remove methods, so the caller's list
     * reference changes too.
     */
    private List<HiSettingBean> settings;
    private Context context;
    private ItemClickListener clickListener;
    private SwitchChangeListener switchListener;

    public HiCameraSettingAdapter(Context context, List<HiSettingBean> settings) {
        this.settings = settings;
        this.context = context;
    }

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
                // Switch rows use the item_novasetting_switch layout rather than a hisetting one.
                return new HolderSwitch(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, i, payloads);
        // Empty payloads mean a full bind chosen by holder subclass; a non-empty payload only
        // refreshes the name, the value and the click handler.
        if (payloads.isEmpty()) {
            if (holder instanceof HolderTitle) {
                holder.titleText.setText(settings.get(i).getSubTopic());
            } else if (holder instanceof HolderItem) {
                holder.nameText.setText(settings.get(i).getName());
                holder.valueText.setText(settings.get(i).getItem_title());
                // The index captured is the one at bind time, so after insertSetting or
                // removeSetting the rows must be rebound for clicks to report the right index.
                holder.layout.setOnClickListener(view -> clickListener.onItemClick(settings, i));
            } else if (holder instanceof HolderSwitch) {
                holder.nameText.setText(settings.get(i).getName());
                // A switch is on only when item_title is exactly "1", so "0" or any other text
                // shows it off. setChecked runs before the new listener is attached, so a recycled
                // holder's old listener may fire here, and the isPressed check ignores it.
                holder.switchView.setChecked(settings.get(i).getItem_title().equals("1"));
                holder.switchView.setOnCheckedChangeListener((compoundButton, b) -> {
                    onSwitchChanged(i, compoundButton, b);
                });
            }
        } else {
            holder.nameText.setText(settings.get(i).getName());
            holder.valueText.setText(settings.get(i).getItem_title());
            holder.layout.setOnClickListener(view -> onItemClick(i, view));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

    }

    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Only react to changes made by the user, not to programmatic setChecked calls
        if (buttonView.isPressed()) {
            switchListener.onSwitchChanged(settings, position, isChecked);
        }
    }

    private void onItemClick(int position, View view) {
        clickListener.onItemClick(settings, position);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null subTopic makes the row a title whatever its other fields hold; otherwise
        // getSwitch equal to "1" makes it a switch row and any other value a plain item.
        if (settings.get(position).getSubTopic() != null) {
            return TYPE_TITLE;
        } else {
            if (settings.get(position).getSwitch().equals("1")) {
                return TYPE_SWITCH;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    /**
     * Only replaces the list entry; no notify call is made here.
     */
    public void updateSetting(int index, HiSettingBean bean) {
        settings.set(index, bean);
    }

    public void insertSetting(int index, HiSettingBean bean) {
        settings.add(index, bean);
    }

    public void removeSetting(int index) {
        settings.remove(index);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchListener(SwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Each subclass fills only the fields its layout has, and the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView nameText;
        public TextView valueText;
        public SwitchCompat switchView;
        public RelativeLayout layout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(List<HiSettingBean> settingBeans, int index);
    }

    public interface SwitchChangeListener {
        void onSwitchChanged(List<HiSettingBean> settingBeans, int index, boolean isChecked);
    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hi_setting_text);
        }
    }

    public class HolderItem extends ViewHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            valueText = itemView.findViewById(R.id.tv_item_title);
            layout = itemView.findViewById(R.id.re_nova);
        }
    }

    public class HolderSwitch extends ViewHolder {
        HolderSwitch(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            layout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);
        }
    }
}
