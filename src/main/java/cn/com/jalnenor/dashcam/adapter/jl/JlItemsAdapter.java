/*
 * Lists ResolutionBean entries as rows, each with a marker image and a text. The marker's selected
 * state mirrors the bean's isSelected flag. Tapping a row that is already selected does nothing.
 * Tapping any other row passes the list, that row's text view and its position to the listener.
 * The adapter never changes the selection itself, so the listener has to update the beans and have
 * the rows rebound.
 */
package cn.com.jalnenor.dashcam.adapter.jl;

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

public class JlItemsAdapter extends RecyclerView.Adapter<JlItemsAdapter.ResolutionViewHolder> {
    private List<ResolutionBean> resolutions;
    /**
     * Must be set before a row that is not selected can be tapped, because onItemClick calls it
     * directly.
     */
    private OnResolutionClickListener listener;

    public JlItemsAdapter(List<ResolutionBean> resolutions) {
        // The list is kept as given and must not be null.
        this.resolutions = resolutions;
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_resolution, parent, false);
        return new ResolutionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, int position) {
        // Only the view's selected state is set, so how the marker looks is left to its drawable.
        holder.getSelectImage().setSelected(resolutions.get(position).isSelected());
        holder.getResolutionText3().setText(resolutions.get(position).getResolutionText());
        holder.getItemLayout().setOnClickListener(v -> {
            // The position is captured at bind time, so the list must be rebound after any change
            // to its order.
            onItemClick(position, holder, v);
        });
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    private void onItemClick(int position, ResolutionViewHolder holder, View view) {
        // Repeated taps on the current choice give no callback.
        if (resolutions.get(position).isSelected()) {
            return;
        }
        // The list passed out is the adapter's own.
        listener.onResolutionSelected(resolutions, holder.getResolutionText3(), position);
    }

    public interface OnResolutionClickListener {
        void onResolutionSelected(List<ResolutionBean> resolutions, View view, int position);
    }

    public void setOnResolutionClickListener(OnResolutionClickListener listener) {
        this.listener = listener;
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectImage;
        private TextView resolutionText;
        private RelativeLayout itemLayout;

        public ImageView getSelectImage() {
            return this.selectImage;
        }

        public TextView getResolutionText3() {
            return this.resolutionText;
        }

        public RelativeLayout getItemLayout() { return this.itemLayout;}

        ResolutionViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reached through the getters.
            this.selectImage = view.findViewById(R.id.iv_Select);
            this.resolutionText = view.findViewById(R.id.tv_Resolution);
            this.itemLayout = view.findViewById(R.id.item_relat);
        }
    }
}
