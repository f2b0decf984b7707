/*
 * Shows search keywords as chips: the first entry is drawn in red on a light red background, every
 * other entry in dark grey on light grey. insertItem places a new keyword and rebinds from that
 * point, so the first-row styling and the click positions follow the shift. Taps go to
 * SearchItemClickListener with the container, its id and the row position captured at bind.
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

public class DevicesSearchAdapter extends RecyclerView.Adapter<DevicesSearchAdapter.SearchViewHolder> {

    private List<String> items;

    public LayoutInflater inflater;

    public SearchItemClickListener itemClickListener;

    private Context context;

    public DevicesSearchAdapter(Context context, List<String> list) {
        this.items = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout container;

        SearchViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.ll_item_search);
            textView = view.findViewById(R.id.tv_item_search);
        }
    }

    private void onItemClicked(SearchViewHolder holder, int pos, View v) {
        itemClickListener.onItemClick(holder.container, holder.container.getId(), pos);
    }

    private void bindClickListener(@NonNull SearchViewHolder holder) {
        int adapterPosition;
        if (itemClickListener != null) {
            // Captured once per bind; after an insert, the range rebind in insertItem replaces the
            // stale value.
            adapterPosition = holder.getLayoutPosition();
            holder.container.setOnClickListener(v -> DevicesSearchAdapter.this.onItemClicked(holder, adapterPosition, v));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        if (items.size() <= 0) {
            return;
        }
        // Styling depends only on position, so whichever string sits at index 0 is highlighted.
        // Both branches set colour and background because holders are reused.
        if (position == 0) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_E02020));
            holder.container.setBackgroundResource(R.drawable.shape_four_fff3f3);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_3F3F3F));
            holder.container.setBackgroundResource(R.drawable.shape_four_f5f5f5);
        }
        holder.textView.setText(items.get(position));
        bindClickListener(holder);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_device_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertItem(int pos, Object content) {
        // content must be a String or the cast throws ClassCastException; pos may range from 0 to
        // the current size inclusive.
        items.add(pos, (String) content);
        notifyItemInserted(pos);
        // Rebinds the new row and every row after it. Inserting at 0 into 3 items gives size 4 and
        // range (0, 4), so the old first row loses the highlight and all click positions shift.
        notifyItemRangeChanged(pos, items.size() - pos);
    }

    public interface SearchItemClickListener {
        void onItemClick(View v, int id, int pos);
    }

    public void setItemClickListener(SearchItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
