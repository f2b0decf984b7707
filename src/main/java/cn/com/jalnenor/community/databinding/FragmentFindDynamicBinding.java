/*
 * Binds the fragment_find_dynamic layout to typed fields: a ConstraintLayout root with a
 * SmartRefreshLayout and a RecyclerView. inflate inflates the tree and calls bind, which finds
 * both children by id and builds the instance. The fields keep references into that one tree and
 * nothing else.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFindDynamicBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout followsRefresh;
    @NonNull
    public final RecyclerView rvFollows;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentFindDynamicBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.followsRefresh = smartRefreshLayout;
        this.rvFollows = recyclerView;
    }

    @NonNull
    public static FragmentFindDynamicBinding bind(@NonNull View view) {
        // The refresh layout is checked first, then the list. If both are missing, only
        // follows_refresh is named, because i is not advanced past a failed check.
        int i = R.id.follows_refresh;
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
        if (smartRefreshLayout != null) {
            i = R.id.rv_follows;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                return new FragmentFindDynamicBinding((ConstraintLayout) view, smartRefreshLayout, recyclerView);
            }
        }
        // getResourceName returns a full package:type/entry name. A missing rv_follows therefore
        // yields a message ending in id/rv_follows.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentFindDynamicBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the outer ConstraintLayout that inflate created or bind received, not either
        // child.
        return this.rootView;
    }

    @NonNull
    public static FragmentFindDynamicBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_find_dynamic, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
