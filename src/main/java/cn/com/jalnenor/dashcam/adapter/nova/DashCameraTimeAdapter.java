/*
 * Binds a grid of camera files. Entries whose isTimeValid() is true become header rows showing
 * their time text, and the others become thumbnail cells. getItemViewType and onBindViewHolder
 * apply the same isTimeValid test, so a header position gets a HolderTitle and a cell gets a
 * HolderItem, each filling only the views its layout has. A cell loads a thumbnail with Glide,
 * picks a type badge from the file name, shows a selection mark in edit mode and reports taps to a
 * TimeItemListener. setEditMode and every bind redraw whole rows from the current DashCamFile
 * state.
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

public class DashCameraTimeAdapter extends RecyclerView.Adapter<DashCameraTimeAdapter.ViewHolder> {
    private static final int TYPE_TITLE = 0;// 标题
    private static final int TYPE_ITEM = 1;// 普通 Item
    private Context context;
    private List<DashCamFile> files;
    private TimeItemListener listener;
    /**
     * When true, cells show the selected or unselected mark; it is changed only through
     * setEditMode.
     */
    private boolean editMode;

    public DashCameraTimeAdapter(Context context, List<DashCamFile> files) {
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
     * Header holder: only titleView is filled, so every other inherited field stays null.
     */
    public class HolderTitle extends ViewHolder {

        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title_time);
        }
    }


    /**
     * Cell holder: fills every view field except titleView, which stays null.
     */
    public class HolderItem extends ViewHolder {

        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatView = itemView.findViewById(R.id.gallery_rep);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            liveTimeView = itemView.findViewById(R.id.gallery_hi_live_time);
            pIcon = itemView.findViewById(R.id.gallery_p);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A header row gets only its title text. The cell branch below uses views that are null in
        // a HolderTitle, so this test has to match getItemViewType.
        DashCamFile gridFile = files.get(position);
        if (files.get(position).isTimeValid()) {// 是标题，显示标题时间
            holder.titleView.setText(files.get(position).getTime());
        } else {
            // The video mark is shown only for names containing .MOV, .MP4 or .mp4, matched
            // case-sensitively. INVISIBLE keeps its space in the layout.
            holder.videoIcon.setVisibility(gridFile.getFileName().contains(".MOV")
                    || gridFile.getFileName().contains(".MP4")
                    || gridFile.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                GlideOptions options =   new GlideOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                    // The thumbnail is requested from the raw URL with a fixed query appended. A
                    // 0.2 size-multiplier preview loads first, and the placeholder shows while
                    // loading and on error.
                    Glide.with(context)
                        .load(gridFile
                                .getRemoteRawUrl() + "?custom=1&cmd=4001")
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
            }
            if (gridFile.getTime() != null) {
                holder.liveTimeView.setText(gridFile.getTime());
            }
            // Both badges are reset before the checks below, so a recycled cell does not keep a
            // badge from an earlier file.
            holder.liveTimeView.setVisibility(View.VISIBLE);
            holder.hiIcon.setVisibility(View.INVISIBLE);
            holder.pIcon.setVisibility(View.INVISIBLE);
            // The checks run in order and match anywhere in the name, and the first hit wins. For
            // example, DATA.JPG contains "A." and gets ic_hifile_f, even if the name also contains
            // "R.".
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
            } else if (gridFile.getRemoteRawUrl().toLowerCase().contains("Relevanting".toLowerCase())){
                holder.pIcon.setVisibility(View.VISIBLE);
                holder.pIcon.setImageResource(R.mipmap.file_capture);
            }
            else {
                holder.pIcon.setVisibility(View.INVISIBLE);
            }

            if (!editMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repeatView.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            // The mark image follows isSelected in both modes, but it is visible only in edit
            // mode.
            holder.selectedIcon.setImageResource(gridFile.isSelected() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            // This sets repeatView's visibility after the edit-mode branch, in either mode. It
            // shows when ToolUtil.fileExists reports a file at pathLingduPhoto followed by the
            // file name.
            holder.repeatView.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + gridFile.getFileName()) ? View.VISIBLE : View.GONE);

            // Only cells get a click listener; header rows are not clickable.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        }
    }

    private void onItemClicked(ViewHolder holder, View view) {
        // getAdapterPosition is read at click time, so the index matches the current list. The
        // whole files list is passed along, and setListener must have run before any cell is
        // tapped.
        listener.onItemAction(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not used for partial updates: both branches rebind the full row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType only returns
        // those two.
        ViewHolder holder = null;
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        public TextView repeatView;
        TextView liveTimeView;
        TextView titleView;
        ImageView hiIcon;
        ImageView pIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds every row, so the selection marks appear or disappear at
        // once.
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


    public  interface TimeItemListener{
        /**
         * Receives the live adapter position, the adapter's own list and the tapped cell's
         * thumbnail and video-mark views.
         */
        void  onItemAction(int position, List<?> datas, ImageView thumbnail, ImageView videoIcon);
    }

    public void setListener(TimeItemListener listener) {
        this.listener = listener;
    }

}
