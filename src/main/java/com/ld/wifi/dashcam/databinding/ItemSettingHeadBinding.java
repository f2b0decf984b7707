/*
 * Inflates or binds the item_setting_head layout, whose RelativeLayout root must contain one
 * TextView with id tv_item_title. bind returns a holder with that view and the root, or throws a
 * NullPointerException naming the id when the text view is absent.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ItemSettingHeadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView title;

    private ItemSettingHeadBinding(@NonNull RelativeLayout root, @NonNull TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the layout's own root comes back; the addView below
        // does any attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_setting_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingHeadBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Only one lookup guards this block; breaking out means tv_item_title was not found.
        missingId: {
            id = R.id.tv_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws a
            // ClassCastException here.
            return new ItemSettingHeadBinding((RelativeLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
