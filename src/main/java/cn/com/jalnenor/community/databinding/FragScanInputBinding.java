/*
 * Binds the views of the frag_scan_input layout to typed final fields: a ConstraintLayout root, an
 * edit field, a LinearLayout and a TextView. Either inflate overload inflates the layout and
 * passes the new view to bind. bind looks up each child by id and builds the instance through the
 * private constructor. bind can also take a view inflated elsewhere, and the object holds nothing
 * beyond references into that one tree.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class FragScanInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatEditText etInput;
    @NonNull
    public final LinearLayout llBackInput;
    /**
     * Same object as rootView, because bind passes the one cast root into both constructor slots.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvBoundInput;

    private FragScanInputBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatEditText appCompatEditText, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.etInput = appCompatEditText;
        this.llBackInput = linearLayout;
        this.tvBoundInput = textView;
    }

    @NonNull
    public static FragScanInputBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before its children are checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i always holds the id being looked up, so a failed check falls through to the throw with
        // that id still set. Lookups run edit field, then linear layout, then text view, and only
        // the first missing one is reported.
        int i = R.id.et_input_frag;
        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, i);
        if (appCompatEditText != null) {
            i = R.id.ll_back_input_frag;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.tv_bound_input_frag;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new FragScanInputBinding(constraintLayout, constraintLayout, appCompatEditText, linearLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragScanInputBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragScanInputBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so inflate returns this layout's own root rather than the parent.
        // Attaching is then done by hand, so viewGroup must be non-null when z is true.
        View inflate = layoutInflater.inflate(R.layout.frag_scan_input, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
