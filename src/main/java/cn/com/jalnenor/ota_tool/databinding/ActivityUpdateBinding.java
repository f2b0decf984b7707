/*
 * Binds the activity_update layout, whose root is a ConstraintLayout, to ten typed child views: a
 * CircleProgress, two RoundConstraintLayout panels, a RoundTextView and six TextViews. Either
 * inflate overload builds the tree from R.layout.activity_update and passes it to bind. bind
 * resolves the children by ID in a fixed order and returns an instance only when all of them
 * exist. Callers then reach the views through the public final fields and getRoot.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.CircleProgress;
import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;

public final class ActivityUpdateBinding implements ViewBinding {
    /**
     * Every field is assigned once in the private constructor. Because bind refuses missing views,
     * none of them is ever null after construction.
     */
    @NonNull
    public final CircleProgress acvCircle;
    @NonNull
    public final RoundConstraintLayout layoutVersionInfo1;
    @NonNull
    public final RoundConstraintLayout layoutVersionInfo2;
    @NonNull
    public final RoundTextView tvUpdateCheck;
    @NonNull
    public final TextView tvUpdateVersionNews;
    @NonNull
    public final TextView tvVersionCode;
    @NonNull
    public final TextView tvVersionCode1;
    @NonNull
    public final TextView tvVersionNameDd;
    @NonNull
    public final TextView tvVersionTitle;
    @NonNull
    public final TextView tvVersionTitle1;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so the only way in is bind, which has already checked each
     * argument. The argument order must match the call in bind: several parameters share the
     * TextView type, so a swap would compile but wire fields to the wrong views.
     */
    private ActivityUpdateBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CircleProgress circleProgress, @NonNull RoundConstraintLayout roundConstraintLayout, @NonNull RoundConstraintLayout roundConstraintLayout2, @NonNull RoundTextView roundTextView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = constraintLayout;
        this.acvCircle = circleProgress;
        this.layoutVersionInfo1 = roundConstraintLayout;
        this.layoutVersionInfo2 = roundConstraintLayout2;
        this.tvUpdateCheck = roundTextView;
        this.tvUpdateVersionNews = textView;
        this.tvVersionCode = textView2;
        this.tvVersionCode1 = textView3;
        this.tvVersionNameDd = textView4;
        this.tvVersionTitle = textView5;
        this.tvVersionTitle1 = textView6;
    }

    @NonNull
    public static ActivityUpdateBinding bind(@NonNull View view) {
        // Each lookup runs only after the previous one succeeded. i is overwritten before every
        // lookup, so it always names the view currently being sought.
        int i = R.id.acv_circle;
        // findChildViewById is generic, so the result is assigned straight to the declared type
        // with no explicit cast.
        CircleProgress circleProgress = ViewBindings.findChildViewById(view, i);
        if (circleProgress != null) {
            i = R.id.layout_version_info1;
            RoundConstraintLayout roundConstraintLayout = ViewBindings.findChildViewById(view, i);
            if (roundConstraintLayout != null) {
                i = R.id.layout_version_info2;
                RoundConstraintLayout roundConstraintLayout2 = ViewBindings.findChildViewById(view, i);
                if (roundConstraintLayout2 != null) {
                    i = R.id.tv_update_check;
                    RoundTextView roundTextView = ViewBindings.findChildViewById(view, i);
                    if (roundTextView != null) {
                        i = R.id.tv_update_version_news;
                        TextView textView = ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tv_version_code;
                            TextView textView2 = ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.tv_version_code1;
                                TextView textView3 = ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = R.id.tv_version_name_dd;
                                    TextView textView4 = ViewBindings.findChildViewById(view, i);
                                    if (textView4 != null) {
                                        i = R.id.tv_version_title;
                                        TextView textView5 = ViewBindings.findChildViewById(view, i);
                                        if (textView5 != null) {
                                            i = R.id.tv_version_title1;
                                            TextView textView6 = ViewBindings.findChildViewById(view, i);
                                            if (textView6 != null) {
                                                // The root cast runs last. If the inflated root is
                                                // not a ConstraintLayout, this throws
                                                // ClassCastException even though every child was
                                                // found.
                                                return new ActivityUpdateBinding((ConstraintLayout) view, circleProgress, roundConstraintLayout, roundConstraintLayout2, roundTextView, textView, textView2, textView3, textView4, textView5, textView6);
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
        // Reached on the first null lookup. For example, if tv_version_title is absent, i holds
        // R.id.tv_version_title and the message ends with that resource's full name;
        // tv_version_title1 is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's XML layout params are not resolved against any
        // container and nothing is attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is passed as false even when z is true, and the view is added by hand. This
        // way bind still receives the inflated root rather than the parent, and z true requires a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_update, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
