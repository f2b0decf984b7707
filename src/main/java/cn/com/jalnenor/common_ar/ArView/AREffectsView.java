/*
 * Builds a driving overlay by inflating one layout into this FrameLayout, then finding seven
 * widget children and styling each with decoded drawables, colors and pixel sizes. Construction
 * reaches initView, which inflates and runs setupWidgets. A configuration change swaps the two
 * scale factors and reruns setupWidgets, so every widget is looked up and restyled again. Five of
 * the widgets pass through applyScale, which scales from the first layout size it recorded for
 * each view, so repeated passes do not compound. getChildViewControllers exposes the same seven
 * widgets through the parent controller interface.
 */
package cn.com.jalnenor.common_ar.ArView;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.jalnenor.common_sr.R;

import com.dalterex.libs.ui.ITplChildViewController;
import com.dalterex.libs.ui.ITplParentViewController;
import com.dalterex.libs.view.tpl1.AltitudeWidget;
import com.dalterex.libs.view.tpl1.CarGroupWidget;
import com.dalterex.libs.view.tpl1.DynamicGsensorWidget;
import com.dalterex.libs.view.tpl1.DynamicSpeedWidget;
import com.dalterex.libs.view.tpl1.LaneLineWidget;
import com.dalterex.libs.view.tpl1.TrackWidget;
import com.dalterex.libs.view.tpl1.UserInfoWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AREffectsView extends FrameLayout implements ITplParentViewController {

    private LaneLineWidget laneLineWidget;
    private CarGroupWidget carGroupWidget;
    private UserInfoWidget userInfoWidget;
    private AltitudeWidget altitudeWidget;
    private TrackWidget trackWidget;
    private DynamicSpeedWidget speedWidget;
    private DynamicGsensorWidget gsensorWidget;

    /**
     * sizeScale multiplies the recorded base widths and heights in applyScale, and textScale
     * multiplies text and stroke sizes in several setup methods. Both start at 1.0, so the first
     * pass keeps layout sizes as inflated, and only onConfigurationChanged changes them.
     */
    private float sizeScale = 1.0F;
    private float textScale = 1.0F;

    // Unscaled layout width and height of each widget, recorded the first time it is scaled.
    private final Map<View, int[]> baseSizes = new HashMap<>();

    public AREffectsView(@NonNull Context context) {
        this(context, null);
    }

    public AREffectsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. Field initializers such as baseSizes run after super
     * returns and before initView, so the map exists when the first applyScale call needs it.
     */
    public AREffectsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 2 dp at density 2.75 gives 5.5 +
     * 0.5 = 6.0, so 6 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Both text sizes here are fixed sp values without textScale, so an orientation change resizes
     * only the widget box through applyScale, not this text.
     */
    private void setupAltitudeWidget(Resources resources) {
        altitudeWidget = findViewById(R.id.altitude_widget);

        Bitmap currentAltitudeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_current_altitude);
        Bitmap upAltitudeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_up_altitude);

        altitudeWidget.setCurrentAltitudeStyle(currentAltitudeIcon, "Elevation",
                Color.parseColor("#FFFFFF"), spToPx(8),
                Color.parseColor("#FFFFFF"), spToPx(10));

        altitudeWidget.setUpAltitudeStyle(upAltitudeIcon, "Elevation Gain",
                Color.parseColor("#FFFFFF"), spToPx(8),
                Color.parseColor("#FFFFFF"), spToPx(10));

        applyScale(altitudeWidget);
    }

    /**
     * Sets a bubble and a distance background for each level (normal, warn, err), plus ft and m
     * unit images. This widget is not passed to applyScale, so sizeScale never changes its layout
     * size.
     */
    private void setupCarGroupWidget(Resources resources) {
        carGroupWidget = findViewById(R.id.car_group_widget);

        // 设置各个等级的背景图
        carGroupWidget.setNormalBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.blue_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.distance_background_1)
        );

        carGroupWidget.setWarnBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.yellow_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.distance_background_2)
        );

        carGroupWidget.setErrBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.red_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.distance_background_3)
        );

        // 设置单位背景图
        carGroupWidget.setUnitBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.distance_unit_ft),
                BitmapFactory.decodeResource(resources, R.drawable.distance_unit_m)
        );

        carGroupWidget.setPlateType(2);
        carGroupWidget.setIsMPHUnit(false);
    }

    private void setupGsensorWidget(Resources resources) {
        gsensorWidget = findViewById(R.id.dy_gsensor_widget);
        gsensorWidget.setBackgroundBitmap(BitmapFactory.decodeResource(resources, R.drawable.txt_bottom_bg));
        // Uses 8 sp times textScale: 8 sp in portrait and at first inflation, 12 sp in landscape.
        gsensorWidget.setTextStyle(spToPx(8 * textScale), Color.parseColor("#FFFFFF"));
        applyScale(gsensorWidget);
    }


    private void setupLaneLineWidget() {
        laneLineWidget = findViewById(R.id.lane_line_widget);
        laneLineWidget.setLineStyle(Color.parseColor("#2AEFCE"), Color.parseColor("#4CF0A1"));
    }

    private void setupSpeedWidget(Resources resources) {
        speedWidget = findViewById(R.id.dy_speed_widget);

        speedWidget.setBackgroundBitmap(BitmapFactory.decodeResource(resources, R.drawable.bg_bottom_pannel_right));

        speedWidget.setSpeedValueStyle(spToPx(20 * textScale), Color.WHITE);

        speedWidget.setSpeedUnitStyle(spToPx(6 * textScale), Color.WHITE, "KM/H");

        speedWidget.setSpeedDescStyle(spToPx(4 * textScale), Color.parseColor("#2AEFCE"), "Real speed");

        // Stroke widths also scale with textScale: in landscape 0.5 dp becomes 0.75 dp, which at
        // density 2 rounds to 1.5 + 0.5 = 2 px.
        speedWidget.setCircleStyle(dpToPx(0.5F * textScale),
                Color.parseColor("#2AEFCE"), dpToPx(4F * textScale),
                Color.parseColor("#2AEFCE"), 28);

        applyScale(speedWidget);
    }

    // 设置轨迹组件
    private void setupTrackWidget(Resources resources) {
        trackWidget = findViewById(R.id.track_widget);
        trackWidget.setBackgroundBitmap(BitmapFactory.decodeResource(resources, R.drawable.track_back_no_line));
        trackWidget.setMarkerBitmap(BitmapFactory.decodeResource(resources, R.drawable.track_direction));
        trackWidget.setTrackLineStyle(dpToPx(2), Color.parseColor("#2AEFCE"), Color.parseColor("#44464a"));
        // Text size goes through dpToPx, so it follows screen density but not the system font
        // scale that spToPx includes.
        trackWidget.setTextStyle(dpToPx(8 * textScale), Color.parseColor("#D5D5D5"));
        applyScale(trackWidget);
    }

    // 示例：设置用户信息
    private void setupUserInfoWidget(Resources resources) {
        userInfoWidget = findViewById(R.id.user_info_widget);

        Bitmap avatarBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_avatar_nor2);
        userInfoWidget.setTextStyle(spToPx(10 * textScale), Color.parseColor("#FFFFFF"));
        userInfoWidget.setUserInfo(new BitmapDrawable(resources, avatarBitmap), "昵称", "这是一条签名");
        applyScale(userInfoWidget);
    }

    /**
     * Runs at construction and after every configuration change. Each helper re-resolves its field
     * with findViewById and decodes its bitmaps again, and all helpers share one Resources
     * instance.
     */
    private void setupWidgets() {
        Resources resources = getResources();
        setupLaneLineWidget();
        setupCarGroupWidget(resources);
        setupUserInfoWidget(resources);
        setupAltitudeWidget(resources);
        setupTrackWidget(resources);
        setupSpeedWidget(resources);
        setupGsensorWidget(resources);
    }

    /**
     * Scales from the first size seen, not the current one: a base width of 200 px becomes 300 in
     * landscape and 140 back in portrait, instead of 300 and then 210. Values of zero or below,
     * such as MATCH_PARENT and WRAP_CONTENT, are recorded but left unchanged.
     */
    private void applyScale(@NonNull View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] base = baseSizes.get(view);
        if (base == null) {
            base = new int[]{layoutParams.width, layoutParams.height};
            baseSizes.put(view, base);
        }
        if (base[0] > 0) {
            // The cast truncates: a 201 px base at 0.7 gives 140.7, stored as 140.
            layoutParams.width = (int) (base[0] * sizeScale);
        }
        if (base[1] > 0) {
            layoutParams.height = (int) (base[1] * sizeScale);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * scaledDensity includes the user's font size setting, so sp text grows with it. Rounding
     * works as in dpToPx.
     */
    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @NonNull
    @Override
    public List<ITplChildViewController> getChildViewControllers() {
        // The returned list is fixed-size and keeps this order; adding or removing throws
        // UnsupportedOperationException.
        return Arrays.asList(laneLineWidget, carGroupWidget, userInfoWidget,
                altitudeWidget, trackWidget, speedWidget, gsensorWidget);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children here, which lets the
        // findViewById calls in setupWidgets find them.
        inflater.inflate(R.layout.layout_tpl1_view, this);
        setupWidgets();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, takes the landscape factors.
        // The values never return to 1.0 once a change has arrived.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        sizeScale = isPortrait ? 0.7F : 1.5F;
        textScale = isPortrait ? 1.0F : 1.5F;
        setupWidgets();
    }
}
