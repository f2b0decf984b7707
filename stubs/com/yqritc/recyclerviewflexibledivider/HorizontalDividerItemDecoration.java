/*
 * Stand-in for com.yqritc:recyclerview-flexibledivider (not served by Maven Central): draws a line
 * of the given size and colour below each row but the last; builder members under the names
 * cn.com.zalmevik.PopMenu calls them by (t = size, j = color, y = build).
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        size = builder.size;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
        }
    }

    public static class Builder {
        private int size = 1;
        private int color;

        public Builder(Context context) {
        }

        /** Divider height in px. */
        public Builder t(int size) {
            this.size = size;
            return this;
        }

        /** Divider colour. */
        public Builder j(int color) {
            this.color = color;
            return this;
        }

        public HorizontalDividerItemDecoration y() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
