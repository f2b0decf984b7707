/*
 * View binding for the base_custrom_toast layout, whose root is a RoundLinearLayout with no bound
 * child views. The inflate methods always inflate detached, add the view to the parent themselves
 * when asked, and then let bind wrap the root.
 */
package cn.com.jalnenor.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.jalnenor.baselib.R;
import cn.com.jalnenor.baselib.view.RoundLinearLayout;

public final class BaseCustromToastBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout root;

    private BaseCustromToastBinding(@NonNull RoundLinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static BaseCustromToastBinding bind(@NonNull View rootView) {
        // bind rejects null explicitly, and the cast below throws ClassCastException if the root
        // is not a RoundLinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new BaseCustromToastBinding((RoundLinearLayout) rootView);
    }

    @NonNull
    public static BaseCustromToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BaseCustromToastBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_custrom_toast, parent, false);
        // parent must be non-null when attachToParent is true. With attachToRoot false the parent
        // still supplies layout params, while the returned view stays the inflated root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
