/*
 * Binds the layout_adas_list_item row, a LinearLayout root holding an inner linear layout, a text
 * view, a check box and a divider view, to typed final fields. Both inflate methods build the tree
 * and pass it to bind. bind finds each child by id in order and throws a NullPointerException
 * naming the first id it cannot find. The root is exposed twice, as the root and as container.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class LayoutAdasListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * The root view cast to LinearLayout, not a separate child; it is identical to getRoot().
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    @NonNull
    public final CheckBox switchBox;

    /**
     * Typed as plain View, so any view class may carry the v_line id.
     */
    @NonNull
    public final View divider;

    private LayoutAdasListItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout itemLayout,
            @NonNull LinearLayout container, @NonNull TextView text, @NonNull CheckBox switchBox,
            @NonNull View divider) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.container = container;
        this.text = text;
        this.switchBox = switchBox;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutAdasListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdasListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout's own root is returned; the parent only
        // informs layout params.
        View root = inflater.inflate(R.layout.layout_adas_list_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdasListItemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Breaking out carries the failed id to the throw below. For example, if v_line is
        // missing, the first three lookups succeed, id ends as v_line, and that name is reported.
        missingId: {
            id = R.id.ll_item;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            // No id lookup, so this step cannot trigger the missing-view branch; a
            // non-LinearLayout root fails this cast instead.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_item_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.v_item_switch;
            CheckBox switchBox = ViewBindings.findChildViewById(rootView, id);
            if (switchBox == null) {
                break missingId;
            }

            id = R.id.v_line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new LayoutAdasListItemBinding((LinearLayout) rootView, itemLayout, container,
                    text, switchBox, divider);
        }
        // Maps the numeric id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
