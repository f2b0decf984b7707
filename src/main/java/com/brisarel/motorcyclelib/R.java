package com.brisarel.motorcyclelib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int arrowDrawable = 0x7f04004f;
        public static final int arrowTint = 0x7f040052;
        public static final int drawableBottomHeight = 0x7f0402c2;
        public static final int drawableBottomWidth = 0x7f0402c3;
        public static final int drawableLeftHeight = 0x7f0402c6;
        public static final int drawableLeftWidth = 0x7f0402c7;
        public static final int drawableRightHeight = 0x7f0402c9;
        public static final int drawableRightWidth = 0x7f0402ca;
        public static final int drawableTopHeight = 0x7f0402d0;
        public static final int drawableTopWidth = 0x7f0402d1;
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

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f06005d;
        public static final int blue_sky = 0x7f060092;
        public static final int color_007AFF = 0x7f0600cd;
        public static final int color_333333 = 0x7f0600d2;
        public static final int color_555555 = 0x7f0600d4;
        public static final int color_666666 = 0x7f0600d6;
        public static final int color_999999 = 0x7f0600d9;
        public static final int color_D8D8D8 = 0x7f0600de;
        public static final int color_F0F0F0 = 0x7f0600e1;
        public static final int color_FF3D3C = 0x7f0600e4;
        public static final int color_d3d3d3 = 0x7f0600ee;
        public static final int color_dddddd = 0x7f0600f0;
        public static final int color_e5e5e5 = 0x7f0600f3;
        public static final int color_f3f3f3 = 0x7f0600f7;
        public static final int color_red30_FF3333 = 0x7f060107;
        public static final int color_red_FF3333 = 0x7f060108;
        public static final int gray_live = 0x7f0602ab;
        public static final int ic_select_card = 0x7f0602ee;
        public static final int translucent_black_20 = 0x7f0606b5;
        public static final int translucent_black_80 = 0x7f0606bb;
        public static final int white = 0x7f0606d8;

        private color() {
        }
    }

    public static final class drawable {
        public static final int devices_flash = 0x7f080215;
        public static final int domestic_rotate_triangle_d_to_u = 0x7f08025a;
        public static final int ic_launcher_background = 0x7f0803c5;
        public static final int ic_launcher_foreground = 0x7f0803c6;
        public static final int icon_eyeinvisible_20 = 0x7f080458;
        public static final int icon_eyevisible_20 = 0x7f080459;
        public static final int pwd_check_style = 0x7f0806bc;
        public static final int selector_live_cam_f_btn_bg = 0x7f08070d;
        public static final int selector_live_cam_i_btn_bg = 0x7f08070e;
        public static final int selector_live_cam_r_btn_bg = 0x7f08070f;
        public static final int selector_live_mode_btn_bg = 0x7f080710;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bi_recycler_view_setting = 0x7f0a01d7;
        public static final int bl_tr = 0x7f0a01da;
        public static final int bottom_top = 0x7f0a01ee;
        public static final int br_tl = 0x7f0a0205;
        public static final int btn_connect_wifi_device = 0x7f0a0228;
        public static final int btn_save = 0x7f0a0249;
        public static final int btn_set_wifi_submit = 0x7f0a0252;
        public static final int button_cancel = 0x7f0a025d;
        public static final int button_confirm = 0x7f0a025e;
        public static final int cb_item_check = 0x7f0a0270;
        public static final int cb_login_pwd = 0x7f0a0271;
        public static final int cb_login_pwd2 = 0x7f0a0272;
        public static final int cl_cap_devices_live = 0x7f0a02aa;
        public static final int cl_control_v_devices_live = 0x7f0a02bb;
        public static final int cl_function_devices_live = 0x7f0a02d5;
        public static final int cl_title_devices_live = 0x7f0a0319;
        public static final int cv_album_devices_live = 0x7f0a0374;
        public static final int cv_cam_devices_live = 0x7f0a0379;
        public static final int cv_mic_devices_live = 0x7f0a0392;
        public static final int cv_mode_devices_live = 0x7f0a0393;
        public static final int cv_play_devices_live = 0x7f0a0397;
        public static final int cv_resolution_devices_live = 0x7f0a039b;
        public static final int dialog_title_tv = 0x7f0a03e6;
        public static final int edit_text = 0x7f0a0431;
        public static final int et_set_wifi = 0x7f0a0464;
        public static final int et_set_wifi1 = 0x7f0a0465;
        public static final int et_set_wifi2 = 0x7f0a0466;
        public static final int fl_ijk_device_live = 0x7f0a04ea;
        public static final int fragment_container = 0x7f0a050d;
        public static final int gif_devices_live = 0x7f0a0528;
        public static final int hi_setting_text = 0x7f0a0572;
        public static final int ijk_devices_live = 0x7f0a05a9;
        public static final int input_edit = 0x7f0a0608;
        public static final int iv_cam_devices_live = 0x7f0a0664;
        public static final int iv_cam_fr_devices_live = 0x7f0a0665;
        public static final int iv_mirror_vertical = 0x7f0a0714;
        public static final int iv_mode_devices_live = 0x7f0a0716;
        public static final int iv_page_back = 0x7f0a0726;
        public static final int iv_page_back_bi = 0x7f0a0727;
        public static final int iv_page_right = 0x7f0a0728;
        public static final int iv_progress_devices_live = 0x7f0a0740;
        public static final int layoutTitleBar = 0x7f0a0a90;
        public static final int layout_bi_top = 0x7f0a0a99;
        public static final int layout_btn = 0x7f0a0a9c;
        public static final int left_right = 0x7f0a0ad1;
        public static final int line1 = 0x7f0a0ade;
        public static final int linear = 0x7f0a0aec;
        public static final int ll_back_devices_live = 0x7f0a0b27;
        public static final int ll_control_v_devices_live = 0x7f0a0b45;
        public static final int ll_full_back = 0x7f0a0b52;
        public static final int ll_full_devices_live = 0x7f0a0b53;
        public static final int ll_set_devices_live = 0x7f0a0b93;
        public static final int radial = 0x7f0a0d7a;
        public static final int re_nova = 0x7f0a0d8f;
        public static final int recyclerView_list_pop = 0x7f0a0d9c;
        public static final int right_img = 0x7f0a0dce;
        public static final int right_left = 0x7f0a0dd0;
        public static final int ssid_line = 0x7f0a0f33;
        public static final int ssid_text = 0x7f0a0f3a;
        public static final int sweep = 0x7f0a0f69;
        public static final int text_content = 0x7f0a0f9d;
        public static final int tiv_album_devices_live = 0x7f0a0fc7;
        public static final int tiv_cam_devices_live = 0x7f0a0fc8;
        public static final int tiv_captrue = 0x7f0a0fc9;
        public static final int tiv_mic_v_devices_live = 0x7f0a0fda;
        public static final int tiv_mode_devices_live = 0x7f0a0fdb;
        public static final int tiv_play_devices_live = 0x7f0a0fdd;
        public static final int tiv_res_devices_live = 0x7f0a0fe0;
        public static final int tiv_sd_devices_live = 0x7f0a0fe2;
        public static final int tl_br = 0x7f0a0fef;
        public static final int top_bottom = 0x7f0a0ff9;
        public static final int tr_bl = 0x7f0a1008;
        public static final int tvCancel = 0x7f0a1030;
        public static final int tvConfirm = 0x7f0a1033;
        public static final int tv_bi_tipss = 0x7f0a1075;
        public static final int tv_current_ssid = 0x7f0a10d3;
        public static final int tv_devices_name_live = 0x7f0a10ee;
        public static final int tv_item = 0x7f0a114f;
        public static final int tv_item_pop = 0x7f0a1163;
        public static final int tv_item_switch = 0x7f0a1165;
        public static final int tv_item_switch_tips = 0x7f0a1166;
        public static final int tv_item_title = 0x7f0a1168;
        public static final int tv_nova_set_bi = 0x7f0a11ba;
        public static final int tv_page_right = 0x7f0a11c3;
        public static final int tv_page_right_bi = 0x7f0a11c4;
        public static final int tv_page_title = 0x7f0a11c5;
        public static final int tv_page_title_bi = 0x7f0a11c6;
        public static final int tv_resolution_devices_live = 0x7f0a11fb;
        public static final int tv_set_wifi_title = 0x7f0a120b;
        public static final int tv_set_wifi_title2 = 0x7f0a120c;
        public static final int tv_set_wifi_title3 = 0x7f0a120d;
        public static final int tv_set_wifi_title4 = 0x7f0a120e;
        public static final int tv_time_devices_live = 0x7f0a1245;
        public static final int tv_tips = 0x7f0a1258;
        public static final int v_list_pop_line = 0x7f0a1346;
        public static final int view = 0x7f0a1373;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_album = 0x7f0d003c;
        public static final int activity_bi_live = 0x7f0d0041;
        public static final int activity_bi_setting = 0x7f0d0042;
        public static final int activity_cycler_live = 0x7f0d005d;
        public static final int activity_motorcycle = 0x7f0d00a3;
        public static final int activity_set_car_plate = 0x7f0d00cd;
        public static final int activity_set_pwd = 0x7f0d00ce;
        public static final int activity_set_wifi = 0x7f0d00cf;
        public static final int base_custrom_toast = 0x7f0d012f;
        public static final int dialog_custom_dd = 0x7f0d016c;
        public static final int dialog_custom_ee = 0x7f0d016d;
        public static final int fragment_photo = 0x7f0d0218;
        public static final int item_bi_setting = 0x7f0d0238;
        public static final int item_setting_switch = 0x7f0d0269;
        public static final int item_setting_title = 0x7f0d026a;
        public static final int layout_pop_list2 = 0x7f0d036e;
        public static final int layout_title = 0x7f0d0389;
        public static final int list_item_poplist = 0x7f0d0397;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int devices_con = 0x7f10008f;
        public static final int devices_img_live_f = 0x7f100094;
        public static final int devices_img_live_i = 0x7f100095;
        public static final int devices_img_live_r = 0x7f100096;
        public static final int devices_img_set = 0x7f100097;
        public static final int devices_live_cam_f_gray = 0x7f100098;
        public static final int devices_live_cam_f_red = 0x7f100099;
        public static final int devices_live_cam_i_gray = 0x7f10009a;
        public static final int devices_live_cam_i_red = 0x7f10009b;
        public static final int devices_live_cam_r_gray = 0x7f10009c;
        public static final int devices_live_cam_r_red = 0x7f10009d;
        public static final int devices_live_ime_sd = 0x7f10009e;
        public static final int devices_live_img_album = 0x7f10009f;
        public static final int devices_live_img_back_white = 0x7f1000a0;
        public static final int devices_live_img_cam_f_gray = 0x7f1000a1;
        public static final int devices_live_img_cam_f_red = 0x7f1000a2;
        public static final int devices_live_img_cam_r_gray = 0x7f1000a3;
        public static final int devices_live_img_cam_r_red = 0x7f1000a4;
        public static final int devices_live_img_cap = 0x7f1000a5;
        public static final int devices_live_img_cap_unable = 0x7f1000a6;
        public static final int devices_live_img_full = 0x7f1000a7;
        public static final int devices_live_img_mode_g = 0x7f1000a8;
        public static final int devices_live_img_mode_gray = 0x7f1000a9;
        public static final int devices_live_img_mode_r = 0x7f1000aa;
        public static final int devices_live_img_play_v = 0x7f1000ac;
        public static final int devices_live_img_res_v_gray = 0x7f1000ad;
        public static final int devices_live_img_stop_v = 0x7f1000af;
        public static final int devices_live_mic_off = 0x7f1000b0;
        public static final int devices_live_mic_off_g = 0x7f1000b1;
        public static final int devices_live_mic_on = 0x7f1000b2;
        public static final int devices_live_mic_on_r = 0x7f1000b3;
        public static final int domestic_live_camera_f = 0x7f1000d9;
        public static final int domestic_live_camera_r = 0x7f1000da;
        public static final int domestic_live_mic_off_r = 0x7f1000dc;
        public static final int domestic_live_mic_on_r = 0x7f1000de;
        public static final int domestic_live_no_sd = 0x7f1000e0;
        public static final int domestic_live_resolution = 0x7f1000e1;
        public static final int domestic_live_start_video = 0x7f1000e8;
        public static final int domestic_live_stop_video = 0x7f1000e9;
        public static final int domestic_live_switch_mode = 0x7f1000ea;
        public static final int domestic_live_switch_photo = 0x7f1000eb;
        public static final int domestic_rotate_triangle = 0x7f1000f5;
        public static final int ic_back = 0x7f100151;
        public static final int ic_back_right = 0x7f100152;
        public static final int ic_launcher = 0x7f10018a;
        public static final int ic_launcher_round = 0x7f10018e;
        public static final int ic_mirror = 0x7f100198;
        public static final int ic_mirror_clicked = 0x7f100199;
        public static final int ijk_video_loading = 0x7f100284;
        public static final int line_translucent = 0x7f1002c2;
        public static final int settings_audio = 0x7f100341;
        public static final int settings_parking = 0x7f100342;
        public static final int settings_system = 0x7f100343;
        public static final int settings_video = 0x7f100344;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int album_note = 0x7f13008c;
        public static final int app_name = 0x7f1300d0;
        public static final int dash_plate_car = 0x7f130214;
        public static final int download_system_error = 0x7f130338;
        public static final int hi_car_license = 0x7f13045d;
        public static final int jl_setting_light_fre = 0x7f130501;
        public static final int live_album = 0x7f13055f;
        public static final int live_capture = 0x7f130560;
        public static final int live_capture_failed = 0x7f130561;
        public static final int live_captured = 0x7f130563;
        public static final int live_no_rear = 0x7f130578;
        public static final int live_s_camera = 0x7f130588;
        public static final int live_s_mode = 0x7f130589;
        public static final int live_stop_video = 0x7f13058f;
        public static final int live_urgent_now = 0x7f130595;
        public static final int live_urgent_operate = 0x7f130596;
        public static final int live_video_preview = 0x7f130597;
        public static final int live_video_start = 0x7f130598;
        public static final int live_video_stop = 0x7f130599;
        public static final int main_loading = 0x7f1305d6;
        public static final int moto_album_note = 0x7f130654;
        public static final int moto_car_plate_num_error = 0x7f130655;
        public static final int note_rear_camera = 0x7f1306f2;
        public static final int nova_setting_high = 0x7f130735;
        public static final int nova_setting_low = 0x7f130739;
        public static final int nova_setting_med = 0x7f13073a;
        public static final int setting_capture = 0x7f1308c5;
        public static final int setting_close_audio = 0x7f1308c7;
        public static final int setting_failed = 0x7f1308ca;
        public static final int setting_fps_unit_1 = 0x7f1308ce;
        public static final int setting_fps_unit_2 = 0x7f1308d1;
        public static final int setting_fps_unit_5 = 0x7f1308d3;
        public static final int setting_gspinfo = 0x7f1308de;
        public static final int setting_lock_the_video = 0x7f1308e6;
        public static final int setting_open_audio = 0x7f1308ec;
        public static final int setting_screen_standby = 0x7f1308fa;
        public static final int setting_success = 0x7f130909;
        public static final int settings_close_screen = 0x7f130925;
        public static final int settings_hour_12 = 0x7f130960;
        public static final int settings_hour_24 = 0x7f13096d;
        public static final int settings_hour_8 = 0x7f130974;
        public static final int settings_item_front_rotate = 0x7f130984;
        public static final int settings_item_front_rotate_toast = 0x7f130986;
        public static final int settings_item_parking_monitor_time = 0x7f13098c;
        public static final int settings_lcd_power = 0x7f1309c0;
        public static final int settings_mic = 0x7f1309c7;
        public static final int settings_off = 0x7f1309de;
        public static final int settings_open_front_camera = 0x7f1309e0;
        public static final int settings_open_inside_camera = 0x7f1309e1;
        public static final int settings_open_rear_camera = 0x7f1309e2;
        public static final int settings_open_screen = 0x7f1309e3;
        public static final int settings_record_time_1 = 0x7f1309f1;
        public static final int settings_record_time_2 = 0x7f1309f2;
        public static final int settings_record_time_3 = 0x7f1309f3;
        public static final int settings_resolution = 0x7f130a08;
        public static final int settings_show_both_camera = 0x7f130a18;
        public static final int settings_time_lapse = 0x7f130a2a;
        public static final int settings_time_lapse_parking_mode_0 = 0x7f130a2c;
        public static final int settings_time_lapse_parking_mode_12 = 0x7f130a2d;
        public static final int settings_time_lapse_parking_mode_24 = 0x7f130a2e;
        public static final int settings_time_lapse_parking_mode_4 = 0x7f130a2f;
        public static final int settings_time_lapse_parking_mode_8 = 0x7f130a30;
        public static final int settings_video = 0x7f130a3a;
        public static final int settings_voice_control_switch = 0x7f130a44;
        public static final int sumit_update = 0x7f130b92;
        public static final int switch_resolution_tip = 0x7f130b9d;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheetDialog111 = 0x7f140170;
        public static final int LiveActivityCardView = 0x7f1401d7;
        public static final int bottomSheetStyleWrapper222 = 0x7f14055c;
        public static final int switch_b = 0x7f140589;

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
        public static final int TextImageView_arrowDrawable = 0;
        public static final int TextImageView_arrowTint = 1;
        public static final int TextImageView_drawableBottomHeight = 2;
        public static final int TextImageView_drawableBottomWidth = 3;
        public static final int TextImageView_drawableLeftHeight = 4;
        public static final int TextImageView_drawableLeftWidth = 5;
        public static final int TextImageView_drawableRightHeight = 6;
        public static final int TextImageView_drawableRightWidth = 7;
        public static final int TextImageView_drawableTopHeight = 8;
        public static final int TextImageView_drawableTopWidth = 9;
        public static final int[] RoundButton = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundConstraintLayout = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundFrameLayout = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundLinearLayout = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundRelativeLayout = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundTextView = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] RoundWidgetDelegate = {
                0x7f0407d8, 0x7f0407d9, 0x7f0407da, 0x7f0407db,
                0x7f0407dc, 0x7f0407dd, 0x7f0407de, 0x7f0407df,
                0x7f0407e0, 0x7f0407e1, 0x7f0407e2, 0x7f0407e3,
                0x7f0407e4
        };
        public static final int[] TextImageView = {
                0x7f04004f, 0x7f040052, 0x7f0402c2, 0x7f0402c3,
                0x7f0402c6, 0x7f0402c7, 0x7f0402c9, 0x7f0402ca,
                0x7f0402d0, 0x7f0402d1
        };

        private styleable() {
        }
    }
}
