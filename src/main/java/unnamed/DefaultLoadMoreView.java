/*
 * Provides the stock load-more footer for list adapters. createLoadMoreView inflates the
 * brvah_quick_view_load_more layout into the parent. Each of the four state getters fetches one
 * child view by id from the holder, for the loading, load complete, load end and load fail states.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    @NonNull
    public View getLoadCompleteView(@NonNull BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    @NonNull
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    @NonNull
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    @NonNull
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        Intrinsics.p(holder, "holder");
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    @NonNull
    public View createLoadMoreView(@NonNull ViewGroup parent) {
        Intrinsics.p(parent, "parent");
        // The ids the state getters request are expected to be children of this layout.
        return ViewInflater.inflate(parent, R.layout.brvah_quick_view_load_more);
    }
}
