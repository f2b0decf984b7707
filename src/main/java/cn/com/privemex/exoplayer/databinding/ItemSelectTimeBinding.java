/*
 * Wraps the item_select_time layout, a ConstraintLayout root with two text views, the second of
 * this app's RoundTextView class. inflate builds the tree and passes its root to bind, which finds
 * both views by id and refuses to build the binding if either is absent.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.view.RoundTextView;

public final class ItemSelectTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tvTimeSelect1;

    /**
     * Declared as RoundTextView, so the lookup succeeds only if the layout puts that class, or a
     * subclass, under tv_time_select2. A plain TextView there throws ClassCastException.
     */
    @NonNull
    public final RoundTextView tvTimeSelect2;

    /**
     * Both text parameters are accepted in this order. The first is a TextView and the second a
     * RoundTextView, so bind must keep tv_time_select1 and tv_time_select2 in these positions.
     */
    private ItemSelectTimeBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTimeSelect1,
            @NonNull RoundTextView tvTimeSelect2) {
        this.root = root;
        this.tvTimeSelect1 = tvTimeSelect1;
        this.tvTimeSelect2 = tvTimeSelect2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it directly.
     */
    @NonNull
    public static ItemSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that attaching is done only by the explicit addView below.
        View root = inflater.inflate(R.layout.item_select_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectTimeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing id is reported.
        int id;
        missingId: {
            // The id is recorded before each lookup so that the throw after the block can name
            // whichever one failed.
            id = R.id.tv_time_select1;
            TextView tvTimeSelect1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSelect1 == null) {
                break missingId;
            }

            id = R.id.tv_time_select2;
            RoundTextView tvTimeSelect2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSelect2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemSelectTimeBinding((ConstraintLayout) rootView, tvTimeSelect1,
                    tvTimeSelect2);
        }
        // Produces the full package:id/entry name, for example the app package followed by
        // :id/tv_time_select2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
