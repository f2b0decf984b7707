package com.jalnenor.common_widget;

public final class R {
  private R() {}

  public static final class attr {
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

    private attr() {}
  }

  public static final class drawable {
    public static final int dialog_calendar_bg = 2131231262;

    private drawable() {}
  }

  public static final class id {
    public static final int bl_tr = 2131362266;

    public static final int bottom_top = 2131362286;

    public static final int br_tl = 2131362309;

    public static final int left_right = 2131364561;

    public static final int linear = 2131364588;

    public static final int radial = 2131365242;

    public static final int right_left = 2131365328;

    public static final int sweep = 2131365737;

    public static final int tl_br = 2131365871;

    public static final int top_bottom = 2131365881;

    public static final int tr_bl = 2131365896;

    private id() {}
  }

  public static final class mipmap {
    public static final int arrow_left = 2131755014;

    public static final int arrow_right = 2131755016;

    private mipmap() {}
  }

  public static final class styleable {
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

    public static final int[] RoundButton = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundConstraintLayout = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundFrameLayout = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundLinearLayout = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundRelativeLayout = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundTextView = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    public static final int[] RoundWidgetDelegate = new int[] {
      2130970584,
      2130970585,
      2130970586,
      2130970587,
      2130970588,
      2130970589,
      2130970590,
      2130970591,
      2130970592,
      2130970593,
      2130970594,
      2130970595,
      2130970596
    };

    private styleable() {}
  }
}
