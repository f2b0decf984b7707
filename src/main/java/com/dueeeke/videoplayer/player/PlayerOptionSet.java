package com.dueeeke.videoplayer.player;

/**
 * 播放器配置表
 */
public enum PlayerOptionSet {
    /**
     * These constants carry no fields, so each holds only its name and ordinal; declaration order
     * sets ordinal(), and renaming one changes what name() and valueOf() use.
     */
    Common,//通用配置
    Live,//直播
    PlayBack,
    RemotePlayback,//远程回放
    LocalPlayback,//本地回放
    Hisilicon,
    HisiliconLive,// 直播
    HisiliconPlayback,// 普通回放
    HisiliconRemotePlayback,// 远程回放
    HisiliconLocalPlayback,// 本地回放

    Novatek,//通用配置
    Novatek_Z600X,
    Novatek_M63S,
    Novatek_F20,
    NovatekLive,//直播
    NovatekPlayback,//回放
    NovatekRemotePlayback,//远程回放
    NovatekLocalPlayback,//本地回放

    Mstar,//默认
    MstarDt260,
    MstarF300,
    Bl990s,//990S
    MstarF500H,
    MstarLive,//直播
    MstarPlayback,//回放
    MstarDt260Playback,// DT260回放
    MstarRemotePlayback,//远程回放
    MstarLocalPlayback,//本地回放

    Jieli,
    JieliLive,//直播
    JieliPlayback,//回放
    JieliRemotePlayback,//远程回放
    JieliLocalPlayback,//本地文件回放

    Gs63mlicon,//GS63M

    //WIFI
    MS_WIFI_DNT308,
    MS_WIFI_BL990X,
    MS_WIFI_F20,

    FOUR_G,// 4G
    MstarF500H_Playback,
    MstarS1G,
    H880DMAX,
    HS880HMAX,
    HS880CMAX,
    M2S_SWCVP_260423,
    MstarHS996S,
    MstarV560,
    MstarT625_Playback,
    MstarHS996S_Playback,
    MOTORCYCLE,
    BI_GB_X9,
    BI_GB_X9_HARMONY,
    HS_880_B_MAX, // 880B MAX

    /**
     * Constants added after HS_880_B_MAX leave every earlier ordinal unchanged.
     */
    FOUR_G_LIVE,
    FOUR_G_PLAYBACK,

}
