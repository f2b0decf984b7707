package cn.com.jalnenor.baselib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int circleProgress = 2130968894;
        public static final int descText = 2130969260;
        public static final int descTextColor = 2130969261;
        public static final int descTextSize = 2130969262;
        public static final int innerBackgroundColor = 2130969735;
        public static final int max = 2130970224;
        public static final int percentTextColor = 2130970460;
        public static final int percentTextSize = 2130970461;
        public static final int reverse = 2130970562;
        public static final int ringBackgroungColor = 2130970566;
        public static final int ringColor = 2130970567;
        public static final int ringWidth = 2130970570;
        public static final int rl_backgroundColor = 2130970584;
        public static final int rl_centerColor = 2130970585;
        public static final int rl_endColor = 2130970586;
        public static final int rl_gradient_orientation = 2130970587;
        public static final int rl_gradient_type = 2130970588;
        public static final int rl_radius = 2130970589;
        public static final int rl_radius_left_bottom = 2130970590;
        public static final int rl_radius_left_top = 2130970591;
        public static final int rl_radius_right_bottom = 2130970592;
        public static final int rl_radius_right_top = 2130970593;
        public static final int rl_startColor = 2130970594;
        public static final int rl_stroke_color = 2130970595;
        public static final int rl_stroke_width = 2130970596;
        public static final int roundCap = 2130970599;
        public static final int showText = 2130970663;
        public static final int startAngle = 2130970780;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_333333 = 2131099771;
        public static final int black_text = 2131099782;
        public static final int blue_0A59F7 = 2131099789;
        public static final int blue_254FF7 = 2131099790;
        public static final int blue_color = 2131099792;
        public static final int color_0a59f7 = 2131099855;
        public static final int color_606162 = 2131099861;
        public static final int color_e84026 = 2131099892;
        public static final int color_ed6f21 = 2131099893;
        public static final int color_fce9dd = 2131099898;
        public static final int gray_c = 2131100327;
        public static final int gray_main = 2131100332;
        public static final int pop_bg_color = 2131101165;
        public static final int translucent_black_20 = 2131101365;
        public static final int translucent_black_30 = 2131101366;
        public static final int translucent_black_40 = 2131101367;
        public static final int translucent_black_50 = 2131101368;
        public static final int translucent_black_60 = 2131101369;
        public static final int translucent_black_70 = 2131101370;
        public static final int translucent_black_80 = 2131101371;
        public static final int translucent_black_90 = 2131101372;
        public static final int translucent_black_95 = 2131101373;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_fanhui = 2131231610;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnTitleRight_base;
        public static final int bl_tr = 2131362266;
        public static final int bottom_top = 2131362286;
        public static final int br_tl = 2131362309;
        public static final int ivBack_base;
        public static final int ivTitleRight_base;
        public static final int layout_title_base;
        public static final int left_right = 2131364561;
        public static final int linear = 2131364588;
        public static final int radial = 2131365242;
        public static final int right_left = 2131365328;
        public static final int sweep = 2131365737;
        public static final int tl_br = 2131365871;
        public static final int top_bottom = 2131365881;
        public static final int tr_bl = 2131365896;
        public static final int tvTitle_base;

        static {
            ivBack_base = 2131363367;
            ivTitleRight_base = 2131363386;
            btnTitleRight_base = 2131362329;
            tvTitle_base = 2131365954;
            layout_title_base = 2131364535;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int base_custrom_toast;
        public static final int layout_title_base;

        static {
            layout_title_base = 2131559306;
            base_custrom_toast = 2131558703;
        }

        private layout() {
        }
    }

    public static final class style {
        public static final int BottomSheetDialog;
        public static final int bottomSheetStyleWrapper = 2132018523;
        public static final int customDialog;

        static {
            BottomSheetDialog = 2132017519;
            customDialog = 2132018532;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleProgressBar_circleProgress = 0;
        public static final int CircleProgressBar_descText = 1;
        public static final int CircleProgressBar_descTextColor = 2;
        public static final int CircleProgressBar_descTextSize = 3;
        public static final int CircleProgressBar_innerBackgroundColor = 4;
        public static final int CircleProgressBar_max = 5;
        public static final int CircleProgressBar_percentTextColor = 6;
        public static final int CircleProgressBar_percentTextSize = 7;
        public static final int CircleProgressBar_reverse = 8;
        public static final int CircleProgressBar_ringBackgroungColor = 9;
        public static final int CircleProgressBar_ringColor = 10;
        public static final int CircleProgressBar_ringWidth = 11;
        public static final int CircleProgressBar_roundCap = 12;
        public static final int CircleProgressBar_showText = 13;
        public static final int CircleProgressBar_startAngle = 14;
        public static final int RoundButton_rl_backgroundColor = 0;
        public static final int RoundButton_rl_centerColor = 1;
        public static final int RoundButton_rl_endColor = 2;
        public static final int RoundButton_rl_gradient_orientation = 3;
        public static final int RoundButton_rl_gradient_type = 4;
        public static final int RoundButton_rl_radius = 5;
        public static final int RoundButton_rl_radius_left_bottom = 6;
        public static final int RoundButton_rl_radius_left_top = 7;
        public static final int RoundButton_rl_radius_right_bottom = 8;
        public static final int RoundButton_rl_radius_right_top = 9;
        public static final int RoundButton_rl_startColor = 10;
        public static final int RoundButton_rl_stroke_color = 11;
        public static final int RoundButton_rl_stroke_width = 12;
        public static final int RoundConstraintLayout_rl_backgroundColor = 0;
        public static final int RoundConstraintLayout_rl_centerColor = 1;
        public static final int RoundConstraintLayout_rl_endColor = 2;
        public static final int RoundConstraintLayout_rl_gradient_orientation = 3;
        public static final int RoundConstraintLayout_rl_gradient_type = 4;
        public static final int RoundConstraintLayout_rl_radius = 5;
        public static final int RoundConstraintLayout_rl_radius_left_bottom = 6;
        public static final int RoundConstraintLayout_rl_radius_left_top = 7;
        public static final int RoundConstraintLayout_rl_radius_right_bottom = 8;
        public static final int RoundConstraintLayout_rl_radius_right_top = 9;
        public static final int RoundConstraintLayout_rl_startColor = 10;
        public static final int RoundConstraintLayout_rl_stroke_color = 11;
        public static final int RoundConstraintLayout_rl_stroke_width = 12;
        public static final int RoundFrameLayout_rl_backgroundColor = 0;
        public static final int RoundFrameLayout_rl_centerColor = 1;
        public static final int RoundFrameLayout_rl_endColor = 2;
        public static final int RoundFrameLayout_rl_gradient_orientation = 3;
        public static final int RoundFrameLayout_rl_gradient_type = 4;
        public static final int RoundFrameLayout_rl_radius = 5;
        public static final int RoundFrameLayout_rl_radius_left_bottom = 6;
        public static final int RoundFrameLayout_rl_radius_left_top = 7;
        public static final int RoundFrameLayout_rl_radius_right_bottom = 8;
        public static final int RoundFrameLayout_rl_radius_right_top = 9;
        public static final int RoundFrameLayout_rl_startColor = 10;
        public static final int RoundFrameLayout_rl_stroke_color = 11;
        public static final int RoundFrameLayout_rl_stroke_width = 12;
        public static final int RoundLinearLayout_rl_backgroundColor = 0;
        public static final int RoundLinearLayout_rl_centerColor = 1;
        public static final int RoundLinearLayout_rl_endColor = 2;
        public static final int RoundLinearLayout_rl_gradient_orientation = 3;
        public static final int RoundLinearLayout_rl_gradient_type = 4;
        public static final int RoundLinearLayout_rl_radius = 5;
        public static final int RoundLinearLayout_rl_radius_left_bottom = 6;
        public static final int RoundLinearLayout_rl_radius_left_top = 7;
        public static final int RoundLinearLayout_rl_radius_right_bottom = 8;
        public static final int RoundLinearLayout_rl_radius_right_top = 9;
        public static final int RoundLinearLayout_rl_startColor = 10;
        public static final int RoundLinearLayout_rl_stroke_color = 11;
        public static final int RoundLinearLayout_rl_stroke_width = 12;
        public static final int RoundRelativeLayout_rl_backgroundColor = 0;
        public static final int RoundRelativeLayout_rl_centerColor = 1;
        public static final int RoundRelativeLayout_rl_endColor = 2;
        public static final int RoundRelativeLayout_rl_gradient_orientation = 3;
        public static final int RoundRelativeLayout_rl_gradient_type = 4;
        public static final int RoundRelativeLayout_rl_radius = 5;
        public static final int RoundRelativeLayout_rl_radius_left_bottom = 6;
        public static final int RoundRelativeLayout_rl_radius_left_top = 7;
        public static final int RoundRelativeLayout_rl_radius_right_bottom = 8;
        public static final int RoundRelativeLayout_rl_radius_right_top = 9;
        public static final int RoundRelativeLayout_rl_startColor = 10;
        public static final int RoundRelativeLayout_rl_stroke_color = 11;
        public static final int RoundRelativeLayout_rl_stroke_width = 12;
        public static final int RoundTextView_rl_backgroundColor = 0;
        public static final int RoundTextView_rl_centerColor = 1;
        public static final int RoundTextView_rl_endColor = 2;
        public static final int RoundTextView_rl_gradient_orientation = 3;
        public static final int RoundTextView_rl_gradient_type = 4;
        public static final int RoundTextView_rl_radius = 5;
        public static final int RoundTextView_rl_radius_left_bottom = 6;
        public static final int RoundTextView_rl_radius_left_top = 7;
        public static final int RoundTextView_rl_radius_right_bottom = 8;
        public static final int RoundTextView_rl_radius_right_top = 9;
        public static final int RoundTextView_rl_startColor = 10;
        public static final int RoundTextView_rl_stroke_color = 11;
        public static final int RoundTextView_rl_stroke_width = 12;
        public static final int RoundWidgetDelegate_rl_backgroundColor = 0;
        public static final int RoundWidgetDelegate_rl_centerColor = 1;
        public static final int RoundWidgetDelegate_rl_endColor = 2;
        public static final int RoundWidgetDelegate_rl_gradient_orientation = 3;
        public static final int RoundWidgetDelegate_rl_gradient_type = 4;
        public static final int RoundWidgetDelegate_rl_radius = 5;
        public static final int RoundWidgetDelegate_rl_radius_left_bottom = 6;
        public static final int RoundWidgetDelegate_rl_radius_left_top = 7;
        public static final int RoundWidgetDelegate_rl_radius_right_bottom = 8;
        public static final int RoundWidgetDelegate_rl_radius_right_top = 9;
        public static final int RoundWidgetDelegate_rl_startColor = 10;
        public static final int RoundWidgetDelegate_rl_stroke_color = 11;
        public static final int RoundWidgetDelegate_rl_stroke_width = 12;
        public static final int[] CircleProgressBar = {2130968894, 2130969260, 2130969261, 2130969262, 2130969735, 2130970224, 2130970460, 2130970461, 2130970562, 2130970566, 2130970567, 2130970570, 2130970599, 2130970663, 2130970780};
        public static final int[] RoundButton = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundConstraintLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundFrameLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundLinearLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundRelativeLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundTextView = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundWidgetDelegate = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};

        private styleable() {
        }
    }
}
