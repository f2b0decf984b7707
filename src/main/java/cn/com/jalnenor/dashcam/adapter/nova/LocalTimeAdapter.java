/*
 * Feeds a RecyclerView a flat list of local files. Entries flagged by isFileLocal serve as header
 * rows that show their file time, and the rest are tiles that show a thumbnail, the file name and
 * badges. Badges first follow the file extension and are then overridden by the fileType string
 * given at construction. Each holder owns one click and one long-click listener, attached when the
 * holder is created and rebound with the row's position on each bind. Both forward to a
 * LocalActionListener, which has to be set before any holders exist.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;

public class LocalTimeAdapter extends RecyclerView.Adapter<LocalTimeAdapter.LocalItemHolder>{

    private Context context;
    private List<DashCamFileLocal> items;
    private boolean selectMode;
    private LocalActionListener itemListener;
    /**
     * One of type_emergency, type_video, type_parking or type_picture picks the badge layout in
     * onBindViewHolder. Any other value keeps the extension-based badges, and null throws when
     * switched on.
     */
    private String fileType;
    private static final int viewTypeTitle = 0;
    private static final int viewTypeItem = 1;

    public LocalTimeAdapter(Context context, List<DashCamFileLocal> items, String fileType) {
        this.context = context;
        this.items = items;
        this.fileType = fileType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isFileLocal marks a header row here, not a file, and onBindViewHolder branches on the
        // same test.
        if (items.get(position).isFileLocal()) {
            return viewTypeTitle;
        } else {
            return viewTypeItem;
        }
    }

    public List<DashCamFileLocal> getItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Returns the same list as getItems, creating it empty if none was given.
     */
    public List<DashCamFileLocal> getDisplayItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    class LocalItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbImage;
        ImageView videoIcon;
        ImageView selectIcon;
        ImageView lockIcon;
        TextView sizeText;
        TextView liveTimeText;

        /**
         * Each holder keeps one instance of each listener for its whole life; binds only change
         * the data they report.
         */
        ItemClickListener clickListener = new ItemClickListener();
        ItemLongClickListener longClickListener = new ItemLongClickListener();

        LocalItemHolder(@NonNull View itemView) {
            super(itemView);
            // Listeners are attached only here, when the holder is created. setItemListener must
            // therefore be called before the RecyclerView creates its holders, or those rows never
            // react to taps. Header rows get none, so a tap on a date does nothing.
            if(itemListener != null && !(this instanceof HolderTitle)){
                // Reached only for non-header holders: instanceof sees the runtime class even
                // while this base constructor runs, so header holders are recognised before their
                // own constructor body.
                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
            }
        }

        class ItemClickListener implements View.OnClickListener {

            private LocalItemHolder holder;
            private List<DashCamFileLocal> items;
            /**
             * Position captured at the last bind, not read at tap time, so a row moved without a
             * rebind reports this value.
             */
            private int position;

            public void bind(LocalItemHolder holder, int position, List<DashCamFileLocal> items) {
                this.holder = holder;
                this.position = position;
                this.items = items;
            }

            @Override
            public void onClick(View v) {
                // Passes the whole list, headers included, so the position indexes items as
                // displayed.
                itemListener.onItemClick(position, items);
            }
        }

        class ItemLongClickListener implements View.OnLongClickListener {

            private LocalItemHolder holder;
            private List<DashCamFileLocal> items;
            private int position;

            public void bind(LocalItemHolder holder, int position, List<DashCamFileLocal> items) {
                this.holder = holder;
                this.position = position;
                this.items = items;
            }

            @Override
            public boolean onLongClick(View v) {
                itemListener.onItemLongClick(position, items);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        }
    }

    public class HolderTitle extends LocalItemHolder {
        HolderTitle(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends LocalItemHolder {
        HolderItem(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            selectIcon = itemView.findViewById(R.id.gallery_selected);
            sizeText = itemView.findViewById(R.id.gallery_filesize);
            liveTimeText = itemView.findViewById(R.id.gallery_live_time);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LocalItemHolder holder, int position) {
        if (items.get(position).isFileLocal()) {
            holder.titleText.setText(items.get(position).getFileTime());
        } else {
            // Only HolderItem sets thumbImage, so header holders never enter this branch.
            if (holder.thumbImage != null) {
                // The extension test is a case-sensitive substring match, so a lower-case .mov is
                // not treated as video here.
                if (items.get(position).getFileName().contains(".MOV")
                        || items.get(position).getFileName().contains(".MP4")
                        || items.get(position).getFileName().contains(".mp4")
                        || items.get(position).getFileName().contains(".TS") ) {
                    holder.sizeText.setText(items.get(position).getDurationText());
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.sizeText.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.INVISIBLE);
                    holder.sizeText.setVisibility(View.INVISIBLE);
                }

                // Overrides the extension result. For example, an emergency .MP4 first gets the
                // video icon above, then has it set GONE and the lock shown. A type_picture tile
                // hides the duration and the icon even for a video name.
                switch (fileType){
                    case "type_emergency":
                        holder.sizeText.setText(items.get(position).getDurationText());
                        holder.sizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                        break;
                    case "type_video":
                    case "type_parking":
                        holder.sizeText.setText(items.get(position).getDurationText());
                        holder.sizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                    case "type_picture":
                        holder.videoIcon.setVisibility(View.INVISIBLE);
                        holder.sizeText.setVisibility(View.INVISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                }
                // liveTimeText shows the file name here, not a time.
                holder.liveTimeText.setText(items.get(position).getFileName());

                final GlideOptions options = new GlideOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存策略
                    .priority(Priority.HIGH);

                // Both branches send the same request: the file path, centre-cropped, with a
                // placeholder while loading and on error, after a 20% thumbnail.
                if (items.get(position).getFileName().contains(".TS")) {
                    Glide.with(context)
                            .load(items.get(position).getFilePath())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.thumbImage);
                } else {
                    Glide.with(context)
                            .load(items.get(position).getFilePath())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.thumbImage);
                }

                Log.d("test","--照片路径--"+items.get(position).getFilePath());
                // Outside select mode the icon is hidden; in select mode, isChecked picks the
                // checked or unchecked image.
                if (!selectMode) {
                    holder.selectIcon.setVisibility(View.GONE);
                } else {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.selectIcon.setImageResource(items.get(position).isChecked() ? R.mipmap.devices_selected : R.mipmap.devices_unselected);
                }
                // Same condition as when the listeners were attached. The adapter position read
                // during this bind is what a later tap reports.
                if (itemListener != null) {
                    holder.clickListener.bind(holder, holder.getAdapterPosition(), items);
                    holder.longClickListener.bind(holder, holder.getAdapterPosition(), items);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LocalItemHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so partial updates rebind the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public LocalItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LocalItemHolder holder;
        switch (viewType) {
            case viewTypeTitle:
                holder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            // Any type other than the header type gets a file tile.
            default:
                holder = new HolderItem(inflater.inflate(R.layout.item_recycle_camera, parent, false));
        }
        return holder;
    }

    public void setSelectMode(Boolean selectMode) {
        // Rebinds every row so the select icons follow the mode; a null argument throws on
        // unboxing.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setItemListener(LocalActionListener listener) {
        // Replacing the listener later still redirects taps on rows that already have listeners
        // attached, because those listeners read itemListener at tap time.
        this.itemListener = listener;
    }

    public interface LocalActionListener {

        void onItemClick(int position, List<DashCamFileLocal> items);

        void onItemLongClick(int position, List<DashCamFileLocal> items);

    }

}
