/*
 * Wraps the item_color_type layout, a LinearLayout root holding a text view and a dot view.
 * inflate builds the tree and passes its root to bind, which finds both children by id and throws
 * a NullPointerException naming the first one missing.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;

public final class ItemColorTypeBinding implements ViewBinding {
    /**
     * The same LinearLayout passed to bind, returned by getRoot with its narrowed type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tvColorText;

    @NonNull
    public final View vDot;

    private ItemColorTypeBinding(@NonNull LinearLayout root, @NonNull TextView tvColorText,
            @NonNull View vDot) {
        this.root = root;
        this.tvColorText = tvColorText;
        this.vDot = vDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A null parent leaves the root's layout_ attributes without LayoutParams until the view is
     * added somewhere.
     */
    @NonNull
    public static ItemColorTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent, if any, only supplies LayoutParams. The addView
        // below attaches the view and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_color_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorTypeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing id is reported.
        int id;
        missingId: {
            // If tv_color_text is missing, the break leaves id at this value and v_dot is never
            // looked up.
            id = R.id.tv_color_text;
            TextView tvColorText = ViewBindings.findChildViewById(rootView, id);
            if (tvColorText == null) {
                break missingId;
            }

            id = R.id.v_dot;
            // Typed as plain View, so any view class under v_dot passes the lookup.
            View vDot = ViewBindings.findChildViewById(rootView, id);
            if (vDot == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ItemColorTypeBinding((LinearLayout) rootView, tvColorText, vDot);
        }
        // Builds a package:id/entry name such as the app package followed by :id/v_dot for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
