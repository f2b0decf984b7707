/*
 * Gives typed access to the eight child views of the recycle_msg_inform layout, including the
 * project's ShowAllTextView and a CornerImageView. The inflate overloads create the layout and
 * pass its root to bind. bind resolves every child by id in a fixed order and builds the holder
 * only if each one is found. Otherwise it throws with the first missing id. The root and the child
 * fields do not change once constructed.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.widgets.ShowAllTextView;
import com.jalnenor.storemodule.widgets.CornerImageView;

public final class RecycleMsgInformBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so it is
     * always the layout's top-level view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public fields from here on are children found beneath the root. bind never constructs with a
     * null one, so they can be used directly.
     */
    @NonNull
    public final ConstraintLayout clContentMsgInform;

    @NonNull
    public final CornerImageView ivContentMsgInform;

    @NonNull
    public final ImageView ivHeadMsgInform;

    @NonNull
    public final ImageView ivPlayMsgInform;

    @NonNull
    public final ImageView ivUserMsgInform;

    @NonNull
    public final ShowAllTextView tvContentMsgInform;

    @NonNull
    public final TextView tvNameMsgInform;

    @NonNull
    public final TextView tvTimeMsgInform;

    /**
     * Private: instances are made only in bind, after all eight lookups have succeeded.
     */
    private RecycleMsgInformBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContentMsgInform,
            @NonNull CornerImageView ivContentMsgInform, @NonNull ImageView ivHeadMsgInform,
            @NonNull ImageView ivPlayMsgInform, @NonNull ImageView ivUserMsgInform,
            @NonNull ShowAllTextView tvContentMsgInform, @NonNull TextView tvNameMsgInform,
            @NonNull TextView tvTimeMsgInform) {
        this.rootView = rootView;
        this.clContentMsgInform = clContentMsgInform;
        this.ivContentMsgInform = ivContentMsgInform;
        this.ivHeadMsgInform = ivHeadMsgInform;
        this.ivPlayMsgInform = ivPlayMsgInform;
        this.ivUserMsgInform = ivUserMsgInform;
        this.tvContentMsgInform = tvContentMsgInform;
        this.tvNameMsgInform = tvNameMsgInform;
        this.tvTimeMsgInform = tvTimeMsgInform;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent or attachment. The root's layout_* attributes are therefore not
     * resolved against any container.
     */
    @NonNull
    public static RecycleMsgInformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleMsgInformBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root that bind needs, while a
        // supplied parent still provides matching layout params. Attachment is left to addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recycle_msg_inform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's ConstraintLayout root. Its descendants are searched for each
     * id, and the root itself is cast once all are found.
     */
    @NonNull
    public static RecycleMsgInformBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup, so a break carries out the id that failed. For
            // example, a missing iv_play_msg_inform leaves id at that value and skips the
            // remaining three lookups.
            id = R.id.cl_content_msg_inform;
            ConstraintLayout clContentMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (clContentMsgInform == null) {
                break missingId;
            }

            id = R.id.iv_content_msg_inform;
            CornerImageView ivContentMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (ivContentMsgInform == null) {
                break missingId;
            }

            id = R.id.iv_head_msg_inform;
            ImageView ivHeadMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadMsgInform == null) {
                break missingId;
            }

            id = R.id.iv_play_msg_inform;
            ImageView ivPlayMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMsgInform == null) {
                break missingId;
            }

            id = R.id.iv_user_msg_inform;
            ImageView ivUserMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (ivUserMsgInform == null) {
                break missingId;
            }

            id = R.id.tv_content_msg_inform;
            // The view with this id must be a ShowAllTextView, not just any TextView, to match the
            // declared type.
            ShowAllTextView tvContentMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (tvContentMsgInform == null) {
                break missingId;
            }

            id = R.id.tv_name_msg_inform;
            TextView tvNameMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (tvNameMsgInform == null) {
                break missingId;
            }

            id = R.id.tv_time_msg_inform;
            TextView tvTimeMsgInform = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeMsgInform == null) {
                break missingId;
            }

            return new RecycleMsgInformBinding((ConstraintLayout) rootView, clContentMsgInform,
                    ivContentMsgInform, ivHeadMsgInform, ivPlayMsgInform, ivUserMsgInform,
                    tvContentMsgInform, tvNameMsgInform, tvTimeMsgInform);
        }
        // Reached only via a break. getResourceName converts the numeric id into its resource name
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
