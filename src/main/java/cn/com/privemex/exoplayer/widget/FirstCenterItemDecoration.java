/*
 * Adds left padding before the first adapter item only, so it starts centred in the RecyclerView;
 * every other item gets no offset.
 */
package cn.com.privemex.exoplayer.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首个Item居中
 */
public class FirstCenterItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int parentWidth = parent.getWidth();
        int offset;

        int width = view.getLayoutParams().width;

        if (position == 0) {
            // Uses the declared layout width: a 1080-pixel parent and a 300-pixel item give (1080
            // - 300) / 2 = 390.
            offset = (parentWidth - width) / 2;
            outRect.set(offset, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
