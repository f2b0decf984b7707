/*
 * Pull-to-refresh header for the SmartRefreshLayout library: a centred LinearLayout holding one
 * ImageView whose image is a frame-by-frame AnimationDrawable built once when the view is
 * constructed. The refresh layout drives it through the RefreshHeader callbacks, but only
 * onStateChanged and onStartAnimator act on the view, making the image visible in some states and
 * starting frame playback. The other callbacks leave the header untouched.
 */
package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.jalnenor.community.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import unnamed.DensityUtils;

public class MyClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Only child view, created in initView and made visible again by onStateChanged.
     */
    private ImageView frameView;

    /**
     * Shared between initView, which fills it with frames, and onStartAnimator, which starts it;
     * it is the drawable shown by frameView.
     */
    private AnimationDrawable animation;


    /**
     * Colours passed in by the refresh layout are ignored, so the header's look comes only from
     * its drawables.
     */
    @Override
    public void setPrimaryColors(int... primaryColors) {

    }

    /**
     * Every constructor calls initView after super, so frameView and animation exist before any
     * refresh callback can use them.
     */
    public MyClassicsHeader(Context context) {
        super(context);
        initView(context);
    }


    public MyClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once per instance: centres children, builds the frame animation and adds the image view
     * that shows it.
     */
    private void initView(Context context) {
        //初始化View
        setGravity(Gravity.CENTER);
        //加载帧动画
        animation = new AnimationDrawable();
        Drawable frame;
        // 47 frame resources in play order; the loop below reads indexes 0 through 46, so its
        // bound must change whenever this list changes.
        int[] src = {
                R.drawable.ic_head1,R.drawable.ic_head2,R.drawable.ic_head3,R.drawable.ic_head4,
                R.drawable.ic_head5,R.drawable.ic_head6,R.drawable.ic_head7,R.drawable.ic_head8,
                R.drawable.ic_head9,R.drawable.ic_head10,R.drawable.ic_head11,R.drawable.ic_head12,
                R.drawable.ic_head13,R.drawable.ic_head14,R.drawable.ic_head15,R.drawable.ic_head16,
                R.drawable.ic_head17,R.drawable.ic_head18,R.drawable.ic_head19,R.drawable.ic_head20,
                R.drawable.ic_head21,R.drawable.ic_head22,R.drawable.ic_head23,R.drawable.ic_head24,
                R.drawable.ic_head25,R.drawable.ic_head26,R.drawable.ic_head27,R.drawable.ic_head28,
                R.drawable.ic_head29,R.drawable.ic_head30,R.drawable.ic_head31,R.drawable.ic_head32,
                R.drawable.ic_head33,R.drawable.ic_head34,R.drawable.ic_head35,R.drawable.ic_head36,
                R.drawable.ic_head37,R.drawable.ic_head38,R.drawable.ic_head39,R.drawable.ic_head40,
                R.drawable.ic_head41,R.drawable.ic_head42,R.drawable.ic_head43,R.drawable.ic_head44,
                R.drawable.ic_head45,R.drawable.ic_head46,R.drawable.ic_head47,
        };
        for (int i = 0; i <= 46; i++) {
            frame = getResources().getDrawable(src[i]);
            // Each frame is shown for 1 ms, so one pass through all 47 frames takes about 47 ms.
            animation.addFrame(frame, 1);
        }
        frameView = new ImageView(context);
        frameView.setImageDrawable(animation);
        // The image is a square of the same DensityUtils.dp2px result, and the minimum height
        // keeps the header at least that tall.
        addView(frameView, DensityUtils.dp2px(context, 50.0F), DensityUtils.dp2px(context, 50.0F));
        setMinimumHeight(DensityUtils.dp2px(context, 50.0F));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these three states force the image visible; any other state falls through unchanged
        // and keeps its current visibility.
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case Refreshing:
                frameView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Frame playback starts when the layout asks the header to start its animator.
        animation.start();     //开始动画
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returning 0 asks the layout for no extra delay before it closes the header after a
        // refresh finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @NonNull
    public Object getPayload(@Nullable SpinnerStyle style) {
        return null;
    }
}
