/*
 * Lists bound devices, one row per BoundMngEntity.DataBean, showing name, IMEI, ICCID and
 * registration time, and marks the default device by selecting its icon. Clicks on the detail
 * area, the unbind text and the default icon all go to one DevMngItemClickListener, which tells
 * them apart by the view id it receives along with the row position. duplicateItem and removeItem
 * change the backing list in place and rebind every row.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.BoundMngEntity;

import java.util.List;

public class DevMngAdapter extends RecyclerView.Adapter<DevMngAdapter.DevMngViewHolder> {

    /**
     * The caller's list is kept by reference, so changes made through duplicateItem and removeItem
     * are visible to whoever passed it in, and outside changes show up here.
     */
    private List<BoundMngEntity.DataBean> items;

    public LayoutInflater inflater;

    private DevMngItemClickListener listener;

    public DevMngAdapter(Context context, List<BoundMngEntity.DataBean> list) {
        items = list;
        inflater = LayoutInflater.from(context);
    }

    static class DevMngViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout detailLayout;
        TextView nameText;
        TextView imeiText;
        TextView iccidText;
        TextView timeText;
        TextView unBoundText;
        TextView unShareText;
        ImageView defaultIcon;

        DevMngViewHolder(@NonNull View itemView) {
            super(itemView);

            detailLayout = itemView.findViewById(R.id.cl_detail_re_mng);
            nameText = itemView.findViewById(R.id.tv_name_re_mng);
            imeiText = itemView.findViewById(R.id.tv_im_ei_re_mng);
            iccidText = itemView.findViewById(R.id.tv_ic_cd_re_mng);
            timeText = itemView.findViewById(R.id.tv_time_re_mng);
            unBoundText = itemView.findViewById(R.id.tv_un_bound_re_mng);
            unShareText = itemView.findViewById(R.id.tv_un_share_re_mng);
            defaultIcon = itemView.findViewById(R.id.iv_def_re_mng);
        }
    }

    private void onDetailClicked(DevMngViewHolder holder, int pos, View v) {
        // The listener receives the clicked view and its id; the two handlers below follow the
        // same pattern, so one callback can tell detail, unbind and default-icon clicks apart.
        listener.onItemClick(holder.detailLayout, holder.detailLayout.getId(), pos);
    }

    private void onUnBoundClicked(DevMngViewHolder holder, int pos, View v) {
        listener.onItemClick(holder.unBoundText, holder.unBoundText.getId(), pos);
    }

    private void onDefaultClicked(DevMngViewHolder holder, int pos, View v) {
        listener.onItemClick(holder.defaultIcon, holder.defaultIcon.getId(), pos);
    }

    @Override
    public void onBindViewHolder(@NonNull DevMngViewHolder holder, int position) {
        // Listeners are attached on every bind, but only if a listener is already set; rows bound
        // before setItemClickListener stay unclickable until they are bound again.
        bindClickListeners(holder);
        // Rows are filled only when the list is non-empty. The default icon is selected for
        // getDefaultDev() == 1 and cleared otherwise, which matters because a recycled holder
        // keeps the previous row's state.
        if (items != null && items.size() != 0) {
            holder.nameText.setText("设备名称：" + items.get(position).getNickname());
            holder.imeiText.setText("IMEI号：" + items.get(position).getImei());
            holder.iccidText.setText("ICCID：" + items.get(position).getIccid());
            holder.timeText.setText("注册时间：" + items.get(position).getCreateTime());
            //判断当前设备是否是默认设备
            holder.defaultIcon.setSelected(items.get(position).getDefaultDev() == 1);
        }
    }

    private void bindClickListeners(@NonNull DevMngViewHolder holder) {
        int adapterPosition;
        if (listener != null) {
            // The position is captured once at bind time and reported on click;
            // notifyDataSetChanged after a list change rebinds rows, so the captured values are
            // refreshed.
            adapterPosition = holder.getLayoutPosition();
            holder.detailLayout.setOnClickListener(v -> DevMngAdapter.this.onDetailClicked(holder, adapterPosition, v));
            holder.unBoundText.setOnClickListener(v -> DevMngAdapter.this.onUnBoundClicked(holder, adapterPosition, v));
            holder.defaultIcon.setOnClickListener(v -> DevMngAdapter.this.onDefaultClicked(holder, adapterPosition, v));
        }
    }

    public List<BoundMngEntity.DataBean> getData() {
        return items;
    }

    @NonNull
    @Override
    public DevMngViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recycle_mng, parent, false);
        return new DevMngViewHolder(v);
    }

    public void duplicateItem(int pos) {
        // The same object, not a copy, is appended at the end.
        if (pos >= 0) {
            // pos must be below the size or List.get throws. With 3 items, duplicateItem(1) leaves
            // 4 items whose last entry is the same object as index 1, so editing one changes both
            // rows.
            items.add(items.get(pos));
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        // An out-of-range index throws from List.remove before any notification is sent.
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DevMngItemClickListener {
        void onItemClick(View v, int viewId, int pos);
    }

    public void setItemClickListener(DevMngItemClickListener listener) {
        this.listener = listener;
    }
}
