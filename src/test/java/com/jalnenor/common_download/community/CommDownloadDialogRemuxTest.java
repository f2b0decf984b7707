/*
 * Serves a ten-frame H.264 QuickTime clip, built by movClip, from a loopback HTTP server. The
 * media store is replaced by a provider that keeps the rows inserted into it, and the first video
 * row's output stream is tied to an in-memory album. The download dialog is shown with that one
 * item, and the test pumps the main looper until onFinish has run, a row exists and bytes have
 * arrived, or until 20 seconds pass. The saved bytes must then form an MP4 named clip.MP4 whose
 * only video track matches what movClip wrote: H.264, ten frames, 64 pixels wide.
 */
package com.jalnenor.common_download.community;

import static org.junit.Assert.assertEquals;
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
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DownloadItem;

/** The download dialog fetches a MOV clip, remuxes it to MP4 (streams copied) and saves the MP4 into the album. */
@RunWith(RobolectricTestRunner.class)
public class CommDownloadDialogRemuxTest {

    @Test
    public void remuxesTheServedMovIntoAnMp4InTheAlbum() throws Exception {
        // Ten frames, so the frame count read back from the remuxed track must also be 10.
        byte[] mov = movClip(10);
        // Port 0 lets the system choose a free port, which is read back through server.getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.MOV", exchange -> {
            // Passing the exact length sends a fixed Content-Length instead of a chunked body.
            exchange.sendResponseHeaders(200, mov.length);
            exchange.getResponseBody().write(mov);
            exchange.close();
        });
        server.start();
        try {
            List<ContentValues> rows = new ArrayList<>();
            // A minimal media store: insert copies each row's values and returns an id equal to
            // the row count, so the first insert yields id 1.
            ContentProvider mediaStore = new ContentProvider() {
                @Override public boolean onCreate() { return true; }
                @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
                @Override public String getType(Uri uri) { return null; }
                @Override public Uri insert(Uri uri, ContentValues values) {
                    rows.add(new ContentValues(values));
                    return ContentUris.withAppendedId(uri, rows.size());
                }
                @Override public int delete(Uri uri, String s, String[] a) { return 0; }
                // update always reports one changed row and stores nothing.
                @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
            };
            // Registering under the media authority routes the app's MediaStore calls to this
            // provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
            ByteArrayOutputStream album = new ByteArrayOutputStream();
            // The album buffer is bound to id 1, the uri the first insert returns, so only the
            // first saved file lands in it.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<DownloadItem> items = new ArrayList<>();
            // The item is named with a .MOV ending, while the saved row is expected under the same
            // base with an .MP4 ending.
            items.add(new DownloadItem("clip.MOV", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.MOV"));
            boolean[] finished = new boolean[1];
            CommDownloadDialog dialog = new CommDownloadDialog();
            dialog.setDownloadDataFull(items, "RO", "", false);
            dialog.setCallback(new CommDownloadDialog.DialogCallback() {
                @Override public void onCancel() { }
                @Override public void onFinish() { finished[0] = true; }
            });
            dialog.show(activity.getSupportFragmentManager(), "dialog");

            long end = System.currentTimeMillis() + 20_000;
            // onFinish alone does not prove that the row and the bytes are in place, so the loop
            // waits for all three, idling the main looper 100 ms at a time and sleeping 20 ms so
            // background work can go on.
            while ((!finished[0] || rows.isEmpty() || album.size() == 0) && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // A short pause after the loop lets writes still under way reach the album before its
            // bytes are copied out.
            Thread.sleep(200);

            assertTrue(finished[0]);
            assertEquals(1, rows.size());
            assertEquals("clip.MP4", rows.get(0).getAsString(MediaStore.Video.Media.DISPLAY_NAME));
            byte[] mp4 = album.toByteArray();
            // An MP4 starts with a four-byte box length followed by the ftyp box type, so bytes 4
            // to 11 hold "ftyp" and then the major brand, which must be isom here.
            assertEquals("ftypisom", new String(mp4, 4, 8, StandardCharsets.ISO_8859_1));
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(mp4)));
            assertEquals(1, demuxer.getVideoTracks().size());
            DemuxerTrack video = demuxer.getVideoTracks().get(0);
            assertEquals(Codec.H264, video.getMeta().getCodec());
            // Ten frames were written and ten must come back, so no frame was dropped in the
            // remux.
            assertEquals(10, video.getMeta().getTotalFrames());
            // 64 is the width movClip encodes.
            assertEquals(64, video.getMeta().getVideoCodecMeta().getSize().getWidth());
        } finally {
            // stop(0) closes the server at once, whether the assertions passed or not.
            server.stop(0);
        }
    }

    /** A QuickTime file with frames H.264 frames of 64x48, 25 a second. */
    private static byte[] movClip(int frames) throws Exception {
        // The whole file must fit in this 256 KiB buffer; out.size() below gives the part actually
        // written.
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(256 * 1024));
        // Brand.MOV gives the file QuickTime branding in the same box layout the MP4 muxer writes.
        MP4Muxer muxer = MP4Muxer.createMP4Muxer(out, Brand.MOV);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(64, 48), ColorSpace.YUV420));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.YUV420J);
            for (byte[] plane : picture.getData()) {
                // Every plane of frame i is filled with i*10-100 cast to a byte, so frame 0 holds
                // -100 and frame 9 holds -10, and each frame differs from the one before.
                Arrays.fill(plane, (byte) (i * 10 - 100));
            }
            // 64*48*4 = 12288 bytes of room for one encoded frame; getData returns the part the
            // encoder filled.
            ByteBuffer frame = encoder.encodeFrame(picture, ByteBuffer.allocate(64 * 48 * 4)).getData();
            // Each packet has pts and frame number i, timescale 25 and duration 1, so frame i sits
            // at i/25 seconds; only frame 0 is a key frame.
            track.addFrame(Packet.createPacket(frame, i, 25, 1, i, i == 0 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        }
        // finish writes the movie header, so the file is complete only after this call.
        muxer.finish();
        ByteBuffer contents = out.getContents();
        // Only the bytes written are copied out, not the unused rest of the 256 KiB buffer.
        return Arrays.copyOfRange(contents.array(), 0, (int) out.size());
    }
}
