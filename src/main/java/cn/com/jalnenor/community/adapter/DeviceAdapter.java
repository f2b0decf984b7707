/*
 * Shows a device catalogue in which each DeviceEntity.DataBean is either a section title or a
 * product with a name and an image. getItemViewType reads isTitle to choose between two layouts,
 * and onCreateViewHolder builds the matching holder subclass. onBindViewHolder reads isTitle again
 * and fills only the fields that subclass looked up. Product images load through Glide, and taps
 * on any row's container go to one DeviceItemClickListener with the row position.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.DeviceEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private static final int TYPE_TITLE = 1;

    private static final int TYPE_ITEM = 2;

    public List<DeviceEntity.DataBean> items;

    public Context context;

    public LayoutInflater inflater;

    public DeviceItemClickListener itemClickListener;

    public DeviceAdapter(Context context, List<DeviceEntity.DataBean> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The base holder declares every field but only looks up the container. Each subclass fills
     * just its own views, so titleText stays null in item holders, and productText and imageView
     * stay null in title holders.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleText;
        TextView productText;
        ImageView imageView;

        DeviceViewHolder(@NonNull View view) {
            super(view);
            // Looked up by the same id whichever layout was inflated, so the click handling below
            // treats title and item rows alike.
            container = view.findViewById(R.id.ll_devices_item);
        }
    }

    static class DeviceTitleViewHolder extends DeviceViewHolder {
        DeviceTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_device_title);
        }
    }

    static class DeviceItemViewHolder extends DeviceViewHolder {

        DeviceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            productText = itemView.findViewById(R.id.tv_device_item);
            imageView = itemView.findViewById(R.id.iv_device_item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        if (items.size() <= 0) {
            return;
        }
        DeviceEntity.DataBean dataBean = items.get(position);
        // This branch must agree with getItemViewType for the same position; a title bound into an
        // item holder would reach a null titleText.
        if (dataBean.isTitle()) {
            holder.titleText.setText(dataBean.getTitle());
        } else {
            holder.productText.setText(dataBean.getProductName());
            // The same grid_default_image is shown while the image loads and if the load fails.
            Glide.with(context).load(dataBean.getImgUrl())
                    .placeholder(R.mipmap.grid_default_image).error(R.mipmap.grid_default_image).into(holder.imageView);
        }
        bindClickListener(holder);
    }

    private void onItemClicked(DeviceViewHolder holder, int pos, View v) {
        itemClickListener.onItemClick(holder.container, pos);
    }

    private void bindClickListener(@NonNull DeviceViewHolder holder) {
        int adapterPosition;
        if (itemClickListener != null) {
            // The layout position is captured at bind time and passed to the listener on click;
            // notifyDataSetChanged in the list-changing methods rebinds rows and refreshes it.
            adapterPosition = holder.getLayoutPosition();
            holder.container.setOnClickListener(v -> DeviceAdapter.this.onItemClicked(holder, adapterPosition, v));
        }
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets a title holder.
        return viewType == TYPE_ITEM ? new DeviceItemViewHolder(inflater.inflate(R.layout.recycle_device_item, parent, false))
                : new DeviceTitleViewHolder(inflater.inflate(R.layout.recycle_device_title, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isTitle()) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    public void duplicateItem(int pos) {
        // The same object is appended at the end.
        if (pos >= 0) {
            // pos must lie within the list or List.get throws; the appended entry is the same
            // object, so it also keeps its title or item type.
            items.add(items.get(pos));
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DeviceItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setItemClickListener(DeviceItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
