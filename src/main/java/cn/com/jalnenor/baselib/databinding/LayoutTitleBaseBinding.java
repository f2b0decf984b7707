/*
 * View binding for the layout_title_base title bar. bind looks up four required children by ID
 * under a ConstraintLayout root and exposes them as final fields, and the inflate overloads
 * inflate the layout detached before passing the root to bind. The root itself is used both as
 * getRoot's value and as containerLayout, so the two always refer to the same object.
 */
package cn.com.jalnenor.baselib.databinding;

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

import cn.com.jalnenor.baselib.R;

/**
 * 单个标题栏
 */
public final class LayoutTitleBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView btnTitleRight;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTitleRight;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView tvTitle;

    private LayoutTitleBaseBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView btnTitleRight, @NonNull ImageView ivBack,
            @NonNull ImageView ivTitleRight, @NonNull ConstraintLayout containerLayout,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.btnTitleRight = btnTitleRight;
        this.ivBack = ivBack;
        this.ivTitleRight = ivTitleRight;
        this.containerLayout = containerLayout;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutTitleBaseBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block handles the lookups. id is updated before each search, so after any
        // break it holds the ID of the view that was not found, and the code after the block
        // reports it.
        missingId: {
            id = R.id.btnTitleRight_base;
            TextView btnTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (btnTitleRight == null) {
                break missingId;
            }

            id = R.id.ivBack_base;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivTitleRight_base;
            ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleRight == null) {
                break missingId;
            }

            // There is no lookup here: the root must itself be a ConstraintLayout, or this cast
            // throws ClassCastException before tvTitle is checked.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.tvTitle_base;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutTitleBaseBinding((ConstraintLayout) rootView, btnTitleRight, ivBack,
                    ivTitleRight, containerLayout, tvTitle);
        }
        // This point is only reached by a break. getResourceName gives the name in
        // package:type/entry form, so a layout lacking tvTitle_base reports that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutTitleBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutTitleBaseBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_title_base, parent, false);
        // parent must be non-null when attachToParent is true; it still supplies layout params
        // even though attachToRoot is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
