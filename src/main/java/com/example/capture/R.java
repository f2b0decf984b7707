package com.example.capture;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int english_week_string_array = 2130903073;

        private array() {
        }
    }

    public static final class attr {
        public static final int center_text = 2130968845;
        public static final int center_text_color = 2130968846;
        public static final int center_text_size = 2130968847;
        public static final int lefr_image = 2130970030;
        public static final int right_image = 2130970565;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_toolbar = 2131099920;

        private color() {
        }
    }

    public static final class dimen {
        public static final int photo_left_right_mg = 2131166674;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int gray_frame = 2131231531;
        public static final int ic_car = 2131231574;
        public static final int ic_data = 2131231600;
        public static final int ic_delet_no = 2131231602;
        public static final int ic_delet_pas = 2131231603;
        public static final int ic_dowload_no = 2131231607;
        public static final int ic_dowload_pas = 2131231608;
        public static final int ic_gps_play = 2131231618;
        public static final int ic_live_photo = 2131231691;
        public static final int ic_live_record = 2131231692;
        public static final int ic_live_sound = 2131231693;
        public static final int ic_video_paly = 2131231800;
        public static final int ic_video_play = 2131231802;
        public static final int live_recyc_shape = 2131232132;
        public static final int marker_gree = 2131232196;
        public static final int marker_red = 2131232197;
        public static final int position_icon = 2131232370;
        public static final int seekbar_progress_drawable = 2131232505;
        public static final int seekbar_progress_thumb_drawable = 2131232506;
        public static final int select_picture_photo_delet = 2131232508;
        public static final int select_picture_photo_dowload = 2131232509;
        public static final int volume_icon = 2131232703;

        private drawable() {
        }
    }

    public static final class id {
        public static final int botton_rl = 2131362287;
        public static final int bt_rt = 2131362316;
        public static final int container = 2131362641;
        public static final int fram = 2131363089;
        public static final int id_back_img = 2131363216;
        public static final int id_framlayoout = 2131363220;
        public static final int id_mapview = 2131363223;
        public static final int img_delet = 2131363297;
        public static final int img_dowload = 2131363298;
        public static final int img_photo = 2131363307;
        public static final int img_video = 2131363316;
        public static final int lift_video_img = 2131364571;
        public static final int live_map = 2131364616;
        public static final int live_title = 2131364621;
        public static final int map_fl = 2131364849;
        public static final int parm_rt = 2131365089;
        public static final int photo_img = 2131365143;
        public static final int refresh_capture_photo = 2131365281;
        public static final int refresh_capture_video = 2131365282;
        public static final int right_img = 2131365326;
        public static final int right_lift_img = 2131365329;
        public static final int right_text = 2131365331;
        public static final int rv_capture_photo = 2131365430;
        public static final int rv_capture_video = 2131365431;
        public static final int seek_bar = 2131365567;
        public static final int speed_text = 2131365632;
        public static final int tab_layout = 2131365748;
        public static final int text_content = 2131365789;
        public static final int textcontent = 2131365799;
        public static final int title_rl = 2131365827;
        public static final int title_tv = 2131365830;
        public static final int tl_tab_bottom = 2131365872;
        public static final int track_calendar = 2131365897;
        public static final int track_del = 2131365898;
        public static final int track_player = 2131365899;
        public static final int triggerDelayKey = 2131365910;
        public static final int triggerLastTimeKey = 2131365911;
        public static final int tv_photo_title = 2131366355;
        public static final int tv_video_title = 2131366583;
        public static final int video_delet = 2131366752;
        public static final int video_dowload = 2131366753;
        public static final int video_play_ijkvideoview = 2131366765;
        public static final int view = 2131366771;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_capture_main = 2131558481;
        public static final int activity_take_photo = 2131558613;
        public static final int activity_track_gps = 2131558617;
        public static final int custom_titlbar = 2131558730;
        public static final int fragment_main = 2131558911;
        public static final int fragment_photo = 2131558936;
        public static final int fragment_video = 2131558941;
        public static final int item_live_bt = 2131558988;
        public static final int item_photofragment_recycview = 2131558999;
        public static final int item_videofragment_recycview = 2131559027;

        private layout() {
        }
    }

    public static final class string {
        public static final int photo = 2131953546;
        public static final int picture_title = 2131953551;
        public static final int speed = 2131954311;
        public static final int video = 2131954758;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132148234;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int customTitlbar_center_text = 0;
        public static final int customTitlbar_center_text_color = 1;
        public static final int customTitlbar_center_text_size = 2;
        public static final int customTitlbar_lefr_image = 3;
        public static final int customTitlbar_right_image = 4;
        public static final int[] customTitlbar = {R.attr.center_text, R.attr.center_text_color, R.attr.center_text_size, R.attr.lefr_image, R.attr.right_image};

        private styleable() {
        }
    }
}
