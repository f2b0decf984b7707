package com.jalnenor.common_round;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int collapsedHeight = 0x7f040161;
        public static final int unfoldHeight = 0x7f0409c1;
        public static final int backColor = 0x7f040060;
        public static final int backWidth = 0x7f040061;
        public static final int progColor = 0x7f040782;
        public static final int progFirstColor = 0x7f040783;
        public static final int progProgress = 0x7f040784;
        public static final int progStartColor = 0x7f040785;
        public static final int progWidth = 0x7f040786;
        public static final int rl_backgroundColor = 0x7f0407d8;
        public static final int rl_centerColor = 0x7f0407d9;
        public static final int rl_endColor = 0x7f0407da;
        public static final int rl_gradient_orientation = 0x7f0407db;
        public static final int rl_gradient_type = 0x7f0407dc;
        public static final int rl_radius = 0x7f0407dd;
        public static final int rl_radius_left_bottom = 0x7f0407de;
        public static final int rl_radius_left_top = 0x7f0407df;
        public static final int rl_radius_right_bottom = 0x7f0407e0;
        public static final int rl_radius_right_top = 0x7f0407e1;
        public static final int rl_startColor = 0x7f0407e2;
        public static final int rl_stroke_color = 0x7f0407e3;
        public static final int rl_stroke_width = 0x7f0407e4;
    }

    public static final class id {
        private id() {
        }

        public static final int bottom_top = 0x7f0a01ee;
        public static final int bl_tr = 0x7f0a01da;
        public static final int br_tl = 0x7f0a0205;
        public static final int radial = 0x7f0a0d7a;
        public static final int sweep = 0x7f0a0f69;
        public static final int top_bottom = 0x7f0a0ff9;
        public static final int tl_br = 0x7f0a0fef;
        public static final int tr_bl = 0x7f0a1008;
        public static final int linear = 0x7f0a0aec;
        public static final int right_left = 0x7f0a0dd0;
        public static final int left_right = 0x7f0a0ad1;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] BottomSheetLayout = {
                0x7f040161,
                0x7f0409c1
        };
        public static final int BottomSheetLayout_collapsedHeight = 0;
        public static final int BottomSheetLayout_unfoldHeight = 1;

        public static final int[] CircularProgressView = {
                0x7f040060,
                0x7f040061,
                0x7f040782,
                0x7f040783,
                0x7f040784,
                0x7f040785,
                0x7f040786
        };
        public static final int CircularProgressView_backColor = 0;
        public static final int CircularProgressView_backWidth = 1;
        public static final int CircularProgressView_progColor = 2;
        public static final int CircularProgressView_progFirstColor = 3;
        public static final int CircularProgressView_progProgress = 4;
        public static final int CircularProgressView_progStartColor = 5;
        public static final int CircularProgressView_progWidth = 6;

        public static final int[] RoundButton = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundConstraintLayout = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundFrameLayout = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundLinearLayout = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundRelativeLayout = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundTextView = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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

        public static final int[] RoundWidgetDelegate = {
                0x7f0407d8,
                0x7f0407d9,
                0x7f0407da,
                0x7f0407db,
                0x7f0407dc,
                0x7f0407dd,
                0x7f0407de,
                0x7f0407df,
                0x7f0407e0,
                0x7f0407e1,
                0x7f0407e2,
                0x7f0407e3,
                0x7f0407e4
        };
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
    }
}
