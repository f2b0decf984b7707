package com.jalnenor.common_calendar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int calendar_content_view_id = 2130968819;
        public static final int calendar_height = 2130968820;
        public static final int calendar_match_parent = 2130968821;
        public static final int calendar_padding = 2130968822;
        public static final int calendar_padding_left = 2130968823;
        public static final int calendar_padding_right = 2130968824;
        public static final int calendar_show_mode = 2130968825;
        public static final int current_day_lunar_text_color = 2130969069;
        public static final int current_day_text_color = 2130969070;
        public static final int current_month_lunar_text_color = 2130969071;
        public static final int current_month_text_color = 2130969072;
        public static final int day_text_size = 2130969249;
        public static final int default_status = 2130969256;
        public static final int gesture_mode = 2130969638;
        public static final int lunar_text_size = 2130970062;
        public static final int max_multi_select_size = 2130970235;
        public static final int max_select_range = 2130970236;
        public static final int max_year = 2130970237;
        public static final int max_year_day = 2130970238;
        public static final int max_year_month = 2130970239;
        public static final int min_select_range = 2130970271;
        public static final int min_year = 2130970272;
        public static final int min_year_day = 2130970273;
        public static final int min_year_month = 2130970274;
        public static final int month_view = 2130970302;
        public static final int month_view_auto_select_day = 2130970303;
        public static final int month_view_scrollable = 2130970304;
        public static final int month_view_show_mode = 2130970305;
        public static final int other_month_lunar_text_color = 2130970435;
        public static final int other_month_text_color = 2130970436;
        public static final int scheme_lunar_text_color = 2130970611;
        public static final int scheme_month_text_color = 2130970612;
        public static final int scheme_text = 2130970613;
        public static final int scheme_text_color = 2130970614;
        public static final int scheme_theme_color = 2130970615;
        public static final int select_mode = 2130970631;
        public static final int selected_lunar_text_color = 2130970637;
        public static final int selected_text_color = 2130970638;
        public static final int selected_theme_color = 2130970639;
        public static final int week_background = 2130971143;
        public static final int week_bar_height = 2130971144;
        public static final int week_bar_view = 2130971145;
        public static final int week_line_background = 2130971146;
        public static final int week_line_margin = 2130971147;
        public static final int week_start_with = 2130971148;
        public static final int week_text_color = 2130971149;
        public static final int week_text_size = 2130971150;
        public static final int week_view = 2130971151;
        public static final int week_view_scrollable = 2130971152;
        public static final int year_view = 2130971207;
        public static final int year_view_background = 2130971208;
        public static final int year_view_current_day_text_color = 2130971209;
        public static final int year_view_day_text_color = 2130971210;
        public static final int year_view_day_text_size = 2130971211;
        public static final int year_view_month_height = 2130971212;
        public static final int year_view_month_padding_bottom = 2130971213;
        public static final int year_view_month_padding_left = 2130971214;
        public static final int year_view_month_padding_right = 2130971215;
        public static final int year_view_month_padding_top = 2130971216;
        public static final int year_view_month_text_color = 2130971217;
        public static final int year_view_month_text_size = 2130971218;
        public static final int year_view_padding = 2130971219;
        public static final int year_view_padding_left = 2130971220;
        public static final int year_view_padding_right = 2130971221;
        public static final int year_view_scheme_color = 2130971222;
        public static final int year_view_scrollable = 2130971223;
        public static final int year_view_select_text_color = 2130971224;
        public static final int year_view_week_height = 2130971225;
        public static final int year_view_week_text_color = 2130971226;
        public static final int year_view_week_text_size = 2130971227;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_999 = 2131099864;
        public static final int color_FF3344 = 2131099875;
        public static final int ic_calendar_dot_bg = 2131100381;
        public static final int ic_calendar_select_bg = 2131100382;
        public static final int main_blue = 2131100807;
        public static final int main_gray = 2131100811;
        public static final int white_F459 = 2131101404;
        public static final int white_index = 2131101410;

        private color() {
        }
    }

    public static final class drawable {
        public static final int calendar_bg = 2131231165;
        public static final int orange_bg = 2131232338;

        private drawable() {
        }
    }

    public static final class id {
        public static final int both_month_week_view = 2131362274;
        public static final int calendarView = 2131362403;
        public static final int default_mode = 2131362742;
        public static final int disabled = 2131362802;
        public static final int end_layout = 2131362882;
        public static final int end_num_picker = 2131362883;
        public static final int end_picker = 2131362885;
        public static final int end_picker_text = 2131362886;
        public static final int expand = 2131362974;
        public static final int first_day_of_month = 2131363012;
        public static final int frameContent = 2131363092;
        public static final int iv_arrow_left = 2131363410;
        public static final int iv_arrow_right = 2131363411;
        public static final int last_select_day = 2131364489;
        public static final int last_select_day_ignore_current = 2131364490;
        public static final int line = 2131364573;
        public static final int ll_week = 2131364782;
        public static final int mode_all = 2131364924;
        public static final int mode_fix = 2131364925;
        public static final int mode_only_current = 2131364926;
        public static final int mon = 2131364936;
        public static final int multi_mode = 2131364989;
        public static final int only_month_view = 2131365070;
        public static final int only_week_view = 2131365071;
        public static final int range_mode = 2131365249;
        public static final int rl_title = 2131365379;
        public static final int round_end_layout = 2131365409;
        public static final int round_start_layout = 2131365412;
        public static final int sat = 2131365500;
        public static final int selectLayout = 2131365571;
        public static final int shrink = 2131365612;
        public static final int single_mode = 2131365616;
        public static final int start_layout = 2131365699;
        public static final int start_num_picker = 2131365700;
        public static final int start_picker = 2131365701;
        public static final int start_picker_text = 2131365702;
        public static final int sun = 2131365731;
        public static final int tv_cancel = 2131366020;
        public static final int tv_confirm = 2131366051;
        public static final int tv_tips = 2131366488;
        public static final int tv_year_month = 2131366629;
        public static final int view_calendar_btn_divider = 2131366781;
        public static final int view_line = 2131366796;
        public static final int vp_month = 2131366833;
        public static final int vp_week = 2131366836;

        private id() {
        }
    }

    public static final class layout {
        public static final int calendar_extend_layout = 2131558714;
        public static final int calendar_layout = 2131558715;
        public static final int calendar_layout1 = 2131558716;
        public static final int calendar_track_layout = 2131558717;
        public static final int cv_layout_calendar_view = 2131558731;
        public static final int cv_week_bar = 2131558732;
        public static final int english_week_bar = 2131558813;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int arrow_down_x = 2131755013;
        public static final int arrow_left = 2131755014;
        public static final int arrow_left_dark = 2131755015;
        public static final int arrow_right = 2131755016;
        public static final int arrow_right_dark = 2131755017;
        public static final int arrow_right_x = 2131755018;
        public static final int icon_calendar_last_page = 2131755536;
        public static final int icon_calendar_next_page = 2131755537;

        private mipmap() {
        }
    }

    public static final class styleable {
        public static final int CalendarLayout_calendar_content_view_id = 0;
        public static final int CalendarLayout_calendar_show_mode = 1;
        public static final int CalendarLayout_default_status = 2;
        public static final int CalendarLayout_gesture_mode = 3;
        public static final int CalendarView_calendar_height = 0;
        public static final int CalendarView_calendar_match_parent = 1;
        public static final int CalendarView_calendar_padding = 2;
        public static final int CalendarView_calendar_padding_left = 3;
        public static final int CalendarView_calendar_padding_right = 4;
        public static final int CalendarView_current_day_lunar_text_color = 5;
        public static final int CalendarView_current_day_text_color = 6;
        public static final int CalendarView_current_month_lunar_text_color = 7;
        public static final int CalendarView_current_month_text_color = 8;
        public static final int CalendarView_day_text_size = 9;
        public static final int CalendarView_lunar_text_size = 10;
        public static final int CalendarView_max_multi_select_size = 11;
        public static final int CalendarView_max_select_range = 12;
        public static final int CalendarView_max_year = 13;
        public static final int CalendarView_max_year_day = 14;
        public static final int CalendarView_max_year_month = 15;
        public static final int CalendarView_min_select_range = 16;
        public static final int CalendarView_min_year = 17;
        public static final int CalendarView_min_year_day = 18;
        public static final int CalendarView_min_year_month = 19;
        public static final int CalendarView_month_view = 20;
        public static final int CalendarView_month_view_auto_select_day = 21;
        public static final int CalendarView_month_view_scrollable = 22;
        public static final int CalendarView_month_view_show_mode = 23;
        public static final int CalendarView_other_month_lunar_text_color = 24;
        public static final int CalendarView_other_month_text_color = 25;
        public static final int CalendarView_scheme_lunar_text_color = 26;
        public static final int CalendarView_scheme_month_text_color = 27;
        public static final int CalendarView_scheme_text = 28;
        public static final int CalendarView_scheme_text_color = 29;
        public static final int CalendarView_scheme_theme_color = 30;
        public static final int CalendarView_select_mode = 31;
        public static final int CalendarView_selected_lunar_text_color = 32;
        public static final int CalendarView_selected_text_color = 33;
        public static final int CalendarView_selected_theme_color = 34;
        public static final int CalendarView_week_background = 35;
        public static final int CalendarView_week_bar_height = 36;
        public static final int CalendarView_week_bar_view = 37;
        public static final int CalendarView_week_line_background = 38;
        public static final int CalendarView_week_line_margin = 39;
        public static final int CalendarView_week_start_with = 40;
        public static final int CalendarView_week_text_color = 41;
        public static final int CalendarView_week_text_size = 42;
        public static final int CalendarView_week_view = 43;
        public static final int CalendarView_week_view_scrollable = 44;
        public static final int CalendarView_year_view = 45;
        public static final int CalendarView_year_view_background = 46;
        public static final int CalendarView_year_view_current_day_text_color = 47;
        public static final int CalendarView_year_view_day_text_color = 48;
        public static final int CalendarView_year_view_day_text_size = 49;
        public static final int CalendarView_year_view_month_height = 50;
        public static final int CalendarView_year_view_month_padding_bottom = 51;
        public static final int CalendarView_year_view_month_padding_left = 52;
        public static final int CalendarView_year_view_month_padding_right = 53;
        public static final int CalendarView_year_view_month_padding_top = 54;
        public static final int CalendarView_year_view_month_text_color = 55;
        public static final int CalendarView_year_view_month_text_size = 56;
        public static final int CalendarView_year_view_padding = 57;
        public static final int CalendarView_year_view_padding_left = 58;
        public static final int CalendarView_year_view_padding_right = 59;
        public static final int CalendarView_year_view_scheme_color = 60;
        public static final int CalendarView_year_view_scrollable = 61;
        public static final int CalendarView_year_view_select_text_color = 62;
        public static final int CalendarView_year_view_week_height = 63;
        public static final int CalendarView_year_view_week_text_color = 64;
        public static final int CalendarView_year_view_week_text_size = 65;
        public static final int[] CalendarLayout = new int[]{2130968819, 2130968825, 2130969256, 2130969638};
        public static final int[] CalendarView = new int[]{2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130969069, 2130969070, 2130969071, 2130969072, 2130969249, 2130970062, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970271, 2130970272, 2130970273, 2130970274, 2130970302, 2130970303, 2130970304, 2130970305, 2130970435, 2130970436, 2130970611, 2130970612, 2130970613, 2130970614, 2130970615, 2130970631, 2130970637, 2130970638, 2130970639, 2130971143, 2130971144, 2130971145, 2130971146, 2130971147, 2130971148, 2130971149, 2130971150, 2130971151, 2130971152, 2130971207, 2130971208, 2130971209, 2130971210, 2130971211, 2130971212, 2130971213, 2130971214, 2130971215, 2130971216, 2130971217, 2130971218, 2130971219, 2130971220, 2130971221, 2130971222, 2130971223, 2130971224, 2130971225, 2130971226, 2130971227};

        private styleable() {
        }
    }
}
