// Stand-in for com.donkingliang:GroupedRecyclerViewAdapter (not served on Maven Central): a
// RecyclerView adapter over groups, each an optional header, its children and an optional footer.
// Only the members the project calls or overrides.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0x10000000;
    public static final int TYPE_FOOTER = 0x20000000;
    public static final int TYPE_CHILD = 0x30000000;
    private static final int TYPE_MASK = 0x70000000;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return 0;
    }

    public int getFooterViewType(int groupPosition) {
        return 0;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return 0;
    }

    private int groupItemCount(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** {group, kind (-1 header, -2 footer, else child index)} of an adapter position. */
    private int[] locate(int position) {
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            int count = groupItemCount(g);
            if (position < count) {
                if (hasHeader(g)) {
                    if (position == 0) return new int[]{g, -1};
                    position--;
                }
                int children = getChildrenCount(g);
                if (position < children) return new int[]{g, position};
                return new int[]{g, -2};
            }
            position -= count;
        }
        return new int[]{-1, -1};
    }

    private int positionOf(int group, int child) {
        int pos = 0;
        for (int g = 0; g < group; g++) pos += groupItemCount(g);
        return pos + (hasHeader(group) ? 1 : 0) + child;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) total += groupItemCount(g);
        return total;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD of an adapter position. */
    public int judgeType(int position) {
        return getItemViewType(position) & TYPE_MASK;
    }

    @Override
    public int getItemViewType(int position) {
        int[] loc = locate(position);
        if (loc[1] == -1) return TYPE_HEADER | getHeaderViewType(loc[0]);
        if (loc[1] == -2) return TYPE_FOOTER | getFooterViewType(loc[0]);
        return TYPE_CHILD | getChildViewType(loc[0], loc[1]);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = viewType & TYPE_MASK;
        int type = viewType & ~TYPE_MASK;
        int layout = kind == TYPE_HEADER ? getHeaderLayout(type)
                : kind == TYPE_FOOTER ? getFooterLayout(type) : getChildLayout(type);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] loc = locate(position);
        if (loc[1] == -1) onBindHeaderViewHolder(holder, loc[0]);
        else if (loc[1] == -2) onBindFooterViewHolder(holder, loc[0]);
        else onBindChildViewHolder(holder, loc[0], loc[1]);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        notifyItemChanged(positionOf(groupPosition, childPosition));
    }
}
