/*
 * Shows language names as single-choice rows, checking the CheckBox and selecting the row at
 * selectedPosition. Taps are forwarded to the LanguageClickListener with the row's current
 * position. The adapter itself does not move the check on a tap; the caller does that through
 * setSelectedPosition, which rebinds every row.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;

import java.util.List;

public class DashLanguageAdaoter extends RecyclerView.Adapter {

    /**
     * Defaults to 1, so the second row is checked until setSelectedPosition is called. A value
     * outside the list checks no row.
     */
    private int selectedPosition = 1;

    private List<String>languages;
    private LanguageClickListener listener;

    public DashLanguageAdaoter(List<String> languages) {
        this.languages = languages;
    }

    private  void  onItemClicked(LanguageViewHolder holder, View v){
        listener.onItemClick(holder.itemView, holder.getAdapterPosition() );
    }

    public interface LanguageClickListener{
        void onItemClick(View itemView, int position);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder itemHolder = (LanguageViewHolder) holder;
            String flatInfoBean = languages.get(position);
            itemHolder.nameView.setText(flatInfoBean);

            // Both states are set on every bind, so a recycled row never keeps an old check or
            // selection.
            if (selectedPosition == position) {
                itemHolder.checkBox.setChecked(true);
                itemHolder.itemView.setSelected(true);
            } else {
                itemHolder.checkBox.setChecked(false);
                itemHolder.itemView.setSelected(false);
            }

            // The click listener is attached only if a listener was set before this row was bound.
            // Rows bound earlier stay without one until they are bound again.
            if (listener != null) {
                itemHolder.itemView.setOnClickListener(view -> onItemClicked(itemHolder, view));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_language, parent, false);
        return new LanguageViewHolder(view);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CheckBox checkBox;
        LanguageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public void  setListener(LanguageClickListener listener ){
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh unchecks the old row and checks the new one in one pass.
        notifyDataSetChanged();
    }
}
