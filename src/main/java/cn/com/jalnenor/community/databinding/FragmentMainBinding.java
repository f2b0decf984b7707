/*
 * Binds the fragment_main layout to typed references under a ConstraintLayout root: a ViewPager, a
 * CommonTabLayout, two ImageViews, a RelativeLayout, a TextView and two plain views. inflate
 * inflates the layout and passes it to bind. bind finds the eight children by id in a fixed order
 * and constructs the binding, or throws naming the first one missing. bind can equally be given a
 * root inflated elsewhere.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.R;

import com.flyco.tablayout.CommonTabLayout;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    public final ViewPager container;
    /**
     * idBackImg and rightImg are both ImageView. Only the ids id_back_img and right_img used in
     * bind keep them apart.
     */
    @NonNull
    public final ImageView idBackImg;
    @NonNull
    public final ImageView rightImg;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView titleTv;
    /**
     * tlTabBottom and divider are both plain View. They are told apart only by the ids
     * tl_tab_bottom and view in bind.
     */
    @NonNull
    public final View tlTabBottom;
    @NonNull
    public final View divider;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Declared last but filled from the sixth constructor argument; field order and parameter
     * order are independent of each other.
     */
    @NonNull
    public final RelativeLayout titleRl;

    /**
     * Argument order must match the call in bind. Both the two ImageView parameters and the last
     * two View parameters share a type, so a swap would compile and assign the wrong views.
     */
    private FragmentMainBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ViewPager viewPager, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull CommonTabLayout commonTabLayout, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull View view, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.container = viewPager;
        this.idBackImg = imageView;
        this.rightImg = imageView2;
        this.tabLayout = commonTabLayout;
        this.titleRl = relativeLayout;
        this.titleTv = textView;
        this.tlTabBottom = view;
        this.divider = view2;
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view) {
        // The order is container, id_back_img, right_img, tab_layout, title_rl, title_tv,
        // tl_tab_bottom, view, and i holds the current id. If the first five are present and
        // title_tv is missing, the throw names title_tv and the last two are never looked up.
        int i = R.id.container;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
        if (viewPager != null) {
            i = R.id.id_back_img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.right_img;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.tab_layout;
                    CommonTabLayout commonTabLayout = (CommonTabLayout) ViewBindings.findChildViewById(view, i);
                    if (commonTabLayout != null) {
                        i = R.id.title_rl;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = R.id.title_tv;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.tl_tab_bottom;
                                View tabBottomView = ViewBindings.findChildViewById(view, i);
                                if (tabBottomView != null) {
                                    i = R.id.view;
                                    View dividerView = ViewBindings.findChildViewById(view, i);
                                    if (dividerView != null) {
                                        // The root is cast only after all eight lookups succeed. A
                                        // root that is not a ConstraintLayout throws
                                        // ClassCastException here instead of the missing-view
                                        // exception.
                                        return new FragmentMainBinding((ConstraintLayout) view, viewPager, imageView, imageView2, commonTabLayout, relativeLayout, textView, tabBottomView, dividerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name from getResourceName, for example one ending
        // in id/title_rl when that RelativeLayout is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the returned root is detached and has no layout params from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating without attaching returns this layout's own root, which bind needs to search.
        // The manual addView that follows means viewGroup cannot be null when z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
