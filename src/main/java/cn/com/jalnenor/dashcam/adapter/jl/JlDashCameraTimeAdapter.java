/*
 * Shows the camera's files as a list where entries flagged isTime are date headers and the rest
 * are file tiles with a thumbnail and status icons. A thumbnail comes from one of three sources.
 * When strType is 0, Glide loads the URL directly. Otherwise the cached file in the DCIM temp
 * folder is used when it exists and is non-empty, and if not, a background
 * HttpGetVideoThumbUtil.ImageLoaderTask fetches it and posts its result through the activity's UI
 * thread. The "already downloaded" mark depends on which fragment JlCameraPhotosActivity reports
 * and on whether a local copy exists. Select mode switches the selection icons on every tile.
 */
package cn.com.jalnenor.dashcam.adapter.jl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.cam.jl.JlCameraPhotosActivity;
import cn.com.jalnenor.dashcam.utils.HttpGetVideoThumbUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;
import unnamed.ToolUtil;

/**
 * Class: 相册视频显示适配器
 */
public class JlDashCameraTimeAdapter extends RecyclerView.Adapter<JlDashCameraTimeAdapter.ViewHolder> {

    // holder布局类型
    private static final int TYPE_TITLE = 0; // 标题
    /**
     * Rows whose device is not a date header use this type.
     */
    private static final int TYPE_ITEM = 1; // “日期 缩略图”显示

    // 数据集合
    private List<JlCameraDevice> devices;
    /**
     * Must be a JlCameraPhotosActivity, because binding casts it to ask for the current fragment.
     * It is also used for UI-thread posts, Glide requests and inflation.
     */
    private Activity activity;
    /**
     * Checked for emergency-folder markers to decide whether the live icon shows on every tile.
     */
    private String folderPath;
    /**
     * Changed only through setSelectMode, which rebinds all rows.
     */
    private boolean selectMode;
    /**
     * Gets the holder's position at tap time, not at bind time.
     */
    private OnItemActionListener listener;

    public JlDashCameraTimeAdapter(Activity activity, List<JlCameraDevice> devices, String folderPath) {
        this.activity = activity;
        this.devices = devices;
        this.folderPath = folderPath;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows and file tiles use different holders, so this flag must agree with the
        // holder type used in binding.
        if (devices.get(position).isTime()) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    /**
     * A null list is replaced with a new empty one that the adapter keeps, so callers can fill it.
     */
    public List<JlCameraDevice> getDevices(){
        if(devices == null){
            devices = new ArrayList<>();
        }
        return devices;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The same object is used as the row's tag, and stale thumbnail callbacks are compared
        // against it.
        JlCameraDevice videoInfo = devices.get(position);
        if (devices.get(position).isTime()) {
            // 设置标题（日期）
            holder.titleText.setText(devices.get(position).getStrNameTime());
        } else {
            // The row is tagged with the item it shows, so a thumbnail fetched for an earlier item
            // is not placed into it after it is rebound.
            holder.itemView.setTag(videoInfo);
            // 设置缩略图
            if (videoInfo.getStrType() != 0) { // 使用本地缓存的缩略图
                // The cache file name is the device's image name under the "/temp/" DCIM folder.
                File file = cn.com.privemex.utils.ToolUtil.getDCIMFile("/temp/", videoInfo.getStrUrlImg());
                // No cached file means ImageLoaderTask fetches it in the background. Its callbacks
                // post to the UI thread because views may only be touched there.
                if (!file.exists()) {
                    Log.d("ltnq", "------------");
                    // 缓存文件不存在时，使用后台任务加载缩略图
                    new HttpGetVideoThumbUtil.ImageLoaderTask(videoInfo.getStrUrlPath(), videoInfo.getStrUrlImg(),
                            new HttpGetVideoThumbUtil.OnImageLoaderListener() {

                                @Override
                                public void onComplete(Bitmap bitmap) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The tag check is by identity. If the holder now
                                            // shows another device, the bitmap is dropped.
                                            if (holder.itemView.getTag() == videoInfo)
                                                holder.thumbImage.setImageBitmap(bitmap);
                                        }
                                    });
                                }

                                @Override
                                public void onFailed() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A rebound row is left alone, so a stale failure does
                                            // not replace the newer thumbnail.
                                            if (holder.itemView.getTag() != videoInfo)
                                                return;
                                            // Disk caching is off for this fallback, unlike the
                                            // path that loads an existing cache file.
                                            GlideOptions requestOptions = new GlideOptions()
                                                    .centerCrop()
                                                    .placeholder(R.mipmap.ic_placeholder)
                                                    .error(R.mipmap.ic_placeholder)
                                                    .skipMemoryCache(false)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .priority(Priority.HIGH);
                                            // The fallback loads the same image name from
                                            // ToolUtil.cacheDir and shows the placeholder if that
                                            // also fails.
                                            Glide.with(activity)
                                                    .load(ToolUtil.cacheDir + "/" + videoInfo.getStrUrlImg())
                                                    .apply(requestOptions)
                                                    .thumbnail(0.2F)
                                                    .into(holder.thumbImage);
                                        }
                                    });
                                }

                                @Override
                                public void onStart() {
                                }
                            }).start();
                } else {
                    // 缓存文件已存在
                    if (file.length() == 0) {
                        // A zero-length cache file is treated like a missing one: it is deleted
                        // and fetched again through the same task and callbacks.
                        file.delete();
                        // 文件大小等于0时，添加到后台任务加载。
                        new HttpGetVideoThumbUtil.ImageLoaderTask(videoInfo.getStrUrlPath(), videoInfo.getStrUrlImg(),
                                new HttpGetVideoThumbUtil.OnImageLoaderListener() {

                                    @Override
                                    public void onComplete(Bitmap bitmap) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (holder.itemView.getTag() == videoInfo)
                                                    holder.thumbImage.setImageBitmap(bitmap);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (holder.itemView.getTag() != videoInfo)
                                                    return;
                                                GlideOptions requestOptions = new GlideOptions()
                                                        .centerCrop()
                                                        .placeholder(R.mipmap.ic_placeholder)
                                                        .error(R.mipmap.ic_placeholder)
                                                        .skipMemoryCache(false)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .priority(Priority.HIGH);
                                                Glide.with(activity)
                                                        .load(ToolUtil.cacheDir + "/" + videoInfo.getStrUrlImg())
                                                        .apply(requestOptions)
                                                        .thumbnail(0.2F)
                                                        .into(holder.thumbImage);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                }).start();
                    } else {
                        // 直接从文件中加载
                        GlideOptions requestOptions = new GlideOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_placeholder)
                                .error(R.mipmap.ic_placeholder)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        // thumbnail(0.2F) first shows a copy at one fifth of the size while the
                        // full image loads.
                        Glide.with(activity)
                                .load(file.getAbsolutePath())
                                .apply(requestOptions)
                                .thumbnail(0.2F)
                                .into(holder.thumbImage);
                    }
                }
            } else { // 直接按地址加载
                    // A direct URL skips the memory cache but uses the disk cache.
                    GlideOptions requestOptions = new GlideOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(activity)
                            .load(videoInfo.getStrUrlPath())
                            .apply(requestOptions)
                            .thumbnail(0.2F)
                            .into(holder.thumbImage);
            }

            // 是否是加锁文件
            holder.lockIcon.setVisibility(
                    videoInfo.getStrPath().contains("/EMR") ? View.VISIBLE : View.GONE);
            // 隐藏视频标志
            holder.videoIcon.setVisibility(View.GONE);
            // 紧急录像目录显示标志
            holder.hiLiveIcon
                    .setVisibility(folderPath.contains(AppConstants.CameraConstants.frontEmr)
                            || folderPath.contains(AppConstants.CameraConstants.backEmr)
                            || folderPath.contains("/EMR") ?
                                    View.VISIBLE : View.GONE);
            // The time label shows only when the device has a file time.
            if (videoInfo.getStrFileTime() != null) {
                holder.liveTimeText.setText(videoInfo.getStrFileTime());
                holder.liveTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.liveTimeText.setVisibility(View.GONE);
            }
            // "A." or "F." in the name marks a front camera file, and "B." or "R." a rear one. Any
            // other name hides the flag icon.
            if (videoInfo.getStrFileName().contains("A.") || videoInfo.getStrFileName().contains("F.")) {
                // The front test runs first, so a name containing both "F." and "R." gets the
                // front flag.
                holder.hiFlagIcon.setVisibility(View.VISIBLE);
                holder.hiFlagIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (videoInfo.getStrFileName().contains("B.") || videoInfo.getStrFileName().contains("R.")) {
                holder.hiFlagIcon.setVisibility(View.VISIBLE);
                holder.hiFlagIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.hiFlagIcon.setVisibility(View.GONE);
            }
            // In select mode, the mark follows the device's isSelect flag.
            if (selectMode) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(videoInfo.isSelect() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
                holder.hiIcon.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                // This hidden mark is set again by the fragment switch below, so it stays hidden
                // only when the fragment name matches no case.
                holder.repText.setVisibility(View.GONE);
            }

            // 设置是否已下载标志
            switch (((JlCameraPhotosActivity) activity).showCurrentFragment()) {
                // Photos are looked up under their own name, with no extension change.
                case "CameraFragment": {
                    holder.repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + videoInfo.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                }
                case "VideoFragment": {
                    // The extension is rewritten before the lookup. For example, "X.MOV" is
                    // checked as "X.MP4" and "Y.ts" as "Y.mp4". replace acts on every match
                    // anywhere in the name.
                    holder.repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + videoInfo.getStrFileName().replace(".MOV", ".MP4").replace(".mov", ".mp4").replace(".TS", ".MP4").replace(".ts", ".mp4")) ? View.VISIBLE : View.GONE);
                    break;
                }
                case "EmergencyFragment": {
                    // Same rewrite as for videos, but checked in the emergency download folder.
                    holder.repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduRo + videoInfo.getStrFileName().replace(".MOV", ".MP4").replace(".mov", ".mp4").replace(".TS", ".MP4").replace(".ts", ".mp4")) ? View.VISIBLE : View.GONE);
                    break;
                }
            }


            // 设置点击事件
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches do a full bind, so payloads never narrow what is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    // 对应点击事件
    private void onItemClick(ViewHolder holder, View v) {
        // getAdapterPosition is read at tap time, so the position stays current after items move.
        // The listener gets the adapter's list and the tile's image views.
        listener.onItemAction(holder.getAdapterPosition(), devices, holder.thumbImage, holder.videoIcon);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity, matching the context used for Glide.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(layoutInflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case TYPE_ITEM:
                // The view type always comes from getItemViewType, so one of the two cases
                // matches.
                return new HolderItem(layoutInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
            default:
                return null;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        // Every tile shows or hides its selection icon, so all rows are rebound.
        notifyDataSetChanged();
    }

    // viewHolder基类
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * HolderTitle fills only titleText, so the tile fields are used only for rows that
         * getItemViewType marks as items.
         */
        ImageView thumbImage;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView hiLiveIcon;
        ImageView lockIcon;
        TextView repText;
        TextView titleText;
        TextView liveTimeText;
        ImageView hiFlagIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // 标题布局
    public class HolderTitle extends ViewHolder {

        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    // “日期 缩略图”
    public class HolderItem extends ViewHolder {

        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            hiFlagIcon = itemView.findViewById(R.id.gallery_hi);
        }
    }

    // 列表项被点击回调接口
    public interface OnItemActionListener {
        /**
         * devices is the adapter's own list. image and video are the tapped tile's thumbnail and
         * video icon views.
         */
        void onItemAction(int position, List<?> devices, ImageView image, ImageView video);
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        this.listener = listener;
    }
}
