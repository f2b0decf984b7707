/*
 * Shows feedback types as tappable labels with one highlighted choice, tracked by
 * selectedPosition. Binding colours the row at selectedPosition red on the chosen background and
 * the rest grey. A tap stores the tapped position, tells FeedbackItemClickListener and rebinds
 * every row.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private List<String> items;

    public LayoutInflater inflater;

    public FeedbackItemClickListener itemClickListener;

    private Context context;

    /**
     * Index of the highlighted row. It starts at 1, so the second entry is highlighted before any
     * tap; a negative value highlights none.
     */
    private int selectedPosition;

    public FeedbackAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
        selectedPosition = 1;
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FeedbackViewHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.tv_item_fb);
        }
    }

    private void onItemClicked(int pos, FeedbackViewHolder holder, View v) {
        // Stored first; notifyDataSetChanged then repaints the old and the new selected rows
        // together.
        selectedPosition = pos;
        itemClickListener.onItemClick(holder.textView, pos);
        notifyDataSetChanged();
    }

    private void bindClickListener(@NonNull FeedbackViewHolder holder) {
        int adapterPosition;
        if (itemClickListener != null) {
            // The layout position captured at bind is what a later tap stores as selectedPosition.
            adapterPosition = holder.getLayoutPosition();
            holder.textView.setOnClickListener(v -> FeedbackAdapter.this.onItemClicked(adapterPosition, holder, v));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        if (items.size() <= 0) {
            return;
        }
        holder.textView.setText(items.get(position));
        // Both branches set text colour and background, since a recycled holder may still carry
        // the highlighted style.
        if (selectedPosition >= 0 && selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.red_text_43));
            holder.textView.setBackgroundResource(R.mipmap.img_fb_choose);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_bg_66));
            holder.textView.setBackgroundResource(R.drawable.shape_fb_type_item_gray);
        }
        // Listeners are attached only if one is already set when the row binds; rows bound earlier
        // stay untappable until they are rebound.
        bindClickListener(holder);
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_view_fb, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface FeedbackItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setItemClickListener(FeedbackItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
