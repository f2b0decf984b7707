/*
 * Binds the layout_menu_list_item row, a LinearLayout root with a radio button, an inner linear
 * layout, a text view and a divider, to typed final fields. Both inflate methods build the tree
 * and then call bind. bind checks each id in order, starting with btn_radio, and either returns a
 * complete holder or throws a NullPointerException naming the first missing id. It shares the ids
 * ll_item, tv_item_text and v_line with the ADAS list row.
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

public final class LayoutMenuListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Same object as the root, cast to LinearLayout rather than found by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    /**
     * Declared as View, so the v_line element may be of any view type.
     */
    @NonNull
    public final View divider;

    private LayoutMenuListItemBinding(@NonNull LinearLayout root, @NonNull RadioButton radioButton,
            @NonNull LinearLayout itemLayout, @NonNull LinearLayout container,
            @NonNull TextView text, @NonNull View divider) {
        this.root = root;
        this.radioButton = radioButton;
        this.itemLayout = itemLayout;
        this.container = container;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the row root; any attaching is done by
        // the explicit addView that follows.
        View root = inflater.inflate(R.layout.layout_menu_list_item, parent, false);
        if (attachToParent) {
            // Only valid with a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuListItemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // On any failed lookup, control leaves this block with id naming that lookup. For example,
        // when the radio button is absent, id is still btn_radio, and nothing after it is looked
        // up.
        missingId: {
            id = R.id.btn_radio;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            // Assigned from the root without a lookup, so id is not updated at this step.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_item_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.v_line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new LayoutMenuListItemBinding((LinearLayout) rootView, radioButton, itemLayout,
                    container, text, divider);
        }
        // Converts the failing id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
