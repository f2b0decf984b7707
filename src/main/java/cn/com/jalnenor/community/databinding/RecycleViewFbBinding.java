/*
 * Gives typed access to the single TextView of the recycle_view_fb layout, whose root is a
 * LinearLayout. inflate creates the layout and hands its root to bind. bind finds tv_item_fb and
 * either builds the holder or throws naming the missing id.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class RecycleViewFbBinding implements ViewBinding {
    /**
     * The LinearLayout bind received, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvItemFb;

    private RecycleViewFbBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemFb) {
        this.rootView = rootView;
        this.tvItemFb = tvItemFb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleViewFbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleViewFbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the LinearLayout itself for bind. A parent, if given, only
        // supplies layout params until addView attaches the view, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.recycle_view_fb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleViewFbBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the missing child view.
        int id;
        missingId: {
            // The single lookup. On failure, id still holds tv_item_fb for the error message.
            id = R.id.tv_item_fb;
            TextView tvItemFb = ViewBindings.findChildViewById(rootView, id);
            if (tvItemFb == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast fails after the child was found.
            return new RecycleViewFbBinding((LinearLayout) rootView, tvItemFb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
