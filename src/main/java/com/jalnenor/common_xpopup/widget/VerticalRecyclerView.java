/*
 * RecyclerView that installs a vertical, non-reversed LinearLayoutManager in each constructor, so
 * layouts using it need no layout manager set in code. A later setLayoutManager call on the view
 * replaces this one.
 */
package com.jalnenor.common_xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List of the popup list layouts: always laid out vertically.
 */
public class VerticalRecyclerView extends RecyclerView {

    public VerticalRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }
}
