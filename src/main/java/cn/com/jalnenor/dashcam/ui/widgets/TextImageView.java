/*
 * Extends a TextView so it can size its compound drawables. On inflation it reads a width and a
 * height for each side from XML and rescales whatever drawables the XML already put there.
 * scaleDrawable derives a missing dimension from the drawable's aspect ratio. setDrawableLeft and
 * setDrawableTop place one resource on a single side of a given view, with a size picked from its
 * id, and clear the other sides. startLevelAnimation puts a tinted icon, built from iconRes and
 * iconTint read at inflation, on the right and animates its level; levelAnimator is kept so
 * cancelAnimation can stop that animation.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import cn.com.jalnenor.dashcam.R;

public class TextImageView extends AppCompatTextView {

    /**
     * Resource for the animated icon, set only by initAttributes; while it is 0, getTintedDrawable
     * returns null.
     */
    private int iconRes;

    /**
     * Read from XML with white as the default; 0 or Integer.MAX_VALUE means no tint is applied.
     */
    private int iconTint;

    /**
     * Target sizes in pixels for each side, used only by applyDrawableSizes. A 0 on a side means
     * that dimension is derived from the other one, and 0 for both keeps the intrinsic size.
     */
    private int leftWidth;
    private int leftHeight;

    private int topWidth;
    private int topHeight;

    private int rightWidth;
    private int rightHeight;

    private int bottomWidth;
    private int bottomHeight;

    /**
     * Holds only the animator from the latest startLevelAnimation call, which is the one
     * cancelAnimation stops.
     */
    private ObjectAnimator levelAnimator = null;

    /**
     * Top of a Drawable's level range, which runs from 0 to 10000; the animation sweeps the whole
     * range.
     */
    private static final int MAX_LEVEL = 10000;

    /**
     * Instances created from code skip initAttributes, so every size field, iconTint and iconRes
     * stay 0.
     */
    public TextImageView(Context context) {
        super(context);
    }

    private Drawable getTintedDrawable(Context context, int tint) {
        if (iconRes == 0) {
            return null;
        }
        // wrap plus mutate gives this drawable its own state, so tinting it does not recolour
        // other drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (tint != Integer.MAX_VALUE && tint != 0) {
                DrawableCompat.setTint(drawable, tint);
            }
        }
        return drawable;
    }

    /**
     * Sets bounds to the requested box, then fills in whichever side is 0 from the intrinsic
     * height-to-width ratio. When both sizes are nonzero, neither fill-in branch runs and the box
     * is used as given, even if that distorts the icon.
     */
    private void scaleDrawable(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }
        // Taken from the intrinsic size before any bounds change; for example, a 48×24 icon gives
        // 0.5.
        double ratioWh = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, width, height);
        Rect bounds = drawable.getBounds();
        // With both sizes 0, the drawable falls back to its intrinsic size.
        if (bounds.right == 0 && bounds.bottom == 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return;
        }
        if (bounds.right == 0) {
            // Example: with a ratio of 0.5 and a height of 20, the width becomes 40.
            bounds.right = (int) ((double) bounds.bottom / ratioWh);
            drawable.setBounds(bounds);
        }
        if (bounds.bottom == 0) {
            // Example: with a ratio of 0.5 and a width of 30, the height becomes 15.
            bounds.bottom = (int) ((double) bounds.right * ratioWh);
            drawable.setBounds(bounds);
        }
    }

    private void applyDrawableSizes() {
        // The array is ordered left, top, right, bottom, which is how indices 0 to 3 map to the
        // size fields. setCompoundDrawables is used because it keeps the bounds that scaleDrawable
        // set; the intrinsic-bounds variant would reset them.
        Drawable[] drawables = getCompoundDrawables();
        //遍历数组,得到设置的Drawable
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    scaleDrawable(drawables[0], leftWidth, leftHeight);
                    break;
                case 2:
                    scaleDrawable(drawables[2], rightWidth, rightHeight);
                    break;
                case 1:
                    scaleDrawable(drawables[1], topWidth, topHeight);
                    break;
                case 3:
                    scaleDrawable(drawables[3], bottomWidth, bottomHeight);
                    break;
                default:
                    break;
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void cancelAnimation() {
        // Does nothing before the first start; once cancelled, the drawable stays at whatever
        // level it had reached.
        if (levelAnimator != null) levelAnimator.cancel();
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by their position in the styleable array, so reordering the declared
        // attributes would change which value lands in which field. This runs after the TextView
        // constructor has applied any drawables given in XML, which is why applyDrawableSizes can
        // resize them here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        leftWidth = typedArray.getDimensionPixelOffset(5, 0);
        leftHeight = typedArray.getDimensionPixelOffset(4, 0);

        topWidth = typedArray.getDimensionPixelOffset(9, 0);
        topHeight = typedArray.getDimensionPixelOffset(8, 0);

        rightWidth = typedArray.getDimensionPixelOffset(7, 0);
        rightHeight = typedArray.getDimensionPixelOffset(6, 0);

        bottomWidth = typedArray.getDimensionPixelOffset(3, 0);
        bottomHeight = typedArray.getDimensionPixelOffset(2, 0);

        // When the attributes are absent, the tint defaults to white and iconRes defaults to a
        // fallback drawable, so after XML inflation iconRes is never 0.
        iconTint = typedArray.getColor(1, getResources().getColor(R.color.white));
        iconRes = typedArray.getResourceId(0, R.drawable.domestic_rotate_triangle_d_to_u);
        typedArray.recycle();

        applyDrawableSizes();

    }


    /**
     * Builds a fresh drawable on every call, sizes it to the dp_28 dimension on both sides and
     * makes it the right drawable of textImageView, which need not be this view. The view's other
     * three sides are cleared.
     */
    public void startLevelAnimation(Context context, TextImageView textImageView, boolean is10000) {
        Drawable drawable = getTintedDrawable(context, this.iconTint);
        scaleDrawable(drawable, getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28), getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28));
        textImageView.setCompoundDrawables(null, null, drawable, null);

        // ObjectAnimator drives the "level" property through Drawable.setLevel. A true flag sweeps
        // upward from 0, false sweeps downward, and what changes on screen depends on how the
        // resource reacts to its level.
        if (is10000) {
            //正向旋转
            levelAnimator = ObjectAnimator.ofInt(drawable, "level", 0, MAX_LEVEL);

        } else {
            //反向旋转
            levelAnimator = ObjectAnimator.ofInt(drawable, "level", MAX_LEVEL, 0);
        }
        // This interpolator starts quickly and eases into the end value.
        levelAnimator.setInterpolator(new LinearOutSlowInInterpolator());

        levelAnimator.start();

    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflation constructors read attributes.
        initAttributes(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Makes the resource the only compound drawable of textImageView, sized by its id; the left
     * sizes read from XML are not used here. A null view or a 0 id leaves the view as it was.
     */
    public void setDrawableLeft(TextImageView textImageView, int drawable) {
        if (textImageView == null || drawable == 0) {
            return;
        }
        Drawable leftDrawable = getResources().getDrawable(drawable, null);

        // 视屏开启静音
        // 视屏关闭静音
        // 图片拍照时无法预览
        // 图片拍照有sd卡
        // 图片拍照无sd卡
        int leftDrawableWidth;
        int leftDrawableHeight;
        // Each branch sets both dimensions, so scaleDrawable uses this box as given rather than
        // deriving a side from the aspect ratio.
        switch (drawable) {
            case R.mipmap.devices_live_img_cap_unable:
            case R.mipmap.devices_live_ime_sd:
            case R.mipmap.domestic_live_no_sd:
                leftDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_18);
                leftDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_15);
                break;
            case R.mipmap.devices_live_mic_on_r:
            case R.mipmap.devices_live_mic_off_g:
            case R.mipmap.devices_live_mic_on:
            case R.mipmap.devices_live_mic_off:
                leftDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_15);
                leftDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_19);
                break;
            case R.mipmap.domestic_live_start_video:
            case R.mipmap.domestic_live_stop_video:
                leftDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_20);
                leftDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_20);
                break;
            default:
                //校准图标,相机图片预览图标
                if (drawable == R.mipmap.jiaozhunxian2 ||
                        drawable == R.mipmap.jiaozhunxianoff2) {
                    leftDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28);
                    leftDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28);
                } else {
                    leftDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_24);
                    leftDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_24);
                }

        }

        scaleDrawable(leftDrawable, leftDrawableWidth, leftDrawableHeight);
        // The null arguments remove any top, right or bottom drawable, including one placed by
        // startLevelAnimation.
        textImageView.setCompoundDrawables(leftDrawable, null, null, null);

    }

    /**
     * Works like setDrawableLeft but for the top side, with its own table of sizes by id and a
     * dp_24 square for ids not listed.
     */
    public void setDrawableTop(TextImageView textImageView, int drawable) {
        if (textImageView == null || drawable == 0) {
            return;
        }
        Drawable topDrawable = getResources().getDrawable(drawable, null);
        int topDrawableWidth;
        int topDrawableHeight;
        switch (drawable) {
            case R.mipmap.devices_live_mic_on_r:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_20);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_30);
                break;
            case R.mipmap.devices_live_mic_off_g:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_22);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_30);
                break;
            case R.mipmap.domestic_live_mic_off_r:
            case R.mipmap.domestic_live_mic_on_r:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_13);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_23);
                break;
            case R.mipmap.domestic_live_camera_f:
            case R.mipmap.domestic_live_camera_r:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_26);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_21);
                break;
            case R.mipmap.domestic_live_start_video:
            case R.mipmap.domestic_live_stop_video:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_20);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_switch_photo:
            case R.mipmap.domestic_live_switch_mode:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_25);
                break;
            case R.mipmap.domestic_live_resolution:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_36);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_24);
                break;
            case R.mipmap.devices_live_img_play_v:
            case R.mipmap.devices_live_img_stop_v:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_26);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_26);
                break;
            case R.mipmap.devices_live_cam_f_red:
            case R.mipmap.devices_live_cam_f_gray:
            case R.mipmap.devices_live_cam_r_red:
            case R.mipmap.devices_live_cam_r_gray:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_28);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.wifi.dashcam.R.dimen.dp_26);
                break;

            default:
                topDrawableWidth = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_24);
                topDrawableHeight = getResources().getDimensionPixelOffset(com.ld.ble_wifi_util.R.dimen.dp_24);
        }
        scaleDrawable(topDrawable, topDrawableWidth, topDrawableHeight);
        // As on the left side, any other compound drawables on textImageView are removed here.
        textImageView.setCompoundDrawables(null, topDrawable, null, null);

    }
}
