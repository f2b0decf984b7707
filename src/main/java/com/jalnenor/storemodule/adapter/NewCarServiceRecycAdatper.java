/*
 * Shows car service entries as image tiles: onCreateViewHolder inflates car_service_item into an
 * ImageHolder, and onBindViewHolder loads the entry's image URL with Glide and wires a tap on the
 * image to report the entry's link URL. The entities list is read by position on every count and
 * bind, so it must be non-null while the adapter is attached. setListener must receive a listener
 * before the first tap can happen.
 */
package com.jalnenor.storemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.bean.CarServiceBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewCarServiceRecycAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is
     * notified of them.
     */
    private List<CarServiceBean.DataEntity> entities;
    private Context context;
    /**
     * Stays null until setListener receives a non-null listener; this adapter only ever calls
     * onItemClick on it.
     */
    private OnItemClickListener listener;

    public NewCarServiceRecycAdatper(Context context, List<CarServiceBean.DataEntity> entities) {
        inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
    }

    private void loadImage(ImageView imageView, String url) {
        // Gives the view an outline matching its rectangular bounds before Glide places the image.
        imageView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        Glide.with(context).load(url).into(imageView);
    }

    private void bindClick(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reports the URL captured when the view was last bound, since rebinding
                // replaces the listener.
                listener.onItemClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CarServiceBean.DataEntity crBean = entities.get(position);
        if (crBean == null)
            return;

        ImageHolder imgHolder = ((ImageHolder) holder);
        // The cast result is null only when the holder itself is null; a holder of another class
        // would fail at the cast instead.
        if (imgHolder == null)
            return;
        loadImage(imgHolder.image, crBean.getImgUrl());
        bindClick(imgHolder.image, crBean.getUrl());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.car_service_item, parent, false);
        return new ImageHolder(inflate);
    }

    public void setListener(OnItemClickListener listener) {
        // A null argument is ignored, so a listener already set cannot be cleared through this
        // method.
        if (listener == null)
            return;
        this.listener = listener;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_car_service);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String url);

        void onMoreClick(int categoryId);
    }
}
