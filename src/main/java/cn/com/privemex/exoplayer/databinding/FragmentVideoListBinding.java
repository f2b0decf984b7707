/*
 * Wraps the fragment_video_list layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate method builds the view tree and passes its root
 * to bind; bind can also wrap a tree inflated elsewhere. bind finds seven child views by id, casts
 * the root to ConstraintLayout and hands everything to the private constructor. If any child is
 * missing, construction stops with a NullPointerException that names the id, so every instance
 * holds all seven views. Fields are assigned once and never change.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;

public final class FragmentVideoListBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot. It is the same view object that was handed to
     * bind, not a copy or a wrapper.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView colorRecyclerView;

    @NonNull
    public final LinearLayout layoutSelectDate;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView selectRecyclerView;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View vLinePointer;

    @NonNull
    public final PlayerView videoView;

    /**
     * Private, so every instance comes from bind, which has already rejected a null for each view
     * argument.
     */
    private FragmentVideoListBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView colorRecyclerView, @NonNull LinearLayout layoutSelectDate,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView selectRecyclerView,
            @NonNull TextView tvTime, @NonNull View vLinePointer, @NonNull PlayerView videoView) {
        this.root = root;
        this.colorRecyclerView = colorRecyclerView;
        this.layoutSelectDate = layoutSelectDate;
        this.recyclerView = recyclerView;
        this.selectRecyclerView = selectRecyclerView;
        this.tvTime = tvTime;
        this.vLinePointer = vLinePointer;
        this.videoView = videoView;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, the root's layout_ attributes have no parent to turn them into
     * LayoutParams. The view only gets params when it is later added to a container.
     */
    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply matching LayoutParams for
        // the root without attaching it. Attaching happens only through the explicit addView
        // below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoListBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing id is reported.
        int id;
        // break missingId skips past the return to the throw, with id still holding the id whose
        // lookup came back null.
        missingId: {
            id = R.id.color_recycler_view;
            // The generic result is cast to the declared type on assignment. A view of another
            // class under this id therefore fails with ClassCastException rather than the
            // missing-view error.
            RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (colorRecyclerView == null) {
                break missingId;
            }

            id = R.id.layout_select_date;
            LinearLayout layoutSelectDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectDate == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.select_recycler_view;
            RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (selectRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_line_pointer;
            View vLinePointer = ViewBindings.findChildViewById(rootView, id);
            if (vLinePointer == null) {
                break missingId;
            }

            id = R.id.video_view;
            PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException
            // after all seven lookups have succeeded.
            return new FragmentVideoListBinding((ConstraintLayout) rootView, colorRecyclerView,
                    layoutSelectDate, recyclerView, selectRecyclerView, tvTime, vLinePointer,
                    videoView);
        }
        // getResourceName returns the full package:type/entry form. For example, a missing tv_time
        // yields a message ending in the app package followed by :id/tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
