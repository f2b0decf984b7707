package cn.com.privemex.exoplayer;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bgColor = 2130968749;
        public static final int gapColor = 2130969635;
        public static final int gapWidth = 2130969636;
        public static final int gradationColor = 2130969641;
        public static final int gradationTextGap = 2130969642;
        public static final int gradationTextSize = 2130969643;
        public static final int midScaleHeight = 2130970265;
        public static final int rectHeight = 2130970546;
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
        public static final int smallScaleHeight = 2130970696;
        public static final int unitGap = 2130971074;
        public static final int zjun_bgColor = 2130971229;
        public static final int zjun_gradationColor = 2130971230;
        public static final int zjun_indicatorLineColor = 2130971231;
        public static final int zjun_indicatorLineWidth = 2130971232;

        private attr() {
        }
    }

    public static final class color {
        public static final int activity_bg = 2131099679;
        public static final int black = 2131099741;
        public static final int black_111111 = 2131099764;
        public static final int black_282828 = 2131099769;
        public static final int black_60 = 2131099777;
        public static final int black_80 = 2131099779;
        public static final int blue_ff0078fa = 2131099793;
        public static final int bg_f5 = 2131099734;
        public static final int circle_small = 2131099830;
        public static final int color_04D075 = 2131099854;
        public static final int color_9C62FF = 2131099866;
        public static final int color_D00404 = 2131099868;
        public static final int color_D9D9D9 = 2131099871;
        public static final int color_FCC801 = 2131099874;
        public static final int color_FF3344 = 2131099875;
        public static final int gray_fff4f5f9 = 2131100330;
        public static final int item_bg = 2131100410;
        public static final int line_gray = 2131100467;
        public static final int null_color = 2131101101;
        public static final int text_333 = 2131101317;
        public static final int text_999 = 2131101318;
        public static final int text_blue = 2131101319;
        public static final int text_blue2 = 2131101320;
        public static final int text_e6 = 2131101324;
        public static final int white = 2131101400;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_circle = 2131231032;
        public static final int bg_video_bottom = 2131231105;
        public static final int bg_video_top = 2131231106;
        public static final int exo_styled_controls_pause = 2131231431;
        public static final int exo_styled_controls_play = 2131231432;
        public static final int shape_blue = 2131232533;
        public static final int shape_round = 2131232559;
        public static final int shape_round_10 = 2131232560;
        public static final int shape_round_16 = 2131232561;
        public static final int timeline_ic_pause = 2131232680;
        public static final int timeline_ic_play_arrow = 2131232681;
        public static final int timeline_selector_play_button = 2131232682;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bl_tr = 2131362266;
        public static final int bottom_line = 2131362281;
        public static final int bottom_top = 2131362286;
        public static final int br_tl = 2131362309;
        public static final int btn_fullscreen = 2131362352;
        public static final int btn_screenshot_by_ffmpeg = 2131362378;
        public static final int btn_screenshot_by_glide = 2131362379;
        public static final int btn_screenshot_by_media = 2131362380;
        public static final int btn_set = 2131362385;
        public static final int btn_video_return = 2131362389;
        public static final int btn_video_speed = 2131362390;
        public static final int cl_gesture_type = 2131362520;
        public static final int cl_video_bottom = 2131362598;
        public static final int cl_video_set = 2131362602;
        public static final int cl_video_top = 2131362603;
        public static final int color_recycler_view = 2131362624;
        public static final int fl_player = 2131363058;
        public static final int fragment_container = 2131363085;
        public static final int ijk_controls = 2131363240;
        public static final int ijk_duration = 2131363242;
        public static final int ijk_fullscreen = 2131363244;
        public static final int ijk_play_pause = 2131363253;
        public static final int ijk_position = 2131363256;
        public static final int ijk_progress = 2131363257;
        public static final int ijk_video_view = 2131363267;
        public static final int img_gesture_type = 2131363299;
        public static final int iv_back = 2131363412;
        public static final int iv_timeline_ar_switch = 2131363703;
        public static final int iv_video_date = 2131363731;
        public static final int layout_ar_switch = 2131364504;
        public static final int layout_down = 2131364513;
        public static final int layout_down_info = 2131364514;
        public static final int layout_download_video = 2131364515;
        public static final int layout_select_date = 2131364531;
        public static final int layout_top_title = 2131364536;
        public static final int layout_video_size = 2131364545;
        public static final int left_right = 2131364561;
        public static final int linear = 2131364588;
        public static final int playerView = 2131365159;
        public static final int progress_bar = 2131365202;
        public static final int radial = 2131365242;
        public static final int recycler_view = 2131365277;
        public static final int right_left = 2131365328;
        public static final int select_recycler_view = 2131365579;
        public static final int sweep = 2131365737;
        public static final int timeRule = 2131365809;
        public static final int timeline_actions = 2131365813;
        public static final int timeline_ar_overlay = 2131365814;
        public static final int timeline_player_container = 2131365815;
        public static final int tl_br = 2131365871;
        public static final int top_bottom = 2131365881;
        public static final int tr_bl = 2131365896;
        public static final int tv_color_text = 2131366040;
        public static final int tv_down_title = 2131366138;
        public static final int tv_msg1 = 2131366305;
        public static final int tv_msg2 = 2131366306;
        public static final int tv_progress = 2131366373;
        public static final int tv_time = 2131366468;
        public static final int tv_time_select1 = 2131366478;
        public static final int tv_time_select2 = 2131366479;
        public static final int tv_timeline_ar_switch = 2131366480;
        public static final int tv_video_cancel = 2131366570;
        public static final int tv_video_downlaod = 2131366572;
        public static final int tv_video_duration_time = 2131366574;
        public static final int tv_video_list = 2131366575;
        public static final int tv_video_size = 2131366576;
        public static final int tv_video_start_time = 2131366577;
        public static final int tv_video_text = 2131366578;
        public static final int tv_video_time = 2131366579;
        public static final int tv_video_title = 2131366583;
        public static final int v_dot = 2131366721;
        public static final int v_line = 2131366724;
        public static final int v_line_pointer = 2131366725;
        public static final int video_view = 2131366770;
        public static final int view_date_divider = 2131366784;
        public static final int view_dialog_divider = 2131366786;
        public static final int vp_layout = 2131366829;
        public static final int vp_volume = 2131366835;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_play_back = 2131558591;
        public static final int activity_video = 2131558630;
        public static final int base_custrom_toast = 2131558703;
        public static final int custom_player_control_view = 2131558729;
        public static final int ds_item_timeline_time = 2131558811;
        public static final int fragment_video_list = 2131558942;
        public static final int fragment_video_time = 2131558943;
        public static final int item_color_type = 2131558976;
        public static final int item_select_time = 2131559014;
        public static final int item_time_line = 2131559025;
        public static final int item_time_view = 2131559026;
        public static final int layout_no_more = 2131559275;
        public static final int time_line = 2131559538;
        public static final int vertical_progress_layout = 2131559551;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int fullscreen_e6 = 2131755302;
        public static final int ic_back = 2131755345;
        public static final int ic_down_load = 2131755365;
        public static final int ic_time_pointer = 2131755467;
        public static final int icon_calendar = 2131755535;
        public static final int left_return = 2131755711;
        public static final int light_64_white = 2131755712;
        public static final int screenshot = 2131755836;
        public static final int screenshot_e6 = 2131755837;
        public static final int set = 2131755839;
        public static final int speed_e6 = 2131755863;
        public static final int timeline_ar_off = 2131755881;
        public static final int timeline_ar_on = 2131755882;
        public static final int timeline_ic_pause = 2131755883;
        public static final int timeline_ic_play_arrow = 2131755884;
        public static final int volume_64_white = 2131755918;
        public static final int volume_close = 2131755919;
        public static final int volume_open = 2131755920;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int dc_date_format_MMdd = 2131952237;
        public static final int dc_date_format_yyyyMMdd = 2131952238;
        public static final int dc_date_week_format = 2131952239;
        public static final int down_had_video = 2131952424;
        public static final int down_load_video = 2131952425;
        public static final int time_dowm_cancel = 2131954609;
        public static final int time_dowm_durtion = 2131954610;
        public static final int time_dowm_load = 2131954611;
        public static final int time_dowm_size = 2131954612;
        public static final int time_dowm_start_time = 2131954613;
        public static final int time_dowm_title = 2131954614;
        public static final int timeline_ar_close = 2131954617;
        public static final int timeline_ar_open = 2131954618;
        public static final int today = 2131954627;
        public static final int video_empty = 2131954760;
        public static final int video_emr = 2131954761;
        public static final int video_lapse = 2131954769;
        public static final int video_list = 2131954770;
        public static final int video_nornal = 2131954771;
        public static final int video_parking = 2131954773;
        public static final int video_time = 2131954782;
        public static final int yesterday = 2131954942;

        private string() {
        }
    }

    public static final class style {
        public static final int CommonTextView = 2132017531;
        public static final int customDialog = 2132018532;

        private style() {
        }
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
        public static final int TimeRuleView_bgColor = 0;
        public static final int TimeRuleView_gapColor = 1;
        public static final int TimeRuleView_gapWidth = 2;
        public static final int TimeRuleView_gradationColor = 3;
        public static final int TimeRuleView_gradationTextGap = 4;
        public static final int TimeRuleView_gradationTextSize = 5;
        public static final int TimeRuleView_midScaleHeight = 6;
        public static final int TimeRuleView_rectHeight = 7;
        public static final int TimeRuleView_smallScaleHeight = 8;
        public static final int TimeRuleView_unitGap = 9;
        public static final int[] RoundButton = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundConstraintLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundFrameLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundLinearLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundRelativeLayout = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundTextView = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] RoundWidgetDelegate = {2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
        public static final int[] TimeRuleView = {2130968749, 2130969635, 2130969636, 2130969641, 2130969642, 2130969643, 2130970265, 2130970546, 2130970696, 2130971074};

        private styleable() {
        }
    }
}
