/*
 * Lists recorded videos in a RecyclerView, each row showing a thumbnail, creation time and play
 * icon. Tapping play hides the bottom bar and reveals the row's IjkVideoView. It then hands the
 * holder and position to the host's onItemClick; the adapter itself never starts playback. A bind
 * with any payload resets a row to its thumbnail state without touching text, image or listener.
 * The host can therefore stop an inline video by notifying that item with a payload, while a full
 * bind also does that reset.
 */
package com.example.capture.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.capture.R;
import com.example.capture.entity.VideoPageInforEntity;

import java.util.List;

public class VideoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener itemClickListener;
    private Context mcontext;
    private List<VideoPageInforEntity.DataBean.ContentBean> mdata;
    public VideoAdpter(Context context, List<VideoPageInforEntity.DataBean.ContentBean> data){
        mcontext = context;
        mdata = data;
    }

    /**
     * 设置按钮点击监听
     *
     * @param itemClickListener 监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // A null argument keeps the previous listener instead of clearing it.
        if (itemClickListener != null){
            this.itemClickListener = itemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_videofragment_recycview,parent,false);

        return new VideoHolerView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoHolerView  holerView = (VideoHolerView) holder;
        VideoPageInforEntity.DataBean.ContentBean bean = mdata.get(position);
        if(holerView == null) return;
        // A null entry returns before setViewData, so the recycled row keeps its previous content.
        if(bean == null) return;

            setViewData(holerView,bean,position);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // RecyclerView passes an empty list for a plain notifyItemChanged(pos), which takes the
        // full bind; notifyItemChanged(pos, anything) gives a non-empty list and only the
        // visibility reset below.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
            Log.d("test"," no  payloads ");
        }else {
            // The payload contents are never inspected; any payload restores the same four
            // visibilities that setViewData sets.
            VideoHolerView  holerView = (VideoHolerView) holder;
            holerView.botton_rl.setVisibility(View.VISIBLE);
            holerView.img_video.setVisibility(View.VISIBLE);
            holerView.videoView.setVisibility(View.GONE);
            holerView.video_play.setVisibility(View.VISIBLE);
                Log.d("test","payloads");
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
    /**
     * Visibilities are reset on every bind because holders are recycled; a holder last used for a
     * playing row would otherwise show its video view at a new position.
     */
    private void setViewData(VideoHolerView  holerView,VideoPageInforEntity.DataBean.ContentBean bean, int  postion){
        holerView.video_title.setText(bean.getCreateTime());
        holerView.botton_rl.setVisibility(View.VISIBLE);
        holerView.img_video.setVisibility(View.VISIBLE);
        holerView.videoView.setVisibility(View.GONE);
        holerView.video_play.setVisibility(View.VISIBLE);
        loadImage(holerView.img_video,bean.getThumbnail());

        holerView.video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IjkVideoView  videoView = holerView.videoView;
                // Only the bottom bar is hidden here; the thumbnail and play icon keep their
                // visibility until the host changes them or the row is rebound.
                holerView.botton_rl.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // The item type is always 0, and the position is the one captured at bind time.
                itemClickListener.onItemClick(holerView,0, postion);
            }
        });

    }
    /**
     * Fields are public so the host, given this holder through onItemClick, can reach the video
     * view and the other row views.
     */
    public class VideoHolerView extends RecyclerView.ViewHolder{
        public TextView video_title;
        public ImageView video_play;
        public ImageView video_dowload;
        public ImageView video_delet;
        public ImageView img_video;
        public IjkVideoView videoView;
        public RelativeLayout botton_rl;
        public VideoHolerView(View itemView) {
            super(itemView);
            video_title = itemView.findViewById(R.id.tv_video_title);
            video_play = itemView.findViewById(R.id.lift_video_img);
            video_delet = itemView.findViewById(R.id.video_delet);
            video_dowload = itemView.findViewById(R.id.video_dowload);
            img_video = itemView.findViewById(R.id.img_video);
            videoView =  itemView.findViewById(R.id.video_play_ijkvideoview);
            botton_rl =  itemView.findViewById(R.id.botton_rl);
        }
    }
    /**
     * Same as the photo adapter: FIT_XY stretches the thumbnail to the view, and Glide fills it in
     * asynchronously.
     */
    private void loadImage(ImageView img, String path){
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mcontext).load(path).into(img);
    }
    /**
     * 点击回调接口
     *
     */
    public interface OnItemClickListener {
        //视频下载
        void dowloadOnclick(int id,int postion);
        //视频删除
        void deletOnclick(int id,int postion);
        //播放视频
        void onItemClick(RecyclerView.ViewHolder view,int itemType, int  postion);
    }
}
