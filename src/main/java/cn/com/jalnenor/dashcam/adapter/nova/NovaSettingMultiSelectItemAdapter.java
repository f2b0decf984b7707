/*
 * Shows camera options as a multi-choice list. Each tap flips the tapped item's selected flag, and
 * all rows are redrawn so the icons follow the flags. The whole list then goes to the
 * OnMultiSelectListener so it can read every current selection.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class NovaSettingMultiSelectItemAdapter extends RecyclerView.Adapter<NovaSettingMultiSelectItemAdapter.MultiSelectViewHolder> {
    /**
     * Held by reference; each toggle writes straight into the caller's list.
     */
    private List<NovaCamRecyItemBean> items;
    private OnMultiSelectListener listener;

    public interface OnMultiSelectListener {
        void onMultiItemSelected(List<NovaCamRecyItemBean> settingItems, View view, int position);
    }

    public NovaSettingMultiSelectItemAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    private void onItemClicked(int position, MultiSelectViewHolder holder, View v) {
        // Tapping twice returns an item to its starting state, and the listener is called after
        // each flip, e.g. with the item deselected on the second tap. The listener must be set
        // through setListener before a row is tapped.
        if (items.get(position).isSelected()) {
            items.get(position).setSelected(false);
        } else {
            items.get(position).setSelected(true);
        }
        notifyDataSetChanged();
        listener.onMultiItemSelected(items, holder.getNameView(), position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectViewHolder holder, final int position) {
        holder.getIconView().setSelected(items.get(position).isSelected());
        holder.getNameView().setText(items.get(position).getmId());
        holder.getItemLayout().setOnClickListener(v -> onItemClicked(position, holder, v));
    }

    @NonNull
    @Override
    public MultiSelectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Reuses the single-choice row layout, so only the click behaviour differs between the two
        // lists.
        return new MultiSelectViewHolder(inflater.inflate(R.layout.item_resolution, viewGroup, false));
    }

    class MultiSelectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private RelativeLayout itemLayout;

        MultiSelectViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_Select);
            nameView = view.findViewById(R.id.tv_Resolution);
            itemLayout = view.findViewById(R.id.item_relat);
        }

        RelativeLayout getItemLayout() {
            return itemLayout;
        }

        ImageView getIconView() {
            return iconView;
        }

        TextView getNameView() {
            return nameView;
        }
    }

    public void setListener(OnMultiSelectListener listener) {
        this.listener = listener;
    }
}
