/*
 * Binds the fragment_find layout to public final fields: a ConstraintLayout root with a ViewPager,
 * a CommonTabLayout and two plain views. inflate builds the tree and hands it to bind, which finds
 * each child in a fixed order and constructs the binding. bind works just as well on a view
 * inflated elsewhere.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.R;

import com.flyco.tablayout.CommonTabLayout;

public final class FragmentFindBinding implements ViewBinding {
    @NonNull
    public final ViewPager container;
    /**
     * Found under the id R.id.view rather than an id matching the field name. Renaming that id in
     * the layout must be mirrored in bind.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final View tlTabBottom;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentFindBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ViewPager viewPager, @NonNull CommonTabLayout commonTabLayout, @NonNull View view, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.container = viewPager;
        this.tabLayout = commonTabLayout;
        this.tlTabBottom = view;
        this.divider = view2;
    }

    @NonNull
    public static FragmentFindBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so on failure the exception names the first missing
        // view. The order is container, tab_layout, tl_tab_bottom, view. If only tl_tab_bottom is
        // absent, i still holds its id when the nested checks fall through to the throw.
        int i = R.id.container;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
        if (viewPager != null) {
            i = R.id.tab_layout;
            CommonTabLayout commonTabLayout = (CommonTabLayout) ViewBindings.findChildViewById(view, i);
            if (commonTabLayout != null) {
                i = R.id.tl_tab_bottom;
                View tabBottomView = ViewBindings.findChildViewById(view, i);
                if (tabBottomView != null) {
                    i = R.id.view;
                    View dividerView = ViewBindings.findChildViewById(view, i);
                    if (dividerView != null) {
                        // The root is cast only here, after all four children are found, so a
                        // wrong root type passes the child checks and then fails with
                        // ClassCastException.
                        return new FragmentFindBinding((ConstraintLayout) view, viewPager, commonTabLayout, tabBottomView, dividerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup may be null only when z is false, because attaching calls addView on it.
        View inflate = layoutInflater.inflate(R.layout.fragment_find, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
