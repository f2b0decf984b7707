/*
 * Wraps an inflated activity_banner_web layout, a LinearLayout root holding a WebView, a title bar
 * and an error screen with a refresh control, and exposes those views as typed fields. Both
 * inflate overloads end in bind, which finds all six children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ActivityBannerWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout errorScreen;

    @NonNull
    public final TextView refreshButton;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ImageView webBlackImage;

    @NonNull
    public final TextView webTitleText;

    @NonNull
    public final ConstraintLayout webTitleBar;

    /**
     * Field names differ from the layout IDs: web_activity becomes webView, web_black becomes
     * webBlackImage, refresh_btn becomes refreshButton, and web_title becomes webTitleText.
     */
    private ActivityBannerWebBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout errorScreen, @NonNull TextView refreshBtn,
            @NonNull WebView webActivity, @NonNull ImageView webBlack, @NonNull TextView webTitle,
            @NonNull ConstraintLayout webTitleBar) {
        this.rootView = rootView;
        this.errorScreen = errorScreen;
        this.refreshButton = refreshBtn;
        this.webView = webActivity;
        this.webBlackImage = webBlack;
        this.webTitleText = webTitle;
        this.webTitleBar = webTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The same attach handling as ActivityApnConfigBinding.inflate: the inflater never
        // attaches, so the layout root comes back, and it is added to parent only on request, in
        // which case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_banner_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the six IDs in alphabetical order, error_screen first; a null lookup breaks to the
     * throw with id still naming that view. rootView must be a LinearLayout, or the cast at
     * construction throws ClassCastException.
     */
    @NonNull
    public static ActivityBannerWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.error_screen;
            FrameLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
            if (errorScreen == null) {
                break missingId;
            }

            id = R.id.refresh_btn;
            TextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (refreshBtn == null) {
                break missingId;
            }

            id = R.id.web_activity;
            WebView webActivity = ViewBindings.findChildViewById(rootView, id);
            if (webActivity == null) {
                break missingId;
            }

            id = R.id.web_black;
            ImageView webBlack = ViewBindings.findChildViewById(rootView, id);
            if (webBlack == null) {
                break missingId;
            }

            id = R.id.web_title;
            TextView webTitle = ViewBindings.findChildViewById(rootView, id);
            if (webTitle == null) {
                break missingId;
            }

            id = R.id.web_title_bar;
            ConstraintLayout webTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (webTitleBar == null) {
                break missingId;
            }

            // The root is not stored in a separate field as well; getRoot is the only way to reach
            // it.
            return new ActivityBannerWebBinding((LinearLayout) rootView, errorScreen, refreshBtn,
                    webActivity, webBlack, webTitle, webTitleBar);
        }
        // For example, with web_title absent but the four IDs before it present, id holds
        // R.id.web_title and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
