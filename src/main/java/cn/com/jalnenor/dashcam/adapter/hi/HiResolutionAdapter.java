/*
 * Shows a single-choice list of resolutions. Each row shows its bean's text and, while selectable,
 * a check icon whose selected state mirrors the bean. A tap on an unselected row clears every
 * bean, marks the tapped one, rebinds all rows, then calls the ResolutionSelectListener with the
 * list, the row's text view and the index. setSelectable rebinds so rows gain or lose their click
 * handler.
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
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

public class HiResolutionAdapter extends RecyclerView.Adapter<HiResolutionAdapter.ResolutionHolder> {
    private List<ResolutionBean> resolutions;
    private ResolutionSelectListener listener;
    /**
     * Starts as true, so rows react to taps until setSelectable(false) is called.
     */
    private boolean selectable = true;

    public HiResolutionAdapter(List<ResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }


    @NonNull
    @Override
    public ResolutionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionHolder holder, int position) {
        // When not selectable, bind leaves the check state as it was and clears the click
        // listener, so rows bound earlier no longer react to taps.
        if (selectable) {
            ResolutionHolder.getCheckIcon(holder).setSelected(resolutions.get(position).isSelected());
            ResolutionHolder.getContainer(holder).setOnClickListener(view -> onItemClick(position, holder, view));
        } else {
            ResolutionHolder.getContainer(holder).setOnClickListener(null);
        }
        ResolutionHolder.getResolutionText2(holder).setText(resolutions.get(position).getResolutionText());
    }

    /**
     * A tap on the row that is already selected returns early, so the listener fires only on a
     * real change.
     */
    private void onItemClick(int position, ResolutionHolder holder, View view) {
        if (resolutions.get(position).isSelected()) {
            return;
        }
        // Clearing every bean before marking one keeps at most one selected, for example tapping
        // row 2 while row 0 is chosen leaves only row 2 set.
        for (ResolutionBean bean : resolutions) {
            bean.setSelected(false);
        }
        resolutions.get(position).setSelected(true);
        notifyDataSetChanged();
        // The listener runs after notifyDataSetChanged has been queued, and receives the tapped
        // row's text view as its view argument.
        listener.onResolutionSelected(resolutions, ResolutionHolder.getResolutionText2(holder), position);
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    /**
     * Rebinding every row is what adds or removes the click handlers, since they are set only in
     * onBindViewHolder.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    class ResolutionHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView resolutionText;
        private RelativeLayout container;

        ResolutionHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            container = itemView.findViewById(R.id.item_relat);
        }

        /**
         * These accessors let the adapter read the holder's private views.
         */
        static ImageView getCheckIcon(ResolutionHolder holder) {
            return holder.checkIcon;
        }

        static TextView getResolutionText2(ResolutionHolder holder) {
            return holder.resolutionText;
        }

        static RelativeLayout getContainer(ResolutionHolder holder) {
            return holder.container;
        }
    }

    public interface ResolutionSelectListener {
        void onResolutionSelected(List<ResolutionBean> settingBeans, View view, int index);
    }
}
