package com.ld.wifi.dashcam.datacover.setting

/**
 * What a dashcam settings row does when it is entered: DEFAULT has no page of its own (switch or
 * plain text); MENU_LIST opens the option list page, MENU_POP the option pop list; the others open
 * their own setting page or action.
 */
enum class SettingFunction {
    DEFAULT,
    MENU_LIST,
    MENU_POP,
    MENU_ADAS,
    MENU_BLUE,
    MENU_GPS,
    MENU_CAR_PLATE,
    MENU_SD_CARD,
    MENU_WIFI_NAME,
    MENU_WIFI_PASS,
    MENU_FACTORY_RESET,
    MENU_SYNC_TIME
}
