/*
 * Pads a horizontal list so its end items can sit in the middle: the first item gets half the
 * RecyclerView's width before it, the last item gets half after it, and a single item gets both.
 * Middle items and views with no layout position get no offset.
 */
package cn.com.privemex.exoplayer.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 所有item居中
 */
public class AllCenterItemDecoration111 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int itemCount = state.getItemCount();
        if (position != RecyclerView.NO_POSITION && itemCount > 0) {
            // For example, a 1080-pixel-wide parent gives 540 pixels of padding.
            int half = Math.max(0, parent.getWidth() / 2);
            if (itemCount == 1) {
                outRect.set(half, 0, half, 0);
            } else {
                if (position == 0) {
                    outRect.set(half, 0, 0, 0);
                } else if (position == itemCount - 1) {
                    outRect.set(0, 0, half, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
