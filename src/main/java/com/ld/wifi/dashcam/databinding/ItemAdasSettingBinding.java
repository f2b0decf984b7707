/*
 * Turns the item_adas_setting layout into a holder of typed final fields: a RelativeLayout root
 * with an icon, two linear layouts, three text views and a check box. Both inflate methods build
 * the view tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order and constructs the holder only when all seven are found. If a child is missing, it throws
 * a NullPointerException naming that id's resource, so callers never get a partly filled binding.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ItemAdasSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final LinearLayout titleContent;

    /**
     * Not looked up by id: this is the root view cast to RelativeLayout, so it and getRoot()
     * return the same object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView valueName;

    @NonNull
    public final CheckBox switchBox;

    private ItemAdasSettingBinding(@NonNull RelativeLayout root, @NonNull ImageView rightIcon,
            @NonNull LinearLayout statusLayout, @NonNull LinearLayout titleContent,
            @NonNull RelativeLayout container, @NonNull TextView description,
            @NonNull TextView name, @NonNull TextView valueName, @NonNull CheckBox switchBox) {
        this.root = root;
        this.rightIcon = rightIcon;
        this.statusLayout = statusLayout;
        this.titleContent = titleContent;
        this.container = container;
        this.description = description;
        this.name = name;
        this.valueName = valueName;
        this.switchBox = switchBox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAdasSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent and does not attach, so the returned root belongs to no view hierarchy
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdasSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent; the parent only supplies layout params, and attaching happens in the
        // explicit addView below.
        View root = inflater.inflate(R.layout.item_adas_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdasSettingBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Each break jumps past the return, leaving id set to the lookup that failed. For example,
        // if tv_adas_item_name is absent, id holds that value when the break runs, and the
        // exception names it.
        missingId: {
            id = R.id.iv_adas_item_right;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.ll_adas_item_status;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.ll_adas_title_content;
            LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
            if (titleContent == null) {
                break missingId;
            }

            // No lookup here, so no id is recorded; a root of another type fails this cast with a
            // ClassCastException rather than reaching the missing-view message.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tv_adas_item_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tv_adas_item_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_adas_item_value_name;
            TextView valueName = ViewBindings.findChildViewById(rootView, id);
            if (valueName == null) {
                break missingId;
            }

            id = R.id.v_adas_item_switch;
            CheckBox switchBox = ViewBindings.findChildViewById(rootView, id);
            if (switchBox == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the root is cast again for the root
            // field and is the same object as container.
            return new ItemAdasSettingBinding((RelativeLayout) rootView, rightIcon, statusLayout,
                    titleContent, container, description, name, valueName, switchBox);
        }
        // Converts the numeric id into its full resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
