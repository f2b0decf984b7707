/*
 * Binds the fragment_find_recommend layout to fourteen typed child references plus the
 * ConstraintLayout root. The children are a BannerViewPager, three ConstraintLayout sections, a
 * FloatingActionButton, five ImageViews, a LinearLayout, a SmartRefreshLayout, a RecyclerView and
 * a TextView. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up every child by id, stops at the first one absent, and otherwise passes them all to the
 * private constructor. Callers then use the public fields and getRoot; the instance keeps no other
 * state.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public final class FragmentFindRecommendBinding implements ViewBinding {
    @NonNull
    public final BannerViewPager bannerView;
    /**
     * The three ConstraintLayout fields are children found by id, not the root; only rootView
     * holds the root.
     */
    @NonNull
    public final ConstraintLayout clDevicesRecommend;
    @NonNull
    public final ConstraintLayout clLiveRecommend;
    @NonNull
    public final ConstraintLayout clStoreRecommend;
    @NonNull
    public final FloatingActionButton floatingActionBtnRecommend;
    /**
     * The five ImageView fields share one type. Each is tied to its view only by the id used in
     * bind and by its argument position in the constructor.
     */
    @NonNull
    public final ImageView ivDeviceRecommend;
    @NonNull
    public final ImageView ivDevices;
    @NonNull
    public final ImageView ivLiveRecommend;
    @NonNull
    public final ImageView ivStore;
    @NonNull
    public final ImageView ivStoreRecommend;
    @NonNull
    public final LinearLayout llStore;
    @NonNull
    public final SmartRefreshLayout recommendRefresh;
    @NonNull
    public final RecyclerView rvRecommend;
    @NonNull
    public final TextView tvLiveRecommend;
    /**
     * Private and reachable only through getRoot. It is the same view that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters must stay in the same order as bind's arguments. Four are ConstraintLayout and
     * five are ImageView, so swapping two of the same type still compiles but stores views in the
     * wrong fields.
     */
    private FragmentFindRecommendBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BannerViewPager bannerViewPager, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.bannerView = bannerViewPager;
        this.clDevicesRecommend = constraintLayout2;
        this.clLiveRecommend = constraintLayout3;
        this.clStoreRecommend = constraintLayout4;
        this.floatingActionBtnRecommend = floatingActionButton;
        this.ivDeviceRecommend = imageView;
        this.ivDevices = imageView2;
        this.ivLiveRecommend = imageView3;
        this.ivStore = imageView4;
        this.ivStoreRecommend = imageView5;
        this.llStore = linearLayout;
        this.recommendRefresh = smartRefreshLayout;
        this.rvRecommend = recyclerView;
        this.tvLiveRecommend = textView;
    }

    @NonNull
    public static FragmentFindRecommendBinding bind(@NonNull View view) {
        // Fourteen lookups run in a fixed nested order, each guarded by a null check. i is
        // reassigned before each one, so when a check fails, control drops straight to the throw
        // with i naming that view. For example, if the first eight are found and iv_store is
        // absent, i equals R.id.iv_store and the five later ids are never checked.
        int i = R.id.banner_view;
        BannerViewPager bannerViewPager = (BannerViewPager) ViewBindings.findChildViewById(view, i);
        if (bannerViewPager != null) {
            i = R.id.cl_devices_recommend;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.cl_live_recommend;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout2 != null) {
                    i = R.id.cl_store_recommend;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout3 != null) {
                        i = R.id.floating_action_btn_recommend;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                        if (floatingActionButton != null) {
                            i = R.id.iv_device_recommend;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = R.id.iv_devices;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = R.id.iv_live_recommend;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView3 != null) {
                                        i = R.id.iv_store;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView4 != null) {
                                            i = R.id.iv_store_recommend;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView5 != null) {
                                                i = R.id.ll_store;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (linearLayout != null) {
                                                    i = R.id.recommend_refresh;
                                                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
                                                    if (smartRefreshLayout != null) {
                                                        i = R.id.rv_recommend;
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                        if (recyclerView != null) {
                                                            i = R.id.tv_live_recommend;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView != null) {
                                                                // The root is cast only after all fourteen children
                                                                // are found. A root of another type fails with
                                                                // ClassCastException rather than a missing-view
                                                                // message.
                                                                return new FragmentFindRecommendBinding((ConstraintLayout) view, bannerViewPager, constraintLayout, constraintLayout2, constraintLayout3, floatingActionButton, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, smartRefreshLayout, recyclerView, textView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its full resource name for the message, for example one ending in id/ll_store when that
        // LinearLayout is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentFindRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached: there is no parent to take layout params from and nothing is added.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFindRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // inflate must return this layout's own root for bind to search, which is why attachToRoot
        // is false here. Attaching is then a separate addView, so z true requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_find_recommend, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
