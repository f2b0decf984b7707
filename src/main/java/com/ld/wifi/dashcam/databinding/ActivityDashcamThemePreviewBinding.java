/*
 * Binds the activity_dashcam_theme_preview layout, whose root is a ScrollView, to one required
 * TextView. inflate builds the tree and can attach it, then bind looks up the label and either
 * returns a binding or throws with the missing ID's name.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

/**
 * View binding for {@code activity_dashcam_theme_preview.xml}.
 */
public final class ActivityDashcamThemePreviewBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView tvPresetLabel;

    private ActivityDashcamThemePreviewBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView tvPresetLabel) {
        this.rootView = rootView;
        this.tvPresetLabel = tvPresetLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashcamThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashcamThemePreviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's own root, not parent, and
        // casts that root to ScrollView.
        View root = inflater.inflate(R.layout.activity_dashcam_theme_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashcamThemePreviewBinding bind(@NonNull View rootView) {
        int id = R.id.tv_preset_label;
        TextView tvPresetLabel = ViewBindings.findChildViewById(rootView, id);
        // With only one required view there is no labeled block; the error is raised directly,
        // with the same message format as ActivityDashcamLiveBinding.
        if (tvPresetLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root passed in is not a ScrollView.
        return new ActivityDashcamThemePreviewBinding((ScrollView) rootView, tvPresetLabel);
    }
}
