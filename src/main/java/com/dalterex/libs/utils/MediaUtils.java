/*
 * Helpers around Android MediaCodec, MediaExtractor, MediaMuxer and MediaMetadataRetriever. Codec
 * selection runs through findCodecFactories, which turns matching MediaCodecList entries into lazy
 * factories, and then tryConfigureCodecs, which creates, configures and starts each candidate
 * until one works. getAndConfigureCodec first tries codecs that accept the full format and then
 * falls back to matching by MIME type alone. The remaining methods find video tracks, read
 * metadata, look up codecs by name, and stop or release objects while logging failures instead of
 * throwing them.
 */
package com.dalterex.libs.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.dalterex.libs.core.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class MediaUtils {

    public static final String MEDIA_TAG = "MediaUtils";

    /**
     * 简单的 configure 步骤抽离
     */
    public static void configureCodec(MediaCodec codec,
            MediaFormat format,
            Surface surface,
            boolean isEncoder) throws IllegalStateException {
        // Encoders need CONFIGURE_FLAG_ENCODE and decoders pass 0. No MediaCrypto is given, and
        // the codec is only configured, so the caller must still call start.
        int flags = isEncoder ? MediaCodec.CONFIGURE_FLAG_ENCODE : 0;
        codec.configure(format, surface, null, flags);
    }

    public static MediaCodec configureFirstSupportedCodec(
            MediaFormat mediaFormat, Surface surface, boolean encoder
    ) throws IOException, IllegalStateException {
        // KEY_MIME must be set on the format. Passing the full format means only codecs whose
        // capabilities report isFormatSupported become candidates.
        String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        List<Callable<MediaCodec>> codecFactories = findCodecFactories(encoder, mimeType,
                mediaFormat);
        // Returns null when no codec qualifies. If candidates exist but all of them fail,
        // tryConfigureCodecs throws instead.
        if (!codecFactories.isEmpty()) {
            return tryConfigureCodecs(mediaFormat, surface, encoder, codecFactories);
        }
        return null;
    }

    public static MediaCodec configureCodecByType(
            MediaFormat mediaFormat, Surface surface, boolean isEncoder
    ) throws IOException, IllegalStateException {
        String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        // Passing null as the format filters by MIME type only, so codecs that would reject the
        // exact format are still tried. This makes it the broader fallback to
        // configureFirstSupportedCodec.
        List<Callable<MediaCodec>> codecFactories = findCodecFactories(isEncoder, mimeType, null);
        if (!codecFactories.isEmpty()) {
            return tryConfigureCodecs(mediaFormat, surface, isEncoder, codecFactories);
        }
        return null;
    }

    /**
     * 依次尝试创建、配置并启动 codec, 返回第一个成功的
     */
    public static MediaCodec tryConfigureCodecs(
            MediaFormat mediaFormat,
            Surface surface,
            boolean isEncoder,
            List<Callable<MediaCodec>> codecFactories) throws IllegalStateException, IOException {
        MediaCodec result = null;
        IOException lastIoException = null;

        // Factories are tried in list order, and a factory that returns null is skipped. On
        // success the returned codec is already configured and started, and no later factory is
        // called.
        for (Callable<MediaCodec> factory : codecFactories) {
            MediaCodec codec = null;
            try {
                codec = factory.call();
                if (codec == null) {
                    continue;
                }
                int flags = isEncoder ? MediaCodec.CONFIGURE_FLAG_ENCODE : 0;
                codec.configure(mediaFormat, surface, null, flags);
                codec.start();
                LogHelper.debug(MEDIA_TAG, "Successfully configured and started codec: "
                        + codec.getName());
                result = codec;
                break;
            } catch (Exception e) {
                LogHelper.warn(MEDIA_TAG, "Codec configure/start failed, trying next: "
                        + e + " " + (codec != null ? codec.getName() : ""));
                // A codec that was created but failed to configure or start is released here, so a
                // failed candidate does not keep holding native codec resources.
                if (codec != null) {
                    try {
                        codec.release();
                    } catch (Exception ignored) {
                    } finally {
                        codec = null;
                    }
                }
                // Only IOExceptions are remembered, and a later one replaces an earlier one. Other
                // exceptions are logged only.
                if (e instanceof IOException) {
                    lastIoException = (IOException) e;
                }
            }
        }

        if (result != null) {
            return result;
        }

        // If any attempt threw an IOException, the last one is rethrown, even when later attempts
        // failed in other ways. Otherwise IllegalStateException is thrown, which also covers an
        // empty factory list. For example, factories failing with IOException and then
        // IllegalStateException lead to the IOException.
        if (lastIoException != null) {
            throw lastIoException;
        } else {
            throw new IllegalStateException(
                    "No codec could be configured and started for the given format");
        }
    }

    /**
     * 判断 MediaFormat 是不是有效的 video 格式
     */
    public static boolean isValidVideoFormat(MediaFormat format) {

        // Checks stop at the first failure and log its reason. Only a video/ MIME with positive
        // "width" and "height" values returns true, and that path logs nothing.
        String loggerMsg = "";

        if (format == null) {
            loggerMsg = "format is null";
        } else {
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null || !mime.startsWith("video/")) {
                loggerMsg = "format is not video format";
            } else if (!(format.containsKey("width") && format.containsKey("height"))) {
                loggerMsg = "format is not valid";
            } else {
                int width = format.getInteger("width");
                int height = format.getInteger("height");
                if (width <= 0 || height <= 0) {
                    loggerMsg = "width <= 0 || height <= 0";
                } else {
                    return true;
                }
            }
        }
        LogHelper.logError(MEDIA_TAG, loggerMsg);
        return false;
    }

    public static void stopCodec(MediaCodec codec) {
        if (codec == null) {
            return;
        }
        // A failing stop, for example on a codec that was never started, is logged rather than
        // thrown, so stopAndReleaseCodec still goes on to release.
        try {
            codec.stop();
        } catch (Exception e) {
            LogHelper.warn(MEDIA_TAG, "mediaCodecStop", e);
        }
    }

    public static void releaseCodec(MediaCodec codec) {
        if (codec == null) {
            return;
        }
        try {
            codec.release();
        } catch (Exception e) {
            LogHelper.warn(MEDIA_TAG, "mediaCodecRelease", e);
        }
    }

    public static void stopMuxer(MediaMuxer muxer) {
        if (muxer == null) {
            return;
        }
        // A failing stop is logged rather than thrown, so stopAndReleaseMuxer still releases the
        // muxer.
        try {
            muxer.stop();
        } catch (Exception e) {
            LogHelper.warn(MEDIA_TAG, "mediaCodecStop", e);
        }
    }

    public static List<Callable<MediaCodec>> findCodecFactories(boolean encoder,
            String mimeType, MediaFormat mediaFormat) {
        List<Callable<MediaCodec>> codecFactories = new ArrayList<>();
        // Scans ALL_CODECS, which includes entries that REGULAR_CODECS leaves out. Codecs of the
        // wrong direction are skipped.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            if (codecInfo.isEncoder() != encoder) {
                continue;
            }
            try {
                // getCapabilitiesForType throws IllegalArgumentException when the codec lacks this
                // MIME type, and the catch below treats that as a non-match.
                MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mimeType);
                if (caps != null && (mediaFormat == null || caps.isFormatSupported(mediaFormat))) {
                    final MediaCodecInfo current = codecInfo;
                    // Each match becomes a Callable that creates the codec by name only when it is
                    // called, so listing candidates allocates no codec instances.
                    codecFactories.add(() -> MediaCodec.createByCodecName(current.getName()));
                }
            } catch (IllegalArgumentException e) {
                // 不支持 mimeType
            }
        }
        // Returns an empty list, never null, when nothing matches. A null mediaFormat matches on
        // MIME type alone.
        return codecFactories;
    }

    public static void releaseExtractor(MediaExtractor extractor) {
        if (extractor == null) {
            return;
        }
        try {
            extractor.release();
        } catch (Throwable e) {
            LogHelper.logError(MEDIA_TAG, e);
        }
    }

    public static Map<Integer, String> extractMetadata(String uriStr, int... keys) {
        Map<Integer, String> metaData = new HashMap<>();
        // An empty or null key list returns an empty map without opening the source.
        if (keys == null || keys.length == 0) {
            return metaData;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(uriStr);
            // Each requested key maps to whatever extractMetadata returned, including null for
            // keys the source does not have. If setDataSource or an extraction throws, the map
            // holds only the keys read before the failure. The retriever is released in every
            // case.
            for (int key : keys) {
                String value = mediaMetadataRetriever.extractMetadata(key);
                metaData.put(key, value);
            }
        } catch (Exception e) {
            LogHelper.logError(MEDIA_TAG, e);
        } finally {
            IoUtils.releaseRetriever(mediaMetadataRetriever);
        }
        return metaData;
    }

    public static void releaseMuxer(MediaMuxer muxer) {
        if (muxer == null) {
            return;
        }
        try {
            muxer.release();
        } catch (Throwable e) {
            LogHelper.logError(MEDIA_TAG, e);
        }
    }

    /**
     * @param encoder true: encoder, false: decoder
     */
    public static MediaCodec getAndConfigureCodec(
            MediaFormat format,
            Surface surface,
            boolean encoder
    ) {
        // Tries format-filtered codecs first and falls back to MIME-only matching when none
        // qualify. If either call in the try throws, the MIME-only attempt is made again inside
        // the catch, and a second failure yields null. Callers therefore get either a started
        // codec or null, never an exception.
        try {
            MediaCodec codec = configureFirstSupportedCodec(format, surface, encoder);
            return codec != null ? codec : configureCodecByType(format, surface, encoder);
        } catch (IOException | IllegalStateException e) {
            LogHelper.logError(MEDIA_TAG, "getAndConfigureCodec failed", e);
            try {
                return configureCodecByType(format, surface, encoder);
            } catch (IOException | IllegalStateException e2) {
                LogHelper.logError(MEDIA_TAG, "fallback getAndConfigureCodecByType failed", e2);
                return null;
            }
        }
    }

    public static MediaCodec getAndConfigureDecoder(MediaFormat format, Surface surface) {
        // Decoder variant: the codec renders to the given surface, or to buffers when the surface
        // is null.
        return getAndConfigureCodec(format, surface, false);
    }

    public static int getIntFromUri(Uri uri, String videoWidth, int defaultValue) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // Opens the source by uri.getPath(). Failing to open releases the extractor and
            // returns defaultValue.
            extractor.setDataSource(uri.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            releaseExtractor(extractor);
            return defaultValue;
        }
        MediaFormat videoFormat = findVideoTrackFormat(extractor);
        // The extractor is released before the key is read; only the returned format is used after
        // this point.
        extractor.release();

        int value = defaultValue;
        // Returns defaultValue when there is no video track or when the format lacks the key named
        // by videoWidth. Otherwise it returns that key's integer value.
        if (videoFormat != null && videoFormat.containsKey(videoWidth)) {
            value = videoFormat.getInteger(videoWidth);
        }
        return value;
    }

    public static MediaCodecInfo findCodecInfo(
            String mimeType, final List<String> excludeList, boolean encoder
    ) {
        // Returns null for a null or empty MIME type without scanning the codec list.
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS)
                .getCodecInfos()) {
            if (codecInfo.isEncoder() != encoder) {
                continue;
            }
            for (String cisType : codecInfo.getSupportedTypes()) {
                // MIME types are compared case-insensitively. The codec name is lowercased with
                // Locale.ENGLISH before the lookup, so excludeList entries must already be
                // lowercase to exclude anything. excludeList must be non-null once a type matches.
                if (cisType.equalsIgnoreCase(mimeType) && !excludeList.contains(
                        codecInfo.getName().toLowerCase(Locale.ENGLISH))) {
                    LogHelper.debug(MEDIA_TAG, "find Support MediaCodecInfo " + codecInfo.getName());
                    return codecInfo;
                }
            }
        }
        return null;
    }

    public static MediaCodec createCodecForFormat(final MediaFormat format) {
        // Decoder with no surface, so decoded output goes to buffers. The result is started, or
        // null on any failure.
        return getAndConfigureCodec(format, null, false);
    }

    /**
     * 创建一个支持该格式、名称不是 codecName 的解码器
     */
    @Deprecated
    public static MediaCodec createCodecByName(final MediaFormat format, String codecName) {
        // The name is lowercased to match findCodecInfo's lowercased comparison, which makes the
        // exclusion case-insensitive. The returned codec is created but neither configured nor
        // started.
        List<String> excludeList = Collections.singletonList(codecName.toLowerCase(Locale.ENGLISH));
        final MediaCodecInfo codecInfo = findCodecInfo(format.getString(MediaFormat.KEY_MIME), excludeList, false);
        if (codecInfo != null) {
            try {
                return MediaCodec.createByCodecName(codecInfo.getName());
            } catch (Exception e) {
                LogHelper.logError(MEDIA_TAG, "createByCodecName " + codecInfo.getName() + " failed", e);
                return null;
            }
        }
        return null;
    }

    public static MediaFormat findVideoTrackFormat(MediaExtractor extractor) {
        final int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Returns the first track whose MIME type starts with "video/", or null. It does not
            // select the track on the extractor.
            if (!TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                return format;
            }
        }
        return null;
    }

    public static MediaCodec createCodecByType(final boolean isEncoder,
            final String mimeType
    ) throws Exception {
        MediaCodec mediaCodec;
        // Lets the platform choose its default codec for the MIME type. The codec comes back
        // unconfigured, and creation errors propagate to the caller.
        if (isEncoder) {
            mediaCodec = MediaCodec.createEncoderByType(mimeType);
        } else {
            mediaCodec = MediaCodec.createDecoderByType(mimeType);
        }
        return mediaCodec;
    }

    /**
     * 停止并释放 MediaCodec
     */
    public static void stopAndReleaseCodec(MediaCodec extractor) {
        // Stop comes before release, and each step logs its own failure, so release still runs
        // when stop fails.
        stopCodec(extractor);
        releaseCodec(extractor);
    }

    public static void stopAndReleaseMuxer(MediaMuxer extractor) {
        // Same order as for codecs: the muxer is stopped, then released even if stopping failed.
        stopMuxer(extractor);
        releaseMuxer(extractor);
    }

    public static void printSupportedCodecs(String mime, boolean isEncoder) {
        if (TextUtils.isEmpty(mime)) {
            return;
        }

        StringBuilder printInfo = new StringBuilder();
        // Collects codecs of the requested direction that list the MIME type. Each name is
        // prefixed with ", ", so the logged text starts with a separator. The label is still
        // logged when nothing matches.
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS)
                .getCodecInfos()) {
            if (codecInfo.isEncoder() != isEncoder) {
                // 去除掉 encoder / decoder 不符合传入参数的
                continue;
            }
            for (String cisType : codecInfo.getSupportedTypes()) {
                if (cisType.equalsIgnoreCase(mime)) {
                    printInfo.append(", ");
                    printInfo.append(codecInfo.getName());
                }
            }
        }

        LogHelper.debug(MEDIA_TAG, "printSupportCodecInfo " + printInfo);
    }

    public static int pickTrackType(int[] trackTypes) {
        // Returns COLOR_FormatYUV420Planar if the array contains it, otherwise the first entry.
        // For example, {COLOR_FormatYUV420SemiPlanar, COLOR_FormatYUV420Planar} returns the planar
        // value. An empty array throws ArrayIndexOutOfBoundsException.
        for (int segregationType : trackTypes) {
            if (segregationType == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                return segregationType; // 优先选择 YUV420Planar
            }
        }
        return trackTypes[0];
    }

}
