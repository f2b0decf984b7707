/*
 * Binds the layout_popup_dashcam_filter_list_item row, a LinearLayout root with an inner linear
 * layout, a radio button, a text view and a divider, to typed final fields. Both inflate methods
 * create the tree and hand it to bind. bind resolves the four children in order and constructs the
 * holder only if all are present; otherwise it throws a NullPointerException naming the first
 * missing id. Unlike the other list rows, it exposes the root only through getRoot().
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class LayoutPopupDashcamFilterListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView carNo;

    /**
     * Typed as plain View, so any view class with id v_line satisfies the lookup.
     */
    @NonNull
    public final View divider;

    private LayoutPopupDashcamFilterListItemBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout itemLayout, @NonNull RadioButton radioButton,
            @NonNull TextView carNo, @NonNull View divider) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.radioButton = radioButton;
        this.carNo = carNo;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPopupDashcamFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached row with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupDashcamFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the row root is returned; attaching happens
        // afterwards through addView.
        View root = inflater.inflate(R.layout.layout_popup_dashcam_filter_list_item, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupDashcamFilterListItemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // A break leaves id at the id that failed. For example, a row without tv_car_no passes the
        // first two lookups and then reports tv_car_no.
        missingId: {
            id = R.id.ll_item;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.tv_car_no;
            TextView carNo = ViewBindings.findChildViewById(rootView, id);
            if (carNo == null) {
                break missingId;
            }

            id = R.id.v_line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other type throws a
            // ClassCastException instead of the missing-view error.
            return new LayoutPopupDashcamFilterListItemBinding((LinearLayout) rootView, itemLayout,
                    radioButton, carNo, divider);
        }
        // Looks up the resource name of the failing id for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
