package cn.com.privemex.exoplayer.bridge

/** Device family of a time-line page (how its clips are addressed and played). */
enum class TimelineProtocol {
    NOVA,
    HI_SILICON,
    YIZHI,
    GS,
}
