/*
 * Has the download dialog fetch one MP4 and one MOV clip from a local HTTP server and checks what
 * it does with each. The MP4 must be inserted into the album, through a fake MediaStore provider
 * that records display names. The MOV must be replaced by an H.264 MP4 of the same name beside it.
 * Both clips are made in memory by clip() with jcodec, and the test polls the main looper until
 * the dialog's success callback fires.
 */
package com.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.Brand;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.privemex.utils.ToolUtil;

/** The download dialog fetches an MP4 and a MOV clip, puts the MP4 into the album and remuxes the MOV into an MP4 beside it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentdialogDownloadingTest {

    @Test
    public void savesTheMp4ToTheAlbumAndRemuxesTheMov() throws Exception {
        // Both clips carry the same five H.264 frames; only the container brand differs.
        byte[] mp4 = clip(Brand.MP4);
        byte[] mov = clip(Brand.MOV);
        // Port 0 lets the system pick a free port, which is read back for the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths ending in .MOV get the QuickTime clip and every other path gets the MP4.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".MOV") ? mov : mp4;
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<String> albumNames = new ArrayList<>();
            // Album inserts reach this provider, which records the display name and returns an id
            // equal to the count so far; the first insert gets id 1.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
                @Override public boolean onCreate() { return true; }
                @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
                @Override public String getType(Uri uri) { return null; }
                @Override public Uri insert(Uri uri, ContentValues values) {
                    // Guarded because the test reads the list under the same lock, possibly while
                    // an insert is running.
                    synchronized (albumNames) {
                        albumNames.add(values.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
                        return ContentUris.withAppendedId(uri, albumNames.size());
                    }
                }
                @Override public int delete(Uri uri, String s, String[] a) { return 0; }
                @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
            });

            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            List<DataFile> files = new ArrayList<>();
            files.add(new DataFile("a.MP4", base + "a.MP4"));
            files.add(new DataFile("b.MOV", base + "b.MOV"));
            // A one-element array serves as the flag the callback sets, since the lambda can't
            // assign a local.
            boolean[] done = new boolean[1];
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            // "Movie" becomes the last part of the folder the clips are saved in, Lingdu/Movie
            // under ToolUtil.root_path.
            dialog.setVideoList(files, "Movie");
            dialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override public void OnDismiss() { }
                @Override public void OnDownLoadSuccess() { done[0] = true; }
            });
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            dialog.show(activity.getSupportFragmentManager(), "download");

            // Polls for up to 20 s, moving the looper clock 100 ms at a time so posted and delayed
            // work runs.
            long end = System.currentTimeMillis() + 20_000;
            while (!done[0] && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // A short pause after the callback lets any work that follows it settle before the
            // files are checked.
            Thread.sleep(300);

            assertTrue(done[0]);
            synchronized (albumNames) {
                assertTrue(albumNames.toString(), albumNames.contains("a.MP4"));
            }
            File dir = new File(ToolUtil.root_path, "Lingdu/Movie");
            // The MOV must be gone once its MP4 replaces it.
            assertFalse(new File(dir, "b.MOV").exists());
            File remuxed = new File(dir, "b.MP4");
            // Parsing b.MP4 with the MP4 demuxer shows it is a readable MP4 file.
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(remuxed));
            assertEquals(Codec.H264, demuxer.getVideoTracks().get(0).getMeta().getCodec());
            // All five frames written by clip() must survive the remux.
            assertEquals(5, demuxer.getVideoTracks().get(0).getMeta().getTotalFrames());
        } finally {
            server.stop(0);
        }
    }

    /** Five H.264 frames of 64x48 in an MP4 or QuickTime file. */
    private static byte[] clip(Brand brand) throws Exception {
        // 128 KiB is room enough for five small frames plus the container headers.
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(128 * 1024));
        MP4Muxer muxer = MP4Muxer.createMP4Muxer(out, brand);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(64, 48), ColorSpace.YUV420));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        for (int i = 0; i < 5; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.YUV420J);
            for (byte[] plane : picture.getData()) {
                // Each frame is one flat value per plane: i = 0 gives -100 and i = 4 gives -20, so
                // the five frames differ.
                Arrays.fill(plane, (byte) (i * 20 - 100));
            }
            // 64 × 48 × 4 = 12,288 bytes of output room per encoded frame.
            ByteBuffer frame = encoder.encodeFrame(picture, ByteBuffer.allocate(64 * 48 * 4)).getData();
            // pts i on a timescale of 25 places frames 1/25 s apart; only the first is a key
            // frame, the rest inter frames.
            track.addFrame(Packet.createPacket(frame, i, 25, 1, i, i == 0 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        }
        // finish() writes the container's index after the frames; without it the clip could not be
        // demuxed.
        muxer.finish();
        // Only the bytes written, out.size(), are copied, not the rest of the 128 KiB buffer.
        return Arrays.copyOfRange(out.getContents().array(), 0, (int) out.size());
    }
}
