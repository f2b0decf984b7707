/*
 * Binds the parking listing into a RecyclerView using the same split: entries whose isTimeValid()
 * is true become title rows showing their time, and all others become file rows. A file row gets a
 * thumbnail, a time label, a parking icon, badges taken from the display name, time-lapse labels
 * and a local-copy marker. getItemViewType chooses the kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sets only the views that kind looked up. The caller's list
 * and the selectMode flag are read on every bind, setSelectMode triggers a full rebind, and
 * file-row clicks go to the OnItemClickListener, which must be set beforehand.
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
import unnamed.Logger4;
import unnamed.ToolUtil;

public class MotorbikeDashVideoParkingTimeAdapter extends RecyclerView.Adapter<MotorbikeDashVideoParkingTimeAdapter.ParkingHolder>{
    /**
     * The caller's list itself, not a copy; edits made outside appear after the adapter is
     * notified.
     */
    private List<DashCamFile> dashFiles;
    private Context context;
    private OnItemClickListener listener;
    private boolean selectMode;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Reads the position at click time so it follows moves; it can be NO_POSITION (-1) for a
     * holder already removed. A missing listener makes this throw NullPointerException.
     */
    private void onItemClick(ParkingHolder holder, View v) {
        listener.onItemClick(holder.getAdapterPosition(), dashFiles, holder.thumbnail, holder.videoIcon);
    }

    /**
     * The field is null when the constructor begins, so the caller's list is stored unchanged; a
     * null dashInfo is accepted here but makes getItemCount throw.
     */
    public MotorbikeDashVideoParkingTimeAdapter(Context context, List<DashCamFile> dashInfo) {
        if (this.dashFiles != null) {
            this.dashFiles.clear();
        }
        this.context = context;
        this.dashFiles = dashInfo;
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Logger4.log("*************************************  mDashList.size()" + dashFiles.size());
        return dashFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger4.log("*************************************  getItemViewType");
        // A valid time makes the entry a title row; everything else is a file row.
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
    public void onBindViewHolder( @NonNull ParkingHolder holder, int position) {
        Logger4.log("onBindViewHolder i = " + position);
        DashCamFile info = dashFiles.get(position);
        // Title holders set only titleText, so this branch must not reach the other views, which
        // are null there.
        if (dashFiles.get(position).isTimeValid()) {
            holder.titleText.setText(dashFiles.get(position).getTime());
        } else {
            // Case-sensitive substring test that also accepts ".mov", so "CLIP.mov" shows the icon
            // while "CLIP.Mov" does not.
            holder.videoIcon.setVisibility((info.getDisplayName().contains(".MOV")
                    || info.getDisplayName().contains(".MP4")
                    || info.getDisplayName().contains(".mp4")
                    || info.getDisplayName().contains(".mov")
                    || info.getDisplayName().contains(".ts")) ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // Memory caching and automatic disk caching are both on, so rebinding a recycled
                // row can be served from cache instead of another request.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.HIGH );
                // Every occurrence of the host-root prefix is stripped from the raw URL, and the
                // remainder follows the thumbnail endpoint's file parameter.
                String thumbnailUrl = com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/getthumbnail?file=/") +info.getRemoteRawUrl().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/"),"");
                // thumbnail(0.2f) first shows a copy at 20% of the target size while the full
                // image loads.
                Glide.with(context).load(thumbnailUrl).apply(options).thumbnail(0.2f).into(holder.thumbnail);
            }
            // With a null time the label is hidden.
            if (info.getTime() != null) {
                holder.liveTimeText.setText(info.getTime());
                holder.liveTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.liveTimeText.setVisibility(View.GONE);
            }

            // The parking icon shows on "parking" in the URL in any case, or on "_park" in the
            // name, checked further down and case-sensitive. The URL test hides it otherwise.
            if (info.getRemoteRawUrl().toLowerCase().contains("parking".toLowerCase())) {
                holder.parkingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.parkingIcon.setVisibility(View.GONE);
            }
            // The first matching group wins, and every test is case-sensitive. "_f" and "_b" match
            // anywhere in the name, so "CLIP_f1.ts" gets ic_hifile_f and "CLIP_b1.ts" gets
            // ic_hifile_r, while a name matching nothing hides the badge with GONE.
            if (info.getDisplayName().contains("A.")
                    || info.getDisplayName().contains("F.")
                    || info.getDisplayName().contains("f.")
                    || info.getDisplayName().contains("_f")
            ) {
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
            }else {
                holder.hiIcon.setVisibility(View.GONE);
            }

            // Outside select mode this "_GAP" label stays as set; in select mode the branch below
            // hides it and shows timeLapseRightText instead.
            holder.timeLapseText.setVisibility(info.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);
            if (info.getDisplayName().contains("_park")) {
                holder.parkingIcon.setVisibility(View.VISIBLE);
            }
            // Each branch sets both select-mode views, so a recycled holder never keeps the other
            // mode's state.
            if (!selectMode) {
                holder.timeLapseRightText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.GONE);
            }else {
                holder.timeLapseText.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.timeLapseRightText.setVisibility(info.getDisplayName().contains("_GAP") ? View.VISIBLE : View.GONE);
            }
            // The local check swaps ".ts" for ".mp4", so "CLIP.ts" looks for "CLIP.mp4" in the
            // parking directory; replace acts on every occurrence, not only the extension.
            holder.repText.setVisibility((ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking + info.getDisplayName().replace(".ts",".mp4")))
                    ? View.VISIBLE : View.GONE);

            holder.selectedIcon.setImageResource(info.isSelected()
                    ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // The listener is replaced on every bind so the lambda holds the holder now bound.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // The size label is hidden on every file row.
            holder.fileSizeText.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBindViewHolder(@NonNull ParkingHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches do a full bind, so payloads have no effect on what is redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public ParkingHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only the two handled kinds, so the default path and the null
        // return are not reached with this adapter's own types.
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
     * The Boolean is unboxed, so null throws NullPointerException; notifyDataSetChanged rebinds
     * all rows so the select-mode views update together.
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
     * Declares every view used by both row kinds; subclasses fill only their layout's fields and
     * the rest stay null.
     */
    class ParkingHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        TextView repText;
        TextView fileSizeText;
        TextView liveTimeText;
        ImageView parkingIcon;
        TextView timeLapseText;
        TextView timeLapseRightText;

        ParkingHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Sets only titleText.
     */
    public class HolderTitle extends ParkingHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * parkingIcon is looked up under the gallery_p view id.
     */
    public class HolderItem extends ParkingHolder {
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
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            parkingIcon = itemView.findViewById(R.id.gallery_p);
        }
    }
}
