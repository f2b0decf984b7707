/*
 * Shows a single-selection strip of ClassifyItem entries used as letters: the selected entry gets
 * red text and a visible line view, the rest dark text and a hidden line. A tap reports the row to
 * LetterItemClickListener, clears every item's selected flag, marks the tapped one and rebinds all
 * rows. The flags in the items hold the whole selection.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;

import java.util.List;

import unnamed.ClassifyItem;

public class DeviceLetterAdapter extends RecyclerView.Adapter<DeviceLetterAdapter.LetterViewHolder> {

    private List<ClassifyItem> items;

    public LayoutInflater inflater;

    private Context context;

    public LetterItemClickListener itemClickListener;


    public DeviceLetterAdapter(Context context, List<ClassifyItem> list) {
        this.items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class LetterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView letterText;
        TextView lineView;

        LetterViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.ll_letter);
            letterText = view.findViewById(R.id.tv_item_letter);
            lineView = view.findViewById(R.id.tv_item_line_letter);
        }
    }

    private void onItemClicked(LetterViewHolder holder, int pos, int ind, View v) {
        // Called before the flags are updated, so the listener sees the previous selection; pos is
        // the layout position and ind the adapter position from the last bind.
        itemClickListener.onItemClick3(holder.container, holder.container.getId(), pos);

        // Every pass clears the current item and then marks ind again. With items 0 to 2 and
        // ind=2, items 0 and 1 end false and item 2 ends true.
        for (ClassifyItem item : items) {
            item.setSelected(false);
            items.get(ind).setSelected(true);
        }
        notifyDataSetChanged();
    }

    private void bindClickListener(@NonNull LetterViewHolder holder, int pos) {
        int adapterPosition;
        if (itemClickListener != null) {
            adapterPosition = holder.getLayoutPosition();
            holder.container.setOnClickListener(v -> DeviceLetterAdapter.this.onItemClicked(holder, adapterPosition, pos, v));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LetterViewHolder holder, int position) {
        if (items.size() <= 0) {
            return;
        }
        holder.letterText.setText(items.get(position).getName());
        // Colour and line visibility are both set on every bind, because a recycled holder may
        // carry the previous row's selected look.
        holder.letterText.setTextColor(items.get(position).isSelected() ? context.getResources().getColor(R.color.red_bg)
                : context.getResources().getColor(R.color.black_text_3));
        holder.lineView.setVisibility(items.get(position).isSelected() ? View.VISIBLE : View.GONE);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public LetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_device_letter, parent, false);
        return new LetterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface LetterItemClickListener {
        void onItemClick3(View v, int id, int pos);
    }

    public void setItemClickListener(LetterItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
