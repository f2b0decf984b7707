package com.jalnenor.map;

public final class R {
  private R() {}

  public static final class array {
    public static final int wifi_dev_new = 0x7f0300b3;

    private array() {}
  }

  public static final class attr {
    public static final int mapColorCardBackground = 0x7f0405d0;

    public static final int mapColorDeleteButtonText = 0x7f0405d1;

    public static final int mapColorDivider = 0x7f0405d2;

    public static final int mapColorPageBackground = 0x7f0405d3;

    public static final int mapColorStatusBar = 0x7f0405d4;

    public static final int mapColorTextOnToolbar = 0x7f0405d5;

    public static final int mapColorTextPrimary = 0x7f0405d6;

    public static final int mapColorTextSecondary = 0x7f0405d7;

    public static final int mapColorToolbarBackground = 0x7f0405d8;

    public static final int mapDrawableOfflineCancelButton = 0x7f0405d9;

    public static final int mapDrawableOfflineConfirmButton = 0x7f0405da;

    public static final int mapDrawableOfflineDeleteButton = 0x7f0405db;

    public static final int mapDrawableOfflineDownloadIcon = 0x7f0405dc;

    public static final int mapDrawableOfflineDownloadPanel = 0x7f0405dd;

    public static final int mapDrawableOfflineDownloadedIcon = 0x7f0405de;

    public static final int mapDrawableOfflineEntryCard = 0x7f0405df;

    public static final int mapDrawableOfflineInfoDescRow = 0x7f0405e0;

    public static final int mapDrawableOfflineListItemBottom = 0x7f0405e1;

    public static final int mapDrawableOfflineListItemCenter = 0x7f0405e2;

    public static final int mapDrawableOfflineListItemOne = 0x7f0405e3;

    public static final int mapDrawableOfflineListItemTop = 0x7f0405e4;

    private attr() {}
  }

  public static final class color {
    public static final int c333333 = 0x7f0600a2;

    public static final int c666666 = 0x7f0600a3;

    public static final int map_card_bg_dark = 0x7f06048d;

    public static final int map_card_bg_light = 0x7f06048e;

    public static final int map_confirm_bg_light = 0x7f06048f;

    public static final int map_confirm_gradient_end_dark = 0x7f060490;

    public static final int map_confirm_gradient_end_light = 0x7f060491;

    public static final int map_confirm_gradient_start_dark = 0x7f060492;

    public static final int map_confirm_gradient_start_light = 0x7f060493;

    public static final int map_divider_dark = 0x7f060494;

    public static final int map_divider_light = 0x7f060495;

    public static final int map_download_cancel_border_dark = 0x7f060496;

    public static final int map_ic_toolbar = 0x7f060497;

    public static final int map_page_bg_dark = 0x7f060498;

    public static final int map_page_bg_light = 0x7f060499;

    public static final int map_purple_title = 0x7f06049a;

    public static final int map_status_bar_dark = 0x7f06049b;

    public static final int map_status_bar_light = 0x7f06049c;

    public static final int map_text_on_toolbar_dark = 0x7f06049d;

    public static final int map_text_on_toolbar_light = 0x7f06049e;

    public static final int map_text_primary_dark = 0x7f06049f;

    public static final int map_text_primary_light = 0x7f0604a0;

    public static final int map_text_secondary_dark = 0x7f0604a1;

    public static final int map_text_secondary_light = 0x7f0604a2;

    public static final int map_title_bar_dark = 0x7f0604a3;

    public static final int map_toolbar_bg_dark = 0x7f0604a4;

    public static final int map_toolbar_bg_light = 0x7f0604a5;

    public static final int red = 0x7f060639;

    public static final int white = 0x7f0606d8;

    private color() {}
  }

  public static final class drawable {
    public static final int map_offline_cancel_btn_dark = 0x7f0805a3;

    public static final int map_offline_confirm_btn_dark = 0x7f0805a4;

    public static final int map_offline_delete_btn_dark = 0x7f0805a5;

    public static final int map_offline_download_panel_dark = 0x7f0805a6;

    public static final int map_offline_entry_card_dark = 0x7f0805a7;

    public static final int map_offline_info_desc_dark = 0x7f0805a8;

    public static final int map_offline_list_item_bottom_dark = 0x7f0805a9;

    public static final int map_offline_list_item_center_dark = 0x7f0805aa;

    public static final int map_offline_list_item_one_dark = 0x7f0805ab;

    public static final int map_offline_list_item_top_dark = 0x7f0805ac;

    public static final int offline_map_bg_selector = 0x7f080647;

    public static final int offline_map_cancel_bg_selector = 0x7f080648;

    public static final int offline_map_confirm_bg_selector = 0x7f080649;

    public static final int offline_map_delete_bg_selector = 0x7f08064a;

    public static final int offline_map_desc_bg_selector = 0x7f08064b;

    public static final int offline_map_download_bg_selector = 0x7f08064c;

    public static final int offline_map_download_cancel_selector = 0x7f08064d;

    public static final int offline_map_item_bottom_bg_selector = 0x7f08064e;

    public static final int offline_map_item_center_bg_selector = 0x7f08064f;

    public static final int offline_map_item_one_bg_selector = 0x7f080650;

    public static final int offline_map_item_top_bg_selector = 0x7f080651;

    private drawable() {}
  }

  public static final class id {
    public static final int cl_dl_title_back = 0x7f0a02c6;

    public static final int cl_info_title_back = 0x7f0a02df;

    public static final int cl_location = 0x7f0a02e8;

    public static final int cl_map_download = 0x7f0a02eb;

    public static final int cl_map_name = 0x7f0a02ec;

    public static final int cl_map_overtime = 0x7f0a02ed;

    public static final int cl_map_size = 0x7f0a02ee;

    public static final int cl_offline_download = 0x7f0a02f5;

    public static final int cl_title_back = 0x7f0a0317;

    public static final int ct_map_list = 0x7f0a0367;

    public static final int fl_map_info_placeholder = 0x7f0a04ec;

    public static final int fl_map_placeholder = 0x7f0a04ed;

    public static final int info_window_description = 0x7f0a0605;

    public static final int iv_back_offline = 0x7f0a0657;

    public static final int iv_download_icon = 0x7f0a06a7;

    public static final int iv_map_rename = 0x7f0a070c;

    public static final int iv_offline_dl = 0x7f0a0720;

    public static final int location_pb = 0x7f0a0bca;

    public static final int mapContainer = 0x7f0a0bee;

    public static final int mapbox_view_info = 0x7f0a0bf9;

    public static final int mapbox_view_v620 = 0x7f0a0bfb;

    public static final int offline_iv_move = 0x7f0a0cc6;

    public static final int rv_offline_map = 0x7f0a0e53;

    public static final int tv_cancel_btn = 0x7f0a1085;

    public static final int tv_confirm_btn = 0x7f0a10a4;

    public static final int tv_downloaded = 0x7f0a10ff;

    public static final int tv_location = 0x7f0a1183;

    public static final int tv_map_delete = 0x7f0a118c;

    public static final int tv_map_name = 0x7f0a118d;

    public static final int tv_map_name_title = 0x7f0a118e;

    public static final int tv_map_overtime = 0x7f0a118f;

    public static final int tv_map_overtime_title = 0x7f0a1190;

    public static final int tv_map_size = 0x7f0a1191;

    public static final int tv_map_size_title = 0x7f0a1192;

    public static final int tv_offline_name = 0x7f0a11bd;

    public static final int tv_offline_size = 0x7f0a11be;

    public static final int tv_selector_size = 0x7f0a120a;

    public static final int view_line_map_list = 0x7f0a138d;

    private id() {}
  }

  public static final class layout {
    public static final int activity_map = 0x7f0d009d;

    public static final int activity_offline_map = 0x7f0d00b1;

    public static final int activity_offline_map_info = 0x7f0d00b2;

    public static final int map_symbol_layer_info_window_layout = 0x7f0d03a4;

    public static final int offline_map_list_item_layout = 0x7f0d0418;

    public static final int view_map = 0x7f0d0485;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_back_white = 0x7f100153;

    public static final int off_line_download = 0x7f10030a;

    public static final int off_line_download_dark = 0x7f10030b;

    public static final int off_line_more_right = 0x7f10030c;

    public static final int offline_download_icon = 0x7f10030e;

    public static final int offline_download_icon_dark = 0x7f10030f;

    public static final int offline_download_start_icon = 0x7f100310;

    public static final int offline_map_rename = 0x7f100312;

    private mipmap() {}
  }

  public static final class string {
    public static final int Downloading = 0x7f130007;

    public static final int access_token_azdome = 0x7f13004e;

    public static final int access_token_boat = 0x7f13004f;

    public static final int access_token_dekka = 0x7f130050;

    public static final int access_token_jzones = 0x7f130051;

    public static final int access_token_kacam = 0x7f130052;

    public static final int access_token_lingdu = 0x7f130053;

    public static final int access_token_lndu = 0x7f130054;

    public static final int access_token_nexio = 0x7f130055;

    public static final int access_token_procam_au = 0x7f130056;

    public static final int access_token_trapo = 0x7f130057;

    public static final int album_del_done = 0x7f130082;

    public static final int album_download = 0x7f130086;

    public static final int btn_back = 0x7f130101;

    public static final int btn_save = 0x7f13010a;

    public static final int cam_album_cancel = 0x7f130122;

    public static final int cancel_download = 0x7f130141;

    public static final int dash_del = 0x7f1301e5;

    public static final int delete_offline_tips = 0x7f130279;

    public static final int download_canceled = 0x7f13032f;

    public static final int download_canceled_tips = 0x7f130330;

    public static final int download_offline_maps = 0x7f130333;

    public static final int download_size_tips = 0x7f130334;

    public static final int download_successfully = 0x7f130335;

    public static final int download_successfully_tips = 0x7f130336;

    public static final int downloaded = 0x7f13033a;

    public static final int expiration_date = 0x7f13039e;

    public static final int failed_to_open_map = 0x7f1303a6;

    public static final int failed_to_open_tips = 0x7f1303a7;

    public static final int failed_to_open_tips_four = 0x7f1303a8;

    public static final int failed_to_open_tips_three = 0x7f1303a9;

    public static final int failed_to_open_tips_two = 0x7f1303aa;

    public static final int go_to_download = 0x7f130447;

    public static final int go_to_open = 0x7f130448;

    public static final int gps_note = 0x7f13044d;

    public static final int language_change_btn = 0x7f130541;

    public static final int loading_location = 0x7f1305a1;

    public static final int location_service_off_tip3 = 0x7f1305a8;

    public static final int map_download_error = 0x7f1305e5;

    public static final int map_language_tips = 0x7f1305e8;

    public static final int map_name = 0x7f1305e9;

    public static final int map_name_two = 0x7f1305ea;

    public static final int map_size = 0x7f1305ed;

    public static final int offline_map = 0x7f13075b;

    public static final int offline_map_delete_confirm = 0x7f13075c;

    public static final int offline_map_info = 0x7f13075d;

    public static final int offline_map_rename = 0x7f13075e;

    public static final int offline_update_error = 0x7f13075f;

    public static final int offline_update_success = 0x7f130760;

    public static final int open_net_work_setting = 0x7f130766;

    public static final int open_state_tips = 0x7f130768;

    public static final int please_connect_network = 0x7f1307a8;

    public static final int please_connect_network_tips = 0x7f1307a9;

    public static final int selected_map_size = 0x7f130892;

    private string() {}
  }

  public static final class style {
    public static final int BaseMapThemeDark = 0x7f140167;

    public static final int BaseMapThemeLight = 0x7f140168;

    public static final int MapThemeDark = 0x7f1401ea;

    public static final int MapThemeLight = 0x7f1401eb;

    private style() {}
  }
}
