package com.dalterex.libs.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalterex.libs.combine.media.ResampleTask;
import com.dalterex.libs.combine.media.VideoResampler;
import com.dalterex.libs.combine.media.VideoResamplerListener;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Burns a view (the AR / GPS template overlay of the player) into a video as an image watermark:
 * the view is drawn once into a bitmap, and {@link VideoResampler} re-encodes the video with that
 * bitmap over every frame. The listener gets the resampler's callbacks.
 */
public class VideoWatermarkComposer {
    private static final String TAG = "VideoWatermarkComposer";

    private final View watermarkView;
    private VideoResamplerListener listener;
    private volatile VideoResampler resampler;

    public VideoWatermarkComposer(View watermarkView) {
        this.watermarkView = watermarkView;
    }

    public void setVideoResamplerListener(VideoResamplerListener listener) {
        this.listener = listener;
    }

    /**
     * Re-encodes inputPath into outputPath with the view over every frame. Runs on the calling
     * thread (not the main thread) until the video is done, stopped or failed.
     */
    public void synthesizeWithImageWatermark(String inputPath, String outputPath) {
        Uri inputUri = Uri.fromFile(new File(inputPath));
        int width = 0;
        int height = 0;
        int durationMs = 0;
        int rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            durationMs = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            LogHelper.logError(TAG, "read source failed", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (width <= 0 || height <= 0) {
            if (listener != null) {
                listener.onError(inputUri);
            }
            return;
        }
        if (rotation == 90 || rotation == 270) {
            int swap = width;
            width = height;
            height = swap;
        }
        final Bitmap watermark = drawWatermark();
        VideoResampler current = new VideoResampler();
        int[] size = VideoResampler.adjustResolution(width, height);
        current.setResolution(size[0], size[1]);
        current.setOutputUri(Uri.fromFile(new File(outputPath)));
        final VideoResamplerListener target = listener;
        final VideoResampler owner = current;
        current.setTask(new ResampleTask(inputUri, null, durationMs), new VideoResamplerListener() {
            private boolean overlaySet;

            @Override
            public void onStart(Uri videoUri) {
                if (target != null) target.onStart(videoUri);
            }

            @Override
            public void onProgressDetail(Uri videoUri, int percent, long timeMs, long durationMs) {
                // The renderer exists from the first progress report on; the overlay is handed
                // over once, before the first frame is drawn.
                if (!overlaySet && watermark != null) {
                    owner.setOverlay(watermark);
                    overlaySet = true;
                }
                if (target != null) target.onProgressDetail(videoUri, percent, timeMs, durationMs);
            }

            @Override
            public void onFinish(Uri videoUri, Uri outputUri) {
                if (target != null) target.onFinish(videoUri, outputUri);
            }

            @Override
            public void onError(Uri videoUri) {
                if (target != null) target.onError(videoUri);
            }

            @Override
            public void onInterrupt(Uri videoUri) {
                if (target != null) target.onInterrupt(videoUri);
            }
        });
        resampler = current;
        try {
            current.start();
        } finally {
            resampler = null;
        }
    }

    /** Asks a running synthesis to stop; it then ends with onInterrupt or onError. */
    public void stopSynthesize() {
        VideoResampler current = resampler;
        if (current != null) {
            current.stop();
        }
    }

    /** The view drawn into a bitmap of its laid-out size, on the main thread; null if it has no size. */
    private Bitmap drawWatermark() {
        if (watermarkView == null) {
            return null;
        }
        final Bitmap[] result = new Bitmap[1];
        Runnable draw = () -> {
            int w = watermarkView.getWidth();
            int h = watermarkView.getHeight();
            if (w <= 0 || h <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            watermarkView.draw(new Canvas(bitmap));
            result[0] = bitmap;
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            draw.run();
            return result[0];
        }
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                draw.run();
            } finally {
                latch.countDown();
            }
        });
        try {
            latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
