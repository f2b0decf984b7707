/*
 * Binds a grid of camera video files. Entries whose isTimeValid() is true become header rows with
 * their time text, and the rest become thumbnail cells. getItemViewType and onBindViewHolder use
 * the same isTimeValid test, so a header position gets a HolderTitle and a cell gets a HolderItem,
 * each filling only the fields its layout has. A cell loads its thumbnail with Glide, sets video
 * and lock marks from the name and remote URL, picks a badge from the file name, shows a selection
 * mark in edit mode, and reports taps to the VideoItemListener. setEditMode and each bind redraw
 * whole rows from the DashCamFile data.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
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

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;
import unnamed.ToolUtil;

public class DashVideoRoTimeAdapter extends RecyclerView.Adapter<DashVideoRoTimeAdapter.VideoViewHolder > {

    private static final int TYPE_TITLE = 0;// 标题
    private static final int TYPE_ITEM = 1;// 普通 Item
    private Context context;
    private List<DashCamFile> files;
    /**
     * When true, cells show the selected or unselected mark; it is changed only through
     * setEditMode.
     */
    private boolean editMode;
    private VideoItemListener listener;


    public DashVideoRoTimeAdapter(Context context, List<DashCamFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        DashCamFile local = files.get(position);
        if (local.isTimeValid()) {
            return TYPE_TITLE;// 为标题
        }
        return TYPE_ITEM;
    }


    /**
     * Header holder: only titleView is filled, so the other inherited fields stay null.
     */
    public class HolderTitle extends VideoViewHolder {

        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title_time);
        }
    }


    /**
     * Cell holder: fills every view field except titleView.
     */
    public class HolderItem extends VideoViewHolder {

        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatView = itemView.findViewById(R.id.gallery_rep);
            fileSizeView = itemView.findViewById(R.id.gallery_filesize);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            liveTimeView = itemView.findViewById(R.id.gallery_hi_live_time);
            pIcon = itemView.findViewById(R.id.gallery_p);

        }
    }


    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        // A header row gets only its title. The cell branch uses views that are null in a
        // HolderTitle, so this test has to match getItemViewType.
        DashCamFile gridFile = files.get(position);
        if (files.get(position).isTimeValid()) {// 是标题，显示标题时间
            holder.titleView.setText(files.get(position).getTime());
        } else {
            // The video mark is set first from the case-sensitive .MOV, .MP4 or .mp4 check, and
            // the lock check below may hide it again.
            holder.videoIcon.setVisibility(gridFile.getFileName().contains(".MOV")
                    || gridFile.getFileName().contains(".MP4") || gridFile.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);

            if (holder.thumbnail != null) {
                GlideOptions options = new GlideOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The thumbnail comes from the raw URL with a fixed query appended, with a 0.2
                // size-multiplier preview first and the placeholder shown while loading and on
                // error.
                Glide.with(context).load(gridFile
                        .getRemoteRawUrl() + "?custom=1&cmd=4001").apply(options).thumbnail(0.2f).into(holder.thumbnail);
            }
            if (gridFile.getTime() != null) {
                holder.liveTimeView.setText(gridFile.getTime());
            }
            holder.liveTimeView.setVisibility(View.VISIBLE);

            // "RO" and "Emergency" are matched case-sensitively, while "event", "emr" and "lock"
            // are matched against the lowercased URL. For example, a URL containing "/EMR/"
            // lowercases to "/emr/" and shows the lock in place of the video mark.
            if (gridFile.getRemoteRawUrl().contains("RO") || gridFile.getRemoteRawUrl().contains("Emergency") || gridFile.getRemoteRawUrl().toLowerCase().contains("event")
                    || gridFile.getRemoteRawUrl().toLowerCase().contains("emr")
                    || gridFile.getRemoteRawUrl().toLowerCase().contains("lock") ) { // 加锁显示
                holder.videoIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                // Hiding the lock here keeps a recycled cell from showing the lock of an earlier
                // file.
                holder.lockIcon.setVisibility(View.GONE);
            }

            // The checks run in order and stop at the first match anywhere in the name. A name
            // with none of the markers hides the badge, so a recycled cell loses its old one.
            if (gridFile.getFileName().contains("A.") || gridFile.getFileName().contains("F.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (gridFile.getFileName().contains("I.") || gridFile.getFileName().contains("C.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            } else if (gridFile.getFileName().contains("B.") || gridFile.getFileName().contains("R.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else if (gridFile.getFileName().contains("X.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_x);
            } else if (gridFile.getFileName().contains("Y.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_y);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }

            // Outside edit mode the selection mark is hidden and its image is left as it was. In
            // edit mode the image follows isSelected.
            if (!editMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repeatView.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(gridFile.isSelected() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            }
            // The file name goes through ToolUtil.convertMovToMp4 before the pathRo check. That
            // check sets repeatView's visibility in either mode, after the edit-mode branch.
            String name = ToolUtil.convertMovToMp4(gridFile.getFileName());
            holder.repeatView.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathRo + name) ? View.VISIBLE : View.GONE);

            // Only cells get a click listener; header rows are not clickable.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));

            // The file-size view is hidden on every cell bind.
            holder.fileSizeView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not used for partial updates: both branches rebind the full row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void onItemClicked(VideoViewHolder holder, View view) {
        // The position is read at click time through getAdapterPosition. The listener is called
        // without a check, so setListener must run before any cell is tapped.
        listener.onItemAction(holder.getAdapterPosition(),files,holder.thumbnail, holder.videoIcon );
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType only returns
        // those two.
        VideoViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                View tv = layoutInflater.inflate(R.layout.item_recycler_camera_title, viewGroup, false);
                holder = new HolderTitle(tv);
                break;
            case TYPE_ITEM:
                holder = new HolderItem(layoutInflater.inflate(R.layout.item_recycler_camera_title_, viewGroup, false));
                break;
            default:
        }
        return holder;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repeatView;
        TextView titleView;
        TextView fileSizeView;
        ImageView hiIcon;
        ImageView lockIcon;
        ImageView pIcon;

        TextView liveTimeView;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }



    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds every row, so the selection marks update at once.
        notifyDataSetChanged();
    }

    public List<DashCamFile> getFiles() {
        // Creates an empty list on demand so callers never get null, and the adapter then reads
        // that same list.
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    public  interface VideoItemListener{
        /**
         * Receives the live adapter position, the adapter's own list and the tapped cell's
         * thumbnail and video-mark views.
         */
        void  onItemAction(int position, List<?> datas, ImageView thumbnail, ImageView videoIcon);
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }
}
