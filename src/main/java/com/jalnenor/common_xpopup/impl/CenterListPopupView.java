/*
 * Builds its list in code instead of inflating a layout, so it overrides addInnerContent and
 * ignores getImplLayoutId. Each entry is a TextView whose click closes the popup first and then
 * hands the index and text to the listener. The white panel takes 80% of the screen width,
 * centred, with height following the entries. An empty array gives an empty panel; data must not
 * be null. showList calls show and returns the popup for chaining.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.core.CenterPopupView;
import com.jalnenor.common_xpopup.interfaces.OnSelectListener;

/**
 * A list of text entries in the middle of the screen. Picking one closes the popup and reports
 * its position and text to the listener.
 */
public class CenterListPopupView extends CenterPopupView {
    private final String[] data;
    private final OnSelectListener selectListener;
    private final int checkedPosition;
    private final int checkedColorRes;

    public CenterListPopupView(@NonNull Context context, String[] data, OnSelectListener selectListener) {
        // -1 matches no index and colour 0 skips tinting, so no entry is marked.
        this(context, data, selectListener, -1, 0);
    }

    /** checkedPosition (-1 = none) is drawn in the colour resource checkedColorRes. */
    public CenterListPopupView(@NonNull Context context, String[] data, OnSelectListener selectListener,
                               int checkedPosition, int checkedColorRes) {
        super(context);
        this.data = data;
        this.selectListener = selectListener;
        this.checkedPosition = checkedPosition;
        this.checkedColorRes = checkedColorRes;
    }

    @Override
    protected void addInnerContent() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // A clickable view consumes the taps that land on it, so taps on the panel stop here.
        list.setClickable(true);
        // 16dp in pixels, e.g. 32px on every side at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            // A fixed copy of the index for the click lambda.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setGravity(Gravity.CENTER);
            // Both conditions must hold; with colour 0 the checked entry keeps the default text
            // colour.
            if (i == checkedPosition && checkedColorRes != 0) {
                item.setTextColor(getResources().getColor(checkedColorRes, null));
            }
            item.setPadding(padding, padding, padding, padding);
            // dismiss runs before onSelect, so the listener is called with the popup already
            // closing.
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // For example, a 1080px-wide screen gives an 864px-wide list.
        LayoutParams lp = new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(list, lp);
    }

    /** Shows the list. */
    public CenterListPopupView showList() {
        show();
        return this;
    }
}
