/*
 * Holds static presets that each write a fixed group of FFmpeg/ijkplayer options onto an
 * IjkMediaPlayer the caller passes in, one preset per camera or device model, plus a few for
 * general, live, 4G, remote and local playback. The methods share no state and return nothing;
 * everything they do goes into the player's option dictionaries, keyed by category (1 format, 2
 * codec, 4 player) and name. Within one category a later setOption with the same name replaces the
 * earlier value, so the order of calls inside a method, and between methods applied to the same
 * player, decides what remains. setOption values are read when the player prepares, so a preset
 * has to be applied before prepareAsync. Only setMotorcycle and setBiGBX9Harmony read saved
 * preferences; every other method is fixed data.
 */
package com.dueeeke.videoplayer.player;

import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.utils.PreferencesUtil;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.Logger4;

public class IjkPlayerOptions {

    /**
     * ijkPlayer 的配置
     */

    public static void setCommonOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
    }

    /**
     * Player-category profile: infbuf 1 lets the read loop keep filling its input buffer without
     * the usual size cap, and framedrop 5 lets late video frames be dropped.
     */
    public static void setPlaybackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "framedrop", 5);
        ijkMediaPlayer.setOption(4, "infbuf", 1);
    }

    /**
     * ijkPlayer 的配置
     */
    public static void setLiveOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "infbuf", 1);
        ijkMediaPlayer.setOption(1, "framedrop", 2);
    }

    /**
     * Live profile that mutes both channels through setVolume(0, 0) and then trims probing and
     * buffering for low latency. Several keys are written twice here, and only the last write in
     * each category counts: framedrop ends at 1, skip_loop_filter at 0, and packet-buffering at 0.
     */
    public static void setHisiliconOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setVolume(0, 0);
        // safe 0 together with the whitelist lets the concat/ffconcat demuxers and the listed
        // protocols (rtsp, rtp, udp, tcp, tls, crypto, file and others) open the stream.
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        // Replaced later in this method by framedrop 1 in the same player category, so 60 never
        // takes effect.
        ijkMediaPlayer.setOption(4, "framedrop", 60);
        ijkMediaPlayer.setOption(4, "max-fps", 0);
        ijkMediaPlayer.setOption(4, "fps", 30);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        //最大缓冲区 1024
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        //设置最好为3
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(4, "infbuf", 1);
        // Passed as strings; the player converts them the same way as numeric values, so
        // analyzeduration 0 means no analysis time is reserved before start.
        ijkMediaPlayer.setOption(1, "analyzeduration", "0");
        ijkMediaPlayer.setOption(1, "probsize", "0");
        // 48 is FFmpeg's AVDISCARD_ALL, which skips the deblocking loop filter on every frame; the
        // codec-category write to the same key further down replaces it with 0.
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
        //开启硬解码
        ijkMediaPlayer.setOption(4, "mediacodec", 1);
        ijkMediaPlayer.setOption(1, "http-detect-range-support", 0);
        // SDL_FCC_RV32 asks the player to render into a 32-bit RGB overlay rather than a YUV one.
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        // Replaces the 48 above, so the final codec-category skip_loop_filter is 0
        // (AVDISCARD_DEFAULT), and the loop filter runs normally.
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 0);
        //设置播放前的最大探测时间
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);
        // Probe limit of 10240 bytes (10 KB) in the format category; a small value keeps stream
        // detection short.
        ijkMediaPlayer.setOption(1, "probesize", 10240);
        //每处理一个packet之后刷新io上下文
        ijkMediaPlayer.setOption(1, "flush_packets", 1);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //解决丢三倆四的问题
        ijkMediaPlayer.setOption(4, "framedrop", 1);
    }

    /**
     * Unlike most profiles here, this one waits for data before starting and never drops frames:
     * packet-buffering is on, infbuf is off, and framedrop is 0. Decoding runs in software on 4
     * threads, and skip_loop_filter 0 keeps full deblocking quality.
     */
    public static void setHS880CMaxOptions(IjkMediaPlayer ijkMediaPlayer) {
        // 禁用 VideoToolbox 硬解。
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        // FFmpeg IO 缓冲，单位 bytes。
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        // 开启 start buffering，起播前先缓冲。
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);
        // 不为追实时而丢帧。
        ijkMediaPlayer.setOption(1, "framedrop", 0);
        // 不跳过环路滤波。
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 0);
        // 软解线程数。
        ijkMediaPlayer.setOption(2, "threads", 4);
        // prepared 后立即起播。
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        // 关闭无限缓冲。
        ijkMediaPlayer.setOption(4, "infbuf", 0);
    }

    /**
     * RTSP over TCP, video only, with near-zero analysis (1 µs) and a 1024-byte probe so the first
     * frame arrives quickly. skip_loop_filter 24 is AVDISCARD_NONINTRA, which keeps deblocking
     * only on intra frames. reconnect 100 goes in the format category.
     */
    public static void setJieliOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 24);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
        ijkMediaPlayer.setOption(1, "reconnect", 100);
        ijkMediaPlayer.setOption(1, "probesize", 1024);
        ijkMediaPlayer.setOption(1, "flush_packets", 1);
        ijkMediaPlayer.setOption(4, "framedrop", 5);
    }

    /**
     * Buffers before starting (packet-buffering 1, infbuf 0) and caps output at 30 fps. MediaCodec
     * hardware decoding is on and reconnect is enabled. videotoolbox is written twice with the
     * same value 1.
     */
    public static void set4gLiveOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 1);
        ijkMediaPlayer.setOption(4, "max-fps", 30);
        ijkMediaPlayer.setOption(1, "framedrop", 1);
        ijkMediaPlayer.setOption(4, "infbuf", 0);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);
        ijkMediaPlayer.setOption(4, "mediacodec", 1);
        // 设置启动重连，ijk播放器默认不会重连断开的流
        ijkMediaPlayer.setOption(1, "reconnect", 1);

        //设置苹果设备播放硬解
        ijkMediaPlayer.setOption(4, "videotoolbox", 1);
        // 设置播放前的探测时间 1,达到首屏秒开效果
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        // Writes 0 where setCommonOptions and setRemotePlaybackOptions write 1; the last of these
        // applied to the player wins.
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 0);
    }

    /**
     * Remote-file profile: buffering stays on, output is capped at 10 fps, and buffering ends
     * after 1 frame (min-frames 1). The player-category max-buffer-size and the format-category
     * probesize are both 102400 bytes (100 KB).
     */
    public static void setRemotePlaybackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "framedrop", 5);
        ijkMediaPlayer.setOption(4, "infbuf", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        ijkMediaPlayer.setOption(4, "max-fps", 10);
        ijkMediaPlayer.setOption(4, "min-frames", 1);
        ijkMediaPlayer.setOption(4, "max-buffer-size", 102400);
        ijkMediaPlayer.setOption(1, "probesize", 102400);
        // opensles 0 makes the player output audio through AudioTrack instead of OpenSL ES.
        ijkMediaPlayer.setOption(4, "opensles", 0);
        ijkMediaPlayer.setOption(1, "http-detect-range-support", 0);
        // MediaCodec decoding is on, but rotation metadata and mid-stream resolution changes are
        // left to the app, since the next two flags are 0.
        ijkMediaPlayer.setOption(4, "mediacodec", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0);
        // Same key and value as the write a few lines up, so dns_cache_clear stays 1.
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
    }

    /**
     * Has an empty body, so calling it leaves every option at the player's defaults, or at
     * whatever an earlier preset set.
     */
    public static void setLocalPlaybackOptions(IjkMediaPlayer ijkMediaPlayer) {
    }

    /**
     * 4G profile with full volume on both channels (setVolume(1, 1)), low-latency reading and
     * MediaCodec decoding, including HEVC, automatic rotation and resolution changes.
     */
    public static void set4gOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setVolume(1, 1);
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);
        ijkMediaPlayer.setOption(1, "probesize", 10240);
        //每处理一个packet之后刷新io上下文
        ijkMediaPlayer.setOption(1, "flush_packets", 1);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //解决丢三倆四的问题
        ijkMediaPlayer.setOption(4, "framedrop", 1);
        // Writes framedrop 1 again, the same value as the previous line, so the player-category
        // value stays 1.
        ijkMediaPlayer.setOption(4, "framedrop", 1);
        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // Codec-category skip_loop_filter is written three times in this method (48, then 8, then
        // 48 again), so the value that remains is 48, AVDISCARD_ALL.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);
        ijkMediaPlayer.setOption(4, "mediacodec", 1);

        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // This probesize goes into the player category, so it does not replace the format-category
        // probesize of 10240 set above; each dictionary keeps its own value.
        ijkMediaPlayer.setOption(4, "probesize", "524288");
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }

    /**
     * Opens the stream with the wide protocol whitelist, disables start buffering and skips the
     * loop filter entirely (48). It mutes the output and draws into an RV32 overlay.
     */
    public static void setMstarOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setVolume(0, 0);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }

    /**
     * Only writes dns_cache_clear = 0, the same as the last line of set4gLiveOptions.
     */
    public static void set4gPlaybackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 0);
    }

    /**
     * Chooses the RTSP transport before applying a fixed low-latency set. UDP is used only when
     * forceTcp is false and the saved yz_playback_capability (read with 0 as the fallback
     * argument) equals 2; otherwise TCP. For example, forceTcp=false with capability 2 gives
     * "udp", forceTcp=false with capability 0 gives "tcp", and forceTcp=true always gives "tcp"
     * without the preference affecting the result.
     */
    public static void setMotorcycle(IjkMediaPlayer ijkMediaPlayer, boolean forceTcp) {
        // 未强制 tcp 且播放能力位为 2 时走 udp
        String rtspTransport = !forceTcp
                && new PreferencesUtil(GlobalApplication.getContext(), true).getInt("yz_playback_capability", 0) == 2
                ? "udp" : "tcp";
        ijkMediaPlayer.setOption(1, "rtsp_transport", rtspTransport);
        ijkMediaPlayer.setOption(1, "analyzeduration", 0);
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);
        ijkMediaPlayer.setOption(1, "flush_packets", 1);

        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(4, "framedrop", 1);
        // an 0 keeps the audio stream enabled, and find_stream_info 0 skips the stream-info
        // probing pass, which shortens start-up.
        ijkMediaPlayer.setOption(4, "an", 0);
        ijkMediaPlayer.setOption(4, "find_stream_info", 0);
        //首个图像处理完之前，先不处理视频
        ijkMediaPlayer.setOption(4, "render-wait-start", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // 524288 bytes is 512 KB, set in the player category and separate from any format-category
        // probesize.
        ijkMediaPlayer.setOption(4, "probesize", "524288");
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        ijkMediaPlayer.setOption(4, "max-fps", 30);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);

        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        // max_delay 0 µs keeps no demuxer reordering delay, which suits fflags nobuffer.
        ijkMediaPlayer.setOption(1, "max_delay", 0);
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
        //最大缓冲区 2MB
        ijkMediaPlayer.setOption(4, "max-buffer-size", 2 * 1024 * 1024);
    }

    /**
     * Like setMstarOptions (muted, whitelist, no start buffering, loop filter skipped, RV32), but
     * it also forces RTSP over TCP and analyzeduration 0. skip_frame 0 (AVDISCARD_DEFAULT)
     * discards no frames beyond the decoder's default. framedrop 5 is written in category 1 here.
     */
    public static void setMstarS1GOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        //关闭
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setVolume(0, 0);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //0,默认 analyzeduration = 5000000,设置为0时加载资源为0ms，
        ijkMediaPlayer.setOption(1, "analyzeduration", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);

        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "framedrop", 5);
    }

    /**
     * Whitelisted TCP RTSP with 1 µs analysis, no start buffering, loop filter skipped (48), RV32
     * output and a 30 fps cap.
     */
    public static void setMstarV560Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 开启硬解码格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // Unlike the reconnect writes elsewhere in this file, this one is in the player category
        // (4), not the format category (1).
        ijkMediaPlayer.setOption(4, "reconnect", 5);

        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
    }

    /**
     * Has an empty body, so applying it changes no options.
     */
    public static void setNovatekM63SOptions(IjkMediaPlayer ijkMediaPlayer) {
    }

    /**
     * Low-latency profile: fflags nobuffer, no start buffering, a 1024-byte format-category
     * buffer, and playback that starts on prepare once 3 frames are ready. max-fps 0 removes the
     * frame-rate cap, and fps 30 is written next to it. skip_loop_filter is 4.
     */
    public static void setNovatekOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "max-fps", 0);
        ijkMediaPlayer.setOption(4, "fps", 30);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 4);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        //最大缓冲区 1024
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        //设置最好为3
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        // Given as strings; "2000000" for analyzeduration is in microseconds, so up to 2 seconds
        // of analysis before playback.
        ijkMediaPlayer.setOption(1, "probsize", "4096");
        ijkMediaPlayer.setOption(1, "analyzeduration", "2000000");
    }

    /**
     * Buffers before starting (packet-buffering 1) while keeping infbuf 1, caps output at 30 fps,
     * allows frame dropping with framedrop 2, and skips the loop filter (48).
     */
    public static void setNovatekZ600XOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 1);
        ijkMediaPlayer.setOption(4, "max-fps", 30);
        ijkMediaPlayer.setOption(4, "framedrop", 2);
        ijkMediaPlayer.setOption(4, "infbuf", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
    }

    /**
     * Buffered profile: packet-buffering is on, infbuf is off, and max_cached_duration caps the
     * cache at 3 seconds. The network timeout is 30000000 µs, which is 30 s.
     */
    public static void setBL990XOptions(IjkMediaPlayer ijkMediaPlayer) {
        // 关闭 VideoToolbox 硬解
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        //解码的最大fps
        ijkMediaPlayer.setOption(4, "max-fps", 30);
        //解码的丢帧
        ijkMediaPlayer.setOption(4, "framedrop", 5);
        //连接超时时间
        ijkMediaPlayer.setOption(1, "timeout", 30000000);
        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);

        ijkMediaPlayer.setOption(4, "infbuf", 0);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);
        // 设置播放缓存的最大时长，单位毫秒
        ijkMediaPlayer.setOption(4, "max_cached_duration", 3_000);
        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 开启硬解码格式 需要ijk支持
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //置播放前的最大探测时间
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 1000);
        // analyzeduration 10 µs keeps analysis minimal, while probesize 204800 bytes (200 KB)
        // still gives the probe enough data to find the stream parameters.
        ijkMediaPlayer.setOption(1, "analyzeduration", 10);
        ijkMediaPlayer.setOption(1, "probesize", 204800);
    }

    public static void setDT170Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(1, "analyzeduration", "1");
    }

    /**
     * Writes the same keys and values as setBL990XOptions, except that it sets no
     * max_cached_duration and its format-category probesize is only 1024 bytes.
     */
    public static void setF2Options(IjkMediaPlayer ijkMediaPlayer) {
        // 关闭 VideoToolbox 硬解
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        //解码的最大fps
        ijkMediaPlayer.setOption(4, "max-fps", 30);
        //解码的丢帧
        ijkMediaPlayer.setOption(4, "framedrop", 5);
        //连接超时时间
        ijkMediaPlayer.setOption(1, "timeout", 30000000);

        ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);

        ijkMediaPlayer.setOption(4, "infbuf", 0);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1);

        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 开启硬解码格式 需要ijk支持
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 1000);
        ijkMediaPlayer.setOption(1, "analyzeduration", 10);
        ijkMediaPlayer.setOption(1, "probesize", 1024);
    }

    /**
     * RTSP over TCP with normal deblocking and no frame skipping in the decoder (skip_loop_filter
     * 0, skip_frame 0), whitelisted protocols, no start buffering and RV32 output.
     */
    public static void setMstarF300Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        // 在解码器级别跳过帧操作
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");

        ijkMediaPlayer.setOption(1, "framedrop", 5);
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        //关闭 start buffering 方式，不限制拉流时长:
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);

        // 开启硬解码格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
    }

    /**
     * Whitelisted, muted, video-only RTSP over TCP, with 1 µs analysis, no start buffering and the
     * loop filter skipped (48).
     */
    public static void setMstarF500HOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        ijkMediaPlayer.setVolume(0, 0);

        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
    }

    /**
     * Same options as setMstarF500HOptions minus the mute and the video-only restriction, so audio
     * stays available when playing back recordings.
     */
    public static void setMstarF500HPlayBackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
    }

    /**
     * Video-only RTSP over TCP with 1 µs analysis, no start buffering, the loop filter skipped
     * (48) and format-category reconnect 100.
     */
    public static void setMstarHS880HMAXOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);
        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        ijkMediaPlayer.setOption(4, "packet-buffering", 0);

        ijkMediaPlayer.setOption(1, "analyzeduration", 1);

        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");

        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");

        ijkMediaPlayer.setOption(1, "reconnect", 100);
    }

    /**
     * Same as setMstarHS880HMAXOptions without the skip_loop_filter and rtsp_transport writes, so
     * both stay at the player's defaults.
     */
    public static void setMstarHS880DMAXOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "videotoolbox", 0);

        ijkMediaPlayer.setOption(4, "packet-buffering", 0);

        ijkMediaPlayer.setOption(1, "analyzeduration", 1);

        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
        ijkMediaPlayer.setOption(1, "reconnect", 100);
    }

    /**
     * Sets no transport, so the RTSP transport stays whatever an earlier call or the default
     * leaves.
     */
    public static void setMstarHS996SOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);

        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");

        ijkMediaPlayer.setOption(1, "reconnect", 100);

        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
    }

    /**
     * Playback profile for recordings with MediaCodec decoding, including rotation and resolution
     * changes. enable-accurate-seek 1 makes seeks land on the requested position rather than the
     * nearest keyframe.
     */
    public static void setMstarT625PlayBackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");

        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // 开启硬解码格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        //0,默认 analyzeduration = 5000000,设置为0时加载资源为0ms，
        ijkMediaPlayer.setOption(1, "analyzeduration", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);

        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "framedrop", 5);

        // 启用硬解
        ijkMediaPlayer.setOption(4, "mediacodec", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1);
        //快进和快退精确到指定帧
        ijkMediaPlayer.setOption(4, "enable-accurate-seek", 1);
    }

    /**
     * Whitelisted, video-only RTSP over TCP with 1 µs analysis, no start buffering, the loop
     * filter skipped (48), RV32 output and format-category framedrop 2.
     */
    public static void setMstarBl990sOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 开启硬解码格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "framedrop", 2);
        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
    }

    /**
     * Writes the same keys and values as setMstarBl990sOptions plus videotoolbox 1; because each
     * key appears once, the different call order does not change the result.
     */
    public static void setMstarDt260Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(1, "framedrop", 2);
        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
        ijkMediaPlayer.setOption(1, "analyzeduration", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(4, "videotoolbox", 1);
        ijkMediaPlayer.setOption(1, "safe", 0);
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
    }

    /**
     * Playback over the whitelisted protocols. allowed_extensions "ALL" lets the HLS demuxer
     * accept segment files with any extension. Output is video-only with nobuffer, and playback
     * starts on prepare once 3 frames are ready.
     */
    public static void setMstarDt260PlaybackOptions(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "protocol_whitelist",
                "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        ijkMediaPlayer.setOption(1, "allowed_extensions", "ALL");
        ijkMediaPlayer.setOption(1, "framedrop", 5);
        ijkMediaPlayer.setOption(1, "allowed_media_types", "video");
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        // reconnect is written in the player category here.
        ijkMediaPlayer.setOption(4, "reconnect", 5);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(1, "probsize", "4096");
        // 2000000 µs, so up to 2 seconds of analysis, combined with the small 4096 probe value.
        ijkMediaPlayer.setOption(1, "analyzeduration", "2000000");
    }

    /**
     * Identical to setNovatekOptions except that skip_loop_filter is 48 (every frame skipped)
     * instead of 4.
     */
    public static void setDnt308Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "max-fps", 0);
        ijkMediaPlayer.setOption(4, "fps", 30);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        //最大缓冲区 1024
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        //设置最好为3
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(1, "probsize", "4096");
        ijkMediaPlayer.setOption(1, "analyzeduration", "2000000");
    }

    /**
     * setNovatekOptions' options followed by turning MediaCodec off, so decoding stays in software
     * and the two MediaCodec sub-flags are cleared.
     */
    public static void setM2SSwcvp260423Options(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "max-fps", 0);
        ijkMediaPlayer.setOption(4, "fps", 30);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 4);
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        //最大缓冲区 1024
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        //设置最好为3
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(1, "probsize", "4096");
        ijkMediaPlayer.setOption(1, "analyzeduration", "2000000");


        // 禁用 mediacodec
        ijkMediaPlayer.setOption(4, "mediacodec", 0);
        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0);
    }

    /**
     * Low-latency RTSP-over-TCP profile: no start buffering and no frame dropping, with
     * stream-info probing skipped but 2 seconds of analysis allowed. Only non-reference frames
     * skip the loop filter (8 = AVDISCARD_NONREF). The probe is 1 MB (1048576 bytes), the buffer
     * cap 15 MB (15728640 bytes), and max_delay is 100 µs.
     */
    public static void setHS880BMax2(IjkMediaPlayer ijkMediaPlayer) {
        // 连接参数
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");

        // 分析时长参数
        ijkMediaPlayer.setOption(1, "analyzeduration", 2 * 1000 * 1000); // 2秒
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);

        // 缓冲区参数
        ijkMediaPlayer.setOption(1, "flush_packets", 1);
        ijkMediaPlayer.setOption(4, "packet-buffering", 0); // 禁用包缓冲，实现低延迟
        ijkMediaPlayer.setOption(4, "framedrop", 0); // 禁用丢帧
        ijkMediaPlayer.setOption(4, "find_stream_info", 0); // 禁用自动查找流信息，加快启动

        // 播放参数
        ijkMediaPlayer.setOption(4, "render-wait-start", 1); // 首个图像处理完之前，先不处理视频
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1); // 启用H265硬件解码
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1); // 硬解码同步

        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);

        // 探测大小 1MB
        ijkMediaPlayer.setOption(4, "probesize", 1024 * 1024);

        // 像素格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 启动优化 - 优化：加快首帧显示
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1); // 准备好后立即开始播放

        // 时间戳参数
        ijkMediaPlayer.setOption(1, "fflags", "fastseek");
        ijkMediaPlayer.setOption(1, "max_delay", 100);

        // 缓冲区控制 15MB
        ijkMediaPlayer.setOption(4, "max-buffer-size", 15 * 1024 * 1024);

        // 错误恢复参数
        ijkMediaPlayer.setOption(2, "error_resilience", 1);
    }

    /**
     * Caps output at 30 fps, drops late frames, and syncs video to the audio clock. It also sets a
     * 30 s (30000000 µs) network timeout, keeps HTTP connections alive between requests with
     * http_persistent 1, and enables MediaCodec including HEVC.
     */
    public static void setHS880BMaxios(IjkMediaPlayer ijkMediaPlayer) {
        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 实时模式 - 低延迟播放
        ijkMediaPlayer.setOption(4, "framedrop", 1);  // 丢帧优先

        ijkMediaPlayer.setOption(1, "timeout", 30000000);

        // 以音频时钟同步
        ijkMediaPlayer.setOption(4, "sync", "audio");

        // 启用硬件解码
        ijkMediaPlayer.setOption(4, "mediacodec", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1);
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1);
        ijkMediaPlayer.setOption(1, "http_persistent", 1);
    }

    /**
     * Stability-first UDP profile: buffers before starting, never drops frames, and runs
     * stream-info probing. It allows 1 second of analysis (1000 * 1000 µs), a 500 µs max_delay and
     * an 8 MB (8388608 bytes) buffer cap.
     */
    public static void setHS880BMax1(IjkMediaPlayer ijkMediaPlayer) {
        // 连接参数
        ijkMediaPlayer.setOption(1, "rtsp_transport", "udp");

        // 分析时长参数
        ijkMediaPlayer.setOption(1, "analyzeduration", 1000 * 1000); // 1秒
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 500);

        // 缓冲区参数
        ijkMediaPlayer.setOption(1, "flush_packets", 0); // 禁用包刷新
        ijkMediaPlayer.setOption(1, "max_delay", 500);
        ijkMediaPlayer.setOption(1, "fflags", "fastseek"); // 快速跳转

        // 播放参数
        ijkMediaPlayer.setOption(4, "packet-buffering", 1); // 启用包缓冲
        ijkMediaPlayer.setOption(4, "framedrop", 0); // 禁用丢帧，保证完整解析
        ijkMediaPlayer.setOption(4, "find_stream_info", 1); // 启用自动查找流信息
        ijkMediaPlayer.setOption(4, "render-wait-start", 0); // 不等待首个图像处理完
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1); // 启用H265硬件解码
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1); // 硬解码同步

        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // 探测大小
        ijkMediaPlayer.setOption(4, "probesize", "524288");

        // 像素格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 启动优化
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1); // 准备好后立即开始播放

        // 缓冲区控制
        ijkMediaPlayer.setOption(4, "max-buffer-size", 8 * 1024 * 1024);

        // 错误恢复参数
        ijkMediaPlayer.setOption(2, "error_resilience", 1);
    }

    /**
     * Same options as setDnt308Options, plus the output muted through setVolume(0, 0) and
     * analyzeduration 0 instead of 2000000.
     */
    public static void setGs63mOptions(IjkMediaPlayer ijkMediaPlayer) {
        //静音
        ijkMediaPlayer.setVolume(0, 0);
        ijkMediaPlayer.setOption(4, "max-fps", 0);
        ijkMediaPlayer.setOption(4, "fps", 30);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);

        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //关闭 start buffering 方式，不限制拉流时长
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        //无缓冲
        ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
        //最大缓冲区 1024
        ijkMediaPlayer.setOption(1, "max-buffer-size", 1024);
        //设置最好为3
        ijkMediaPlayer.setOption(4, "min-frames", 3);
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(1, "probsize", "4096");
        ijkMediaPlayer.setOption(1, "analyzeduration", 0);
    }

    /**
     * Low-latency UDP profile: 0.5 s analysis (500000 µs), no start buffering, frame dropping on,
     * stream-info probing skipped, and non-reference frames skipping the loop filter (8). The
     * probe is 512 KB, the buffer cap 2 MB, and max_delay 100 µs.
     */
    public static void setBiGBX9(IjkMediaPlayer ijkMediaPlayer) {
        // 基础参数 - 使用udp传输
        ijkMediaPlayer.setOption(1, "rtsp_transport", "udp");

        // 分析时长参数
        ijkMediaPlayer.setOption(1, "analyzeduration", 1 * 500_000); // 0.5秒
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);

        // 缓冲区参数
        ijkMediaPlayer.setOption(1, "flush_packets", 1); // 每处理一个packet之后刷新io上下文
        ijkMediaPlayer.setOption(4, "packet-buffering", 0); // 禁用包级缓冲，有助于降低延迟。
        ijkMediaPlayer.setOption(4, "framedrop", 1); // 启用丢帧机制。
        ijkMediaPlayer.setOption(4, "find_stream_info", 0); // 禁用自动查找流信息，节省启动时间。

        // 播放参数
        ijkMediaPlayer.setOption(4, "render-wait-start", 1); // 首个图像处理完之前，先不处理视频。
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1); // 启用H265硬件解码。
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1); // 硬解码同步。

        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);

        // 探测大小 512KB
        ijkMediaPlayer.setOption(4, "probesize", "524288");

        // 像素格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 启动优化
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1); // 准备好后立即开始播放

        // 时间戳参数
        ijkMediaPlayer.setOption(1, "fflags", "fastseek");
        ijkMediaPlayer.setOption(1, "max_delay", 100);

        // 缓冲区控制
        ijkMediaPlayer.setOption(4, "max-buffer-size", 2 * 1024 * 1024); // 缓冲区上限2m

        // 错误恢复参数
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "error_resilience", 1);
    }

    /**
     * Same skeleton as setBiGBX9, but the trade-offs are reversed toward completeness. Buffering
     * is on, frames are never dropped, MediaCodec HEVC and sync are off, and full deblocking is
     * kept. max_delay is 100 * 3 = 300 µs.
     */
    public static void setBiGBX91(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOption(1, "rtsp_transport", "udp");

        // 分析时长参数
        ijkMediaPlayer.setOption(1, "analyzeduration", 1 * 500_000); // 0.5秒
        ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);

        // 缓冲区参数
        ijkMediaPlayer.setOption(1, "flush_packets", 0); // 禁用io刷新，减少首帧等待
        ijkMediaPlayer.setOption(1, "fflags", "fastseek"); // 快速跳转
        ijkMediaPlayer.setOption(1, "max_delay", 100 * 3);

        // 播放参数
        ijkMediaPlayer.setOption(4, "packet-buffering", 1); // 启用包级缓冲
        ijkMediaPlayer.setOption(4, "framedrop", 0); // 禁用丢帧
        ijkMediaPlayer.setOption(4, "find_stream_info", 0); // 禁用自动查找流信息，实现快速启动
        ijkMediaPlayer.setOption(4, "render-wait-start", 0); // 不等待首个图像处理完
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 0); // 关闭H265硬件解码
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 0); // 关闭硬解码同步
        // 不跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

        // 探测大小
        ijkMediaPlayer.setOption(4, "probesize", "524288");

        // 像素格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 启动优化
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1); // 准备好后立即开始播放

        // 缓冲区控制
        ijkMediaPlayer.setOption(4, "max-buffer-size", 2 * 1024 * 1024); // 限制缓冲区至2MB

        // 错误恢复参数
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "error_resilience", 1);
    }

    /**
     * Reads yz_playback_capability and passes it to the log line, but nothing set below depends on
     * it: the transport is TCP for every capability value. The profile favours stable start-up,
     * with 2 s of analysis (2_000_000 µs), a 2 MB probe (2097152 bytes), buffering on, no frame
     * dropping and stream-info probing on.
     */
    public static void setBiGBX9Harmony(IjkMediaPlayer ijkMediaPlayer) {
        PreferencesUtil preferencesUtil = new PreferencesUtil(GlobalApplication.getContext(), true);
        int capability = preferencesUtil.getInt("yz_playback_capability", 0);
        // 不论能力位如何，统一使用 TCP
        Logger4.v("GBX9_HARMONY|options capability=" + capability + ", transport=tcp");

        // 基础参数 - 所有模式统一使用 TCP。
        ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");

        // 分析时长参数
        ijkMediaPlayer.setOption(1, "analyzeduration", 2_000_000);
        ijkMediaPlayer.setOption(1, "probesize", 2 * 1024 * 1024); // 增大 probe，避免参数探测不足。

        // 缓冲区参数
        ijkMediaPlayer.setOption(1, "flush_packets", 0); // 禁用每包刷新。
        // 500_000 µs is 0.5 s of allowed demuxer delay, far more than the 100 µs used in the other
        // BiGBX9 profiles.
        ijkMediaPlayer.setOption(1, "max_delay", 500_000);
        ijkMediaPlayer.setOption(4, "packet-buffering", 1); // 启用包缓冲。
        ijkMediaPlayer.setOption(4, "framedrop", 0); // 禁止为了追实时直接丢帧。
        ijkMediaPlayer.setOption(4, "find_stream_info", 1); // 启用流信息查找。

        // 播放参数
        ijkMediaPlayer.setOption(4, "render-wait-start", 1); // 首帧准备前先不渲染，减少开局渲染抖动。
        // an 0 keeps audio enabled, and opensles 0 makes the player output it through AudioTrack.
        ijkMediaPlayer.setOption(4, "an", 0);
        ijkMediaPlayer.setOption(4, "opensles", 0); // 不使用 OpenSLES。
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1); // 启用H265硬件解码。
        ijkMediaPlayer.setOption(4, "mediacodec-sync", 1); // 硬解码同步。

        // 跳过环内滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8); // 轻量跳滤波，降低 CPU 压力。

        // 像素格式
        ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        // 帧率限制
        ijkMediaPlayer.setOption(4, "max-fps", 30);

        // 启动优化 - 优化：加快首帧显示
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1); // 准备好后立即开始播放

        // 缓冲区控制
        ijkMediaPlayer.setOption(4, "max-buffer-size", 8 * 1024 * 1024);

        // 错误恢复参数
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "error_resilience", 1);
    }

}
