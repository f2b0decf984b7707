/*
 * Binds the layout_popup_video_edit_confirm dialog layout, a RelativeLayout root with cancel and
 * OK buttons, title and content text views, a RoundLinearLayout and a message LinearLayout, to
 * typed final fields. Both inflate methods create the tree and call bind. bind looks up the six
 * children in a fixed order and builds the holder only when all are found; otherwise it throws a
 * NullPointerException naming the first absent id. Click handling and text are left to the caller,
 * which works through the returned fields.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.ld.wifi.dashcam.R;

public final class LayoutPopupVideoEditConfirmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    /**
     * This field uses the RoundLinearLayout type from com.jalnenor.common_round. The view with id
     * layout_content must be that class or a subclass.
     */
    @NonNull
    public final RoundLinearLayout contentLayout;

    /**
     * Bound from id layout_havemsg; it must be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout messageLayout;

    private LayoutPopupVideoEditConfirmBinding(@NonNull RelativeLayout root,
            @NonNull Button cancelButton, @NonNull Button okButton, @NonNull TextView content,
            @NonNull TextView title, @NonNull RoundLinearLayout contentLayout,
            @NonNull LinearLayout messageLayout) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.content = content;
        this.title = title;
        this.contentLayout = contentLayout;
        this.messageLayout = messageLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPopupVideoEditConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the dialog view detached from any parent, which suits content that is later
        // handed to a popup or dialog.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupVideoEditConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the dialog root itself; any
        // attaching happens in the addView below.
        View root = inflater.inflate(R.layout.layout_popup_video_edit_confirm, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupVideoEditConfirmBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Each failed lookup breaks out with id still set to it. For example, if btnOk is missing,
        // btnCancel has already been found, id is btnOk, and the later ids are never checked.
        missingId: {
            id = R.id.btnCancel;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.dialogContent;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.layout_content;
            // The lookup returns the view as RoundLinearLayout; a view of another class at this id
            // would fail the cast rather than be treated as missing.
            RoundLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.layout_havemsg;
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root must be a RelativeLayout for
            // this cast.
            return new LayoutPopupVideoEditConfirmBinding((RelativeLayout) rootView, cancelButton,
                    okButton, content, title, contentLayout, messageLayout);
        }
        // Converts the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
