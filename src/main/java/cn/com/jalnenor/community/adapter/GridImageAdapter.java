/*
 * Backs a RecyclerView grid of picked LocalMedia items, with one trailing add cell while the list
 * holds fewer than selectMax items. getItemCount and getItemViewType decide the layout together:
 * positions below list.size() are pictures, and position list.size() is the add cell when the
 * count includes it. Binding loads each item with Glide, shows an mm:ss badge for videos, and
 * wires the delete button to remove the item from the held list in place, so the list returned by
 * getData reflects deletions. The setters send no notify, so callers set the list and maximum
 * before attaching the adapter or notify it themselves.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.community.R;

/**
 * Grid of picked pictures/videos for a post or a feedback form. Shows the picked items and, while
 * fewer than the maximum are picked, one more "add" cell at the end that calls the add action.
 * Each item has a delete button; a tap on an item calls the item click listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types. The add cell can only sit at index list.size(), after every picture.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    /** Called when the "add" cell is tapped. */
    public interface AddPhotoAction {
        void onAddPicClick();
    }

    /** The same add action under the name the photo widgets implement. */
    public interface onAddPicClickListener extends AddPhotoAction {
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final LayoutInflater inflater;
    private final AddPhotoAction addAction;
    /**
     * Starts empty so counts work before setList. setList keeps the caller's list object, and
     * delete removes from that same object.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. Once list.size() reaches it, the add cell is no longer counted.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, AddPhotoAction addAction) {
        this.inflater = LayoutInflater.from(context);
        this.addAction = addAction;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        setSelectMax(maxSelectNum);
    }

    public void setList(List<LocalMedia> list) {
        // Null becomes a new empty list, so getItemCount never reads a null list.
        this.list = list != null ? list : new ArrayList<>();
    }

    public void setData(List<LocalMedia> list) {
        setList(list);
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three items give four cells, the last being the add cell. Nine items
        // give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder may have shown a picture, so the add cell resets the delete button and
        // the badge. INVISIBLE keeps the delete button's space, while GONE removes the badge.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (addAction != null) {
                    addAction.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the live adapter position at tap time, because the bound position goes stale
            // after earlier removals. The bounds check skips taps on a holder already being
            // removed.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Refreshes the cells from the removed index onward so they rebind at their new
                // positions.
                notifyItemRangeChanged(index, list.size());
            }
        });
        // Prefers the compressed file when the picker made one and falls back to the original
        // path.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        boolean video = PictureMimeType.isHasVideo(media.getMimeType());
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            // Duration is in milliseconds. For example, 125000 ms gives 125 s, shown as 02:05, and
            // Locale.US keeps the digits ASCII.
            long seconds = media.getDuration() / 1000;
            holder.duration.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.image);
        holder.image.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Passes the current adapter position, which can be NO_POSITION while the cell is
                // being removed.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches the three views of gv_filter_image. Add cells and picture cells share this one holder
     * type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView duration;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.iv_del);
            duration = view.findViewById(R.id.tv_duration);
        }
    }
}
