/*
 * Exercises sharing from the player. A small but real H.264 MP4 is generated in memory with jcodec
 * and written into the movie folder, and the player is opened with the extras a phone-album tap
 * passes. Its share button leads to the trim screen, where the preview is made ready by calling
 * the captured prepared listener by hand. The complete button then runs the cut, and the test
 * polls until a chooser intent appears and exactly one cut file exists. Because the cut runs off
 * the main thread, idle mixes looper advances with real sleeps. The finally block deletes the
 * whole /storage tree only when this run created it.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.VideoView;

import com.jalnenor.indexplayer.edit.RxFFmpegUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder.EncodedFrame;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.Brand;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import cn.com.jalnenor.dashcam.R;

/**
 * The player's share button opens the trim screen on a long clip; "complete" cuts the
 * selection into the album and offers the cut clip to the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

    @Test
    public void shareTrimsTheClipAndOffersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = new File("/storage");
        // Recorded before anything is written, so cleanup can tell whether /storage belongs to
        // this run.
        boolean storageExisted = storage.exists();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        File movieDir = new File(RxFFmpegUtil.movieDir);
        // mkdirs is tried only when the folder is missing, and the assertion fails if it cannot be
        // made.
        assertTrue(movieDir.isDirectory() || movieDir.mkdirs());
        File clip = new File(movieDir, "2026_0101_120000.MOV");
        try {
            try (FileOutputStream out = new FileOutputStream(clip)) {
                // 100 frames at 25 a second make a 4 s clip, which matches the 4000 ms duration
                // given to the preview later.
                out.write(mp4Clip(100));
            }
            // Robolectric's retriever answers only with registered metadata. A width of 64,
            // matching the encoded frames, is registered for this exact path.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(clip.getPath())),
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");

            // The player as a phone-album tap opens it, on a clip of a minute.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", clip.getPath());
            // The length passed in the extras is 60 s, not the file's real 4 s.
            bundle.putInt("arg_key_file_browse_videotime", 60);
            bundle.putString("arg_key_file_browse_file", "Movie");
            NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class,
                    new Intent(app, NewIjkPlayerActivity.class).putExtras(bundle)).setup().get();
            // The custom idle is used rather than a plain looper idle because it also lets real
            // time pass for work on other threads.
            idle(500);
            player.findViewById(R.id.ijk_share).performClick();
            Intent open = shadowOf(player).getNextStartedActivity();
            assertEquals(VideoShareActivity.class.getName(), open.getComponent().getClassName());

            VideoShareActivity share = Robolectric.buildActivity(VideoShareActivity.class, open).setup().get();
            VideoView video = share.findViewById(R.id.video_loader);
            assertEquals(clip.getPath(), shadowOf(video).getVideoURIString());
            // The preview player gets ready on the 4 s clip, starts, and plays to the selection's end.
            shadowOf(video).setDuration(4000);
            // Robolectric never prepares media by itself, so the duration is set and the captured
            // prepared listener is called with a bare MediaPlayer.
            shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
            // Seeking to 4000 ms puts playback at the end of the 4 s clip.
            video.seekTo(4000);
            idle(500);

            share.findViewById(R.id.ijk_complete).performClick();
            Intent sheet = null;
            // Up to 200 rounds of about 100 ms each, some 20 s of real time. If no chooser
            // arrives, sheet stays null and the next line throws.
            for (int i = 0; i < 200 && sheet == null; i++) {
                idle(100);
                sheet = shadowOf(share).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
            // Cut files are recognised by the lt_ prefix and the .MOV suffix. Exactly one must
            // exist, and it must be non-empty.
            File[] cuts = movieDir.listFiles((dir, name) -> name.startsWith("lt_") && name.endsWith(".MOV"));
            assertEquals(1, cuts.length);
            assertTrue(cuts[0].length() > 0);
        } finally {
            // When /storage already existed, only the cut files and the source clip are removed,
            // so other content is left in place.
            if (!storageExisted) {
                deleteTree(storage);
            } else {
                for (File f : movieDir.listFiles()) {
                    if (f.getName().startsWith("lt_") || f.equals(clip)) f.delete();
                }
            }
        }
    }

    /**
     * Deletes depth first, because File.delete cannot remove a non-empty directory. listFiles is
     * null for plain files, which ends the recursion.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    /**
     * Runs for ms of wall-clock time, each pass advancing the looper 50 ms and sleeping 20 ms.
     * idle(500) therefore makes roughly 25 passes, about 1250 ms of looper time.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** An MP4 of H.264 frames of 64x48, 25 a second. */
    private static byte[] mp4Clip(int frames) throws Exception {
        // The whole MP4 is muxed into a 1 MiB buffer, so the output must fit in it.
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(1024 * 1024));
        MP4Muxer muxer = MP4Muxer.createMP4Muxer(out, Brand.MP4);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(64, 48), ColorSpace.YUV420));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.YUV420J);
            for (byte[] plane : picture.getData()) {
                // Every plane of frame i is filled with i * 10 - 100 cast to a byte, so frames
                // differ. For example, i = 0 gives -100, i = 10 gives 0, and i = 25 gives 150,
                // which wraps to -106.
                Arrays.fill(plane, (byte) (i * 10 - 100));
            }
            // The output buffer is 64 * 48 * 4 = 12288 bytes per encoded frame.
            EncodedFrame frame = encoder.encodeFrame(picture, ByteBuffer.allocate(64 * 48 * 4));
            // The pts is i on a timescale of 25 with a duration of 1, so frame i sits at i/25 s.
            // The key flag follows what the encoder reports.
            track.addFrame(Packet.createPacket(frame.getData(), i, 25, 1, i,
                    frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        }
        // finish writes the container's index. Without it the bytes would not form a readable MP4.
        muxer.finish();
        ByteBuffer contents = out.getContents();
        // Only the out.size() bytes actually written are copied, not the whole 1 MiB buffer.
        return Arrays.copyOfRange(contents.array(), 0, (int) out.size());
    }
}
