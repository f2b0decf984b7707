package com.jalnenor.storemodule;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int color_toolbar = 2131099920;
        public static final int item_content_tv_color = 2131100411;
        public static final int item_more_tv_color = 2131100412;
        public static final int item_title_tv_color = 2131100413;
        public static final int line = 2131100465;
        public static final int main_red = 2131100812;
        public static final int progrosbar = 2131101190;
        public static final int text_gray_main = 2131101327;
        public static final int title_bar_tv_color = 2131101351;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int item_img_height = 2131165829;
        public static final int item_img_width = 2131165830;
        public static final int line_size = 2131166072;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_car_etc = 2131231575;
        public static final int ic_car_null = 2131231577;
        public static final int ic_car_qr_code = 2131231578;
        public static final int ic_play = 2131231740;
        public static final int ic_right_back = 2131231766;
        public static final int ic_video = 2131231797;
        public static final int pic_share = 2131232349;
    }

    public static final class id {
        private id() {
        }

        public static final int bt_center_img = 2131362310;
        public static final int bt_center_tv = 2131362311;
        public static final int bt_left_img = 2131362312;
        public static final int bt_left_tv = 2131362313;
        public static final int bt_right_img = 2131362314;
        public static final int bt_right_tv = 2131362315;
        public static final int car_etc = 2131362410;
        public static final int car_qr_code = 2131362412;
        public static final int center_img = 2131362433;
        public static final int center_tv = 2131362434;
        public static final int cv_bt_center_img = 2131362678;
        public static final int cv_bt_left_img = 2131362679;
        public static final int cv_bt_right_img = 2131362680;
        public static final int cv_center_img = 2131362682;
        public static final int cv_id_img_btn = 2131362692;
        public static final int cv_id_img_top = 2131362693;
        public static final int cv_left_img = 2131362695;
        public static final int cv_right_img = 2131362716;
        public static final int cv_top_center_img = 2131362717;
        public static final int cv_top_right_img = 2131362718;
        public static final int id_back_img = 2131363216;
        public static final int id_bt_rl = 2131363217;
        public static final int id_img_button = 2131363221;
        public static final int id_img_top = 2131363222;
        public static final int id_more_img = 2131363224;
        public static final int id_more_rl = 2131363225;
        public static final int id_more_tv = 2131363226;
        public static final int id_recyc = 2131363228;
        public static final int id_rl = 2131363229;
        public static final int id_title_tv_one = 2131363230;
        public static final int id_title_tv_two = 2131363231;
        public static final int id_top_rl = 2131363232;
        public static final int iv_car_service = 2131363436;
        public static final int left_img = 2131364560;
        public static final int left_tv = 2131364562;
        public static final int linear_tv_title = 2131364595;
        public static final int prodouct_sher_img = 2131365189;
        public static final int product_back = 2131365190;
        public static final int product_cardView = 2131365191;
        public static final int product_center = 2131365192;
        public static final int product_coverUrl = 2131365193;
        public static final int product_info_root = 2131365194;
        public static final int product_rel = 2131365195;
        public static final int product_video_player = 2131365196;
        public static final int product_video_time = 2131365197;
        public static final int product_video_time_line = 2131365198;
        public static final int progressBar = 2131365200;
        public static final int right_img = 2131365326;
        public static final int right_tv = 2131365332;
        public static final int rv_new_car_service = 2131365457;
        public static final int tab_layout = 2131365748;
        public static final int title_rl = 2131365827;
        public static final int title_tv = 2131365830;
        public static final int top_center_img = 2131365882;
        public static final int top_center_tv = 2131365883;
        public static final int top_left_img = 2131365885;
        public static final int top_left_tv = 2131365886;
        public static final int top_right_img = 2131365888;
        public static final int top_right_tv = 2131365889;
        public static final int tv_line = 2131366255;
        public static final int video_view = 2131366770;
        public static final int view = 2131366771;
        public static final int webview = 2131366849;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_car_service = 2131558483;
        public static final int activity_new_car_service = 2131558567;
        public static final int activity_product = 2131558595;
        public static final int activity_product_info = 2131558596;
        public static final int activity_store = 2131558611;
        public static final int car_service_item = 2131558720;
        public static final int fragment_overview = 2131558927;
        public static final int store_recyc_linear_item = 2131559532;
        public static final int store_recyc_oneline_item = 2131559533;
        public static final int store_recyc_towline_item = 2131559534;
    }

    public static final class string {
        private string() {
        }

        public static final int frgament_product_function = 2131952666;
        public static final int frgament_product_install = 2131952667;
        public static final int frgament_product_note = 2131952668;
        public static final int frgament_product_overview = 2131952669;
        public static final int title = 2131954624;
    }
}
