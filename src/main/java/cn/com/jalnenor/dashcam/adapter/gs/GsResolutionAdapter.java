/*
 * Shows a single-choice list of resolutions, where each row has a text label and a selection icon
 * backed by a GsResolutionBean. Binding copies each bean's selected flag to the icon and hides
 * empty labels. A tap on an unselected row clears every flag, marks that row, redraws the list and
 * then reports the choice to ResolutionSelectListener.
 */
package cn.com.jalnenor.dashcam.adapter.gs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.gs.GsResolutionBean;

import java.util.List;

public class GsResolutionAdapter extends RecyclerView.Adapter<GsResolutionAdapter.ResolutionViewHolder> {
    private List<GsResolutionBean> resolutions;
    /**
     * Starts true. setSelectVisible only stores the new value, so the change shows on the next
     * bind unless the caller notifies the adapter.
     */
    private boolean selectVisible = true;
    private ResolutionSelectListener selectListener;

    public GsResolutionAdapter(List<GsResolutionBean> list) {
        this.resolutions = list;
    }

    @Override
    public int getItemCount() {
        return this.resolutions.size();
    }

    public void setSelectVisible(boolean bool) {
        this.selectVisible = bool;
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, int position) {
        holder.getIconView(holder).setVisibility(this.selectVisible ? View.VISIBLE : View.GONE);
        // setSelected drives the icon's selected state, so a state-based drawable can show it as
        // checked or unchecked.
        holder.getIconView(holder).setSelected(this.resolutions.get(position).isSelected());
        holder.getResolutionText(holder).setText(this.resolutions.get(position).getResolutionText());
        // A bean with an empty label keeps its row but hides the text. isEmpty is called on the
        // label, so it must be non-null.
        if (this.resolutions.get(position).getResolutionText().isEmpty()) {
            holder.getResolutionText(holder).setVisibility(View.GONE);
        } else {
            holder.getResolutionText(holder).setVisibility(View.VISIBLE);
        }
        // The lambda keeps this bind's position, and the full redraw after each selection rebinds
        // it.
        holder.getItemLayout(holder).setOnClickListener(view -> onResolutionClick(position, holder, view));
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private RelativeLayout itemLayout;
        private TextView resolutionText;

        ResolutionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_Select);
            this.resolutionText = (TextView) itemView.findViewById(R.id.tv_Resolution);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_relat);
        }

        static RelativeLayout getItemLayout(ResolutionViewHolder holder) {
            return holder.itemLayout;
        }

        static ImageView getIconView(ResolutionViewHolder holder) {
            return holder.iconView;
        }

        static TextView getResolutionText(ResolutionViewHolder holder) {
            return holder.resolutionText;
        }
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setResolutionSelectListener(ResolutionSelectListener resolutionSelectListener) {
        this.selectListener = resolutionSelectListener;
    }

    public interface ResolutionSelectListener {
        void onResolutionSelected(List<GsResolutionBean> list, View view, int position);
    }


    private void onResolutionClick(int position, ResolutionViewHolder holder, View view) {
       // Tapping the row that is already selected does nothing and sends no callback.
       if(resolutions.get(position).isSelected()) {
           return;
       }

        // Clears every flag first, so exactly one bean is selected after the click.
        for(GsResolutionBean item : resolutions)  {
            item.setSelected(false);
        }

        resolutions.get(position).setSelected(true);
        // All rows are redrawn because the previously selected row can be anywhere in the list.
        notifyDataSetChanged();

        // The listener must be set beforehand. It receives the adapter's list, the row's label
        // view and the new index.
        this.selectListener.onResolutionSelected(resolutions, holder.getResolutionText(holder), position);

    }



}
