/*
 * Holds typed references to the views of the first function page: nine ImageViews and eight
 * TextViews under a ConstraintLayout root. inflate builds the layout and hands the root to bind,
 * which searches for all seventeen children by id and throws naming the first one not found.
 * Otherwise bind casts the root and passes everything to the private constructor. The lookups
 * follow field order, which is alphabetical by name rather than by number, and this order decides
 * which id an error reports.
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

public final class FragmentPageOneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are declared alphabetically, so ivEightFunction precedes ivOneFunction and the
     * red-dot image sits between the one and seven images.
     */
    @NonNull
    public final ImageView ivEightFunction;

    @NonNull
    public final ImageView ivFiveFunction;

    @NonNull
    public final ImageView ivFourFunction;

    @NonNull
    public final ImageView ivOneFunction;

    /**
     * The only image without a matching numbered description field.
     */
    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final ImageView ivSevenFunction;

    @NonNull
    public final ImageView ivSixFunction;

    @NonNull
    public final ImageView ivThreeFunction;

    @NonNull
    public final ImageView ivTwoFunction;

    /**
     * The eight description fields follow the same alphabetical order as the images, eight through
     * two.
     */
    @NonNull
    public final TextView tvEightDesc;

    @NonNull
    public final TextView tvFiveDesc;

    @NonNull
    public final TextView tvFourDesc;

    @NonNull
    public final TextView tvOneDesc;

    @NonNull
    public final TextView tvSevenDesc;

    @NonNull
    public final TextView tvSixDesc;

    @NonNull
    public final TextView tvThreeDesc;

    @NonNull
    public final TextView tvTwoDesc;

    /**
     * Only bind calls this. All nine image parameters share a type, as do all eight text ones, so
     * swapping two arguments in bind would still compile and silently cross the fields.
     */
    private FragmentPageOneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivEightFunction, @NonNull ImageView ivFiveFunction,
            @NonNull ImageView ivFourFunction, @NonNull ImageView ivOneFunction,
            @NonNull ImageView ivRedDot, @NonNull ImageView ivSevenFunction,
            @NonNull ImageView ivSixFunction, @NonNull ImageView ivThreeFunction,
            @NonNull ImageView ivTwoFunction, @NonNull TextView tvEightDesc,
            @NonNull TextView tvFiveDesc, @NonNull TextView tvFourDesc,
            @NonNull TextView tvOneDesc, @NonNull TextView tvSevenDesc, @NonNull TextView tvSixDesc,
            @NonNull TextView tvThreeDesc, @NonNull TextView tvTwoDesc) {
        this.rootView = rootView;
        this.ivEightFunction = ivEightFunction;
        this.ivFiveFunction = ivFiveFunction;
        this.ivFourFunction = ivFourFunction;
        this.ivOneFunction = ivOneFunction;
        this.ivRedDot = ivRedDot;
        this.ivSevenFunction = ivSevenFunction;
        this.ivSixFunction = ivSixFunction;
        this.ivThreeFunction = ivThreeFunction;
        this.ivTwoFunction = ivTwoFunction;
        this.tvEightDesc = tvEightDesc;
        this.tvFiveDesc = tvFiveDesc;
        this.tvFourDesc = tvFourDesc;
        this.tvOneDesc = tvOneDesc;
        this.tvSevenDesc = tvSevenDesc;
        this.tvSixDesc = tvSixDesc;
        this.tvThreeDesc = tvThreeDesc;
        this.tvTwoDesc = tvTwoDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPageOneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout attributes that need a parent's LayoutParams
        // are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPageOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching; attachment, if asked for, happens next.
        View root = inflater.inflate(R.layout.fragment_page_one, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on
        // parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether or not it was attached.
        return bind(root);
    }

    /**
     * Works on any inflated root of this layout. Because every image is checked before any
     * description, if iv_two_function and tv_one_desc were both missing, the error names
     * iv_two_function even though one comes before two.
     */
    @NonNull
    public static FragmentPageOneBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // Leaving this block other than by the return means a lookup failed.
        missingId: {
            id = R.id.iv_eight_function;
            ImageView ivEightFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivEightFunction == null) {
                break missingId;
            }

            id = R.id.iv_five_function;
            ImageView ivFiveFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivFiveFunction == null) {
                break missingId;
            }

            id = R.id.iv_four_function;
            ImageView ivFourFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivFourFunction == null) {
                break missingId;
            }

            id = R.id.iv_one_function;
            ImageView ivOneFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivOneFunction == null) {
                break missingId;
            }

            // Checked fifth, between iv_one_function and iv_seven_function, because of the
            // alphabetical order.
            id = R.id.iv_red_dot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.iv_seven_function;
            ImageView ivSevenFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivSevenFunction == null) {
                break missingId;
            }

            id = R.id.iv_six_function;
            ImageView ivSixFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivSixFunction == null) {
                break missingId;
            }

            id = R.id.iv_three_function;
            ImageView ivThreeFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivThreeFunction == null) {
                break missingId;
            }

            id = R.id.iv_two_function;
            ImageView ivTwoFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoFunction == null) {
                break missingId;
            }

            // Description lookups start only after all nine image lookups have succeeded.
            id = R.id.tv_eight_desc;
            TextView tvEightDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEightDesc == null) {
                break missingId;
            }

            id = R.id.tv_five_desc;
            TextView tvFiveDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFiveDesc == null) {
                break missingId;
            }

            id = R.id.tv_four_desc;
            TextView tvFourDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFourDesc == null) {
                break missingId;
            }

            id = R.id.tv_one_desc;
            TextView tvOneDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOneDesc == null) {
                break missingId;
            }

            id = R.id.tv_seven_desc;
            TextView tvSevenDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSevenDesc == null) {
                break missingId;
            }

            id = R.id.tv_six_desc;
            TextView tvSixDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSixDesc == null) {
                break missingId;
            }

            id = R.id.tv_three_desc;
            TextView tvThreeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvThreeDesc == null) {
                break missingId;
            }

            id = R.id.tv_two_desc;
            TextView tvTwoDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoDesc == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only once every child was found.
            return new FragmentPageOneBinding((ConstraintLayout) rootView, ivEightFunction,
                    ivFiveFunction, ivFourFunction, ivOneFunction, ivRedDot, ivSevenFunction,
                    ivSixFunction, ivThreeFunction, ivTwoFunction, tvEightDesc, tvFiveDesc,
                    tvFourDesc, tvOneDesc, tvSevenDesc, tvSixDesc, tvThreeDesc, tvTwoDesc);
        }
        // getResourceName yields the id in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
