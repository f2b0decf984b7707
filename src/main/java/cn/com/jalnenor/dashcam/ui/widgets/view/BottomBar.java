/*
 * Tabs are kept in a list in the order they were added, and each tab's position equals its index
 * in that list. addItem wires a tab's click to onTabClicked with the tab's stored position.
 * onTabClicked compares that position with currentPosition, moves the selected state from the old
 * tab to the new one, and then notifies the listener. Tab 0 selects itself when its position is
 * set, which matches currentPosition's starting value of 0.
 */
package cn.com.jalnenor.dashcam.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTab items of equal width. The first tab starts selected; a tap selects a tab
 * and tells the listener the new and the previous position (a tap on the selected tab reports
 * onTabReselected).
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0 because BottomBarTab.setTabPosition(0) marks the first tab selected.
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The lambda reads the position at click time, so the value set on the next line is the
        // one reported.
        tab.setOnClickListener(v -> onTabClicked(tab.getTabPosition()));
        // The size before adding is the new tab's index: a third tab gets position 2.
        tab.setTabPosition(tabs.size());
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    private void onTabClicked(int position) {
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // The selection state changes before the listener runs, and onTabSelected is called before
        // onTabUnselected.
        int prePosition = currentPosition;
        currentPosition = position;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        listener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
