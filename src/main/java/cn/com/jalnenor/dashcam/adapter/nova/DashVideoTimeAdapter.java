/*
 * Feeds a RecyclerView a flat list of dash-cam files. Entries with a valid time act as header rows
 * that show that time, and the rest are file tiles. A tile's thumbnail comes from a local cache
 * file through Glide when that file exists; otherwise a download task starts on a three-thread
 * pool and is tracked by display name in loadingTasks, so it can be cancelled singly or all
 * together. Tile badges are worked out on each bind from the display name, the remote URL and
 * local files. Taps go to a VideoActionListener, and because cancelAllTasks shuts the pool down,
 * no uncached tile may be bound after it.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;
import unnamed.ImageDownloadTask;
import unnamed.ToolUtil;

public class DashVideoTimeAdapter extends RecyclerView.Adapter<DashVideoTimeAdapter.VideoItemHolder> {

    private Context context;
    private List<DashCamFile> files;
    private boolean selectMode;
    /**
     * Shared by every download task this adapter starts: at most three run at once and the rest
     * queue. Once cancelAllTasks shuts it down, it is not recreated.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final int viewTypeTitle = 0;
    private static final int viewTypeItem = 1;
    private VideoActionListener itemListener;
    /**
     * Maps a display name to the download task last started for it. A finished task removes its
     * own entry, and cancelTask or cancelAllTasks remove the rest.
     */
    private final Map<String, AsyncTask> loadingTasks = new ConcurrentHashMap<>();

    public DashVideoTimeAdapter(Context context, List<DashCamFile> files) {
        if(this.files != null){
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    class VideoItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbImage;
        ImageView videoIcon;
        ImageView selectIcon;
        ImageView hiIcon;
        TextView repText;
        TextView sizeText;
        TextView liveTimeText;
        ImageView parkingIcon;

        VideoItemHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public class HolderTitle extends VideoItemHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends VideoItemHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            sizeText = itemView.findViewById(R.id.gallery_filesize);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            parkingIcon = itemView.findViewById(R.id.gallery_p);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A valid time marks the entry as a date header rather than a file. onCreateViewHolder and
        // onBindViewHolder branch on the same test.
        if (files.get(position).isTimeValid()) {
            return viewTypeTitle;
        } else {
            return viewTypeItem;
        }
    }

    public List<DashCamFile> getFiles() {
        // Creates an empty list on first call if none was given; getItemCount and binding read the
        // field directly and do not do this.
        if(files == null){
            files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, int position) {
        DashCamFile item = files.get(position);
        if (item.isTimeValid()) {
            holder.titleText.setText(item.getTime());
        } else {
            // The test is a case-sensitive substring match, so a name such as clip.mp4.jpg also
            // gets the video icon.
            holder.videoIcon.setVisibility(item.getDisplayName().contains(".MOV")
                    || item.getDisplayName().contains(".MP4")
                    || item.getDisplayName().contains(".mp4")
                    || item.getDisplayName().contains(".mov")
                    ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbImage != null) {
                String path = item.getDisplayName();
                File tempFile = new File(ToolUtil.cacheDir + "/" + item.getDisplayName());
                // A missing cache file means the thumbnail has not been fetched yet. The task
                // downloads it from the remote raw URL and is keyed by display name.
                if (!tempFile.exists()) {
                    // One-element array so the anonymous listener can refer to the task, which is
                    // only created after the listener.
                    final AsyncTask[] self = new AsyncTask[1];
                    AsyncTask<String, Void, Bitmap> task = new ImageDownloadTask(holder.thumbImage,
                            new ImageDownloadTask.OnDownloadListener() {
                                @Override
                                public void onDownloaded(String path) {
                                    // Removes this finished task from loadingTasks unless a
                                    // newer task for the same name has replaced it.
                                    loadingTasks.remove(path, self[0]);
                                }
                            });
                    self[0] = task;
                    // A task already stored under the same name is replaced here without being
                    // cancelled. The two-argument remove in the listener then leaves the newer
                    // entry in place.
                    loadingTasks.put(path, task);
                    task.executeOnExecutor(executor, item.getRemoteRawUrl(), path);
                } else {
                    final GlideOptions options = new GlideOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存策略
                            .priority(Priority.HIGH);
                    // Shows the cached file centre-cropped, with a placeholder while loading and
                    // on error, after a 20% size thumbnail pass.
                    Glide.with(context)
                            .load(ToolUtil.cacheDir + "/" + item.getDisplayName())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.thumbImage);
                }
            }
            if (item.getTime() != null) {
                holder.liveTimeText.setText(item.getTime());
                holder.liveTimeText.setVisibility(View.VISIBLE);
            }
            // A remote URL containing parking in any letter case marks the tile as a parking
            // recording.
            if ((item.getRemoteRawUrl()).toLowerCase().contains("parking")) {
                holder.parkingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.parkingIcon.setVisibility(View.GONE);
            }

            // The first matching letter before a dot picks the badge. For example, DV0001B.MP4
            // contains B. and gets the r icon, while a name holding both A. and R. gets the f icon
            // because A. is tested first.
            if ((item.getDisplayName()).contains("A." ) || (item.getDisplayName()).contains("F.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if ((item.getDisplayName()).contains("I.") || (item.getDisplayName()).contains("C.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            } else if ((item.getDisplayName()).contains("B.") || (item.getDisplayName()).contains("R.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else if ((item.getDisplayName()).contains("X.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_x);
            } else if ((item.getDisplayName()).contains("Y.")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_y);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }
            if (!selectMode) {
                holder.selectIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.selectIcon.setImageResource(item.isSelected() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            }
            // Runs after the select-mode branch, so whether repText shows depends only on a
            // converted copy of this file existing under pathLingduMovie, in both modes.
            holder.repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + ToolUtil.convertMovToMp4(item.getDisplayName())) ? View.VISIBLE : View.GONE);
            // The lambda reads the holder's adapter position at tap time, so it reports the row's
            // current position rather than the one it was bound at.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            holder.sizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every partial update rebinds the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void onItemClick(VideoItemHolder holder, View v) {
        // Hands over the whole list, headers included, so the position indexes files as displayed.
        // itemListener has to be set before any tile is tapped.
        itemListener.onItemAction(holder.getAdapterPosition(), files, holder.thumbImage, holder.videoIcon);
    }

    /**
     * Static entry point that cancels the download for one display name on the given adapter.
     */
    static void cancelTaskFor(DashVideoTimeAdapter viewGroup, String path) {
        viewGroup.cancelTask(path);
    }

    private void cancelTask(String path) {
        AsyncTask task = loadingTasks.get(path);
        if (task != null) {
            // cancel(true) may interrupt a running download. Removing the entry lets a later bind
            // for the same name start a fresh task.
            task.cancel(true);
            loadingTasks.remove(path);
        }
    }

    @Override
    public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        VideoItemHolder holder = null;
        // Any type other than the two produced by getItemViewType leaves holder null.
        switch (viewType) {
            case viewTypeTitle:
                holder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case viewTypeItem:
                holder = new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void cancelAllTasks() {
        for (Map.Entry<String, AsyncTask> entry : loadingTasks.entrySet()) {
            AsyncTask task = entry.getValue();
            if (task != null) {
                task.cancel(true);
            }
        }
        loadingTasks.clear();
        // After shutdown the pool accepts no new work, so a later bind whose thumbnail is not
        // cached would fail in executeOnExecutor.
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }

    public void setSelectMode(Boolean selectMode) {
        // Rebinds every row so the select and rep icons follow the new mode; a null argument
        // throws on unboxing.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setItemListener(VideoActionListener listener) {
        this.itemListener = listener;
    }

    public interface VideoActionListener {

        void onItemAction(int position, List<?> files, ImageView image, ImageView video);

    }

}
