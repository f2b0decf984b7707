/*
 * Re-encodes one source video to H.264 (video/avc) at the configured size, bit rate, frame rate
 * and key-frame interval, writes an MPEG-4 file, and reports progress and outcome to a listener
 * registered per task URI. A caller sets the task, output URI and encoder settings, and start()
 * then runs everything on the calling thread. prepareSource opens the extractor and finds tracks,
 * and setupEncoder builds the surface-input encoder. transcodeVideo decodes frames onto a
 * FrameRenderer surface, and encodeLoop redraws them into the encoder, drains its output into the
 * muxer, then copies the source audio. Codecs, extractors, muxer and timestamp counters live in
 * public fields shared by these steps, and releaseOutputResources frees them once per run.
 */
package com.dalterex.libs.combine.media;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * turn video to specific bitrate.
 */

public class VideoResampler {
	/**
	 * Enables the Log.d tracing guarded by this flag in copyTrack, mixAudio and encodeLoop; the
	 * unguarded log calls run regardless.
	 */
	public static boolean debugLog;
	public static final String LOG_TAG = "VideoReSamplerOverlay";

	// output check: minimum rate in bits per second and fallback duration in milliseconds
	public static long minRate = 819200L;
	/**
	 * run() uses this in place of a task duration of zero or less when it checks the output rate.
	 * minRate above equals 800 × 1024 = 819,200 bits per second.
	 */
	public static int defaultDuration = 10 * 1000; // 10 seconds

	// size of a frame, in pixels
	public int width = 1280;
	public int height= 720;
	/**
	 * Defaults to 4 × 1024 × 1024 = 4,194,304 bits per second; setupEncoder reads it, so
	 * setBitRate must be called before start().
	 */
	public int bitRate = 1024 * 4 * 1024;
	public int frameRate = 25;
	/**
	 * Passed unchanged as KEY_I_FRAME_INTERVAL, which MediaFormat measures in seconds.
	 */
	public int iFrameInterval = 10;
	/**
	 * Every dequeue in encodeLoop waits at most 10,000 µs (10 ms), so one pass cannot block long
	 * when a codec has nothing ready.
	 */
	public static final int DEQUEUE_TIMEOUT_US = 10000;
	public static final String MIME_TYPE_AVC = "video/avc";

	// copy data method
	public static final int MODE_NONE = 0;
	/**
	 * copyAudio and openExtractor switch on these values, and MODE_NONE reaches their default
	 * branches. In copyAudio that branch picks the same tracks as MODE_BOTH. transcodeVideo skips
	 * the audio track only for MODE_AUDIO_ONLY.
	 */
	public static final int MODE_AUDIO_ONLY = 1;
	public static final int MODE_VIDEO_ONLY = 2;
	public static final int MODE_BOTH = 3;
	// copy mode
	public int mode = MODE_NONE;

	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	
	public Uri outputUri;
	public ResampleTask task;
	public MediaCodec encoder = null;
	/**
	 * Wraps the encoder's input surface; encodeLoop stamps each drawn frame's time on it and calls
	 * swapBuffers to submit the frame to the encoder.
	 */
	public InputSurface inputSurface;
	public FrameRenderer frameRenderer;
	public MediaExtractor sourceExtractor;
	public MediaExtractor audioExtractor;
	public MediaMuxer muxer = null;
	/**
	 * Filled by prepareSource through findTracks as [video track, audio track] of the source, each
	 * -1 when absent; transcodeVideo and copyAudio read index 1 as the source audio track.
	 */
	public int[] videoTrackIndexes;
	/**
	 * Muxer track numbers, -1 until assigned. audioOutTrack is set in transcodeVideo before the
	 * muxer starts, and videoOutTrack when the encoder reports its output format.
	 */
	public int videoOutTrack = -1, audioOutTrack = -1, audioOutTrackAlt = -1;
	public int[] audioTrackIndexes;
	/**
	 * findTracks overwrites this with the first video MIME type found; the decoder is created for
	 * this type, while the encoder always uses MIME_TYPE_AVC.
	 */
	public String videoMime = MIME_TYPE_AVC;
	public boolean muxerStarted = false;
	/**
	 * stop() sets this, possibly from another thread, and encodeLoop and copyAudio poll it;
	 * volatile makes the write visible to the working thread without locking.
	 */
	public volatile boolean stopRequested;
	// Guards against releasing the output resources twice
	public boolean outputReleased;

    /**
     * Hold the previous frame time and the running output time for inputSurface, both in
     * nanoseconds as encodeLoop computes them. transcodeVideo resets only lastPresentationUs, so
     * presentationOffsetUs carries over if the same instance runs again.
     */
    public long lastPresentationUs = 0;
    public long presentationOffsetUs = 0;

    /**
     * Keyed by task URI. notifyListener drops the entry after a finish, error or interrupt
     * callback, so later notifications for that URI are ignored.
     */
    public final Map<Uri, VideoResamplerListener> listeners = new HashMap<>();

    /**
     * Returns the source size unchanged when it fits the largest AVC encoder size. Otherwise it
     * picks 1920x1080 if the encoder allows that, or scales to the encoder limits keeping the
     * aspect ratio, then rounds both sides down to a multiple of 16. Without encoder data it caps
     * width at 1920.
     */
    public static int[] adjustResolution(int width, int height) {
        // Get encoder's maximum supported capabilities
        int[] encoderMaxResolution = getEncoderMaxResolution(MIME_TYPE_AVC);
        int targetHeight = 1080;
        int targetWidth = 1920;

        if (encoderMaxResolution != null) {
            int encoderMaxWidth = encoderMaxResolution[0];
            int encoderMaxHeight = encoderMaxResolution[1];

			LogHelper.info(LOG_TAG, "Encoder max resolution: " + encoderMaxWidth + "x" + encoderMaxHeight);
			LogHelper.info(LOG_TAG, "Source resolution: " + width + "x" + height);

            // Check if width and height are within range
            if (width <= encoderMaxWidth && height <= encoderMaxHeight) {
				LogHelper.info(LOG_TAG, "Source resolution is within encoder capability, no adjustment needed");
            } else {
                String message;
                // If the encoder supports 1080P, downgrade to 1080P
                if (encoderMaxWidth >= 1920 && encoderMaxHeight >= 1080) {
                    // For a 3840x2160 source this gives 1920x1080, which the rounding below turns
                    // into 1920x1072, because 1080 / 16 is 67 in integer division.
                    message = "Resolution exceeds encoder capability, downgrade to 1080P: 1920x1080";
                } else {
                    // Scale proportionally to fit within device supported range
                    float aspectRatio = width * 1.0F / height;
                    // Width is capped first; if the derived height still exceeds the limit, height
                    // is capped and width derived again. With a 1280x720 limit, a 4000x3000 source
                    // gets 720 × 1.3333 = 960 wide, so the result is 960x720.
                    targetWidth = Math.min(width, encoderMaxWidth);
                    targetHeight = (int) (targetWidth / aspectRatio);
                    if (targetHeight > encoderMaxHeight) {
                        targetWidth = (int) (encoderMaxHeight * aspectRatio);
                        targetHeight = encoderMaxHeight;
                    }
                    message = "Resolution exceeds encoder capability, downgrade to device max: " + targetWidth + "x" + targetHeight;
                }
				LogHelper.warn(LOG_TAG, message);

                // Adjust to multiple of 16
                width = targetWidth / 16 * 16;
                height = targetHeight / 16 * 16;
            }

        } else {
			// If encoder info cannot be obtained, use conservative 1080P limit
			LogHelper.warn(LOG_TAG, "Unable to get encoder capabilities, limit to 1080P as fallback");

            // Width is forced to 1920 and height follows the aspect ratio, rounded down to 16, so
            // 3840x2160 gives 1920x1072. Sizes within 1920x1080 pass through unrounded.
            if (width > 1920 || height > 1080) {
                height = (int) (1920 / (width * 1.0F / height)) / 16 * 16;
                width = 1920;
            }
        }

		LogHelper.info(LOG_TAG, "Final adjusted resolution: " + width + "x" + height);
        return new int[]{width, height};
    }

	/**
	 * Frees the input surface, both extractors, the encoder and the muxer, nulling each field. The
	 * outputReleased flag makes repeated calls return at once until start() clears it. Surface
	 * release errors are only logged, so the remaining resources are still freed.
	 */
	public void releaseOutputResources() {
		if (outputReleased) {
			return;
		}
		if (inputSurface != null) {
			try {
				inputSurface.release();
			} catch (Exception e) {
				LogHelper.logError(LOG_TAG, "InputSurface release error", e);
			}
		}
		MediaUtils.releaseExtractor(audioExtractor);
		MediaUtils.releaseExtractor(sourceExtractor);
		MediaCodec encoder = this.encoder;
		MediaUtils.stopCodec(encoder);
		MediaUtils.releaseCodec(encoder);
		MediaUtils.releaseMuxer(muxer);
		inputSurface = null;
		audioExtractor = null;
		sourceExtractor = null;
		this.encoder = null;
		muxer = null;
		outputReleased = true;

		// Wait for hardware resources to be fully released
		try {
			LogHelper.verbose(LOG_TAG, "Waiting for hardware resources to be fully released...");
			// Blocks the calling thread for 1.5 s on each release that passes the flag check; an
			// interruption only cuts the wait short and is logged.
			Thread.sleep(1500);
		} catch (Exception e) {
			LogHelper.warn(LOG_TAG, "Resource release wait interrupted", e);
		}
		LogHelper.verbose(LOG_TAG, "releaseOutputResources complete");
	}

	/**
	 * Reports error (2) when the source or output path cannot be prepared or transcoding fails. It
	 * reports interrupt (3) when the output file is missing or its average rate is below minRate,
	 * and finish (1) otherwise. task and outputUri must be set first, since both are dereferenced
	 * before any check.
	 */
	public final void run() {
		int sourceRet = prepareSource();

		String filePath = outputUri.getPath();

		if (sourceRet != 0 || TextUtils.isEmpty(filePath)) {
			//error
			releaseOutputResources();
			notifyListener(task.uri, 2, null);
			return;
		}

		try {
			// setupEncoder also makes inputSurface current on this thread, which happens before
			// transcodeVideo creates the FrameRenderer.
			setupEncoder();
			muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		} catch (Exception e) {
			LogHelper.logError(LOG_TAG, e);
			releaseOutputResources();
			notifyListener(task.uri, 2, null);
			return;
		}

		LogHelper.verbose(LOG_TAG, "start to handle video:" + task.uri.getPath());

		notifyListener(task.uri, 0, null);
		int ret = transcodeVideo(task, sourceExtractor);
		// After an error callback the listener is removed, so the output checks below still run
		// but their notifications reach no one.
		if (ret != 0)
			notifyListener(task.uri, 2, null);

		//check result
		releaseOutputResources();

		if (outputUri != null) {
			String outFilePath = outputUri.getPath();
			LogHelper.verbose(LOG_TAG, "outFilePath=" + outFilePath);
			File outFile = new File(outFilePath);
			if (!outFile.exists()) {
				LogHelper.info(LOG_TAG, "checkOutFile no exists!");
				notifyListener(task.uri, 3, null);
				return;
			}
			long outputTotalRate = outFile.length() * 8L;
			int tempDuration = task.getDuration();
			if (tempDuration <= 0) {
				tempDuration = defaultDuration;
			}
			// Average rate in bits per second over a duration in milliseconds: a 1,000,000-byte
			// file over the 10,000 ms fallback gives 8,000,000,000 / 10,000 = 800,000. That is
			// below 819,200, so the run ends as interrupted.
			if (outFile.length() * 8 * 1000 / tempDuration < minRate) {
				LogHelper.info(LOG_TAG, "return checkOutFile rate < MINI_RATE :outputTotalRate=" + outputTotalRate + ",tempDuration=" + tempDuration);
				notifyListener(task.uri, 3, null);
				return;
			}
		}
		notifyListener(task.uri, 1, null);
	}

	/**
	 * Copies one track's compressed samples unchanged into a muxer that must already be started.
	 * Nothing happens for a null extractor, a negative track, or a totalTime (µs) of zero or less.
	 * The other tracks are unselected, so reads return only this track.
	 */
	public final void copyTrack(MediaExtractor srcExtractor, MediaMuxer tarMuxer, int srcTrack, int tarTrack, long totalTime) {
		if (srcExtractor == null) return;
		LogHelper.verbose(LOG_TAG, "srcTrack=" + srcTrack + ",tarTrack=" + tarTrack + ",totalTime=" + totalTime);
		if (srcTrack >= 0 && totalTime > 0) {
			srcExtractor.selectTrack(srcTrack);
			for (int i = 0; i < srcExtractor.getTrackCount(); i++) {
				if (i != srcTrack) srcExtractor.unselectTrack(i);
			}
			// Rewinds to the sync sample nearest 0, because encodeLoop may already have read
			// through this same extractor.
			srcExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			// Each sample must fit this 1 MiB buffer, which is reused for every read.
			ByteBuffer inputBuffer = ByteBuffer.allocate(1024 * 1024);
			boolean sawEOS = false;
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			while (!sawEOS) {
				info.offset = 0;
				info.size = srcExtractor.readSampleData(inputBuffer, 0);
				if (info.size < 0) {
					if (debugLog)
						Log.d(LOG_TAG, "saw input EOS.");
					sawEOS = true;
					info.size = 0;
				} else {
					info.presentationTimeUs = srcExtractor.getSampleTime();
					info.flags = srcExtractor.getSampleFlags(); //MediaCodec.BUFFER_FLAG_SYNC_FRAME means this is a key frame
					tarMuxer.writeSampleData(tarTrack, inputBuffer, info);
					srcExtractor.advance();
					// The first sample past totalTime is still written before the loop ends, so
					// the copy can run one sample beyond the limit.
					if (info.presentationTimeUs > totalTime) {
						sawEOS = true;
						info.size = 0;
						if (debugLog) {
							Log.d(LOG_TAG, "presentationTimeUs>totalTime");
						}
					}
				}
			}
		}
	}

	public void setBitRate(int BitRate) {
		bitRate = BitRate;
	}

	public void setIFrameInterval(int IFrameInterval) {
		iFrameInterval = IFrameInterval;
	}

	/**
	 * Must be called before start(), since run() dereferences task. A null listener leaves any
	 * existing entry for that URI in place.
	 */
	public void setTask(ResampleTask resampleTask, VideoResamplerListener listener) {
		task = resampleTask;
		if(listener != null)
			listeners.put(task.uri, listener);
	}

	public boolean isStopped()
	{
		return stopRequested;
	}

	/**
	 * Preset sizes and rates. Several LOW/HIGH pairs hold the same value, for example both 144P
	 * bit rates are 1,048,576, and WIDTH_1440P equals WIDTH_1600P.
	 */
	public static final int MAX_BITRATE_HIGH = 8 * 1024 * 1024;
	public static final int MAX_BITRATE_MID = 8 * 1024 * 1024;
	public static final int FRAME_RATE_30 = 30;
	public static final int FRAME_RATE_25 = 25;
	public static final int FRAME_RATE_15 = 15;
	public static final int FRAME_RATE_10 = 10;
	public static final int HEIGHT_144P = 144;
	public static final int BITRATE_144P_LOW = 1024 * 1024;
	public static final int BITRATE_144P_HIGH = 1024 * 1024;
	public static final int WIDTH_240P = 320;
	public static final int HEIGHT_240P = 240;
	public static final int BITRATE_240P_LOW = 1024 * 1024;
	public static final int BITRATE_240P_HIGH = 2 * 1024 * 1024;
	public static final int WIDTH_720P = 1280;
	public static final int HEIGHT_720P = 720;
	public static final int BITRATE_720P_LOW = 4 * 1024 * 1024;
	public static final int BITRATE_720P_HIGH = 6 * 1024 * 1024;
	public static final int WIDTH_1080P = 1920;
	public static final int HEIGHT_1080P = 1080;
	public static final int BITRATE_1080P_LOW = 8 * 1024 * 1024;
	public static final int BITRATE_1080P_HIGH = 12 * 1024 * 1024;
	public static final int WIDTH_1440P = 2560;
	public static final int HEIGHT_1440P = 1440;
	public static final int BITRATE_1440P_LOW = 8 * 1024 * 1024;
	public static final int BITRATE_1440P_HIGH = 8 * 1024 * 1024;
	public static final int WIDTH_1600P = 2560;
	public static final int HEIGHT_1600P = 1600;

	/**
	 * Any size is applied; a side not divisible by 16 only logs a warning. setupEncoder reads
	 * these, so call this before start().
	 */
	public void setResolution(int width,int height)
	{
		if (width%16!=0||height%16!=0) {
			Log.w(LOG_TAG,"WARNING: width or height not multiple of 16");
		}
		this.width = width;
		this.height =height;
	}
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOutputUri(Uri outputUri) {
		this.outputUri = outputUri;
	}

	/**
	 * frameRenderer is created inside transcodeVideo, so an overlay passed before transcoding
	 * begins is dropped; a null overlay is ignored.
	 */
	public void setOverlay(Bitmap overlay) {
		if(frameRenderer != null && overlay != null){
			frameRenderer.setOverlay(overlay);
		}
	}

	/**
	 * Returns [first track whose MIME starts with video/, first starting with audio], each -1 when
	 * none, and records the video MIME in videoMime. Tracks without a MIME are skipped.
	 */
	public final int[] findTracks(MediaExtractor extractor)
	{
		int videoId = -1;
		int audioId = -1;
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime != null) {
				if (mime.startsWith("video/") && videoId == -1) {
					videoId = i;
					videoMime = mime;
				} else if (mime.startsWith("audio") && audioId == -1) {
					audioId = i;
				}
			}
		}
		return new int[]{videoId, audioId};
	}

	/**
	 * Returns 0 once encodeLoop completes, and -1 for a null extractor, a missing video track or
	 * any exception. The muxer and encoder must already exist, as run() arranges.
	 */
	public final int transcodeVideo(ResampleTask resampleTask, MediaExtractor extractor)
	{
	    lastPresentationUs = 0;
	    if (extractor == null) {
			return -1;
		}

        if (videoTrackIndexes[0] == -1)
            return -1;

		final long beginT = System.currentTimeMillis();

		LogHelper.verbose(LOG_TAG, "start video convert....");
		
        // Only the video track is selected here; copyAudio later selects the audio track on the
        // same extractor.
        extractor.selectTrack(videoTrackIndexes[0]);
        MediaFormat format = extractor.getTrackFormat(videoTrackIndexes[0]);
        // Start times are in milliseconds. The seek lands on the previous sync sample and
        // startTime is rewritten to that sample's time: asking for 3000 ms with a key frame at
        // 2,000,000 µs sets startTime to 2000.
        if (resampleTask.getStartTime() != -1 ) {
            LogHelper.verbose(LOG_TAG, "getStartTime=" + resampleTask.getStartTime());
            extractor.seekTo(resampleTask.getStartTime() * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            resampleTask.setStartTime(extractor.getSampleTime()/1000);
        }
        // The audio track is added now because a muxer accepts tracks only before start(), which
        // encodeLoop calls once the encoder reports its format. An invalid format or an exception
        // skips adding it.
        if (mode != MODE_AUDIO_ONLY && videoTrackIndexes[1] >= 0) {
            try {
                MediaFormat audioFormat = extractor.getTrackFormat(videoTrackIndexes[1]);
                if (isValidAudioFormat(audioFormat)) {
                    audioOutTrack = muxer.addTrack(audioFormat);
                    if (audioOutTrack < 0) {
						LogHelper.info(LOG_TAG, "addTrack audio info is invalid!");
                    }
                }
            } catch (Exception e) {
				LogHelper.logError(LOG_TAG, e);
            }
        }
		MediaCodec decoder = null;
		try {
			decoder = MediaCodec.createDecoderByType(videoMime);
			frameRenderer = new FrameRenderer();
			// The decoder renders into the FrameRenderer surface rather than into byte buffers, so
			// frames reach the encoder only by being drawn.
			decoder.configure(format, frameRenderer.getSurface(), null, 0);
			decoder.start();
			encodeLoop(extractor, decoder, resampleTask);
			LogHelper.verbose(LOG_TAG, "end video convert,cost:" + (System.currentTimeMillis() - beginT));
		} catch (Exception e) {
			LogHelper.logError(LOG_TAG, e);
			return -1;
		} finally {
			if (frameRenderer != null) {
				frameRenderer.release();
			}
			MediaUtils.stopCodec(decoder);
			MediaUtils.releaseCodec(decoder);
			MediaUtils.releaseExtractor(audioExtractor);
			muxerStarted = false;
		}
		return 0;
	}

	/**
	 * Gets the maximum video dimensions supported by the encoder
	 * @param mimeType MIME type
	 * @return Array: [maxWidth, maxHeight], if retrieval fails returns null
	 */
	public static int[] getEncoderMaxResolution(String mimeType) {
		// Takes the largest width and the largest height separately over all encoders of the type,
		// so the pair may combine limits of different encoders. Returns null when none is found or
		// the query throws.
		try {
			MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
			MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

			int maxWidth = 0;
			int maxHeight = 0;

			for (MediaCodecInfo codecInfo : codecInfos) {
				if (!codecInfo.isEncoder()) {
					continue;
				}

				String[] types = codecInfo.getSupportedTypes();
				for (String type : types) {
					if (type.equalsIgnoreCase(mimeType)) {
						MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
						MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

						if (videoCapabilities != null) {
							Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
							Range<Integer> heightRange = videoCapabilities.getSupportedHeights();

							int currentMaxWidth = widthRange.getUpper();
							int currentMaxHeight = heightRange.getUpper();

							// Use the largest value found
							if (currentMaxWidth > maxWidth) {
								maxWidth = currentMaxWidth;
							}
							if (currentMaxHeight > maxHeight) {
								maxHeight = currentMaxHeight;
							}
						}
					}
				}
			}

			if (maxWidth > 0 && maxHeight > 0) {
				return new int[]{maxWidth, maxHeight};
			}

		} catch (Exception e) {
			LogHelper.logError(LOG_TAG, "Error getting encoder max resolution", e);
		}

		return null;
	}

	/**
	 * Check if encoder supports the specified resolution
	 * @param mimeType MIME type
	 * @param width Target width
	 * @param height Target height
	 * @return true if supported or if the capabilities cannot be read, false otherwise
	 */
	public final boolean isResolutionSupported(String mimeType, int width, int height) {
		// Logs each matching encoder's ranges and returns true at the first one accepting the
		// size. The && means getSupportedHeightsFor is only asked about a width inside the range.
		try {
			MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
			MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

			for (MediaCodecInfo codecInfo : codecInfos) {
				if (!codecInfo.isEncoder()) {
					continue;
				}

				String[] types = codecInfo.getSupportedTypes();
				for (String type : types) {
					if (type.equalsIgnoreCase(mimeType)) {
						MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
						MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

						if (videoCapabilities != null) {
							LogHelper.info(LOG_TAG, "Found encoder: " + codecInfo.getName());

							// Print supported resolution ranges
							LogHelper.info(LOG_TAG, "  Supported width range: " +
								videoCapabilities.getSupportedWidths().getLower() + " - " +
								videoCapabilities.getSupportedWidths().getUpper());
							LogHelper.info(LOG_TAG, "  Supported height range: " +
								videoCapabilities.getSupportedHeights().getLower() + " - " +
								videoCapabilities.getSupportedHeights().getUpper());

							boolean widthSupported = videoCapabilities.getSupportedWidths().contains(width);
							boolean heightSupported = widthSupported && videoCapabilities.getSupportedHeightsFor(width).contains(height);

							LogHelper.info(LOG_TAG, "  Current resolution " + width + "x" + height + " supported: " + (widthSupported && heightSupported));

							if (widthSupported && heightSupported) {
								return true;
							}
						}
					}
				}
			}

			LogHelper.warn(LOG_TAG, "No encoder found that supports resolution: " + width + "x" + height);
			return false;
		} catch (Exception e) {
			LogHelper.logError(LOG_TAG, "Error checking encoder capabilities", e);
			// Assume supported when the capabilities cannot be read
			return true;
		}
	}

	/**
	 * Accepts a format only with an audio MIME, a positive sample rate, 1 to 8 channels and a
	 * duration of zero or more; a missing key or any exception gives false.
	 */
	public final boolean isValidAudioFormat(MediaFormat format) {
		try {
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime == null || !mime.startsWith("audio")) {
				LogHelper.warn(LOG_TAG, "Invalid audio MIME type: " + mime);
				return false;
			}
			if (!format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
				LogHelper.warn(LOG_TAG, "Missing sample rate information");
				return false;
			}
			int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			if (sampleRate <= 0) {
				LogHelper.warn(LOG_TAG, "Invalid sample rate: " + sampleRate);
				return false;
			}
			if (!format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
				LogHelper.warn(LOG_TAG, "Missing channel count information");
				return false;
			}
			int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
			if (channelCount <= 0 || channelCount > 8) {
				LogHelper.warn(LOG_TAG, "Invalid channel count: " + channelCount);
				return false;
			}
			if (!format.containsKey(MediaFormat.KEY_DURATION)) {
				LogHelper.warn(LOG_TAG, "Missing duration  information");
				return false;
			}
			long durationUs = format.getLong(MediaFormat.KEY_DURATION);
			if (durationUs < 0) {
				LogHelper.warn(LOG_TAG, "Invalid audio duration: " + durationUs);
				return false;
			}
			LogHelper.debug(LOG_TAG, "audio info is valid:" + format);
			return true;
		} catch (Exception e) {
			LogHelper.logError(LOG_TAG, "Error validating audio track: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Reads width, height, bitRate, frameRate and iFrameInterval at this moment, so setters called
	 * later don't affect the current run. An unsupported size is only logged, and configure is
	 * still attempted.
	 */
	public final void setupEncoder() throws IOException
	{
		LogHelper.verbose(LOG_TAG,"setupEncoder type:" + MIME_TYPE_AVC + " mBitRate:" + bitRate
				+ " mFrameRate:" + frameRate + " mWidth:" + width + " mHeight:" + height);

		// Check if encoder supports current resolution
		if (!isResolutionSupported(MIME_TYPE_AVC, width, height)) {
			// Only logged; the encoder is still configured
			LogHelper.logError(LOG_TAG, "Encoder does not support resolution: " + width + "x" + height);
		}

		MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE_AVC, width, height);

		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
		encoder = MediaCodec.createEncoderByType(MIME_TYPE_AVC);
		encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		// MediaCodec allows createInputSurface only between configure and start. makeCurrent binds
		// the surface to this thread before the encoder starts.
		inputSurface = new InputSurface(encoder.createInputSurface());
		inputSurface.makeCurrent();
		encoder.start();
	}

	/**
	 * Stores the extractor even when it is null. Returns -1 only when the source cannot be opened.
	 */
	public final int prepareSource()
	{
		MediaExtractor extractor = openSource(task);
		sourceExtractor = extractor;
		if (extractor == null) {
			return -1;
		}
		videoTrackIndexes = findTracks(extractor);
		return 0;
	}

	/**
	 * Opens the task's video URI by its string form; on IOException the extractor is released and
	 * null is returned.
	 */
	public final MediaExtractor openSource(ResampleTask resampleTask)
	{
		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(resampleTask.getVideoUri().toString());
		} catch (IOException e) {
			LogHelper.logError(LOG_TAG, e);
			extractor.release();
			return null;
		}

		return extractor;
	}

    /**
     * Returns null for MODE_AUDIO_ONLY, and the existing audioExtractor field for MODE_BOTH when
     * an audio URI is set. Otherwise it opens a new extractor on the video URI; MODE_VIDEO_ONLY
     * also requires an audio URI.
     */
    public final MediaExtractor openExtractor(ResampleTask resampleTask, int mode)
    {
		MediaExtractor extractor;
		switch (mode) {
		case MODE_AUDIO_ONLY:
			return null;

		case MODE_VIDEO_ONLY:
			extractor = new MediaExtractor();
			try {
				if (resampleTask.getVideoUri() == null || resampleTask.getAudioUri() == null)
					return null;
				extractor.setDataSource(resampleTask.getVideoUri().toString());
				return extractor;
			} catch (IOException e) {
				LogHelper.logError(LOG_TAG, e);
				return null;
			}

		case MODE_BOTH:
			if (resampleTask.getAudioUri() == null)
				return null;
			return audioExtractor;

		default:
			extractor = new MediaExtractor();
			if (resampleTask.getVideoUri() == null)
				return null;
			try {
				extractor.setDataSource(resampleTask.getVideoUri().toString());
				return extractor;
			} catch (IOException e) {
				LogHelper.logError(LOG_TAG, e);
				return null;
			}
		}
    }

	/**
	 * Runs after the video stream ends and picks the source and muxer track by mode;
	 * MODE_AUDIO_ONLY or a pending stop copies nothing. MODE_VIDEO_ONLY prefers audioExtractor
	 * when one exists.
	 */
	public final void copyAudio(MediaExtractor extractor, MediaMuxer tarMuxer, ResampleTask resampleTask) {
		if (stopRequested) {
			return;
		}

        MediaExtractor srcExtractor = null;
        int srcTrack = 0;
        int tarTrack = 0;
        switch (mode) {
            case MODE_AUDIO_ONLY:
                return;
            case MODE_VIDEO_ONLY:
                if (audioExtractor != null) {
                    srcExtractor = audioExtractor;
                    srcTrack = audioTrackIndexes[1];
                    tarTrack = audioOutTrackAlt;
                } else {
                    srcExtractor = extractor;
                    srcTrack = videoTrackIndexes[1];
                    tarTrack = audioOutTrack;
                }
                break;
            case MODE_BOTH:
                srcExtractor = extractor;
                srcTrack = videoTrackIndexes[1];
                tarTrack = audioOutTrack;
                break;
            default:
                srcExtractor = extractor;
                srcTrack = videoTrackIndexes[1];
                tarTrack = audioOutTrack;
        }
        // Task duration is in milliseconds, and × 1000 turns it into the microsecond limit
        // copyTrack compares with: 10,000 ms becomes 10,000,000 µs.
        copyTrack(srcExtractor, tarMuxer, srcTrack, tarTrack, resampleTask.getDuration()*1000L);
	}

	// Mixes the samples of both extractors and writes them to the muxer
	public final void mixAudio(MediaExtractor extractor, MediaExtractor mixExtractor, int tarTrack, long totalTime) {
		// Both extractors must already have their tracks selected. Samples are paired by read
		// order, not by time, and the loop ends after writing the first sample past totalTime.
		if (extractor == null || mixExtractor == null) return;
		LogHelper.verbose(LOG_TAG, "mixAudio --begin");
		final long beginT = System.currentTimeMillis();
		// Each buffer holds width × height bytes, 921,600 at 1280x720, and mixPcm receives the
		// whole backing arrays rather than only the bytes read.
		ByteBuffer inputBuffer = ByteBuffer.allocate(width * height);
		ByteBuffer mixBuffer = ByteBuffer.allocate(width * height);
		boolean sawEOS = false;
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		while (!sawEOS) {
			info.offset = 0;
			info.size = extractor.readSampleData(inputBuffer, 0);
			mixExtractor.readSampleData(mixBuffer, 0);
			if (info.size < 0) {
				if (debugLog)
					Log.d(LOG_TAG, "saw input EOS.");
				sawEOS = true;
				info.size = 0;
			} else {
				info.presentationTimeUs = extractor.getSampleTime();
				info.flags = extractor.getSampleFlags();
				byte[][] audios = {inputBuffer.array().clone(), mixBuffer.array().clone()};
				// mixPcm writes the mix into audios[0]; a null result leaves inputBuffer holding
				// the unmixed sample.
				if (mixPcm(audios) != null) {
					inputBuffer.clear();
					inputBuffer.put(audios[0]);
				}
				// Writes to the muxer field, not a parameter, so that muxer must be started.
				muxer.writeSampleData(tarTrack, inputBuffer, info);
				extractor.advance();
				mixExtractor.advance();
				if (info.presentationTimeUs > totalTime) {
					sawEOS = true;
					info.size = 0;
					if (debugLog) {
						Log.d(LOG_TAG, "presentationTimeUs>totalTime");
					}
				}
			}
		}
		LogHelper.verbose(LOG_TAG, "mixAudio --end ,cost:" + (System.currentTimeMillis() - beginT));
	}

	/**
	 * Treats each array as 16-bit little-endian PCM and averages the arrays sample by sample,
	 * writing the result into audios[0] and returning it. Returns null for null, empty or
	 * unequal-length input, and a single array unchanged; an odd trailing byte stays as it was.
	 */
	public final byte[] mixPcm(byte[][] audios){
		if (audios == null || audios.length == 0) {
			return null;
		}
		byte[] outData = audios[0];
		int columnCount = 2;
		int rowCount = audios.length;
		if (rowCount == 1) {
			return outData;
		}
		//check column count.
		for (int i = 1; i < rowCount; i++) {
			if (audios[i].length != outData.length) {
				Log.e(LOG_TAG, "column of the audio + " + i + " is different.");
				return null;
			}
		}

		//audio short[] data.
        short[][] sData = new short[rowCount][outData.length/columnCount];
		//convert to short[][].
		for (int i = 0; i < rowCount; i++) {
			byte[] tmp = audios[i];
			for (int j = 0; j < sData[i].length; j++) {
				// Low byte first: bytes 0x0C, 0xFE form 0xFE0C, which the short cast reads as
				// -500.
				sData[i][j] = (short) ((tmp[j * 2] & 0xff) | (tmp[j * 2 + 1] & 0xff) << 8);
			}
		}
		short[] outRes = new short[outData.length/columnCount];
		int mixVal = 0;
		int sameCount = rowCount;
		//mix to short[].
		for (int j = 0; j < sData[0].length; j++) {
			mixVal = 0;
			sameCount = rowCount;
			for (int i = 0; i < rowCount; i++) {
				// Summed in an int so several 16-bit samples cannot overflow before the division:
				// 1000 and -2000 average to -500.
				mixVal += sData[i][j];
			}
			outRes[j] = (short) (mixVal / sameCount);
		}
		//convert to byte[].
		for (int i = 0; i < sData[0].length; i++) {
			// Splits each short back into low then high byte, the reverse of the decoding above.
			outData[i * 2] = (byte) (outRes[i] & 0x00ff);
			outData[i * 2 + 1] = (byte) ((outRes[i] & 0xff00) >> 8);
		}
		return outData;
	}

	// state: 0 start, 1 finish, 2 error, 3 interrupt, 4 progress
	public final void notifyListener(Uri videoUri, int state, Object data) {
        // Progress (4) is delivered only when data is a ProgressInfo; an unknown state or a URI
        // without a listener does nothing.
        VideoResamplerListener listener = listeners.get(videoUri);
        if (listener == null)
            return;
        switch(state) {
            case 0:
                listener.onStart(videoUri);
                break;
            case 4:
                if (data instanceof ProgressInfo) {
                    ProgressInfo info = (ProgressInfo) data;
                    listener.onProgressDetail(videoUri, info.percent, info.timeUs, info.durationUs);
                }
                break;
            case 1:
                listener.onFinish(videoUri, outputUri);
                listeners.remove(videoUri);
                break;
            case 2:
                listener.onError(videoUri);
                listeners.remove(videoUri);
                break;
            case 3:
                listener.onInterrupt(videoUri);
                listeners.remove(videoUri);
                break;
        }
    }

	/**
	 * Pumps frames through decoder, renderer and encoder until the encoder emits end of stream.
	 * Each pass feeds at most one input sample, then drains the encoder, polling the decoder once
	 * each time the encoder runs dry. Encoded output goes to the muxer, which starts on the
	 * encoder's first format change, and audio is copied after the video.
	 */
	public final void encodeLoop(MediaExtractor extractor, MediaCodec decoder, ResampleTask resampleTask) {
		ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
		ByteBuffer[] encodeOutputBuffers = encoder.getOutputBuffers();
		MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();
		boolean sawEOS = false;
		boolean sawInputEOS = false, decoderDone = false;
		int j =0, fc = 0;
		// End limit in milliseconds: the task end time, or its duration when no end is set (-1).
		// Input stops at the first sample at or past it.
		long time = resampleTask.getEndTime() == -1 ? resampleTask.getDuration() : resampleTask.getEndTime();
		LogHelper.verbose(LOG_TAG, "video end time is: " + time);
		notifyListener(resampleTask.uri, 4, ProgressInfo.of(0, 0, time));
		while (!sawEOS) {
			if (debugLog)
				Log.d(LOG_TAG, "handling... " + "inputChunk:" + fc + ",outputCount:" + j);
			// On stop, an end-of-stream buffer is queued instead of data, so both codecs drain and
			// the loop still exits through the encoder's end of stream.
			if (stopRequested) {
				Log.d(LOG_TAG, "is to stop");
				if (false == sawInputEOS) {
					int inputBufIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
					if (inputBufIndex >= 0) {
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0l, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						sawInputEOS = true;
					}
				}
			}
			if (!sawInputEOS && !stopRequested) {
				int inputBufIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
				if (inputBufIndex >= 0) {
					// getSampleTime is in µs and is divided to match the millisecond limit. Past
					// the last sample it returns -1, so the chunkSize check below ends the input.
					if (extractor.getSampleTime() / 1000 >= time) {
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						if (debugLog)
							Log.d(LOG_TAG, "sent input EOS (with zero-length frame)");
						sawInputEOS = true;
					} else {
						ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
						inputBuf.clear();
						int chunkSize = extractor.readSampleData(inputBuf, 0);
						if (chunkSize >= 0) {
							if (debugLog)
								Log.d(LOG_TAG, "InputBuffer ADVANCING");
							decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, extractor.getSampleTime(), 0);
							fc++;
							extractor.advance();
						} else {
							Log.d(LOG_TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
							decoder.queueInputBuffer(inputBufIndex, 0, 0, 0l, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							sawInputEOS = true;
						}
					}
				} else {
					if (debugLog)
						Log.d(LOG_TAG, "input buffer not available");
				}
			}
			boolean encoderOutputAvailable = true;
			boolean decoderOutputAvailable = !decoderDone;
			// Keeps polling while either codec may still produce output. decodeInfo is shared by
			// both codecs, which works because each result is used before the next dequeue.
			while (decoderOutputAvailable || encoderOutputAvailable) {
				int encoderStatus = encoder.dequeueOutputBuffer(decodeInfo, DEQUEUE_TIMEOUT_US);
				if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					if (debugLog)
						Log.d(LOG_TAG, "no output from encoder available");
					encoderOutputAvailable = false;
				} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					encodeOutputBuffers = encoder.getOutputBuffers();
					if (debugLog)
						Log.d(LOG_TAG, "encoder output buffers changed");
				} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat newFormat = encoder.getOutputFormat();
					// Started only here, after transcodeVideo has added the audio track, so every
					// track is known before the muxer starts.
					videoOutTrack = muxer.addTrack(newFormat);
					if (!muxerStarted) {
						muxer.start();
						muxerStarted = true;
					}
					if (debugLog)
						Log.d(LOG_TAG, "encoder output format changed: " + newFormat);
				} else if (encoderStatus >= 0) {
					ByteBuffer encodedData = encodeOutputBuffers[encoderStatus];
					// Zero-size buffers, such as a bare end-of-stream marker, are released without
					// being written.
					if (decodeInfo.size != 0) {
						encodedData.position(decodeInfo.offset);
						encodedData.limit(decodeInfo.offset + decodeInfo.size);
						j++;
						muxer.writeSampleData(videoOutTrack, encodedData, decodeInfo);
						if (debugLog)
							Log.d(LOG_TAG, "encoder output " + decodeInfo.size + " bytes");
					}
					sawEOS = (decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
					encoder.releaseOutputBuffer(encoderStatus, false);
				}
				// Any encoder result other than try-again loops back to drain the encoder further
				// before the decoder is polled.
				if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
					continue;
				}
				if (!decoderDone) {
					int decoderStatus = decoder.dequeueOutputBuffer(decodeInfo, DEQUEUE_TIMEOUT_US);
					if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
						// no output available yet
						if (debugLog)
							Log.d(LOG_TAG, "no output from decoder available");
						decoderOutputAvailable = false;
					} else if (decoderStatus >= 0) {
						// Only frames with data are rendered: releasing with true sends the frame
						// to the FrameRenderer surface, and awaitNewImage waits for it before
						// drawImage.
						boolean doRender = decodeInfo.size > 0;
						if (debugLog)
							Log.d(LOG_TAG, "decoder buffer " + decoderStatus + ", size:" + decodeInfo.size);
						if (doRender) {
							if (debugLog) {
								Log.d(LOG_TAG, "awaiting frame");
							}
							decoder.releaseOutputBuffer(decoderStatus, doRender);
							frameRenderer.awaitNewImage();
							frameRenderer.drawImage();
							// Percent is µs / (ms × 10): 5,000,000 µs into a 10,000 ms task gives
							// 5,000,000 / 100,000 = 50. A zero duration makes this division throw,
							// which transcodeVideo catches and reports as failure.
							notifyListener(resampleTask.uri, 4,
                                    ProgressInfo.of((int) (decodeInfo.presentationTimeUs / (resampleTask.getDuration() * 10L)),
                                            decodeInfo.presentationTimeUs / 1000, resampleTask.getDuration()));
							// µs × 1000 gives nanoseconds, rebased by the start time in ms. A
							// start of 2000 ms and a frame at 2,500,000 µs give (2,500,000 −
							// 2,000,000) × 1000 = 500,000,000 ns.
							long timeStamp =  decodeInfo.presentationTimeUs * 1000;
							if (resampleTask.getStartTime() != -1) {
								timeStamp = (decodeInfo.presentationTimeUs - resampleTask.getStartTime() * 1000) * 1000;
							}
							Log.d("VideoReSamplerOverlay", "Setting presentation time " + timeStamp / 1000000L);

							// Clamp negative timestamps to zero
                            timeStamp = Math.max(0, timeStamp);

                            // Adds the step since the previous frame, so the surface time follows
                            // the clamped timestamps shifted by whatever presentationOffsetUs held
                            // when the run began.
                            presentationOffsetUs += timeStamp - lastPresentationUs;
                            lastPresentationUs = timeStamp;

							inputSurface.setPresentationTime(presentationOffsetUs);
							if (debugLog)
								Log.d(LOG_TAG, "encode surface swapBuffers");
							inputSurface.swapBuffers();
						}
						if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							// The decoder's end of stream is forwarded to the encoder, whose own
							// end-of-stream output then ends the outer loop.
							encoder.signalEndOfInputStream();
							decoderOutputAvailable = false;
							decoderDone = true;
						}
					}
				}
			}
		}
		// Audio is copied only after all video is written, using the same extractor and muxer.
		copyAudio(extractor, muxer, resampleTask);
		// fc counts decoder input samples and j the encoded samples written; a mismatch is only
		// logged.
		if (fc != j) {
			LogHelper.logError(LOG_TAG, "the decode frame count is not equal to encode count.");
		}
	}

	/**
	 * Clears the stop and release flags so a reused instance can run again, then works
	 * synchronously on the calling thread until done.
	 */
	public void start() {
		stopRequested = false;
		outputReleased = false;
		run();
	}

	/**
	 * Only sets the flag; the running encodeLoop notices it on its next pass and drains the
	 * codecs.
	 */
	public void stop() {
		stopRequested = true;
		LogHelper.verbose(LOG_TAG, "to stop");
	}

	/**
	 * Progress payload for notifyListener, holding the percent, current time and duration that
	 * encodeLoop passes in.
	 */
	static public class ProgressInfo {
	    public static final ProgressInfo shared = new ProgressInfo(0, 0, 0);

	    public int percent;
	    public long timeUs;
	    public long durationUs;

	    public ProgressInfo(int p, long t, long d) {
            percent = p;
            timeUs = t;
            durationUs = d;
        }

	    /**
	     * Overwrites and returns the one shared instance instead of allocating, so a listener must
	     * copy the fields to keep them past the callback, and concurrent runs share it.
	     */
	    public static ProgressInfo of(int p, long t, long d) {
            shared.percent = p;
            shared.timeUs = t;
            shared.durationUs = d;
            return shared;
        }
    }
}
