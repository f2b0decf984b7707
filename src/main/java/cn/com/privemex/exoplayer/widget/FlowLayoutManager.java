/*
 * Places child views left to right in rows, starting a new row when the next item would pass the
 * usable width, and scrolls them all vertically. onLayoutChildren fetches every adapter item,
 * measures the visible ones, stores each rectangle in content coordinates in itemRects and groups
 * the items into FlowLine rows. finishLine centres shorter items vertically in their row before
 * saving the row in lines. layoutItems then attaches every stored view shifted up by scrollOffset,
 * and scrollVerticallyBy keeps scrollOffset between 0 and contentHeight minus the visible height.
 */
package cn.com.privemex.exoplayer.widget;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流布局，包括行高、列宽不统一的状态
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    final FlowLayoutManager self = this;
    /**
     * The row being filled; finishLine stores it in lines and replaces it with an empty one.
     */
    private FlowLine currentLine;

    protected int layoutWidth;
    protected int layoutHeight;

    private int paddingLeft, paddingRight, paddingTop;
    private int contentWidth;

    /**
     * How far the content is scrolled down, in pixels; item rects stay in content coordinates and
     * are drawn shifted up by this amount.
     */
    private int scrollOffset = 0;

    /**
     * 所有内容Px高度  包括滑出屏幕部分
     */
    protected int contentHeight = 0;

    /**
     * Finished rows from top to bottom, rebuilt on every onLayoutChildren.
     */
    private List<FlowLine> lines;
    /**
     * Content-space rectangle for each adapter position. The same Rect objects are held by the
     * FlowItems, so a change made in finishLine reaches both.
     */
    private SparseArray<Rect> itemRects;

    public FlowLayoutManager() {
        currentLine = new FlowLine();
        lines = new ArrayList<>();
        itemRects = new SparseArray<>();
        setAutoMeasureEnabled(true);
    }

    /**
     * One row: its items, its height (the tallest decorated item height) and its top y in content
     * space.
     */
    public class FlowLine {

        List<FlowItem> items = new ArrayList<>();

        float height;

        float top;

        public void addItem(FlowItem item) {
            this.items.add(item);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    /**
     * Attaches and places every stored view of every row, off-screen rows included, at its rect
     * moved up by scrollOffset; pre-layout passes and empty adapters are skipped.
     */
    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }
        Rect displayFrame = new Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                scrollOffset + (getHeight() - getPaddingBottom())
        );
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);

            float lineTop = line.top;

            List<FlowItem> lineItems = line.items;
            for (int j = 0; j < lineItems.size(); j++) {
                View view = lineItems.get(j).view;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect frame = lineItems.get(j).rect;
                layoutDecoratedWithMargins(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
            }
        }
    }


    /**
     * A view in a row, with its decorated measured height for vertical centring and its rect.
     */
    public class FlowItem {
        View view;
        Rect rect;
        int height;


        public FlowItem(int itemHeight, View view, Rect rect) {
            this.height = itemHeight;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * Centres shorter items vertically in the row. The target top is row top + (row height - item
     * height) / 2; for example, top 100, height 60 and an item of 40 give 110. An item moves only
     * when its top is above the target, and the row is then added to lines.
     */
    private void finishLine() {
        List<FlowItem> lineViews = currentLine.items;
        for (int i = 0; i < lineViews.size(); i++) {
            FlowItem item = lineViews.get(i);
            View view = item.view;
            int index = getPosition(view);
            if (itemRects.get(index).top < (currentLine.top + ((currentLine.height - lineViews.get(i).height) / 2))) {
                Rect r = itemRects.get(index);
                if (r == null) {
                    r = new Rect();
                }
                r.set(itemRects.get(index).left,
                        (int) (currentLine.top + ((currentLine.height - lineViews.get(i).height) / 2)),
                        itemRects.get(index).right,
                        (int) (currentLine.top + ((currentLine.height - lineViews.get(i).height) / 2) + getDecoratedMeasuredHeight(view))
                );
                itemRects.put(index, r);
                item.setRect(r);
                lineViews.set(i, item);
            }
        }
        currentLine.items = lineViews;
        lines.add(currentLine);
        currentLine = new FlowLine();
    }

    /**
     * Visible height inside the padding; scrolling is limited to contentHeight minus this.
     */
    private int getAvailableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public int getAvailableWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All rows and rects are rebuilt from scratch on each layout pass, starting at the top
        // padding.
        contentHeight = 0;
        // Rows start below the current top padding.
        int rowOffset = getPaddingTop();
        currentLine = new FlowLine();
        lines.clear();
        itemRects.clear();
        removeAllViews();

        // With an empty adapter there is nothing to place, so the scroll position resets to the
        // top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // Caches the size, the paddings and the usable row width contentWidth that the wrapping
        // test compares against.
        if (getChildCount() == 0) {
            layoutWidth = getWidth();
            layoutHeight = getHeight();

            //存储Item的显示区域
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();

            paddingTop = getPaddingTop();

            contentWidth = layoutWidth - paddingLeft - paddingRight;
        }

        int cursorWidth = 0;
        int finalItemHeight = 0;
        for (int index = 0; index < getItemCount(); index++) {
            View view = recycler.getViewForPosition(index);
            // Hidden items take no space. If the last item is hidden, the open row must be closed
            // here, because the end-of-list check below is not reached.
            if (View.GONE == view.getVisibility()) {
                if (index == getItemCount() - 1 && !currentLine.items.isEmpty()) {
                    finishLine();
                    contentHeight += finalItemHeight;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);

            int itemWidth = getDecoratedMeasuredWidth(view);
            int itemHeight = getDecoratedMeasuredHeight(view);

            // The item fits on the current row. With contentWidth 1000 and cursor 700, a 250-pixel
            // item goes at x = 700 + left padding, while a 350-pixel item wraps.
            if (cursorWidth + itemWidth <= contentWidth) {

                int offsetX = cursorWidth + paddingLeft;

                Rect r = itemRects.get(index);
                if (r == null) {
                    r = new Rect();
                }
                r.set(offsetX, rowOffset, offsetX + itemWidth, rowOffset + itemHeight);

                itemRects.put(index, r);

                cursorWidth = cursorWidth + itemWidth;
                // The row height grows to its tallest item.
                finalItemHeight = Math.max(finalItemHeight, itemHeight);
                currentLine.addItem(new FlowItem(itemHeight, view, r));
                currentLine.setTop(rowOffset);
                currentLine.setHeight(finalItemHeight);

            } else {

                // The full row is closed before rowOffset moves, so finishLine centres it against
                // its own top and height; the new row starts lower by that row's tallest item.
                finishLine();

                rowOffset += finalItemHeight;
                contentHeight += finalItemHeight;

                int offsetX = paddingLeft;

                Rect r = itemRects.get(index);
                if (r == null) {
                    r = new Rect();
                }
                r.set(offsetX, rowOffset, offsetX + itemWidth, rowOffset + itemHeight);
                itemRects.put(index, r);

                cursorWidth = itemWidth;
                finalItemHeight = itemHeight;
                currentLine.addItem(new FlowItem(itemHeight, view, r));
                currentLine.setTop(rowOffset);
                currentLine.setHeight(finalItemHeight);
            }
            // The last item closes its row and adds the row height, since no later item triggers a
            // wrap.
            if (index == getItemCount() - 1) {
                finishLine();
                contentHeight += finalItemHeight;
            }

        }
        // Content is at least the visible height, so the scroll limit below is never negative.
        contentHeight = Math.max(contentHeight, getAvailableHeight());
        // Keeps the previous scroll position but pulls it back when the content shrinks, e.g.
        // content 2000, visible 1500 and old offset 800 give 500.
        scrollOffset = Math.min(scrollOffset, contentHeight - getAvailableHeight());
        layoutItems(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps dy so scrollOffset stays between 0 and contentHeight minus the visible height,
        // e.g. offset 100 and dy -150 become dy -100. The returned value tells RecyclerView how
        // much was consumed, and zero means an edge was reached.
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getAvailableHeight()) {
            dy = contentHeight - getAvailableHeight() - scrollOffset;
        }
        scrollOffset += dy;
        // Moves the attached views, then layoutItems places every stored view again from its rect
        // and the new offset.
        offsetChildrenVertical(-dy);
        layoutItems(recycler, state);
        return dy;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
