/*
 * Binds the item_setting layout, a RelativeLayout root with an icon, two linear layouts, three
 * text views and a check box, to typed final fields. Both inflate methods create the view tree and
 * delegate to bind. bind resolves the children one by one in declaration order and builds the
 * holder only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first absent id. Its structure matches the ADAS setting item, but it uses its own set of ids.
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

public final class ItemSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final LinearLayout titleContent;

    /**
     * The root view itself, cast to RelativeLayout; it is the same object getRoot() returns.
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

    private ItemSettingBinding(@NonNull RelativeLayout root, @NonNull ImageView rightIcon,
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
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no parent; the caller is responsible for adding it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is always the layout root; the parent
        // only shapes the layout params, and the addView below does any attaching.
        View root = inflater.inflate(R.layout.item_setting, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // A failed lookup breaks out of this block with id still holding the id it tried. For
        // example, a layout lacking v_item_switch leaves id at that value, and the message names
        // it.
        missingId: {
            id = R.id.iv_item_right;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.ll_item_status;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.ll_title_content;
            LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
            if (titleContent == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so this step leaves id unchanged and
            // never triggers the missing-view path.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tv_item_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_item_value_name;
            TextView valueName = ViewBindings.findChildViewById(rootView, id);
            if (valueName == null) {
                break missingId;
            }

            id = R.id.v_item_switch;
            CheckBox switchBox = ViewBindings.findChildViewById(rootView, id);
            if (switchBox == null) {
                break missingId;
            }

            // Every required child was found, so the constructor receives only non-null views.
            return new ItemSettingBinding((RelativeLayout) rootView, rightIcon, statusLayout,
                    titleContent, container, description, name, valueName, switchBox);
        }
        // Resolves the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
