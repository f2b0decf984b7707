/*
 * A movable custom View that draws its content through srDispatchDraw in two modes: preview mode
 * onto its own canvas at the preview size, and bitmap mode onto an offscreen bitmap that is then
 * scaled into a caller's canvas at a rectangle mapped from parent coordinates into video
 * coordinates. A bitmap write runs writeBitmapInit first, which stops on-screen drawing and
 * computes that rectangle, then createSRBitmap for each target canvas, then srComplete, srError or
 * srCancel to return to preview sizes. Rules and margins from the setters are applied in onMeasure
 * until the user first drags the view. After that, drags set the margins directly and clear the
 * rules. Both drawing paths return early unless module verification passes.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ads.srmodule.entity.RMCEntity;
import com.adse.open.android.client.ADSEClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSRComponent extends View {
    private static final String TAG = "BaseSRComponent";
    private RMCEntity mInfo;
    private RMCEntity mNextInfo;

    protected int mPosition = -1;
    private int mNextPosition = -1;
    private List<Integer> rules = new ArrayList<>();

    private int mScreenWidth;
    private int mScreenHeight;

    //当前对象的最大宽高-原始图片
    private int mPreviewWidth;
    private int mPreviewHeight;
    //所在父布局宽度
    private int mParentWidth;
    private int mParentHeight;

    //视频宽度
    private int mVideoWidth;
    private int mVideoHeight;

    private float mAspectWidth;
    private float mAspectHeight;

    private int rectFb;
    private int rectFl;
    private int rectFr;
    private int rectFt;

    //是否是触摸触发MOVE事件
    private boolean isTouch;
    //位置移动相关
    private int lastX, lastY;
    private int rightMargin, leftMargin, topMargin, bottomMargin;

    //可否移动
    private boolean canMove = true;
    //是否显示
    private boolean isShow;
    //已绘制bitmap标志
    private boolean isCreateBitmap;
    //已释放标志
    private boolean isRelease;
    //右边管理布局选中触发
    private ImageView mCheckedImg;
    private int mFrameIndex;

    public int BITMAP_FRAME = 10;
    //后台视频输出语言
    private int mLanguage;
    private List<RMCEntity> mInfos;
    /**
     * Output size. It equals the preview size until calculateDrawRect replaces it with the
     * video-space size, and reset copies the preview size back.
     */
    public int mWith;
    public int mHeight;

    //当前状态模型
    public int MODE_PREVIEW = 1;
    public int MODE_BITMAP = 2;
    public int mMode = MODE_PREVIEW;

    private int[]backgroundImageIds = new int[0];
    private int[]contentImageIds = new int[0];


    public BaseSRComponent(Context context) {
        super(context);
        init(context);
    }

    public BaseSRComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseSRComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void getScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    private Paint bitmapPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Needs the video size from setVideoW/setVideoH and the parent size from onLayout beforehand.
     * Example: parent 1080x608 and video 1920x1080 give a width ratio of 0.5625. A view at left
     * 108 with preview width 200 maps to rectFl 192 and rectFr (int)(192 + 355.56) = 547, so mWith
     * becomes 355.
     */
    private void calculateDrawRect() {
        mAspectWidth = (mParentWidth * 1F) / mVideoWidth;
        mAspectHeight = (mParentHeight * 1F) / mVideoHeight;

        int left = (int) (getLeft() / mAspectWidth);
        int top = (int) (getTop() / mAspectHeight);
        rectFl = left;
        rectFt = top;
        rectFr = (int) (left + mPreviewWidth / mAspectWidth);
        // A square preview is scaled by the width ratio on both axes so it stays square in the
        // output.
        if (mPreviewWidth == mPreviewHeight) {
            rectFb = (int) (top + mPreviewHeight / mAspectWidth);
        } else {
            rectFb = (int) (top + mPreviewHeight / mAspectHeight);
        }
        mWith = rectFr - rectFl;
        mHeight = rectFb - rectFt;
    }

    /**
     * Without a canvas or bitmap, nothing is drawn or recycled.
     */
    private void combination(Canvas canvas, Bitmap bitmap) {
        if (canvas == null || bitmap == null) {
            return;
        }
        // Stretches the whole bitmap into the computed video-space rectangle.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect
                (rectFl, rectFt, rectFr, rectFb), bitmapPaint());
        // The bitmap is recycled once drawn, so each call to createSRBitmap needs a new one.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Initializes the client before any verification. It also gives the view RelativeLayout
     * params, which srDispatchMeasure and onTouchEvent cast to.
     */
    private void init(Context context) {
        ADSEClient.initialize(context);
        getScreen();
        setLayoutParams(createLayoutParams());
    }

    /**
     * Ends a bitmap write: output size goes back to the preview size and onDraw may draw again.
     * isRelease is left as it is.
     */
    private void reset() {
        mWith = mPreviewWidth;
        mHeight = mPreviewHeight;
        isCreateBitmap = false;
    }

    public void show() {
        isShow = true;
        setVisibility(View.VISIBLE);
        if (mCheckedImg != null) {
            mCheckedImg.setImageResource(checkedRes());
        }
    }

    /**
     * The caller picks the hidden state, for example INVISIBLE or GONE.
     */
    public void hide(int visibility) {
        isShow = false;
        setVisibility(visibility);
        if (mCheckedImg != null) {
            mCheckedImg.setImageResource(uncheckedRes());
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * While a bitmap write is active, onDraw would return early, so the view is not invalidated.
     */
    public void update() {
        if (!isCreateBitmap) {
            invalidate();
        }
    }

    /**
     * Rules accumulate, and a repeated rule is stored again. They are applied on each measure
     * until a drag clears them from the params.
     */
    public void addRule(int rule) {
        rules.add(rule);
    }

    private boolean isAuthorization() {
        // Any result other than 0 counts as failed verification.
        return ADSEClient.verifyModule("SRVIEW") == 0;
    }

    /**
     * Call writeBitmapInit first so that mWith and mHeight hold the video-space size.
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public void createSRBitmap(Canvas canvas) {
        if (!isAuthorization()) {
            Log.e(TAG, "授权校验未通过，请先检查鉴权");
            return;
        }
        // Runs before the bitmap is allocated, so a subclass can still change mWith and mHeight
        // here.
        beforeWriteBitmap();
        Bitmap bitmap = Bitmap.createBitmap(mWith, mHeight, Bitmap.Config.ARGB_8888);
        Canvas mBitmapCanvas = new Canvas(bitmap);
        //绘制
        if (mMode != MODE_BITMAP) {
            mMode = MODE_BITMAP;
            changeMode();
        }
        srDispatchDraw(mBitmapCanvas, mWith, mHeight);
        combination(canvas, bitmap);
    }

    public void srError() {
        reset();
    }

    public void srCancel() {
        reset();
    }

    public void srComplete() {
        reset();
    }

    /**
     * From here on, onDraw returns early. reset does not undo this.
     */
    public void release() {
        isRelease = true;
        isCreateBitmap = false;
    }

    /**
     * Must run after layout so that getLeft, getTop and the parent size are current.
     */
    public void writeBitmapInit() {
        isCreateBitmap = true;
        calculateDrawRect();
    }

    public int getSRWidth() {
        return mWith;
    }

    public int getSRHeight() {
        return mHeight;
    }

    /**
     * Sets both the preview width and the output width, so the two start equal.
     */
    public void setSRWidth(int width) {
        this.mPreviewWidth = width;
        this.mWith = width;
    }

    public void setSRHeight(int height) {
        this.mPreviewHeight = height;
        this.mHeight = height;
    }

    public void setVideoW(int width) {
        mVideoWidth = width;
    }

    public void setVideoH(int height) {
        mVideoHeight = height;
    }

    public int getVideoH() {
        return mVideoHeight;
    }

    public int getVideoW() {
        return mVideoWidth;
    }

    /**
     * onLayout overwrites this value on each layout until the view is first touched.
     */
    public void setParentHeight(int mParentHeight) {
        this.mParentHeight = mParentHeight;
    }

    public int getParentHeight() {
        return mParentHeight;
    }

    public void setLanguage(int language) {
        this.mLanguage = language;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public RMCEntity getInfo() {
        return mInfo;
    }

    public void setInfo(RMCEntity info) {
        this.mInfo = info;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setCheckedImg(ImageView img) {
        this.mCheckedImg = img;
    }

    public ImageView getCheckedImg() {
        return mCheckedImg;
    }

    public void setFrameIndex(int frame) {
        this.mFrameIndex = frame;
    }

    public int getFrameIndex() {
        return mFrameIndex;
    }

    public List<RMCEntity> getInfos() {
        return mInfos;
    }

    public void setInfos(List<RMCEntity> infos) {
        this.mInfos = infos;
    }

    public void setNextInfo(RMCEntity info) {
        this.mNextInfo = info;
    }

    public RMCEntity getNextInfo() {
        return mNextInfo;
    }

    public void setNextPosition(int position) {
        this.mNextPosition = position;
    }

    public int getNextPosition() {
        return mNextPosition;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public int[] getBackgroundImageIds() {
        return backgroundImageIds;
    }

    public void setBackgroundImageIds(int[] backgroundImageIds) {
        this.backgroundImageIds = backgroundImageIds;
    }

    public int[] getContentImageIds() {
        return contentImageIds;
    }

    public void setContentImageIds(int[] contentImageIds) {
        this.contentImageIds = contentImageIds;
    }

    /**
     * 绘制初始化数据
     */
    public void initData() {

    }

    /**
     * The parent size is captured only before the first touch. After that it keeps the last
     * captured value.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isTouch) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                mParentWidth = parent.getWidth();
                mParentHeight = parent.getHeight();
            }
        }
    }


    /**
     * Subclasses return drawable ids for the selection image. The default 0 is passed as it is to
     * setImageResource.
     */
    public int checkedRes() {
        return 0;
    }

    public int uncheckedRes() {
        return 0;
    }

    /**
     * Hook called whenever mMode switches between preview and bitmap.
     */
    public void changeMode() {
    }

    public void beforeWriteBitmap() {

    }

    /**
     * width and height are the preview size when drawing on screen, and mWith x mHeight when
     * drawing into the bitmap.
     */
    public abstract void srDispatchDraw(Canvas canvas, int width, int height);

    public void srDispatchMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-adds every stored rule and copies the four margin fields on each measure.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        for (Integer rule : rules) {
            layoutParams.addRule(rule);
        }
        layoutParams.bottomMargin = getBottomMargin();
        layoutParams.leftMargin = getLeftMargin();
        layoutParams.rightMargin = getRightMargin();
        layoutParams.topMargin = getTopMargin();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isTouch) {
            srDispatchMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mPreviewWidth, mPreviewHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isAuthorization()) {
            Log.e(TAG, "授权校验未通过，请先检查鉴权");
            return;
        }
        if (isCreateBitmap) {
            return;
        }
        if (isRelease) {
            return;
        }
        //绘制
        if (mMode != MODE_PREVIEW) {
            mMode = MODE_PREVIEW;
            changeMode();
        }
        srDispatchDraw(canvas, mPreviewWidth, mPreviewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unhandled, so the view neither moves nor sets isTouch.
        if (!canMove) {
            return false;
        }
        // Set permanently. From now on onLayout and onMeasure stop overriding size and placement.
        isTouch = true;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算移动的距离
                int offX = (int) (event.getRawX() - lastX);
                int offY = (int) (event.getRawY() - lastY);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        getLayoutParams();

                int left = getLeft() + offX;
                int top = getTop() + offY;
                int right = mParentWidth - (getLeft() + offX) - getWidth();
                int bottom = mParentHeight - (getTop() + offY) - getHeight();
                // Clamps keep the view inside the parent. With a parent 1000 wide and a view 200
                // wide at left 780, offX 40 gives left 820 and right -20. The result is right 0
                // and left 800.
                if (left < 0) {
                    left = 0;
                    right = mParentWidth - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = mParentHeight - getHeight();
                }
                if (right < 0) {
                    right = 0;
                    left = mParentWidth-getWidth();
                }
                if (bottom < 0) {
                    bottom = 0;
                    top = mParentHeight-getHeight();
                }

                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                layoutParams.rightMargin = right;
                layoutParams.bottomMargin = bottom;

                // Passing 0 for each rule removes it, so only the margins place the view.
                for (Integer rule : rules) {
                    layoutParams.addRule(rule, 0);
                }

                setLayoutParams(layoutParams);
                // The reference point moves to the current touch, so the next MOVE applies only
                // the new movement.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }


}
