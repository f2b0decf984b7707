/*
 * Plays a small local clip through IjkVideoView with the ExoPlayer backend. A software AVC decoder
 * is registered with Robolectric's codec list so that ExoPlayer can select a decoder. A 64x48 clip
 * is then encoded with jcodec into the activity's cache directory. Every play state the view
 * reports is recorded in order. The test drives the main looper until PLAYING appears or the tries
 * run out, then checks the order and content of the states and that a duration was read.
 */
package com.jalnenor.indexplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerEventListener;

/**
 * A local clip plays through the index player's view with the ExoPlayer backend, configured the
 * way the share and gallery screens do it (PlayerConfig2 builder, muted, file:// url, start()).
 */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewExoTest {

    @Test
    public void localClipReachesPreparedAndPlaying() throws Exception {
        // The phone's H.264 decoder as the codec list reports it (no surface, so none is opened).
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.android.avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());

        // A bare activity supplies the context, the cache directory and a window for the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        // At 5 frames per second, the 10 frames below make a clip of about 2 seconds, so its
        // duration must come out above zero.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(clip, 5);
        for (int i = 0; i < 10; i++) {
            encoder.encodeNativeFrame(Picture.create(64, 48, ColorSpace.RGB));
        }
        // finish writes the MP4's index; without it the file cannot be parsed.
        encoder.finish();

        IjkVideoView videoView = new IjkVideoView(activity);
        activity.setContentView(videoView);
        List<Integer> states = new ArrayList<>();
        // Only play states are recorded; player-state changes are ignored.
        videoView.setPlayStateListener(new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                states.add(playState);
            }
        });
        // The config must be set before setUrl and start so that playback uses the muted Exo
        // backend.
        videoView.setPlayerConfig(new PlayerConfig2.PlayerConfigBuilder().setMute()
                .setPlayer(new ExoMediaPlayer(activity)).build());
        videoView.setUrl("file://" + clip.getAbsolutePath());
        videoView.start();

        // Each try sleeps 50 ms of real time so the player's own threads can advance, then runs 50
        // ms of main-looper time to deliver the callbacks they posted. That gives at most 100
        // tries, about 5 seconds, ending early once PLAYING is seen.
        for (int i = 0; i < 100 && !states.contains(IjkVideoView.STATE_PLAYING); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // PREPARING must be the first state reported after start.
        assertEquals(IjkVideoView.STATE_PREPARING, (int) states.get(0));
        assertTrue(states.toString(), states.contains(IjkVideoView.STATE_PREPARED));
        assertTrue(states.toString(), states.contains(IjkVideoView.STATE_PLAYING));
        assertTrue(videoView.getDuration() > 0);
        // release stops the player and its threads before the test ends.
        videoView.release();
    }
}
