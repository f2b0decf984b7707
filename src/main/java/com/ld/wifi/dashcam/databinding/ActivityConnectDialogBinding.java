/*
 * Binds the activity_connect_dialog layout: a LinearLayout root containing two inner
 * LinearLayouts, a ProgressBar, two TextViews and two Buttons. Each inflate overload builds the
 * view tree and passes it to bind. bind finds the seven children by id in declaration order, then
 * builds the binding through the private constructor. The root appears both as rootView and as
 * llRoot, which point to the same view. A missing child stops binding at once with a
 * NullPointerException naming that child's id, so callers get either every reference or none.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

/**
 * <p>连接弹框</p>
 */
public final class ActivityConnectDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancelConnectDialog;

    @NonNull
    public final Button btnCancelConnectFeedback;

    /**
     * This is always the same object as rootView, because bind sets it by casting the root instead
     * of searching for a child.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout llContentConnectDialog;

    @NonNull
    public final LinearLayout llContentConnectDialogFailed;

    @NonNull
    public final ProgressBar pbConnectDialogLoading;

    @NonNull
    public final TextView tvConnectDialogFailed;

    @NonNull
    public final TextView tvConnectDialogLoading;

    /**
     * The parameters follow the field order; bind passes the root twice, once as rootView and once
     * as llRoot.
     */
    private ActivityConnectDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancelConnectDialog, @NonNull Button btnCancelConnectFeedback,
            @NonNull LinearLayout llRoot, @NonNull LinearLayout llContentConnectDialog,
            @NonNull LinearLayout llContentConnectDialogFailed,
            @NonNull ProgressBar pbConnectDialogLoading, @NonNull TextView tvConnectDialogFailed,
            @NonNull TextView tvConnectDialogLoading) {
        this.rootView = rootView;
        this.btnCancelConnectDialog = btnCancelConnectDialog;
        this.btnCancelConnectFeedback = btnCancelConnectFeedback;
        this.llRoot = llRoot;
        this.llContentConnectDialog = llContentConnectDialog;
        this.llContentConnectDialogFailed = llContentConnectDialogFailed;
        this.pbConnectDialogLoading = pbConnectDialogLoading;
        this.tvConnectDialogFailed = tvConnectDialogFailed;
        this.tvConnectDialogLoading = tvConnectDialogLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false, and the view is added afterwards only when attachToParent is
        // true. A null parent combined with true throws at addView before bind is reached.
        View root = inflater.inflate(R.layout.activity_connect_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        missingId: {
            id = R.id.btn_cancel_connect_dialog;
            Button btnCancelConnectDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelConnectDialog == null) {
                break missingId;
            }

            id = R.id.btn_cancel_connect_feedback;
            Button btnCancelConnectFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelConnectFeedback == null) {
                break missingId;
            }

            // llRoot cannot fail because it is taken from the root itself, and id is only updated
            // at the next lookup, so an error never names the root.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.ll_content_connect_dialog;
            LinearLayout llContentConnectDialog = ViewBindings.findChildViewById(rootView, id);
            if (llContentConnectDialog == null) {
                break missingId;
            }

            // This id differs from the previous one only by its suffix; both must exist as
            // separate children, and a missing one is reported under its own full name.
            id = R.id.ll_content_connect_dialog_failed;
            LinearLayout llContentConnectDialogFailed = ViewBindings.findChildViewById(rootView, id);
            if (llContentConnectDialogFailed == null) {
                break missingId;
            }

            id = R.id.pb_connect_dialog_loading;
            ProgressBar pbConnectDialogLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbConnectDialogLoading == null) {
                break missingId;
            }

            id = R.id.tv_connect_dialog_failed;
            TextView tvConnectDialogFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectDialogFailed == null) {
                break missingId;
            }

            id = R.id.tv_connect_dialog_loading;
            TextView tvConnectDialogLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectDialogLoading == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which throws ClassCastException for another root
            // type, but only after all seven lookups succeed.
            return new ActivityConnectDialogBinding((LinearLayout) rootView,
                    btnCancelConnectDialog, btnCancelConnectFeedback, llRoot, llContentConnectDialog,
                    llContentConnectDialogFailed, pbConnectDialogLoading, tvConnectDialogFailed,
                    tvConnectDialogLoading);
        }
        // For example, a missing pb_connect_dialog_loading leaves id at
        // R.id.pb_connect_dialog_loading, so the message is the fixed prefix followed by that
        // resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
