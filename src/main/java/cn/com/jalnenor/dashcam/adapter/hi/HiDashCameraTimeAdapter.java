/*
 * Shows camera files grouped under time headers: rows whose device isTime are headers showing the
 * time name, and the others are thumbnail rows. An item row loads its thumbnail with Glide and
 * sets a lock badge, a live badge driven by the filter string, a live-time label, a file-side icon
 * from getStrhifr, and a marker when a file with the same name already exists locally. Select
 * mode, set through setSelectMode, swaps the side icon for a selected or unselected mark. Clicks
 * on item rows pass the click-time adapter position, the device list and two image views to the
 * TimeItemClickListener.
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

public class HiDashCameraTimeAdapter extends RecyclerView.Adapter<HiDashCameraTimeAdapter.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<HiCameraDevice> devices;
    private TimeItemClickListener itemClickListener;
    private boolean selectMode;
    /**
     * Checked by contains() for the front and back emergency constants, which turns on the live
     * badge for every item row.
     */
    private String filters;
    public HiDashCameraTimeAdapter(Context context, List<HiCameraDevice> devices, String filters) {
        this.context = context;
        this.devices = devices;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and items share one list, so positions passed to the listener count header rows
        // too.
        if (devices.get(position).isTime()) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    public List<HiCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HiCameraDevice device = devices.get(position);
        if (devices.get(position).isTime()) {
            // Header rows only show the time name and get no click listener.
            holder.titleText.setText(devices.get(position).getStrNameTime());
        } else {
            GlideOptions options = new GlideOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            Glide.with(context).load(device.getStrUrlImg()).apply(options).thumbnail(0.2f).into(holder.thumbnail);

            holder.lockIcon.setVisibility(device.isLock()?View.VISIBLE:View.GONE);
            // The video badge is always hidden in this adapter, unlike the plain grid adapter.
            holder.videoIcon.setVisibility(View.GONE);
            holder.hiLiveIcon.setVisibility((filters.contains(AppConstants.CameraConstants.frontEmr) || filters.contains(AppConstants.CameraConstants.backEmr)) ? View.VISIBLE : View.GONE);
            holder.liveTimeText.setVisibility(View.VISIBLE);
            holder.liveTimeText.setText(device.getStrLiveTime());
            // A value of 3 hides the side icon; 0 shows ic_hifile_f and any other value shows
            // ic_hifile_r, so for example 1 gives the _r icon.
            if (device.getStrhifr() == 3) {
                holder.hiIcon.setVisibility(View.GONE);
            } else {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(device.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
            }
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                if (device.getStrhifr()!=3){
                    holder.hiIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // In select mode the side icon is hidden even for values other than 3, so the mark
                // takes its place.
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
                holder.hiIcon.setVisibility(View.GONE);
            }
            // The context is cast to HiCameraPhotosActivity here, so it must be one; any fragment
            // name not listed leaves repeatText as an earlier bind left it.
            switch (((HiCameraPhotosActivity) context).showCurrentFragment()) {
                case "CameraFragment":
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    // Movie and emergency files are checked under the name returned by
                    // convertMovToMp4, while photos are checked under their name as is.
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathRo +
                            ToolUtil.convertMovToMp4(device.getStrFileName())) ? View.VISIBLE : View.GONE);
                    break;
                case "VideoFragment":
                    holder.repeatText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie +
                            ToolUtil.convertMovToMp4(device.getStrFileName())) ? View.VISIBLE : View.GONE);
                    break;
            }
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches do a full bind, so payloads give no partial update here.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                // Headers and items use two different layouts, so each holder subclass finds only
                // its own views.
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case TYPE_ITEM:
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        return null;
    }

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    private void onItemClick(ViewHolder holder, View view) {
        itemClickListener.onItemClick(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon);
    }

    public void setItemClickListener(TimeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * HolderTitle sets only titleText and HolderItem sets only the item fields; the rest stay
     * null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView hiLiveIcon;
        TextView repeatText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView lockIcon;
        TextView liveTimeText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface TimeItemClickListener {
        void onItemClick(int position, List<?> devices, ImageView thumbnail, ImageView videoIcon);
    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends ViewHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
        }
    }
}
