/*
 * Wraps the item_time_line layout, a LinearLayout root with one child line view. inflate builds
 * the tree and hands its root to bind, which needs only a single lookup and so throws directly
 * instead of using a labeled block.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;

public final class ItemTimeLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as plain View, so any view class under v_line satisfies the lookup.
     */
    @NonNull
    public final View vLine;

    private ItemTimeLineBinding(@NonNull LinearLayout root, @NonNull View vLine) {
        this.root = root;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A null parent means the root's layout_ attributes get no LayoutParams until the view is
     * added to a container.
     */
    @NonNull
    public static ItemTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTimeLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, and the explicit addView below attaches the view, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_time_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTimeLineBinding bind(@NonNull View rootView) {
        int id = R.id.v_line;
        View vLine = ViewBindings.findChildViewById(rootView, id);
        if (vLine == null) {
          // The message ends with the full package:id/v_line resource name.
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // A root that is not a LinearLayout makes this cast throw ClassCastException even after
        // v_line was found.
        return new ItemTimeLineBinding((LinearLayout) rootView, vLine);
    }
}
