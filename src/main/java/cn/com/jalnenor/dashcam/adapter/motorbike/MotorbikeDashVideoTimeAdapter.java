/*
 * Shows DashCamFile entries from the dash cam as two kinds of row: entries with a valid time
 * become date-title rows, and all other entries become media rows with a thumbnail and badges.
 * getItemViewType picks the kind for each position, onCreateViewHolder inflates the matching
 * layout and holder subclass, and onBindViewHolder fills only the views that subclass looked up.
 * Select mode is shared state changed through setSelectMode, which rebinds every row. Taps on
 * media rows go to the listener from setItemClickListener, so it must be set before the user can
 * tap.
 */
package cn.com.jalnenor.dashcam.adapter.motorbike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.DashCamFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;
import unnamed.ToolUtil;

/**
 * 视频回放 时间模块
 */

public class MotorbikeDashVideoTimeAdapter extends RecyclerView.Adapter<MotorbikeDashVideoTimeAdapter.MotorbikeViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: 0 for
     * title rows, 1 for media rows.
     */
    private final static int TYPE_TITLE = 0, TYPE_ITEM = 1;
    /**
     * When true, media rows show the select icon and the right-side time-lapse label instead of
     * the left one.
     */
    private boolean selectMode;
    /**
     * Kept as the list object passed in, and getFiles hands back this same object.
     */
    private List<DashCamFile> files;
    private Context context;
    private MotorbikeItemClickListener itemClickListener;

    public MotorbikeDashVideoTimeAdapter(Context context, List<DashCamFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }


    /**
     * Reads the holder's current adapter position at tap time rather than the position at bind
     * time; while the row is being removed it can be RecyclerView.NO_POSITION (-1). The listener
     * must already be set.
     */
    private void onItemClicked(MotorbikeViewHolder holder, View v) {
        itemClickListener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A file with a valid time is a section header, not a media entry.
        DashCamFile file = files.get(position);
        if (file.isTimeValid()) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Creates an empty list on first call if none was given; getItemCount and the bind methods
     * read the field directly.
     */
    public List<DashCamFile> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public void onBindViewHolder(@NonNull MotorbikeViewHolder holder, int position) {
        DashCamFile information = files.get(position);
        // Title rows only set the header text, because HolderTitle looks up no other views and the
        // media fields stay null.
        if (files.get(position).isTimeValid()) {
            holder.timeTitle.setText(files.get(position).getTime());
        } else {
            // The video badge shows when the name contains one of the listed extensions, e.g.
            // "clip.MP4" is VISIBLE and "photo.JPG" is INVISIBLE; INVISIBLE keeps the badge's
            // space in the layout.
            holder.videoIcon.setVisibility(information.getDisplayName().contains(".MOV") ||
                    information.getDisplayName().contains(".MP4") ||
                    information.getDisplayName().contains(".mp4") ||
                    information.getDisplayName().contains(".mov") ||
                    information.getDisplayName().contains(".ts") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                GlideOptions options = new GlideOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The thumbnail address is the getthumbnail endpoint followed by the file's remote
                // path, with the device root prefix cut off; both prefixes come from
                // DeviceHost.url, so they resolve the same way.
                String urlProfil = com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/getthumbnail?file=/") + information.getRemoteRawUrl().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/"), "");
                // thumbnail(0.2f) first shows a copy at 20% of full size while the full image
                // loads.
                Glide.with(context).load(urlProfil).apply(options).thumbnail(0.2f).into(holder.thumbnail);
            }
            if (information.getTime() != null) {
                holder.hiLiveTimeText.setText(information.getTime());
                holder.hiLiveTimeText.setVisibility(View.VISIBLE);
            } else {
                // Recycled holders keep their old text, so it is cleared here; the visibility is
                // left as it was.
                holder.hiLiveTimeText.setText("");
            }
            //停车图标
            if (information.getRemoteRawUrl().toLowerCase().contains("parking")) {
                holder.parkingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.parkingIcon.setVisibility(View.GONE);
            }
            //Hi图标，没有就不显示
            if (information.getDisplayName().contains("A.") || information.getDisplayName().contains("F.") || information.getDisplayName().contains("f.") || information.getDisplayName().contains("_f")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (information.getDisplayName().contains("I.") || information.getDisplayName().contains("i.") || information.getDisplayName().contains("C.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            } else if (information.getDisplayName().contains("B.") || information.getDisplayName().contains("R.") || information.getDisplayName().contains("r.") || information.getDisplayName().contains("b.") || information.getDisplayName().contains("_b")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }
            // Shows the left time-lapse label for names containing "_GAP"; the select-mode branch
            // below can override this.
            holder.timeLapseText.setVisibility(information.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);
            if (information.getDisplayName().contains("_park")) {
                holder.parkingIcon.setVisibility(View.VISIBLE);
            }
            // Only one time-lapse label ever shows: the left one in normal mode and the right one
            // in select mode.
            if (!selectMode) {//非选择模式
                holder.timeLapseRightText.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.GONE);
            } else {//选择模式
                holder.timeLapseText.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.timeLapseRightText.setVisibility(information.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);
            }

            //判断下载标志
            holder.repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + information.getDisplayName().replace(".ts", ".mp4")) ? View.VISIBLE : View.GONE);

            // The selected/unselected image is set even in normal mode, where the icon is hidden.
            holder.selectIcon.setImageResource(information.isSelected() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // The listener is attached again on every bind and captures the holder, not the
            // position.
            holder.itemView.setOnClickListener(v -> {
                this.onItemClicked(holder, v);
            });
            holder.fileSizeText.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MotorbikeViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Each holder subclass fills only the fields its own layout has.
     */
    @Override
    public MotorbikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case TYPE_ITEM:
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
            default:
                return null;
        }
    }

    /**
     * The Boolean is unboxed, so null throws; notifyDataSetChanged rebinds every row so that the
     * icons and labels follow the new mode.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Declares the views for both row kinds; fields not looked up by the subclass in use stay
     * null.
     */
    class MotorbikeViewHolder extends RecyclerView.ViewHolder {
        TextView timeTitle, timeLapseText, timeLapseRightText, fileSizeText, hiLiveTimeText;
        ImageView thumbnail, videoIcon, selectIcon, hiIcon, parkingIcon;
        TextView repText;

        MotorbikeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class HolderTitle extends MotorbikeViewHolder {
        HolderTitle(@NonNull View v) {
            super(v);
            timeTitle = v.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends MotorbikeViewHolder {
        HolderItem(@NonNull View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_item_image);
            videoIcon = v.findViewById(R.id.gallery_video);
            selectIcon = v.findViewById(R.id.gallery_selected);
            repText = v.findViewById(R.id.gallery_rep);
            timeLapseRightText = v.findViewById(R.id.time_lapse_right);
            timeLapseText = v.findViewById(R.id.time_lapse);
            fileSizeText = v.findViewById(R.id.gallery_filesize);
            hiIcon = v.findViewById(R.id.gallery_hi);
            hiLiveTimeText = v.findViewById(R.id.gallery_hi_live_time);
            parkingIcon = v.findViewById(R.id.gallery_p);
        }
    }

    public void setItemClickListener(MotorbikeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped position, the whole list, and the thumbnail and video views of the
     * tapped row.
     */
    public interface MotorbikeItemClickListener {
        void onItemClick(int position, List<?> files, ImageView thumbnail, ImageView videoIcon);
    }
}
