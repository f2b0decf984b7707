package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Each getter looks up a view by id in the holder, one per load state. The layout inflated in
 * createLoadMoreView must contain all four ids.
 */
public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    @NonNull2
    public View getLoadCompleteView(@NonNull2 BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    @NonNull2
    public View getLoadEndView(@NonNull2 BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    @NonNull2
    public View getLoadFailView(@NonNull2 BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    @NonNull2
    public View getLoadingView(@NonNull2 BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    @NonNull2
    public View createLoadMoreView(@NonNull2 ViewGroup parent) {
        Intrinsics.p(parent, "parent");
        return ViewInflater.inflate(parent, R.layout.brvah_quick_view_load_more);
    }
}
