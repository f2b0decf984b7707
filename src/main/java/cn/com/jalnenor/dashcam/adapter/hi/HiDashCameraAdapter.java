/*
 * Shows camera files as a grid of thumbnails. Each row loads the device's image URL through Glide,
 * shows a video badge when the filter string names an emergency category, and in select mode shows
 * a selected or unselected mark plus a marker when a file with the same name already exists in the
 * local folder for the current tab. Clicks pass the current adapter position, the whole device
 * list and two of the row's image views to the ItemClickListener. setSelectMode rebinds every row,
 * and the context is cast to HiCameraPhotosActivity during binding, so it must be one.
 */
package cn.com.jalnenor.dashcam.adapter.hi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraPhotosActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ToolUtil;
import unnamed.GlideOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HiDashCameraAdapter extends RecyclerView.Adapter<HiDashCameraAdapter.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<HiCameraDevice> devices;
    private View boundView;
    private ItemClickListener itemClickListener;
    private boolean selectMode;
    /**
     * Checked by contains() for the front and back emergency constants; the result is the same for
     * every row.
     */
    private String filters;

    public HiDashCameraAdapter(Context context, List<HiCameraDevice> devices, String filters) {
        this.context = context;
        this.devices = devices;
        this.filters = filters;
    }

    /**
     * Stores the most recently created item view, so it is overwritten by each new ViewHolder.
     */
    static void setBoundView(HiDashCameraAdapter adapter, View view) {
        adapter.boundView = view;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Creates an empty list if none was given, so callers always get a list back.
     */
    public List<HiCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HiCameraDevice device = devices.get(position);
        // Placeholder and error share one image; thumbnail(0.2f) first shows a load at a fifth of
        // the full size while the full image arrives.
        GlideOptions options = new GlideOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        Glide.with(context).load(device.getStrUrlImg()).apply(options).thumbnail(0.2f).into(holder.thumbnail);

        holder.videoIcon.setVisibility((filters.contains(AppConstants.CameraConstants.frontEmr) || filters.contains(AppConstants.CameraConstants.backEmr)) ? View.VISIBLE : View.INVISIBLE);
        if (!selectMode) {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.repeatText.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // The fragment name picks the local folder to check: photos, emergency or movie. Any
            // other name leaves repeatText as it was left by an earlier bind.
            switch (((HiCameraPhotosActivity) context).showCurrentFragment()) {
                case "CameraFragment":
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathRo + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "VideoFragment":
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
            }
        }
        // getAdapterPosition is read at click time, so the reported index follows rows that have
        // moved since binding.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_camera_title_, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every row is rebound, because the mark and repeat-marker visibility depend on this flag.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    private void onItemClick(ViewHolder holder, View view) {
        itemClickListener.onItemClick(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedIcon;
        TextView repeatText;
        ImageView thumbnail;
        ImageView videoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            setBoundView(HiDashCameraAdapter.this, itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatText = itemView.findViewById(R.id.gallery_rep);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<?> devices, ImageView thumbnail, ImageView videoIcon);
    }
}
