/*
 * Shows a single-selection list of ClassifyItem categories: the selected entry gets black text and
 * a visible line view, the others grey text and a hidden line. A tap first reports the row to
 * ClassifyItemClickListener, then moves the selection to that row and rebinds every row. The
 * selected flags stored in the items are the only selection state.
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

public class DeviceClassifyAdapter extends RecyclerView.Adapter<DeviceClassifyAdapter.ClassifyViewHolder> {

    private List<ClassifyItem> items;

    public LayoutInflater inflater;

    private Context context;

    public ClassifyItemClickListener itemClickListener;

    public DeviceClassifyAdapter(Context context, List<ClassifyItem> list) {
        this.items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameText;
        TextView lineView;

        ClassifyViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.ll_classify);
            nameText = view.findViewById(R.id.tv_item_classify);
            lineView = view.findViewById(R.id.tv_item_line_classify);
        }
    }

    /**
     * The listener runs before the flags change, so it still sees the old selection. pos is the
     * layout position and ind the adapter position, both captured at bind time.
     */
    private void onItemClicked(ClassifyViewHolder holder, int pos, int ind, View v) {
        itemClickListener.onItemClick3(holder.container, holder.container.getId(), pos);

        // Each pass clears one item and then marks ind again, so only ind stays selected. With
        // three items and ind=1, the pass over item 1 clears it and at once sets it again, leaving
        // only item 1 true.
        for (ClassifyItem item : items) {
            item.setSelected(false);
            items.get(ind).setSelected(true);
        }
        notifyDataSetChanged();
    }

    private void bindClickListener(@NonNull ClassifyViewHolder holder, int pos) {
        int adapterPosition;
        if (itemClickListener != null) {
            adapterPosition = holder.getLayoutPosition();
            holder.container.setOnClickListener(v -> DeviceClassifyAdapter.this.onItemClicked(holder, adapterPosition, pos, v));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        if (items.size() <= 0) {
            return;
        }
        holder.nameText.setText(items.get(position).getName());
        holder.nameText.setTextColor(items.get(position).isSelected() ? context.getResources().getColor(android.R.color.black)
                : context.getResources().getColor(R.color.gray_text));
        // Holders are reused, so text colour and line visibility are both set on every bind, not
        // only for the selected row.
        holder.lineView.setVisibility(items.get(position).isSelected() ? View.VISIBLE : View.GONE);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_device_classify, parent, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClassifyItemClickListener {
        void onItemClick3(View v, int id, int pos);
    }

    public void setItemClickListener(ClassifyItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
