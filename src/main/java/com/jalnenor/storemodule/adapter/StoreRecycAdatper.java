/*
 * Builds a store page list in which each category becomes one row whose layout follows its
 * imageLayout value: 0 or an unknown value gives a three-slot row, 1 two stacked images, 2 a
 * six-slot grid with an optional more area. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder by that type,
 * clears its slots, then fills them from the category's goodsVos in list order. A tap on a filled
 * image reports its pageUrl, and a tap on the more area reports the category id, both through the
 * listener given to setListener.
 */
package com.jalnenor.storemodule.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.bean.DataResult;
import com.jalnenor.storemodule.widgets.CornerImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.DensityUtils;

public class StoreRecycAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * One entry per row, read by position in every count, type and bind call.
     */
    private List<DataResult.DataBean.GoodsCategoriesBean> categoriesBeans;
    private Context context;
    /**
     * Null until setListener receives a non-null listener; the click handlers call it when tapped,
     * so it must be set before the user can tap.
     */
    private OnItemClickListener listener;

    /**
     * Row view types; getItemViewType returns only these three, and onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    public final static int VIEW_TYPE_ONE_LINE = 0;
    public final static int VIEW_TYPE_LINEAR = 1;
    public final static int VIEW_TYPE_TOW_LINE = 2;

    public StoreRecycAdatper(Context context, List<DataResult.DataBean.GoodsCategoriesBean> categoriesBeans) {

        inflater = LayoutInflater.from(context);
        this.categoriesBeans = categoriesBeans;
        this.context = context;

    }

    /**
     * Requires a CornerImageView, since the cast fails for any other ImageView; the corner radius
     * is DensityUtils.dp2px(8.0F), and FIT_XY stretches the image to fill the view whatever its
     * aspect ratio.
     */
    private void loadImage(ImageView imageView, String url) {
        CornerImageView cornerImage = (CornerImageView) imageView;
        cornerImage.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        cornerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cornerImage.setRoundCorner(DensityUtils.dp2px(8.0F));


        Glide.with(context).load(url).into(cornerImage);

    }

    /**
     * Empties one text and image slot so a recycled holder shows nothing from its previous row
     * when the new category has fewer goods.
     */
    private void clearSlot(TextView textView, ImageView imageView) {
        textView.setText("");
        clearImage(imageView);
    }

    /**
     * Glide.clear cancels any pending request for the view and drops its image, so a slow load
     * started for an earlier row cannot show up later; removing the click listener keeps an empty
     * slot from reporting an old URL.
     */
    private void clearImage(ImageView imageView) {
        Glide.with(context).clear(imageView);
        imageView.setOnClickListener(null);
    }

    /**
     * The URL is captured per call and the new listener replaces the old one, so rebinding a view
     * to other goods changes what a tap reports.
     */
    private void bindClick(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Has no null check, unlike getItemViewType, so the list must be non-null once the adapter
        // is attached.
        return categoriesBeans.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (categoriesBeans == null)
            return VIEW_TYPE_ONE_LINE;

        // imageLayout is read per position: 1 gives VIEW_TYPE_LINEAR, 2 gives VIEW_TYPE_TOW_LINE,
        // and 0 or any other value such as 5 falls back to VIEW_TYPE_ONE_LINE, so unexpected data
        // still gets a layout.
        if (categoriesBeans.get(position).getImageLayout() == 0) {
            return VIEW_TYPE_ONE_LINE;
        } else if (categoriesBeans.get(position).getImageLayout() == 1) {
            return VIEW_TYPE_LINEAR;
        } else if (categoriesBeans.get(position).getImageLayout() == 2) {
            Log.d("test", "item类型--2222");
            return VIEW_TYPE_TOW_LINE;
        } else {
            return VIEW_TYPE_ONE_LINE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null category returns before any clearing, so the holder keeps whatever it showed when
        // last bound.
        DataResult.DataBean.GoodsCategoriesBean crBean = categoriesBeans.get(position);
        if (crBean == null)
            return;

        // The holder's view type is the one onCreateViewHolder built it for, so each cast below
        // matches its holder class.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ONE_LINE:
                OneLineHolder oneLineHolder = (OneLineHolder) holder;
                oneLineHolder.titleTv.setText(crBean.getCategoryName());
                // All three slots are cleared before filling, so a category with one item leaves
                // centre and right empty instead of showing stale goods.
                clearSlot(oneLineHolder.leftTv, oneLineHolder.leftImg);
                clearSlot(oneLineHolder.centerTv, oneLineHolder.centerImg);
                clearSlot(oneLineHolder.rightTv, oneLineHolder.rightImg);

                // The index picks the slot: items 0, 1 and 2 fill left, centre and right; with
                // five goods, the fourth and fifth are not shown.
                for (int i = 0; i < crBean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean itemBean = crBean.getGoodsVos().get(i);
                    // A null item stops binding of the whole row, so later slots stay empty.
                    if (itemBean == null)
                        return;


                    if (i == 0) {
                        oneLineHolder.leftTv.setText(itemBean.getGoodsName());
                        loadImage(oneLineHolder.leftImg, itemBean.getImageUrl());
                        bindClick(oneLineHolder.leftImg, itemBean.getPageUrl());
                    } else if (i == 1) {
                        oneLineHolder.centerTv.setText(itemBean.getGoodsName());
                        loadImage(oneLineHolder.centerImg, itemBean.getImageUrl());
                        bindClick(oneLineHolder.centerImg, itemBean.getPageUrl());
                    } else if (i == 2) {
                        oneLineHolder.rightTv.setText(itemBean.getGoodsName());
                        loadImage(oneLineHolder.rightImg, itemBean.getImageUrl());
                        bindClick(oneLineHolder.rightImg, itemBean.getPageUrl());

                    }
                }
                break;
            case VIEW_TYPE_LINEAR:

                LinearHolder linearHolder = (LinearHolder) holder;
                Log.d("test", "ttt" + holder.getItemViewType());

                linearHolder.titleTv.setText(crBean.getCategoryName());
                // This row has no per-item text, so only the two images and their click listeners
                // are reset.
                clearImage(linearHolder.topImg);
                clearImage(linearHolder.buttonImg);
                for (int i = 0; i < crBean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean itemBean = crBean.getGoodsVos().get(i);
                    // The first item goes to the top image and the second to the lower one; any
                    // further items are not shown.
                    if (i == 0) {
                        loadImage(linearHolder.topImg, itemBean.getImageUrl());
                        bindClick(linearHolder.topImg, itemBean.getPageUrl());
                    } else if (i == 1) {
                        loadImage(linearHolder.buttonImg, itemBean.getImageUrl());
                        bindClick(linearHolder.buttonImg, itemBean.getPageUrl());
                    }
                }
                break;
            case VIEW_TYPE_TOW_LINE:
                TowLineHolder twoLineHolder = (TowLineHolder) holder;
                twoLineHolder.titleTv.setText(crBean.getCategoryName());

                // The more area is shown only when the category has more items, hidden otherwise.
                if (crBean.isHasMore()) {
                    twoLineHolder.moreLayout.setVisibility(View.VISIBLE);
                    twoLineHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // crBean is a local captured by this listener, so the id reported is
                            // that of the category bound at the time, and a later bind installs a
                            // new listener with the new id.
                            listener.onMoreClick(crBean.getCategoryId());
                        }
                    });
                } else {
                    twoLineHolder.moreLayout.setVisibility(View.GONE);
                    // Removing the listener keeps a hidden area on a recycled holder from still
                    // reporting its previous category.
                    twoLineHolder.moreLayout.setOnClickListener(null);
                }

                clearSlot(twoLineHolder.topLeftTv, twoLineHolder.topLeftImg);
                clearSlot(twoLineHolder.topCenterTv, twoLineHolder.topCenterImg);
                clearSlot(twoLineHolder.topRightTv, twoLineHolder.topRightImg);
                clearSlot(twoLineHolder.bottomLeftTv, twoLineHolder.bottomLeftImg);
                clearSlot(twoLineHolder.bottomCenterTv, twoLineHolder.bottomCenterImg);
                clearSlot(twoLineHolder.bottomRightTv, twoLineHolder.bottomRightImg);

                // Indexes 0 to 2 fill the top row left to right and 3 to 5 the bottom row; with
                // four goods, the top row and bottom-left are filled and the other two stay
                // cleared, and items from index 6 on are ignored.
                for (int i = 0; i < crBean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean itemBean = crBean.getGoodsVos().get(i);
                    if (i == 0) {
                        twoLineHolder.topLeftTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.topLeftImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.topLeftImg, itemBean.getPageUrl());

                    } else if (i == 1) {
                        twoLineHolder.topCenterTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.topCenterImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.topCenterImg, itemBean.getPageUrl());
                    } else if (i == 2) {
                        twoLineHolder.topRightTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.topRightImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.topRightImg, itemBean.getPageUrl());
                    } else if (i == 3) {
                        twoLineHolder.bottomLeftTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.bottomLeftImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.bottomLeftImg, itemBean.getPageUrl());
                    } else if (i == 4) {
                        twoLineHolder.bottomCenterTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.bottomCenterImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.bottomCenterImg, itemBean.getPageUrl());
                    } else if (i == 5) {
                        twoLineHolder.bottomRightTv.setText(itemBean.getGoodsName());
                        loadImage(twoLineHolder.bottomRightImg, itemBean.getImageUrl());
                        bindClick(twoLineHolder.bottomRightImg, itemBean.getPageUrl());
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // viewType comes from getItemViewType, which returns only the three constants, so the
        // default branch and the null return are not reached for this adapter's own types.
        switch (viewType) {
            case VIEW_TYPE_ONE_LINE:
                inflate = inflater.inflate(R.layout.store_recyc_oneline_item, parent, false);
                return new OneLineHolder(inflate);
            case VIEW_TYPE_LINEAR:
                inflate = inflater.inflate(R.layout.store_recyc_linear_item, parent, false);
                return new LinearHolder(inflate);

            case VIEW_TYPE_TOW_LINE:
                inflate = inflater.inflate(R.layout.store_recyc_towline_item, parent, false);
                return new TowLineHolder(inflate);
            default:
                break;
        }
        return null;
    }


    /**
     * A null argument is ignored, so once a listener is set it cannot be removed through this
     * method.
     */
    public void setListener(OnItemClickListener listener) {
        if (listener == null)
            return;

        this.listener = listener;
    }


    /**
     * Views of a three-slot row; each slot pairs a name text with an image that must be a
     * CornerImageView for loadImage.
     */
    static class OneLineHolder extends RecyclerView.ViewHolder {
        TextView leftTv;
        ImageView leftImg;
        TextView centerTv;
        ImageView centerImg;

        TextView rightTv;
        ImageView rightImg;

        TextView titleTv;

        public OneLineHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.id_title_tv_one);
            leftTv = itemView.findViewById(R.id.left_tv);
            centerTv = itemView.findViewById(R.id.center_tv);
            rightTv = itemView.findViewById(R.id.right_tv);

            leftImg = itemView.findViewById(R.id.left_img);
            centerImg = itemView.findViewById(R.id.center_img);
            rightImg = itemView.findViewById(R.id.right_img);

        }
    }

    /**
     * Views of a two-image row: a title plus an upper and a lower image, with no per-item text.
     */
    static class LinearHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        ImageView topImg;
        ImageView buttonImg;

        public LinearHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.linear_tv_title);
            topImg = itemView.findViewById(R.id.id_img_top);
            buttonImg = itemView.findViewById(R.id.id_img_button);

        }
    }

    static class TowLineHolder extends RecyclerView.ViewHolder {
        TextView topLeftTv;
        TextView topCenterTv;
        TextView topRightTv;

        TextView bottomLeftTv;
        TextView bottomCenterTv;
        TextView bottomRightTv;

        ImageView topLeftImg;
        ImageView topCenterImg;
        ImageView topRightImg;

        ImageView bottomLeftImg;
        ImageView bottomCenterImg;
        ImageView bottomRightImg;

        TextView titleTv;

        /**
         * Clickable container whose visibility and listener are reset on every bind from the
         * category's hasMore flag.
         */
        RelativeLayout moreLayout;


        public TowLineHolder(@NonNull View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.id_more_rl);
            titleTv = itemView.findViewById(R.id.id_title_tv_two);

            topLeftTv = itemView.findViewById(R.id.top_left_tv);
            topCenterTv = itemView.findViewById(R.id.top_center_tv);
            topRightTv = itemView.findViewById(R.id.top_right_tv);

            bottomLeftTv = itemView.findViewById(R.id.bt_left_tv);
            bottomCenterTv = itemView.findViewById(R.id.bt_center_tv);
            bottomRightTv = itemView.findViewById(R.id.bt_right_tv);

            topLeftImg = itemView.findViewById(R.id.top_left_img);
            topCenterImg = itemView.findViewById(R.id.top_center_img);
            topRightImg = itemView.findViewById(R.id.top_right_img);

            bottomLeftImg = itemView.findViewById(R.id.bt_left_img);
            bottomCenterImg = itemView.findViewById(R.id.bt_center_img);
            bottomRightImg = itemView.findViewById(R.id.bt_right_img);
        }
    }


    /**
     * Callbacks to the host: onItemClick receives a goods pageUrl from any filled image, and
     * onMoreClick the category id from a grid row's more area.
     */
    public interface OnItemClickListener {
        void onItemClick(String url);

        void onMoreClick(int categoryId);
    }


}
