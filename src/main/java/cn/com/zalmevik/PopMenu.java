/*
 * Shows a list menu in a PopupWindow with a small triangle arrow pointing at an anchor view,
 * configured through the nested Builder. The constructor builds a vertical LinearLayout holding
 * the arrow ImageView and a RecyclerView of items. show() registers arrowLayoutListener and posts
 * showAsDropDown on the anchor. After the first layout, that listener picks above or below from
 * the anchor's screen position, reorders arrow and list, moves the window and registers
 * positionLayoutListener. On the next layout pass, positionLayoutListener slides the arrow under
 * the anchor's centre and starts the scale-and-fade animation, while detaching the anchor
 * dismisses the menu.
 */
package cn.com.zalmevik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.R;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItem2;

public final class PopMenu {

    /**
     * Display height in pixels, read once from the builder context; half of it is the line that
     * decides whether the menu opens above or below the anchor.
     */
    private final int screenHeight;

    /**
     * Display width in pixels, used by computePosition to keep the window at least 2dp from the
     * right screen edge.
     */
    private final int screenWidth;

    /**
     * View the menu points at, replaced on each show() made while the menu is hidden; both layout
     * listeners read it, so they rely on show() having set it.
     */
    private View anchor;

    private CommonAdapter<MenuItem2> adapter;

    private ImageView arrow;

    /**
     * Fill colour of the list background, reused to paint the arrow so both parts share one
     * colour.
     */
    private int backgroundColor;

    /**
     * Root content view of the popup; the order of its two children, arrow and list, is rewritten
     * on each arrow layout pass.
     */
    private LinearLayout container;

    /**
     * Side of the anchor the menu opens on; only Gravity.TOP and Gravity.BOTTOM are ever assigned,
     * and it stays 0 until arrowLayoutListener first runs.
     */
    private int gravity;

    private final PopupWindow popupWindow;

    private List<MenuItem2> items = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * 监听器
     */
    private OnItemClickListener listener;

    /**
     * 根据锚点位置决定菜单方向并更新弹窗位置
     */
    private final ViewTreeObserver.OnGlobalLayoutListener arrowLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so this runs once per show(); the child reordering below
                    // causes further layout passes that would otherwise call it again.
                    ViewUtils.removeLayoutListener(container, this);

                    RectF anchorRect = ViewUtils.getScreenRect(anchor);
                    PointF point;
                    // Example: on a 2000px tall screen the line is 1000, so an anchor centred at
                    // y=900 gives BOTTOM (menu below) and one centred at y=1200 gives TOP (menu
                    // above); exactly 1000 also gives BOTTOM.
                    if (anchorRect.centerY() <= (screenHeight >> 1)) {
                        gravity = Gravity.BOTTOM;
                    } else {
                        gravity = Gravity.TOP;
                    }
                    // The arrow has to sit on the side facing the anchor: last child when the menu
                    // is above it, first child when below.
                    container.removeAllViews();
                    if(gravity == Gravity.TOP){
                        container.addView(recyclerView);
                        container.addView(arrow);
                    }else{
                        container.addView(arrow);
                        container.addView(recyclerView);
                    }

                    // Uses the container's current width and height, so the window is placed from
                    // the layout pass that just finished.
                    point = computePosition();
                    // TriangleDrawable flips the gravity it receives, so BOTTOM here draws a
                    // triangle whose tip points up toward the anchor above the menu.
                    arrow.setImageDrawable(new TriangleDrawable(backgroundColor, gravity));
                    // Registered here so the next layout pass, after the reorder and the window
                    // move, runs the arrow alignment with fresh on-screen rectangles.
                    container.getViewTreeObserver()
                            .addOnGlobalLayoutListener(positionLayoutListener);

                    // Clipping was disabled in the constructor for the first showAsDropDown and is
                    // turned on here before the window is moved.
                    popupWindow.setClippingEnabled(true);
                    Log.d("ltnq popup","x: " + (int) point.x+"\ny: "+(int) point.y+"\nwidth: "+popupWindow.getWidth()+"\nheightL: "+popupWindow.getHeight());
                    // Moves the window to the computed point, passing back the width and height
                    // set in the constructor.
                    popupWindow.update((int) point.x,(int) point.y,popupWindow.getWidth(),popupWindow.getHeight());
                }
            };

    private final ViewTreeObserver.OnGlobalLayoutListener positionLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override   /** 进行偏移 */
                public void onGlobalLayout() {
                    // Removed at once so the arrow is aligned and the animation started only once
                    // per show().
                    ViewUtils.removeLayoutListener(container, this);

                    RectF anchorRect = ViewUtils.getScreenRect(anchor);
                    RectF containerRect = ViewUtils.getScreenRect(container);
                    float translationX;
                    float translationY;

                    if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                        // The arrow keeps at least the container's left padding plus 2dp from
                        // either side edge.
                        float paddingLeft = container.getPaddingLeft() + ViewUtils.dpToPx(2);
                        // Arrow x inside the container so its centre lines up with the anchor's
                        // centre; e.g. container 200px wide centred at 300, arrow 24px, anchor
                        // centred at 260 gives 100 - 12 - 40 = 48.
                        translationX = (containerRect.width() / 2.0f -
                                (float) arrow.getWidth() / 2.0f) -
                                (containerRect.centerX() - anchorRect.centerX());
                        // Result is clamped to the range [paddingLeft, width - arrowWidth -
                        // paddingLeft]; any value at or below the lower bound snaps to it.
                        if (translationX > paddingLeft) {
                            if (translationX + (float) arrow.getWidth() + paddingLeft > containerRect.width()) {
                                translationX = containerRect.width() - (float) arrow.getWidth() - paddingLeft ;
                            }
                        } else {
                            translationX = paddingLeft;
                        }
                        // Keeps the arrow's laid-out top, shifted 1px toward the list (up when the
                        // arrow is below it, down when above), so arrow and list overlap by one
                        // pixel.
                        translationY = arrow.getTop() + (gravity == Gravity.TOP ? -1 : 1);
                    } else {
                        // Same alignment and clamping as above, on the y axis, for side gravities.
                        float paddingTop = container.getPaddingTop() + ViewUtils.dpToPx(2);
                        translationY = (containerRect.height() / 2.0f -
                                (float) arrow.getHeight() / 2.0f) -
                                (containerRect.centerY() - anchorRect.centerY());
                        if (translationY > paddingTop) {
                            if (translationY + (float) arrow.getHeight() + paddingTop > containerRect.height()) {
                                translationY = containerRect.height() - (float) arrow.getHeight() - paddingTop;
                            }
                        } else {
                            translationY = paddingTop;
                        }
                        translationX = arrow.getLeft() + (gravity == GravityCompat.START ? -1 : 1);
                    }

                    // setX/setY place the arrow relative to the container; the same values become
                    // the animation pivot.
                    arrow.setX(translationX);
                    arrow.setY(translationY);

                    // 显示动画
                    playShowAnimation(translationX, translationY);
                }
            };

    private PopMenu(Builder builder) {
        // Screen size is taken once here, so a built menu keeps these values.
        DisplayMetrics dm = Builder.getContext(builder).getResources().getDisplayMetrics();
        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;

        this.popupWindow = new PopupWindow(Builder.getContext(builder));
        // Without a window background only the rounded list background and the arrow are visible.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setClippingEnabled(false);

        // 设置宽度和高度为自适应
        popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Fills backgroundColor, recyclerView, adapter, arrow and container, which every later
        // method relies on.
        View content = createContentView(builder);
        popupWindow.setContentView(content);

        // Focusable so the window takes input such as the back key; whether outside touches
        // dismiss it comes from the builder flag.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(Builder.isOutsideTouchable(builder));
    }

    /**
     * 添加普通项目
     */
    public void addItem(MenuItem2 item) {
        // This is the same list the adapter renders; the adapter is told so rows rebind.
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加普通项目
     */
    public void addItems(List<MenuItem2> itemList) {
        // Appends in the given order, with no check for duplicates.
        items.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    public void clearItems() {
        // Empties the list the adapter shows, then redraws the rows.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Top-left of the window in the anchor's window coordinates, centred horizontally on the
     * anchor.
     */
    private PointF computePosition() {
        PointF point = new PointF();
        RectF anchorRect = ViewUtils.getWindowRect(anchor);
        PointF anchorPos = new PointF(anchorRect.centerX(), anchorRect.centerY());
        // Gravity values other than TOP and BOTTOM leave the point at (0,0) before the edge clamp.
        switch (gravity) {
            case Gravity.BOTTOM:
                point.x = anchorPos.x - container.getWidth() / 2.0f;
                // Below the anchor: the window's top edge sits on the anchor's bottom edge.
                point.y = anchorRect.bottom;
                break;
            case Gravity.TOP:
                point.x = anchorPos.x - container.getWidth() / 2.0f;
                // Above the anchor: subtracting the container height puts the window's bottom edge
                // on the anchor's top edge.
                point.y = anchorRect.top - container.getHeight();
                break;
        }
        // Keeps a 2dp margin to each side; e.g. screen 1080, container 300, x 900 leaves -120, so
        // x becomes 780 minus 2dp; the right edge is checked first, so a container wider than the
        // screen is placed by that rule alone.
        float safeDistance = ViewUtils.dpToPx(2);
        if (screenWidth - point.x - container.getWidth() < safeDistance) {
            point.x = screenWidth - container.getWidth() - safeDistance;
        } else if (point.x < safeDistance) {
            point.x = safeDistance;
        }

        return point;
    }

    private View createContentView(final Builder builder) {
        GradientDrawable backgroundGradient = new GradientDrawable();
        // Kept in a field because the arrow drawable is coloured with it later.
        this.backgroundColor = Builder.getBackgroundColor(builder);
        backgroundGradient.setColor(backgroundColor);
        backgroundGradient.setCornerRadius(Builder.getCornerRadius(builder));

        recyclerView = new RecyclerView(Builder.getContext(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(Builder.getContext(builder)));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Builder.getContext(builder))
                .t(Builder.getDividerSize(builder))
                .j(Builder.getDividerColor(builder))
                .y());
        // Copies the builder's items into this menu's own list, so later builder changes don't
        // reach a built menu.
        items.addAll(Builder.getItems(builder));

        adapter = new CommonAdapter<MenuItem2>(Builder.getContext(builder), R.layout.list_item_popmenu, items) {
            @Override
            protected void convert(ViewHolder holder, MenuItem2 menuItem, final int position) {
                holder.v(R.id.tv_pop_menu, menuItem.getText());
                holder.w(R.id.tv_pop_menu, builder.textColor);
                ImageView imageView = holder.getView(R.id.iv_pop_menu);
                // Icon slot: INVISIBLE keeps its space for items whose icon resource is 0 so texts
                // stay aligned, GONE removes it when icons are turned off.
                if (Builder.isShowIcon(builder)) {
                    // 显示图标
                    if (menuItem.getIconRes() != 0) {
                        imageView.setImageResource(menuItem.getIconRes());
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // A row bound while no listener is set gets no click handler, so
                // setOnItemClickListener only affects rows bound after it.
                if (listener == null) {
                    return;
                }
                holder.c().setOnClickListener(v -> onItemClick(menuItem, position, v));
            }

            /**
             * 点击事件
             * @param item 当前项目
             * @param position 位置
             */
            private void onItemClick(MenuItem2 item, int position, View v) {
                // The listener runs before the popup is dismissed.
                listener.onItemClick(item, position);
                dismiss();
            }

        };
        recyclerView.setAdapter(adapter);
        recyclerView.setBackground(backgroundGradient);
        LinearLayout.LayoutParams recyclerViewLayoutParams =
                new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
        recyclerViewLayoutParams.gravity = Gravity.CENTER;
        // Padding equals the corner radius, truncated to whole pixels, so rows stay clear of the
        // rounded corners.
        int paddingRV = (int) Builder.getCornerRadius(builder);
        recyclerView.setPadding(paddingRV, paddingRV, paddingRV, paddingRV);
        recyclerView.setLayoutParams(recyclerViewLayoutParams);

        this.arrow = new ImageView(Builder.getContext(builder));
        // Size comes from the builder, where build() replaced 0 with 12dp by 5dp.
        LinearLayout.LayoutParams arrowLayoutParams =
                new LinearLayout.LayoutParams((int) Builder.getArrowWidth(builder),
                        (int) Builder.getArrowHeight(builder), 0);
        arrowLayoutParams.gravity = Gravity.CENTER;
        this.arrow.setLayoutParams(arrowLayoutParams);

        LinearLayout container = new LinearLayout(Builder.getContext(builder));
        container.setLayoutParams(
                new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        // Starting order is arrow above list; arrowLayoutListener rebuilds it once the side is
        // known.
        container.addView(this.arrow);
        container.addView(recyclerView);

        this.container = container;

        return container;
    }

    /**
     * Grows from 20% to full size and fades from half to full opacity over 300ms with a
     * decelerating curve.
     */
    private void playShowAnimation(float translationX, float translationY) {
        // 大小和透明度
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", 0.2f, 1.0f);
        ObjectAnimator alphaXAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.5f, 1.0f);
        // 设置缩放中心
        container.setPivotX(translationX + arrow.getWidth() / 2);
        if (gravity == Gravity.TOP){
            container.setPivotY(translationY + arrow.getHeight());
        }else{
            container.setPivotY(translationY);
        }

        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaXAnimator);
        animatorSet.start();
    }

    /**
     * 设置点击监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示
     */
    public void show(View anchor) {
        // Ignored while showing, so a second call neither changes the anchor nor adds listeners
        // again.
        if (!isShowing()) {
            // The detach listener moves from the previous anchor to the new one, so only the
            // current anchor can dismiss the menu.
            if (this.anchor != null) {
                this.anchor.removeOnAttachStateChangeListener(attachListener);
            }
            this.anchor = anchor;
            // Must be registered before the window is shown so the first layout of the content
            // runs it.
            container.getViewTreeObserver().addOnGlobalLayoutListener(arrowLayoutListener);
            anchor.addOnAttachStateChangeListener(attachListener);
            // Posted to the anchor's message queue, so the window is shown after the work already
            // queued there.
            anchor.post(new Runnable(){
                @Override
                public void run() {
                    popupWindow.showAsDropDown(anchor);
                }
            });
        }
    }

    /**
     * Dismisses the popup when the anchor leaves its window, so the popup does not outlive the
     * view it points at.
     */
    private final View.OnAttachStateChangeListener attachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    dismiss();
                }
            };

    /**
     * Collects settings; PopMenu reads them through private static accessors, which the outer
     * class can call.
     */
    public static final class Builder {

        private int backgroundColor = Color.BLACK;
        /**
         * Public, and read directly by the adapter for every bound row.
         */
        public int textColor = Color.LTGRAY;

        private Context context;
        /**
         * Arrow sizes in pixels; 0 means unset and is replaced in build().
         */
        private float arrowWidth;
        private float arrowHeight;
        private float cornerRadius;
        private boolean outsideTouchable = true;
        /**
         * Copied into the menu at construction, so the builder can be reused for another menu.
         */
        private List<MenuItem2> items = new ArrayList<>();
        private int dividerColor = Color.GRAY;
        /**
         * Divider thickness in pixels.
         */
        private int dividerSize = 1;
        private boolean showIcon = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 是否可以点击外部关闭
         */
        private static boolean isOutsideTouchable(Builder self) {
            return self.outsideTouchable;
        }

        private static float getArrowHeight(Builder self) {
            return self.arrowHeight;
        }

        private static float getArrowWidth(Builder self) {
            return self.arrowWidth;
        }

        private static int getBackgroundColor(Builder self) {
            return self.backgroundColor;
        }

        private static Context getContext(Builder self) {
            return self.context;
        }

        private static float getCornerRadius(Builder self) {
            return self.cornerRadius;
        }

        private static List<MenuItem2> getItems(Builder self) {
            return self.items;
        }

        /**
         * 是否显示图标 默认显示
         */
        private static boolean isShowIcon(Builder self) {
            return self.showIcon;
        }

        private static int getDividerColor(Builder self) {
            return self.dividerColor;
        }

        private static int getDividerSize(Builder self) {
            return self.dividerSize;
        }

        /**
         * 添加普通项目
         */
        public Builder addItem(MenuItem2 item) {
            this.items.add(item);
            return this;
        }


        /**
         * 添加普通项目
         */
        public Builder setItems(List<MenuItem2> itemList) {
            // Replaces all items added before; passing null throws from addAll after the list was
            // already cleared.
            this.items.clear();
            this.items.addAll(itemList);
            return this;
        }

        public PopMenu build() {
            // An arrow size explicitly set to 0 is treated as unset and also gets the default.
            if (arrowHeight == 0) {
                arrowHeight = ViewUtils.dpToPx(5);
            }

            if (arrowWidth == 0) {
                arrowWidth = ViewUtils.dpToPx(12);
            }

            return new PopMenu(this);
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setArrowHeightRes(@DimenRes int arrowHeightRes) {
            // getDimension returns the resource value converted to pixels.
            return setArrowHeight(context.getResources().getDimension(arrowHeightRes));
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setArrowWidthRes(@DimenRes int arrowWidthRes) {
            return setArrowWidth(context.getResources().getDimension(arrowWidthRes));
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColorInt) {
            this.backgroundColor = backgroundColorInt;
            return this;
        }

        /**
         * 是否可以点击外部关闭
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setCornerRadiusRes(@DimenRes int cornerRadiusRes) {
            return setCornerRadius(context.getResources().getDimension(cornerRadiusRes));
        }

        /**
         * 设置文字颜色
         */
        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置分割线颜色
         */
        public Builder setDividerColor(@ColorInt int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 设置分割线大小 单位px
         */
        public Builder setDividerSize(@Size int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }


        /**
         * 是否显示图标 默认显示
         */
        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }
    }

    /**
     * Called with the clicked item and its adapter position, just before the menu is dismissed.
     */
    public interface OnItemClickListener {
        void onItemClick(MenuItem2 item, int position);
    }
}
