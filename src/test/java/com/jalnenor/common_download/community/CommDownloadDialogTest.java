/*
 * Drives the download dialog against a loopback HTTP server that serves a fixed text payload under
 * an mp4 name. The first test replaces the media store with a provider that records inserted rows
 * and binds the first video row to an in-memory album. It then pumps the main looper until
 * onFinish has run and the album holds the payload's length, for at most 20 seconds. The saved
 * bytes and the single row's display name and size must all match what was served. The second test
 * turns on setAac and counts onFinish calls, and requires exactly one even after three more
 * seconds of looper time.
 */
package com.jalnenor.common_download.community;

import static org.junit.Assert.assertArrayEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadItem;

/** The download dialog fetches a file served on this machine and saves it into the album. */
@RunWith(RobolectricTestRunner.class)
public class CommDownloadDialogTest {

    @Test
    public void savesTheServedFileIntoTheAlbum() throws Exception {
        // The phrase has 25 characters, and repeating it 200 times gives 5000 ASCII bytes.
        byte[] video = "a short local mp4 payload".repeat(200).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The exact length is sent, so the response carries a fixed Content-Length instead of
            // a chunked body.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            // The album: a media store that keeps the rows it is given and the bytes written to them.
            List<ContentValues> rows = new ArrayList<>();
            ContentProvider mediaStore = new ContentProvider() {
                @Override public boolean onCreate() { return true; }
                @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
                @Override public String getType(Uri uri) { return null; }
                @Override public Uri insert(Uri uri, ContentValues values) {
                    // The values are copied, so the row asserted later keeps what was inserted;
                    // ids start at 1 because the first insert makes the row count 1.
                    rows.add(new ContentValues(values));
                    return ContentUris.withAppendedId(uri, rows.size());
                }
                @Override public int delete(Uri uri, String s, String[] a) { return 0; }
                @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
            };
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
            ShadowContentResolver resolver = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            ByteArrayOutputStream album = new ByteArrayOutputStream();
            // Id 1 is the uri the first insert returns, so the dialog's write to its new row lands
            // in album.
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<DownloadItem> items = new ArrayList<>();
            items.add(new DownloadItem("clip.mp4", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4"));
            // A one-element array lets the anonymous callback set a flag the test thread can read,
            // since a captured local must be effectively final.
            boolean[] finished = new boolean[1];
            CommDownloadDialog dialog = new CommDownloadDialog();
            dialog.setDownloadDataFull(items, "RO", "", false);
            dialog.setCallback(new CommDownloadDialog.DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    finished[0] = true;
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "dialog");

            long end = System.currentTimeMillis() + 20_000;
            // onFinish alone does not show that every byte reached the album, so the loop also
            // waits until at least the 5000 served bytes are there, idling the main looper in 100
            // ms steps.
            while ((!finished[0] || album.size() < video.length) && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }

            assertTrue(finished[0]);
            // The bytes must match exactly, so the file is saved unchanged.
            assertArrayEquals(video, album.toByteArray());
            assertEquals(1, rows.size());
            ContentValues row = rows.get(0);
            assertEquals("clip.mp4", row.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
            // The SIZE column must equal the 5000 bytes served.
            assertEquals(video.length, (long) row.getAsLong(MediaStore.MediaColumns.SIZE));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void finishesOnceWhenTheMp4AudioIsConverted() throws Exception {
        // The payload is plain text under an mp4 name, not real MP4 data.
        byte[] video = "a short local mp4 payload".repeat(200).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<DownloadItem> items = new ArrayList<>();
            items.add(new DownloadItem("clip.mp4", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4"));
            // A counter rather than a flag, so a second onFinish call would show up as 2.
            int[] finishes = new int[1];
            CommDownloadDialog dialog = new CommDownloadDialog();
            dialog.setDownloadDataFull(items, "RO", "", false);
            // Unlike the first test, no media store provider is registered here; this test checks
            // only how often onFinish runs once setAac(true) is set.
            dialog.setAac(true);
            dialog.setCallback(new CommDownloadDialog.DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    finishes[0]++;
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "dialog");

            long end = System.currentTimeMillis() + 20_000;
            // The loop ends at the first onFinish or after 20 seconds.
            while (finishes[0] == 0 && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // The MOV/TS pass, with nothing to remux, ends 2 s after the MP4 pass has started.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // Exactly one call, so the later pass must not call onFinish again.
            assertEquals(1, finishes[0]);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }
}
