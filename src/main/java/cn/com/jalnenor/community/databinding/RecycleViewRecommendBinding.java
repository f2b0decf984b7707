/*
 * Turns the recycle_view_recommend layout into 29 typed, non-null view fields plus its
 * ConstraintLayout root. The two inflate overloads inflate that layout and pass the result to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind searches for each
 * id in a fixed order and remembers the current id, so a failed search ends in an exception naming
 * that view. Only after all 29 searches succeed does bind cast the root and call the private
 * constructor, which just stores the references.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.storemodule.widgets.CornerImageView;

/**
 * All 30 fields are final. The private constructor is reached only from bind after every null
 * check has passed, so no field of a returned instance is null.
 */
public final class RecycleViewRecommendBinding implements ViewBinding {

    /**
     * Unlike the recent-item binding, the root has no public field of its own here and is
     * reachable only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five ConstraintLayout fields come first. If any of these ids belongs to a view of
     * another class, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clBottomLeftRecommend;

    @NonNull
    public final ConstraintLayout clBottomRightRecommend;

    @NonNull
    public final ConstraintLayout clHeadRecommendAdapter;

    @NonNull
    public final ConstraintLayout clLeftRecommend;

    @NonNull
    public final ConstraintLayout clRightRecommend;

    /**
     * The four CornerImageView fields use a widget class from another module. The layout must
     * declare that class for these ids, or bind fails at the matching assignment.
     */
    @NonNull
    public final CornerImageView ivContentL;

    @NonNull
    public final CornerImageView ivContentLBottom;

    @NonNull
    public final CornerImageView ivContentR;

    @NonNull
    public final CornerImageView ivContentRBottom;

    @NonNull
    public final LinearLayout llTopContent;

    @NonNull
    public final TextView tvContentL;

    @NonNull
    public final TextView tvContentLBottom;

    @NonNull
    public final TextView tvContentR;

    @NonNull
    public final TextView tvContentRBottom;

    /**
     * Twelve tvCount fields share the TextImageView type. Exchanging two of them in bind's
     * constructor call would still compile and wire the wrong view, so the argument order must
     * stay identical to the parameter list.
     */
    @NonNull
    public final TextImageView tvCountL;

    @NonNull
    public final TextImageView tvCountLBottom;

    @NonNull
    public final TextImageView tvCountLBottomL;

    @NonNull
    public final TextImageView tvCountLBottomLP;

    @NonNull
    public final TextImageView tvCountLL;

    @NonNull
    public final TextImageView tvCountLLP;

    @NonNull
    public final TextImageView tvCountR;

    @NonNull
    public final TextImageView tvCountRBottom;

    @NonNull
    public final TextImageView tvCountRBottomL;

    @NonNull
    public final TextImageView tvCountRBottomLP;

    @NonNull
    public final TextImageView tvCountRL;

    @NonNull
    public final TextImageView tvCountRLP;

    @NonNull
    public final TextImageView tvMoreRecommend;

    @NonNull
    public final TextView tvTitleRecommend;

    @NonNull
    public final TextView tvTopTitleRecommend;

    /**
     * Parameters follow field order: rootView first, then the 29 views. The body only assigns them
     * and performs no checks of its own.
     */
    private RecycleViewRecommendBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottomLeftRecommend,
            @NonNull ConstraintLayout clBottomRightRecommend,
            @NonNull ConstraintLayout clHeadRecommendAdapter,
            @NonNull ConstraintLayout clLeftRecommend,
            @NonNull ConstraintLayout clRightRecommend, @NonNull CornerImageView ivContentL,
            @NonNull CornerImageView ivContentLBottom, @NonNull CornerImageView ivContentR,
            @NonNull CornerImageView ivContentRBottom, @NonNull LinearLayout llTopContent,
            @NonNull TextView tvContentL, @NonNull TextView tvContentLBottom,
            @NonNull TextView tvContentR, @NonNull TextView tvContentRBottom,
            @NonNull TextImageView tvCountL, @NonNull TextImageView tvCountLBottom,
            @NonNull TextImageView tvCountLBottomL, @NonNull TextImageView tvCountLBottomLP,
            @NonNull TextImageView tvCountLL, @NonNull TextImageView tvCountLLP,
            @NonNull TextImageView tvCountR, @NonNull TextImageView tvCountRBottom,
            @NonNull TextImageView tvCountRBottomL, @NonNull TextImageView tvCountRBottomLP,
            @NonNull TextImageView tvCountRL, @NonNull TextImageView tvCountRLP,
            @NonNull TextImageView tvMoreRecommend, @NonNull TextView tvTitleRecommend,
            @NonNull TextView tvTopTitleRecommend) {
        this.rootView = rootView;
        this.clBottomLeftRecommend = clBottomLeftRecommend;
        this.clBottomRightRecommend = clBottomRightRecommend;
        this.clHeadRecommendAdapter = clHeadRecommendAdapter;
        this.clLeftRecommend = clLeftRecommend;
        this.clRightRecommend = clRightRecommend;
        this.ivContentL = ivContentL;
        this.ivContentLBottom = ivContentLBottom;
        this.ivContentR = ivContentR;
        this.ivContentRBottom = ivContentRBottom;
        this.llTopContent = llTopContent;
        this.tvContentL = tvContentL;
        this.tvContentLBottom = tvContentLBottom;
        this.tvContentR = tvContentR;
        this.tvContentRBottom = tvContentRBottom;
        this.tvCountL = tvCountL;
        this.tvCountLBottom = tvCountLBottom;
        this.tvCountLBottomL = tvCountLBottomL;
        this.tvCountLBottomLP = tvCountLBottomLP;
        this.tvCountLL = tvCountLL;
        this.tvCountLLP = tvCountLLP;
        this.tvCountR = tvCountR;
        this.tvCountRBottom = tvCountRBottom;
        this.tvCountRBottomL = tvCountRBottomL;
        this.tvCountRBottomLP = tvCountRBottomLP;
        this.tvCountRL = tvCountRL;
        this.tvCountRLP = tvCountRLP;
        this.tvMoreRecommend = tvMoreRecommend;
        this.tvTitleRecommend = tvTitleRecommend;
        this.tvTopTitleRecommend = tvTopTitleRecommend;
    }

    /**
     * Returns the view that bind received, already narrowed to ConstraintLayout by the cast in
     * bind. The ViewBinding interface itself only promises a View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the root gets no LayoutParams from its
     * XML layout_* attributes until it is added to some container.
     */
    @NonNull
    public static RecycleViewRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it.
     */
    @NonNull
    public static RecycleViewRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching. That way LayoutInflater returns
        // the layout's own root rather than parent, and bind always receives the recommend root.
        View root = inflater.inflate(R.layout.recycle_view_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view inflated from recycle_view_recommend. The root cast happens only after all
     * 29 lookups, so a missing child is reported before a wrong root type.
     */
    @NonNull
    public static RecycleViewRecommendBinding bind(@NonNull View rootView) {
        // This local is overwritten before each search, so after a break it holds the id whose
        // search returned null.
        int id;
        // Breaking out skips the return and reaches the throw below. The block can only be
        // completed by that return.
        missingId: {
            id = R.id.cl_bottom_left_recommend;
            // Only descendants of rootView are searched, never rootView itself. If rootView is not
            // a ViewGroup, this call returns null and bind reports cl_bottom_left_recommend as
            // missing.
            ConstraintLayout clBottomLeftRecommend = ViewBindings.findChildViewById(rootView, id);
            if (clBottomLeftRecommend == null) {
                break missingId;
            }

            id = R.id.cl_bottom_right_recommend;
            ConstraintLayout clBottomRightRecommend = ViewBindings.findChildViewById(rootView, id);
            if (clBottomRightRecommend == null) {
                break missingId;
            }

            id = R.id.cl_head_recommend_adapter;
            ConstraintLayout clHeadRecommendAdapter = ViewBindings.findChildViewById(rootView, id);
            if (clHeadRecommendAdapter == null) {
                break missingId;
            }

            id = R.id.cl_left_recommend;
            ConstraintLayout clLeftRecommend = ViewBindings.findChildViewById(rootView, id);
            if (clLeftRecommend == null) {
                break missingId;
            }

            id = R.id.cl_right_recommend;
            ConstraintLayout clRightRecommend = ViewBindings.findChildViewById(rootView, id);
            if (clRightRecommend == null) {
                break missingId;
            }

            id = R.id.iv_content_l;
            CornerImageView ivContentL = ViewBindings.findChildViewById(rootView, id);
            if (ivContentL == null) {
                break missingId;
            }

            id = R.id.iv_content_l_bottom;
            CornerImageView ivContentLBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivContentLBottom == null) {
                break missingId;
            }

            id = R.id.iv_content_r;
            CornerImageView ivContentR = ViewBindings.findChildViewById(rootView, id);
            if (ivContentR == null) {
                break missingId;
            }

            id = R.id.iv_content_r_bottom;
            CornerImageView ivContentRBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivContentRBottom == null) {
                break missingId;
            }

            id = R.id.ll_top_content;
            LinearLayout llTopContent = ViewBindings.findChildViewById(rootView, id);
            if (llTopContent == null) {
                break missingId;
            }

            id = R.id.tv_content_l;
            TextView tvContentL = ViewBindings.findChildViewById(rootView, id);
            if (tvContentL == null) {
                break missingId;
            }

            id = R.id.tv_content_l_bottom;
            TextView tvContentLBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvContentLBottom == null) {
                break missingId;
            }

            id = R.id.tv_content_r;
            TextView tvContentR = ViewBindings.findChildViewById(rootView, id);
            if (tvContentR == null) {
                break missingId;
            }

            id = R.id.tv_content_r_bottom;
            TextView tvContentRBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvContentRBottom == null) {
                break missingId;
            }

            // Suppose tv_count_l is present but tv_count_l_bottom is absent. The next check breaks
            // with id equal to R.id.tv_count_l_bottom, and no later lookup runs.
            id = R.id.tv_count_l;
            TextImageView tvCountL = ViewBindings.findChildViewById(rootView, id);
            if (tvCountL == null) {
                break missingId;
            }

            id = R.id.tv_count_l_bottom;
            TextImageView tvCountLBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLBottom == null) {
                break missingId;
            }

            id = R.id.tv_count_l_bottom_l;
            TextImageView tvCountLBottomL = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLBottomL == null) {
                break missingId;
            }

            id = R.id.tv_count_l_bottom_l_p;
            TextImageView tvCountLBottomLP = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLBottomLP == null) {
                break missingId;
            }

            id = R.id.tv_count_l_l;
            TextImageView tvCountLL = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLL == null) {
                break missingId;
            }

            id = R.id.tv_count_l_l_p;
            TextImageView tvCountLLP = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLLP == null) {
                break missingId;
            }

            id = R.id.tv_count_r;
            TextImageView tvCountR = ViewBindings.findChildViewById(rootView, id);
            if (tvCountR == null) {
                break missingId;
            }

            id = R.id.tv_count_r_bottom;
            TextImageView tvCountRBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRBottom == null) {
                break missingId;
            }

            id = R.id.tv_count_r_bottom_l;
            TextImageView tvCountRBottomL = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRBottomL == null) {
                break missingId;
            }

            id = R.id.tv_count_r_bottom_l_p;
            TextImageView tvCountRBottomLP = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRBottomLP == null) {
                break missingId;
            }

            id = R.id.tv_count_r_l;
            TextImageView tvCountRL = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRL == null) {
                break missingId;
            }

            id = R.id.tv_count_r_l_p;
            TextImageView tvCountRLP = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRLP == null) {
                break missingId;
            }

            id = R.id.tv_more_recommend;
            TextImageView tvMoreRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreRecommend == null) {
                break missingId;
            }

            id = R.id.tv_title_recommend;
            TextView tvTitleRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRecommend == null) {
                break missingId;
            }

            id = R.id.tv_top_title_recommend;
            TextView tvTopTitleRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitleRecommend == null) {
                break missingId;
            }

            // The root is cast only here. A root that contains every id but is not a
            // ConstraintLayout fails with ClassCastException at this point.
            return new RecycleViewRecommendBinding((ConstraintLayout) rootView,
                    clBottomLeftRecommend, clBottomRightRecommend, clHeadRecommendAdapter,
                    clLeftRecommend, clRightRecommend, ivContentL, ivContentLBottom, ivContentR,
                    ivContentRBottom, llTopContent, tvContentL, tvContentLBottom, tvContentR,
                    tvContentRBottom, tvCountL, tvCountLBottom, tvCountLBottomL, tvCountLBottomLP,
                    tvCountLL, tvCountLLP, tvCountR, tvCountRBottom, tvCountRBottomL,
                    tvCountRBottomLP, tvCountRL, tvCountRLP, tvMoreRecommend, tvTitleRecommend,
                    tvTopTitleRecommend);
        }
        // getResourceName renders the saved id as package:type/entry, for example ending in
        // id/tv_count_l_bottom, and that text is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never get a null back from bind or from either inflate
        // overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
