/*
 * Wraps the LinearLayout root of the activity_adas_guide layout; no child views are referenced.
 * Both inflate overloads lead to bind, which only null-checks the root and casts it before
 * building the binding.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.wifi.dashcam.R;

public final class ActivityAdasGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityAdasGuideBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdasGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdasGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false for attach and adds the view by hand afterwards, so a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_adas_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdasGuideBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with a ClassCastException.
        return new ActivityAdasGuideBinding((LinearLayout) rootView);
    }
}
