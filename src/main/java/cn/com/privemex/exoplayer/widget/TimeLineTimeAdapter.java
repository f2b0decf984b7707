/*
 * Feeds a list of TimePart entries to rows inflated from the timeline layout, and each row's
 * TimeRuleView gets its TimePart and the unit value when bound. The list is held by reference and
 * replaced without any change notification, so callers must notify after setItems or setTimeParts.
 */
package cn.com.privemex.exoplayer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.exoplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimePart;

public class TimeLineTimeAdapter extends RecyclerView.Adapter<TimeLineTimeAdapter.ViewHolder> {

    List<TimePart> items;
    @LayoutRes
    int itemLayoutRes = R.layout.ds_item_timeline_time;

    /**
     * Band height handed to each new TimeRuleView; zero keeps the height the view reads from its
     * attributes.
     */
    int rectHeight;
    /**
     * Tick interval passed to every row; TimeRuleView may turn it into 5 or 30 in minute mode.
     */
    int unit = 60;

    public TimeLineTimeAdapter(List<TimePart> items) {
        this.items = items;
    }

    /** Starts with no parts; the timeline hands them over with setTimeParts. */
    public TimeLineTimeAdapter() {
        this(new ArrayList<>());
    }

    public List<TimePart> getTimeParts() {
        return items;
    }

    /** Like setItems: the caller notifies the change. */
    public void setTimeParts(List<TimePart> timeParts) {
        this.items = timeParts;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<TimePart> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false));
    }

    public void setItems(List<TimePart> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TimeRuleView ruleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ruleView = itemView.findViewById(R.id.timeRule);
            // Applied once when the holder is created, so a later change reaches only holders
            // created afterwards.
            if (rectHeight != 0) {
                ruleView.setRectHeight(rectHeight);
            }
        }

        public void bind(int position) {
            ruleView.setData(items.get(position), unit);
        }
    }
}
