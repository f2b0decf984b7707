/*
 * Builds an overlay with orange-to-red accents by inflating a second layout into this FrameLayout,
 * finding seven widgets and styling them with drawables, gradient color arrays and pixel sizes.
 * The constructor path runs initView, which inflates and then calls setupWidgets.
 * onConfigurationChanged updates sizeScale and textScale and reruns setupWidgets. Five widgets
 * pass through applyScale, which scales from the layout size first recorded in baseSizes, so
 * repeated orientation changes do not compound. The car group's plate type depends on a shared
 * CommonController flag that is read again on every setup pass.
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

import com.jalnenor.common_constant.CommonController;
import com.dalterex.libs.ui.ITplChildViewController;
import com.dalterex.libs.ui.ITplParentViewController;
import com.dalterex.libs.view.tp2.PassionAltitudeWidget;
import com.dalterex.libs.view.tp2.PassionGsensorWidget;
import com.dalterex.libs.view.tp2.PassionHorizontalSpeedWidget;
import com.dalterex.libs.view.tpl1.CarGroupWidget;
import com.dalterex.libs.view.tpl1.LaneLineWidget;
import com.dalterex.libs.view.tpl1.TrackWidget;
import com.dalterex.libs.view.tpl1.UserInfoWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AREffectsViewOrange extends FrameLayout implements ITplParentViewController {

    private LaneLineWidget laneLineWidget;
    private CarGroupWidget carGroupWidget;
    private UserInfoWidget userInfoWidget;
    private PassionAltitudeWidget altitudeWidget;
    private TrackWidget trackWidget;
    private PassionHorizontalSpeedWidget speedWidget;
    private PassionGsensorWidget gsensorWidget;

    /**
     * sizeScale multiplies recorded base layout sizes, and textScale multiplies text sizes in the
     * gsensor, speed, track and user info setups. Both stay at 1.0 until the first configuration
     * change.
     */
    private float sizeScale = 1.0F;
    private float textScale = 1.0F;

    /** Layout sizes as first seen for each scaled view, before any scale was applied. */
    private final Map<View, int[]> baseSizes = new HashMap<>();

    public AREffectsViewOrange(@NonNull Context context) {
        this(context, null);
    }

    public AREffectsViewOrange(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. baseSizes is initialized after super returns and before
     * initView, so applyScale can use it during construction.
     */
    public AREffectsViewOrange(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Rounds by adding 0.5 before truncating: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * No icons are set here, and the two text sizes of 8 and 12 sp ignore textScale. Only the
     * widget box changes with orientation, through applyScale.
     */
    private void setupAltitudeWidget(Resources resources) {
        altitudeWidget = findViewById(R.id.altitude_widget);

        altitudeWidget.setCurrentAltitudeStyle("Elevation",
                Color.parseColor("#B3FFFFFF"), spToPx(8),
                Color.parseColor("#fff5f5f5"), spToPx(12));

        altitudeWidget.setUpAltitudeStyle("Elevation Gain",
                Color.parseColor("#B3FFFFFF"), spToPx(8),
                Color.parseColor("#fff5f5f5"), spToPx(12));

        applyScale(altitudeWidget);
    }

    /**
     * Uses ps_ bubble and background pairs for each level, plus the ft and m unit images. This
     * widget is not passed to applyScale, so its layout size ignores sizeScale.
     */
    private void setupCarGroupWidget(Resources resources) {
        carGroupWidget = findViewById(R.id.car_group_widget);

        // 设置各个等级的背景图
        carGroupWidget.setNormalBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ps_blue_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.ps_distance_background_1)
        );

        carGroupWidget.setWarnBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ps_yellow_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.ps_distance_background_2)
        );

        carGroupWidget.setErrBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ps_red_bubble),
                BitmapFactory.decodeResource(resources, R.drawable.ps_distance_background_3)
        );

        // 设置单位背景图
        carGroupWidget.setUnitBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.distance_unit_ft),
                BitmapFactory.decodeResource(resources, R.drawable.distance_unit_m)
        );

        // The flag is read each time setupWidgets runs, so a change to it is picked up only on the
        // next pass: plate type 1 when it is set, 2 otherwise.
        if (CommonController.INSTANCE.getMIsCarLife()) {
            carGroupWidget.setPlateType(1);
        } else {
            carGroupWidget.setPlateType(2);
        }

        carGroupWidget.setIsMPHUnit(false);
        carGroupWidget.setRotate(false);
    }

    private void setupGsensorWidget(Resources resources) {
        gsensorWidget = findViewById(R.id.gsensor_widget);
        // Text is 6 sp times textScale, giving 9 sp in landscape. The circle takes a two-color
        // array plus a separate color.
        gsensorWidget.setTextStyle(spToPx(6 * textScale), Color.parseColor("#FFFFFF"));
        gsensorWidget.setCircleStyle(new int[]{Color.parseColor("#FFE561"), Color.parseColor("#FF6633")}, Color.parseColor("#1E1A17"));
        applyScale(gsensorWidget);
    }


    private void setupLaneLineWidget() {
        laneLineWidget = findViewById(R.id.lane_line_widget);
        laneLineWidget.setLineStyle(Color.parseColor("#FF9900"), Color.parseColor("#FF3300"));
    }

    private void setupSpeedWidget(Resources resources) {
        speedWidget = findViewById(R.id.speed_widget);
        speedWidget.setBackgroundBitmap(BitmapFactory.decodeResource(resources, R.drawable.bg_bottom_speed_line));

        // The speed value takes a two-color array instead of a single color, at 24 sp times
        // textScale (36 sp in landscape).
        speedWidget.setSpeedValueStyle(spToPx(24 * textScale), new int[]{Color.parseColor("#FF9900"), Color.parseColor("#FF3300")});

        speedWidget.setSpeedUnitStyle(spToPx(12 * textScale), Color.WHITE, "KM/H");

        // Progress width is a fixed 8 dp that ignores textScale. It takes a separate track color
        // and a four-color array.
        speedWidget.setProgressStyle(dpToPx(8), Color.parseColor("#70FFFFFF"),
               new int[]{Color.parseColor("#954FFF"),Color.parseColor("#4FB6FF"),Color.parseColor("#73E5D5"),Color.parseColor("#FFE561")});

        applyScale(speedWidget);
    }

    // 设置轨迹组件
    private void setupTrackWidget(Resources resources) {
        trackWidget = findViewById(R.id.track_widget);
        trackWidget.setBackgroundBitmap(BitmapFactory.decodeResource(resources, R.drawable.track_back_no_line));
        trackWidget.setMarkerBitmap(BitmapFactory.decodeResource(resources, R.drawable.track_direction));
        trackWidget.setTrackLineStyle(dpToPx(2), Color.parseColor("#FF9900"), Color.parseColor("#44464a"));
        // Text size uses dpToPx, so it tracks screen density but not the system font scale.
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
     * Runs at construction and on each configuration change. It re-resolves every widget field,
     * decodes bitmaps again and reapplies all styles with the current scale factors.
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
     * Each call scales from the stored base, not the current params: a base height of 120 px gives
     * 180 in landscape and 84 in portrait, each computed from 120.
     */
    private void applyScale(@NonNull View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] base = baseSizes.get(view);
        if (base == null) {
            base = new int[]{layoutParams.width, layoutParams.height};
            baseSizes.put(view, base);
        }
        // Only positive sizes scale. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are stored in the
        // base array but left as they are.
        if (base[0] > 0) {
            layoutParams.width = (int) (base[0] * sizeScale);
        }
        if (base[1] > 0) {
            layoutParams.height = (int) (base[1] * sizeScale);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * scaledDensity adds the user's font size setting on top of density. Rounding works as in
     * dpToPx.
     */
    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @NonNull
    @Override
    public List<ITplChildViewController> getChildViewControllers() {
        // Returns a fixed-size list in this order; it does not support add or remove.
        return Arrays.asList(laneLineWidget, carGroupWidget, userInfoWidget,
                altitudeWidget, trackWidget, speedWidget, gsensorWidget);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this as root is what lets the findViewById lookups in setupWidgets resolve
        // the inflated children.
        inflater.inflate(R.layout.layout_tpl2_view, this);
        setupWidgets();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait gives 0.7 for size and 1.0 for text. Every other orientation value gets 1.5 for
        // both, and neither goes back to 1.0.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        sizeScale = isPortrait ? 0.7F : 1.5F;
        textScale = isPortrait ? 1.0F : 1.5F;
        setupWidgets();
    }
}
