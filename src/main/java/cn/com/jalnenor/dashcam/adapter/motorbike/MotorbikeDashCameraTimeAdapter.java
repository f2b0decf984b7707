/*
 * Binds a list of DashCamFile entries into a RecyclerView with two row kinds. An entry whose
 * isTimeValid() is true becomes a title row that shows only its time. Any other entry becomes a
 * file row with a thumbnail, a time label, badges taken from its name and URL, and a selection
 * marker. getItemViewType picks the kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills only the views that holder looked up. The caller's list and the
 * selectMode flag are read on every bind, and file-row clicks go to the OnItemClickListener, which
 * must be set before the first click.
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
import com.bumptech.glide.load.DecodeFormat;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.Logger4;
import unnamed.ToolUtil;

public class MotorbikeDashCameraTimeAdapter extends RecyclerView.Adapter<MotorbikeDashCameraTimeAdapter.ViewHolder>{
    /**
     * The caller's own list, not a copy, so changes made outside are shown once the adapter is
     * notified.
     */
    private List<DashCamFile> dashFiles;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts false, changes only through setSelectMode, and is read on every file-row bind.
     */
    private boolean selectMode;

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Reads the position when the click happens rather than at bind time, so a row moved since
     * binding reports its current index; RecyclerView gives NO_POSITION (-1) for a holder no
     * longer in the adapter. Throws NullPointerException if no listener has been set.
     */
    private void onItemClick(ViewHolder holder, View v) {
        listener.onItemClick(holder.getAdapterPosition(), dashFiles, holder.thumbnail, holder.videoIcon);
    }

    /**
     * The field is still null here, so the caller's list is stored unchanged; the log line calls
     * toString on it, so a null dashInfo throws NullPointerException.
     */
    public MotorbikeDashCameraTimeAdapter(Context context, List<DashCamFile> dashInfo) {
        if (this.dashFiles != null) {
            this.dashFiles.clear();
        }
        this.context = context;
        this.dashFiles = dashInfo;
        Logger4.log("mDashList:" + this.dashFiles.toString());
    }

    @Override
    public int getItemCount() {
        return dashFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dashFiles.get(position).isTimeValid()) {
            return TYPE_TITLE;
        }

        return TYPE_ITEM;
    }

    /**
     * Creates an empty list only when the field is null; otherwise it returns the shared list
     * itself, so edits to the result change what the adapter shows.
     */
    public List<DashCamFile> getDashFiles() {
        if (dashFiles == null) {
            dashFiles = new ArrayList<>();
        }
        return dashFiles;
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {
        // Title rows are HolderTitle instances, which set only titleText, so this branch must
        // touch no other view; the else branch relies on the views HolderItem looked up.
        DashCamFile info = dashFiles.get(position);
        if (dashFiles.get(position).isTimeValid()) {
            holder.titleText.setText(dashFiles.get(position).getTime());
        } else {
            // Case-sensitive substring test on the whole name: "CLIP.MP4" and "CLIP.ts" show the
            // video icon, while "CLIP.mov" does not; INVISIBLE keeps the icon's space in the
            // layout.
            holder.videoIcon.setVisibility((info.getDisplayName().contains(".MOV")
                    || info.getDisplayName().contains(".MP4")
                    || info.getDisplayName().contains(".mp4")
                    || info.getDisplayName().contains(".ts")) ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // PREFER_RGB_565 decodes at two bytes per pixel instead of four, and the
                // placeholder is shown both while loading and when loading fails.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .priority(Priority.HIGH );
                // Every occurrence of the host-root prefix is removed from the raw URL and the
                // rest is appended to the thumbnail endpoint's file parameter, so a raw URL of
                // root plus "DCIM/CLIP.MP4" yields the endpoint followed by "DCIM/CLIP.MP4".
                String thumbnailUrl = com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/getthumbnail?file=/") +info.getRemoteRawUrl().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/"),"");
                Glide.with(context).load(thumbnailUrl).apply(options).into(holder.thumbnail);
            }
            // When time is null the label is emptied, and it is still made visible.
            if (info.getTime() != null) {
                holder.liveTimeText.setText(info.getTime());
            } else {
                holder.liveTimeText.setText("");
            }
            holder.liveTimeText.setVisibility(View.VISIBLE);
            // Both badges are reset first because holders are recycled; without this a row could
            // keep the badge of the file it showed before.
            holder.hiIcon.setVisibility(View.INVISIBLE);
            holder.pIcon.setVisibility(View.INVISIBLE);
            // The first matching group wins, and each test is a case-sensitive substring search,
            // so "CLIPA.MP4" gets ic_hifile_f; a name matching no group falls through to the pIcon
            // test on the URL.
            if (info.getDisplayName().contains("A.")
                    || info.getDisplayName().contains("F.")
                    || info.getDisplayName().contains("f.")) {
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
                    || info.getDisplayName().contains("b.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            }else {
                // Both sides are lower-cased, so the word matches in the URL in any
                // capitalisation.
                if (info.getRemoteRawUrl().toLowerCase().contains("Relevanting".toLowerCase())) {
                    holder.pIcon.setVisibility(View.VISIBLE);
                    holder.pIcon.setImageResource(R.mipmap.file_capture);
                }else {
                    holder.pIcon.setVisibility(View.INVISIBLE);
                }
            }
            // GONE removes the selection icon's space outside select mode.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
            }else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            // A file-system check on each bind: the marker appears only when a file with exactly
            // this display name exists in the local photo directory.
            holder.repText.setVisibility((ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + info.getDisplayName()))
                    ? View.VISIBLE : View.GONE);

            holder.selectedIcon.setImageResource(info.isSelected()
                    ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // The listener is replaced on every bind so the lambda holds the holder now bound;
            // title rows get no click listener.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }

    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches do a full bind, so payloads passed to notifyItemChanged never cause a
        // partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_TITLE or TYPE_ITEM, so with this adapter's own types
        // the default path and the null return are not reached.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));

            case TYPE_ITEM:
                // File rows use the layout whose name ends in an underscore, and HolderItem looks
                // up its views.
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));

            default:
                break;
        }

        return null;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException; notifyDataSetChanged
     * rebinds every row so the selection icons switch at once.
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
     * Holds every view field; each subclass fills only the fields its layout has and leaves the
     * rest null, so binding must follow the row kind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        public TextView repText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView pIcon;
        TextView liveTimeText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Sets only titleText.
     */
    public class HolderTitle extends ViewHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Leaves titleText null, so a file row must never take the title branch.
     */
    public class HolderItem extends ViewHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            pIcon = itemView.findViewById(R.id.gallery_p);
        }
    }
}
