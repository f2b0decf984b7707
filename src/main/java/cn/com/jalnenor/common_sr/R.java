package cn.com.jalnenor.common_sr;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dialog_enter_anim = 2130772032;
        public static final int dialog_exit_anim = 2130772034;
        private anim() {}
    }

    public static final class attr {
        public static final int dashcamColorActionText = 2130969090;
        public static final int dashcamColorCardBackground = 2130969092;
        public static final int dashcamColorPageBackground = 2130969118;
        public static final int dashcamColorTextPrimary = 2130969133;
        public static final int dashcamColorTextSecondary = 2130969134;
        public static final int dashcamColorToolbarBackground = 2130969135;
        public static final int dashcamImgArClose = 2130969145;
        public static final int dashcamImgArOpen = 2130969146;
        public static final int dashcamImgArSwitchDisabled = 2130969147;
        public static final int dashcamImgArSynthesis = 2130969148;
        public static final int dashcamImgArSynthesisDisabled = 2130969149;
        public static final int dashcamImgBack = 2130969150;
        public static final int dashcamImgDelete = 2130969158;
        public static final int dashcamImgMapCarLive = 2130969214;
        public static final int dashcamImgMapEndLive = 2130969215;
        public static final int dashcamImgMapStartLive = 2130969218;
        public static final int dashcamImgShare = 2130969231;
        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099741;
        public static final int color_1c77f4 = 2131099857;
        public static final int color_333333 = 2131099858;
        public static final int color_999999 = 2131099865;
        public static final int color_float_bg = 2131099900;
        public static final int default_black = 2131100032;
        public static final int ic_color_1d2088 = 2131100383;
        public static final int ic_color_ffffff = 2131100384;
        public static final int share_tv_complete_text = 2131101283;
        public static final int share_video_tip_text = 2131101284;
        public static final int sr_progress_accent = 2131101297;
        public static final int test_c3333 = 2131101316;
        private color() {}
    }

    public static final class drawable {
        public static final int bg_bottom_pannel_right = 2131231028;
        public static final int bg_bottom_speed_line = 2131231029;
        public static final int bg_compass = 2131231036;
        public static final int bg_radius_white = 2131231072;
        public static final int bg_speed = 2131231091;
        public static final int blue_bubble = 2131231107;
        public static final int cn_altitude = 2131231177;
        public static final int cn_bg_accelerate = 2131231178;
        public static final int cn_bg_route_report = 2131231179;
        public static final int cn_bg_steering = 2131231180;
        public static final int cn_bg_track = 2131231181;
        public static final int cn_tw_altiude = 2131231182;
        public static final int cn_tw_bg_accelerate = 2131231183;
        public static final int cn_tw_bg_route_report = 2131231184;
        public static final int cn_tw_bg_steering = 2131231185;
        public static final int cn_tw_bg_track = 2131231186;
        public static final int compass_pointer = 2131231212;
        public static final int distance_background_1 = 2131231271;
        public static final int distance_background_2 = 2131231272;
        public static final int distance_background_3 = 2131231273;
        public static final int distance_unit_ft = 2131231274;
        public static final int distance_unit_m = 2131231275;
        public static final int en_altitude = 2131231347;
        public static final int en_bg_accelerate = 2131231348;
        public static final int en_bg_route_report = 2131231349;
        public static final int en_bg_steering = 2131231350;
        public static final int en_bg_track = 2131231351;
        public static final int ic_avatar_nor2 = 2131231555;
        public static final int ic_current_altitude = 2131231598;
        public static final int ic_share_red = 2131231771;
        public static final int ic_sr_close = 2131231775;
        public static final int ic_sr_close_dark = 2131231776;
        public static final int ic_sr_close_new = 2131231777;
        public static final int ic_sr_close_red = 2131231778;
        public static final int ic_sr_merge = 2131231779;
        public static final int ic_sr_merge_new = 2131231780;
        public static final int ic_sr_merge_red = 2131231781;
        public static final int ic_sr_open = 2131231782;
        public static final int ic_sr_open_dark = 2131231783;
        public static final int ic_sr_open_new = 2131231784;
        public static final int ic_sr_open_red = 2131231785;
        public static final int ic_up_altitude = 2131231793;
        public static final int ic_video_full = 2131231798;
        public static final int img_turn_left_180 = 2131231844;
        public static final int img_turn_left_45 = 2131231845;
        public static final int img_turn_left_90 = 2131231846;
        public static final int img_turn_on_0 = 2131231847;
        public static final int img_turn_on_1 = 2131231848;
        public static final int img_turn_on_2 = 2131231849;
        public static final int img_turn_on_3 = 2131231850;
        public static final int img_turn_on_4 = 2131231851;
        public static final int img_turn_on_5 = 2131231852;
        public static final int img_turn_on_6 = 2131231853;
        public static final int img_turn_on_7 = 2131231854;
        public static final int img_turn_on_8 = 2131231855;
        public static final int img_turn_right_180 = 2131231856;
        public static final int img_turn_right_45 = 2131231857;
        public static final int img_turn_right_90 = 2131231858;
        public static final int progress_basic = 2131232373;
        public static final int ps_blue_bubble = 2131232379;
        public static final int ps_distance_background_1 = 2131232394;
        public static final int ps_distance_background_2 = 2131232395;
        public static final int ps_distance_background_3 = 2131232396;
        public static final int ps_red_bubble = 2131232435;
        public static final int ps_yellow_bubble = 2131232443;
        public static final int red_bubble = 2131232488;
        public static final int speed_pointer = 2131232579;
        public static final int sr_layer_progress_bar = 2131232582;
        public static final int sr_seekbar_thumb = 2131232583;
        public static final int steering = 2131232674;
        public static final int track_back = 2131232685;
        public static final int track_back_no_line = 2131232686;
        public static final int track_ball = 2131232687;
        public static final int track_direction = 2131232691;
        public static final int txt_bottom_bg = 2131232699;
        public static final int yellow_bubble = 2131232743;
        private drawable() {}
    }

    public static final class id {
        public static final int altitude_widget = 2131362203;
        public static final int back = 2131362245;
        public static final int bottom_container = 2131362280;
        public static final int bottom_progress = 2131362285;
        public static final int cancel_btn = 2131362408;
        public static final int car_group_widget = 2131362411;
        public static final int cl_ar_play_title = 2131362466;
        public static final int cl_bottom = 2131362470;
        public static final int cl_common_ar_merge = 2131362477;
        public static final int cl_common_ar_switch = 2131362478;
        public static final int cl_common_delete = 2131362479;
        public static final int cl_common_four = 2131362481;
        public static final int cl_common_one = 2131362482;
        public static final int cl_common_shared = 2131362483;
        public static final int cl_common_three = 2131362486;
        public static final int cl_common_two = 2131362487;
        public static final int cl_include = 2131362525;
        public static final int cl_shared_title = 2131362565;
        public static final int complete_container = 2131362632;
        public static final int curr_time = 2131362664;
        public static final int dialog_title_txt = 2131362791;
        public static final int dy_gsensor_widget = 2131362848;
        public static final int dy_speed_widget = 2131362849;
        public static final int edit = 2131362854;
        public static final int edit_line = 2131362861;
        public static final int edit_time = 2131362867;
        public static final int fullscreen = 2131363095;
        public static final int gsensor_widget = 2131363133;
        public static final int ijk_path_name = 2131363250;
        public static final int include_bottom_container = 2131363323;
        public static final int iv_back = 2131363412;
        public static final int iv_battery = 2131363417;
        public static final int iv_common_ar_merge = 2131363451;
        public static final int iv_common_ar_switch = 2131363452;
        public static final int iv_common_delete = 2131363453;
        public static final int iv_common_shared = 2131363455;
        public static final int iv_ijk_download = 2131363547;
        public static final int iv_play = 2131363633;
        public static final int iv_play_back = 2131363634;
        public static final int iv_preview_cover = 2131363646;
        public static final int iv_refresh = 2131363659;
        public static final int iv_replay = 2131363661;
        public static final int iv_share_ar_switch = 2131363676;
        public static final int lane_line_widget = 2131364486;
        public static final int layout_surface_view = 2131364533;
        public static final int left_btn = 2131364558;
        public static final int ll_ijk_bottom = 2131364698;
        public static final int lna_ar_view = 2131364789;
        public static final int loading = 2131364794;
        public static final int lock = 2131364812;
        public static final int positionIcon = 2131365168;
        public static final int progress_txt = 2131365208;
        public static final int rcl_parser_progress = 2131365257;
        public static final int right_btn = 2131365324;
        public static final int rl_map_container = 2131365361;
        public static final int rl_shared = 2131365374;
        public static final int seekBar = 2131365564;
        public static final int seekBarLayout = 2131365565;
        public static final int speed_widget = 2131365633;
        public static final int sr_progress_bar = 2131365655;
        public static final int start_play = 2131365703;
        public static final int sys_time = 2131365742;
        public static final int textView = 2131365779;
        public static final int thumb = 2131365807;
        public static final int tip_context = 2131365818;
        public static final int title = 2131365823;
        public static final int top_container = 2131365884;
        public static final int total_time = 2131365891;
        public static final int tpl_data_view = 2131365894;
        public static final int tpl_data_view2 = 2131365895;
        public static final int track_widget = 2131365900;
        public static final int tv_ar_merge = 2131365995;
        public static final int tv_ar_merge_grad = 2131365996;
        public static final int tv_ar_switch = 2131365997;
        public static final int tv_ar_switch_grad = 2131365998;
        public static final int tv_complete = 2131366050;
        public static final int tv_delete = 2131366111;
        public static final int tv_multi_rate = 2131366308;
        public static final int tv_parser_progress = 2131366344;
        public static final int tv_play_name = 2131366360;
        public static final int tv_shared = 2131366423;
        public static final int user_info_widget = 2131366681;
        public static final int video_frames_layout = 2131366755;
        public static final int video_frames_recyclerView = 2131366756;
        public static final int video_ijk = 2131366758;
        public static final int video_shoot_tip = 2131366768;
        public static final int video_view = 2131366770;
        public static final int view6 = 2131366774;
        public static final int view_20 = 2131366777;
        public static final int view_50 = 2131366778;
        private id() {}
    }

    public static final class layout {
        public static final int activity_ar_video_play = 2131558462;
        public static final int activity_ar_video_play_exo3 = 2131558463;
        public static final int activity_new_video_share = 2131558570;
        public static final int dkplayer_layout_ar_controller = 2131558800;
        public static final int double_button_dialog_layout = 2131558808;
        public static final int layout_tpl1_view = 2131559309;
        public static final int layout_tpl2_view = 2131559310;
        public static final int single_btn_dialog_layout = 2131559527;
        public static final int sr_synthesis_dialog_layout = 2131559529;
        private layout() {}
    }

    public static final class mipmap {
        public static final int comm_icon_back_black = 2131755082;
        public static final int ic_back_white = 2131755347;
        public static final int map_car_icon_live = 2131755741;
        public static final int map_end_icon_live_carlife = 2131755744;
        public static final int map_start_icon_live = 2131755750;
        public static final int map_start_icon_live_carlife = 2131755751;
        public static final int share_ar_close = 2131755850;
        public static final int share_ar_open = 2131755851;
        public static final int wifi_icon_ar_close = 2131755929;
        public static final int wifi_icon_ar_close_dark = 2131755930;
        public static final int wifi_icon_ar_open = 2131755931;
        public static final int wifi_icon_ar_open_dark = 2131755932;
        public static final int wifi_icon_ar_open_gray = 2131755933;
        public static final int wifi_icon_ar_open_gray_dark = 2131755934;
        public static final int wifi_icon_ar_synthesis = 2131755935;
        public static final int wifi_icon_ar_synthesis_dark = 2131755936;
        public static final int wifi_icon_ar_synthesis_gray = 2131755937;
        public static final int wifi_icon_ar_synthesis_gray_dark = 2131755938;
        public static final int wifi_icon_back = 2131755939;
        public static final int wifi_icon_back_dark = 2131755940;
        public static final int wifi_icon_delete = 2131755946;
        public static final int wifi_icon_shared = 2131755958;
        private mipmap() {}
    }

    public static final class string {
        public static final int album_cancel = 2131951741;
        public static final int album_del = 2131951743;
        public static final int album_del_confirm = 2131951745;
        public static final int ar_merge_cancel_tips = 2131951842;
        public static final int ar_merge_content_tips = 2131951843;
        public static final int ar_merge_failed_tips = 2131951844;
        public static final int ar_merge_save_failed_tips = 2131951845;
        public static final int ar_merge_success_tips = 2131951846;
        public static final int ar_merge_time_tips = 2131951847;
        public static final int ar_merge_title_tips = 2131951848;
        public static final int camera_access_tip = 2131951933;
        public static final int close_sr = 2131952005;
        public static final int comm_shared_next = 2131952011;
        public static final int comm_video_shoot_tip = 2131952014;
        public static final int continue_share_tips = 2131952071;
        public static final int dialog_activity_cancel = 2131952391;
        public static final int dialog_activity_confirm = 2131952392;
        public static final int dialog_title = 2131952405;
        public static final int gallery_file_del_content = 2131952676;
        public static final int gallery_file_del_title = 2131952677;
        public static final int hi_dash_setting_complete = 2131952739;
        public static final int open_sr = 2131953511;
        public static final int settings_video_settings = 2131954240;
        public static final int share_ar_imported_tips = 2131954273;
        public static final int share_content_tips = 2131954274;
        public static final int sr_being_context = 2131954338;
        public static final int sr_being_tip_context = 2131954339;
        public static final int sr_being_tip_title = 2131954340;
        public static final int sr_being_title = 2131954341;
        public static final int sr_merge_failed = 2131954349;
        public static final int sr_merge_successful = 2131954350;
        public static final int sr_no_support_tip_title = 2131954351;
        public static final int sr_not_tip_context = 2131954352;
        public static final int sr_synthesis = 2131954361;
        public static final int synthesis = 2131954590;
        public static final int synthesis_cancel_tip_context = 2131954591;
        public static final int video_shoot_edit = 2131954778;
        public static final int video_shoot_tip = 2131954781;
        public static final int wifi_ar_parse_failed = 2131954819;
        public static final int wifi_ar_parse_success = 2131954820;
        public static final int wifi_ar_progress = 2131954821;
        public static final int wifi_btn_title_ar_close = 2131954826;
        public static final int wifi_btn_title_ar_merge = 2131954827;
        public static final int wifi_btn_title_ar_open = 2131954828;
        public static final int wifi_btn_title_del = 2131954829;
        public static final int wifi_btn_title_shared = 2131954831;
        private string() {}
    }

    public static final class style {
        public static final int CustomAlertDialogTheme = 2132017534;
        public static final int CustomButtonStyle = 2132017535;
        public static final int MyDialogStyle = 2132017664;
        public static final int ProgressBar_Basic = 2132017698;
        private style() {}
    }
}
