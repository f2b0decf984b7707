/*
 * Holds typed references to the second function page: one ImageView and one TextView under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind, which finds both
 * children by id, throws naming the first one missing, and otherwise casts the root and builds the
 * binding.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class FragmentPageTwoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNineFunction;

    @NonNull
    public final TextView tvNineDesc;

    /**
     * Only bind calls this, after both lookups returned views.
     */
    private FragmentPageTwoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNineFunction, @NonNull TextView tvNineDesc) {
        this.rootView = rootView;
        this.ivNineFunction = ivNineFunction;
        this.tvNineDesc = tvNineDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPageTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent LayoutParams apply to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPageTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_page_two, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both children are missing, only iv_nine_function is named, since its lookup runs first
     * and breaks out.
     */
    @NonNull
    public static FragmentPageTwoBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.iv_nine_function;
            ImageView ivNineFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivNineFunction == null) {
                break missingId;
            }

            id = R.id.tv_nine_desc;
            TextView tvNineDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNineDesc == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // children were found.
            return new FragmentPageTwoBinding((ConstraintLayout) rootView, ivNineFunction,
                    tvNineDesc);
        }
        // Names the missing id in package:type/entry form before throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
