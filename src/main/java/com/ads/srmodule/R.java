package com.ads.srmodule;

public final class R {
    private R() {}

    public static final class color {
        public static final int sr_aspeed_r = 2131101290;
        public static final int sr_yellow = 2131101301;
        public static final int colorPrimary_gray = 2131099850;
        public static final int sr_mine_a = 2131101295;
        public static final int colorPrimary = 2131099846;
        public static final int sr_trank_p = 2131101300;
        public static final int sr_red = 2131101298;
        public static final int colorAccent = 2131099831;
        public static final int sr_cyan = 2131101293;
        public static final int red = 2131101241;
        public static final int sr_ball = 2131101291;
        public static final int black = 2131099741;
        public static final int grey = 2131100336;
        public static final int white = 2131101400;
        public static final int sr_aspeed_l;
        public static final int colorPrimary_blue = 2131099849;
        public static final int sr_mine_b;
        public static final int sr_blue = 2131101292;
        public static final int colorPrimaryDark = 2131099847;
        public static final int sr_date = 2131101294;
        public static final int sr_track = 2131101299;
        public static final int colorCheckBoxActivated = 2131099833;
        public static final int splash_screen = 2131101286;
        public static final int colorCheckBoxNormal = 2131099834;
        public static final int range_seek_bar_shadow = 2131101240;
        public static final int colorSegmentViewPrimary = 2131099852;
        public static final int colorSegmentViewAccent = 2131099851;
        public static final int range_seek_bar_position = 2131101239;
        public static final int setting_fragment_content_color = 2131101278;

        static {
            sr_aspeed_l = 2131101289;
            sr_mine_b = 2131101296;
        }

        private color() {}
    }

    public static final class drawable {
        public static final int shape_water_progress_color = 2131232564;

        public static final int shape_water_progress = 2131232563;

        public static final int diviershap = 2131231277;

        private drawable() {}
    }

    public static final class layout {
        public static final int view_sr_groupview = 2131559559;

        public static final int dialog_water_mark;

        public static final int activity_srshow = 2131558609;

        static {
            dialog_water_mark = 2131558795;
        }

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_compass_checked = 2131755359;
        public static final int ic_speed_checked = 2131755453;
        public static final int ic_track_unchecked = 2131755474;
        public static final int ic_compass_unchecked = 2131755361;
        public static final int ic_turn_unchecked = 2131755491;
        public static final int ic_accelerated_bg_cn = 2131755332;
        public static final int ic_atitude_unchecked = 2131755344;
        public static final int ic_turn_left_45 = 2131755477;
        public static final int ic_compass_bg = 2131755358;
        public static final int ic_turn_right_45 = 2131755489;
        public static final int ic_altitudle_bg_en = 2131755339;
        public static final int ic_aspeed_checked = 2131755341;
        public static final int ic_aspeed_unchecked = 2131755342;
        public static final int ic_accelerated_bg_en = 2131755333;
        public static final int ic_steering_bg_en = 2131755458;
        public static final int ic_speed_unchecked = 2131755455;
        public static final int ic_turn_on_0 = 2131755479;
        public static final int ic_turn_on_5 = 2131755484;
        public static final int ic_speed_bg = 2131755452;
        public static final int ic_turn_on_2 = 2131755481;
        public static final int ic_altitudle_bg_cn = 2131755338;
        public static final int ic_steering_bg_cn_tw = 2131755457;
        public static final int ic_track_bg_cn = 2131755470;
        public static final int ic_turn_on_4 = 2131755483;
        public static final int ic_launcher = 2131755402;

        public static final int ic_steering_motorbike_content = 2131755460;

        public static final int ic_turn_left_180 = 2131755476;

        public static final int ic_steering_content = 2131755459;

        public static final int ic_speed_content = 2131755454;

        public static final int ic_atitude_checked = 2131755343;

        public static final int ic_turn_on_6 = 2131755485;

        public static final int ic_track_bg_cn_tw = 2131755471;

        public static final int ic_steering_bg_cn = 2131755456;

        public static final int ic_routreport_bg_cn_tw = 2131755441;

        public static final int ic_turn_right_90 = 2131755490;

        public static final int ic_routreport_bg_en = 2131755442;

        public static final int ic_compass_content = 2131755360;

        public static final int ic_routreport_bg_cn = 2131755440;

        public static final int ic_track_checked = 2131755473;

        public static final int ic_track_bg_en = 2131755472;

        public static final int ic_motorbike_turn_checked = 2131755420;

        public static final int ic_turn_on_3 = 2131755482;

        public static final int ic_turn_checked = 2131755475;

        public static final int ic_launcher_round = 2131755406;

        public static final int ic_turn_on_7 = 2131755486;

        public static final int ic_turn_right_180 = 2131755488;

        public static final int ic_turn_left_90 = 2131755478;

        public static final int ic_turn_on_1 = 2131755480;

        public static final int ic_motorbike_turn_unchecked = 2131755421;

        public static final int ic_turn_on_8 = 2131755487;

        private mipmap() {}
    }

    public static final class string {
        public static final int sr_summary_speed_up = 2131954358;
        public static final int sr_times_report = 2131954362;
        public static final int sr_date_week_saturday = 2131954344;
        public static final int sr_date_week_wednesday = 2131954348;
        public static final int sr_summary_turn_left = 2131954359;
        public static final int sr_summary_speed_down = 2131954357;
        public static final int native_error = 2131953332;
        public static final int sr_altitude = 2131954337;
        public static final int unsupported_video = 2131954721;
        public static final int sr_date_week_monday = 2131954343;
        public static final int sr_date_week_thursday = 2131954346;
        public static final int sr_summary_climb_height = 2131954355;
        public static final int unsupported_device = 2131954718;
        public static final int no_sr_added = 2131953373;
        public static final int sr_summary_mileage = 2131954356;
        public static final int sr_date_week_friday = 2131954342;
        public static final int sr_style = 2131954353;
        public static final int hint_editing = 2131952826;
        public static final int sr_summary_turn_right = 2131954360;
        public static final int sr_Accelerated = 2131954336;
        public static final int unknown_error = 2131954714;
        public static final int sr_summary_climb_duration = 2131954354;
        public static final int sr_date_week_tuesday = 2131954347;
        public static final int sr_date_week_sunday = 2131954345;

        private string() {}
    }

    public static final class dimen {
        public static final int img_sr_hw = 2131165828;

        private dimen() {}
    }

    public static final class id {
        public static final int img_altitude = 2131363290;
        public static final int img_track = 2131363312;
        public static final int img_compass = 2131363296;
        public static final int creat_bt = 2131362661;
        public static final int img_speed = 2131363309;
        public static final int dialog_percentage_tv = 2131362786;
        public static final int img_aspeed = 2131363291;
        public static final int dialog_dis_tv = 2131362781;
        public static final int img_turn = 2131363313;

        public static final int water_progress = 2131366843;

        public static final int sr_parent = 2131365653;

        public static final int sr_group = 2131365651;

        private id() {}
    }
}
