/*
 * Shows a row of filter choices, each with a thumbnail and a name looked up from its
 * MagicFilterType through FilterTypeHelper. It keeps one selected index, which starts at 0.
 * Tapping a row that is not already selected moves that index and rebinds the old and new rows, so
 * only the new row's name gets the selected text color. The chosen type is then reported to the
 * listener set through setFilterListener. A null filters array gives an empty list.
 */
package cn.com.jalnenor.dashcam.adapter.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.retouch.MagicFilterType;

import cn.com.jalnenor.dashcam.constant.retouch.FilterTypeHelper;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    // 滤镜集合
    private MagicFilterType[] filters;
    /**
     * Set through setFilterListener. It must be set before any row can be tapped, because the
     * click handler calls it directly.
     */
    private OnFilterSelectListener filterListener;
    private Context context;

    // 当前选中位置
    private int selectedPosition = 0;

    /**
     * The array is kept as given. The context is used both to inflate rows and to read the two
     * name colors.
     */
    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.filters = filters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so binding never indexes into it.
        return filters == null ? 0: filters.length;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        holder.thumbImage.setImageResource(FilterTypeHelper.FilterType2Thumb(filters[position]));
        holder.nameText.setText(FilterTypeHelper.FilterType2Name(filters[position]));
        holder.nameText.setBackgroundResource(R.color.ic_bg_ijkvideo);
        // 设置选中颜色或未选中颜色
        holder.nameText.setTextColor(position == selectedPosition ?
                context.getResources().getColor(R.color.ic_status_bar):
                context.getResources().getColor(R.color.dialog_item_divider));
        // 设置点击事件
        holder.rootLayout.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing: no rebind and no repeated
            // callback.
            if (selectedPosition ==  position){
                return;
            }
            // The old index is saved before it is overwritten so both rows can be rebound. For
            // example, with row 0 selected and row 3 tapped, row 0 is redrawn with the divider
            // color and row 3 with the status-bar color.
            int oldSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(position);
            // 选择滤镜回调
            filterListener.onFilterSelected(filters[position]);
        });
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        FilterHolder holder = new FilterHolder(view);
        // The three child views are looked up once here and kept in the holder, so binding does no
        // view searches.
        holder.thumbImage = (ImageView) view.findViewById(R.id.filter_thumb_image);
        holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.rootLayout = view.findViewById(R.id.filter_root);
        return holder;
    }

    // 滤镜item子项布局
    public class FilterHolder extends RecyclerView.ViewHolder {
        FrameLayout rootLayout;
        TextView nameText;
        ImageView thumbImage;
        public FilterHolder(View itemView) {
            super(itemView);
        }
    }

    public void setFilterListener(OnFilterSelectListener listener){
        this.filterListener = listener;
    }

    public interface OnFilterSelectListener{
        void onFilterSelected(MagicFilterType type);
    }
}
