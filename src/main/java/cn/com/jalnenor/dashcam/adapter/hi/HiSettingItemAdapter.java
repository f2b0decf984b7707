/*
 * Shows a plain list of HiCamRecyItemBean entries in the item_resolution row layout, filling only
 * each row's text from getmIndex. It has no click handling or selection state; the list passed in
 * is read by position and its size is the item count.
 */
package cn.com.jalnenor.dashcam.adapter.hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.cam.child.hitabs.HiCamRecyItemBean;

import java.util.List;

public class HiSettingItemAdapter extends RecyclerView.Adapter<HiSettingItemAdapter.SettingItemHolder> {
    private List<HiCamRecyItemBean> items;

    public HiSettingItemAdapter(List<HiCamRecyItemBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public SettingItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Shares the resolution row layout, so the check icon and container exist in each row even
        // though binding touches only the text.
        return new SettingItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_resolution, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingItemHolder holder, int i) {
        // Only the text is set, so the check icon keeps whatever state the layout gives it.
        SettingItemHolder.getTextView(holder).setText(items.get(i).getmIndex());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingItemHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView textView;
        private RelativeLayout container;

        SettingItemHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            textView = itemView.findViewById(R.id.tv_Resolution);
            container = itemView.findViewById(R.id.item_relat);
        }

        /**
         * Lets the outer adapter reach the holder's private text view.
         */
        static TextView getTextView(SettingItemHolder holder) {
            return holder.textView;
        }
    }
}
