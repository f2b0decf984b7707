/*
 * Binds the activity_update_ing layout, rooted in a RelativeLayout, to eleven typed child views:
 * two ImageViews, two LinearLayouts, a RoundConstraintLayout, a RoundTextView and five TextViews.
 * inflate produces the tree from R.layout.activity_update_ing and always finishes by calling bind.
 * bind resolves each child by ID in sequence and builds the binding only when every one is
 * present. Callers then reach the views through the public final fields and getRoot.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;

public final class ActivityUpdateIngBinding implements ViewBinding {
    /**
     * All eleven fields are final and are set only by the private constructor, so a binding never
     * changes which views it points to.
     */
    @NonNull
    public final ImageView ivUpdateIc;
    @NonNull
    public final ImageView ivUpdating;
    @NonNull
    public final LinearLayout layoutPushTips;
    /**
     * layout_version_info2 and tv_version_name_dd reuse IDs that ActivityUpdateBinding also binds.
     * Each binding looks them up only under its own root, so the shared names do not clash.
     */
    @NonNull
    public final RoundConstraintLayout layoutVersionInfo2;
    @NonNull
    public final LinearLayout llBottomView;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final RoundTextView tvBackHome;
    @NonNull
    public final TextView tvUpdateText1;
    @NonNull
    public final TextView tvUpgradeExitTip;
    @NonNull
    public final TextView tvUpgradePushTip;
    @NonNull
    public final TextView tvVersionNameDd;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Arguments are positional and several parameters share a type: two ImageViews, two
     * LinearLayouts and five TextViews. The call in bind must keep this exact order, or fields get
     * the wrong views without any compile error.
     */
    private ActivityUpdateIngBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull RoundConstraintLayout roundConstraintLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull RoundTextView roundTextView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = relativeLayout;
        this.ivUpdateIc = imageView;
        this.ivUpdating = imageView2;
        this.layoutPushTips = linearLayout;
        this.layoutVersionInfo2 = roundConstraintLayout;
        this.llBottomView = linearLayout2;
        this.titleTv = textView;
        this.tvBackHome = roundTextView;
        this.tvUpdateText1 = textView2;
        this.tvUpgradeExitTip = textView3;
        this.tvUpgradePushTip = textView4;
        this.tvVersionNameDd = textView5;
    }

    @NonNull
    public static ActivityUpdateIngBinding bind(@NonNull View view) {
        // Each lookup runs only if the previous one succeeded. i is reassigned first, so it names
        // the view being sought when a null comes back.
        int i = R.id.iv_update_ic;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_updating;
            ImageView imageView2 = ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.layout_push_tips;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.layout_version_info2;
                    RoundConstraintLayout roundConstraintLayout = ViewBindings.findChildViewById(view, i);
                    if (roundConstraintLayout != null) {
                        i = R.id.ll_bottom_view;
                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = R.id.title_tv;
                            TextView textView = ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.tv_back_home;
                                RoundTextView roundTextView = ViewBindings.findChildViewById(view, i);
                                if (roundTextView != null) {
                                    i = R.id.tv_update_text1;
                                    TextView textView2 = ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        i = R.id.tv_upgrade_exit_tip;
                                        TextView textView3 = ViewBindings.findChildViewById(view, i);
                                        if (textView3 != null) {
                                            i = R.id.tv_upgrade_push_tip;
                                            TextView textView4 = ViewBindings.findChildViewById(view, i);
                                            if (textView4 != null) {
                                                i = R.id.tv_version_name_dd;
                                                TextView textView5 = ViewBindings.findChildViewById(view, i);
                                                if (textView5 != null) {
                                                    // The cast happens after all eleven lookups. A
                                                    // layout whose root is not a RelativeLayout fails
                                                    // here with ClassCastException rather than with the
                                                    // message below.
                                                    return new ActivityUpdateIngBinding((RelativeLayout) view, imageView, imageView2, linearLayout, roundConstraintLayout, linearLayout2, textView, roundTextView, textView2, textView3, textView4, textView5);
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
        // Names only the first missing view. If iv_updating is absent, i is still R.id.iv_updating
        // and the remaining nine IDs are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityUpdateIngBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This overload inflates detached, with no parent to resolve the root's XML layout params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUpdateIngBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches on its own. When z is true the view is added to viewGroup
        // afterwards, which needs viewGroup to be non-null, and bind still receives the inflated
        // view, not the parent.
        View inflate = layoutInflater.inflate(R.layout.activity_update_ing, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
