/*
 * Lists remote video captures as rows, each with a thumbnail, the capture time and download and
 * delete icons, and hands every tap to one VideoItemListener. A full bind puts the row in its
 * thumbnail state with the in-row IjkVideoView hidden. It also picks the download icon by checking
 * whether the capture's file already exists in the app's Movie folder. The play icon hides the
 * overlay and passes the holder to the listener; a later bind with any payload restores the
 * thumbnail state without reloading the picture. setListener must come before any tap, since the
 * click lambdas call the listener directly.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ContentBean;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.File;
import java.util.List;

import unnamed.ToolUtil;

/**
 * Rows of the remote video captures: thumbnail, time, download and delete. The play icon plays the
 * video in the row, the thumbnail opens the capture's detail page. A bind with a payload only puts
 * the row back to its thumbnail (after its player was released).
 */
public class VideoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ContentBean> items;
    private VideoItemListener listener;

    public VideoAdpter(Context context, List<ContentBean> list) {
        this.context = context;
        this.items = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videofragment_recycview, parent, false);
        return new VideoHolerView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any payload only resets visibility and leaves
        // text, image and click handlers as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
            return;
        }
        VideoHolerView holder = (VideoHolerView) viewHolder;
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.videoImage.setVisibility(View.VISIBLE);
        holder.liftImage.setVisibility(View.VISIBLE);
        // Mirrors the visibility the full bind sets, so the row returns to exactly its initial
        // look.
        holder.player.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ContentBean bean = items.get(position);
        VideoHolerView holder = (VideoHolerView) viewHolder;
        // A null entry is skipped, so the holder keeps the views of the row it showed before.
        if (bean == null) return;
        holder.titleText.setText(bean.getCreateTime());
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.videoImage.setVisibility(View.VISIBLE);
        holder.liftImage.setVisibility(View.VISIBLE);
        holder.player.setVisibility(View.GONE);
        // FIT_XY stretches the thumbnail to fill its view whatever the picture's aspect ratio.
        holder.videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(bean.getThumbnail()).into(holder.videoImage);

        // Saved as the video page names its downloads: the time without dashes and colons, spaces
        // as underscores, then the file's index.
        String name = bean.getCreateTime().replace(" ", "_").replace("-", "").replace(":", "");
        // A time of the form YYYY-MM-DD hh:mm:ss becomes YYYYMMDD_hhmmss, and the looked-up file
        // is that name followed by 0.mp4.
        String file = ToolUtil.getAppSubDir("Movie") + File.separator + name + "0.mp4";
        // Only the file with index 0 is checked, so the row shows as downloaded once that one file
        // exists.
        if (ToolUtil.fileExists(file)) {
            holder.downloadIcon.setImageResource(R.drawable.icon_d_c);
        } else {
            holder.downloadIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_picture_photo_dowload));
        }
        // Hides the overlay before the listener gets the holder, so the player view can take over
        // the row. The type argument is always 0 here.
        holder.liftImage.setOnClickListener(v -> {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.liftImage.setVisibility(View.GONE);
            // Passes the position captured at bind time, not the live adapter position.
            listener.onVideoItemClick(holder, 0, position);
        });
        holder.videoImage.setOnClickListener(v -> listener.onPlayClick(bean, position));
        holder.downloadIcon.setOnClickListener(v -> listener.onDownloadClick(0, position));
        // Hands over the capture's server id together with the row position.
        holder.deleteIcon.setOnClickListener(v -> listener.onDeleteClick(bean.getId(), position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ContentBean> getData() {
        return items;
    }

    public void setListener(VideoItemListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The listener
     * receives the holder through onVideoItemClick to reach the player and overlay fields.
     */
    public class VideoHolerView extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView liftImage;
        public final ImageView downloadIcon;
        public final ImageView deleteIcon;
        public final ImageView videoImage;
        public final IjkVideoView player;
        public final RelativeLayout bottomLayout;

        public VideoHolerView(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_video_title);
            liftImage = itemView.findViewById(R.id.lift_video_img);
            downloadIcon = itemView.findViewById(R.id.video_dowload);
            deleteIcon = itemView.findViewById(R.id.video_delet);
            videoImage = itemView.findViewById(R.id.img_video);
            player = itemView.findViewById(R.id.video_play_ijkvideoview);
            bottomLayout = itemView.findViewById(R.id.botton_rl);
        }
    }

    /**
     * Callbacks for the four taps of a row. Each one receives the position captured at bind time.
     */
    public interface VideoItemListener {
        /** The play icon: play the row's video in place. */
        void onVideoItemClick(RecyclerView.ViewHolder holder, int type, int position);

        void onDeleteClick(int id, int position);

        void onDownloadClick(int type, int position);

        /** The thumbnail: open the capture's detail page. */
        void onPlayClick(ContentBean bean, int position);
    }
}
