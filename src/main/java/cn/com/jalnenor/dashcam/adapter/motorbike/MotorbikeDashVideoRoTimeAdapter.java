/*
 * Binds the listing whose local copies live under StoragePaths.pathRo into a RecyclerView. Entries
 * whose isTimeValid() is true become title rows, and all others become file rows. A file row gets
 * a thumbnail, a time label, a lock icon chosen from keywords in the remote URL, badges chosen
 * from the display name, time-lapse labels and a local-copy marker. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on the row kind, because each holder looks up
 * only its own views. The caller's list and selectMode are read on every bind, setSelectMode
 * rebinds all rows, and clicks reach the OnItemClickListener, which must be set first.
 */
package cn.com.jalnenor.dashcam.adapter.motorbike;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import unnamed.ToolUtil;

public class MotorbikeDashVideoRoTimeAdapter extends RecyclerView.Adapter<MotorbikeDashVideoRoTimeAdapter.RoHolder>{
    /**
     * The caller's list itself, not a copy; outside edits appear once the adapter is notified.
     */
    private List<DashCamFile> dashFiles;
    private Context context;
    private OnItemClickListener listener;
    private boolean selectMode;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Reads the position at click time, so a moved row reports its current index, or NO_POSITION
     * (-1) once removed; an unset listener throws NullPointerException.
     */
    private void onItemClick(RoHolder holder, View v) {
        listener.onItemClick(holder.getAdapterPosition(), dashFiles, holder.thumbnail, holder.videoIcon);
    }

    /**
     * The field is null when the constructor starts, so the caller's list is stored unchanged; a
     * null dashInfo makes getItemCount throw later.
     */
    public MotorbikeDashVideoRoTimeAdapter(Context context, List<DashCamFile> dashInfo) {
        if (this.dashFiles != null) {
            this.dashFiles.clear();
        }
        this.context = context;
        this.dashFiles = dashInfo;
    }

    @Override
    public int getItemCount() {
        return dashFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A valid time makes the entry a title row; every other entry is a file row.
        if (dashFiles.get(position).isTimeValid()) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    /**
     * Creates an empty list only when the field is null; otherwise it returns the shared list.
     */
    public List<DashCamFile> getDashFiles() {
        if (dashFiles == null) {
            dashFiles = new ArrayList<>();
        }
        return dashFiles;
    }

    @Override
    public void onBindViewHolder(@NonNull RoHolder holder, int position) {
        DashCamFile info = dashFiles.get(position);
        // Only titleText exists on a title holder, so this branch must not touch the other views.
        if (dashFiles.get(position).isTimeValid()) {
            holder.titleText.setText(dashFiles.get(position).getTime());
        } else {
            // Only the MOV/MP4/mp4 forms are tested, so a ".ts" name shows no video icon here, and
            // the lock test below can hide the icon again.
            holder.videoIcon.setVisibility((info.getDisplayName().contains(".MOV")
                    || info.getDisplayName().contains(".MP4")
                    || info.getDisplayName().contains(".mp4")) ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // Memory caching and automatic disk caching are both enabled for the thumbnail
                // request.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.HIGH );
                // Every occurrence of the host-root prefix is stripped from the raw URL and the
                // rest follows the thumbnail endpoint's file parameter; thumbnail(0.2f) shows a
                // 20%-size copy first.
                Glide.with(context).load(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/getthumbnail?file=/")+info.getRemoteRawUrl().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/"),"")).apply(options).thumbnail(0.2f).into(holder.thumbnail);
            }
            // With a null time the label is hidden.
            if (info.getTime() != null) {
                holder.liveTimeText.setText(info.getTime());
                holder.liveTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.liveTimeText.setVisibility(View.GONE);
            }

            // "RO" and "Emergency" are case-sensitive, while the other three words match in any
            // case, so a URL containing "/Lock/" counts but one containing "/ro/" does not. This
            // must run after the video-icon step, because a match hides the video icon with GONE
            // and shows the lock icon in its place.
            if ((info.getRemoteRawUrl().contains("RO")
                    || info.getRemoteRawUrl().contains("Emergency")
                    || info.getRemoteRawUrl().toLowerCase().contains("event".toLowerCase())
                    || info.getRemoteRawUrl().toLowerCase().contains("emr".toLowerCase())
                    || info.getRemoteRawUrl().toLowerCase().contains("lock".toLowerCase()))) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoLockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoLockIcon.setVisibility(View.GONE);
            }
            // The first matching group wins, and all tests are case-sensitive substrings. "_f" and
            // "_b" match anywhere, so "CLIP_b1.ts" gets ic_hifile_r, and a name matching no group
            // hides the badge.
            if (info.getDisplayName().contains("A.")
                    || info.getDisplayName().contains("F.")
                    || info.getDisplayName().contains("f.")
                    || info.getDisplayName().contains("_f")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else if (info.getDisplayName().contains("I.")
                    || info.getDisplayName().contains("i.")
                    || info.getDisplayName().contains("C.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            }else if (info.getDisplayName().contains("B.")
                    || info.getDisplayName().contains("R.")
                    || info.getDisplayName().contains("r.")
                    || info.getDisplayName().contains("b.")
                    || info.getDisplayName().contains("_b")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }

            // In select mode the branch below replaces this label with timeLapseRightText.
            holder.timeLapseText.setVisibility(info.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);

            // Case-sensitive.
            if (info.getDisplayName().contains("_park")) {
                holder.pIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pIcon.setVisibility(View.GONE);
            }

            // Each branch sets both select-mode views, so a recycled holder never shows the other
            // mode's state.
            if (!selectMode) {
                holder.timeLapseRightText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.GONE);
            }else {
                holder.timeLapseText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.timeLapseRightText.setVisibility(info.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);
            }
            // ".ts" is swapped for ".mp4" before the check, so "CLIP.ts" looks for "CLIP.mp4"
            // under pathRo; every occurrence is replaced, not just the extension.
            holder.repText.setVisibility((ToolUtil.fileExists(AppConstants.StoragePaths.pathRo + info.getDisplayName().replace(".ts",".mp4")))
                    ? View.VISIBLE : View.GONE);

            holder.selectedIcon.setImageResource(info.isSelected()
                    ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // The listener is replaced on every bind so it holds the holder now bound.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // The size label is hidden on every file row.
            holder.fileSizeText.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBindViewHolder(@NonNull RoHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches do a full bind, so payloads never narrow what is redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With this adapter's own view types the default path and the null return are not reached.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));

            case TYPE_ITEM:
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));

            default:
                break;
        }

        return null;
    }

    /**
     * Unboxing a null argument throws NullPointerException; notifyDataSetChanged rebinds all rows
     * so the select-mode views change together.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<?> dataList, ImageView iconView, ImageView videoIcon);
    }

    /**
     * Declares every view used by both row kinds; each subclass fills only its own and leaves the
     * rest null.
     */
    class RoHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView videoLockIcon;
        ImageView pIcon;
        TextView repText;
        TextView fileSizeText;
        TextView liveTimeText;
        TextView timeLapseText;
        TextView timeLapseRightText;

        RoHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public class HolderTitle extends RoHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Only this holder looks up videoLockIcon, so the lock step runs only on file rows.
     */
    public class HolderItem extends RoHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            timeLapseRightText = itemView.findViewById(R.id.time_lapse_right);
            timeLapseText = itemView.findViewById(R.id.time_lapse);
            fileSizeText = itemView.findViewById(R.id.gallery_filesize);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            videoLockIcon = itemView.findViewById(R.id.gallery_video_lock);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            pIcon = itemView.findViewById(R.id.gallery_p);
        }
    }
}
