/*
 * Shows MstarCameraDevice entries as date-title rows and media rows for a single media category,
 * given by the mediaType string passed to the constructor. Binding a media row loads its
 * thumbnail, sets the video, lock and Hi badges and the select icon, stores the holder as
 * currentHolder, and posts a check that marks the row as downloaded if a local copy exists. The
 * posted check reads currentHolder when it runs, so it uses whichever holder was bound last by
 * then. Taps go to the listener from setItemClickListener.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraPhotosActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.GlideOptions;
import unnamed.ToolUtil;

/**
 * 回放
 */

public class MStarDashMediaAdapter extends RecyclerView.Adapter<MStarDashMediaAdapter.ViewHolder> {
    /**
     * View type codes: 0 for title rows, and 1 for media rows.
     */
    private final static int TYPE_TITLE = 0, TYPE_ITEM = 1;
    private Activity activity;
    private List<MstarCameraDevice> devices;
    private boolean selectMode;
    private String filterKeyword = "";
    /**
     * Set by each media-row bind and read by updateRepVisibility and the Hi badge code.
     */
    private ViewHolder currentHolder;
    private MstarItemClickListener itemClickListener;
    /**
     * Expected to be "type_picture", "type_video", "type_emergency" or "type_parking"; it picks
     * the local folder and the video and lock badges.
     */
    private String mediaType;

    public MStarDashMediaAdapter(Activity activity, List<MstarCameraDevice> devices, String mediaType) {
        this.activity = activity;
        this.devices = devices;
        this.mediaType = mediaType;
    }

    private ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    /**
     * The position is captured at bind time; the listener must already be set.
     */
    private void onItemClicked(int position, ViewHolder holder, View v) {
        itemClickListener.onItemClick(position, devices, holder.thumbnail, holder.videoIcon);
    }

    /**
     * The activity passed to the constructor must be a MstarCameraPhotosActivity, or this cast
     * throws.
     */
    private void updateRepVisibility(String fileName, boolean hi) {
        MstarCameraPhotosActivity p = (MstarCameraPhotosActivity) activity;
        // A null mediaType throws here. Pictures are checked by their file name as it is, and the
        // other categories by the name returned from convertMovToMp4. Any other value leaves
        // repText unchanged.
        switch (mediaType) {
            case "type_picture":
                getCurrentHolder().repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + fileName) ? View.VISIBLE : View.GONE);
                break;
            case "type_video":
                getCurrentHolder().repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + ToolUtil.convertMovToMp4(fileName)) ? View.VISIBLE : View.GONE);
                break;
            case "type_emergency":
                getCurrentHolder().repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathRo + ToolUtil.convertMovToMp4(fileName)) ? View.VISIBLE : View.GONE);
                break;
            case "type_parking":
                getCurrentHolder().repText.setVisibility(ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking + ToolUtil.convertMovToMp4(fileName)) ? View.VISIBLE : View.GONE);
                break;
        }
        // Only true forces a full rebind; binding always posts false, so a bind never leads back
        // into notifyDataSetChanged.
        if (hi) notifyDataSetChanged();
    }

    private void setCurrentHolder(ViewHolder holder) {
        currentHolder = holder;
    }

    /**
     * Hands the check to AndroidUtils.runOnUiThread as a lambda; the holder it updates is whatever
     * currentHolder is when the lambda runs.
     */
    public void postRepVisibilityUpdate(String fileName, boolean hi) {
        AndroidUtils.runOnUiThread(() -> updateRepVisibility(fileName, hi));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        MstarCameraDevice information = devices.get(position);
        if (information.isTimeTitle()) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTitle, hiLiveTimeText;
        ImageView thumbnail, videoIcon, lockIcon, selectIcon, hiIcon;
        TextView repText;

        public ViewHolder(View v) {
            super(v);

        }
    }

    /**
     * Creates an empty list on first call if none was given; the other methods read the field
     * directly.
     */
    public List<MstarCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MstarCameraDevice information = devices.get(position);
        // Title rows set only the header text; HolderTitle looks up no other views.
        if (devices.get(position).isTimeTitle()) {
            holder.timeTitle.setText(devices.get(position).getStrTitleTime());
        } else {
            // Must come before the Hi badge block and the post, which both go through
            // currentHolder; at this point it equals holder.
            setCurrentHolder(holder);
            //正常列表
            GlideOptions options = new GlideOptions()
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);
            // Loads with the application context rather than the activity; thumbnail(0.1f) first
            // shows a copy at 10% of full size.
            Glide.with(activity.getApplicationContext()).load(information.getStrUrlImg())
                    .apply(options).thumbnail(0.1f).into(holder.thumbnail);
            Log.e("dddddd111:", information.getStrUrlImg());

            // Unlike the file-name checks elsewhere, these badges follow the adapter's category,
            // so all rows in one list share them.
            holder.videoIcon.setVisibility(mediaType.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            holder.lockIcon.setVisibility(mediaType.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);
            holder.hiLiveTimeText.setText(information.getStrFileTime());
            holder.hiLiveTimeText.setVisibility(View.VISIBLE);
            //Hi图标，没有就不显示
            if (information.getStrUrlImg().contains("A.") || information.getStrUrlImg().contains("F.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (information.getStrUrlImg().contains("B.") || information.getStrUrlImg().contains("R.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else if (information.getStrUrlImg().contains("I.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            } else {
                currentHolder.hiIcon.setVisibility(View.GONE);
            }
            // The select image is only updated in select mode, so hidden icons keep whatever image
            // they had before.
            if (!selectMode) {//非选择模式
                holder.selectIcon.setVisibility(View.GONE);
            } else {//选择模式
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.selectIcon.setImageResource(information.getSelect() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
            }
            // Passes false so that this per-row check does not trigger a full rebind.
            postRepVisibilityUpdate(information.getStrFileName(), false);
            holder.itemView.setOnClickListener(v -> {
                this.onItemClicked(position, holder, v);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_TITLE:
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            default:
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
    }

    /**
     * The Boolean is unboxed, so null throws; every row is rebound so that the select icons show
     * or hide.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }


    public class HolderTitle extends ViewHolder {
        HolderTitle(View v) {
            super(v);
            timeTitle = v.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends ViewHolder {
        HolderItem(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_item_image);
            videoIcon = v.findViewById(R.id.gallery_video);
            lockIcon = v.findViewById(R.id.gallery_video_lock);
            selectIcon = v.findViewById(R.id.gallery_selected);
            repText = v.findViewById(R.id.gallery_rep);
            hiLiveTimeText = v.findViewById(R.id.gallery_hi_live_time);
            hiIcon = v.findViewById(R.id.gallery_hi);
        }
    }

    public void setItemClickListener(MStarDashMediaAdapter.MstarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    /**
     * Receives the bind-time position, the whole list, and the thumbnail and video views of the
     * tapped row.
     */
    public interface MstarItemClickListener {
        void onItemClick(int position, List<?> devices, ImageView thumbnail, ImageView videoIcon);
    }
}
