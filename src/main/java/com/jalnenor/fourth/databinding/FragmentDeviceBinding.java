/*
 * Holds typed references to the device fragment layout: the FrameLayout root plus sixteen child
 * views found by id. inflate builds the layout and passes its root to bind, which looks up each
 * child in a fixed order, breaks out at the first id not found and throws naming it.
 * layoutMainIndex is not looked up; bind assigns it the root itself, so it and getRoot() return
 * the same object. Once built, every reference is final and is never looked up again.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baoyz.widget.PullRefreshLayout;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;
import com.youth.banner.Banner;

public final class FragmentDeviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundConstraintLayout btnAddDevice;

    @NonNull
    public final ConstraintLayout clGreetingBg;

    @NonNull
    public final ConstraintLayout clNoDevice;

    @NonNull
    public final CardView cvBanner;

    @NonNull
    public final Banner itemBanner;

    @NonNull
    public final ImageView ivAddDevice;

    @NonNull
    public final ImageView ivDevNotification;

    @NonNull
    public final ImageView ivIconAdd;

    @NonNull
    public final ImageView ivNoDevShow;

    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final ImageView ivRobot;

    /**
     * Filled from the view with id iv_robot_greetings, which bind expects to be a TextView; the
     * constructor takes it as ivRobotGreetings.
     */
    @NonNull
    public final TextView robotGreetings;

    /**
     * Not a child view: it is the root FrameLayout, the same reference getRoot() returns.
     */
    @NonNull
    public final FrameLayout layoutMainIndex;

    @NonNull
    public final LinearLayout llGotDevice;

    @NonNull
    public final PullRefreshLayout pullRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvAddDevice;

    /**
     * Only bind calls this. Arguments are positional and many neighbours share a type, such as the
     * six ImageViews, so a reordering in bind would still compile while wiring fields to the wrong
     * views.
     */
    private FragmentDeviceBinding(@NonNull FrameLayout rootView,
            @NonNull RoundConstraintLayout btnAddDevice, @NonNull ConstraintLayout clGreetingBg,
            @NonNull ConstraintLayout clNoDevice, @NonNull CardView cvBanner,
            @NonNull Banner itemBanner, @NonNull ImageView ivAddDevice,
            @NonNull ImageView ivDevNotification, @NonNull ImageView ivIconAdd,
            @NonNull ImageView ivNoDevShow, @NonNull ImageView ivRedDot,
            @NonNull ImageView ivRobot, @NonNull TextView ivRobotGreetings,
            @NonNull FrameLayout layoutMainIndexx, @NonNull LinearLayout llGotDevice,
            @NonNull PullRefreshLayout pullRefreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvAddDevice) {
        this.rootView = rootView;
        this.btnAddDevice = btnAddDevice;
        this.clGreetingBg = clGreetingBg;
        this.clNoDevice = clNoDevice;
        this.cvBanner = cvBanner;
        this.itemBanner = itemBanner;
        this.ivAddDevice = ivAddDevice;
        this.ivDevNotification = ivDevNotification;
        this.ivIconAdd = ivIconAdd;
        this.ivNoDevShow = ivNoDevShow;
        this.ivRedDot = ivRedDot;
        this.ivRobot = ivRobot;
        this.robotGreetings = ivRobotGreetings;
        // Receives the cast root from bind, not a separately found view.
        this.layoutMainIndex = layoutMainIndexx;
        this.llGotDevice = llGotDevice;
        this.pullRefreshLayout = pullRefreshLayout;
        this.recyclerView = recyclerView;
        this.tvAddDevice = tvAddDevice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no LayoutParams for the root, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself here; the parent, if any, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built after attaching, from the same root view.
        return bind(root);
    }

    /**
     * Works on any already-inflated root of this layout. Sixteen lookups run in field order and
     * the first miss stops them, so with both cl_no_device and tv_add_device absent, the error
     * names only cl_no_device.
     */
    @NonNull
    public static FragmentDeviceBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // Reaching the code after this block means a break fired, and id then holds the id that
        // was not found.
        missingId: {
            id = R.id.btn_add_device;
            RoundConstraintLayout btnAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnAddDevice == null) {
                break missingId;
            }

            id = R.id.cl_greeting_bg;
            ConstraintLayout clGreetingBg = ViewBindings.findChildViewById(rootView, id);
            if (clGreetingBg == null) {
                break missingId;
            }

            id = R.id.cl_no_device;
            ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
            if (clNoDevice == null) {
                break missingId;
            }

            id = R.id.cv_banner;
            CardView cvBanner = ViewBindings.findChildViewById(rootView, id);
            if (cvBanner == null) {
                break missingId;
            }

            id = R.id.item_banner;
            Banner itemBanner = ViewBindings.findChildViewById(rootView, id);
            if (itemBanner == null) {
                break missingId;
            }

            id = R.id.iv_add_device;
            ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_dev_notification;
            ImageView ivDevNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivDevNotification == null) {
                break missingId;
            }

            id = R.id.iv_icon_add;
            ImageView ivIconAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivIconAdd == null) {
                break missingId;
            }

            id = R.id.iv_no_dev_show;
            ImageView ivNoDevShow = ViewBindings.findChildViewById(rootView, id);
            if (ivNoDevShow == null) {
                break missingId;
            }

            id = R.id.iv_red_dot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.iv_robot;
            ImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
            if (ivRobot == null) {
                break missingId;
            }

            // If the view under this id is not a TextView, the generic result's assignment fails
            // with a ClassCastException rather than a missing-view error.
            id = R.id.iv_robot_greetings;
            TextView robotGreetings = ViewBindings.findChildViewById(rootView, id);
            if (robotGreetings == null) {
                break missingId;
            }

            // The root is cast directly with no lookup or null check, so a root that is not a
            // FrameLayout throws ClassCastException here, before ll_got_device is searched.
            FrameLayout layoutMainIndex = (FrameLayout) rootView;

            id = R.id.ll_got_device;
            LinearLayout llGotDevice = ViewBindings.findChildViewById(rootView, id);
            if (llGotDevice == null) {
                break missingId;
            }

            id = R.id.pullRefreshLayout;
            PullRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (pullRefreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_add_device;
            TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDevice == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout again and passed alongside layoutMainIndex, so two
            // constructor arguments carry the same object.
            return new FragmentDeviceBinding((FrameLayout) rootView, btnAddDevice, clGreetingBg,
                    clNoDevice, cvBanner, itemBanner, ivAddDevice, ivDevNotification, ivIconAdd,
                    ivNoDevShow, ivRedDot, ivRobot, robotGreetings, layoutMainIndex, llGotDevice,
                    pullRefreshLayout, recyclerView, tvAddDevice);
        }
        // getResourceName gives the package:type/entry form of the id that caused the break.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException, not a resource error, for a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
