package com.jalnenor.indexplayer;

public final class R
{
    private R() {
    }
    
    public static final class anim
    {
        public static final int dkplayer_anim_alpha_in = 2130772035;
        public static final int dkplayer_anim_alpha_out = 2130772036;
        public static final int dkplayer_anim_center_view = 2130772037;
        
        private anim() {
        }
    }
    
    public static final class attr
    {
        public static final int mn_background_progressbar_color = 2130970281;
        public static final int mn_background_progressbar_width = 2130970282;
        public static final int mn_progress = 2130970289;
        public static final int mn_progressbar_color = 2130970291;
        public static final int mn_progressbar_width = 2130970292;
        public static final int whorlview_circle_colors = 2130971153;
        public static final int whorlview_circle_speed = 2130971154;
        public static final int whorlview_parallax = 2130971155;
        public static final int whorlview_strokeWidth = 2130971156;
        public static final int whorlview_sweepAngle = 2130971157;
        
        private attr() {
        }
    }
    
    public static final class color
    {
        public static final int colorAccent = 2131099831;
        public static final int colorDialogProgressBarBgColor = 2131099836;
        public static final int colorDialogProgressBarProgressColor = 2131099838;
        public static final int colorDialogProgressBarSecondProgressColor = 2131099839;
        public static final int colorDialogTextColor = 2131099840;
        public static final int colorDialogTrans = 2131099841;
        public static final int colorDialogViewBg = 2131099842;
        public static final int colorDialogWindowBg = 2131099843;
        public static final int color_line_ff = 2131099906;
        public static final int dkplayer_background_color = 2131100110;
        public static final int dkplayer_black = 2131100111;
        public static final int dkplayer_theme_color = 2131100112;
        public static final int dkplayer_theme_color_translucent = 2131100113;
        public static final int ic_lavender_central = 2131100390;
        public static final int shadow_color = 2131101281;
        public static final int white = 2131101400;
        
        private color() {
        }
    }
    
    public static final class dimen
    {
        public static final int dkplayer_controller_height = 2131165363;
        public static final int dkplayer_controller_height_black = 2131165364;
        public static final int dkplayer_controller_icon_padding = 2131165365;
        public static final int dkplayer_controller_icon_padding_black = 2131165366;
        public static final int dkplayer_controller_seekbar_max_size = 2131165367;
        public static final int dkplayer_controller_seekbar_size_n = 2131165368;
        public static final int dkplayer_controller_seekbar_size_s = 2131165369;
        public static final int dkplayer_controller_text_size = 2131165370;
        public static final int dkplayer_controller_time_text_size = 2131165371;
        public static final int dkplayer_default_spacing = 2131165372;
        public static final int dkplayer_default_spacing_top = 2131165373;
        public static final int dkplayer_play_btn_size = 2131165374;
        public static final int dkplayer_play_btn_size_34 = 2131165375;
        
        private dimen() {
        }
    }
    
    public static final class drawable
    {
        public static final int dialog_view_bg = 2131231269;
        public static final int dkplayer_battery_level = 2131231278;
        public static final int dkplayer_layer_progress_bar = 2131231306;
        public static final int dkplayer_layer_progress_bar_red = 2131231307;
        public static final int dkplayer_progress_loading = 2131231308;
        public static final int dkplayer_seekbar_thumb = 2131231309;
        public static final int dkplayer_seekbar_thumb_normal = 2131231310;
        public static final int dkplayer_seekbar_thumb_pressed = 2131231311;
        public static final int dkplayer_selector_full_screen_button = 2131231312;
        public static final int dkplayer_selector_lock_button = 2131231313;
        public static final int dkplayer_selector_play_button = 2131231314;
        public static final int dkplayer_selector_voice_button = 2131231315;
        public static final int dkplayer_shape_back_bg = 2131231316;
        public static final int dkplayer_shape_play_bg = 2131231317;
        public static final int dkplayer_shape_standard_controller_top_bg = 2131231318;
        public static final int dkplayer_shape_stardard_controller_bottom_bg = 2131231319;
        public static final int dkplayer_shape_status_view_btn = 2131231320;
        public static final int ic_video_thumb_handle = 2131231806;
        public static final int icon_seek_bar = 2131231837;
        
        private drawable() {
        }
    }
    
    public static final class id
    {
        public static final int back = 2131362245;
        public static final int bottom_container = 2131362280;
        public static final int bottom_progress = 2131362285;
        public static final int circularProgressBar = 2131362451;
        public static final int complete_container = 2131362632;
        public static final int curr_time = 2131362664;
        public static final int dialog_view_bg = 2131362792;
        public static final int dialog_window_background = 2131362794;
        public static final int edit = 2131362854;
        public static final int edit_line = 2131362861;
        public static final int edit_time = 2131362867;
        public static final int external_curr_time = 2131362977;
        public static final int external_fullscreen = 2131362978;
        public static final int external_iv_play = 2131362979;
        public static final int external_iv_voice = 2131362980;
        public static final int external_seekBar = 2131362981;
        public static final int external_total_time = 2131362982;
        public static final int fast = 2131362989;
        public static final int fullscreen = 2131363095;
        public static final int horizontalProgressBar = 2131363203;
        public static final int iv_back = 2131363412;
        public static final int iv_battery = 2131363417;
        public static final int iv_icon = 2131363538;
        public static final int iv_ijk_download = 2131363547;
        public static final int iv_play = 2131363633;
        public static final int iv_refresh = 2131363659;
        public static final int iv_replay = 2131363661;
        public static final int iv_voice = 2131363739;
        public static final int loading = 2131364794;
        public static final int lock = 2131364812;
        public static final int medium = 2131364909;
        public static final int message = 2131364911;
        public static final int pro_percent = 2131365188;
        public static final int seekBar = 2131365564;
        public static final int slow = 2131365621;
        public static final int sr_parent = 2131365653;
        public static final int sr_switch_btn = 2131365656;
        public static final int sr_switch_btn_img = 2131365657;
        public static final int start_play = 2131365703;
        public static final int status_btn = 2131365716;
        public static final int switch_btn = 2131365738;
        public static final int sys_time = 2131365742;
        public static final int thumb = 2131365807;
        public static final int title = 2131365823;
        public static final int top_container = 2131365884;
        public static final int total_time = 2131365891;
        public static final int tvClose = 2131365938;
        public static final int tvShow = 2131365945;
        public static final int tvShowPrompt = 2131365946;
        public static final int tv_multi_rate = 2131366308;
        public static final int tv_percent = 2131366348;
        public static final int view_20 = 2131366777;
        public static final int view_50 = 2131366778;
        public static final int whorl = 2131366852;
        
        private id() {
        }
    }
    
    public static final class layout
    {
        public static final int dkplayer_layout_center_window = 2131558801;
        public static final int dkplayer_layout_standard_controller = 2131558802;
        public static final int dkplayer_layout_standard_controller_community = 2131558804;
        public static final int dkplayer_layout_standard_controller_plus = 2131558805;
        public static final int dkplayer_layout_standard_controller_wifi_online = 2131558806;
        public static final int dkplayer_layout_status_view = 2131558807;
        public static final int include_play_bottom_container = 2131558959;
        public static final int progress_bar_dialog_layout = 2131559455;
        public static final int video_thumb_item_layout = 2131559552;
        
        private layout() {
        }
    }
    
    public static final class mipmap
    {
        public static final int dkplayer_ic_action_arrow_back = 2131755197;
        public static final int dkplayer_ic_action_autorenew = 2131755198;
        public static final int dkplayer_ic_action_battery = 2131755199;
        public static final int dkplayer_ic_action_battery_10 = 2131755200;
        public static final int dkplayer_ic_action_battery_20 = 2131755201;
        public static final int dkplayer_ic_action_battery_30 = 2131755202;
        public static final int dkplayer_ic_action_battery_40 = 2131755203;
        public static final int dkplayer_ic_action_battery_50 = 2131755204;
        public static final int dkplayer_ic_action_battery_60 = 2131755205;
        public static final int dkplayer_ic_action_battery_70 = 2131755206;
        public static final int dkplayer_ic_action_battery_80 = 2131755207;
        public static final int dkplayer_ic_action_battery_90 = 2131755208;
        public static final int dkplayer_ic_action_brightness = 2131755209;
        public static final int dkplayer_ic_action_close = 2131755210;
        public static final int dkplayer_ic_action_fast_forward = 2131755211;
        public static final int dkplayer_ic_action_fast_rewind = 2131755212;
        public static final int dkplayer_ic_action_fullscreen = 2131755213;
        public static final int dkplayer_ic_action_fullscreen_exit = 2131755214;
        public static final int dkplayer_ic_action_lock_open = 2131755215;
        public static final int dkplayer_ic_action_lock_outline = 2131755216;
        public static final int dkplayer_ic_action_pause = 2131755217;
        public static final int dkplayer_ic_action_play_arrow = 2131755218;
        public static final int dkplayer_ic_action_replay = 2131755219;
        public static final int dkplayer_ic_action_volume_off = 2131755220;
        public static final int dkplayer_ic_action_volume_up = 2131755221;
        public static final int dkplayer_ic_videoedit = 2131755222;
        public static final int dkplayer_img_download = 2131755223;
        public static final int full_screen_arrow = 2131755297;
        public static final int ic_close_sr = 2131755356;
        public static final int ic_closed = 2131755357;
        public static final int ic_open_sr = 2131755427;
        public static final int ic_placeholder = 2131755435;
        public static final int icon_fullscreen_btn_comm = 2131755561;
        public static final int icon_play_four_g = 2131755600;
        public static final int icon_voice_close_comm = 2131755643;
        public static final int icon_voice_open_comm = 2131755644;
        public static final int iv_no_voice = 2131755701;
        public static final int iv_voice = 2131755703;
        
        private mipmap() {
        }
    }
    
    public static final class style
    {
        public static final int CustomDialog = 2132017537;
        
        private style() {
        }
    }
    
    public static final class styleable
    {
        public static final int[] HudCircularProgressBar;
        public static final int HudCircularProgressBar_mn_background_progressbar_color = 0;
        public static final int HudCircularProgressBar_mn_background_progressbar_width = 1;
        public static final int HudCircularProgressBar_mn_progress = 2;
        public static final int HudCircularProgressBar_mn_progressbar_color = 3;
        public static final int HudCircularProgressBar_mn_progressbar_width = 4;
        public static final int[] whorlview_style;
        public static final int whorlview_style_whorlview_circle_colors = 0;
        public static final int whorlview_style_whorlview_circle_speed = 1;
        public static final int whorlview_style_whorlview_parallax = 2;
        public static final int whorlview_style_whorlview_strokeWidth = 3;
        public static final int whorlview_style_whorlview_sweepAngle = 4;
        
        static {
            HudCircularProgressBar = new int[] { 2130970281, 2130970282, 2130970289, 2130970291, 2130970292 };
            whorlview_style = new int[] { 2130971153, 2130971154, 2130971155, 2130971156, 2130971157 };
        }
        
        private styleable() {
        }
    }
}
