/*
 * Displays thumbnail bitmaps that are added one at a time, each in a cell whose width is
 * contentWidth divided by THUMB_COUNT, so 15 cells span the trimmer's width. No method removes
 * bitmaps.
 */
package com.jalnenor.indexplayer.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.indexplayer.R;

import java.util.ArrayList;
import java.util.List;

//视频缩略图适配器
public class VideoTrimmerAdapter extends RecyclerView.Adapter<VideoTrimmerAdapter.ThumbHolder> {
    private Context context;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LayoutInflater inflater;

    public VideoTrimmerAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * Appends, then notifyDataSetChanged rebinds every cell rather than just the new one.
     */
    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    public int getBitmapCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        holder.thumbView.setImageBitmap(bitmaps.get(position));
    }

    class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        ThumbHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            // The cast requires the thumb view's parent in the item layout to be a LinearLayout;
            // otherwise it throws ClassCastException. Example: 870 / 15 = 58 px per cell.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = RxFFmpegUtil.contentWidth / RxFFmpegUtil.THUMB_COUNT;
            thumbView.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }
}
