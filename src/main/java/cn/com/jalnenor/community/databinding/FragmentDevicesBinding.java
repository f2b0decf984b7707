/*
 * Holds typed references into the fragment_devices layout: the ConstraintLayout root and a
 * FrameLayout child found by id. inflate builds the view tree and delegates to bind. bind builds
 * the instance from any view whose root is that layout type.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class FragmentDevicesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout deviceFragment;
    /**
     * The very same view as rootView: bind hands the single cast root to both parameters, so
     * either reference reaches the whole tree.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentDevicesBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.deviceFragment = frameLayout;
    }

    @NonNull
    public static FragmentDevicesBinding bind(@NonNull View view) {
        // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
        // before the frame lookup is attempted.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.device_fragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            return new FragmentDevicesBinding(constraintLayout, constraintLayout, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container and is returned
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_devices, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
