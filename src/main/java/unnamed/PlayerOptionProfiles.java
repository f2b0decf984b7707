/*
 * Holds static presets that each write a fixed list of ijkplayer options into the player passed
 * in, so a caller picks one method per stream or device instead of repeating setOption calls. The
 * class keeps no state, so every preset acts only on its argument, and a few also mute the player
 * with setVolume or log their choices through LogHelper.logInfo. Some presets are layered:
 * applyLargeBufferProfile, applyOnlineTsProfile4M, applyOnlineTsProfile8M and
 * applyProbeLimitedProfile first call applyCommonBaseProfile, and applyJieliRealtimeProfile first
 * calls applyJieliLiveProfile, then overwrite a few keys. The player keeps the last value written
 * for a key in one category. That is why the order of calls inside a preset, and the order in
 * which a caller chains presets, decides the result.
 */
package unnamed;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Each method writes a fixed set of options into the given player and returns nothing. The first
 * argument is IjkMediaPlayer's option category (format, codec or player). The same key under a
 * different category is a separate option, so "framedrop" or "infbuf" under format does not
 * replace the one under player. Options are read when the player prepares, so call these before
 * prepareAsync(). A null player throws NullPointerException at the first call.
 */
public class PlayerOptionProfiles {
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Opens the format layer to the listed protocols, forces RTSP over TCP and gives the stream
     * probe an analyzeduration of 0. framedrop is written only under the format category, so the
     * player-category framedrop keeps its library default or whatever an earlier preset set.
     * applyMutedSkipProfile writes these same nine options with the same values and also mutes the
     * player, so a change here does not carry over to it.
     */
    public static void applyBaseStreamOptions(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        // The whitelist is a single comma-separated string, and a URL whose protocol is not named
        // in it is refused when opened. The identical literal is repeated in about ten other
        // presets, so adding a protocol here does not reach them.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        // Zero here means the probe is given no time budget, so stream details come from whatever
        // the first packets show. applySkipFrameProfile uses 1 instead.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "framedrop", 5L);
    }

    /**
     * Uses software decoding (videotoolbox 0, with mediacodec not touched), caps output at 30 fps
     * and keeps a 3000 ms cache with packet buffering on. It also sets a connection timeout and
     * clears the DNS cache before opening. applyHevcMediaCodecProfile repeats most of these keys
     * with hardware decoding turned on and a tighter cache.
     */
    public static void applyTimeoutProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        // The value 30000000 is shared by applyMediaCodecBufferedProfile,
        // applyMediaCodecNoBufferProfile and applyHevcMediaCodecProfile, so change them together
        // if they are meant to match.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        // Per the "maxCachedMs" field that other presets here log, this value is in milliseconds:
        // 3000 allows three seconds of queued media before the player trims, ten times the 300
        // used by applyHevcMediaCodecProfile.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        // The probe is bounded twice. analyzeduration is 10 microseconds, and probesize is 204800
        // bytes, which is 200 x 1024 or 200 KiB. Probing stops at whichever limit is reached
        // first.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 10L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 204800L);
    }

    /**
     * Hardware decoding preset that favours smoothness over delay. It turns on packet buffering,
     * discards corrupt packets instead of passing them on, probes for up to 512 KiB or 0.5 s,
     * reconnects on failure and waits for 5 frames before starting playback.
     * applyMediaCodecNoBufferProfile is the low-delay twin. It shares the MediaCodec, RTSP and
     * threading keys and changes the buffering ones.
     */
    public static void applyMediaCodecBufferedProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        // "discardcorrupt" replaces any earlier fflags value rather than adding to it, because
        // setOption stores a single string per key. A caller that needs both flags must pass them
        // joined, as in "nobuffer+discardcorrupt".
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "discardcorrupt");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1L);
        // 524288 bytes is 512 x 1024 or 512 KiB. analyzeduration 500000 microseconds is 0.5 s.
        // buffer_size 61440 is 60 KiB.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 524288L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 2000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 500000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 61440L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 20L);
        // 500 ms of cache, paired with min-frames 5 below, so playback starts only once five
        // frames are queued.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 500L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "threads", 1L);
    }

    /**
     * Keeps the MediaCodec, RTSP-over-TCP, timeout, buffer_size, max-fps and threads settings of
     * applyMediaCodecBufferedProfile. It switches packet buffering off, sets fflags to nobuffer,
     * shrinks the probe to 10 KiB and 1 microsecond, caps the cache at 3 ms and starts after 2
     * frames. It leaves out reconnect, dns_cache_clear, skip_frame and analyzemaxduration, so
     * those stay at their defaults or at a prior preset's values.
     */
    public static void applyMediaCodecNoBufferProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1L);
        // 10240 bytes is 10 KiB, about one fiftieth of the 512 KiB probe in the buffered twin.
        // Streams whose codec parameters appear late may not be detected within this window.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 61440L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 20L);
        // 3 ms of cache is effectively no cache, in contrast to the 500 ms the buffered twin
        // allows.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "threads", 1L);
    }

    /**
     * Low-delay preset that drops late frames (framedrop 1), disables the fps cap but sets fps 30,
     * and uses fflags nobuffer with a 1024-byte max-buffer-size. It also turns on "fast" and
     * starts after 3 frames. applyFrameDropProfileLegacy writes exactly the same seventeen options
     * in the same order.
     */
    public static void applyFrameDropProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "frame_drop_ratio_b", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 4L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        // max-buffer-size is written under the format category here. Several other presets write
        // it under player, and the two are separate entries.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        // probesize and analyzeduration go through the String overload of setOption rather than
        // the long one. The values are 4096 bytes and 2000000 microseconds, which is 2 s. So the
        // probe may stop on size well before the time limit.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
    }

    /**
     * Hardware decoding with mediacodec-sync, no packet buffering, fflags nobuffer and a single
     * frame needed before playback starts. It probes 8192 bytes for up to 100000 microseconds and
     * sets reconnect to 5 and flush_packets to 1. applyMediaCodecSyncLiteProfile is identical
     * except that it waits for 2 frames.
     */
    public static void applyMediaCodecSyncProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 524288L);
        // min-frames 1 is the only value that differs from applyMediaCodecSyncLiteProfile, so
        // playback may start as soon as one frame is decoded.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "100000");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "8192");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
    }

    /**
     * Writes the same seventeen options, with the same values and order, as applyFrameDropProfile.
     * Callers of either get identical player setup, but an edit to one is not mirrored in the
     * other.
     */
    public static void applyFrameDropProfileLegacy(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "frame_drop_ratio_b", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 4L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
    }

    /**
     * Follows applyTimeoutProfile key for key and adds hardware decoding: MediaCodec with HEVC,
     * sync, auto-rotate and resolution-change handling. It then tightens latency with framedrop 2,
     * packet buffering off, fflags nobuffer, flush_packets and a 300 ms cache instead of 3000 ms.
     * The probe limits stay the same: 10 microseconds, 204800 bytes and analyzemaxduration 1000.
     */
    public static void applyHevcMediaCodecProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        // mediacodec-hevc is a separate switch from mediacodec, so H.265 streams take the hardware
        // path only because this flag is 1. Presets that leave it at 0 decode HEVC in software.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 300L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 10L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 204800L);
    }

    /**
     * Same sixteen options as applyMediaCodecSyncProfile except min-frames 2. That waits one extra
     * decoded frame before starting, at the cost of a little more startup delay.
     */
    public static void applyMediaCodecSyncLiteProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 524288L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "100000");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "8192");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
    }

    /**
     * Starts from applyCommonBaseProfile and overrides part of it, which is why the base call must
     * come first. The base turns MediaCodec, auto-rotate and resolution-change off, and the lines
     * below turn them back on. probesize moves from 102400 to 524288 bytes, player max-buffer-size
     * from 102400 to 4194304, and framedrop from 5 to 2. From the base, infbuf 1, packet-buffering
     * 1 and min-frames 2 are kept.
     */
    public static void applyLargeBufferProfile(IjkMediaPlayer player) {
        applyCommonBaseProfile(player);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 524288L);
        // 4194304 bytes is 4 x 1024 x 1024, or 4 MiB. It replaces the 100 KiB set by
        // applyCommonBaseProfile because both writes use the player category.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 4194304L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        // Repeats a value applyCommonBaseProfile already wrote, so the net setting is unchanged.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
    }

    /**
     * Hardware decoding without HEVC, RTSP over TCP, no packet buffering and no infinite buffer.
     * It keeps a 200 ms cache, probes 16384 bytes (16 KiB) for 100000 microseconds (0.1 s) and
     * caps output at 10 fps, so frames beyond that rate are not shown.
     */
    public static void applyMediaCodecTcpProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 200L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 100000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 16384L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 10L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }

    /**
     * Video-only hardware preset. MediaCodec is on, but auto-rotate, HEVC and sync are off. Audio
     * is excluded twice: the format category accepts only video streams and the player option "an"
     * is set to 1. The probe is 256 KiB / 0.5 s, the cache 300 ms and the fps cap 12. framedrop
     * 120 lets the player skip many late frames before forcing one to display.
     */
    public static void applyRelaxedMediaCodecProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        // max_delay 100000 and reorder_queue_size 0 limit how long the demuxer holds packets to
        // put them back in order. Out-of-order RTP packets are therefore passed on rather than
        // waited for.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_delay", 100000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reorder_queue_size", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 500000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 262144L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        // max-buffer-size is written under both the format category here and the player category
        // further down. Each category keeps its own 524288 value.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 524288L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 300L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 524288L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 120L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 12L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
    }

    /**
     * Same eleven options as applyLowLatencyFastProfile, plus dns_cache_clear 1 written first. The
     * remaining calls are in a different order but with equal values, so the resulting settings
     * differ from that preset only in the DNS key.
     */
    public static void applyNoBufferMinimalProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
    }

    /**
     * Turns on VideoToolbox decoding with a 30 fps cap and framedrop 1, and keeps both the
     * infinite buffer and packet buffering on. Nothing else is touched, so it is meant to sit on
     * top of defaults or another preset.
     */
    public static void applyVideoToolboxFastProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
    }

    /**
     * Writes framedrop 5 and infbuf 1 in the player category. applyInfbufFramedropProfile writes
     * the same two keys with framedrop 2 instead.
     */
    public static void applyFrameDropInfbufProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
    }

    /**
     * Mutes the player, then writes a low-delay, software-decoded setup: mediacodec 0, RTSP over
     * TCP, framedrop 5, fps 30 with no cap, no packet buffering, a 1024-byte format
     * max-buffer-size and 3 frames before start. It also opens the same protocol whitelist as
     * applyBaseStreamOptions.
     */
    public static void applyMutedLowLatencyProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        // Muting is done through setVolume on the player object, not through an option, so this
        // call does not depend on being made before prepare like the setOption calls do.
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        // analyzeduration "0" is passed as a String. As in applyBaseStreamOptions, the probe gets
        // no time budget.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        // This second write to skip_loop_filter in the codec category replaces the 48 set earlier
        // in this method. So 0 is the value in force after the call, and deleting this line would
        // leave 48 instead.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
    }

    /**
     * Mutes the player and sets a 30 fps cap, framedrop 5, no packet buffering, fflags nobuffer,
     * analyzeduration "0" and 3 frames before start. Unlike most presets here it writes no RTSP
     * transport, so the library default transport applies unless an earlier preset set one.
     */
    public static void applyMutedLiveProfile(IjkMediaPlayer player) {
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        // Overwritten by the start-on-prepared 1 written a few lines later in the same category.
        // The net effect is that playback starts on prepare.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "skip_frame", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "auto_convert", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1L);
    }

    /**
     * Shared base for four presets, which call it first and then override probe or buffer keys. It
     * forces software decoding: mediacodec and both of its flags are 0 and videotoolbox is 0. It
     * sets opensles 0, keeps packet buffering and the infinite buffer on, caps at 30 fps and sets
     * 2 frames before start. Both the player max-buffer-size and the probesize are 102400 bytes
     * (100 KiB). Changing any value here shifts all four callers at once.
     */
    public static void applyCommonBaseProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 102400L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 102400L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0L);
        // Writes the same value as the dns_cache_clear call earlier in this method, so the result
        // is the same with or without it.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
    }

    /**
     * Layers a large probe on applyCommonBaseProfile: analyzeduration 5000000 microseconds (5 s)
     * and probesize 4194304 bytes (4 MiB), replacing the base's 100 KiB. The log line restates
     * these numbers as literals, so it must be edited by hand if they change.
     */
    public static void applyOnlineTsProfile4M(IjkMediaPlayer player) {
        applyCommonBaseProfile(player);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 5000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 4194304L);
        LogHelper.logInfo("IJK Yizhi HS880B Max online TS probeBytes=4194304 analyzeUs=5000000");
    }

    /**
     * Identical to applyOnlineTsProfile4M except that probesize is 8388608 bytes, which is 8 x
     * 1024 x 1024 or 8 MiB. Streams may take longer to start while up to twice as much data is
     * read for probing.
     */
    public static void applyOnlineTsProfile8M(IjkMediaPlayer player) {
        applyCommonBaseProfile(player);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 5000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 8388608L);
        LogHelper.logInfo("IJK Yizhi HS996X MAX online TS probeBytes=8388608 analyzeUs=5000000");
    }

    /**
     * Same base plus a 2000000-microsecond (2 s) analyzeduration and a 1048576-byte (1 MiB)
     * probesize. It sits between the 100 KiB base and the 4 MiB and 8 MiB online TS presets, and
     * writes no log line.
     */
    public static void applyProbeLimitedProfile(IjkMediaPlayer player) {
        applyCommonBaseProfile(player);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1048576L);
    }

    /**
     * Enables both MediaCodec and VideoToolbox, framedrop 1 and packet buffering, with infbuf 0
     * and a 5120-byte (5 KiB) player max-buffer-size. It also turns on reconnect, sets
     * dns_cache_clear 0 and enables soundtouch. The videotoolbox key is written twice with the
     * same value, so the second write changes nothing.
     */
    public static void applyShortCacheProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 5120L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cache_duration", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min_cache_duration", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect_delay", 2L);
    }

    /**
     * VideoToolbox decoding with a 30 fps cap, infinite buffer on and packet buffering off.
     * dns_cache_clear 0 undoes the 1 that several other presets set, if this one is applied after
     * them.
     */
    public static void applyVideoToolboxNoDnsProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 0L);
    }

    /**
     * Writes only dns_cache_clear 0 in the format category. It is useful as a last step after a
     * preset that set it to 1, because the later write wins.
     */
    public static void applyDnsCacheClearOffProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 0L);
    }

    /**
     * Writes nothing, so the player keeps its library defaults or whatever a preset applied
     * earlier.
     */
    public static void applyNoOpProfile(IjkMediaPlayer player) {
    }

    /**
     * Software decoding through videotoolbox 0, skip_loop_filter 48, no packet buffering and
     * analyzeduration "1" as a String. With no probesize set, the size limit stays at its default.
     */
    public static void applyAnalyzeOnlyProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "1");
    }

    /**
     * Low-delay base with no fps cap but fps 30, fflags nobuffer, no packet buffering, a 1024-byte
     * format max-buffer-size and 3 frames before start. The probe is 4096 bytes or 2 s.
     * applyNoBufferMinimalProfile and applyMutedNoDnsProfile reuse these eleven values, adding
     * dns_cache_clear and, in the latter, muting.
     */
    public static void applyLowLatencyFastProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
    }

    /**
     * Eleven options equal to applyLowLatencyFastProfile, plus dns_cache_clear 0 and a muted
     * player. This gives the same decode path as that preset but no DNS cache clearing and no
     * sound.
     */
    public static void applyMutedNoDnsProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 0L);
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
    }

    /**
     * Sends RTSP over UDP instead of TCP, accepts only video streams, forces software decoding and
     * probes for 1 microsecond with no packet buffering. reconnect is set to 100, a much larger
     * value than the 1 or 5 used in most other presets here.
     */
    public static void applyUdpVideoProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "udp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0L);
        // skip_loop_filter 8 here, against 48 in most presets, so the decoder is asked to use a
        // different loop-filter setting for this UDP path.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 100L);
    }

    /**
     * Video-only RTSP over TCP with software decoding (videotoolbox 0), a 1-microsecond
     * analyzeduration and reconnect 100. It is muted and adds the low-delay set of
     * applyLowLatencyFastProfile: fps 30 uncapped, nobuffer, a 1024-byte format buffer, 3 frames
     * and a 4096-byte probe, with no 2 s analyzeduration.
     */
    public static void applyTcpVideoMutedProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "1");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 100L);
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
    }

    /**
     * Hardware decoding with HEVC, sync, auto-rotate and resolution-change handling. It keeps the
     * infinite buffer with packet buffering off and starts after a single frame. The player
     * max-buffer-size is 4194304 bytes (4 MiB), and the probe is 524288 bytes (512 KiB) or 500000
     * microseconds (0.5 s). The log line below repeats these values as literals rather than
     * reading them back from the player.
     */
    public static void applyHisiliconRemoteProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        // framedrop and max-fps are written only once each here, and videotoolbox 0 does not
        // affect MediaCodec. So the hardware decode enabled above is the one used.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 4194304L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 500000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 524288L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        // Every number in this message is typed in by hand. After changing any option above,
        // update the string too, or the log will report stale settings.
        LogHelper.logInfo("IjkPlayerOptions profile=HisiliconRemotePlayback model=GB-X10 packetBuffering=0 infbuf=1 minFrames=1 maxBufferBytes=4194304 probeBytes=524288 analyzedurationUs=500000 mediaCodec=1");
    }

    /**
     * Mutes the player and builds a low-delay setup. Several keys are written twice, and the last
     * write wins: framedrop 60 becomes 1, skip_loop_filter 48 becomes 0, and packet-buffering
     * stays 0. It also turns MediaCodec on, unlike applyMutedLowLatencyProfile, which shares most
     * of its lines.
     */
    public static void applyMutedFramedropProfile(IjkMediaPlayer player) {
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "0");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        // A long-typed probesize of 10240 bytes (10 KiB). Because this key is written only once in
        // the method, it is the probe limit in force.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        // This final framedrop write replaces the 60 set near the top of the method in the same
        // player category. Reordering these calls would change which value the player uses.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
    }

    /**
     * Software decoding over RTSP/TCP for video only, with no packet buffering, the infinite
     * buffer on and a 300 ms cache. It probes 65536 bytes (64 KiB) or 1000000 microseconds (1 s),
     * flushes packets and uses reconnect 100 and framedrop 5. applyJieliRealtimeProfile runs this
     * first and then overrides two keys.
     */
    public static void applyJieliLiveProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 65536L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 300L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        // Logged on every call, including when applyJieliRealtimeProfile calls this method. That
        // path therefore produces two log lines. The values are hard-coded and must track the
        // options above.
        LogHelper.logInfo("IjkPlayerOptions profile=JieliM2XLive variant=working-tcp-low-latency transport=tcp packetBuffering=0 infbuf=1 maxCachedMs=300 probeBytes=65536 analyzeUs=1000000");
    }

    /**
     * Software decoding over RTSP/UDP for video only. It probes up to 1048576 bytes (1 MiB) but
     * for only 5000 microseconds (5 ms), so the time limit is usually hit first. It sets
     * find_stream_info 0, a 2 MiB player max-buffer-size, 5 frames before start, framedrop 60, and
     * skip_frame and skip_loop_filter both 16 in the codec category.
     */
    public static void applyJieliOfficialLiveProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "udp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1048576L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 5000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        // sync "ext" is written under the format category with a String value. The hand-written
        // log below does not mention it.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "sync", "ext");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 2097152L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 16L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 16L);
        LogHelper.logInfo("IjkPlayerOptions profile=JieliM2XOfficialLive variant=official-demo transport=udp packetBuffering=0 infbuf=1 minFrames=5 probeBytes=1048576 analyzeduration=5000 framedrop=60");
    }

    /**
     * Applies every option and the log line of applyJieliLiveProfile, then overwrites two
     * player-category keys. max_cached_duration goes from 300 ms to 200 ms and framedrop from 5 to
     * 10. Calling it with the base call moved after these lines would restore 300 and 5.
     */
    public static void applyJieliRealtimeProfile(IjkMediaPlayer player) {
        applyJieliLiveProfile(player);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 200L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10L);
        LogHelper.logInfo("IjkPlayerOptions profile=JieliM2XRealtimeLive variant=tcp-balanced-smooth base=JieliM2XLive maxCachedMs=200 framedrop=10");
    }

    /**
     * Video-only RTSP/TCP with software decoding, a 1-microsecond analyzeduration and a probesize
     * of only 1024 bytes. It uses reconnect 100, flush_packets and framedrop 5. skip_loop_filter
     * 24 differs from the 48, 16, 8, 4 and 0 used elsewhere in the class.
     */
    public static void applyLowProbeProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 24L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
    }

    /**
     * Writes the same two player keys as applyFrameDropInfbufProfile but with framedrop 2 instead
     * of 5, so it drops frames less readily.
     */
    public static void applyInfbufFramedropProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2L);
    }

    /**
     * Empty like applyNoOpProfile. Selecting it keeps the player's current options unchanged.
     */
    public static void applyPassthroughProfile(IjkMediaPlayer player) {
    }

    /**
     * Video-only start-up preset. Audio is disabled with "an" 1, find_stream_info is off,
     * analyzeduration is 0 with analyzemaxduration 100, and render-wait-start is 1. It sets
     * mediacodec-hevc and mediacodec-sync but never the base mediacodec key, so it relies on a
     * default or prior preset for that. The probe is "524288" bytes as a String, the player
     * max-buffer-size is 2 MiB and max_delay is 0.
     */
    public static void applyRenderWaitProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "524288");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_delay", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 2097152L);
    }

    /**
     * Opens the shared protocol whitelist, uses RTSP over TCP for video only and probes for 1
     * microsecond with no packet buffering and framedrop 2. applyVideoToolboxTcpProfile writes
     * these same nine options and adds videotoolbox 1.
     */
    public static void applyAnalyzeMinProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
    }

    /**
     * Same nine options as applyAnalyzeMinProfile in a different order, plus videotoolbox 1. The
     * resulting settings differ only in that decoder switch.
     */
    public static void applyVideoToolboxTcpProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
    }

    /**
     * Opens the protocol whitelist, sets allowed_extensions "ALL" so the demuxer does not filter
     * segment files by extension, and accepts only video. It uses the low-delay values of
     * applyLowLatencyFastProfile with reconnect 5 and framedrop 5, and leaves the fps and overlay
     * keys untouched.
     */
    public static void applyExtensionsProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 3L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", "4096");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "2000000");
    }

    /**
     * Like applyBaseStreamOptions but with analyzeduration 1 instead of 0 and skip_loop_filter 0
     * instead of 48. framedrop is again written under the format category, leaving the
     * player-category framedrop as it was.
     */
    public static void applySkipFrameProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "framedrop", 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }

    /**
     * Opens the protocol whitelist, probes for 1 microsecond over RTSP/TCP with no packet
     * buffering, and mutes the player. applyTcpStartProfile writes the same seven options without
     * muting.
     */
    public static void applyMutedTcpProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
    }

    /**
     * The seven options of applyMutedTcpProfile without the setVolume call, so audio keeps its
     * current volume.
     */
    public static void applyTcpStartProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
    }

    /**
     * The nine options of applyBaseStreamOptions, with identical values, plus a muted player.
     * framedrop again lands only in the format category.
     */
    public static void applyMutedSkipProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "framedrop", 5L);
    }

    /**
     * The first six steps of applyMutedSkipProfile: whitelist, no packet buffering,
     * skip_loop_filter 48, mute and overlay format. It sets no transport, probe or framedrop, so
     * those keep their defaults or a prior preset's values.
     */
    public static void applyMutedBufferProfile(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
        player.setVolume(0.0f, 0.0f);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }
}
