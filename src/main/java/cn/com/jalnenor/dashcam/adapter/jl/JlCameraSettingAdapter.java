/*
 * Shows camera settings from a list of JlSettingBean, picking one of four row layouts for each
 * entry: a section title, a tappable item with a subtitle, an on/off switch, or a read-only value.
 * Switch states and the storage and firmware values are read from
 * DashCamApplication.getDeviceSettingInfo() at bind time, not from the bean. Item taps and switch
 * changes made by the user go out through the two listener interfaces, together with the adapter's
 * list and the row position. The adapter changes the list only through updateItem. All binding is
 * done in the payload overload of onBindViewHolder.
 */
package cn.com.jalnenor.dashcam.adapter.jl;

import android.content.Context;
import android.text.TextUtils;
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
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingBean;

import java.util.List;

/**
 * Class: 相机设置界面列表适配器
 */
public class JlCameraSettingAdapter extends RecyclerView.Adapter<JlCameraSettingAdapter.ViewHolder> {

    // holder类型
    private static final int TYPE_TITLE = 0; // 标题
    /**
     * These values are returned by getItemViewType and mapped back to layouts in
     * onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 1; // 列表项
    private static final int TYPE_SWITCH = 2; // 开关设置
    private static final int TYPE_DISPLAY = 3; // 仅显示

    // 数据
    private List<JlSettingBean> settings;
    // 点击事件
    private OnItemClickListener itemClickListener;
    // 开关事件
    private OnSwitchChangeListener switchChangeListener;
    /**
     * Kept from the constructor. The row layouts are inflated with the parent's context instead.
     */
    private Context context;

    public JlCameraSettingAdapter(Context context, List<JlSettingBean> settings) {
        this.context = context;
        this.settings = settings;
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of these tests decides the type. A bean with a subTopic is a title even if its
        // switch is "1". Next, switch "1" makes a switch row. Then the topics TF_CAP and
        // FW_VERSION make read-only rows. Everything else is an item. Any non-title bean must have
        // a non-null switch value, because equals is called on it.
        if (settings.get(position).getSubTopic() != null) {
            return TYPE_TITLE;
        } else if (settings.get(position).getSwitch().equals("1")) {
            return TYPE_SWITCH;
        } else if (TextUtils.equals(settings.get(position).getTopic(), "TF_CAP")
                || TextUtils.equals(settings.get(position).getTopic(), "FW_VERSION"))  {
            return TYPE_DISPLAY;
        } else {
            return TYPE_ITEM;
        }
    }
    /**
     * RecyclerView calls the payload overload below. That overload reaches this method only
     * through its super call, so nothing is bound here.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {}

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload means a full bind chosen by holder type. A non-empty payload only
        // refreshes name, subtitle and click handler. Those fields are filled only by HolderItem,
        // so payload updates are meant for item rows.
        if (payloads.isEmpty()) {
            if (holder instanceof HolderTitle) {
                // 设置标题
                holder.titleText.setText(settings.get(position).getSubTopic());
            } else if (holder instanceof HolderItem) {
                // 设置列表项
                holder.nameText.setText(settings.get(position).getName());
                holder.subtitleText.setText(settings.get(position).getItem_title());
                // The callback gets the whole list and the position captured when the row was
                // bound.
                holder.itemLayout.setOnClickListener(v -> {
                    itemClickListener.onItemClick(settings, position);
                });
            } else if (holder instanceof HolderSwitch) {
                // 设置开关
                holder.nameText.setText(settings.get(position).getName());
                // The topic picks which device-setting flag gives the switch its state. A topic
                // that matches none of these leaves the switch as it was.
                if ("VIDEO_MIC".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoMic());
                } else if ("KEY_VOICE".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isKeyVoice());
                } else if ("VIDEO_PAR_CAR".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoParCar());
                } else if ("VIDEO_RDER".equals(settings.get(position).getTopic())) {
                } else if ("VIDEO_EDOG".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isEdog());
                } else if ("VIDEO_SYNC".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isStatesync());
                } else if ("VIDEO_DATE".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoDate());
                } else if ("VIDEO_REAR_MIRROR".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isRear());
                } else if ("BOARD_VOICE".equals(settings.get(position).getTopic())) {
                    holder.switchView.setChecked(DashCamApplication.getDeviceSettingInfo().isOpenBootSound());
                }
                // Any listener from an earlier bind is still attached while setChecked runs above.
                // The isPressed check in onSwitchChanged keeps those programmatic changes from
                // being reported.
                holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(position, buttonView, isChecked));
            } else if (holder instanceof HolderDisplay) {
                // 对于设备固有属性，仅进行数据显示，不可修改
                holder.nameText.setText(settings.get(position).getName());
                if (TextUtils.equals(settings.get(position).getTopic(), "TF_CAP")) {
                    // Both storage values are divided by 1024 and shown with two decimals. For
                    // example, left 30720 and total 61440 show as "30.00/60.00 GB".
                    int leftSize = DashCamApplication.getDeviceSettingInfo().getLeftStorage();
                    int totalSize = DashCamApplication.getDeviceSettingInfo().getTotalStorage();
                    float dataLeft = leftSize / 1024f;
                    float dataTotal = totalSize / 1024f;
                    holder.dataText.setText(new StringBuilder().append(String.format("%.2f", dataLeft)).append("/").append(String.format("%.2f", dataTotal)).append(" GB").toString());
                } else if (TextUtils.equals(settings.get(position).getTopic(), "FW_VERSION")) {
                    // When the version is empty the text view keeps whatever text it already had.
                    if (!TextUtils.isEmpty(DashCamApplication.getDeviceSettingInfo().getFwVersion())) {
                        holder.dataText.setText(DashCamApplication.getDeviceSettingInfo().getFwVersion());
                    }
                } else {
                    holder.dataText.setText(settings.get(position).getItem_title());
                }
            }
        } else {
            // This partial refresh routes clicks through onItemClicked, which reports the same
            // list and position as a full bind does.
            holder.nameText.setText(settings.get(position).getName());
            holder.subtitleText.setText(settings.get(position).getItem_title());
            holder.itemLayout.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    // 列表项点击事件
    private void onItemClicked(int position, View v){
        itemClickListener.onItemClick(settings, position);
    }

    // 开关变化事件
    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked){
        // Only a change made by touch is passed on. State set in code while binding is ignored.
        if (!buttonView.isPressed()) {
            return;
        }
        switchChangeListener.onSwitchChange(settings, position, isChecked);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType always comes from getItemViewType, so one of the four cases matches.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(layoutInflater.inflate(R.layout.item_hisetting_title, parent, false));
            case TYPE_ITEM:
                return new HolderItem(layoutInflater.inflate(R.layout.item_hisetting, parent, false));
            case TYPE_SWITCH:
                return new HolderSwitch(layoutInflater.inflate(R.layout.item_novasetting_switch, parent, false));
            case TYPE_DISPLAY:
                return new HolderDisplay(layoutInflater.inflate(R.layout.item_nova_display, parent, false));
            default:
                return null;
        }
    }

    // item 基类
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All row kinds share this holder type so one binding method can serve them. Each subclass
         * fills only the fields its layout has, and the rest stay null.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        public TextView nameText;
        public TextView titleText;
        public SwitchCompat switchView;
        public RelativeLayout itemLayout;
        public TextView subtitleText;
        public TextView dataText;
    }

    // 设置标题item布局
    public class HolderTitle extends ViewHolder {

        HolderTitle(@NonNull View itemView) {
            super(itemView);
            // A title row has only this text view.
            titleText = itemView.findViewById(R.id.hi_setting_text);
        }
    }

    // 列表项设置item布局
    public class HolderItem extends ViewHolder {

        HolderItem(@NonNull View itemView) {
            super(itemView);
            // Item rows need all three fields, because both the full and the payload bind use
            // them.
            nameText = itemView.findViewById(R.id.tv_item);
            subtitleText = itemView.findViewById(R.id.tv_item_title);
            itemLayout = itemView.findViewById(R.id.re_nova);
        }
    }

    // 开关item布局
    public class HolderSwitch extends ViewHolder {

        HolderSwitch(@NonNull View itemView) {
            super(itemView);
            // Switch rows have no subtitle or data text.
            nameText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);
        }
    }

    // 仅显示item布局
    public class HolderDisplay extends ViewHolder {

        HolderDisplay(@NonNull View itemView) {
            super(itemView);
            // Display rows fill dataText, which only this holder type has.
            nameText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            dataText = itemView.findViewById(R.id.tv_item_data);
        }
    }

    // 列表项点击事件回调接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter's own list, not a copy.
         */
        void onItemClick(List<JlSettingBean> settings, int position);
    }
    // 开关点击回调接口
    public interface OnSwitchChangeListener {
        /**
         * Called only for switch changes made by the user, with the new checked state.
         */
        void onSwitchChange(List<JlSettingBean> settings, int position, boolean isChecked);
    }

    // 列表项点击事件
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    // 开关点击事件
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener){
        this.switchChangeListener = listener;
    }

    // 更新指定位置item
    public void updateItem(final int position, JlSettingBean setting){
        // Only replaces the bean in the list. The row shows the new bean after the caller triggers
        // a rebind, for example with notifyItemChanged.
        settings.set(position, setting);
    }
}
