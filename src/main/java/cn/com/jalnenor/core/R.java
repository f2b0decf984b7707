package cn.com.jalnenor.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int enter_bottom_menu = 2130772055;
        public static final int exit_bottom_menu = 2130772057;

        private anim() {
        }
    }

    public static final class color {
        public static final int colorLine = 2131099845;
        public static final int color_avatar = 2131099879;
        public static final int color_c9c9c9 = 2131099882;
        public static final int color_toolbar = 2131099920;
        public static final int gray_tran = 2131100334;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_edittext_hii = 2131231051;
        public static final int comment_dialog_et_selector = 2131231189;
        public static final int edit_cursor_default = 2131231334;
        public static final int ic_about = 2131231540;
        public static final int ic_about_qrwechat = 2131231541;
        public static final int ic_avatar_more_black = 2131231553;
        public static final int ic_avatar_more_white = 2131231554;
        public static final int ic_close = 2131231590;
        public static final int ic_personal_content_palyer = 2131231726;
        public static final int ic_personal_follow = 2131231727;
        public static final int ic_personal_player = 2131231734;
        public static final int ic_personal_video = 2131231736;
        public static final int ic_wechat_login = 2131231807;
        public static final int ic_wechat_share_unselected = 2131231808;
        public static final int ic_weibo_share_selected = 2131231809;
        public static final int ic_weibo_share_unselected = 2131231810;
        public static final int icon_ad_checked = 2131231828;
        public static final int icon_ad_normal = 2131231829;
        public static final int img_post_count = 2131231842;
        public static final int img_post_length = 2131231843;
        public static final int iv_num_flag = 2131231867;
        public static final int selector_red_button = 2131232530;
        public static final int shape_comment_bg = 2131232537;
        public static final int shape_white_round_bg = 2131232565;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_app = 2131361865;
        public static final int about_clear_cache = 2131361868;
        public static final int about_info_list = 2131361873;
        public static final int about_policy = 2131361876;
        public static final int about_protocol = 2131361877;
        public static final int about_rel = 2131361878;
        public static final int about_save_picture = 2131361879;
        public static final int about_service = 2131361880;
        public static final int about_share_info = 2131361881;
        public static final int about_version = 2131361883;
        public static final int about_wechat_img = 2131361885;
        public static final int about_wx = 2131361886;
        public static final int agreement_cb = 2131362196;
        public static final int agreement_text = 2131362197;
        public static final int appCompatTextView = 2131362210;
        public static final int autid_tv = 2131362240;
        public static final int btn_send_vcode = 2131362384;
        public static final int center_constraint = 2131362431;
        public static final int cl_ad_close = 2131362458;
        public static final int cl_ad_open = 2131362459;
        public static final int cl_ad_switch = 2131362460;
        public static final int commentCount = 2131362626;
        public static final int constraintLayout = 2131362639;
        public static final int container = 2131362641;
        public static final int content = 2131362645;
        public static final int cv_img_single = 2131362694;
        public static final int cv_next_con_help = 2131362708;
        public static final int detail_comment_line = 2131362758;
        public static final int detail_page_do_comment = 2131362759;
        public static final int detail_post_comment = 2131362760;
        public static final int detail_post_emoji = 2131362761;
        public static final int dialog_bottomsheet_iv_close = 2131362772;
        public static final int dialog_bottomsheet_rl_title = 2131362773;
        public static final int dialog_bottomsheet_rv_lists = 2131362774;
        public static final int file_recycler = 2131362998;
        public static final int file_title = 2131362999;
        public static final int file_video_icon = 2131363000;
        public static final int iv_ad_close = 2131363392;
        public static final int iv_ad_open = 2131363394;
        public static final int iv_ad_right = 2131363395;
        public static final int iv_close = 2131363444;
        public static final int iv_img_single = 2131363556;
        public static final int iv_pic_num = 2131363632;
        public static final int iv_user_icon = 2131363719;
        public static final int iv_user_icon_frame = 2131363720;
        public static final int iv_user_icon_v = 2131363721;
        public static final int iv_video_num = 2131363736;
        public static final int layout_file_empty1 = 2131364517;
        public static final int line = 2131364573;
        public static final int line2 = 2131364575;
        public static final int linearLayout2 = 2131364590;
        public static final int link_rale = 2131364597;
        public static final int ll_group = 2131364694;
        public static final int login_btn = 2131364813;
        public static final int longin_wx_relative = 2131364815;
        public static final int modify_avatar = 2131364927;
        public static final int modify_birthday = 2131364928;
        public static final int modify_car = 2131364929;
        public static final int modify_gender = 2131364930;
        public static final int modify_img = 2131364931;
        public static final int modify_logout = 2131364932;
        public static final int modify_name = 2131364933;
        public static final int modify_phone = 2131364934;
        public static final int modify_title = 2131364935;
        public static final int nestedScrollView = 2131365012;
        public static final int personal_back = 2131365110;
        public static final int personal_browseCount = 2131365111;
        public static final int personal_collectCount = 2131365112;
        public static final int personal_commentCount = 2131365113;
        public static final int personal_cover_img = 2131365114;
        public static final int personal_fan = 2131365116;
        public static final int personal_fan_num = 2131365117;
        public static final int personal_follow = 2131365118;
        public static final int personal_follow_num = 2131365119;
        public static final int personal_gender = 2131365120;
        public static final int personal_img_list = 2131365122;
        public static final int personal_likedCount = 2131365123;
        public static final int personal_line_number = 2131365124;
        public static final int personal_line_time = 2131365125;
        public static final int personal_name = 2131365127;
        public static final int personal_name_linear = 2131365128;
        public static final int personal_text = 2131365131;
        public static final int personal_user_back = 2131365132;
        public static final int personal_user_modify = 2131365133;
        public static final int personal_user_more = 2131365134;
        public static final int personal_user_report = 2131365135;
        public static final int personal_video_tag = 2131365136;
        public static final int personal_video_time = 2131365137;
        public static final int phone_input = 2131365139;
        public static final int photos_title = 2131365144;
        public static final int post_back = 2131365170;
        public static final int post_content_rel = 2131365171;
        public static final int post_content_scroll = 2131365172;
        public static final int post_content_title = 2131365173;
        public static final int post_dynamic = 2131365174;
        public static final int post_location = 2131365175;
        public static final int post_location_relative = 2131365176;
        public static final int post_recyclerview = 2131365177;
        public static final int post_toast_share = 2131365178;
        public static final int post_type = 2131365179;
        public static final int post_type_relative = 2131365180;
        public static final int post_wechat = 2131365181;
        public static final int post_weibo = 2131365182;
        public static final int relativeLayout2 = 2131365292;
        public static final int reply_item = 2131365296;
        public static final int reply_item_icon = 2131365297;
        public static final int reply_item_line = 2131365298;
        public static final int reply_item_more = 2131365299;
        public static final int reply_item_user = 2131365300;
        public static final int reply_item_user_icon = 2131365301;
        public static final int report_img = 2131365306;
        public static final int report_list = 2131365308;
        public static final int report_name = 2131365309;
        public static final int report_rel = 2131365312;
        public static final int rl_comment = 2131365345;
        public static final int rl_info_policy = 2131365353;
        public static final int rv_empty_view = 2131365440;
        public static final int select_country_text = 2131365575;
        public static final int share_post_recyclerview = 2131365601;
        public static final int share_post_smart = 2131365602;
        public static final int share_video_null = 2131365603;
        public static final int tab_layout = 2131365748;
        public static final int tab_layout_ = 2131365749;
        public static final int tab_layout_p = 2131365750;
        public static final int tv_ad_desc = 2131365958;
        public static final int tv_ad_p_title = 2131365960;
        public static final int tv_ad_title = 2131365962;
        public static final int tv_btn_refuse = 2131366018;
        public static final int tv_cancel = 2131366020;
        public static final int tv_content_refuse = 2131366074;
        public static final int tv_empty_tips = 2131366153;
        public static final int tv_more = 2131366300;
        public static final int tv_save_know = 2131366400;
        public static final int tv_switch_state = 2131366459;
        public static final int tv_title_protocol = 2131366510;
        public static final int tv_title_refuse = 2131366513;
        public static final int unregister = 2131366646;
        public static final int unregister_la = 2131366647;
        public static final int update_img = 2131366649;
        public static final int update_more = 2131366651;
        public static final int update_name = 2131366652;
        public static final int user_all_text = 2131366655;
        public static final int user_avatar = 2131366656;
        public static final int user_brower_avatar = 2131366657;
        public static final int user_brower_img = 2131366658;
        public static final int user_brower_size = 2131366659;
        public static final int user_commentCount = 2131366661;
        public static final int user_commentCount_line = 2131366662;
        public static final int user_comment_floor = 2131366663;
        public static final int user_comment_liked = 2131366664;
        public static final int user_comment_time = 2131366665;
        public static final int user_content_icon = 2131366666;
        public static final int user_content_rel = 2131366667;
        public static final int user_content_title = 2131366668;
        public static final int user_details_id = 2131366669;
        public static final int user_details_img = 2131366670;
        public static final int user_details_rel = 2131366671;
        public static final int user_features = 2131366672;
        public static final int user_follow = 2131366673;
        public static final int user_follow_btn = 2131366674;
        public static final int user_follow_img = 2131366675;
        public static final int user_follow_relative = 2131366676;
        public static final int user_frame = 2131366677;
        public static final int user_gender = 2131366678;
        public static final int user_icon = 2131366679;
        public static final int user_icon_v = 2131366680;
        public static final int user_like_img = 2131366682;
        public static final int user_liked = 2131366683;
        public static final int user_likedCount = 2131366684;
        public static final int user_liked_img = 2131366685;
        public static final int user_linear = 2131366686;
        public static final int user_location = 2131366687;
        public static final int user_more_recycler = 2131366689;
        public static final int user_more_title = 2131366690;
        public static final int user_name = 2131366691;
        public static final int user_post_smart = 2131366692;
        public static final int user_recycler = 2131366694;
        public static final int user_report_title = 2131366695;
        public static final int user_shareCount = 2131366696;
        public static final int user_share_img = 2131366697;
        public static final int user_time = 2131366698;
        public static final int user_title = 2131366699;
        public static final int user_video_cardview = 2131366700;
        public static final int user_video_number = 2131366701;
        public static final int user_video_number_line = 2131366702;
        public static final int user_video_player = 2131366703;
        public static final int user_video_time = 2131366704;
        public static final int user_video_time_line = 2131366705;
        public static final int vcode_input = 2131366746;
        public static final int video_icon = 2131366757;
        public static final int video_next = 2131366764;
        public static final int video_rel = 2131366766;
        public static final int video_select = 2131366767;
        public static final int video_view = 2131366770;
        public static final int view = 2131366771;
        public static final int viewPager = 2131366776;
        public static final int view_know_line = 2131366793;
        public static final int webview = 2131366849;
        public static final int wx_login = 2131366862;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131558448;
        public static final int activity_about_protocol = 2131558449;
        public static final int activity_about_skill = 2131558450;
        public static final int activity_about_wechat = 2131558451;
        public static final int activity_login = 2131558554;
        public static final int activity_login_wx = 2131558555;
        public static final int activity_more_list = 2131558560;
        public static final int activity_personal = 2131558584;
        public static final int activity_post_file = 2131558592;
        public static final int activity_post_photos = 2131558593;
        public static final int activity_update_avatar = 2131558620;
        public static final int activity_update_car = 2131558621;
        public static final int activity_update_name = 2131558623;
        public static final int activity_user_details = 2131558625;
        public static final int activity_user_modify = 2131558626;
        public static final int activity_user_report = 2131558627;
        public static final int dialog_bottomsheet = 2131558761;
        public static final int fragment_details_video = 2131558892;
        public static final int fragment_personal_collect = 2131558932;
        public static final int fragment_personal_sharepost = 2131558933;
        public static final int fragment_post_emer = 2131558937;
        public static final int fragment_post_video = 2131558938;
        public static final int layout_popup_ad_switch = 2131559279;
        public static final int layout_popup_refuse_protocol = 2131559292;
        public static final int personal_userpost_item = 2131559450;
        public static final int post_video_list_item = 2131559454;
        public static final int user_like_item = 2131559543;
        public static final int user_more_item = 2131559544;
        public static final int user_report_item = 2131559545;
        public static final int userdetails_comment_item = 2131559546;
        public static final int userdetails_comment_new_more = 2131559547;
        public static final int userdetails_comment_reply_item = 2131559548;
        public static final int userdetails_img_item = 2131559549;

        private layout() {
        }
    }

    public static final class string {
        public static final int ad_server_title = 2131951705;
        public static final int ad_state_close = 2131951706;
        public static final int ad_state_open = 2131951707;
        public static final int empty_fans_tips = 2131952465;
        public static final int empty_follow_tips = 2131952466;
        public static final int get_vcode = 2131952701;
        public static final int sending_code_s = 2131953826;
        public static final int user_car = 2131954742;
        public static final int user_car_input_hint = 2131954743;
        public static final int user_gender = 2131954745;
        public static final int user_location = 2131954746;
        public static final int user_update_avatar = 2131954754;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheetDialog = 2132017519;
        public static final int BottomShowAnimation = 2132017521;
        public static final int CircleStyle = 2132017529;
        public static final int HorizontalLineStyle = 2132017618;
        public static final int SheetDialog = 2132017772;
        public static final int bottomSheetStyleWrapper = 2132018523;

        private style() {
        }
    }
}
