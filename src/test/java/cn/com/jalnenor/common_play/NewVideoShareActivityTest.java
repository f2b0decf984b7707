/*
 * Runs the share screen end to end under Robolectric on a real file. It writes a generated
 * 4-second MP4 into RxFFmpegUtil.movieDir, fakes the clip's duration and a MediaStore provider
 * that records inserts, then opens NewVideoShareActivity and presses complete once the range bar
 * appears. Waits are driven by idle, which moves the main looper in bounded steps. The finally
 * block removes whatever the run created under /storage.
 */
package cn.com.jalnenor.common_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import cn.com.jalnenor.common_sr.R;
import com.jalnenor.indexplayer.edit.RxFFmpegUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder.EncodedFrame;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/** Share screen: opened on a downloaded clip as the LD player opens it, "complete" cuts the selection into the album. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoShareActivityTest {

    @Test
    public void completeCutsTheSelectionIntoTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's shared storage, where the app keeps its downloads (RxFFmpegUtil's folders).
        File storage = new File("/storage");
        // This is recorded before anything is created, so cleanup knows whether to remove the
        // whole /storage tree or only the files this run added.
        boolean storageExisted = storage.exists();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        File movieDir = new File(RxFFmpegUtil.movieDir);
        // mkdirs runs only when the folder is missing, so a false result means the folder could
        // not be made and the test stops here.
        assertTrue(movieDir.isDirectory() || movieDir.mkdirs());
        File clip = new File(movieDir, "2026_1215_101500_F.MP4");
        // This is taken before the clip is written, so both the clip and the cut count as new and
        // are deleted in cleanup.
        List<File> before = Arrays.asList(movieDir.listFiles());
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 100 frames at 25 a second make 4 s, which matches the 4000 ms duration faked below.
            out.write(mp4Clip(100));
        }
        // Robolectric's retriever has no decoder, so the duration is registered by hand, keyed by
        // a data source built from the clip's path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(clip.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        List<ContentValues> rows = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            // The first insert returns id 1, so an insert into EXTERNAL_CONTENT_URI gets back the
            // URI whose output stream is album below.
            @Override public Uri insert(Uri uri, ContentValues values) {
                // Stored as a copy, so changes the caller makes to its ContentValues after
                // inserting don't alter the recorded row.
                rows.add(new ContentValues(values));
                return ContentUris.withAppendedId(uri, rows.size());
            }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            // Every update reports one row changed.
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        });
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Anything written to the .../1 URI lands in album, and its size shows whether the cut's
        // bytes reached the album.
        Shadows.shadowOf(app.getContentResolver())
                .registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);
        try {
            // The extras VideoPlayLocalActivity.sharePlayback passes.
            Intent open = new Intent(app, NewVideoShareActivity.class)
                    .putExtra("arg_key_file_browse_local", clip.getPath())
                    .putExtra("arg_key_file_browse_url", clip.getPath())
                    .putExtra("arg_key_file_browse_name", clip.getName())
                    .putExtra("is_support_ar", false);
            ActivityController<NewVideoShareActivity> controller = Robolectric.buildActivity(NewVideoShareActivity.class, open).setup();
            NewVideoShareActivity activity = controller.get();
            idle(1500);
            // The selection is set once the clip's duration is read off the main thread: wait for its range bar.
            ViewGroup range = activity.findViewById(R.id.seekBarLayout);
            // Deadlines use wall-clock time, because idle moves the Robolectric clock separately
            // and the duration is read on another thread.
            long ready = System.currentTimeMillis() + 20_000;
            while (range.getChildCount() == 0 && System.currentTimeMillis() < ready) {
                idle(100);
            }

            // The click happens even if the wait timed out; in that case the assertions below
            // report the failure.
            activity.findViewById(R.id.tv_complete).performClick();
            long end = System.currentTimeMillis() + 20_000;
            while (rows.isEmpty() && System.currentTimeMillis() < end) {
                idle(100);
            }

            // Exactly one insert is expected, so a second row would mean the cut was saved twice.
            assertEquals(1, rows.size());
            String name = rows.get(0).getAsString(MediaStore.Video.Media.DISPLAY_NAME);
            assertTrue(name, name.startsWith("new_share_") && name.endsWith(".MP4"));
            assertTrue(album.size() > 0);
            // The cut should also exist as a file of the same display name in movieDir, beside the
            // source clip.
            File cut = new File(movieDir, name);
            assertTrue(cut.isFile());
            assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(intent -> "com.cn.ld.video.cut".equals(intent.getAction())));
        } finally {
            if (!storageExisted) {
                deleteTree(storage);
            } else {
                for (File f : movieDir.listFiles()) {
                    if (!before.contains(f)) f.delete();
                }
            }
        }
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // first because File.delete cannot remove a folder that still has entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    private static void idle(long ms) throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // The loop is bounded by wall-clock time. For example, idle(1500) with at least 20 ms of
        // sleep per pass makes at most 75 passes, moving the Robolectric clock by up to 3.75 s.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Not idleFor: the preview's position check posts itself again at once until the player reaches the
            // selection's end, which a player with no decoder never does, so the queue would never empty. Each
            // 50 ms step runs a bounded number of the tasks then due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            // No more than 500 tasks run per step, so a task that keeps reposting itself cannot
            // hold the loop; anything left over runs in the next step.
            for (int i = 0; i < 500 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            // A real sleep gives background threads time to post their results to the main looper
            // between steps.
            Thread.sleep(20);
        }
    }

    /** An MP4 of frames H.264 frames of 64x48, 25 a second. */
    private static byte[] mp4Clip(int frames) throws Exception {
        // 1 MiB is ample for 100 tiny frames, and only the bytes actually written are returned at
        // the end.
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(1024 * 1024));
        MP4Muxer muxer = MP4Muxer.createMP4Muxer(out, Brand.MP4);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(64, 48), ColorSpace.YUV420));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.YUV420J);
            for (byte[] plane : picture.getData()) {
                // Each frame is a flat shade that changes by 10 per frame: i = 0 gives -100, i =
                // 10 gives 0, and i = 99 gives 890, which wraps to 122 as a byte.
                Arrays.fill(plane, (byte) (i * 10 - 100));
            }
            // Each encoded frame gets 64 × 48 × 4 = 12288 bytes of room.
            EncodedFrame frame = encoder.encodeFrame(picture, ByteBuffer.allocate(64 * 48 * 4));
            // A pts of i in a timescale of 25 with duration 1 puts frame i at i/25 s, so frame 99
            // starts at 3.96 s and the track lasts 4 s. The encoder's key-frame flag sets the
            // packet type.
            track.addFrame(Packet.createPacket(frame.getData(), i, 25, 1, i,
                    frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        }
        muxer.finish();
        ByteBuffer contents = out.getContents();
        // Only the written length is copied, not the whole 1 MiB buffer.
        return Arrays.copyOfRange(contents.array(), 0, (int) out.size());
    }
}
