/*
 * Robolectric tests that build ARVideoPlayActivity from the extras made by openIntent and take it
 * through setup(). The first test checks the name label, the player's url and the map container.
 * The second starts its own local cloud server and watches the parser progress view until it has
 * been shown and then hidden. It then waits for the licence report before the server is stopped.
 */
package cn.com.jalnenor.common_ar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.jalnenor.common_sr.R;
import com.jalnenor.common_repository.CloudServer;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localcloud.LocalCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AR playback screen: opened with the album's extras, it shows its layout and plays the clip. */
@RunWith(RobolectricTestRunner.class)
public class ARVideoPlayActivityTest {

    @Test
    public void opensWithTheAlbumExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "2026_1215_101500_F.MP4");
        Intent open = openIntent(app, clip);

        // setup() runs the activity through create, start and resume, so its layout and player
        // exist before the views are looked up.
        ARVideoPlayActivity activity = Robolectric.buildActivity(ARVideoPlayActivity.class, open).setup().get();

        TextView name = activity.findViewById(R.id.tv_play_name);
        assertEquals(clip.getName(), name.getText().toString());
        IjkVideoView video = activity.findViewById(R.id.video_ijk);
        assertNotNull(video);
        // The player's url is the local path passed as arg_key_file_browse_local.
        assertEquals(clip.getPath(), video.getUrl());
        assertNotNull(activity.findViewById(R.id.rl_map_container));
    }

    /** Without the licensed parser SDK the screen queues on-device (LNA) analysis and shows its progress until it completes. */
    @Test
    public void showsTheOnDeviceAnalysisProgress() throws Exception {
        // Only this test starts a server, because the analysis it triggers reports to the cloud;
        // the finally block clears the property and stops the server even when an assertion fails.
        LocalCloudServer server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent open = openIntent(app, new File(app.getFilesDir(), "2026_1215_101500_F.MP4"));
            ARVideoPlayActivity activity = Robolectric.buildActivity(ARVideoPlayActivity.class, open).setup().get();
            View progress = activity.findViewById(R.id.rcl_parser_progress);
            boolean shown = false;
            // The loop ends once the view has been seen VISIBLE and is GONE again, or after 300
            // rounds of a 20 ms sleep plus 100 ms of main-looper time.
            for (int i = 0; i < 300 && !(shown && progress.getVisibility() == View.GONE); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // shown stays true once set, so a final GONE can be told apart from the view never
                // having appeared.
                shown |= progress.getVisibility() == View.VISIBLE;
            }
            assertTrue(shown);
            assertEquals(View.GONE, progress.getVisibility());
            // Lets the queue's licence report reach the local cloud before it stops.
            for (int i = 0; i < 250 && server.arReports().isEmpty(); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.clearProperty(CloudServer.PROPERTY);
            server.stop();
        }
    }

    private static Intent openIntent(Application app, File clip) throws Exception {
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes 64 zero bytes so that the path placed in the extras names an existing file.
            out.write(new byte[64]);
        }
        // The same bundle LocalVideoFragment passes for a clip that supports AR.
        Bundle bundle = new Bundle();
        // The name under arg_key_file_browse_name is what the first test expects in tv_play_name,
        // and the path under arg_key_file_browse_local is what it expects as the player's url.
        bundle.putInt("arg_key_device", 1);
        bundle.putString("arg_key_file_browse_local", clip.getPath());
        bundle.putInt("arg_key_file_browse_videotime", 60);
        bundle.putString("arg_key_file_browse_file", "Movie");
        bundle.putString("arg_key_file_browse_name", clip.getName());
        return new Intent(app, ARVideoPlayActivity.class).putExtras(bundle);
    }
}
