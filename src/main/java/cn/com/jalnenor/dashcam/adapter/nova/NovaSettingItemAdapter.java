/*
 * Shows camera options as a single-choice list, where each row's check icon follows its item's
 * selected flag. A tap moves the selected flag to the tapped item and redraws the list. It then
 * reports the whole list to the OnResolutionSelectListener set through setListener.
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

public class NovaSettingItemAdapter extends RecyclerView.Adapter<NovaSettingItemAdapter.ResolutionViewHolder> {
    /**
     * Held by reference, so selection changes made here show up in the caller's list.
     */
    private List<NovaCamRecyItemBean> items;
    private OnResolutionSelectListener listener;

    public interface OnResolutionSelectListener {
        void onItemSelected(List<NovaCamRecyItemBean> settingItems, View view, int position);
    }

    public NovaSettingItemAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    private void onItemClicked(int position, ResolutionViewHolder holder, View v) {
       // Acts when the tapped item is not yet selected, or when its index parses to 100, which is
       // reported on every tap. Tapping an already selected item with any other index does
       // nothing, and a non-numeric index makes parseInt throw.
       if (Integer.parseInt(items.get(position).getmIndex()) == 100 || !items.get(position).isSelected()) {
           for (NovaCamRecyItemBean item : items) {
               item.setSelected(false);
           }
           items.get(position).setSelected(true);
           notifyDataSetChanged();
           listener.onItemSelected(items, holder.getNameView(), position);
       }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, final int position) {
        holder.getIconView().setSelected(items.get(position).isSelected());
        holder.getNameView().setText(items.get(position).getmId());
        // The listener is set on every bind so the captured position matches the row now shown.
        holder.getItemLayout().setOnClickListener(v -> onItemClicked(position, holder, v));
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ResolutionViewHolder(inflater.inflate(R.layout.item_resolution, viewGroup, false));
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private RelativeLayout itemLayout;

        ResolutionViewHolder(View view) {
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

    /**
     * Swaps the list without notifying, so the caller must refresh the view.
     */
    public void setItems(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    public void setListener(OnResolutionSelectListener listener) {
        this.listener = listener;
    }
}
