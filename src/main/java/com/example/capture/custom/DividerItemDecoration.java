/*
 * Spaces and paints dividers between RecyclerView items in one of three modes, chosen by the
 * orientation constant. getItemOffsets reserves dividerSize pixels after each item, and onDraw
 * paints a strip in that space using either a Drawable (the theme's listDivider or a given
 * resource) or a solid-colour Paint, whichever the constructor set. HORIZONTAL puts strips below
 * items, VERTICAL puts them to the right, and BOTH does both in a grid, where getSpanCount,
 * isRightEdge and isBottomEdge decide which offsets each cell gets. The orientation is checked in
 * setOrientation, which every constructor calls first.
 */
package com.example.capture.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int BOTH = 2;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * The single theme attribute read by the two-argument constructor; index 0 in the resulting
     * TypedArray refers to it.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    /**
     * Thickness in pixels of every divider, used both as the reserved offset and as the drawn
     * strip's extent.
     */
    private int dividerSize = 1;
    private Drawable divider = null;
    private Paint dividerPaint = null;
    private int orientation = -1;

    /**
     * Returns the span count for grid layout managers and -1 for any other; the edge tests divide
     * by it only inside their grid branches, so -1 never reaches a modulo.
     */
    private int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    /**
     * Arguments are position, span count and item count. In a vertical grid, an item is on the
     * right edge when (position + 1) % span == 0; with span 3 that is positions 2, 5, 8. In a horizontal
     * grid it is the last column; with 10 items and span 3, position 9 and later.
     */
    private boolean isRightEdge(RecyclerView recyclerView, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            } else if (position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount)) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            } else if (position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In a vertical grid, lastRowStart is already a multiple of span, so this marks the last
     * row; with 10 items and span 3, position 9 and later. In a horizontal grid, the bottom row is
     * where (position + 1) % span == 0.
     */
    private boolean isBottomEdge(RecyclerView recyclerView, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Computed for both orientations but used only in the vertical branch; with 9 items
            // and span 3 the remainder is 0, so lastRowStart is 6 and positions 6 to 8 form the
            // bottom row.
            int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                if (position >= lastRowStart - (lastRowStart % spanCount)) {
                    return true;
                }
            } else if ((position + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if (position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount)) {
                    return true;
                }
            } else if ((position + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    public DividerItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
        // dividerSize stays at its default of 1 here, whatever the theme drawable's own height. If
        // the theme defines no listDivider, the drawable is null, so offsets are still reserved
        // but nothing is painted.
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        setOrientation(orientation);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        this.divider = drawable;
        // The strip thickness follows the drawable's intrinsic height, which vertical strips also
        // use as their width.
        this.dividerSize = drawable.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        setOrientation(orientation);
        // dividerSize is taken as pixels and passed unchanged to the item offsets and the drawn
        // rectangles.
        this.dividerSize = dividerSize;
        // Only this constructor sets a paint; the others set a drawable, and the draw methods
        // check each for null.
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(dividerColor);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        // Each strip spans the RecyclerView's width inside its left and right padding; a child
        // with bottom 200, bottom margin 4 and dividerSize 2 gets a strip from y 204 to 206.
        int paddingLeft = recyclerView.getPaddingLeft();
        int measuredWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        // Only attached children are visited, so strips are drawn just for the items currently
        // laid out.
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + layoutParams.bottomMargin;
            int dividerEnd = this.dividerSize + bottom;
            if (this.divider != null) {
                this.divider.setBounds(paddingLeft, bottom, measuredWidth, dividerEnd);
                this.divider.draw(canvas);
            }
            if (this.dividerPaint != null) {
                canvas.drawRect(paddingLeft, bottom, measuredWidth, dividerEnd, this.dividerPaint);
            }
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        // Mirrors drawHorizontal: each strip runs the padded height, starts at the child's right
        // edge plus its right margin and is dividerSize wide.
        int paddingTop = recyclerView.getPaddingTop();
        int measuredHeight = recyclerView.getMeasuredHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + layoutParams.rightMargin;
            int dividerEnd = this.dividerSize + right;
            if (this.divider != null) {
                this.divider.setBounds(right, paddingTop, dividerEnd, measuredHeight);
                this.divider.draw(canvas);
            }
            if (this.dividerPaint != null) {
                canvas.drawRect(right, paddingTop, dividerEnd, measuredHeight, this.dividerPaint);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // The layout position is compared with the adapter's item count to find the last item,
        // which gets no trailing offset in the single-direction modes.
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int orientation = this.orientation;
        if (orientation != HORIZONTAL) {
            if (orientation != VERTICAL) {
                if (orientation == BOTH) {
                    int spanCount = getSpanCount(recyclerView);
                    // The bottom edge is tested first, so a bottom-right corner cell counts as
                    // bottom edge and keeps a right offset. In a vertical grid with span 3 and 10
                    // items, position 9 gets only a right offset, position 8 only a bottom offset
                    // and position 4 both. With a layout manager that is neither grid type, both
                    // tests are false, so every item gets both offsets.
                    if (isBottomEdge(recyclerView, layoutPosition, spanCount, itemCount)) {
                        rect.set(0, 0, this.dividerSize, 0);
                        return;
                    } else if (isRightEdge(recyclerView, layoutPosition, spanCount, itemCount)) {
                        rect.set(0, 0, 0, this.dividerSize);
                        return;
                    } else {
                        rect.set(0, 0, this.dividerSize, this.dividerSize);
                        return;
                    }
                }
                return;
            }
            // VERTICAL mode puts the offset on the right and gives the last item none, so n items
            // get n - 1 gaps.
            int trailingOffset = this.dividerSize;
            if (layoutPosition == itemCount - 1) {
                trailingOffset = 0;
            }
            rect.set(0, 0, trailingOffset, 0);
            return;
        }
        // HORIZONTAL mode puts the offset below each item except the last.
        int trailingOffset = this.dividerSize;
        if (layoutPosition == itemCount - 1) {
            trailingOffset = 0;
        }
        rect.set(0, 0, 0, trailingOffset);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // ItemDecoration.onDraw paints beneath the item views, so the strips show in the space the
        // offsets leave free. Any value other than VERTICAL or HORIZONTAL is BOTH, which paints
        // both sets of strips.
        super.onDraw(canvas, recyclerView, state);
        int orientation = this.orientation;
        if (orientation == VERTICAL) {
            drawVertical(canvas, recyclerView);
        } else if (orientation == HORIZONTAL) {
            drawHorizontal(canvas, recyclerView);
        } else {
            drawHorizontal(canvas, recyclerView);
            drawVertical(canvas, recyclerView);
        }
    }

    public void setOrientation(int orientation) {
        // Rejects anything outside 0 to 2; since every constructor calls this first, an invalid
        // value throws before any drawable or paint is created.
        if (orientation < HORIZONTAL || orientation > BOTH) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
