/*
 * Holds typed references to the views of the follow-message screen. The inflate overloads create
 * the tree from fragment_msg_follows and pass its root to bind. bind resolves the refresh layout,
 * the list and the empty text in that order, and builds the binding only when all three exist.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_msg_follows: the pull-to-refresh list of the follow messages and its empty-list text.
 */
public final class FragmentMsgFollowsBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout refreshMsgFollows;
    @NonNull
    public final RecyclerView rvMsgFollows;
    /**
     * Bound to the shared id tv_empty_tips, which the comment and notice layouts use as well.
     */
    @NonNull
    public final TextView tvEmptyTips;
    /**
     * Returned by getRoot; the cast in bind requires the layout's root to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentMsgFollowsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.refreshMsgFollows = smartRefreshLayout;
        this.rvMsgFollows = recyclerView;
        this.tvEmptyTips = textView;
    }

    /**
     * Each lookup overwrites i before it runs, so when one fails the exception names that id. For
     * example, a layout lacking only tv_empty_tips gets past both earlier checks and is reported
     * as package:id/tv_empty_tips.
     */
    @NonNull
    public static FragmentMsgFollowsBinding bind(@NonNull View view) {
        int i = R.id.refresh_msg_follows;
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
        if (smartRefreshLayout != null) {
            i = R.id.rv_msg_follows;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = R.id.tv_empty_tips;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new FragmentMsgFollowsBinding((ConstraintLayout) view, smartRefreshLayout, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static FragmentMsgFollowsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMsgFollowsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached and added only when z is true, in which case viewGroup must be
        // non-null; the result goes through bind either way.
        View inflate = layoutInflater.inflate(R.layout.fragment_msg_follows, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
