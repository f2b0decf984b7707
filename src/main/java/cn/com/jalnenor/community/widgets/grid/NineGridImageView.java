/*
 * A grid of up to nine images. setImagesData copies the list, asks the adapter for one view per
 * entry, wires taps to the adapter and starts each load. onMeasure then sizes square cells and
 * takes the height from the row count, and onLayout places the cells row by row. The adapter must
 * be set before the data, or the grid stays hidden.
 */
package cn.com.jalnenor.community.widgets.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid of three columns (two columns for four images), square cells with
 * a small gap.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final List<ImageView> imageViews = new ArrayList<>();
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData = new ArrayList<>();
    private int columnCount;
    private int rowCount;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the first nine entries of list; an empty list hides the grid. */
    public void setImagesData(List<T> list) {
        removeAllViews();
        imageViews.clear();
        // Keeps a copy of at most nine entries, so later changes to the caller's list do not reach
        // the grid.
        imagesData = list == null ? new ArrayList<>() : new ArrayList<>(list.subList(0, Math.min(list.size(), MAX_SIZE)));
        if (imagesData.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = imagesData.size();
        // Four images make a 2×2 square; otherwise there are up to three per row. For example, 5
        // images give 3 columns and (5+2)/3 = 2 rows, and 2 images give 2 columns and 1 row.
        columnCount = size == 4 ? 2 : Math.min(size, 3);
        rowCount = (size + columnCount - 1) / columnCount;
        for (int i = 0; i < size; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            // Each view keeps its own index; the list passed is the one the grid holds when the
            // tap happens.
            imageView.setOnClickListener(v -> adapter.onImageClick(getContext(), imageView, index, imagesData));
            imageView.setOnLongClickListener(v -> adapter.onImageLongClick(getContext(), imageView, index, imagesData));
            imageViews.add(imageView);
            addView(imageView);
            adapter.loadImage(getContext(), imageView, imagesData.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (!imagesData.isEmpty()) {
            // The cell is always a third of the width less two gaps, whatever the column count.
            // For example, content 332 px and gap 4 px give (332 - 8) / 3 = 108 px, and two rows
            // are 108 * 2 + 4 = 220 px tall plus padding.
            cellSize = (contentWidth - gap * 2) / 3;
            height += cellSize * rowCount + gap * (rowCount - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (ImageView imageView : imageViews) {
                imageView.measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < imageViews.size(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (cellSize + gap) * column;
            int top = getPaddingTop() + (cellSize + gap) * row;
            imageViews.get(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
