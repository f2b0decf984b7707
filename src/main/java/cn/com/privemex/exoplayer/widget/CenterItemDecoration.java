/*
 * Adds left padding before the first adapter item and right padding after the last, so each can be
 * scrolled to the centre of the RecyclerView; middle items get none.
 */
package cn.com.privemex.exoplayer.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 居中Item分割
 */
public class CenterItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int mScreenWidth = parent.getWidth();
        int offset;

        View childView = view;
        int width = childView.getLayoutParams().width;

        // The offset is half of the parent width that the item's declared layout width leaves
        // over, e.g. (1080 - 200) / 2 = 440. A single item matches this branch first, so it gets
        // only left padding.
        if (position == 0) {
            offset = (mScreenWidth - width) / 2;
            outRect.set(offset, 0, 0, 0);
        } else if (position == count - 1) {
            offset = (mScreenWidth - width) / 2;
            outRect.set(0, 0, offset, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
