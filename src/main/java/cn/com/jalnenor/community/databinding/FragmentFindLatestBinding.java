/*
 * Binds the fragment_find_latest layout to typed public fields: a ConstraintLayout root, a
 * FloatingActionButton, a SmartRefreshLayout and a RecyclerView. Both inflate overloads inflate
 * the layout and pass it to bind. bind resolves the three children by id, in order, and constructs
 * the instance. Nothing is cached between calls, so each bind returns a new object.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFindLatestBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton latestFloatingActionButton;
    @NonNull
    public final SmartRefreshLayout latestRefresh;
    @NonNull
    public final RecyclerView rvLatest;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentFindLatestBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.latestFloatingActionButton = floatingActionButton;
        this.latestRefresh = smartRefreshLayout;
        this.rvLatest = recyclerView;
    }

    @NonNull
    public static FragmentFindLatestBinding bind(@NonNull View view) {
        // The lookup order is button, refresh layout, then list. i always names the lookup in
        // progress, so a failure reports the first absent child and never checks the later ones.
        int i = R.id.latest_floating_action_button;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
        if (floatingActionButton != null) {
            i = R.id.latest_refresh;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
            if (smartRefreshLayout != null) {
                i = R.id.rv_latest;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    // The root cast comes after the lookups. A root of another type passes the
                    // child checks and then throws ClassCastException.
                    return new FragmentFindLatestBinding((ConstraintLayout) view, floatingActionButton, smartRefreshLayout, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentFindLatestBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the root comes back detached and
        // without parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFindLatestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps the returned view as this layout's root, which is what bind must
        // receive. Passing true would return the parent instead. Attaching then goes through
        // addView, so z being true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_find_latest, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
