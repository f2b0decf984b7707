/*
 * Lists a camera's media files in a RecyclerView as date header rows and thumbnail rows, choosing
 * between them by each GsCameraDevice's isTimeTitle flag. For thumbnail rows, onBindViewHolder
 * loads the remote image with Glide, sets icons from the adapter-wide type string and from tags in
 * the file name, and draws selection marks in selection mode. It then calls postLockVisibility,
 * which shows repText when a converted copy of the file exists in the local folder for the
 * fragment the host GsCameraPhotosActivity is showing. postLockVisibility works on currentHolder,
 * which each thumbnail bind sets first. Taps go to MediaClickListener with the row's current
 * adapter position.
 */
package cn.com.jalnenor.dashcam.adapter.gs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsCameraPhotosActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.Logger4;
import unnamed.ToolUtil;

public class GsDashMediaAdapter extends RecyclerView.Adapter<GsDashMediaAdapter.ViewHolder> {
    private static final String TAG = "GsDashMediaAdapter";
    private List<GsCameraDevice> devices;
    /**
     * postLockVisibility casts this to GsCameraPhotosActivity, so the adapter must be built with
     * that activity.
     */
    private Activity activity;
    /**
     * Checked with contains, so one string can turn on both the video and the emergency icon, and
     * it applies to every thumbnail row alike.
     */
    private String type;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private boolean selectionMode;
    private MediaClickListener mediaClickListener;
    /**
     * Set to the holder being bound on each thumbnail bind and read by postLockVisibility when its
     * posted work runs. Header binds leave it unchanged.
     */
    private ViewHolder currentHolder;

    private ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    Pattern namePattern = Pattern.compile("^[-+]?[0-9]");
    public GsDashMediaAdapter(Activity activity, List<GsCameraDevice> list,String u) {
        this.activity = activity;
        this.devices = list;
        this.type = u;


    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_TITLE: {
                return new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            }
            case TYPE_ITEM: {
                return new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
            }
        }
        return null;
    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }


    public class HolderItem extends ViewHolder {
        HolderItem(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            pIcon = itemView.findViewById(R.id.gallery_p);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A device flagged as a time title becomes a header row; every other device becomes a
        // thumbnail row.
        if (devices.get(position).isTimeTitle()) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    public List<GsCameraDevice> getDevices() {

        // Replaces a null list with an empty one, so callers always get a list they can add to,
        // and later binds read that same list.
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GsCameraDevice gsCameraDevice = devices.get(position);

        if (devices.get(position).isTimeTitle()) {
            holder.titleText.setText(devices.get(position).getStrTitleTime());

        } else {

            // Must come before the file-name icon code and postLockVisibility, both of which go
            // through currentHolder rather than holder.
            setCurrentHolder(holder);
            // The placeholder shows while loading and on error. RGB_565 uses two bytes per pixel
            // instead of ARGB_8888's four, halving thumbnail memory, and DiskCacheStrategy.ALL
            // caches both the source and the transformed image.
            RequestOptions options = new RequestOptions().centerCrop().
                    placeholder(R.mipmap.ic_placeholder).
                    error(R.mipmap.ic_placeholder)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);


            // The application context ties the request to the app's lifetime rather than the
            // activity's. thumbnail(0.1f) first shows a copy at a tenth of the target size while
            // the full image loads.
            Glide.with(activity.getApplicationContext())
                    .load(gsCameraDevice.getStrUrlImg())
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.thumbnailView);



            // Both icons follow the adapter-wide type string, not anything stored in the device.
            holder.videoIcon.setVisibility( type.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            holder.lockIcon.setVisibility(  type.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);


           // The first matching tag wins, in the order "F.", "R.", "M.", "I.", and "M." and "I."
           // share one icon. A name with none of them hides hiIcon and pIcon. "_P" in a tagged
           // name also shows pIcon.
           if(gsCameraDevice.getStrFileName().contains("F.")) {
               currentHolder.hiIcon.setVisibility(View.VISIBLE);
               currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);

               if (gsCameraDevice.getStrFileName().contains("_P")){
                   currentHolder.pIcon.setVisibility(View.VISIBLE);
               }else {
                   currentHolder.pIcon.setVisibility(View.INVISIBLE);
               }

           }
           else if(gsCameraDevice.getStrFileName().contains("R.")){
               currentHolder.hiIcon.setVisibility(View.VISIBLE);
               currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
               if (gsCameraDevice.getStrFileName().contains("_P")){
                   currentHolder.pIcon.setVisibility(View.VISIBLE);
               }else {
                   currentHolder.pIcon.setVisibility(View.INVISIBLE);
               }
           }

           else if(gsCameraDevice.getStrFileName().contains("M.")){
               currentHolder.hiIcon.setVisibility(View.VISIBLE);
               currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
               if (gsCameraDevice.getStrFileName().contains("_P")){
                   currentHolder.pIcon.setVisibility(View.VISIBLE);
               }else {
                   currentHolder.pIcon.setVisibility(View.INVISIBLE);
               }
           }
            else if(gsCameraDevice.getStrFileName().contains("I.")){
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
                if (gsCameraDevice.getStrFileName().contains("_P")){
                    currentHolder.pIcon.setVisibility(View.VISIBLE);
                }else {
                    currentHolder.pIcon.setVisibility(View.INVISIBLE);
                }
            }
            else {
                currentHolder.hiIcon.setVisibility(View.INVISIBLE);
                currentHolder.pIcon.setVisibility(View.INVISIBLE);
            }

            // 文件时间
             holder.liveTimeText.setText(gsCameraDevice.getStrFileTime());
             holder.liveTimeText.setVisibility(View.VISIBLE);


            // Outside selection mode, the mark and repText are hidden. postLockVisibility below
            // still sets repText afterwards, so its file check decides repText's final state.
            if (!selectionMode) {

                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {

                holder.selectedIcon.setVisibility(View.VISIBLE);
                // The mark mirrors the device's own select flag, so changing the flag shows only
                // after a rebind.
                holder.selectedIcon.setImageResource(gsCameraDevice.getSelect() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);

            }


            // The file name goes through ToolUtil.convertMovToMp4 before the local-file check, and
            // false means no full redraw is requested from inside a bind.
            postLockVisibility(ToolUtil.convertMovToMp4(gsCameraDevice.getStrFileName()),false);

            holder.itemView.setOnClickListener(
                    view -> onItemClick(holder,view));




        }
    }

    private void onItemClick(ViewHolder holder,View view) {

        // getAdapterPosition is read when the tap happens, so the listener gets the row's current
        // index even if rows moved after binding. The listener must be set before any tap.
        mediaClickListener.onMediaClick(holder.getAdapterPosition(), devices, holder.thumbnailView, holder.videoIcon);

    }

    public void postLockVisibility(String formatFile,boolean notifyData) {

        // The work is handed to AndroidUtils.runOnUiThread, and currentHolder is read when that
        // work runs.
        AndroidUtils.runOnUiThread(() -> {
            String fragment = ((GsCameraPhotosActivity) activity).showCurrentFragment();
            // Fragment names other than the three below leave repText as it was.
            switch (fragment) {
                case "VideoFragment":
                    String path_movie = AppConstants.StoragePaths.pathLingduMovie;
                    Logger4.log("GsDashMediaAdapter", path_movie + formatFile);

                    // repText shows only when the local folder for the shown fragment already
                    // holds a file with this converted name.
                    getCurrentHolder().repText.setVisibility( ToolUtil.fileExists(path_movie+formatFile)?  View.VISIBLE:  View.GONE);

                    break;
                case "CameraFragment":
                    String path_photo = AppConstants.StoragePaths.pathLingduPhoto;

                    getCurrentHolder().repText.setVisibility( ToolUtil.fileExists(path_photo+formatFile)?  View.VISIBLE:  View.GONE);

                    break;

                case "EmergencyFragment":
                    String path = AppConstants.StoragePaths.pathLingduRo;

                    getCurrentHolder().repText.setVisibility( ToolUtil.fileExists(path+formatFile)?  View.VISIBLE:  View.GONE);

                    break;
            }

            // When true, every row is redrawn after the check.
            if(notifyData){
                notifyDataSetChanged();
            }

        });



    }



    /**
     * One holder type for both row kinds. HolderTitle fills only titleText and HolderItem fills
     * the rest, so the other fields stay null in each.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnailView;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView liveTimeText;
        ImageView hiIcon;
        ImageView pIcon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void setCurrentHolder(ViewHolder holder) {
        this.currentHolder = holder;
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setSelectionMode(Boolean bool) {
        selectionMode = bool;
        // Redraws every row so the selection marks appear or disappear at once.
        notifyDataSetChanged();
    }

    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }



    public interface MediaClickListener {
        /**
         * devices is the adapter's own list; the two views belong to the tapped row.
         */
        void onMediaClick(int position, List<?> devices, ImageView thumbnailView, ImageView videoIcon);
    }
}
