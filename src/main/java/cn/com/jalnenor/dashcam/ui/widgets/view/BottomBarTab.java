/*
 * Builds a vertical, centred layout with an icon above a title, both tinted grey at first.
 * setSelected recolours both to match the selection. BottomBar assigns the tab position, and the
 * tab at position 0 selects itself.
 */
package cn.com.jalnenor.dashcam.ui.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of BottomBar: an icon over a title; the selected tab is drawn white, the others grey.
 */
public class BottomBarTab extends LinearLayout {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.GRAY;

    private final ImageView icon;
    private final TextView title;
    /**
     * Stays -1 until BottomBar.addItem assigns the index.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int iconRes, String titleText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // Tinted with the unselected colour until setSelected changes it.
        icon.setColorFilter(UNSELECTED_COLOR);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(UNSELECTED_COLOR);
        // TextView.setTextSize(float) takes scaled pixels, so this size follows the user's font
        // scale.
        title.setTextSize(12);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call keeps the view's own selected state, which drives drawable states, in
        // step with the tint.
        super.setSelected(selected);
        int color = selected ? SELECTED_COLOR : UNSELECTED_COLOR;
        icon.setColorFilter(color);
        title.setTextColor(color);
    }

    void setTabPosition(int position) {
        tabPosition = position;
        // Only the first tab added starts selected, matching BottomBar's initial currentPosition.
        if (position == 0) {
            setSelected(true);
        }
    }

    int getTabPosition() {
        return tabPosition;
    }
}
