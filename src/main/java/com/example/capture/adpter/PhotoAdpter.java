/*
 * Shows photo entries in a RecyclerView. Each row loads its thumbnail with Glide and shows the
 * creation time. Its delete and download icons pass the entry's id and row position to the
 * OnItemClickListener set by the host. Tapping the thumbnail asks the AppJoint
 * CommunityModulRouter to open an image viewer with the entry's full URL. The adapter keeps the
 * list reference it was given, so count and binding follow the caller's changes, but rows only
 * redraw after the caller notifies the adapter.
 */
package com.example.capture.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.router.CommunityModulRouter;
import com.bumptech.glide.Glide;
import com.example.capture.R;
import com.example.capture.entity.PhotoPageInforEntity;

import io.github.prototypez.appjoint.AppJoint;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener itemClickListener;
    private Context mcontext;
    private List<PhotoPageInforEntity.DataBean.ContentBean> mdata;
    public PhotoAdpter(Context context, List<PhotoPageInforEntity.DataBean.ContentBean> data){
        mcontext = context;
        mdata = data;
    }

    /**
     * 设置按钮点击监听
     *
     * @param itemClickListener 监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // A null argument leaves the previous listener in place rather than clearing it.
        if (itemClickListener != null){
            this.itemClickListener = itemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_photofragment_recycview,parent,false);

        return new PhotoHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PhotoPageInforEntity.DataBean.ContentBean bean = mdata.get(position);

        PhotoHolderView  holerView = (PhotoHolderView) holder;
        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed for its previous item.
        if(bean == null) return;
        if(holerView == null) return;

        loadImage(holerView.img_photo,bean.getThumbnail());
        holerView.tv_title.setText(bean.getCreateTime());

        holerView.img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured when this row was bound, not looked up
                // at tap time.
                itemClickListener.deletOnclick(bean.getId(),position);
            }
        });

        holerView.img_dowload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.dowloadOnclick(bean.getId(),position);
            }
        });

        // 点击图片打开大图浏览
        holerView.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test","--img---");
                CommunityModulRouter router = AppJoint.service(CommunityModulRouter.class);
                // If no router service is registered, the tap does nothing.
                if(router == null) return;
                Intent intent = new Intent();
                // The viewer gets a one-item list with index 0, so it opens on this photo and
                // holds only it.
                intent.putExtra("ImgIndex",0);
                ArrayList<String> pathlist = new ArrayList<>();
                pathlist.add(bean.getUrl());
                intent.putStringArrayListExtra("ImgList",pathlist);

                router.startImgGroupActivity(mcontext, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Holds the four row views, found once per inflated row so that each bind avoids repeated
     * lookups.
     */
    class PhotoHolderView extends RecyclerView.ViewHolder{
        ImageView img_photo;
        ImageView img_dowload;
        ImageView img_delet;
        TextView tv_title;
        public PhotoHolderView(View itemView) {
            super(itemView);
            img_photo = itemView.findViewById(R.id.img_photo);
            img_dowload = itemView.findViewById(R.id.img_dowload);
            img_delet = itemView.findViewById(R.id.img_delet);
            tv_title = itemView.findViewById(R.id.tv_photo_title);
        }
    }
    /**
     * FIT_XY stretches the image to the view's bounds regardless of aspect ratio; Glide loads the
     * path asynchronously and sets the bitmap when ready.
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
        //删除
        void deletOnclick(int id,int postion);
        //下载
        void dowloadOnclick(int id,int postion);
    }
}
