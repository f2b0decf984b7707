/*
 * Ties the activity_ota layout to typed fields: a LinearLayout root holding three required
 * buttons. Either inflate overload builds the view tree and hands it to bind. bind looks each
 * button up by ID and throws if one is absent, so a bound instance never holds a null field.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.ota_tool.R;

public final class ActivityOtaBinding implements ViewBinding {
    @NonNull
    public final Button btnLink;
    @NonNull
    public final Button btnOta;
    @NonNull
    public final Button btnPermission;
    @NonNull
    private final LinearLayout rootView;

    private ActivityOtaBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3) {
        this.rootView = linearLayout;
        this.btnLink = button;
        this.btnOta = button2;
        this.btnPermission = button3;
    }

    @NonNull
    public static ActivityOtaBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up. When a lookup returns null, the
        // exception below names that first missing view, and the later IDs are not checked.
        int i = R.id.btn_link;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.btn_ota;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                i = R.id.btn_permission;
                Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                if (button3 != null) {
                    // The root is cast only after all three buttons are found. A layout whose root
                    // is not a LinearLayout throws ClassCastException here, not the message below.
                    return new ActivityOtaBinding((LinearLayout) view, button, button2, button3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so that its layout params apply; attaching is done by hand
        // afterwards. Passing z as true therefore needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_ota, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
